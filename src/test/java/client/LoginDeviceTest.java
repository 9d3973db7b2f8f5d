/*
 * Checks that LoginDevice.token returns 24 bytes with a fixed three-byte prefix, and identical
 * contents on the next call.
 */
package client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LoginDeviceTest {

    @Test
    void tokenIsGeneratedOnceAndKept() {
        byte[] first = LoginDevice.token();
        assertEquals(24, first.length);
        assertArrayEquals(new byte[] {'G', 'W', 1}, java.util.Arrays.copyOf(first, 3));
        assertArrayEquals(first, LoginDevice.token());
    }
}
