/*
 * The shared bit reader of the sound codec and of client/EntryTable: setData points it at a
 * packet, and readBit/readBits take bits from it least significant first. An instance is a
 * Vorbis sample of the music-sample archive (archive 14) as ModelLoader opens, builds and releases
 * it. No Vorbis decoder is written (only the codebook and residue pieces, VorbisCodebook and
 * VorbisFloor, exist; the headers, floor 1, mappings, modes and the inverse MDCT do not), so build
 * gives no sample; the stand-in serves no Vorbis samples, and open finds none.
 */
package unnamed;

public class BitReader {
   static byte[] data;
   static int bytePosition;
   static int bitPosition;
   static VorbisCodebook[] codebooks;
   /** The sample's packed file, while it is open. */
   byte[] packed;

   /** The sample in file of group of the archive; null when the archive has no such file. */
   static BitReader open(Archive archive, int group, int file) {
      byte[] packed = archive.getFile(group, file, 0);
      if (packed == null) {
         return null;
      }
      BitReader reader = new BitReader();
      reader.packed = packed;
      return reader;
   }

   /** The decoded sample, its size taken from budget[0]; with no decoder written, always null. */
   SoundSample build(int[] budget) {
      return null;
   }

   /** Lets the packed file go once its sample is built. */
   void release() {
      this.packed = null;
   }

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
