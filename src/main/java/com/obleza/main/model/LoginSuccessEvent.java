/*
 * Carries one int, fromFlag, set at construction and changeable later. No range is checked.
 */
package com.obleza.main.model;

public final class LoginSuccessEvent {
    private int fromFlag;

    public LoginSuccessEvent(int i) {
        this.fromFlag = i;
    }

    public final int getFromFlag() {
        return this.fromFlag;
    }

    public final void setFromFlag(int i) {
        this.fromFlag = i;
    }
}
