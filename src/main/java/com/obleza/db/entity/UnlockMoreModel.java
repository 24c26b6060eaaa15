/*
 * Wraps a list of DebLockingMoreEntity with success and msg strings and an _id starting at 0.
 */
package com.obleza.db.entity;

import java.util.List;

public class UnlockMoreModel {
    public long _id = 0;
    public String success;
    public String msg;
    public List<DebLockingMoreEntity> data;
}
