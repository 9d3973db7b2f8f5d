/*
 * The constructor parses a bit-packed table from BitReader: a count of 1 to 16, an optional 4-bit
 * selector, then two 8-bit values per entry. Several fields are read and discarded. Example: a
 * count flag followed by 15 gives 16 entries.
 */
package client;

import unnamed.BitReader;

public class EntryTable {

    int entryCount;
    int selector;
    int[] valueA;
    int[] valueB;

    EntryTable() {
        BitReader.readBits(16);
        this.entryCount = BitReader.readBit() != 0 ? BitReader.readBits(4) + 1 : 1;
        if (BitReader.readBit() != 0) {
            BitReader.readBits(8);
        }

        BitReader.readBits(2);
        if (this.entryCount > 1) {
            this.selector = BitReader.readBits(4);
        }

        this.valueA = new int[this.entryCount];
        this.valueB = new int[this.entryCount];

        for(int i = 0; i < this.entryCount; ++i) {
            BitReader.readBits(8);
            this.valueA[i] = BitReader.readBits(8);
            this.valueB[i] = BitReader.readBits(8);
        }

    }

}
