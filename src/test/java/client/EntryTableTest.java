package client;

import unnamed.BitReader;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EntryTableTest {

    private final byte[] bytes = new byte[32];
    private int bitCount;

    /** Packs the value least significant bit first, as the codec's headers are packed. */
    private void put(int value, int width) {
        for (int i = 0; i < width; i++, bitCount++) {
            bytes[bitCount >> 3] |= (byte) ((value >> i & 1) << (bitCount & 7));
        }
    }

    @Test
    void parsesBitPackedTableWithAndWithoutCountAndOptionalByte() {
        put(0xbeef, 16);
        put(1, 1);
        put(2, 4);        // three entries
        put(0, 1);        // no optional byte
        put(3, 2);
        put(9, 4);        // selector, read only when there is more than one entry
        put(0xff, 8); put(17, 8); put(200, 8);
        put(0, 8); put(255, 8); put(1, 8);
        put(5, 8); put(128, 8); put(64, 8);
        BitReader.setData(bytes, 0);
        EntryTable table = new EntryTable();
        assertEquals(3, table.entryCount);
        assertEquals(9, table.selector);
        assertArrayEquals(new int[] {17, 255, 128}, table.valueA);
        assertArrayEquals(new int[] {200, 1, 64}, table.valueB);

        java.util.Arrays.fill(bytes, (byte) 0);
        bitCount = 0;
        put(1, 8);        // leading byte the table does not read
        put(0, 16);
        put(0, 1);        // one entry
        put(1, 1);
        put(0xaa, 8);     // optional byte, skipped
        put(0, 2);
        put(0, 8); put(42, 8); put(7, 8);
        BitReader.setData(bytes, 1);
        table = new EntryTable();
        assertEquals(1, table.entryCount);
        assertEquals(0, table.selector);
        assertArrayEquals(new int[] {42}, table.valueA);
        assertArrayEquals(new int[] {7}, table.valueB);
    }
}
