/*
 * Groups a list of episodes under an id and orders instances by how many episodes they hold.
 */
package com.obleza.db.entity;

import java.util.ArrayList;

public class PlayInfoResponse implements Comparable<PlayInfoResponse>{
    public int id;
    public ArrayList<EpisodesResponse> episodes;

    public int down;



    @Override
    public int compareTo(PlayInfoResponse o) {
        if((episodes!=null)&&(o!=null)&&(o.episodes!=null)){
            return episodes.size()-o.episodes.size();
        }
        return 0;
    }
}
