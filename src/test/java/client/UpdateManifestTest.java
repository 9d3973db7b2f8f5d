/*
 * Checks that requiresClientUpdate compares dotted versions part by part as numbers, so 1.10 beats
 * 1.9 and missing parts count as 0. Equal or older versions need no update, and neither does a
 * null or blank published version.
 */
package client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UpdateManifestTest {

    /**
     * Builds a manifest with only clientVersion set and asks whether current is outdated.
     */
    private static boolean newer(String latest, String current) {
        UpdateManifest m = new UpdateManifest();
        m.clientVersion = latest;
        return m.requiresClientUpdate(current);
    }

    @Test
    void versionsCompareAsDottedNumbers() {
        assertTrue(newer("1.10.0", "1.9.0"), "numbers, not strings");
        assertTrue(newer("1.0.1", "1.0"), "a missing part counts as 0");
        assertFalse(newer("1.0", "1.0.0"));
        assertFalse(newer("1.0.0", "1.0.0"));
        assertFalse(newer("0.9.9", "1.0.0"));
        assertFalse(newer(null, "1.0.0"), "no version published");
        assertFalse(newer(" ", "1.0.0"));
    }
}
