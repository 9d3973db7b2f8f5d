package client;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.Client;

class LoaderTest {

    @Test
    void startOpensTheGameFrameAndRunsTheLoop(@TempDir Path dir) throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        Path file = dir.resolve("manifest.json");
        Files.writeString(file, "{\"gameHost\":\"127.0.0.1\",\"gamePort\":43601,\"clientVersion\":\"1.0.0\"}");
        Loader.main(new String[] {"manifest=" + file.toUri(), "ignored"});
        try {
            assertEquals(file.toUri().toString(), Loader.parameters.get("manifest"));
            assertEquals(43601, Loader.port);
            assertTrue(Loader.gameFrame.isShowing());
            assertEquals("Grim-Wind", Loader.gameFrame.getTitle());
            assertTrue(Loader.gameFrame.getContentPane().getComponent(0) instanceof GameCanvas);
            assertTrue(AppletContext.applet instanceof Client);
            int before = Client.cycle * 181352847;
            Thread.sleep(300);
            assertTrue(Client.cycle * 181352847 > before, "the loop ticks");
        } finally {
            AppletContext.applet.destroy();
            Loader.gameFrame.dispose();
        }
    }
}
