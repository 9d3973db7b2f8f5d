/*
 * The live version manifest: a JSON object read from an http(s) or file URL with the live game
 * host and port, the newest client version and where to download it.
 */
package client;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class UpdateManifest {

    public String gameHost;
    public int gamePort;
    public String clientVersion;
    public String clientDownloadUrl;

    /** Reads and parses the manifest; any failure (unreachable, not JSON) is thrown to the caller. */
    public static UpdateManifest fetch(String url, int timeoutMs) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        String text;
        try (InputStream in = connection.getInputStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject json = new JSONObject(text);
        UpdateManifest m = new UpdateManifest();
        m.gameHost = json.optString("gameHost", null);
        m.gamePort = json.optInt("gamePort", 0);
        m.clientVersion = json.optString("clientVersion", null);
        m.clientDownloadUrl = json.optString("clientDownloadUrl", null);
        return m;
    }

    /** True when the manifest's version is newer than current, comparing dotted numbers part by part. */
    public boolean requiresClientUpdate(String current) {
        if (clientVersion == null || clientVersion.trim().length() == 0) {
            return false;
        }
        String[] latest = clientVersion.trim().split("\\.");
        String[] mine = current.trim().split("\\.");
        for (int i = 0; i < Math.max(latest.length, mine.length); i++) {
            int a = i < latest.length ? number(latest[i]) : 0;
            int b = i < mine.length ? number(mine[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /** The leading digits of a version part, or 0 when it has none. */
    private static int number(String part) {
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }
}
