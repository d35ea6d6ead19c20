/*
 * Runs the data script ops (bit arithmetic, text, item search, map icon size, database rows)
 * through the interpreter and checks what they leave on the int and string stacks. run turns
 * opcode and operand pairs into a script, appends a RETURN, decodes and executes it, then copies
 * the filled part of the int stack; strings does the same for the string stack. The stacks and the
 * definition sources are static, so sizes are zeroed before each test, and swapped sources or
 * caches are restored or cleared.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import server.SampleMap;

/** The data handlers of the script op dispatcher, each run by a script through ScriptRuntime. */
public class ScriptOpsDataTest
{
	static final int PUSH_INT = ScriptRuntime.PUSH_INT;
	static final int PUSH_STRING = ScriptRuntime.PUSH_STRING;

	@Before
	public void emptyStacks()
	{
		ScriptRuntime.intStackSize = 0;
		ScriptRuntime.stringStackSize = 0;
	}

	/** Runs a script of (opcode, operand) pairs, RETURN added, and returns the int stack. */
	static int[] run(Object... pairs)
	{
		// There is one slot more than the pairs, for the trailing RETURN. An odd last element of
		// pairs is dropped by the integer division.
		int[] opcodes = new int[pairs.length / 2 + 1];
		Object[] operands = new Object[opcodes.length];
		for (int i = 0; i < pairs.length / 2; i++)
		{
			opcodes[i] = (Integer) pairs[2 * i];
			operands[i] = pairs[2 * i + 1];
		}
		opcodes[opcodes.length - 1] = ScriptRuntime.RETURN;
		operands[opcodes.length - 1] = 0;
		ScriptRuntime.execute(ScriptContext.decode(new Buffer(InterfaceTest.script(opcodes, operands))), 1000);
		return Arrays.copyOf(ScriptRuntime.intStack, ScriptRuntime.intStackSize * 316580569);
	}

	static String[] strings()
	{
		return Arrays.copyOf(ScriptRuntime.stringStack, ScriptRuntime.stringStackSize * 54505361);
	}

	/** A config archive in memory: files[group] are the files of that group. */
	static DiskArchive archive(byte[][]... files)
	{
		DiskArchive archive = new DiskArchive(null, null, 60, false, false, false, false);
		archive.entries = new Object[files.length];
		archive.blockData = new Object[files.length][];
		for (int group = 0; group < files.length; group++)
		{
			archive.blockData[group] = files[group];
		}
		return archive;
	}

	@Test
	public void bitOpsPushTheirResults()
	{
		// Each op takes the values pushed just before it and leaves one result, so the seven
		// results line up with the seven ops. For example, -3 and 2 into 4003 give -2, and 31 into
		// 4006 gives Integer.MAX_VALUE.
		int[] ints = run(PUSH_INT, 5, 4000, 0,
			PUSH_INT, 255, 4001, 0,
			PUSH_INT, 4, 4002, 0,
			PUSH_INT, -3, PUSH_INT, 2, 4003, 0,
			PUSH_INT, 0, PUSH_INT, 4, PUSH_INT, 7, 4004, 0,
			PUSH_INT, 255, PUSH_INT, 0, PUSH_INT, 3, 4005, 0,
			PUSH_INT, 31, 4006, 0);
		assertArrayEquals(new int[] {8, 8, 15, -2, 0xf0, 0xf0, Integer.MAX_VALUE}, ints);
	}

	@Test
	public void textOpsReadAndWriteBothStacks()
	{
		int[] ints = run(PUSH_STRING, "a", PUSH_STRING, "b", PUSH_STRING, "c", PUSH_INT, 3, 4100, 0,
			PUSH_INT, (int) 'A', 4101, 0,
			PUSH_INT, (int) 'A', 4103, 0,
			PUSH_INT, 0x80, 4104, 0,
			PUSH_STRING, "x<lt>y<br>z<col=ff>", 4105, 0,
			PUSH_STRING, "-7f", PUSH_INT, 16, 4106, 0,
			PUSH_STRING, "-7f", PUSH_INT, 16, 4107, 0,
			PUSH_STRING, "12x", PUSH_INT, 10, 4106, 0,
			PUSH_INT, 255, PUSH_INT, 16, PUSH_INT, 1, 4108, 0,
			PUSH_STRING, "hELLO there. bye", 4109, 0,
			PUSH_STRING, "abc", 4110, 0,
			PUSH_STRING, "ab", 4111, 0);
		// The int results are 1, 0 and 0 from 4101, 4103 and 4104. 4106 gives 1 for "-7f" in base
		// 16 and 0 for "12x" in base 10, while 4107 parses "-7f" to -127. 4111 gives 97 * 31 + 98
		// = 3105 for "ab". The strings come from 4100 joining three, then 4105, 4108, 4109 and
		// 4110.
		assertArrayEquals(new int[] {1, 0, 0, 1, -127, 0, 97 * 31 + 98}, ints);
		assertArrayEquals(new String[] {"abc", "x<y\nz", "+ff", "Hello there. Bye", "***"}, strings());
	}

