/*
 * A reply wrapping one UpdategradeBean as data, with msg and success strings. success is text, so
 * checks compare strings. data is null when absent.
 */
package com.obleza.main.model;

public final class UpgradeResponse {
    private UpdategradeBean data;
    private String msg;
    private String success;

    public final UpdategradeBean getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final String getSuccess() {
        return this.success;
    }

    public final void setData(UpdategradeBean updategradeBean) {
        this.data = updategradeBean;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    public final void setSuccess(String str) {
        this.success = str;
    }
}
