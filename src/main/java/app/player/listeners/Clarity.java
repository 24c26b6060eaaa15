/*
 * Plain holder for one clarity option: its label, frame size and bitrate.
 */
package app.player.listeners;

public final class Clarity {
    public String label;
    public int height;
    public int width;
    public int bitrate;
}
