package com.obleza.main.model;

/**
 * Posted when a new keyword is searched while the result page is shown; key is the keyword.
 */
public class SearchEvent {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
