package app.testing;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;

import backend.BackendServer;

/**
 * Starts the stand-in backend (stubs/backend) once on 127.0.0.1:8360, where the app's base URLs
 * point, for every test that calls the server.
 */
public final class Backend {
    private static boolean started;

    public static synchronized void start() {
        if (started) return;
        try {
            BackendServer.start("127.0.0.1", BackendServer.PORT, new File("stubs/backend/data.json"));
        } catch (BindException e) {
            // already listening: started from another Robolectric sandbox of this test run
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        started = true;
    }
}
