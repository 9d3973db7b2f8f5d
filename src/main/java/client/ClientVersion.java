/*
 * Compile-time constants for client identity and connection defaults; the update gate compares
 * CLIENT_VERSION with the manifest.
 */
package client;

public final class ClientVersion {

    /** Client version shown on the update screen and compared against the manifest. */
    public static final String CLIENT_VERSION = "1.0.0";

    /** Wire contract between this client and the server login handshake. */
    public static final int PROTOCOL_REVISION = 171;

    /** Client-local cache namespace. */
    public static final String CACHE_VERSION = "1.0.0";

    /** Baked live defaults; manifest load may still override. */
    public static final String DEFAULT_LIVE_HOST = "203.0.113.10";
    /**
     * Applied together with DEFAULT_LIVE_HOST only when no manifest was read. A manifest port
     * above zero replaces it.
     */
    public static final int DEFAULT_LIVE_PORT = 43594;
    public static final String DEFAULT_MANIFEST_URL = "https://downloads.example/version.json";

    private ClientVersion() {
    }
}
