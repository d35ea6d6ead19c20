/*
 * Decodes a sound sample stored as a list of packets of transform-coded blocks into signed 8-bit
 * PCM wrapped in a RawSound. A shared setup packet, fetched once from archive group 0 file 0,
 * fixes the two block sizes, precomputes transform tables for each size and fills static codebook,
 * floor, residue, mapping and mode arrays that every decoder instance relies on. Each instance
 * parses its own header (rate, length, channels, loop point) and splits the rest into packets.
 * decodePcm walks the packets in order: each is read through the static
 * least-significant-bit-first reader, turned back into time samples, windowed, overlap-added with
 * the previous block, then quantized into the byte buffer. The setup must be parsed before any
 * packet is decoded, and because the bit cursor and scratch block are static, one packet decode
 * must finish before another starts.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisSample;

/**
 * Each instance holds one sample's header fields, raw packets and the progress that lets decodePcm
 * resume; the setup tables, the bit reader and the scratch block are static and shared by all
 * instances.
 */
public class VorbisDecoder extends BaseNode implements RSVorbisSample
{

	/**
	 * Read from the header and passed unchanged to RawSound.
	 */
	int sampleRate;
	/**
	 * Byte index of the shared bit reader; advanced by the bit readers and reset by setBitstream.
	 */
	static int bytePos;
	/**
	 * Next bit inside bitData[bytePos], counted from the least significant bit; the readers keep
	 * it in 0..7.
	 */
	static int bitOffset;
	/**
	 * Built by the setup parser; the count is one more than an 8-bit field, so 1 to 256 entries.
	 */
	static Codebook[] residueSetups;
	/**
	 * Indexed by the per-mode value stored in floorClasses, not by the mode number itself.
	 */
	static VorbisMapping[] modeSetups;
	/**
	 * Per-mode flag: true selects longBlockSize, false shortBlockSize.
	 */
	static boolean[] blockFlags;
	/**
	 * Per-mode index into modeSetups; its length is the mode count, which also sets the bit width
	 * of the mode number read from each packet.
	 */
	static int[] floorClasses;
	/**
	 * Selected during a packet decode through a mapping's submapResidue entry at index
	 * couplingCount.
	 */
	static VorbisFloor[] floorSetups;
	/**
	 * Selected through a mapping's submapFloor entries, one per submap.
	 */
	static VorbisResidue[] residues;
	/**
	 * Only ever set to true in this class; the loader methods skip parsing once it is set.
	 */
	static boolean setupLoaded = false;
	/**
	 * Bit-reversal table built on the second setup pass, which uses longBlockSize; long blocks use
	 * it.
	 */
	static int[] bitReverseShort;
	/**
	 * Bit-reversal table built on the first setup pass, which uses shortBlockSize; short blocks
	 * use it.
	 */
	static int[] bitReverseLong;
	/**
	 * Scratch block of longBlockSize floats that each packet decode fills, transforms and windows;
	 * afterwards it is swapped with this instance's prevWindow.
	 */
	static float[] windowBuffer;
	/**
	 * Long-block twiddle pairs (cos, −sin of 4πi/N) from the second setup pass; selection below
	 * goes by pass, not by field name.
	 */
	static float[] windowShortA;
	/**
	 * Long-block rotation pairs (cos, sin of (2i+1)π/2N).
	 */
	static float[] windowShortB;
	/**
	 * Long-block odd twiddle pairs (cos, −sin of (4i+2)π/N).
	 */
	static float[] windowShortC;
	/**
	 * Short-block twiddle pairs from the first setup pass.
	 */
	static float[] windowLong;
	/**
	 * Short-block rotation pairs.
	 */
	static float[] windowLongCos;
	/**
	 * Short-block odd twiddle pairs.
	 */
	static float[] windowShortD;
	/**
	 * Set to 1 shifted by a 4-bit setup field, so a field of 8 gives 256.
	 */
	static int shortBlockSize;
	static int longBlockSize;
	/**
	 * Byte source of the shared bit reader; replaced by every setBitstream call.
	 */
	static byte[] bitData;
	/**
	 * Output length in bytes: pcmBuffer has exactly this size and decoded samples beyond it are
	 * dropped.
	 */
	int sampleCount;
	/**
	 * Next write position in pcmBuffer; carried across calls so a budget-limited decode can
	 * resume.
	 */
	int sampleOffset;
	/**
	 * Non-null while a decode is in progress; decodePcm resets all progress when it finds this
	 * null.
	 */
	byte[] pcmBuffer;
	/**
	 * Index of the next packet to decode.
	 */
	int packetIndex;
	/**
	 * Raw packet bytes split from the header by readHeader.
	 */
	byte[][] packets;
	/**
	 * Only stored and handed to RawSound.
	 */
	int channelCount;
	/**
	 * Stored non-negative; a negative header value is complemented and sets looping.
	 */
	int loopStart;
	boolean looping;
	/**
	 * Size of the block decoded last; 0 means none yet, so the next packet produces no output.
	 */
	int prevBlockSize;
	/**
	 * How many samples from the previous block's midpoint onward are added into the next output.
	 */
	int overlapLength;
	/**
	 * True when the previous block decoded as silent, so its tail is not added.
	 */
	boolean prevSilent;
	/**
	 * Previous windowed block, exchanged with windowBuffer after every packet; allocated with
	 * longBlockSize floats when a decode starts.
	 */
	float[] prevWindow;

	/**
	 * Only parses the header; packet decoding additionally needs the static setup, which
	 * readSample checks before constructing.
	 */
	VorbisDecoder(byte[] data) {
		readHeader(data);
	}

	// Vorbis packed float: 21-bit mantissa, 10-bit biased exponent, sign bit
	static float unpackFloat(int packed) {
		int mantissa = packed & 2097151;
		int sign = packed & Integer.MIN_VALUE;
		// Masking before the shift keeps the sign bit out, so the arithmetic shift gives an
		// exponent field in 0..1023.
		int exponent = (packed & 2145386496) >> 21;
		if(sign != 0) {
			mantissa = -mantissa;
		}

		// Result is ±mantissa × 2^(exponent − 788): an exponent field of 789 with mantissa 3 gives
		// 6.0, and a field of 788 returns the mantissa itself.
		return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
	}

	/**
	 * Same decoding as unpackFloat; for example sign bit set, exponent field 787 and mantissa 4
	 * give −2.0.
	 */
	static float unpackFloatAlt(int packed) {
		int mantissa = packed & 2097151;
		int sign = packed & Integer.MIN_VALUE;
		int exponent = (packed & 2145386496) >> 21;
		if(sign != 0) {
			mantissa = -mantissa;
		}

		return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
	}

	/**
	 * Same decoding as unpackFloat; a mantissa of 0 gives 0.0 whatever the exponent.
	 */
	static float unpackFloatVariant(int packed) {
		int mantissa = packed & 2097151;
		int sign = packed & Integer.MIN_VALUE;
		int exponent = (packed & 2145386496) >> 21;
		if(sign != 0) {
			mantissa = -mantissa;
		}

		return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
	}

