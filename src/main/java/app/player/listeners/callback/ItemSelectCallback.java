package app.player.listeners.callback;

/** A row picked in a ClarityAdapter list. */
public interface ItemSelectCallback {
    void onItemSelected(int position);
}
