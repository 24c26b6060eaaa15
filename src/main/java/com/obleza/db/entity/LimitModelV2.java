/*
 * Extends BaseModel with an _id, a list of ApiInfoRequest entries, a nested LimitModel and several
 * short-named fields.
 */
package com.obleza.db.entity;

import java.util.ArrayList;

public class LimitModelV2 extends BaseModel {
    public long _id;
    public int abc;
    public ArrayList<ApiInfoRequest> av;
    public int cc;
    public boolean ip;
    public LimitModel limit;
    public int mv;
}
