/*
 * Resolves a manifest URL, fetches it with retries, and writes the live host and port into Loader
 * before login. When the manifest reports a required client update, a blocking modal dialog is
 * shown and login is refused. With no manifest, the baked defaults from ClientVersion are used.
 * This must run before a connection is opened, because it changes Loader.host and Loader.port.
 */
package client;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Client-side launcher gate. Fetches the live version manifest,
 * applies its live host/port overrides, and - when a NEWER client is published -
 * shows an update dialog with a download button and stops the login.
 */
public final class ClientUpdateGate {

    /** Download URL from the last fetched manifest, set by {@link #prepareLiveSession}. */
    public static volatile String lastDownloadUrl;

    private ClientUpdateGate() {
    }

    /**
     * Prepares the live session. Returns true if login may proceed (possibly with
     * updated host/port), false if a client update is required.
     */
    public static boolean prepareLiveSession() {
        // Priority order: system property, then loader parameter, then baked default. Blank values
        // are skipped and results are trimmed. If all are blank, nothing is fetched and the baked
        // host and port apply.
        String url = firstNonEmpty(
                System.getProperty("grimwind.manifest"),
                (String) Loader.parameters.get("manifest"),
                ClientVersion.DEFAULT_MANIFEST_URL);
        UpdateManifest m = null;
        Exception lastError = null;
        if (url != null && url.length() > 0) {
            // Makes up to three attempts with an 8000 timeout each. After each failure it sleeps
            // 500, 1000 and then 1500 ms, including after the last try. An interrupt only cuts
            // that sleep short.
            for (int attempt = 1; attempt <= 3; attempt++) {
                try {
                    m = UpdateManifest.fetch(url, 8000);
                    lastError = null;
                    break;
                } catch (Exception e) {
                    lastError = e;
                    try {
                        Thread.sleep(500L * attempt);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            if (m == null) {
                System.err.println("Live manifest unavailable (" + lastError + "); using baked live defaults.");
            }
        }
        // Each manifest field overrides only when present, so a manifest without a host keeps
        // Loader.host's existing value rather than the baked default.
        if (m != null) {
            if (m.gameHost != null && m.gameHost.length() > 0) {
                Loader.host = m.gameHost;
            }
            if (m.gamePort > 0) {
                Loader.port = m.gamePort;
            }
            if (m.clientDownloadUrl != null) {
                lastDownloadUrl = m.clientDownloadUrl;
            }
            // Stops here without printing the live world, returning the dialog's answer.
            if (m.requiresClientUpdate(ClientVersion.CLIENT_VERSION)) {
                return showUpdateRequired(m);
            }
        } else {
            // No manifest: fall back to the baked live defaults.
            Loader.host = ClientVersion.DEFAULT_LIVE_HOST;
            Loader.port = ClientVersion.DEFAULT_LIVE_PORT;
        }
        System.out.println("Live world " + Loader.host + ":" + Loader.port
                + " (client " + ClientVersion.CLIENT_VERSION + ")");
        return true;
    }

    // ------------------------------------------------------------------
    // Update-required dialog
    // ------------------------------------------------------------------

    private static boolean showUpdateRequired(final UpdateManifest m) {
        // A one-element array so the anonymous listener can write to it. It is only ever set
        // false, so this method always returns false.
        final boolean[] proceed = new boolean[]{false};
        try {
            // A failure to set the system look and feel is ignored, and the dialog still opens
            // with the default one.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ignored) {
        }
        // Modal with no owner, so setVisible below blocks until Exit or the window close button
        // disposes it.
        final JDialog dialog = new JDialog((Frame) null, "Grim-Wind", true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.getContentPane().setBackground(new Color(24, 19, 14));

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBackground(new Color(24, 19, 14));
        panel.setBorder(BorderFactory.createEmptyBorder(18, 22, 18, 22));
        // A single-column grid whose rows are chosen by gridy. Insets changed for one row carry
        // over to later rows, so row 4 reuses row 3's insets.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(4, 0, 4, 0);

        JLabel brand = new JLabel("GRIM-WIND", SwingConstants.CENTER);
        brand.setForeground(new Color(199, 161, 62));
        brand.setFont(brand.getFont().deriveFont(Font.BOLD, 22f));
        c.gridy = 0;
        panel.add(brand, c);

        JLabel sub = new JLabel("OLD SCHOOL ADVENTURE", SwingConstants.CENTER);
        sub.setForeground(new Color(169, 109, 54));
        sub.setFont(sub.getFont().deriveFont(Font.PLAIN, 11f));
        c.gridy = 1;
        panel.add(sub, c);

        JLabel title = new JLabel("Client Update Required", SwingConstants.CENTER);
        title.setForeground(Color.WHITE);
        title.setFont(title.getFont().deriveFont(Font.BOLD, 16f));
        c.gridy = 2;
        c.insets = new Insets(16, 0, 4, 0);
        panel.add(title, c);

        JLabel body = new JLabel("<html><div style='text-align:center;width:320px;color:#ddd'>"
                + "A new version of Grim-Wind is available. Please download the latest client before logging in."
                + "</div></html>", SwingConstants.CENTER);
        c.gridy = 3;
        c.insets = new Insets(4, 0, 8, 0);
        panel.add(body, c);

        JLabel versions = new JLabel("<html><div style='text-align:center;color:#bbb'>"
                + "Current version <b style='color:#fff'>" + ClientVersion.CLIENT_VERSION + "</b>"
                + "&nbsp;&nbsp;\u00b7&nbsp;&nbsp;"
                + "Latest version <b style='color:#fff'>" + nullTo(m.clientVersion, "?") + "</b>"
                + "</div></html>", SwingConstants.CENTER);
        c.gridy = 4;
        panel.add(versions, c);

        JPanel buttons = new JPanel();
        buttons.setOpaque(false);
        JButton download = new JButton("Download Latest Client");
        JButton exit = new JButton("Exit client");
        buttons.add(download);
        buttons.add(exit);
        c.gridy = 5;
        c.insets = new Insets(14, 0, 0, 0);
        panel.add(buttons, c);

        final String url = m.clientDownloadUrl;
        // Disabled when no URL is known. Clicking leaves the dialog open. If the desktop cannot
        // browse, nothing happens, and other failures are only logged.
        download.setEnabled(url != null && url.length() > 0);
        download.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    if (Desktop.isDesktopSupported()) {
                        Desktop.getDesktop().browse(new URI(url));
                    }
                } catch (Exception ex) {
                    System.err.println("Could not open download URL: " + ex);
                }
            }
        });
        exit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                proceed[0] = false;
                dialog.dispose();
            }
        });

        dialog.setContentPane(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        return proceed[0];
    }

    /**
     * Returns the first argument that is not blank, trimmed, or null when all three are blank.
     */
    private static String firstNonEmpty(String a, String b, String c) {
        if (a != null && a.trim().length() > 0) {
            return a.trim();
        }
        if (b != null && b.trim().length() > 0) {
            return b.trim();
        }
        if (c != null && c.trim().length() > 0) {
            return c.trim();
        }
        return null;
    }

    private static String nullTo(String v, String fallback) {
        return v == null || v.length() == 0 ? fallback : v;
    }
}
