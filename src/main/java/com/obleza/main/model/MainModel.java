/*
 * Groups a HomeModel, an UpdategradeBean and an isLimited flag that defaults to false.
 */
package com.obleza.main.model;

import com.obleza.db.entity.HomeModel;

public class MainModel {
    public HomeModel homeModel;
    public UpdategradeBean upgrade;
    public boolean isLimited;
}
