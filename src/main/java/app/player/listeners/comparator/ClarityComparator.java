/*
 * Sorts Clarity entries by ascending height, for example 360 before 720. Equal heights compare as
 * 0.
 */
package app.player.listeners.comparator;

import java.util.Comparator;

import app.player.listeners.Clarity;

/** Orders clarities by height, lowest first. */
public final class ClarityComparator implements Comparator<Clarity> {
    @Override
    public int compare(Clarity a, Clarity b) {
        return Integer.compare(a.height, b.height);
    }
}
