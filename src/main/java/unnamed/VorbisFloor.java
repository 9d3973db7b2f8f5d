/*
 * Reads a partitioned vector-decoding setup from the shared BitReader and then, per call, fills an
 * output array by summing codebook vectors over up to eight passes. The field initializers and
 * constructor consume bits in declaration order: 16, 24, 24, then 24, 6 and 8 bits, per-class
 * masks, and book numbers. Each decode method zeroes the output, reads a classification per
 * partition on pass 0, and on each pass adds the vectors from the book that the partition's class
 * selects for that pass. The four decode methods are identical.
 */
package unnamed;

public class VorbisFloor {

   /**
    * Field initializers run before the constructor body in declaration order, so moving these
    * declarations changes which stream bits each field gets. In the decode methods, zero selects
    * the interleaved layout and any other value selects the sequential layout.
    */
   int partitionBits = BitReader.readBits(16);
   int minOffset = BitReader.readBits(24);
   /**
    * Values per partition; the +1 makes it at least 1, so the partition count division cannot
    * divide by zero.
    */
   int multiplier;
   int codebookIndex;
   /**
    * Number of classes, from 1 to 64; class words are decoded in this base.
    */
   int partitionCount;
   int maxOffset = BitReader.readBits(24);
   /**
    * Eight entries per class, one per pass; -1 means that class adds nothing on that pass.
    */
   int[] entryCodebooks;

   VorbisFloor() {
      this.multiplier = BitReader.readBits(24) + 1;
      this.partitionCount = BitReader.readBits(6) + 1;
      this.codebookIndex = BitReader.readBits(8);
      // One 8-bit mask per class, with bit p meaning a book follows for pass p.
      int[] classificationFlags = new int[this.partitionCount];

      int index;
      int highBits;
      for (index = 0; index < this.partitionCount; ++index) {
         highBits = 0;
         int lowBits = BitReader.readBits(3);
         boolean hasHighBits = BitReader.readBit() != 0;
         if (hasHighBits) {
            highBits = BitReader.readBits(5);
         }

         // Example: lowBits 5 with highBits 2 gives (2 << 3) | 5 = 21, binary 10101, so passes 0,
         // 2 and 4 have books.
         classificationFlags[index] = highBits << 3 | lowBits;
      }

      this.entryCodebooks = new int[this.partitionCount * 8];

      for (index = 0; index < this.partitionCount * 8; ++index) {
         // Entry index belongs to class index >> 3 and tests bit index & 7; for index 10 that is
         // class 1, bit 2. Book numbers are read only for set bits, in class and then pass order.
         this.entryCodebooks[index] = (classificationFlags[index >> 3] & 1 << (index & 7)) != 0 ? BitReader.readBits(8) : -1;
      }

   }

