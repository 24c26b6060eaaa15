/*
 * Declares two no-argument callbacks, one signalling a start and one a stop.
 */
package app.download;

public interface DownloadCallback {

    void onStart();
    void onStop();

}
