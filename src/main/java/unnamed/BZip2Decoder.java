/*
 * Holds the working state of a decoder: input and output buffers, symbol tables, counters and
 * positions, kept together in one object. The constructor fixes the size limits and allocates most
 * working arrays. blockData, selectors, output and the static crcTable start as null.
 */
package unnamed;

import net.runelite.rs.api.RSBZip2State;

public final class BZip2Decoder implements RSBZip2State {
   byte[] inputBuffer;
   int[] byteCounts;
   final int maxAlphaSize;
   final int groupSizeLimit;
   final int symbolGroupCount;
   final int maxBlockSize;
   int blockSize;
   int runLength;
   int nextOut;
   byte[] blockData;
   int tableIndex;
   int groupIndex;
   byte[] blockTable;
   byte[] selectors;
   int origPointer;
   int bitCount;
   int crc;
   int writePos;
   int bitBuffer;
   int tableCount;
   int currentChar;
   byte currentByte;
   int repeatCount;
   int[] cumulativeCounts;
   static int[] crcTable;
   byte[] seqToUnseq;
   boolean[] inUse;
   boolean[] inUseGroup;
   final int numTables;
   int[] selectorBuffer;
   byte[][] lengths;
   int selectorIndex;
   byte[] outputBuffer;
   final int bufferLength;
   int[][] limit;
   int[][] base;
   int[][] perm;
   int[] minLens;
   int stateIndex;
   /** Where the decoded bytes go, and how many of them fit. */
   byte[] output;
   int outputLength;

   BZip2Decoder() {
      this.bufferLength = 4096;
      this.symbolGroupCount = 16;
      this.maxAlphaSize = 258;
      this.numTables = 6;
      this.groupSizeLimit = 50;
      this.maxBlockSize = 18002;
      this.runLength = 0;
      this.tableIndex = 0;
      this.byteCounts = new int[256];
      // This has one entry more than byteCounts, which has one entry per byte value.
      this.cumulativeCounts = new int[257];
      this.inUse = new boolean[256];
      this.inUseGroup = new boolean[16];
      this.seqToUnseq = new byte[256];
      this.inputBuffer = new byte[4096];
      this.selectorBuffer = new int[16];
      this.blockTable = new byte[18002];
      this.outputBuffer = new byte[18002];
      // The four 6×258 tables use literal sizes equal to numTables and maxAlphaSize, so changing
      // those fields alone does not resize them. The same holds for the 16-, 4096- and 18002-entry
      // arrays.
      this.lengths = new byte[6][258];
      this.limit = new int[6][258];
      this.base = new int[6][258];
      this.perm = new int[6][258];
      this.minLens = new int[6];
   }
}
