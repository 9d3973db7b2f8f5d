/*
 * Checks ClientUpdateGate.prepareLiveSession against manifest files in a temporary folder: it
 * takes the game host, port and download link from a readable manifest, falls back to
 * ClientVersion's built-in host and port after three failed fetches, and returns false once a
 * manifest naming a newer client has shown its update dialog and the user chose to exit. The
 * manifest's location is passed as a file URI in a system property. Loader.host and Loader.port
 * are static and outlive a test, so clear resets them and the property after each test.
 */
package client;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientUpdateGateTest {

    @TempDir
    Path dir;

    @AfterEach
    void clear() {
        // Without this a later test could pass on the property, host or port an earlier test left
        // behind.
        System.clearProperty("grimwind.manifest");
        Loader.host = null;
        Loader.port = 0;
    }

    /**
     * Returns the file's URI rather than its path, since that is the form the property carries in
     * every test here.
     */
    private String manifest(String json) throws Exception {
        Path file = dir.resolve("manifest.json");
        Files.writeString(file, json);
        return file.toUri().toString();
    }

    @Test
    void liveWorldComesFromTheManifest() throws Exception {
        System.setProperty("grimwind.manifest", manifest(
                "{\"gameHost\":\"127.0.0.1\",\"gamePort\":43600,\"clientVersion\":\"1.0.0\",\"clientDownloadUrl\":\"file:///x\"}"));
        // System.out is swapped for a buffer to catch the summary line the gate prints; the
        // finally block puts it back even when the call throws.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            assertTrue(ClientUpdateGate.prepareLiveSession());
        } finally {
            System.setOut(old);
        }
        assertEquals("127.0.0.1", Loader.host);
        assertEquals(43600, Loader.port);
        // The gate keeps the manifest's clientDownloadUrl in a static field for later use.
        assertEquals("file:///x", ClientUpdateGate.lastDownloadUrl);
        assertTrue(out.toString().contains("Live world 127.0.0.1:43600 (client 1.0.0)"));
    }

    @Test
    void unreachableManifestFallsBackToBakedDefaultsAfterThreeTries() {
        // The URI names a file that was never written, so every fetch fails.
        System.setProperty("grimwind.manifest", dir.resolve("missing.json").toUri().toString());
        long start = System.currentTimeMillis();
        assertTrue(ClientUpdateGate.prepareLiveSession());
        // The lower bound is the sum of the pauses between tries, 500 + 1000 + 1500 = 3000 ms, so
        // a gate that gave up early or did not wait fails here.
        assertTrue(System.currentTimeMillis() - start >= 3000, "slept 500+1000+1500 ms between tries");
        assertEquals(ClientVersion.DEFAULT_LIVE_HOST, Loader.host);
        assertEquals(ClientVersion.DEFAULT_LIVE_PORT, Loader.port);
    }

    @Test
    void newerClientShowsTheUpdateDialogAndExitRefusesLogin() throws Exception {
        // Skipped without a display, since the gate opens a Swing dialog.
        assumeFalse(GraphicsEnvironment.isHeadless());
        System.setProperty("grimwind.manifest", manifest("{\"gameHost\":\"127.0.0.1\",\"gamePort\":43600,\"clientVersion\":\"1.0.10\"}"));
        // The call waits until the dialog is answered, so it runs on another thread while this one
        // looks for the dialog.
        CompletableFuture<Boolean> result = CompletableFuture.supplyAsync(ClientUpdateGate::prepareLiveSession);
        JButton exit = null;
        // Polls up to 100 times, 100 ms apart, about 10 s, for a showing dialog with an "Exit
        // client" button.
        for (int i = 0; i < 100 && exit == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    exit = find((Container) w, "Exit client");
                }
            }
        }
        assertNotNull(exit, "Client Update Required dialog shows");
        JButton click = exit;
        // The click runs on the Swing event thread, and invokeAndWait returns only after doClick
        // has run there.
        javax.swing.SwingUtilities.invokeAndWait(click::doClick);
        // Exit makes the gate refuse login; the 10 s bound turns a hang into a failure instead of
        // a stuck build.
        assertFalse(result.get(10, TimeUnit.SECONDS));
    }

    /**
     * Depth-first search of nested containers for a button whose text equals text exactly; null
     * when none matches.
     */
    private static JButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText())) {
                return (JButton) child;
            }
            if (child instanceof Container) {
                JButton b = find((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