   /**
    * Decodes one packet into windowBuffer and returns the samples made final by overlap-adding
    * with the previous block, or null when prevBlockSize is 0. The returned array has
    * (prevBlockSize + blockSize) / 4 entries. It reads and updates prevBlockSize, overlapLength,
    * prevSilent and prevWindow, so packets must be passed in order after a reset.
    */
   float[] decodePacketB(int packet)
   {
      // Every read below comes from this packet through the static reader.
      setBitstream(packets[packet], 0);
      // The first bit is read and discarded before the mode number.
      getBit();
      // The width comes from the mode count; the mode picks the block size here and the mapping
      // through floorClasses.
      int mode = readBits(BitUtil.floorLog2(floorClasses.length - 1));
      boolean blockLong = blockFlags[mode];
      int blockSize = blockLong ? longBlockSize : shortBlockSize;
      // window shape flags of the previous and the next block
      boolean prevLongFlag;
      boolean nextLongFlag;
      // Only long blocks carry the two neighbour flags; for a short block both stay false, and the
      // else branches below then use its full half block.
      if (blockLong)
      {
         prevLongFlag = getBit() != 0;
         nextLongFlag = getBit() != 0;
      }
      else
      {
         prevLongFlag = false;
         nextLongFlag = false;
      }
      int startStartMid;
      int startStartEndCount;
      int startStartEnd;
      // A long block after a short one rises over only shortBlockSize/2 samples centred on its
      // quarter point. With sizes 256 and 2048: start 448, end 576, count 128.
      if (blockLong && !prevLongFlag)
      {
         startStartMid = (blockSize >> 2) - (shortBlockSize >> 2);
         startStartEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         startStartEndCount = shortBlockSize >> 1;
      }
      else
      {
         // Otherwise the rise spans the whole first half, from 0 to blockSize/2.
         startStartEnd = blockSize >> 1;
         startStartMid = 0;
         startStartEndCount = blockSize >> 1;
      }
      int endStartMid;
      int endStartEnd;
      int endStartEndCount;
      // Mirror case before a short block: with 256 and 2048 the fall runs from 1472 to 1600 over
      // 128 samples, giving overlapLength 1600 − 1024 = 576.
      if (blockLong && !nextLongFlag)
      {
         endStartMid = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         endStartEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         endStartEndCount = shortBlockSize >> 1;
      }
      else
      {
         // Otherwise the fall spans the whole second half.
         endStartEnd = blockSize;
         endStartMid = blockSize >> 1;
         endStartEndCount = blockSize >> 1;
      }
      // The mode's stored index picks the mapping, which then names the floor and residues used
      // below.
      VorbisMapping vorbisMapping = modeSetups[floorClasses[mode]];
      boolean zero;
      {
         // A false result from the floor's decode marks the whole block as silent.
         int idx = vorbisMapping.couplingCount;
         int floorIndex = vorbisMapping.submapResidue[idx];
         VorbisFloor floorSetup = floorSetups[floorIndex];
         zero = !floorSetup.decode();
      }
      // Residues run for each submap even for a silent block, with the silence flag passed on,
      // each writing into the first half of windowBuffer.
      for (int i = 0; i < vorbisMapping.submapCount; i++)
      {
         int idx = vorbisMapping.submapFloor[i];
         residues[idx].decode(windowBuffer, blockSize >> 1, zero);
      }
      // The floor is applied to the half-block spectrum only when it decoded as non-silent.
      if (!zero)
      {
         int idx = vorbisMapping.couplingCount;
         int floorIndex = vorbisMapping.submapResidue[idx];
         VorbisFloor floorSetup = floorSetups[floorIndex];
        floorSetup.synthesize(windowBuffer, blockSize >> 1);
      }
      // A silent block only clears its upper half; the transform, the windows and its own
      // overlap-add contribution are all skipped.
      if (zero)
      {
         for (int i = blockSize >> 1; i < blockSize; i++)
        windowBuffer[i] = 0.0F;
      }
      else
      {
         // inverse MDCT
         int half = blockSize >> 1;
         int quarter = blockSize >> 2;
         int eighth = blockSize >> 3;
         float[] samples = windowBuffer;
         // Scales the half-block spectrum by 0.5 before the transform.
         for (int i = 0; i < half; i++)
         {
           samples[i] *= 0.5F;
         }
         // Fills the upper half with the negated mirror of the lower half, samples[N−1−i] =
         // −samples[i], because the first butterfly reads both ends.
         for (int i = half; i < blockSize; i++)
        samples[i] = -samples[blockSize - i - 1];
         float[] table0;
         // Long blocks take the second-pass tables and short blocks the first-pass ones; table0,
         // table1, table2 and bitReverse must all come from the same pass.
         if (blockLong)
           table0 = windowShortA;
         else
           table0 = windowLong;
         float[] table1;
         if (blockLong)
           table1 = windowShortB;
         else
           table1 = windowLongCos;
         float[] table2;
         if (blockLong)
           table2 = windowShortC;
         else
           table2 = windowShortD;
         int[] bitReverse;
         if (blockLong)
           bitReverse = bitReverseShort;
         else
           bitReverse = bitReverseLong;
         // First butterfly: differences of entries 4i and 4i+2 with their mirrors are rotated by
         // twiddle pair i and written back at the top end.
         for (int i = 0; i < quarter; i++)
         {
           float v0 = samples[i * 4] - samples[blockSize - i * 4 - 1];
           float v1 = samples[i * 4 + 2] - samples[blockSize - i * 4 - 3];
           float t0 = table0[i * 2];
           float t1 = table0[i * 2 + 1];
           samples[blockSize - i * 4 - 1] = v0 * t0 - v1 * t1;
           samples[blockSize - i * 4 - 3] = v0 * t1 + v1 * t0;
         }
         // Combines the two halves: sums stay in the upper half, and rotated differences go to the
         // lower half using twiddles taken backwards from the end of table0.
         for (int i = 0; i < eighth; i++)
         {
           float v0 = samples[half + 3 + i * 4];
           float v1 = samples[half + 1 + i * 4];
           float v2 = samples[i * 4 + 3];
           float v3 = samples[i * 4 + 1];
           samples[half + 3 + i * 4] = v0 + v2;
           samples[half + 1 + i * 4] = v1 + v3;
           float t0 = table0[half - 4 - i * 4];
           float t1 = table0[half - 3 - i * 4];
           samples[i * 4 + 3] = (v0 - v2) * t0 - (v1 - v3) * t1;
           samples[i * 4 + 1] = (v1 - v3) * t0 + (v0 - v2) * t1;
         }
        int steps=BitUtil.floorLog2(blockSize - 1);
         // Remaining butterfly passes: pass i has 2<<i groups of N>>(i+4) butterflies spaced step
         // apart, twiddle stride 8<<i, so each pass does N/8 butterflies; for N = 256, pass 0 is 2
         // groups of 16 with stride 8 and pass 1 is 4 groups of 8 with stride 16.
         for (int i = 0; i < steps-3; i++)
         {
           int step = blockSize >> (i + 2);
           int skip = 8 << i;
           for (int j = 0; j < (2 << i); j++)
           {
             int bound1 = blockSize - 2 * step * j;
             int bound2 = blockSize - step * (2 * j + 1);
             for (int k = 0; k < (blockSize >> (i + 4)); k++)
             {
               float v0 = samples[bound1 - 1 - k * 4];
               float v1 = samples[bound1 - 3 - k * 4];
               float v2 = samples[bound2 - 1 - k * 4];
               float v3 = samples[bound2 - 3 - k * 4];
               samples[bound1 - 1 - k * 4] = v0 + v2;
               samples[bound1 - 3 - k * 4] = v1 + v3;
               float t0 = table0[k * skip];
               float t1 = table0[k * skip + 1];
               samples[bound2 - 1 - k * 4] = (v0 - v2) * t0 - (v1 - v3) * t1;
               samples[bound2 - 3 - k * 4] = (v1 - v3) * t0 + (v0 - v2) * t1;
             }
           }
         }
         // Permutes the odd slots of each 8-float group by the bit-reversal table; the i < j test
         // swaps each pair once, and groups 0 and eighth−1 are not visited.
         for (int i = 1; i < eighth - 1; i++)
         {
           int j = bitReverse[i];
           if (i < j)
           {
             int ip = i * 8;
             int jp = j * 8;
             float temp = samples[ip + 1];
             samples[ip + 1] = samples[jp + 1];
             samples[jp + 1] = temp;
             temp = samples[ip + 3];
             samples[ip + 3] = samples[jp + 3];
             samples[jp + 3] = temp;
             temp = samples[ip + 5];
             samples[ip + 5] = samples[jp + 5];
             samples[jp + 5] = temp;
             temp = samples[ip + 7];
             samples[ip + 7] = samples[jp + 7];
             samples[jp + 7] = temp;
           }
         }
         // Compacts the odd entries into the first half; forward order works because source 2i+1
         // is never below target i.
         for (int i = 0; i < half; i++)
        samples[i] = samples[i * 2 + 1];
         // Spreads each group of four into the upper half, the first two downward from the top and
         // the other two downward from blockSize − quarter.
         for (int i = 0; i < eighth; i++)
         {
          samples[blockSize - 1 - i * 2] = samples[i * 4];
          samples[blockSize - 2 - i * 2] = samples[i * 4 + 1];
          samples[blockSize - quarter - 1 - i * 2] = samples[i * 4 + 2];
          samples[blockSize - quarter - 2 - i * 2] = samples[i * 4 + 3];
         }
         // Post-rotation by table2 pairs, pairing entries from the start and the end of the upper
         // half; the 0.5 factors average each pair of butterfly outputs.
         for (int i = 0; i < eighth; i++)
         {
           float t0 = table2[i * 2];
           float t1 = table2[i * 2 + 1];
           float v0 = samples[half + i * 2];
           float v1 = samples[half + i * 2 + 1];
           float v2 = samples[blockSize - 2 - i * 2];
           float v3 = samples[blockSize - 1 - i * 2];
           float u0 = t1 * (v0 - v2) + t0 * (v1 + v3);
           samples[half + i * 2] = (v0 + v2 + u0) * 0.5F;
           samples[blockSize - 2 - i * 2] = (v0 + v2 - u0) * 0.5F;
           float u1 = t1 * (v1 + v3) - t0 * (v0 - v2);
           samples[half + i * 2 + 1] = (v1 - v3 + u1) * 0.5F;
           samples[blockSize - 1 - i * 2] = (-v1 + v3 + u1) * 0.5F;
         }
         // Final rotation by table1 reads the upper half and writes the lower half from both ends
         // at once, so no input is overwritten before it is read.
         for (int i = 0; i < quarter; i++)
         {
          samples[i] = samples[i * 2 + half] * table1[i * 2] + samples[i * 2 + 1 + half] * table1[i * 2 + 1];
          samples[half - 1 - i] = samples[i * 2 + half] * table1[i * 2 + 1] - samples[i * 2 + 1 + half] * table1[i * 2];
         }
         // Unfolds the half-length result into a full block by its symmetries; each of these four
         // loops reads what the one before wrote, so their order must stay. This first one stores
         // the negated lower quarter as the top quarter.
         for (int i = 0; i < quarter; i++)
        samples[blockSize - quarter + i] = -samples[i];
         // Moves the second quarter down into the first.
         for (int i = 0; i < quarter; i++)
        samples[i] = samples[quarter + i];
         // Second quarter becomes the negated reverse of the values just moved.
         for (int i = 0; i < quarter; i++)
        samples[quarter + i] = -samples[quarter - i - 1];
         // Third quarter is the reverse of the top quarter written above.
         for (int i = 0; i < quarter; i++)
        samples[half + i] = samples[blockSize - i - 1];
         // Rising window on [startStartMid, startStartEnd): with x = (i − startStartMid +
         // 0.5)/count·π/2, each sample is scaled by sin(π/2·sin²x). Entries below startStartMid
         // stay untouched because the overlap-add starts there.
         for (int i = startStartMid; i < startStartEnd; i++)
         {
           float t0 = (float) Math.sin(((i - startStartMid) + 0.5) / startStartEndCount * 0.5 * 3.141592653589793);
           windowBuffer[i] *= (float) Math.sin(1.5707963267948966 * t0 * t0);
         }
         // The +π/2 turns the inner sine into cos x, so the gain falls from near 1 to near 0;
         // entries at or past endStartEnd are never read by the next overlap-add.
         for (int i = endStartMid; i < endStartEnd; i++)
         {
           float t0 = (float) Math.sin((i - endStartMid + 0.5) / endStartEndCount * 0.5 * 3.141592653589793 + 1.5707963267948966);
           windowBuffer[i] *= (float) Math.sin(1.5707963267948966 * t0 * t0);
         }
      }
      // overlap-add with the previous block
      float[] out = null;
      // No output until a previous block exists.
      if (prevBlockSize > 0)
      {
        // The output runs from the previous block's midpoint to this block's midpoint: 576 samples
        // for a 2048 block then a 256 block, 1024 for two 2048 blocks.
        out = new float[(prevBlockSize + blockSize) >> 2];
        if (!prevSilent)
        {
          // The previous tail, read from its midpoint, fills the first overlapLength outputs;
          // after a silent block they stay zero.
          for (int i = 0; i < overlapLength; i++)
          {
            int ip = (prevBlockSize >> 1) + i;
            out[i] += prevWindow[ip];
          }
        }
        if (!zero)
        {
          // This block's first half is placed so its midpoint lands at the end of out: in the
          // 2048-then-256 case, i = 0..127 goes to indices 448..575, the last 128 slots of the
          // previous tail.
          for (int i = startStartMid; i < (blockSize >> 1); i++)
          {
            int ip = out.length - (blockSize >> 1) + i;
            out[ip] += windowBuffer[i];
          }
        }
      }
      // The swap keeps this block as prevWindow and hands the old array back as scratch, so both
      // arrays must hold longBlockSize floats.
      float[] prev = prevWindow;
      prevWindow = windowBuffer;
      windowBuffer = prev;
      prevBlockSize = blockSize;
      // Samples this block will contribute to the next output, from its midpoint up to
      // endStartEnd.
      overlapLength = endStartEnd - (blockSize >> 1);
      prevSilent = zero;
      return out;
   }

