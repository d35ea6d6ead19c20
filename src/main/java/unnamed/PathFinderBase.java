package unnamed;

/**
 * Param definition (config group 11): the type of the param's value and its default value. The
 * hooks onStep, onEnter and onExit are called for each value read from a stream of params; they
 * do nothing unless a subclass (PathFinder) overrides them.
 *
 * <p>Also the handler of script ops 7500-7599, database rows and tables (DbRowType, config group
 * 38; DbTableType, group 39). Arguments are popped in the order they were pushed.
 *
 * <pre>
 * 7500  row, column, index  -> value index of the row's column (values run row by row of the
 *                              column's types), or of its table's default for the column when the
 *                              row has none; a string type pushes a string ("" for no value), any
 *                              other type an int (-1 for no value)
 * </pre>
 */
public abstract class PathFinderBase extends DbRowTypeBase
{
	static ReferenceCache cache = new ReferenceCache(64);
	static Archive loader;
	/** Number of param slots of the definition's owner. */
	final int size;
	ParamType paramType = ParamType.INT;
	Object defaultValue;

	PathFinderBase(int size)
	{
		this.size = size;
	}

	static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, int guard)
	{
		try
		{
			if (opcode != 7500)
			{
				// Returns 2 for every opcode except 7500, and 1 once 7500 is handled.
				return 2;
			}
			// Pops three ints (row, column, index). 1056520251 is three times 352173417, the
			// encoded step of one push.
			ExecutionStack.intStackSize -= 1056520251;
			int base = ExecutionStack.intStackSize * 316580569;
			int column = ScriptRuntime.intStack[base + 1];
			int index = ScriptRuntime.intStack[base + 2];
			DbRowType row = DbRowType.load(ScriptRuntime.intStack[base]);
			Object[] values = row.getColumn(column, -1711583640);
			// Types come from the row only when the row has values for the column; otherwise both
			// values and types come from the table.
			int[] types = values == null ? null : row.columnIds[column];
			if (values == null)
			{
				// If the table has no default for the column either, there is no value.
				DbTableType table = DbTableType.loadById(row.getTableId());
				values = table.defaultValues == null ? null : table.defaultValues[column];
				types = table.types == null ? null : table.types[column];
			}
			// An index outside the values gives null, which is pushed as "" or -1.
			Object value = values != null && index >= 0 && index < values.length ? values[index] : null;
			// The types repeat for each value tuple: index 5 with three types uses type 5 % 3 = 2.
			if (types != null && types.length > 0 && index >= 0 && TypeRegistry.getReplyMode(types[index % types.length], 2121581850) == ReplyMode.STRING)
			{
				ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = value == null ? "" : (String) value;
			}
			else
			{
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = value == null ? -1 : ((Number) value).intValue();
			}
			return 1;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "PathFinderBase.runScriptOpcode(" + ')');
		}
	}

	void onStep(Buffer buffer, int value, int extra)
	{
	}

	void onEnter(Buffer buffer, int value)
	{
	}

	void onExit(Buffer buffer, int value)
	{
	}

	/** Whether the definition carries a default value. */
	boolean hasValue(short guard)
	{
		return this.defaultValue != null;
	}

	Object getValue(byte guard)
	{
		return this.defaultValue;
	}

	/**
	 * Reads opcodes until a 0 byte: 1 the value type (a ParamType id byte), 2 an int default,
	 * 3 a string default, 4 a long default.
	 */
	void decode(Buffer buffer)
	{
		while (true)
		{
			int opcode = buffer.readUnsignedByte((byte) -90);
			if (opcode == 0)
			{
				return;
			}
			if (opcode == 1)
			{
				// An unknown type id reads as INT.
				this.paramType = ParamType.forId(buffer.readUnsignedByte((byte) -90));
			}
			else if (opcode == 2)
			{
				// A later default opcode replaces an earlier one, whatever the declared type.
				this.defaultValue = new Integer(buffer.readInt((byte) -82));
			}
			else if (opcode == 3)
			{
				this.defaultValue = buffer.readString(262864078);
			}
			else if (opcode == 4)
			{
				this.defaultValue = new Long(buffer.readLong((byte) -120));
			}
		}
	}
}
