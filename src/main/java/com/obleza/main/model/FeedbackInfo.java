/*
 * One feedback entry holding the message text, a role id and an action date. The date is kept as a
 * nullable Long, so an absent date reads as null rather than 0. The class only stores values and
 * checks none.
 */
package com.obleza.main.model;

public final class FeedbackInfo {
    private Long actionDate;
    private String msg;
    private int roleId;

    public final Long getActionDate() {
        return this.actionDate;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final int getRoleId() {
        return this.roleId;
    }

    public final void setActionDate(Long l) {
        this.actionDate = l;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    public final void setRoleId(int i) {
        this.roleId = i;
    }
}
