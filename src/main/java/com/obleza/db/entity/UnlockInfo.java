/*
 * Holds three strings: button, title and subtitle.
 */
package com.obleza.db.entity;

public class UnlockInfo {
    public String button;
    public String title;
    public String subtitle;
}
