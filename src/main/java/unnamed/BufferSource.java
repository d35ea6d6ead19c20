package unnamed;

import net.runelite.rs.api.RSNPCComposition;

/**
 * NPC definition (config group 9): name, models, size, the stand/walk/turn animations, menu
 * options, combat level, head icons (up to eight archive/sprite pairs), whether it shows on the
 * minimap and can be clicked, and params. Also the shared loader of item definitions (group 10).
 *
 * <p>Also the handler of script ops 4100-4199, text (CharSequenceUtils). Arguments are popped in
 * the order they were pushed; a char is an int on the int stack, a flag is 1 for true.
 *
 * <pre>
 * 4100  strings..., count   -> string: the top count strings joined (joinCharSequences)
 * 4101  char                -> 1 for an ASCII letter or digit (isAsciiAlphanumeric)
 * 4102  char                -> 1 for an ASCII letter (isAsciiLetter)
 * 4103  char                -> 1 for an ASCII digit (isAsciiDigit)
 * 4104  char                -> 1 for a char that Windows-1252 prints (isPrintableCp1252)
 * 4105  text                -> string: the tags lt, gt, br as their chars, other tags dropped (unescapeBrTagsC)
 * 4106  text, radix         -> 1 when text reads as an int in radix 2..36 (isParsableRadixInt)
 * 4107  text, radix         -> the int text reads as in radix 2..36 (parseRadixInt)
 * 4108  value, radix, plus  -> string: value in radix 2..36, with '+' before a non-negative value
 *                              when plus (formatIntRadixSigned)
 * 4109  text                -> string: text in sentence case (toSentenceCaseAlt)
 * 4110  text                -> string: one '*' a char of text (maskWithAsterisks)
 * 4111  text                -> the hash of text's Windows-1252 bytes (hashCodeSeq)
 * </pre>
 */
public class BufferSource extends DbRowTypeBase implements RSNPCComposition
{
	static Archive archive;
	static ReferenceCache cache = new ReferenceCache(64);
	/** NPC model caches: whole models and chat head models. */
	static DemotingCache primary = new DemotingCache(50);
	static DemotingCache secondary = new DemotingCache(50);

	int id;
	String name = "null";
	int[] models;
	int[] headModels;
	/** Size in tiles (read * -1021399127). */
	int size = 1 * 1217619097;
	int idleAnimation = -1;
	int walkAnimation = -1;
	int turnLeftAnimation = -1;
	int turnRightAnimation = -1;
	int walkBackAnimation = -1;
	int walkLeftAnimation = -1;
	int walkRightAnimation = -1;
	String[] actions = new String[5];
	int combatLevel = -1;
	boolean drawMapDot = true;
	boolean isInteractable = true;
	boolean isClickable = true;
	boolean isFollower;
	int rotation = 32;
	int widthScale = 128;
	int heightScale = 128;
	short[] recolorFrom;
	short[] recolorTo;
	/** Head icons: sprite archive ids and sprite indices, pairwise. */
	int[] headIconArchiveIds;
	short[] headIconSpriteIndex;
	IterableNodeHashTable params;

	BufferSource()
	{
	}

	/** The NPC definition with this id; one with no data keeps its defaults. */
	static BufferSource load(int id, byte guard)
	{
		// A definition is cached even when its id has no data. Later lookups do not retry the
		// archive.
		BufferSource cached = (BufferSource) cache.get(id);
		if (cached != null)
		{
			return cached;
		}

		BufferSource definition = new BufferSource();
		definition.id = id;
		byte[] data = archive == null ? null : archive.getFile(9, id, (byte) 1);
		if (data != null)
		{
			// Opcodes not listed in decodeOpcode consume no bytes.
			definition.decode(new Buffer(data));
		}

		cache.put(definition, id);
		return definition;
	}

