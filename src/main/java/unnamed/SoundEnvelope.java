/*
 * A piecewise-linear envelope whose breakpoints are times and levels in the range 0 to 65535. They
 * are read from a Buffer as an unsigned-byte count followed by pairs of unsigned shorts. After a
 * reset, nextSample is called once per output sample with the total length max. At each breakpoint
 * it snaps to the stored level and computes a per-sample slope toward the next level in 15-bit
 * fixed point. The default constructor gives a ramp from 0 to 65535 over the whole length.
 */
package unnamed;

import net.runelite.rs.api.RSSoundEnvelope;

public class SoundEnvelope implements RSSoundEnvelope {

   int phase;
   int accumulator;
   int segmentCount;
   int[] segmentLevels;
   int segmentIndex;
   int slope;
   int startDelay;
   int[] segmentTimes;

   int attackTime;

   int elapsed;

   int segmentLength;

   SoundEnvelope() {
      this.segmentCount = 2;
      this.segmentTimes = new int[2];
      this.segmentLevels = new int[2];
      this.segmentTimes[0] = 0;
      this.segmentTimes[1] = '\uffff';
      this.segmentLevels[0] = 0;
      this.segmentLevels[1] = '\uffff';
   }

   final void readEnvelope(Buffer buffer) {
      // With a count of 0 both arrays are empty, and nextSample throws
      // ArrayIndexOutOfBoundsException on its first call.
      this.segmentCount = buffer.readUnsignedByte((byte) -95);
      this.segmentTimes = new int[this.segmentCount];
      this.segmentLevels = new int[this.segmentCount];

      for (int i = 0; i < this.segmentCount; ++i) {
         this.segmentTimes[i] = buffer.readUnsignedShort((byte) -25);
         this.segmentLevels[i] = buffer.readUnsignedShort((byte) -52);
      }

   }

   final void readSegments(Buffer buffer) {
      this.segmentCount = buffer.readUnsignedByte((byte) -23);
      this.segmentTimes = new int[this.segmentCount];
      this.segmentLevels = new int[this.segmentCount];

      for (int i = 0; i < this.segmentCount; ++i) {
         this.segmentTimes[i] = buffer.readUnsignedShort((byte) -36);
         this.segmentLevels[i] = buffer.readUnsignedShort((byte) -4);
      }

   }

   final void readParamsA(Buffer buffer) {
      // The stream order is fixed: one unsigned byte, two ints, then the breakpoint list as
      // readEnvelope reads it.
      this.startDelay = buffer.readUnsignedByte((byte) -44);
      this.attackTime = buffer.readInt((byte) -94);
      this.phase = buffer.readInt((byte) -67);
      this.readEnvelope(buffer);
   }

   final void resetTimer() {
      // Must run before the first nextSample of a new pass, because nextSample only moves forward
      // through the segments.
      this.segmentLength = 0;
      this.segmentIndex = 0;
      this.slope = 0;
      this.accumulator = 0;
      this.elapsed = 0;
   }

   final void readParamsB(Buffer buffer) {
      this.startDelay = buffer.readUnsignedByte((byte) -103);
      this.attackTime = buffer.readInt((byte) -44);
      this.phase = buffer.readInt((byte) -101);
      this.readEnvelope(buffer);
   }

   final void resetEnvelope() {
      this.segmentLength = 0;
      this.segmentIndex = 0;
      this.slope = 0;
      this.accumulator = 0;
      this.elapsed = 0;
   }

   final int nextSample(int max) {
      if (this.elapsed >= this.segmentLength) {
         // Entering a segment snaps the accumulator to the breakpoint level shifted left by 15, so
         // rounding drift from the integer slope never carries into the next segment.
         this.accumulator = this.segmentLevels[this.segmentIndex++] << 15;
         if (this.segmentIndex >= this.segmentCount) {
            // Past the last breakpoint the index stays on it, so the envelope holds the final
            // level.
            this.segmentIndex = this.segmentCount - 1;
         }

         // The breakpoint time is a fraction of max: time 32768 with max 1000 ends the segment at
         // sample 500.
         this.segmentLength = (int) ((double) this.segmentTimes[this.segmentIndex] / 65536.0D * (double) max);
         if (this.segmentLength > this.elapsed) {
            // A rise from level 0 to 65535 over 100 samples gives a slope of 2147450880 / 100 =
            // 21474508 per sample; 65535 shifted left by 15 still fits in an int. When the segment
            // end is not ahead of elapsed, slope keeps its old value.
            this.slope = ((this.segmentLevels[this.segmentIndex] << 15) - this.accumulator) / (this.segmentLength - this.elapsed);
         }
      }

      this.accumulator += this.slope;
      ++this.elapsed;
      // Returns the value from before this call's step, so the first sample of each segment equals
      // its breakpoint level exactly.
      return this.accumulator - this.slope >> 15;
   }

   final void resetState() {
      this.segmentLength = 0;
      this.segmentIndex = 0;
      this.slope = 0;
      this.accumulator = 0;
      this.elapsed = 0;
   }

   /**
    * Identical to nextSample and advances the same fields, so mixing calls to both moves one
    * envelope forward twice as fast.
    */
   final int nextSampleAlt(int max) {
      if (this.elapsed >= this.segmentLength) {
         this.accumulator = this.segmentLevels[this.segmentIndex++] << 15;
         if (this.segmentIndex >= this.segmentCount) {
            this.segmentIndex = this.segmentCount - 1;
         }

         this.segmentLength = (int) ((double) this.segmentTimes[this.segmentIndex] / 65536.0D * (double) max);
         if (this.segmentLength > this.elapsed) {
            this.slope = ((this.segmentLevels[this.segmentIndex] << 15) - this.accumulator) / (this.segmentLength - this.elapsed);
         }
      }

      this.accumulator += this.slope;
      ++this.elapsed;
      return this.accumulator - this.slope >> 15;
   }

   final void resetPosition() {
      this.segmentLength = 0;
      this.segmentIndex = 0;
      this.slope = 0;
      this.accumulator = 0;
      this.elapsed = 0;
   }
}
