/*
 * Holds one signed-in user's account details, token and sign-in counters as mutable fields behind
 * get/set pairs. None of the setters check their values, and toString prints only some of the
 * fields.
 */
package com.obleza.db.entity;

public final class LoginEntity {
    private long _id;

    private String uid;
    private String token;
    private String displayName;
    private String photoUrl;
    private String email;
    private String phoneNumber;
    private int thirdLoginType;
    /**
     * unlockDays and daysNeeded are independent ints; nothing here compares them or updates one
     * from the other.
     */
    private int unlockDays;
    private int daysNeeded;
    private boolean signIn;
    private long checkInTime;

    public final long get_id() {
        return this._id;
    }

    public final void set_id(long _id) {
        this._id = _id;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    public final void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final int getThirdLoginType() {
        return this.thirdLoginType;
    }

    public final void setThirdLoginType(int thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }

    public final int getUnlockDays() {
        return this.unlockDays;
    }

    public final void setUnlockDays(int unlockDays) {
        this.unlockDays = unlockDays;
    }

    public final int getDaysNeeded() {
        return this.daysNeeded;
    }

    public final void setDaysNeeded(int daysNeeded) {
        this.daysNeeded = daysNeeded;
    }

    /**
     * Named getSignIn rather than isSignIn, so Kotlin callers see it as the property signIn.
     */
    public final boolean getSignIn() {
        return this.signIn;
    }

    public final void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    public final long getCheckInTime() {
        return this.checkInTime;
    }

    public final void setCheckInTime(long checkInTime) {
        this.checkInTime = checkInTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LoginEntity{_id=");
        builder.append(this._id);
        builder.append(", displayName='");
        builder.append(this.displayName);
        // String fields and signIn are wrapped in single quotes, so a null value prints as 'null'.
        builder.append('\'');
        builder.append(", photoUrl='");
        builder.append(this.photoUrl);
        builder.append('\'');
        builder.append(", thirdLoginType=");
        builder.append(this.thirdLoginType);
        builder.append(", unlockDays=");
        builder.append(this.unlockDays);
        builder.append(", daysNeeded=");
        builder.append(this.daysNeeded);
        builder.append(", signIn='");
        builder.append(this.signIn);
        builder.append('\'');
        builder.append(", token='");
        builder.append(this.token);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