   /**
    * Performs the same steps as decodePacketB on the same static and instance state, so calls to
    * either continue one packet sequence.
    */
   float[] decodeAudioPacket(int packet)
   {
      setBitstream(packets[packet], 0);
      getBit();
      int mode = readBits(BitUtil.floorLog2(floorClasses.length - 1));
      boolean blockLong = blockFlags[mode];
      int blockSize = blockLong ? longBlockSize : shortBlockSize;
      // window shape flags of the previous and the next block
      boolean prevLongFlag;
      boolean nextLongFlag;
      if (blockLong)
      {
         prevLongFlag = getBit() != 0;
         nextLongFlag = getBit() != 0;
      }
      else
      {
         prevLongFlag = false;
         nextLongFlag = false;
      }
      int startStartMid;
      int startStartEndCount;
      int startStartEnd;
      // With sizes 128 and 1024, a long block after a short one rises from 224 to 288 over 64
      // samples.
      if (blockLong && !prevLongFlag)
      {
         startStartMid = (blockSize >> 2) - (shortBlockSize >> 2);
         startStartEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         startStartEndCount = shortBlockSize >> 1;
      }
      else
      {
         startStartEnd = blockSize >> 1;
         startStartMid = 0;
         startStartEndCount = blockSize >> 1;
      }
      int endStartMid;
      int endStartEnd;
      int endStartEndCount;
      // With 128 and 1024 before a short block, the fall runs from 736 to 800, leaving
      // overlapLength 288, which equals the next output length (1024 + 128) / 4.
      if (blockLong && !nextLongFlag)
      {
         endStartMid = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         endStartEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         endStartEndCount = shortBlockSize >> 1;
      }
      else
      {
         endStartEnd = blockSize;
         endStartMid = blockSize >> 1;
         endStartEndCount = blockSize >> 1;
      }
      VorbisMapping vorbisMapping = modeSetups[floorClasses[mode]];
      boolean zero;
      {
         int idx = vorbisMapping.couplingCount;
         int floorIndex = vorbisMapping.submapResidue[idx];
         VorbisFloor floorSetup = floorSetups[floorIndex];
         // A false floor decode sets zero, which later skips the floor synthesis, the transform
         // and this block's overlap contribution.
         zero = !floorSetup.decode();
      }
      for (int i = 0; i < vorbisMapping.submapCount; i++)
      {
         int idx = vorbisMapping.submapFloor[i];
         residues[idx].decode(windowBuffer, blockSize >> 1, zero);
      }
      if (!zero)
      {
         int idx = vorbisMapping.couplingCount;
         int floorIndex = vorbisMapping.submapResidue[idx];
         VorbisFloor floorSetup = floorSetups[floorIndex];
        floorSetup.synthesize(windowBuffer, blockSize >> 1);
      }
      if (zero)
      {
         // Clearing the upper half leaves no tail; the next packet also skips it because
         // prevSilent is set.
         for (int i = blockSize >> 1; i < blockSize; i++)
        windowBuffer[i] = 0.0F;
      }
      else
      {
         // inverse MDCT
         int half = blockSize >> 1;
         int quarter = blockSize >> 2;
         int eighth = blockSize >> 3;
         float[] samples = windowBuffer;
         for (int i = 0; i < half; i++)
         {
           samples[i] *= 0.5F;
         }
         for (int i = half; i < blockSize; i++)
        samples[i] = -samples[blockSize - i - 1];
         float[] table0;
         if (blockLong)
           table0 = windowShortA;
         else
           table0 = windowLong;
         float[] table1;
         if (blockLong)
           table1 = windowShortB;
         else
           table1 = windowLongCos;
         float[] table2;
         if (blockLong)
           table2 = windowShortC;
         else
           table2 = windowShortD;
         int[] bitReverse;
         if (blockLong)
           bitReverse = bitReverseShort;
         else
           bitReverse = bitReverseLong;
         // From here to the windows the transform matches decodePacketB step for step, and it
         // relies on the same table selection by block flag.
         for (int i = 0; i < quarter; i++)
         {
           float v0 = samples[i * 4] - samples[blockSize - i * 4 - 1];
           float v1 = samples[i * 4 + 2] - samples[blockSize - i * 4 - 3];
           float t0 = table0[i * 2];
           float t1 = table0[i * 2 + 1];
           samples[blockSize - i * 4 - 1] = v0 * t0 - v1 * t1;
           samples[blockSize - i * 4 - 3] = v0 * t1 + v1 * t0;
         }
         for (int i = 0; i < eighth; i++)
         {
           float v0 = samples[half + 3 + i * 4];
           float v1 = samples[half + 1 + i * 4];
           float v2 = samples[i * 4 + 3];
           float v3 = samples[i * 4 + 1];
           samples[half + 3 + i * 4] = v0 + v2;
           samples[half + 1 + i * 4] = v1 + v3;
           float t0 = table0[half - 4 - i * 4];
           float t1 = table0[half - 3 - i * 4];
           samples[i * 4 + 3] = (v0 - v2) * t0 - (v1 - v3) * t1;
           samples[i * 4 + 1] = (v1 - v3) * t0 + (v0 - v2) * t1;
         }
        int steps=BitUtil.floorLog2(blockSize - 1);
         for (int i = 0; i < steps-3; i++)
         {
           int step = blockSize >> (i + 2);
           int skip = 8 << i;
           for (int j = 0; j < (2 << i); j++)
           {
             int bound1 = blockSize - 2 * step * j;
             int bound2 = blockSize - step * (2 * j + 1);
             for (int k = 0; k < (blockSize >> (i + 4)); k++)
             {
               float v0 = samples[bound1 - 1 - k * 4];
               float v1 = samples[bound1 - 3 - k * 4];
               float v2 = samples[bound2 - 1 - k * 4];
               float v3 = samples[bound2 - 3 - k * 4];
               samples[bound1 - 1 - k * 4] = v0 + v2;
               samples[bound1 - 3 - k * 4] = v1 + v3;
               float t0 = table0[k * skip];
               float t1 = table0[k * skip + 1];
               samples[bound2 - 1 - k * 4] = (v0 - v2) * t0 - (v1 - v3) * t1;
               samples[bound2 - 3 - k * 4] = (v1 - v3) * t0 + (v0 - v2) * t1;
             }
           }
         }
         // Each pair (i, bitReverse[i]) is swapped once by the i < j test.
         for (int i = 1; i < eighth - 1; i++)
         {
           int j = bitReverse[i];
           if (i < j)
           {
             int ip = i * 8;
             int jp = j * 8;
             float temp = samples[ip + 1];
             samples[ip + 1] = samples[jp + 1];
             samples[jp + 1] = temp;
             temp = samples[ip + 3];
             samples[ip + 3] = samples[jp + 3];
             samples[jp + 3] = temp;
             temp = samples[ip + 5];
             samples[ip + 5] = samples[jp + 5];
             samples[jp + 5] = temp;
             temp = samples[ip + 7];
             samples[ip + 7] = samples[jp + 7];
             samples[jp + 7] = temp;
           }
         }
         for (int i = 0; i < half; i++)
        samples[i] = samples[i * 2 + 1];
         for (int i = 0; i < eighth; i++)
         {
          samples[blockSize - 1 - i * 2] = samples[i * 4];
          samples[blockSize - 2 - i * 2] = samples[i * 4 + 1];
          samples[blockSize - quarter - 1 - i * 2] = samples[i * 4 + 2];
          samples[blockSize - quarter - 2 - i * 2] = samples[i * 4 + 3];
         }
         for (int i = 0; i < eighth; i++)
         {
           float t0 = table2[i * 2];
           float t1 = table2[i * 2 + 1];
           float v0 = samples[half + i * 2];
           float v1 = samples[half + i * 2 + 1];
           float v2 = samples[blockSize - 2 - i * 2];
           float v3 = samples[blockSize - 1 - i * 2];
           float u0 = t1 * (v0 - v2) + t0 * (v1 + v3);
           samples[half + i * 2] = (v0 + v2 + u0) * 0.5F;
           samples[blockSize - 2 - i * 2] = (v0 + v2 - u0) * 0.5F;
           float u1 = t1 * (v1 + v3) - t0 * (v0 - v2);
           samples[half + i * 2 + 1] = (v1 - v3 + u1) * 0.5F;
           samples[blockSize - 1 - i * 2] = (-v1 + v3 + u1) * 0.5F;
         }
         for (int i = 0; i < quarter; i++)
         {
          samples[i] = samples[i * 2 + half] * table1[i * 2] + samples[i * 2 + 1 + half] * table1[i * 2 + 1];
          samples[half - 1 - i] = samples[i * 2 + half] * table1[i * 2 + 1] - samples[i * 2 + 1 + half] * table1[i * 2];
         }
         for (int i = 0; i < quarter; i++)
        samples[blockSize - quarter + i] = -samples[i];
         for (int i = 0; i < quarter; i++)
        samples[i] = samples[quarter + i];
         for (int i = 0; i < quarter; i++)
        samples[quarter + i] = -samples[quarter - i - 1];
         for (int i = 0; i < quarter; i++)
        samples[half + i] = samples[blockSize - i - 1];
         for (int i = startStartMid; i < startStartEnd; i++)
         {
           float t0 = (float) Math.sin(((i - startStartMid) + 0.5) / startStartEndCount * 0.5 * 3.141592653589793);
           windowBuffer[i] *= (float) Math.sin(1.5707963267948966 * t0 * t0);
         }
         for (int i = endStartMid; i < endStartEnd; i++)
         {
           float t0 = (float) Math.sin((i - endStartMid + 0.5) / endStartEndCount * 0.5 * 3.141592653589793 + 1.5707963267948966);
           windowBuffer[i] *= (float) Math.sin(1.5707963267948966 * t0 * t0);
         }
      }
      // overlap-add with the previous block
      float[] out = null;
      if (prevBlockSize > 0)
      {
        // For two short blocks of 256 this is 128 samples, the same as overlapLength for a short
        // block.
        out = new float[(prevBlockSize + blockSize) >> 2];
        if (!prevSilent)
        {
          for (int i = 0; i < overlapLength; i++)
          {
            int ip = (prevBlockSize >> 1) + i;
            out[i] += prevWindow[ip];
          }
        }
        if (!zero)
        {
          for (int i = startStartMid; i < (blockSize >> 1); i++)
          {
            int ip = out.length - (blockSize >> 1) + i;
            out[ip] += windowBuffer[i];
          }
        }
      }
      float[] prev = prevWindow;
      prevWindow = windowBuffer;
      windowBuffer = prev;
      prevBlockSize = blockSize;
      // A short block always ends at blockSize, so its overlapLength is half its size.
      overlapLength = endStartEnd - (blockSize >> 1);
      prevSilent = zero;
      return out;
   }

