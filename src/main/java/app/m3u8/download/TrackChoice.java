/*
 * One track of a renderer's group; selected is true only when the track is fully handled.
 */
package app.m3u8.download;

public final class TrackChoice {
    public boolean selected;
    public int groupIndex;
    public int trackIndex;
}