	@Test
	public void itemSearchFindsItemsByName()
	{
		try
		{
			byte[][][] groups = new byte[11][][];
			groups[10] = new byte[][] {SampleMap.definition("Red apple"), SampleMap.definition("Green apple"), SampleMap.definition("Pear")};
			ItemDefinition.archive = archive(groups);
			// Cleared so that definitions cached by an earlier test are not returned in place of
			// the ones in this archive.
			ItemDefinition.cache.clear();
			WorldTest.withClient(() ->
			{
				int[] ints = run(PUSH_STRING, "APPLE", PUSH_INT, 0, 4200, 0, PUSH_INT, 1, 4201, 0,
					PUSH_STRING, "red apple", PUSH_INT, 1, 4200, 0, PUSH_INT, 0, 4201, 0, PUSH_INT, 1, 4201, 0,
					PUSH_STRING, "apple", PUSH_INT, 1, 4200, 0);
				// With flag 0, "APPLE" matches both apples regardless of case, giving 2. With flag
				// 1, "red apple" matches one and "apple" none. 4201 reads a result by index: index
				// 1 of the first search is 1, index 0 of the second is 0, and index 1 past its end
				// is -1.
				assertArrayEquals(new int[] {2, 1, 1, 0, -1, 0}, ints);
			});
		}
		finally
		{
			ItemDefinition.archive = null;
			ItemDefinition.cache.clear();
		}
	}

	@Test
	public void mapElementIconGivesItsSize()
	{
		WorldMapElementDef element = new WorldMapElementDef(0);
		element.iconSpriteId = 7 * 2084334945;
		WorldMapElementDef[] held = WorldMapElementDef.cache;
		WorldMapElementDef.cache = new WorldMapElementDef[] {element};
		// The sprite for icon 7 is placed in the cache as a 12 by 9 frame, which is where the
		// expected 12 and 9 come from.
		WorldMapElementDef.spriteCache.put(new Frame(12, 9), 7);
		try
		{
			// The element has no alternate icon.
			assertArrayEquals(new int[] {12, 9, -1, -1}, run(PUSH_INT, 0, PUSH_INT, 0, 6800, 0, PUSH_INT, 0, PUSH_INT, 1, 6800, 0));
		}
		finally
		{
			WorldMapElementDef.cache = held;
			WorldMapElementDef.spriteCache.clear();
		}
	}

	/** Row values come from the row, and from its table's default where the row has none. */
	@Test
	public void dbRowColumnsAndTableDefaults() throws IOException
	{
		byte[][][] groups = new byte[40][][];
		groups[38] = new byte[][] {SampleMap.row("Oak", 15), SampleMap.row("Willow", null)};
		groups[39] = new byte[][] {SampleMap.table()};
		DiskArchive config = archive(groups);
		DbRowType.setArchive(config);
		DbTableType.setLoader(config);
		DbRowType.clearCache();
		DbTableType.cache.clear();
		int[] ints = run(PUSH_INT, 0, PUSH_INT, 0, PUSH_INT, 0, 7500, 0,
			PUSH_INT, 0, PUSH_INT, 1, PUSH_INT, 0, 7500, 0,
			PUSH_INT, 1, PUSH_INT, 0, PUSH_INT, 0, 7500, 0,
			PUSH_INT, 1, PUSH_INT, 1, PUSH_INT, 0, 7500, 0,
			PUSH_INT, 1, PUSH_INT, 1, PUSH_INT, 1, 7500, 0);
		// Int columns land on the int stack and string columns on the string stack. Row 0 gives
		// "Oak" and 15. Row 1 gives "Willow" and, since it has no value of its own, the table
		// default 1. Index 1 of that column gives -1.
		assertArrayEquals(new int[] {15, 1, -1}, ints);
		assertArrayEquals(new String[] {"Oak", "Willow"}, strings());
	}
}
