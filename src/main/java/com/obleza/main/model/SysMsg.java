/*
 * A system message with an integer id, which is 0 until set, and content text, which is null until
 * set.
 */
package com.obleza.main.model;

public final class SysMsg {
    private String content;
    private int id;

    public final String getContent() {
        return this.content;
    }

    public final int getId() {
        return this.id;
    }

    public final void setContent(String str) {
        this.content = str;
    }

    public final void setId(int i) {
        this.id = i;
    }
}
