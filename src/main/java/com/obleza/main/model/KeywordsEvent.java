/*
 * Carries one keywords string, given at construction and replaceable later; null is accepted
 * without any check.
 */
package com.obleza.main.model;

public final class KeywordsEvent {
    private String keywords;

    public KeywordsEvent(String str) {
        this.keywords = str;
    }

    public final String getKeywords() {
        return this.keywords;
    }

    public final void setKeywords(String str) {
        this.keywords = str;
    }
}
