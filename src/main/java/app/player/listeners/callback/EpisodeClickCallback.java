package app.player.listeners.callback;

/** An episode picked in the controller's episode list; isLocked tells whether it still needs unlocking. */
public interface EpisodeClickCallback {
    void onEpisodeClick(int index, boolean isLocked);
}
