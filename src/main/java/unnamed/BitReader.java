/*
 * The shared bit reader of the sound codec and of client/EntryTable: setData points it at a
 * packet, and readBit/readBits take bits from it least significant first.
 */
package unnamed;

public class BitReader {
   static byte[] data;
   static int bytePosition;
   static int bitPosition;
   static VorbisCodebook[] codebooks;

   public static void setData(byte[] bytes, int offset) {
      data = bytes;
      bytePosition = offset;
      bitPosition = 0;
   }

   public static int readBit() {
      int bit = data[bytePosition] >> bitPosition & 1;
      ++bitPosition;
      bytePosition += bitPosition >> 3;
      bitPosition &= 7;
      return bit;
   }

   public static int readBits(int count) {
      int value = 0;

      int shift;
      int taken;
      for(shift = 0; count >= 8 - bitPosition; count -= taken) {
         taken = 8 - bitPosition;
         int mask = (1 << taken) - 1;
         value += (data[bytePosition] >> bitPosition & mask) << shift;
         bitPosition = 0;
         ++bytePosition;
         shift += taken;
      }

      if (count > 0) {
         int mask = (1 << count) - 1;
         value += (data[bytePosition] >> bitPosition & mask) << shift;
         bitPosition += count;
      }

      return value;
   }
}
