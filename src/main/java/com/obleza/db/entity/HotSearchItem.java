/*
 * Pairs a hot search entry's integer id with its name.
 */
package com.obleza.db.entity;

public class HotSearchItem {
    public int id;
    public String name;
}