	/** The item definition with this id, decoded from group 10 and cached. */
	static ItemDefinition getItemDefinition(int id, int guard)
	{
		ItemDefinition cached = (ItemDefinition) ItemDefinition.cache.get(id);
		if (cached != null)
		{
			return cached;
		}

		ItemDefinition definition = new ItemDefinition();
		// The id is stored in ItemDefinition's encoded form.
		definition.id = id * ItemDefinition.inverse(1037666267);
		byte[] data = ItemDefinition.archive == null ? null : ItemDefinition.archive.getFile(10, id, (byte) 1);
		if (data != null)
		{
			definition.decode(new Buffer(data));
		}

		ItemDefinition.cache.put(definition, id);
		return definition;
	}

	void decode(Buffer buffer)
	{
		while (true)
		{
			int opcode = buffer.readUnsignedByte((byte) 0);
			// Opcode 0 ends the definition; fields not given keep their initial values.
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
			models = readIds(buffer);
		}
		else if (opcode == 2)
		{
			name = buffer.readString(0);
		}
		else if (opcode == 12)
		{
			// Size is kept encoded; read it back with * -1021399127.
			size = buffer.readUnsignedByte((byte) 0) * 1217619097;
		}
		else if (opcode == 13)
		{
			idleAnimation = readAnimation(buffer);
		}
		else if (opcode == 14)
		{
			walkAnimation = readAnimation(buffer);
		}
		else if (opcode == 15)
		{
			turnLeftAnimation = readAnimation(buffer);
		}
		else if (opcode == 16)
		{
			turnRightAnimation = readAnimation(buffer);
		}
		else if (opcode == 17)
		{
			// Opcode 17 overrides the walk animation set by opcode 14, as both write it.
			walkAnimation = readAnimation(buffer);
			walkBackAnimation = readAnimation(buffer);
			walkLeftAnimation = readAnimation(buffer);
			walkRightAnimation = readAnimation(buffer);
		}
		else if (opcode >= 30 && opcode < 35)
		{
			actions[opcode - 30] = buffer.readString(0);
			// An option equal to PrefixStrings.hiddenAction (any case) is cleared to null.
			if (actions[opcode - 30].equalsIgnoreCase(PrefixStrings.hiddenAction))
			{
				actions[opcode - 30] = null;
			}
		}
		else if (opcode == 40)
		{
			int count = buffer.readUnsignedByte((byte) 0);
			recolorFrom = new short[count];
			recolorTo = new short[count];
			// recolorFrom[i] is replaced by recolorTo[i]; both arrays always have the same length.
			for (int i = 0; i < count; ++i)
			{
				recolorFrom[i] = (short) buffer.readUnsignedShort(0);
				recolorTo[i] = (short) buffer.readUnsignedShort(0);
			}
		}
		else if (opcode == 60)
		{
			headModels = readIds(buffer);
		}
		else if (opcode == 93)
		{
			drawMapDot = false;
		}
		else if (opcode == 95)
		{
			combatLevel = buffer.readUnsignedShort(0);
		}
		else if (opcode == 97)
		{
			widthScale = buffer.readUnsignedShort(0);
		}
		else if (opcode == 98)
		{
			heightScale = buffer.readUnsignedShort(0);
		}
		else if (opcode == 102)
		{
			int count = buffer.readUnsignedByte((byte) 0);
			headIconArchiveIds = new int[count];
			headIconSpriteIndex = new short[count];
			for (int i = 0; i < count; ++i)
			{
				// Archive ids use readBigSmart, so they may exceed 32767. Sprite indices are plain
				// shorts.
				headIconArchiveIds[i] = buffer.readBigSmart(0);
				headIconSpriteIndex[i] = (short) buffer.readUnsignedShort(0);
			}
		}
		else if (opcode == 103)
		{
			rotation = buffer.readUnsignedShort(0);
		}
		else if (opcode == 107)
		{
			isInteractable = false;
		}
		else if (opcode == 109)
		{
			isClickable = false;
		}
		else if (opcode == 111)
		{
			isFollower = true;
		}
		else if (opcode == 249)
		{
			params = ItemDefinition.readParams(buffer, params);
		}
	}

