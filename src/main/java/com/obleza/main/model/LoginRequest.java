/*
 * A login request body filled through setters. It covers a third-party identity (openId,
 * thirdName, nickName, avatar), email and mobile, plus platform, channel, token, sign and a
 * checkedIn counter. No value is derived here; sign, like every other field, holds only what a
 * setter put in. The class applies no validation and no defaults beyond Java's own.
 */
package com.obleza.main.model;

public final class LoginRequest {
    private String avatar;
    private String channel;
    /**
     * checkedIn is a primitive int, so unlike the string fields it can never be absent and reads 0
     * until set.
     */
    private int checkedIn;
    private String email;
    private String mobile;
    private String nickName;
    private String openId;
    private String platform;
    private String sign;
    private String thirdName;
    /**
     * All eleven fields have one plain getter and setter each, and nothing links one field to
     * another.
     */
    private String token;

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final int getCheckedIn() {
        return this.checkedIn;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getOpenId() {
        return this.openId;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final String getSign() {
        return this.sign;
    }

    public final String getThirdName() {
        return this.thirdName;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setAvatar(String str) {
        this.avatar = str;
    }

    public final void setChannel(String str) {
        this.channel = str;
    }

    public final void setCheckedIn(int i) {
        this.checkedIn = i;
    }

    public final void setEmail(String str) {
        this.email = str;
    }

    public final void setMobile(String str) {
        this.mobile = str;
    }

    public final void setNickName(String str) {
        this.nickName = str;
    }

    public final void setOpenId(String str) {
        this.openId = str;
    }

    public final void setPlatform(String str) {
        this.platform = str;
    }

    public final void setSign(String str) {
        this.sign = str;
    }

    public final void setThirdName(String str) {
        this.thirdName = str;
    }

    public final void setToken(String str) {
        this.token = str;
    }
}