	/**
	 * Points the shared reader at data from the given byte offset with bit 0 next; each packet and
	 * setup parse starts here.
	 */
	static void setBitstream(byte[] data, int offset) {
		bitData = data;
		bytePos = offset;
		bitOffset = 0;
	}

	/**
	 * Returns bits least significant first; after the eighth bit of a byte, bitOffset >> 3 is 1,
	 * so bytePos advances and the mask wraps bitOffset to 0. Reading past the end of bitData
	 * throws ArrayIndexOutOfBoundsException.
	 */
	static int getBit() {
		int bit = bitData[bytePos] >> bitOffset & 1;
		++bitOffset;
		bytePos += bitOffset >> 3;
		bitOffset &= 7;
		return bit;
	}

	/**
	 * Same single-bit read as getBit.
	 */
	static int readBit() {
		int bit = bitData[bytePos] >> bitOffset & 1;
		++bitOffset;
		bytePos += bitOffset >> 3;
		bitOffset &= 7;
		return bit;
	}

	/**
	 * Assembles amount bits across byte boundaries, earlier bits in lower positions. Example:
	 * bitOffset 5 and amount 6 take the top 3 bits of the current byte as bits 0–2, then the low 3
	 * bits of the next byte as bits 3–5, leaving bitOffset 3. An amount of 0 returns 0 without
	 * moving.
	 */
	static int readBits(int amount) {
		int value = 0;
		int numBitsRead = 0;

		while (amount >= 8 - bitOffset) {
			int numBits = 8 - bitOffset;
			// The mask after the shift drops the sign extension that the signed byte brings.
			value |= (bitData[bytePos] >> bitOffset & (1 << numBits) - 1) << numBitsRead;
			bitOffset = 0;
			++bytePos;
			numBitsRead += numBits;
			amount -= numBits;
		}

		if (amount > 0) {
			// Fewer bits remain than the current byte has left, so bytePos stays put and only
			// bitOffset moves.
			value |= (bitData[bytePos] >> bitOffset & (1 << amount) - 1) << numBitsRead;
			bitOffset += amount;
		}

		return value;
	}

