/*
 * Holds a notice text and a boxed Integer type, both null until set.
 */
package com.obleza.db.entity;

public final class Notice {

    private String txt;
    private Integer type;

    public final Integer getType() {
        return type;
    }

    public final void setType(Integer type) {
        this.type=type;
    }

    public final String getTxt() {
        return this.txt;
    }

    public final void setTxt(String txt) {
        this.txt = txt;
    }
}
