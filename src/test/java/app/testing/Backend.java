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
    private static BackendServer server;

    public static synchronized void start() {
        start(new File("stubs/backend/data.json"));
    }

    /** Starts it on the given data file, unless it is running already (stop() first). */
    public static synchronized void start(File data) {
        if (started) return;
        try {
            server = BackendServer.start("127.0.0.1", BackendServer.PORT, data);
        } catch (BindException e) {
            // already listening: started from another Robolectric sandbox of this test run
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        started = true;
    }

    /** Takes the backend down (the app sees connection failures until start() is called again). */
    public static synchronized void stop() {
        if (server != null) server.stop();
        server = null;
        started = false;
    }
}
