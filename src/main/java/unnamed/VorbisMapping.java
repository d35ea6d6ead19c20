/*
 * Reads a mapping from VorbisDecoder's bit stream in a fixed order. It keeps the submap count and,
 * for each submap, a residue number and a floor number, and reads the remaining fields without
 * keeping them.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisMapping;

public class VorbisMapping implements RSVorbisMapping {

	int[] submapFloor;

	int submapCount;

	int[] submapResidue;

	int couplingCount;

	VorbisMapping() {
		VorbisDecoder.readBits(16);
		// A set flag gives a 4-bit count plus 1, which allows 1 to 16 submaps; a clear flag means
		// one submap.
		submapCount = VorbisDecoder.readBit() != 0 ? VorbisDecoder.readBits(4) + 1 : 1;

		if (VorbisDecoder.readBit() != 0) {
			VorbisDecoder.readBits(8);
		}

		VorbisDecoder.readBits(2);

		if (submapCount > 1) {
			couplingCount = VorbisDecoder.readBits(4);
		}

		submapResidue = new int[submapCount];
		submapFloor = new int[submapCount];

		for (int i = 0; i < submapCount; ++i) {
			VorbisDecoder.readBits(8);
			submapResidue[i] = VorbisDecoder.readBits(8);
			submapFloor[i] = VorbisDecoder.readBits(8);
		}
	}
}
