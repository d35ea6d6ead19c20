package unnamed;

import net.runelite.rs.api.RSSequenceDefinition;

/**
 * Sequence (animation) definition, config group 12: the frames (each a frame-set group << 16 |
 * frame) and how long each shows, or a skeletal animation with its frame range; how it loops,
 * its priority against a running sequence, what a restart does, and the items held while it
 * plays. Encoded ints note how they are read.
 */
public class AnimationSequence extends DbRowTypeBase implements RSSequenceDefinition
{
	static Archive archive;
	static Archive frameArchive;
	static Archive skeletonArchive;
	static ReferenceCache cache = new ReferenceCache(64);
	/** Frame sets by group. */
	static ReferenceCache frameSets = new ReferenceCache(100);

	int id;
	int[] frameIds;
	int[] frameLengths;
	int[] chatFrameIds;
	/** Frames to step back at the end (read * 2135707529; -1 = stop). */
	int loopOffset = -1 * -1762732359;
	/** Vertex groups the frames leave alone while another sequence animates them. */
	int[] mergedGroups;
	boolean stretches;
	/** A lower priority than the running sequence is ignored (read * -1831885199). */
	int priority = 5 * -1420862831;
	int shieldItem = -1;
	int weaponItem = -1;
	int loopCount = 99;
	int moveStyle = -1;
	int idleStyle = -1;
	/** On a restart request: 0 nothing, 1 rewind, 2 reset the loop count (read * 1460955579). */
	int restartMode = 2 * 283702131;
	/** Skeletal animation id (-1 none) and its frame range. */
	int skeletalId = -1;
	int skeletalStart;
	int skeletalEnd;

	AnimationSequence()
	{
	}

	@Override
	public void setId(int id)
	{
		this.id = id;
	}

	/** The sequence with this id, decoded from group 12 and cached. */
	static RSSequenceDefinition copy$SequenceDefinition_get(int id, int guard)
	{
		// Misses are cached too, even when no data was found, so an id without data stays a
		// default sequence.
		AnimationSequence cached = (AnimationSequence) cache.get(id);
		if (cached != null)
		{
			return cached;
		}

		AnimationSequence sequence = new AnimationSequence();
		byte[] data = archive == null ? null : archive.getFile(12, id, (byte) 1);
		if (data != null)
		{
			sequence.decode(new Buffer(data));
		}

		sequence.postDecode();
		cache.put(sequence, id);
		return sequence;
	}

	void decode(Buffer buffer)
	{
		while (true)
		{
			int opcode = buffer.readUnsignedByte((byte) 0);
			if (opcode == 0)
			{
				return;
			}

			decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(Buffer buffer, int opcode)
	{
		if (opcode == 1)
		{
			// The three arrays come in this order: lengths, then low frame ids, then the frame-set
			// groups added in the high 16 bits. Example: group 3 and frame 5 give 196613.
			int count = buffer.readUnsignedShort(0);
			frameLengths = new int[count];
			frameIds = new int[count];
			for (int i = 0; i < count; ++i)
			{
				frameLengths[i] = buffer.readUnsignedShort(0);
			}

			for (int i = 0; i < count; ++i)
			{
				frameIds[i] = buffer.readUnsignedShort(0);
			}

			for (int i = 0; i < count; ++i)
			{
				frameIds[i] += buffer.readUnsignedShort(0) << 16;
			}
		}
		else if (opcode == 2)
		{
			loopOffset = buffer.readUnsignedShort(0) * -1762732359;
		}
		else if (opcode == 3)
		{
			int count = buffer.readUnsignedByte((byte) 0);
			// One extra slot holds the 9999999 end marker after the listed groups.
			mergedGroups = new int[count + 1];
			for (int i = 0; i < count; ++i)
			{
				mergedGroups[i] = buffer.readUnsignedByte((byte) 0);
			}

			mergedGroups[count] = 9999999;
		}
		else if (opcode == 4)
		{
			stretches = true;
		}
		else if (opcode == 5)
		{
			priority = buffer.readUnsignedByte((byte) 0) * -1420862831;
		}
		else if (opcode == 6)
		{
			shieldItem = buffer.readUnsignedShort(0);
		}
		else if (opcode == 7)
		{
			weaponItem = buffer.readUnsignedShort(0);
		}
		else if (opcode == 8)
		{
			loopCount = buffer.readUnsignedByte((byte) 0);
		}
		else if (opcode == 9)
		{
			moveStyle = buffer.readUnsignedByte((byte) 0);
		}
		else if (opcode == 10)
		{
			idleStyle = buffer.readUnsignedByte((byte) 0);
		}
		else if (opcode == 11)
		{
			restartMode = buffer.readUnsignedByte((byte) 0) * 283702131;
		}
		else if (opcode == 12)
		{
			int count = buffer.readUnsignedByte((byte) 0);
			chatFrameIds = new int[count];
			for (int i = 0; i < count; ++i)
			{
				chatFrameIds[i] = buffer.readUnsignedShort(0);
			}

			for (int i = 0; i < count; ++i)
			{
				chatFrameIds[i] += buffer.readUnsignedShort(0) << 16;
			}
		}
		else if (opcode == 14)
		{
			skeletalId = buffer.readInt(0);
		}
		else if (opcode == 15)
		{
			skeletalStart = buffer.readUnsignedShort(0);
			skeletalEnd = buffer.readUnsignedShort(0);
		}
	}

	/** Defaults that depend on other values: the move and idle styles follow the merged groups. */
	void postDecode()
	{
		if (moveStyle == -1)
		{
			// This also runs for sequences with no data, which then get style 0.
			moveStyle = mergedGroups == null ? 0 : 2;
		}

		if (idleStyle == -1)
		{
			idleStyle = mergedGroups == null ? 0 : 2;
		}
	}

	/** Whether this is a skeletal animation (frames counted, not listed). */
	boolean hasFrameCount(int guard)
	{
		return skeletalId >= 0;
	}

	/** Frames of a skeletal animation. */
	int frameCount(byte guard)
	{
		// Example: start 10 and end 25 give 15 frames.
		return skeletalEnd - skeletalStart;
	}

	/**
	 * A copy of the model posed at a frame. The frame's set is loaded on demand; while it is not
	 * there, or the model has no vertex groups, the copy is returned unposed.
	 */
	Model applyFrame(Model model, int frame, int guard)
	{
		Model posed = model.copy(true);
		// A frame outside frameIds gives an unposed copy, never an exception.
		if (frameIds == null || frame < 0 || frame >= frameIds.length)
		{
			return posed;
		}

		int packed = frameIds[frame];
		AnimationFrameSet set = loadFrameSet(packed);
		if (set != null && posed.vertexLabels != null)
		{
			// The low 16 bits select the frame within the set.
			posed.animate(set, packed & 0xffff);
		}

		return posed;
	}

	/** The frame set of a packed frame id, or null while its data is not loaded. */
	static AnimationFrameSet loadFrameSet(int packedFrame)
	{
		AnimationFrameSet set = (AnimationFrameSet) frameSets.get(packedFrame);
		if (set != null)
		{
			return set;
		}

		// The set is built only once its group file is present. Until then nothing is cached and
		// each call checks again.
		if (frameArchive == null || skeletonArchive == null || frameArchive.getFile(packedFrame >> 16 & 0xffff, packedFrame & 0xffff, (byte) 1) == null)
		{
			return null;
		}

		set = new AnimationFrameSet(frameArchive, skeletonArchive, packedFrame, false);
		frameSets.put(set, packedFrame);
		return set;
	}
}
