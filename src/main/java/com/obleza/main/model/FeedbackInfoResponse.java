/*
 * A reply carrying a list of FeedbackInfo entries alongside msg and success strings and one
 * SysMsg. Every field starts null until its setter runs. success is a String, so callers compare
 * text rather than a boolean, and the list getter returns the stored list itself.
 */
package com.obleza.main.model;

import java.util.List;

public final class FeedbackInfoResponse {
    private List<FeedbackInfo> feedbacks;
    private String msg;
    private String success;
    private SysMsg sysmsg;

    public final List<FeedbackInfo> getFeedbacks() {
        return this.feedbacks;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final String getSuccess() {
        return this.success;
    }

    public final SysMsg getSysmsg() {
        return this.sysmsg;
    }

    public final void setFeedbacks(List<FeedbackInfo> list) {
        this.feedbacks = list;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    public final void setSuccess(String str) {
        this.success = str;
    }

    public final void setSysmsg(SysMsg sysMsg) {
        this.sysmsg = sysMsg;
    }
}