	private static int[] readIds(Buffer buffer)
	{
		int count = buffer.readUnsignedByte((byte) 0);
		int[] ids = new int[count];
		for (int i = 0; i < count; ++i)
		{
			ids[i] = buffer.readUnsignedShort(0);
		}

		return ids;
	}

	private static int readAnimation(Buffer buffer)
	{
		int id = buffer.readUnsignedShort(0);
		// 65535 means no animation and becomes -1, the default of every animation field.
		return id == 65535 ? -1 : id;
	}

	/** An int param of the NPC, or the default (script op 6513; added by finisher-A). */
	int getIntParam(int paramId, int defaultValue, int guard)
	{
		return ItemDefinition.intParam(params, paramId, defaultValue);
	}

	/** A string param of the NPC, or the default (script op 6513; added by finisher-A). */
	String getStringParam(int paramId, String defaultValue, byte guard)
	{
		return ItemDefinition.stringParam(params, paramId, defaultValue);
	}

	static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, int guard)
	{
		try
		{
			if (opcode == 4100)
			{
				int count = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
				ScriptRuntime.stringStackSize -= count * -52629135;
				String joined = CharSequenceUtils.joinCharSequences(ScriptRuntime.stringStack, ScriptRuntime.stringStackSize * 54505361, count);
				ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = joined;
				return 1;
			}
			if (opcode >= 4101 && opcode <= 4104)
			{
				// The int is cut to its low 16 bits to give the char.
				char c = (char) ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
				boolean result = opcode == 4101 ? CharSequenceUtils.isAsciiAlphanumeric(c) : opcode == 4102 ? CharSequenceUtils.isAsciiLetter(c)
					: opcode == 4103 ? CharSequenceUtils.isAsciiDigit(c) : CharSequenceUtils.isPrintableCp1252(c);
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = result ? 1 : 0;
				return 1;
			}
			if (opcode == 4106 || opcode == 4107)
			{
				String text = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
				int radix = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = opcode == 4106
					? (CharSequenceUtils.isParsableRadixInt(text, radix, true) ? 1 : 0) : CharSequenceUtils.parseRadixInt(text, radix);
				return 1;
			}
			if (opcode == 4108)
			{
				ExecutionStack.intStackSize -= 1056520251;
				// value, radix and plus sit at base, base + 1 and base + 2 in push order.
				int base = ExecutionStack.intStackSize * 316580569;
				ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = CharSequenceUtils.formatIntRadixSigned(
					ScriptRuntime.intStack[base], ScriptRuntime.intStack[base + 1], ScriptRuntime.intStack[base + 2] == 1);
				return 1;
			}
			if (opcode == 4105 || opcode >= 4109 && opcode <= 4111)
			{
				String text = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
				if (opcode == 4111)
				{
					// 4111 pushes an int, unlike the other string ops in this branch.
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = CharSequenceUtils.hashCodeSeq(text);
					return 1;
				}
				ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = opcode == 4105
					? CharSequenceUtils.unescapeBrTagsC(text) : opcode == 4109 ? CharSequenceUtils.toSentenceCaseAlt(text) : CharSequenceUtils.maskWithAsterisks(text);
				return 1;
			}
			return 2;
		}
		catch (RuntimeException ex)
		{
			// Any runtime failure is rethrown wrapped with this method's name.
			throw ExceptionWrapper.wrap(ex, "BufferSource.runScriptOpcode(" + ')');
		}
	}

	/** Whether the NPC has head icons. */
	boolean hasValues(int guard)
	{
		return headIconArchiveIds != null;
	}

	int[] getIntValues(int guard)
	{
		// Entry i pairs with getShortValues()[i]; null when the NPC has no head icons.
		return headIconArchiveIds;
	}

	short[] getShortValues(int guard)
	{
		return headIconSpriteIndex;
	}
}
