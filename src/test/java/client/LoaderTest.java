/*
 * Starts the whole client through Loader.main against a local test server on a free port, with a
 * manifest naming that server and the cache in a temporary folder. It checks the parsed arguments,
 * the port taken from the manifest and the frame holding a GameCanvas with a Client applet, then
 * waits for the loading stages to reach the title screen. It needs a display.
 */
package client;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;
import unnamed.Client;

class LoaderTest {

    @Test
    void startOpensTheGameFrameAndLoadsToTheTitleScreen(@TempDir Path dir) throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        StandInServer server = new StandInServer(0).start();
        System.setProperty("grimwind.cache", dir.resolve("cache").toString());
        Path file = dir.resolve("manifest.json");
        Files.writeString(file, "{\"gameHost\":\"127.0.0.1\",\"gamePort\":" + server.port() + ",\"clientVersion\":\"1.0.0\"}");
        // key=value arguments fill Loader.parameters; only the manifest entry is checked.
        Loader.main(new String[] {"manifest=" + file.toUri(), "ignored"});
        try {
            assertEquals(file.toUri().toString(), Loader.parameters.get("manifest"));
            assertEquals(server.port(), Loader.port);
            assertTrue(Loader.gameFrame.isShowing());
            assertEquals("Grim-Wind", Loader.gameFrame.getTitle());
            assertTrue(Loader.gameFrame.getContentPane().getComponent(0) instanceof GameCanvas);
            assertTrue(AppletContext.applet instanceof Client);
            // the loop runs the loading stages, fed by the stand-in's file server, to the title screen
            for (int wait = 0; wait < 600 && Client.gameState * 1544810619 != 10; wait++) {
                Thread.sleep(50);
            }
            assertEquals(10, Client.gameState * 1544810619);
        } finally {
            // Teardown runs even on failure so the window and the server's port are not left open
            // for other tests.
            AppletContext.applet.destroy();
            Loader.gameFrame.dispose();
            server.stop();
        }
    }
}
