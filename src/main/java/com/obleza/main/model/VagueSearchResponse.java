/*
 * A reply holding a public list of Genre entries and a success string.
 */
package com.obleza.main.model;

import com.obleza.db.entity.Genre;

import java.util.ArrayList;

public class VagueSearchResponse {
    public ArrayList<Genre> data;
    public String success;
}
