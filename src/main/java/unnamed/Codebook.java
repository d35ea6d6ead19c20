/*
 * Parses one Vorbis codebook from the bit stream that VorbisDecoder's static readers share, and
 * turns it into structures for decoding. The constructor reads the dimension count, the entry
 * count and each entry's codeword length, then builds a flat binary decode tree from those lengths
 * through buildDecodeTreeB. When the lookup type is above zero, it also unpacks one float vector
 * per entry. Later, the read methods take bits one at a time from the same stream and walk the
 * tree to an entry number; the vector variants return that entry's row of valueVectors. The tree
 * must exist before any read call, and valueVectors stays null for lookup type zero.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisCodebook;

public class Codebook implements RSVorbisCodebook {
   /**
    * Bit length of each entry's codeword, 1 to 32 as read from the header; 0 marks an entry with
    * no codeword, which is left out of the tree.
    */
   int[] codewordLengths;
   /**
    * Number of floats in each entry's value vector.
    */
   int dimensions;
   int entryCount;
   /**
    * Raw integers read for the lookup table; each one becomes multiplicand * delta + minimum
    * inside a vector.
    */
   int[] multiplicands;
   /**
    * One row per entry, each dimensions floats long; null when the lookup type is zero.
    */
   float[][] valueVectors;
   /**
    * Flat tree. A non-negative slot at an internal node is the index of its one-child, the
    * zero-child always sits at the next index, and a negative slot is a leaf holding ~entry.
    */
   int[] decodeTree;

   // assigns codewords from the lengths, then builds the flat decode tree
   void buildDecodeTreeA() {
      // Codeword of each entry, left-aligned so that its first bit is bit 31.
      int[] codewords = new int[this.entryCount];
      // nextCodes[n] is the next free left-aligned codeword of length n; index 0 is only ever
      // read, so it stays 0 and acts as the fallback once length 1 is used up.
      int[] nextCodes = new int[33];

      int entry;
      int length;
      int code;
      int depth;
      for(entry = 0; entry < this.entryCount; ++entry) {
         length = this.codewordLengths[entry];
         if(length != 0) {
            // Lowest bit a codeword of this length can occupy, e.g. 1 << 31 for length 1 and 1 <<
            // 30 for length 2.
            int lengthBit = 1 << 32 - length;
            code = nextCodes[length];
            codewords[entry] = code;
            // If the code just taken already ends in 1, both siblings at this length are used, so
            // the next free code of this length comes from the next free code one length shorter.
            if((code & lengthBit) != 0) {
               code = nextCodes[length - 1];
            } else {
               // Otherwise the sibling ending in 1 becomes the next free code of this length.
               code |= lengthBit;

               // Shorter lengths whose next free code equalled the taken prefix advance the same
               // way; the walk stops at the first one that differs or that already ends in 1.
               for(depth = length - 1; depth >= 1; --depth) {
                  int shorter = nextCodes[depth];
                  if(shorter != codewords[entry]) {
                     break;
                  }

                  int depthBit = 1 << 32 - depth;
                  if((shorter & depthBit) != 0) {
                     nextCodes[depth] = nextCodes[depth - 1];
                     break;
                  }

                  nextCodes[depth] = shorter | depthBit;
               }
            }

            nextCodes[length] = code;

            // Longer lengths that were waiting on the taken code continue from the new free code.
            // For lengths [1, 2, 2], entry 0 gets "0", then entries 1 and 2 get "10" and "11", and
            // nextCodes[1] falls back to nextCodes[0] once "1" is split.
            for(depth = length + 1; depth <= 32; ++depth) {
               if(nextCodes[depth] == codewords[entry]) {
                  nextCodes[depth] = code;
               }
            }
         }
      }

      // Starts at 8 slots and doubles whenever a node index runs past the end.
      this.decodeTree = new int[8];
      // First slot after the highest node used so far; a one-child link that is still unset is
      // pointed here.
      int nextFree = 0;

      for(entry = 0; entry < this.entryCount; ++entry) {
         length = this.codewordLengths[entry];
         if(length != 0) {
            code = codewords[entry];
            int node = 0;

            // Walks the codeword from its top bit: a 1 follows or creates the one-child link, and
            // a 0 steps to node + 1.
            for(int bit = 0; bit < length; ++bit) {
               int mask = Integer.MIN_VALUE >>> bit;
               if((code & mask) != 0) {
                  // A slot value of 0 means "no link yet"; it is never a real link target because
                  // node 0 is the root.
                  if(this.decodeTree[node] == 0) {
                     this.decodeTree[node] = nextFree;
                  }

                  node = this.decodeTree[node];
               } else {
                  ++node;
               }

               // Grows before the next access so that node stays inside the array.
               if(node >= this.decodeTree.length) {
                  int[] grown = new int[this.decodeTree.length * 2];

                  for(int copy = 0; copy < this.decodeTree.length; ++copy) {
                     grown[copy] = this.decodeTree[copy];
                  }

                  this.decodeTree = grown;
               }

               mask >>>= 1;
            }

            // Leaf marker: ~entry is negative for every entry index, which is how the readers tell
            // leaves from links. For lengths [1, 2, 2] the tree ends as [2, -1, 4, -2, -3, 0, 0,
            // 0].
            this.decodeTree[node] = ~entry;
            if(node >= nextFree) {
               nextFree = node + 1;
            }
         }
      }

   }

   /**
    * Reads the header fields in stream order; changing the read sequence would misalign every
    * later read from the shared stream.
    */
   Codebook() {
      byte syncBits = 24;
      // This 24-bit value is read only to move the stream forward and is not stored.
      VorbisDecoder.readBits(syncBits);
      this.dimensions = VorbisDecoder.readBits(16);
      this.entryCount = VorbisDecoder.readBits(24);
      this.codewordLengths = new int[this.entryCount];
      // Ordered flag set: lengths arrive as runs of rising length instead of one per entry.
      if(VorbisDecoder.readBit() != 0) {
         int entry = 0;
         byte lengthBits = 5;
         // Runs start at the 5-bit value plus 1, so at a length from 1 to 32.
         int length = VorbisDecoder.readBits(lengthBits) + 1;

         while(entry < this.entryCount) {
            // Each run count is read with the bit width BitUtil.bitLength gives for the entries
            // still unassigned. The length rises by one after every run, empty runs included.
            int countBits = BitUtil.bitLength(this.entryCount - entry);
            int count = VorbisDecoder.readBits(countBits);

            for(int i = 0; i < count; ++i) {
               this.codewordLengths[entry++] = length;
            }

            ++length;
         }
      } else {
         // Unordered form: each entry gets its own 5-bit length plus 1. With the sparse flag set,
         // a leading 0 bit marks the entry unused with length 0 instead.
         boolean sparse = VorbisDecoder.readBit() != 0;

         for(int entry = 0; entry < this.entryCount; ++entry) {
            if(sparse && VorbisDecoder.readBit() == 0) {
               this.codewordLengths[entry] = 0;
            } else {
               this.codewordLengths[entry] = VorbisDecoder.readBits(5) + 1;
            }
         }
      }

      // Only the lengths are needed here, and every decode read depends on the tree this builds.
      this.buildDecodeTreeB();
      int lookupType = VorbisDecoder.readBits(4);
      // Lookup type 0 leaves multiplicands and valueVectors null; type 1 takes the shared-value
      // branch, and any higher type takes the per-entry branch.
      if(lookupType > 0) {
         // Minimum and delta arrive as 32-bit packed values that VorbisDecoder.unpackFloat turns
         // into floats.
         float minimum = VorbisDecoder.unpackFloat(VorbisDecoder.readBits(32));
         float delta = VorbisDecoder.unpackFloat(VorbisDecoder.readBits(32));
         int valueBits = VorbisDecoder.readBits(4) + 1;
         boolean sequential = VorbisDecoder.readBit() != 0;
         int valueCount;
         if(lookupType == 1) {
            // Type 1 keeps one shared list of values. ceilRootD gives the largest count whose
            // dimensions-th power still fits within entryCount; for example, 9 entries of 2
            // dimensions give 3 values.
            valueCount = ceilRootD(this.entryCount, this.dimensions);
         } else {
            // Other types store one value per entry per dimension.
            valueCount = this.entryCount * this.dimensions;
         }

         this.multiplicands = new int[valueCount];

         for(int i = 0; i < valueCount; ++i) {
            this.multiplicands[i] = VorbisDecoder.readBits(valueBits);
         }

         this.valueVectors = new float[this.entryCount][this.dimensions];
         if(lookupType == 1) {
            for(int entry = 0; entry < this.entryCount; ++entry) {
               float last = 0.0F;
               int divisor = 1;

               for(int dimension = 0; dimension < this.dimensions; ++dimension) {
                  // Reads the entry number as digits in base valueCount, lowest digit first: with
                  // valueCount 3, entry 5 uses value 2 for dimension 0 and value 1 for dimension
                  // 1.
                  int index = entry / divisor % valueCount;
                  float value = (float)this.multiplicands[index] * delta + minimum + last;
                  this.valueVectors[entry][dimension] = value;
                  // With the sequential flag, each value adds the previous one in the same vector,
                  // so the row holds a running sum.
                  if(sequential) {
                     last = value;
                  }

                  divisor *= valueCount;
               }
            }
         } else {
            for(int entry = 0; entry < this.entryCount; ++entry) {
               float last = 0.0F;
               // This entry's values start at entry * dimensions in the flat list.
               int index = entry * this.dimensions;

               for(int dimension = 0; dimension < this.dimensions; ++dimension) {
                  float value = (float)this.multiplicands[index] * delta + minimum + last;
                  this.valueVectors[entry][dimension] = value;
                  if(sequential) {
                     last = value;
                  }

                  ++index;
               }
            }
         }
      }

   }

   /**
    * Same steps as buildDecodeTreeA. This copy is the one the constructor calls, so the codeword
    * rules and tree layout described there hold for every decode read.
    */
   void buildDecodeTreeB() {
      int[] codewords = new int[this.entryCount];
      int[] nextCodes = new int[33];

      int entry;
      int length;
      int code;
      int depth;
      for(entry = 0; entry < this.entryCount; ++entry) {
         length = this.codewordLengths[entry];
         if(length != 0) {
            int lengthBit = 1 << 32 - length;
            code = nextCodes[length];
            codewords[entry] = code;
            if((code & lengthBit) != 0) {
               code = nextCodes[length - 1];
            } else {
               code |= lengthBit;

               for(depth = length - 1; depth >= 1; --depth) {
                  int shorter = nextCodes[depth];
                  if(shorter != codewords[entry]) {
                     break;
                  }

                  int depthBit = 1 << 32 - depth;
                  if((shorter & depthBit) != 0) {
                     nextCodes[depth] = nextCodes[depth - 1];
                     break;
                  }

                  nextCodes[depth] = shorter | depthBit;
               }
            }

            nextCodes[length] = code;

            for(depth = length + 1; depth <= 32; ++depth) {
               if(nextCodes[depth] == codewords[entry]) {
                  nextCodes[depth] = code;
               }
            }
         }
      }

      this.decodeTree = new int[8];
      int nextFree = 0;

      for(entry = 0; entry < this.entryCount; ++entry) {
         length = this.codewordLengths[entry];
         if(length != 0) {
            code = codewords[entry];
            int node = 0;

            for(int bit = 0; bit < length; ++bit) {
               int mask = Integer.MIN_VALUE >>> bit;
               if((code & mask) != 0) {
                  if(this.decodeTree[node] == 0) {
                     this.decodeTree[node] = nextFree;
                  }

                  node = this.decodeTree[node];
               } else {
                  ++node;
               }

               if(node >= this.decodeTree.length) {
                  int[] grown = new int[this.decodeTree.length * 2];

                  for(int copy = 0; copy < this.decodeTree.length; ++copy) {
                     grown[copy] = this.decodeTree[copy];
                  }

                  this.decodeTree = grown;
               }

               mask >>>= 1;
            }

            this.decodeTree[node] = ~entry;
            if(node >= nextFree) {
               nextFree = node + 1;
            }
         }
      }

   }

   // walks the decode tree one bit at a time until a leaf is reached
   int readEntry() {
      // Leaves hold ~entry, so the loop stops on the first negative slot, and the return applies ~
      // again to recover the entry index.
      int node;
      for(node = 0; this.decodeTree[node] >= 0; node = VorbisDecoder.readBit() != 0?this.decodeTree[node]:node + 1) {
         ;
      }

      return ~this.decodeTree[node];
   }

   /**
    * Returns the stored row itself rather than a copy, so writing into it changes the codebook.
    * Only valid when the lookup type was above zero.
    */
   float[] readVector() {
      return this.valueVectors[this.readEntry()];
   }

   /**
    * Same tree walk as readEntry, returning the entry index without looking up a vector.
    */
   int readEntryIndex() {
      int node;
      for(node = 0; this.decodeTree[node] >= 0; node = VorbisDecoder.readBit() != 0?this.decodeTree[node]:node + 1) {
         ;
      }

      return ~this.decodeTree[node];
   }

   /**
    * Returns the largest r whose degree-th power is at most value. It starts one above the
    * truncated Math.pow estimate and steps down: value 9 with degree 2 tries 4 (16, too big), then
    * 3 (9), and returns 3.
    */
   static int ceilRootA(int value, int degree) {
      int root = (int)Math.pow((double)value, 1.0D / (double)degree) + 1;

      while(true) {
         int base = root;
         int exponent = degree;

         int power;
         // Square-and-multiply: each odd exponent bit multiplies base into power while base is
         // squared, and the last remaining bit is applied after the loop.
         for(power = 1; exponent > 1; exponent >>= 1) {
            if((exponent & 1) != 0) {
               power *= base;
            }

            base *= base;
         }

         if(exponent == 1) {
            power *= base;
         }

         if(power <= value) {
            return root;
         }

         --root;
      }
   }

   /**
    * Same computation as ceilRootA.
    */
   static int ceilRootB(int value, int degree) {
      int root = (int)Math.pow((double)value, 1.0D / (double)degree) + 1;

      while(true) {
         int base = root;
         int exponent = degree;

         int power;
         for(power = 1; exponent > 1; exponent >>= 1) {
            if((exponent & 1) != 0) {
               power *= base;
            }

            base *= base;
         }

         if(exponent == 1) {
            power *= base;
         }

         if(power <= value) {
            return root;
         }

         --root;
      }
   }

   /**
    * Same computation as ceilRootA.
    */
   static int ceilRootC(int value, int degree) {
      int root = (int)Math.pow((double)value, 1.0D / (double)degree) + 1;

      while(true) {
         int base = root;
         int exponent = degree;

         int power;
         for(power = 1; exponent > 1; exponent >>= 1) {
            if((exponent & 1) != 0) {
               power *= base;
            }

            base *= base;
         }

         if(exponent == 1) {
            power *= base;
         }

         if(power <= value) {
            return root;
         }

         --root;
      }
   }

   /**
    * Same steps as buildDecodeTreeA, rebuilding decodeTree from codewordLengths.
    */
   void buildDecodeTreeC() {
      int[] codewords = new int[this.entryCount];
      int[] nextCodes = new int[33];

      int entry;
      int length;
      int code;
      int depth;
      for(entry = 0; entry < this.entryCount; ++entry) {
         length = this.codewordLengths[entry];
         if(length != 0) {
            int lengthBit = 1 << 32 - length;
            code = nextCodes[length];
            codewords[entry] = code;
            if((code & lengthBit) != 0) {
               code = nextCodes[length - 1];
            } else {
               code |= lengthBit;

               for(depth = length - 1; depth >= 1; --depth) {
                  int shorter = nextCodes[depth];
                  if(shorter != codewords[entry]) {
                     break;
                  }

                  int depthBit = 1 << 32 - depth;
                  if((shorter & depthBit) != 0) {
                     nextCodes[depth] = nextCodes[depth - 1];
                     break;
                  }

                  nextCodes[depth] = shorter | depthBit;
               }
            }

            nextCodes[length] = code;

            for(depth = length + 1; depth <= 32; ++depth) {
               if(nextCodes[depth] == codewords[entry]) {
                  nextCodes[depth] = code;
               }
            }
         }
      }

      this.decodeTree = new int[8];
      int nextFree = 0;

      for(entry = 0; entry < this.entryCount; ++entry) {
         length = this.codewordLengths[entry];
         if(length != 0) {
            code = codewords[entry];
            int node = 0;

            for(int bit = 0; bit < length; ++bit) {
               int mask = Integer.MIN_VALUE >>> bit;
               if((code & mask) != 0) {
                  if(this.decodeTree[node] == 0) {
                     this.decodeTree[node] = nextFree;
                  }

                  node = this.decodeTree[node];
               } else {
                  ++node;
               }

               if(node >= this.decodeTree.length) {
                  int[] grown = new int[this.decodeTree.length * 2];

                  for(int copy = 0; copy < this.decodeTree.length; ++copy) {
                     grown[copy] = this.decodeTree[copy];
                  }

                  this.decodeTree = grown;
               }

               mask >>>= 1;
            }

            this.decodeTree[node] = ~entry;
            if(node >= nextFree) {
               nextFree = node + 1;
            }
         }
      }

   }

   /**
    * Same steps as buildDecodeTreeA, rebuilding decodeTree from codewordLengths.
    */
   void buildDecodeTreeD() {
      int[] codewords = new int[this.entryCount];
      int[] nextCodes = new int[33];

      int entry;
      int length;
      int code;
      int depth;
      for(entry = 0; entry < this.entryCount; ++entry) {
         length = this.codewordLengths[entry];
         if(length != 0) {
            int lengthBit = 1 << 32 - length;
            code = nextCodes[length];
            codewords[entry] = code;
            if((code & lengthBit) != 0) {
               code = nextCodes[length - 1];
            } else {
               code |= lengthBit;

               for(depth = length - 1; depth >= 1; --depth) {
                  int shorter = nextCodes[depth];
                  if(shorter != codewords[entry]) {
                     break;
                  }

                  int depthBit = 1 << 32 - depth;
                  if((shorter & depthBit) != 0) {
                     nextCodes[depth] = nextCodes[depth - 1];
                     break;
                  }

                  nextCodes[depth] = shorter | depthBit;
               }
            }

            nextCodes[length] = code;

            for(depth = length + 1; depth <= 32; ++depth) {
               if(nextCodes[depth] == codewords[entry]) {
                  nextCodes[depth] = code;
               }
            }
         }
      }

      this.decodeTree = new int[8];
      int nextFree = 0;

      for(entry = 0; entry < this.entryCount; ++entry) {
         length = this.codewordLengths[entry];
         if(length != 0) {
            code = codewords[entry];
            int node = 0;

            for(int bit = 0; bit < length; ++bit) {
               int mask = Integer.MIN_VALUE >>> bit;
               if((code & mask) != 0) {
                  if(this.decodeTree[node] == 0) {
                     this.decodeTree[node] = nextFree;
                  }

                  node = this.decodeTree[node];
               } else {
                  ++node;
               }

               if(node >= this.decodeTree.length) {
                  int[] grown = new int[this.decodeTree.length * 2];

                  for(int copy = 0; copy < this.decodeTree.length; ++copy) {
                     grown[copy] = this.decodeTree[copy];
                  }

                  this.decodeTree = grown;
               }

               mask >>>= 1;
            }

            this.decodeTree[node] = ~entry;
            if(node >= nextFree) {
               nextFree = node + 1;
            }
         }
      }

   }

   /**
    * Same walk as readEntry, returning the decoded entry index.
    */
   int readEntryLookup() {
      int node;
      for(node = 0; this.decodeTree[node] >= 0; node = VorbisDecoder.readBit() != 0?this.decodeTree[node]:node + 1) {
         ;
      }

      return ~this.decodeTree[node];
   }

   /**
    * Same as readVector: returns the stored row of the decoded entry, not a copy.
    */
   float[] readVectorAlt() {
      return this.valueVectors[this.readEntry()];
   }

   /**
    * Same as readVector: returns the stored row of the decoded entry, not a copy.
    */
   float[] readVectorB() {
      return this.valueVectors[this.readEntry()];
   }

   /**
    * Same computation as ceilRootA; this is the copy the constructor uses to size the type 1 value
    * list.
    */
   static int ceilRootD(int value, int degree) {
      int root = (int)Math.pow((double)value, 1.0D / (double)degree) + 1;

      while(true) {
         int base = root;
         int exponent = degree;

         int power;
         for(power = 1; exponent > 1; exponent >>= 1) {
            if((exponent & 1) != 0) {
               power *= base;
            }

            base *= base;
         }

         if(exponent == 1) {
            power *= base;
         }

         if(power <= value) {
            return root;
         }

         --root;
      }
   }

   /**
    * Same as readVector: returns the stored row of the decoded entry, not a copy.
    */
   float[] readVectorC() {
      return this.valueVectors[this.readEntry()];
   }
}
