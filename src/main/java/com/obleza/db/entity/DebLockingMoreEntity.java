/*
 * Holds one entry of UnlockMoreModel's list: an id, a genre_id, a name, a times count and a
 * signInTime long. All are plain fields behind get/set pairs with no validation.
 */
package com.obleza.db.entity;

public final class DebLockingMoreEntity {
    private long signInTime;
    private int genre_id;
    private int id;
    private String name;
    /**
     * A plain int; setTimes stores any value, including negatives, and nothing here changes it
     * when signInTime changes.
     */
    private int times;

    public final long getSignInTime() {
        return this.signInTime;
    }

    public final void setSignInTime(long signInTime) {
        this.signInTime = signInTime;
    }

    public final int getGenre_id() {
        return this.genre_id;
    }

    public final void setGenre_id(int genre_id) {
        this.genre_id = genre_id;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getTimes() {
        return this.times;
    }

    public final void setTimes(int times) {
        this.times = times;
    }
}