   // The first pass also reads the classification of each partition; every pass adds the decoded vectors.
   void decodeFloor(float[] output, int length, boolean empty) {
      // Zeroing happens even when empty is true, so an empty call yields silence over the first
      // length entries.
      for (int index = 0; index < length; ++index) {
         output[index] = 0.0F;
      }

      if (empty) {
         return;
      }

      // Each scalar from the class book packs this many class numbers, one per partition.
      int classesPerWord = BitReader.codebooks[this.codebookIndex].dimensions;
      int partitions = (this.maxOffset - this.minOffset) / this.multiplier;
      int[] classifications = new int[partitions];

      for (int pass = 0; pass < 8; ++pass) {
         int partition = 0;

         while (partition < partitions) {
            if (pass == 0) {
               int classWord = BitReader.codebooks[this.codebookIndex].decodeScalar();

               // Digits come out least significant first into the highest offset. Example with
               // partitionCount 4, classesPerWord 2 and classWord 9: partition + 1 gets 9 % 4 = 1,
               // and partition gets 2 / 4's remainder, 2.
               for (int offset = classesPerWord - 1; offset >= 0; --offset) {
                  // Digits that would land past the last partition are decoded but discarded.
                  if (partition + offset < partitions) {
                     classifications[partition + offset] = classWord % this.partitionCount;
                  }

                  classWord /= this.partitionCount;
               }
            }

            // Walks classesPerWord partitions per class word; the break below stops mid-group at
            // the final partition, and that is also how the outer while ends.
            for (int entry = 0; entry < classesPerWord; ++entry) {
               int classification = classifications[partition];
               int bookIndex = this.entryCodebooks[classification * 8 + pass];
               if (bookIndex >= 0) {
                  int start = this.minOffset + partition * this.multiplier;
                  VorbisCodebook book = BitReader.codebooks[bookIndex];
                  if (this.partitionBits == 0) {
                     // Interleaved: element d of the step-th vector goes to start + step + d *
                     // stride. Example with multiplier 8 and two dimensions: stride is 4, and step
                     // 0 writes start and start + 4.
                     int stride = this.multiplier / book.dimensions;

                     for (int step = 0; step < stride; ++step) {
                        float[] vector = book.decodeVector();

                        for (int dimension = 0; dimension < book.dimensions; ++dimension) {
                           // Adds rather than assigns, because all eight passes accumulate into
                           // the same entries.
                           output[start + step + dimension * stride] += vector[dimension];
                        }
                     }
                  } else {
                     int position = 0;

                     // Sequential: consecutive vectors fill the partition in order, one element
                     // after another.
                     while (position < this.multiplier) {
                        float[] vector = book.decodeVector();

                        for (int dimension = 0; dimension < book.dimensions; ++dimension) {
                           output[start + position] += vector[dimension];
                           ++position;
                        }
                     }
                  }
               }

               if (++partition >= partitions) {
                  break;
               }
            }
         }
      }

   }

   /**
    * Same algorithm as decodeFloor. Written indexes run from minOffset up to minOffset +
    * partitions * multiplier - 1, so output must be at least that long whatever length is.
    */
   void decodeFloorSecond(float[] output, int length, boolean empty) {
      for (int index = 0; index < length; ++index) {
         output[index] = 0.0F;
      }

      if (empty) {
         return;
      }

      int classesPerWord = BitReader.codebooks[this.codebookIndex].dimensions;
      // Integer division drops any remainder; with minOffset 0, maxOffset 100 and multiplier 32
      // there are 3 partitions covering 0 to 95, and entries 96 to 99 stay zero.
      int partitions = (this.maxOffset - this.minOffset) / this.multiplier;
      // Filled on pass 0 only and reused by passes 1 to 7, so the class words are read from the
      // stream before any vector of a later pass.
      int[] classifications = new int[partitions];

      for (int pass = 0; pass < 8; ++pass) {
         int partition = 0;

         while (partition < partitions) {
            if (pass == 0) {
               int classWord = BitReader.codebooks[this.codebookIndex].decodeScalar();

               for (int offset = classesPerWord - 1; offset >= 0; --offset) {
                  if (partition + offset < partitions) {
                     classifications[partition + offset] = classWord % this.partitionCount;
                  }

                  classWord /= this.partitionCount;
               }
            }

            for (int entry = 0; entry < classesPerWord; ++entry) {
               int classification = classifications[partition];
               int bookIndex = this.entryCodebooks[classification * 8 + pass];
               if (bookIndex >= 0) {
                  int start = this.minOffset + partition * this.multiplier;
                  VorbisCodebook book = BitReader.codebooks[bookIndex];
                  if (this.partitionBits == 0) {
                     int stride = this.multiplier / book.dimensions;

                     for (int step = 0; step < stride; ++step) {
                        float[] vector = book.decodeVector();

                        for (int dimension = 0; dimension < book.dimensions; ++dimension) {
                           output[start + step + dimension * stride] += vector[dimension];
                        }
                     }
                  } else {
                     int position = 0;

                     while (position < this.multiplier) {
                        float[] vector = book.decodeVector();

                        for (int dimension = 0; dimension < book.dimensions; ++dimension) {
                           output[start + position] += vector[dimension];
                           ++position;
                        }
                     }
                  }
               }

               if (++partition >= partitions) {
                  break;
               }
            }
         }
      }

   }

