/*
 * Parses skeleton data from a byte array. The layout is a group count, then one type per group,
 * then one length per group, then each group's member values. An optional trailing section
 * follows: a short count and, when that count is positive, a NodeTable built from the rest of the
 * buffer. The getters expose the parsed count, types, lists and subData without copying them.
 */
package unnamed;

import net.runelite.rs.api.RSSkeleton;

public class Skeleton extends BaseNode implements RSSkeleton
{
	public static final int BONE_LIMIT = 54;
	public static final int FLAG_VERSION = 2;
	public static final int FLAG_MASK = 5;

	int skeletonId;
	int groupCount;
	int[] types;
	int[][] list;
	NodeTable subData;

	public static final int TYPE_GROUP = 3;

	static Archive loader;

	public Skeleton(int id, byte[] data) {
		skeletonId = -252253713 * id;
		Buffer buffer = new Buffer(data);
		groupCount = buffer.readUnsignedByte((byte)-118) * -815164131;
		types = new int[15717685 * groupCount];
		list = new int[15717685 * groupCount][];
		// All types are read before any lengths, and all lengths before any members, so these
		// loops must keep their order to match the data. E.g. two groups of sizes 3 and 1 take 2
		// type reads, 2 length reads and then 4 member reads.
		for (int group = 0; group < groupCount * 15717685; ++group)
			types[group] = buffer.readUnsignedByte((byte)-29);
		for (int group = 0; group < groupCount * 15717685; ++group)
			list[group] = new int[buffer.readUnsignedByte((byte)-60)];
		// Each inner list's length was fixed by the previous loop, so this loop reads exactly that
		// many values per group.
		for (int group = 0; group < groupCount * 15717685; ++group) {
			for (int k = 0; k < list[group].length; ++k) {
				list[group][k] = buffer.readUnsignedByte((byte)-102);
			}
		}
		// optional trailing section, present only when bytes remain
		if (buffer.offset * -1969198767 < buffer.array.length) {
			// subData stays null when this section is absent or its count is zero, so callers of
			// the subData getters must handle null.
			int subCount = buffer.readUnsignedShort((byte)3);
			if (subCount > 0)
				subData = new NodeTable(buffer, subCount);
		}
	}

	public NodeTable getSubData() {
		return subData;
	}

	/**
	 * The index is not read; this returns the same table as getSubData.
	 */
	public NodeTable findSubData(int index) {
		try {
			return subData;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hn.e(" + ')');
		}
	}

	public int getGroupSize() {
		return 15717685 * groupCount;
	}

	public int getBlockCount() {
		return-2092228777 * groupCount;
	}

	public NodeTable fetchSubData() {
			return subData;
	}

	/**
	 * The index is not read; this returns the group count, the same value as getCount.
	 */
	public int getCountAt(int index) {
		try {
			return 15717685 * groupCount;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hn.h(" + ')');
		}
	}

	public NodeTable peekSubData() {
		return subData;
	}

	static final void initialise(byte mode) {
		try {
			PrefixStrings defaults = (PrefixStrings)null;
			ChatLog.addMessage(30, "", PrefixStrings.value, 1365388558);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hn.j(" + ')');
		}
	}

	// RS API methods below

	@Override
	public int getCount()
	{
		return groupCount * 15717685;
	}

	@Override
	public int[] getTypes()
	{
		return types;
	}

	@Override
	public int[][] getList()
	{
		return list;
	}
}