	/**
	 * Parses the shared setup into the static fields: two block-size exponents, transform tables
	 * for both sizes, then counted lists of codebooks, skipped time entries, floors, residues,
	 * mappings and modes. The objects are constructed in that order while the static reader sits
	 * just after each count.
	 */
	static void parseSetup(byte[] data) {
		setBitstream(data, 0);
		// A 4-bit field of 8 gives 256, and 11 gives 2048.
		shortBlockSize = 1 << readBits(4);
		longBlockSize = 1 << readBits(4);
		// Sized for the long block so either block size fits.
		windowBuffer = new float[longBlockSize];
		// Pass 0 builds the short-block tables and pass 1 the long-block tables.
		for (int pass = 0; pass < 2; ++pass) {
			int blockSize = pass != 0 ? longBlockSize : shortBlockSize;
			int half = blockSize >> 1;
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] twiddles = new float[half];
			// Pair i holds cos and −sin of 4πi/N; quarter pairs fill the half-length array.
			for (int i = 0; i < quarter; ++i) {
				twiddles[2 * i] = (float) Math
						.cos((double) (4 * i) * Math.PI / (double) blockSize);
				twiddles[2 * i + 1] = -((float) Math
						.sin((double) (4 * i) * Math.PI / (double) blockSize));
			}
			float[] rotations = new float[half];
			// Pair i holds cos and sin of (2i+1)π/(2N).
			for (int i = 0; i < quarter; ++i) {
				rotations[2 * i] = (float) Math
						.cos((double) (2 * i + 1) * Math.PI
								/ (double) (2 * blockSize));
				rotations[2 * i + 1] = (float) Math
						.sin((double) (2 * i + 1) * Math.PI
								/ (double) (2 * blockSize));
			}
			float[] oddTwiddles = new float[quarter];
			// Pair i holds cos and −sin of (4i+2)π/N; eighth pairs fill the quarter-length array.
			for (int i = 0; i < eighth; ++i) {
				oddTwiddles[2 * i] = (float) Math
						.cos((double) (4 * i + 2) * Math.PI / (double) blockSize);
				oddTwiddles[2 * i + 1] = -((float) Math.sin((double) (4 * i
						+ 2)
						* Math.PI / (double) blockSize));
			}
			int[] bitReverse = new int[eighth];
			int bits = BitUtil.floorLog2(eighth - 1);
			// The loop reuses eighth as its counter once the array length has been fixed from it.
			for (eighth = 0; eighth < bitReverse.length; ++eighth) {
				bitReverse[eighth] = BitUtil.reverseBits(eighth, bits);
			}
			// The second pass fills the windowShort* fields and bitReverseShort, the first pass
			// the windowLong* fields, windowShortD and bitReverseLong.
			if (pass != 0) {
				windowShortA = twiddles;
				windowShortB = rotations;
				windowShortC = oddTwiddles;
				bitReverseShort = bitReverse;
			} else {
				windowLong = twiddles;
				windowLongCos = rotations;
				windowShortD = oddTwiddles;
				bitReverseLong = bitReverse;
			}
		}
		// Count is the 8-bit field plus one, so a field of 0 still yields one codebook.
		int codebookCount = readBits(8) + 1;
		residueSetups = new Codebook[codebookCount];
		for (int i = 0; i < codebookCount; ++i)
			residueSetups[i] = new Codebook();
		// time domain transforms, unused
		int timeCount = readBits(6) + 1;
		// Because the count is field plus one, at least one 16-bit value is always skipped.
		for (int i = 0; i < timeCount; ++i)
			readBits(16);
		// Floor, residue, mapping and mode counts each come from a 6-bit field plus one, so 1 to
		// 64.
		int floorCount = readBits(6) + 1;
		floorSetups = new VorbisFloor[floorCount];
		for (int i = 0; i < floorCount; ++i)
			floorSetups[i] = new VorbisFloor();
		int residueCount = readBits(6) + 1;
		residues = new VorbisResidue[residueCount];
		for (int i = 0; i < residueCount; ++i)
			residues[i] = new VorbisResidue();
		int mappingCount = readBits(6) + 1;
		modeSetups = new VorbisMapping[mappingCount];
		for (int i = 0; i < mappingCount; ++i)
			modeSetups[i] = new VorbisMapping();
		int modeCount = readBits(6) + 1;
		blockFlags = new boolean[modeCount];
		floorClasses = new int[modeCount];
		// Per mode: a 1-bit block flag, two 16-bit fields skipped, and an 8-bit index into
		// modeSetups.
		for (int i = 0; i < modeCount; ++i) {
			blockFlags[i] = getBit() != 0;
			readBits(16);
			readBits(16);
			floorClasses[i] = readBits(8);
		}
	}

	/**
	 * Same parse as parseSetup, with the same static results.
	 */
	static void decodeSetup(byte[] data) {
		setBitstream(data, 0);
		shortBlockSize = 1 << readBits(4);
		longBlockSize = 1 << readBits(4);
		windowBuffer = new float[longBlockSize];
		for (int pass = 0; pass < 2; ++pass) {
			int blockSize = pass != 0 ? longBlockSize : shortBlockSize;
			int half = blockSize >> 1;
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] twiddles = new float[half];
			for (int i = 0; i < quarter; ++i) {
				twiddles[2 * i] = (float) Math
						.cos((double) (4 * i) * Math.PI / (double) blockSize);
				twiddles[2 * i + 1] = -((float) Math
						.sin((double) (4 * i) * Math.PI / (double) blockSize));
			}
			float[] rotations = new float[half];
			for (int i = 0; i < quarter; ++i) {
				rotations[2 * i] = (float) Math
						.cos((double) (2 * i + 1) * Math.PI
								/ (double) (2 * blockSize));
				rotations[2 * i + 1] = (float) Math
						.sin((double) (2 * i + 1) * Math.PI
								/ (double) (2 * blockSize));
			}
			float[] oddTwiddles = new float[quarter];
			for (int i = 0; i < eighth; ++i) {
				oddTwiddles[2 * i] = (float) Math
						.cos((double) (4 * i + 2) * Math.PI / (double) blockSize);
				oddTwiddles[2 * i + 1] = -((float) Math.sin((double) (4 * i
						+ 2)
						* Math.PI / (double) blockSize));
			}
			int[] bitReverse = new int[eighth];
			int bits = BitUtil.floorLog2(eighth - 1);
			for (eighth = 0; eighth < bitReverse.length; ++eighth) {
				bitReverse[eighth] = BitUtil.reverseBits(eighth, bits);
			}
			if (pass != 0) {
				windowShortA = twiddles;
				windowShortB = rotations;
				windowShortC = oddTwiddles;
				bitReverseShort = bitReverse;
			} else {
				windowLong = twiddles;
				windowLongCos = rotations;
				windowShortD = oddTwiddles;
				bitReverseLong = bitReverse;
			}
		}
		int codebookCount = readBits(8) + 1;
		residueSetups = new Codebook[codebookCount];
		for (int i = 0; i < codebookCount; ++i)
			residueSetups[i] = new Codebook();
		// time domain transforms, unused
		int timeCount = readBits(6) + 1;
		for (int i = 0; i < timeCount; ++i)
			readBits(16);
		int floorCount = readBits(6) + 1;
		floorSetups = new VorbisFloor[floorCount];
		for (int i = 0; i < floorCount; ++i)
			floorSetups[i] = new VorbisFloor();
		int residueCount = readBits(6) + 1;
		residues = new VorbisResidue[residueCount];
		for (int i = 0; i < residueCount; ++i)
			residues[i] = new VorbisResidue();
		int mappingCount = readBits(6) + 1;
		modeSetups = new VorbisMapping[mappingCount];
		for (int i = 0; i < mappingCount; ++i)
			modeSetups[i] = new VorbisMapping();
		int modeCount = readBits(6) + 1;
		blockFlags = new boolean[modeCount];
		floorClasses = new int[modeCount];
		for (int i = 0; i < modeCount; ++i) {
			blockFlags[i] = getBit() != 0;
			readBits(16);
			readBits(16);
			floorClasses[i] = readBits(8);
		}
	}

	/**
	 * Same parse as parseSetup.
	 */
	static void readSetup(byte[] data) {
		setBitstream(data, 0);
		shortBlockSize = 1 << readBits(4);
		longBlockSize = 1 << readBits(4);
		windowBuffer = new float[longBlockSize];
		for (int pass = 0; pass < 2; ++pass) {
			int blockSize = pass != 0 ? longBlockSize : shortBlockSize;
			int half = blockSize >> 1;
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] twiddles = new float[half];
			for (int i = 0; i < quarter; ++i) {
				twiddles[2 * i] = (float) Math
						.cos((double) (4 * i) * Math.PI / (double) blockSize);
				twiddles[2 * i + 1] = -((float) Math
						.sin((double) (4 * i) * Math.PI / (double) blockSize));
			}
			float[] rotations = new float[half];
			for (int i = 0; i < quarter; ++i) {
				rotations[2 * i] = (float) Math
						.cos((double) (2 * i + 1) * Math.PI
								/ (double) (2 * blockSize));
				rotations[2 * i + 1] = (float) Math
						.sin((double) (2 * i + 1) * Math.PI
								/ (double) (2 * blockSize));
			}
			float[] oddTwiddles = new float[quarter];
			for (int i = 0; i < eighth; ++i) {
				oddTwiddles[2 * i] = (float) Math
						.cos((double) (4 * i + 2) * Math.PI / (double) blockSize);
				oddTwiddles[2 * i + 1] = -((float) Math.sin((double) (4 * i
						+ 2)
						* Math.PI / (double) blockSize));
			}
			int[] bitReverse = new int[eighth];
			int bits = BitUtil.floorLog2(eighth - 1);
			for (eighth = 0; eighth < bitReverse.length; ++eighth) {
				bitReverse[eighth] = BitUtil.reverseBits(eighth, bits);
			}
			if (pass != 0) {
				windowShortA = twiddles;
				windowShortB = rotations;
				windowShortC = oddTwiddles;
				bitReverseShort = bitReverse;
			} else {
				windowLong = twiddles;
				windowLongCos = rotations;
				windowShortD = oddTwiddles;
				bitReverseLong = bitReverse;
			}
		}
		int codebookCount = readBits(8) + 1;
		residueSetups = new Codebook[codebookCount];
		for (int i = 0; i < codebookCount; ++i)
			residueSetups[i] = new Codebook();
		// time domain transforms, unused
		int timeCount = readBits(6) + 1;
		for (int i = 0; i < timeCount; ++i)
			readBits(16);
		int floorCount = readBits(6) + 1;
		floorSetups = new VorbisFloor[floorCount];
		for (int i = 0; i < floorCount; ++i)
			floorSetups[i] = new VorbisFloor();
		int residueCount = readBits(6) + 1;
		residues = new VorbisResidue[residueCount];
		for (int i = 0; i < residueCount; ++i)
			residues[i] = new VorbisResidue();
		int mappingCount = readBits(6) + 1;
		modeSetups = new VorbisMapping[mappingCount];
		for (int i = 0; i < mappingCount; ++i)
			modeSetups[i] = new VorbisMapping();
		int modeCount = readBits(6) + 1;
		blockFlags = new boolean[modeCount];
		floorClasses = new int[modeCount];
		for (int i = 0; i < modeCount; ++i) {
			blockFlags[i] = getBit() != 0;
			readBits(16);
			readBits(16);
			floorClasses[i] = readBits(8);
		}
	}

	/**
	 * Same parse as parseSetup.
	 */
	static void loadSetup(byte[] data) {
		setBitstream(data, 0);
		shortBlockSize = 1 << readBits(4);
		longBlockSize = 1 << readBits(4);
		windowBuffer = new float[longBlockSize];
		for (int pass = 0; pass < 2; ++pass) {
			int blockSize = pass != 0 ? longBlockSize : shortBlockSize;
			int half = blockSize >> 1;
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] twiddles = new float[half];
			for (int i = 0; i < quarter; ++i) {
				twiddles[2 * i] = (float) Math
						.cos((double) (4 * i) * Math.PI / (double) blockSize);
				twiddles[2 * i + 1] = -((float) Math
						.sin((double) (4 * i) * Math.PI / (double) blockSize));
			}
			float[] rotations = new float[half];
			for (int i = 0; i < quarter; ++i) {
				rotations[2 * i] = (float) Math
						.cos((double) (2 * i + 1) * Math.PI
								/ (double) (2 * blockSize));
				rotations[2 * i + 1] = (float) Math
						.sin((double) (2 * i + 1) * Math.PI
								/ (double) (2 * blockSize));
			}
			float[] oddTwiddles = new float[quarter];
			for (int i = 0; i < eighth; ++i) {
				oddTwiddles[2 * i] = (float) Math
						.cos((double) (4 * i + 2) * Math.PI / (double) blockSize);
				oddTwiddles[2 * i + 1] = -((float) Math.sin((double) (4 * i
						+ 2)
						* Math.PI / (double) blockSize));
			}
			int[] bitReverse = new int[eighth];
			int bits = BitUtil.floorLog2(eighth - 1);
			for (eighth = 0; eighth < bitReverse.length; ++eighth) {
				bitReverse[eighth] = BitUtil.reverseBits(eighth, bits);
			}
			if (pass != 0) {
				windowShortA = twiddles;
				windowShortB = rotations;
				windowShortC = oddTwiddles;
				bitReverseShort = bitReverse;
			} else {
				windowLong = twiddles;
				windowLongCos = rotations;
				windowShortD = oddTwiddles;
				bitReverseLong = bitReverse;
			}
		}
		int codebookCount = readBits(8) + 1;
		residueSetups = new Codebook[codebookCount];
		for (int i = 0; i < codebookCount; ++i)
			residueSetups[i] = new Codebook();
		// time domain transforms, unused
		int timeCount = readBits(6) + 1;
		for (int i = 0; i < timeCount; ++i)
			readBits(16);
		int floorCount = readBits(6) + 1;
		floorSetups = new VorbisFloor[floorCount];
		for (int i = 0; i < floorCount; ++i)
			floorSetups[i] = new VorbisFloor();
		int residueCount = readBits(6) + 1;
		residues = new VorbisResidue[residueCount];
		for (int i = 0; i < residueCount; ++i)
			residues[i] = new VorbisResidue();
		int mappingCount = readBits(6) + 1;
		modeSetups = new VorbisMapping[mappingCount];
		for (int i = 0; i < mappingCount; ++i)
			modeSetups[i] = new VorbisMapping();
		int modeCount = readBits(6) + 1;
		blockFlags = new boolean[modeCount];
		floorClasses = new int[modeCount];
		for (int i = 0; i < modeCount; ++i) {
			blockFlags[i] = getBit() != 0;
			readBits(16);
			readBits(16);
			floorClasses[i] = readBits(8);
		}
	}

	/**
	 * Parses the setup from archive group 0 file 0 on first success. While that file is
	 * unavailable it returns false and leaves setupLoaded false, so a later call tries again.
	 */
	static boolean ensureSetupLoaded(Archive vorbisArchive) {
		if (!setupLoaded) {
			byte[] setupData = vorbisArchive.getFile(0, 0, (byte) 1);
			if (setupData == null)
				return false;
			parseSetup(setupData);
			setupLoaded = true;
		}
		return true;
	}

	/**
	 * Same lazy setup load as ensureSetupLoaded.
	 */
	static boolean isSetupLoaded(Archive vorbisArchive) {
		if (!setupLoaded) {
			byte[] setupData = vorbisArchive.getFile(0, 0, (byte) 1);
			if (setupData == null)
				return false;
			parseSetup(setupData);
			setupLoaded = true;
		}
		return true;
	}

	/**
	 * Same lazy setup load as ensureSetupLoaded.
	 */
	static boolean checkSetupLoaded(Archive vorbisArchive) {
		if (!setupLoaded) {
			byte[] setupData = vorbisArchive.getFile(0, 0, (byte) 1);
			if (setupData == null)
				return false;
			parseSetup(setupData);
			setupLoaded = true;
		}
		return true;
	}

	/**
	 * Same lazy setup load as ensureSetupLoaded.
	 */
	static boolean loadSetupIfNeeded(Archive vorbisArchive) {
		if (!setupLoaded) {
			byte[] setupData = vorbisArchive.getFile(0, 0, (byte) 1);
			if (setupData == null)
				return false;
			parseSetup(setupData);
			setupLoaded = true;
		}
		return true;
	}

	/**
	 * Same lazy setup load as ensureSetupLoaded.
	 */
	static boolean initSetup(Archive vorbisArchive) {
		if (!setupLoaded) {
			byte[] setupData = vorbisArchive.getFile(0, 0, (byte) 1);
			if (setupData == null)
				return false;
			parseSetup(setupData);
			setupLoaded = true;
		}
		return true;
	}

	/**
	 * Returns a decoder for the given group and file, or null when the setup or the sample data is
	 * not available. Without the setup it calls archive.tryLoadFile for the sample and returns
	 * null without fetching the sample data.
	 */
	static VorbisDecoder readSample(Archive archive, int groupId, int fileId) {
		if (!ensureSetupLoaded(archive)) {
			archive.tryLoadFile(groupId, fileId, (byte) 1);
			return null;
		}
		// Reached only with the setup parsed, so the new decoder can decode packets at once.
		byte[] data = archive.getFile(groupId, fileId, (byte) 1);
		if (data == null)
			return null;
		return new VorbisDecoder(data);
	}

	/**
	 * Same steps as readSample.
	 */
	static VorbisDecoder loadSample(Archive archive, int groupId, int fileId) {
		if (!ensureSetupLoaded(archive)) {
			archive.tryLoadFile(groupId, fileId, (byte) 1);
			return null;
		}
		byte[] data = archive.getFile(groupId, fileId, (byte) 1);
		if (data == null)
			return null;
		return new VorbisDecoder(data);
	}

	/**
	 * Same steps as readSample.
	 */
	static VorbisDecoder fetchSample(Archive archive, int groupId, int fileId) {
		if (!ensureSetupLoaded(archive)) {
			archive.tryLoadFile(groupId, fileId, (byte) 1);
			return null;
		}
		byte[] data = archive.getFile(groupId, fileId, (byte) 1);
		if (data == null)
			return null;
		return new VorbisDecoder(data);
	}

	/**
	 * Same as setBitstream.
	 */
	static void setBitstreamAlt(byte[] data, int offset) {
		bitData = data;
		bytePos = offset;
		bitOffset = 0;
	}

	/**
	 * Same single-bit read as getBit.
	 */
	static int readBitAlt() {
		int bit = bitData[bytePos] >> bitOffset & 1;
		bitOffset++;
		bytePos += bitOffset >> 3;
		bitOffset &= 7;
		return bit;
	}

	/**
	 * Same multi-bit read as readBits.
	 */
	static int readBitsE(int amount) {
		int value = 0;
		int numBitsRead = 0;

		while (amount >= 8 - bitOffset) {
			int numBits = 8 - bitOffset;
			value |= (bitData[bytePos] >> bitOffset & (1 << numBits) - 1) << numBitsRead;
			bitOffset = 0;
			++bytePos;
			numBitsRead += numBits;
			amount -= numBits;
		}

		if (amount > 0) {
			value |= (bitData[bytePos] >> bitOffset & (1 << amount) - 1) << numBitsRead;
			bitOffset += amount;
		}

		return value;
	}

	/**
	 * Same multi-bit read as readBits.
	 */
	static int readBitsAlt(int amount) {
		int value = 0;
		int numBitsRead = 0;

		while (amount >= 8 - bitOffset) {
			int numBits = 8 - bitOffset;
			value |= (bitData[bytePos] >> bitOffset & (1 << numBits) - 1) << numBitsRead;
			bitOffset = 0;
			++bytePos;
			numBitsRead += numBits;
			amount -= numBits;
		}

		if (amount > 0) {
			value |= (bitData[bytePos] >> bitOffset & (1 << amount) - 1) << numBitsRead;
			bitOffset += amount;
		}

		return value;
	}

	/**
	 * Reads rate, sample count, channel count, loop start and packet count as ints, then each
	 * packet as a length run followed by its bytes.
	 */
	void readHeader(byte[] data) {
		Buffer in = new Buffer(data);

		sampleRate = in.readInt((byte) -55);
		sampleCount = in.readInt((byte) -102);
		channelCount = in.readInt((byte) -18);
		loopStart = in.readInt((byte) -60);
		// A negative loop start marks a looping sample and is complemented: ~(−1) = 0 and ~(−101)
		// = 100.
		if (loopStart < 0) {
			loopStart = loopStart ^ -1;
			looping = true;
		}

		int len = in.readInt((byte) -30);
		packets = new byte[len][];

		// packet sizes are stored as runs of bytes, 255 meaning more follows
		for (int idx = 0; idx < len; idx++) {
			// Bytes 255, 255, 10 give a size of 520; a size of exactly 255 is written as 255, 0
			// because a 255 byte always continues the run.
			int size = 0;
			int val = 0;
			do {
				val = in.readUnsignedByte((byte) -107);
				size += val;
			} while (val >= 255);

			byte[] packet = new byte[size];
			// Copies exactly size bytes so each packet array holds only its own data.
			in.readBytes(packet, 0, size, -496207451);
			packets[idx] = packet;
		}
	}

	/**
	 * Same header layout as readHeader.
	 */
	void decodeHeader(byte[] data) {
		Buffer in = new Buffer(data);

		sampleRate = in.readInt((byte) -50);
		sampleCount = in.readInt((byte) -12);
		channelCount = in.readInt((byte) -56);
		loopStart = in.readInt((byte) -90);
		if (loopStart < 0) {
			loopStart = loopStart ^ -1;
			looping = true;
		}

		int len = in.readInt((byte) -6);
		packets = new byte[len][];

		for (int idx = 0; idx < len; idx++) {
			int size = 0;
			int val = 0;
			do {
				val = in.readUnsignedByte((byte) -87);
				size += val;
			} while (val >= 255);

			byte[] packet = new byte[size];
			in.readBytes(packet, 0, size, -496207451);
			packets[idx] = packet;
		}
	}

	/**
	 * Same header layout as readHeader.
	 */
	void parseHeader(byte[] data) {
		Buffer in = new Buffer(data);

		sampleRate = in.readInt((byte) -60);
		sampleCount = in.readInt((byte) -77);
		channelCount = in.readInt((byte) -77);
		loopStart = in.readInt((byte) -29);
		if (loopStart < 0) {
			loopStart = loopStart ^ -1;
			looping = true;
		}

		int len = in.readInt((byte) -32);
		packets = new byte[len][];

		for (int idx = 0; idx < len; idx++) {
			int size = 0;
			int val = 0;
			do {
				val = in.readUnsignedByte((byte) -97);
				size += val;
			} while (val >= 255);

			byte[] packet = new byte[size];
			in.readBytes(packet, 0, size, -496207451);
			packets[idx] = packet;
		}
	}

	/**
	 * Same header layout as readHeader.
	 */
	void loadHeader(byte[] data) {
		Buffer in = new Buffer(data);

		sampleRate = in.readInt((byte) -125);
		sampleCount = in.readInt((byte) -33);
		channelCount = in.readInt((byte) 0);
		loopStart = in.readInt((byte) -72);
		if (loopStart < 0) {
			loopStart = loopStart ^ -1;
			looping = true;
		}

		int len = in.readInt((byte) -41);
		packets = new byte[len][];

		for (int idx = 0; idx < len; idx++) {
			int size = 0;
			int val = 0;
			do {
				val = in.readUnsignedByte((byte) -80);
				size += val;
			} while (val >= 255);

			byte[] packet = new byte[size];
			in.readBytes(packet, 0, size, -496207451);
			packets[idx] = packet;
		}
	}

	/**
	 * Decodes all packets and returns a RawSound, or null when the budget in maxsamples[0] runs
	 * out first; a null maxsamples means no budget. After a null return pcmBuffer, sampleOffset,
	 * packetIndex and the overlap state are kept, so the next call resumes at the next packet;
	 * after a full decode they are released and a new call starts over.
	 */
	RawSound decodePcm(int[] maxsamples) {
		// An exhausted budget returns before any state is created or changed.
		if (maxsamples != null && maxsamples[0] <= 0)
			return null;

		int count;
		float[] samples;
		int pos;
		// A null pcmBuffer means no decode in progress; prevBlockSize 0 makes the first packet
		// yield no samples.
		if (null == pcmBuffer) {
			prevBlockSize = 0;
			prevWindow = new float[longBlockSize];

			pcmBuffer = new byte[sampleCount];
			sampleOffset = 0;
			packetIndex = 0;
		}

		while (packetIndex < packets.length) {
			// The budget is checked only between packets, so one packet may take it below zero.
			if (maxsamples != null && maxsamples[0] <= 0) {
				return null;
			}

			samples = this.decodePacketB(packetIndex);
			if (samples != null) {
				pos = sampleOffset;
				count = samples.length;
				// Samples past sampleCount are dropped.
				if (count > sampleCount - pos) {
					count = sampleCount - pos;
				}

				for (int i = 0; i < count; i++) {
					// Maps −1..1 onto 0..256: 0.5 gives 192, stored as 64 after the −128 shift;
					// −1.2 gives −25, which the clamp turns into a stored −128.
					int value = (int) (128.0F + samples[i] * 128.0F);
					if ((value & -256) != 0) {
						// 1.0 gives 256, which becomes −1 here and is stored as 127 once −129
						// wraps in the byte cast.
						value = ~value >> 31;
					}
					pcmBuffer[pos++] = (byte) (value - 128);
				}

				if (maxsamples != null) {
					// The budget drops by the bytes written for this packet.
					maxsamples[0] -= pos - sampleOffset;
				}
				sampleOffset = pos;
			}
			// Advances even when a packet yields null, such as the first one.
			packetIndex++;
		}

		// Dropping both buffers lets the next call start from scratch.
		prevWindow = null;
		byte[] pcm = pcmBuffer;
		pcmBuffer = null;
		return new RawSound(sampleRate, pcm, channelCount, loopStart, looping);
	}

	/**
	 * Same resumable decode loop as decodePcm, also decoding each packet with decodePacketB.
	 */
	RawSound decodeSamples(int[] maxsamples) {
		if (maxsamples != null && maxsamples[0] <= 0)
			return null;

		int count;
		float[] samples;
		int pos;
		if (null == pcmBuffer) {
			prevBlockSize = 0;
			prevWindow = new float[longBlockSize];

			pcmBuffer = new byte[sampleCount];
			sampleOffset = 0;
			packetIndex = 0;
		}

		// Stops with null between packets once the shared budget is spent, keeping progress for
		// the next call.
		while (packetIndex < packets.length) {
			if (maxsamples != null && maxsamples[0] <= 0) {
				return null;
			}

			samples = this.decodePacketB(packetIndex);
			if (samples != null) {
				pos = sampleOffset;
				count = samples.length;
				if (count > sampleCount - pos) {
					count = sampleCount - pos;
				}

				for (int i = 0; i < count; i++) {
					int value = (int) (128.0F + samples[i] * 128.0F);
					// clamp to the unsigned 8-bit range
					if ((value & -256) != 0) {
						// For a negative value, ~value >> 31 gives 0, which is stored as -128. For a
						// value above 255 it gives -1, and -1 - 128 wraps through the byte cast to
						// 127.
						value = ~value >> 31;
					}
					pcmBuffer[pos++] = (byte) (value - 128);
				}

				if (maxsamples != null) {
					maxsamples[0] -= pos - sampleOffset;
				}
				sampleOffset = pos;
			}
			// Advances even for a null result from decodePacketB.
			packetIndex++;
		}

		prevWindow = null;
		byte[] pcm = pcmBuffer;
		pcmBuffer = null;
		return new RawSound(sampleRate, pcm, channelCount, loopStart, looping);
	}

	/**
	 * Same resumable decode loop as decodePcm.
	 */
	RawSound decodeAudio(int[] maxsamples) {
		if (maxsamples != null && maxsamples[0] <= 0)
			return null;

		int count;
		float[] samples;
		int pos;
		if (null == pcmBuffer) {
			prevBlockSize = 0;
			prevWindow = new float[longBlockSize];

			pcmBuffer = new byte[sampleCount];
			sampleOffset = 0;
			packetIndex = 0;
		}

		// Each iteration decodes one packet and appends at most sampleCount − sampleOffset bytes.
		while (packetIndex < packets.length) {
			if (maxsamples != null && maxsamples[0] <= 0) {
				return null;
			}

			samples = this.decodePacketB(packetIndex);
			if (samples != null) {
				pos = sampleOffset;
				count = samples.length;
				if (count > sampleCount - pos) {
					count = sampleCount - pos;
				}

				for (int i = 0; i < count; i++) {
					int value = (int) (128.0F + samples[i] * 128.0F);
					// clamp to the unsigned 8-bit range
					if ((value & -256) != 0) {
						// For a negative value, ~value >> 31 gives 0, which is stored as -128. For a
						// value above 255 it gives -1, and -1 - 128 wraps through the byte cast to
						// 127.
						value = ~value >> 31;
					}
					pcmBuffer[pos++] = (byte) (value - 128);
				}

				if (maxsamples != null) {
					maxsamples[0] -= pos - sampleOffset;
				}
				sampleOffset = pos;
			}
			packetIndex++;
		}

		// Release here ends the decode; the next call finds pcmBuffer null and restarts from
		// packet 0.
		prevWindow = null;
		byte[] pcm = pcmBuffer;
		pcmBuffer = null;
		return new RawSound(sampleRate, pcm, channelCount, loopStart, looping);
	}

}