   /**
    * Same body again; all decode variants read from the shared BitReader position, so calls must
    * follow the stream order.
    */
   void decodeFloorThird(float[] output, int length, boolean empty) {
      for (int index = 0; index < length; ++index) {
         output[index] = 0.0F;
      }

      if (empty) {
         return;
      }

      int classesPerWord = BitReader.codebooks[this.codebookIndex].dimensions;
      // A maxOffset below minOffset gives a negative count and makes the allocation below throw
      // NegativeArraySizeException.
      int partitions = (this.maxOffset - this.minOffset) / this.multiplier;
      int[] classifications = new int[partitions];

      for (int pass = 0; pass < 8; ++pass) {
         int partition = 0;

         while (partition < partitions) {
            if (pass == 0) {
               int classWord = BitReader.codebooks[this.codebookIndex].decodeScalar();

               for (int offset = classesPerWord - 1; offset >= 0; --offset) {
                  if (partition + offset < partitions) {
                     classifications[partition + offset] = classWord % this.partitionCount;
                  }

                  classWord /= this.partitionCount;
               }
            }

            for (int entry = 0; entry < classesPerWord; ++entry) {
               int classification = classifications[partition];
               int bookIndex = this.entryCodebooks[classification * 8 + pass];
               if (bookIndex >= 0) {
                  int start = this.minOffset + partition * this.multiplier;
                  VorbisCodebook book = BitReader.codebooks[bookIndex];
                  // The layout test is repeated for every partition but depends only on the setup,
                  // so one call never mixes layouts.
                  if (this.partitionBits == 0) {
                     int stride = this.multiplier / book.dimensions;

                     for (int step = 0; step < stride; ++step) {
                        float[] vector = book.decodeVector();

                        for (int dimension = 0; dimension < book.dimensions; ++dimension) {
                           output[start + step + dimension * stride] += vector[dimension];
                        }
                     }
                  } else {
                     int position = 0;

                     while (position < this.multiplier) {
                        float[] vector = book.decodeVector();

                        for (int dimension = 0; dimension < book.dimensions; ++dimension) {
                           output[start + position] += vector[dimension];
                           ++position;
                        }
                     }
                  }
               }

               if (++partition >= partitions) {
                  break;
               }
            }
         }
      }

   }

   /**
    * Same decode as the other three; it relies on BitReader.codebooks holding the class book and
    * every book named in entryCodebooks.
    */
   void decodeFloorFourth(float[] output, int length, boolean empty) {
      for (int index = 0; index < length; ++index) {
         output[index] = 0.0F;
      }

      if (empty) {
         return;
      }

      int classesPerWord = BitReader.codebooks[this.codebookIndex].dimensions;
      int partitions = (this.maxOffset - this.minOffset) / this.multiplier;
      int[] classifications = new int[partitions];

      for (int pass = 0; pass < 8; ++pass) {
         int partition = 0;

         while (partition < partitions) {
            if (pass == 0) {
               int classWord = BitReader.codebooks[this.codebookIndex].decodeScalar();

               for (int offset = classesPerWord - 1; offset >= 0; --offset) {
                  if (partition + offset < partitions) {
                     classifications[partition + offset] = classWord % this.partitionCount;
                  }

                  classWord /= this.partitionCount;
               }
            }

            for (int entry = 0; entry < classesPerWord; ++entry) {
               int classification = classifications[partition];
               int bookIndex = this.entryCodebooks[classification * 8 + pass];
               if (bookIndex >= 0) {
                  int start = this.minOffset + partition * this.multiplier;
                  VorbisCodebook book = BitReader.codebooks[bookIndex];
                  // Any remainder of multiplier divided by dimensions is left unwritten by the
                  // interleaved layout in each partition.
                  if (this.partitionBits == 0) {
                     int stride = this.multiplier / book.dimensions;

                     for (int step = 0; step < stride; ++step) {
                        float[] vector = book.decodeVector();

                        for (int dimension = 0; dimension < book.dimensions; ++dimension) {
                           output[start + step + dimension * stride] += vector[dimension];
                        }
                     }
                  } else {
                     int position = 0;

                     while (position < this.multiplier) {
                        float[] vector = book.decodeVector();

                        for (int dimension = 0; dimension < book.dimensions; ++dimension) {
                           output[start + position] += vector[dimension];
                           ++position;
                        }
                     }
                  }
               }

               if (++partition >= partitions) {
                  break;
               }
            }
         }
      }

   }
}
