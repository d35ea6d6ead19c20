package unnamed;

/**
 * Item definition (config group 10): name, inventory model and its 2D view (zoom, angles,
 * offsets), price, stacking, menu options, count variants (a different look from a quantity up),
 * note / noted / placeholder links and params. Encoded ints note how they are read.
 */
public class ItemDefinition extends DbRowTypeBase implements net.runelite.rs.api.RSItemComposition
{
	static Archive archive;
	static ReferenceCache cache = new ReferenceCache(64);
	static ReferenceCache modelCache = new ReferenceCache(50);
	/** Item icons drawn by ItemIconLoader.getItemSprite, by id, quantity and style. */
	static ReferenceCache spriteCache = new ReferenceCache(200);

	/** Read as id * 1037666267. */
	int id;
	/**
	 * The literal text "null" names an item without opcode 2; it is not a null reference.
	 */
	String name = "null";
	int modelId;
	/** 2D view: zoom (read * -2078238987), pitch (* -809487997), yaw (* -1148033667), roll (* -897636777), offsets (* 1913553153, * 1827536133). */
	int zoom = 2000 * inverse(-2078238987);
	int pitch;
	int yaw;
	int roll;
	int offsetX;
	int offsetY;
	/** 1 when stackable (read * -1304719979). */
	int stackable;
	/** Read as price * 1868181119. */
	int price = inverse(1868181119);
	boolean members;
	String[] groundActions = new String[] {null, null, "", null, null};
	/**
	 * The fifth option defaults to drop; opcodes 35 to 39 overwrite slots 0 to 4.
	 */
	String[] options = new String[] {null, null, null, null, PrefixStrings.dropOption};
	/** The option a shift click uses (-2 none, -1 the default of the options). */
	int shiftClickIndex = -2;
	int[] countItemIds;
	int[] countThresholds;
	/** Note: the paper template (read * -1058213631) and the item on the note (* -590505645). */
	int noteTemplate = -inverse(-1058213631);
	/**
	 * Stored as -inverse(c), so reading as value * c yields -1, meaning none; the noted and
	 * placeholder links start the same way.
	 */
	int noteItemId = -inverse(-590505645);
	/** Noted form: template (read * 15600059) and the unnoted item (* -111748635). */
	int overlayTemplate = -inverse(15600059);
	int overlayItemId = -inverse(-111748635);
	/** Placeholder: template (read * 628149203) and item (* 420233559). */
	int underlayTemplate = -inverse(628149203);
	int underlayItemId = -inverse(420233559);
	short[] recolorFrom;
	short[] recolorTo;
	int resizeX = 128;
	int resizeY = 128;
	int resizeZ = 128;
	IterableNodeHashTable params;

	ItemDefinition()
	{
	}

	@Override
	public String[] getInventoryActions()
	{
		return options;
	}

	void decode(Buffer buffer)
	{
		while (true)
		{
			// Opcode 0 ends the definition; any other byte starts an attribute.
			int opcode = buffer.readUnsignedByte((byte) 0);
			if (opcode == 0)
			{
				return;
			}

			// An opcode that decodeOpcode does not handle consumes no bytes.
			decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(Buffer buffer, int opcode)
	{
		if (opcode == 1)
		{
			modelId = buffer.readUnsignedShort(0);
		}
		else if (opcode == 2)
		{
			name = buffer.readString(0);
		}
		else if (opcode == 4)
		{
			zoom = buffer.readUnsignedShort(0) * inverse(-2078238987);
		}
		else if (opcode == 5)
		{
			pitch = buffer.readUnsignedShort(0) * inverse(-809487997);
		}
		else if (opcode == 6)
		{
			yaw = buffer.readUnsignedShort(0) * inverse(-1148033667);
		}
		else if (opcode == 7 || opcode == 8)
		{
			int value = buffer.readUnsignedShort(0);
			// Offsets are signed 16-bit values: 65535 becomes -1 and 32768 becomes -32768.
			if (value > 32767)
			{
				value -= 65536;
			}

			if (opcode == 7)
			{
				offsetX = value * inverse(1913553153);
			}
			else
			{
				offsetY = value * inverse(1827536133);
			}
		}
		else if (opcode == 11)
		{
			// Opcode 11 carries no data. It only sets the flag, stored so that it reads as 1.
			stackable = inverse(-1304719979);
		}
		else if (opcode == 12)
		{
			// Stored times the inverse, so price * 1868181119 reads back the int; with no opcode
			// 12 the default reads as 1.
			price = buffer.readInt(0) * inverse(1868181119);
		}
		else if (opcode == 16)
		{
			members = true;
		}
		else if (opcode >= 30 && opcode < 35)
		{
			// Opcodes 30 to 34 fill ground actions 0 to 4.
			groundActions[opcode - 30] = buffer.readString(0);
			// A name equal to the hidden action, ignoring case, becomes null, and that ground
			// action is not offered.
			if (groundActions[opcode - 30].equalsIgnoreCase(PrefixStrings.hiddenAction))
			{
				groundActions[opcode - 30] = null;
			}
		}
		else if (opcode >= 35 && opcode < 40)
		{
			// Opcodes 35 to 39 set options 0 to 4 exactly as read.
			options[opcode - 35] = buffer.readString(0);
		}
		else if (opcode == 40)
		{
			int count = buffer.readUnsignedByte((byte) 0);
			recolorFrom = new short[count];
			recolorTo = new short[count];
			for (int i = 0; i < count; ++i)
			{
				// Colours are read as unsigned 16-bit values and kept as short, so 65535 becomes
				// -1.
				recolorFrom[i] = (short) buffer.readUnsignedShort(0);
				recolorTo[i] = (short) buffer.readUnsignedShort(0);
			}
		}
		else if (opcode == 42)
		{
			// Read as a signed byte, so negative indexes can be sent.
			shiftClickIndex = buffer.readByte(0);
		}
		else if (opcode == 95)
		{
			roll = buffer.readUnsignedShort(0) * inverse(-897636777);
		}
		else if (opcode == 97)
		{
			noteItemId = buffer.readUnsignedShort(0) * inverse(-590505645);
		}
		else if (opcode == 98)
		{
			noteTemplate = buffer.readUnsignedShort(0) * inverse(-1058213631);
		}
		else if (opcode >= 100 && opcode < 110)
		{
			if (countItemIds == null)
			{
				// Both arrays are made together on the first count opcode. Slots that are not sent
				// stay 0, and forQuantity skips them.
				countItemIds = new int[10];
				countThresholds = new int[10];
			}

			// Opcodes 100 to 109 fill variant slots 0 to 9: an item id, and the quantity from
			// which it applies.
			countItemIds[opcode - 100] = buffer.readUnsignedShort(0);
			countThresholds[opcode - 100] = buffer.readUnsignedShort(0);
		}
		else if (opcode == 110)
		{
			resizeX = buffer.readUnsignedShort(0);
		}
		else if (opcode == 111)
		{
			resizeY = buffer.readUnsignedShort(0);
		}
		else if (opcode == 112)
		{
			resizeZ = buffer.readUnsignedShort(0);
		}
		else if (opcode == 139)
		{
			overlayItemId = buffer.readUnsignedShort(0) * inverse(-111748635);
		}
		else if (opcode == 140)
		{
			overlayTemplate = buffer.readUnsignedShort(0) * inverse(15600059);
		}
		else if (opcode == 148)
		{
			underlayItemId = buffer.readUnsignedShort(0) * inverse(420233559);
		}
		else if (opcode == 149)
		{
			underlayTemplate = buffer.readUnsignedShort(0) * inverse(628149203);
		}
		else if (opcode == 249)
		{
			// If this opcode repeats, its params are added to the existing table.
			params = readParams(buffer, params);
		}
	}

	/** The write constant of a read constant (its inverse modulo 2^32). */
	static int inverse(int readConstant)
	{
		// Newton's step x *= 2 - c*x doubles the correct low bits. Starting at an odd c, three
		// bits are already right, so five steps give 96, which covers 32. Example: inverse(3) is
		// -1431655765, and 3 times that wraps to 1. An even constant has no inverse.
		int x = readConstant;
		for (int i = 0; i < 5; ++i)
		{
			x *= 2 - readConstant * x;
		}

		return x;
	}

	/**
	 * Reads a params block: a count, then for each a flag byte (1 = string), a 24-bit key and an
	 * int or a string value.
	 */
	static IterableNodeHashTable readParams(Buffer buffer, IterableNodeHashTable table)
	{
		int count = buffer.readUnsignedByte((byte) 0);
		if (table == null)
		{
			// Capacity is the power of two at or above count: 5 gives 8, 4 gives 4, and 0 or 1
			// gives 1.
			table = new IterableNodeHashTable(count <= 1 ? 1 : Integer.highestOneBit(count - 1) << 1);
		}

		for (int i = 0; i < count; ++i)
		{
			boolean isString = buffer.readUnsignedByte((byte) 0) == 1;
			// Keys are 24-bit, so param ids run from 0 to 16777215.
			int key = buffer.readMedium(0);
			BaseNode node = isString ? new ObjectNode(buffer.readString(0)) : new IntegerNode(buffer.readInt(0));
			table.storeNode(node, key);
		}

		return table;
	}

	/** An int param of a params table (readParams), or the default when absent. */
	static int intParam(IterableNodeHashTable params, int paramId, int defaultValue)
	{
		if (params == null)
		{
			return defaultValue;
		}

		BaseNode node = params.findNode(paramId);
		// A string param stored under an int id gives the default, not an error.
		return node instanceof IntegerNode ? ((IntegerNode) node).value : defaultValue;
	}

	/** A string param of a params table (readParams), or the default when absent. */
	static String stringParam(IterableNodeHashTable params, int paramId, String defaultValue)
	{
		if (params == null)
		{
			return defaultValue;
		}

		BaseNode node = params.findNode(paramId);
		return node instanceof ObjectNode ? (String) ((ObjectNode) node).value : defaultValue;
	}

	/** An int param of the item, or the default. */
	int getIntParam(int paramId, int defaultValue, int guard)
	{
		return intParam(params, paramId, defaultValue);
	}

	/** A string param of the item, or the default. */
	String getStringParam(int paramId, String defaultValue, int guard)
	{
		return stringParam(params, paramId, defaultValue);
	}

	/** The definition for a quantity: the count variant with the highest threshold reached. */
	ItemDefinition forQuantity(int quantity, int guard)
	{
		// A single item, or an item without variants, keeps its own look.
		if (countItemIds != null && quantity > 1)
		{
			int variant = -1;
			for (int i = 0; i < 10; ++i)
			{
				// The last slot in order whose threshold is reached is used; a zero threshold
				// marks an unused slot.
				if (quantity >= countThresholds[i] && countThresholds[i] != 0)
				{
					variant = countItemIds[i];
				}
			}

			if (variant != -1)
			{
				return BufferSource.getItemDefinition(variant, -664337463);
			}
		}

		return this;
	}

	/** The option a shift click uses: the set one, or else the first drop or release option, or -1. */
	int getDefaultIndex(byte guard)
	{
		// -1 gives no shift option. Any other negative, such as the default -2, searches for a
		// drop or release option.
		if (shiftClickIndex != -1 && options != null)
		{
			if (shiftClickIndex >= 0)
			{
				// A set index whose option is null gives -1.
				return options[shiftClickIndex] != null ? shiftClickIndex : -1;
			}

			for (int i = 0; i < 5; ++i)
			{
				// equalsIgnoreCase is called on the constants, so a null option simply does not
				// match.
				if (PrefixStrings.dropOption.equalsIgnoreCase(options[i]) || PrefixStrings.releaseOption.equalsIgnoreCase(options[i]))
				{
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * The inventory model for a quantity (count variants applied), resized and recoloured; null
	 * while its data is not loaded. Models are cached by id.
	 */
	Model getModel(int quantity, int guard)
	{
		ItemDefinition def = forQuantity(quantity, guard);
		if (def != this)
		{
			// The variant is asked with quantity 1, so it is never redirected again.
			return def.getModel(1, guard);
		}

		// Keyed by this item's id, so each variant is cached under its own id.
		ModelNode cached = (ModelNode) modelCache.get(id * 1037666267);
		if (cached != null)
		{
			return cached.model;
		}

		Model model = Model.load(MathUtil.modelArchive, modelId);
		if (model == null)
		{
			// Nothing is cached while the data is missing, so a later call tries again.
			return null;
		}

		// With 128 on every axis the model is left unscaled.
		if (resizeX != 128 || resizeY != 128 || resizeZ != 128)
		{
			model.scale(resizeX, resizeY, resizeZ);
		}

		if (recolorFrom != null)
		{
			model.recolor(recolorFrom, recolorTo);
		}

		// Bounds are computed after scaling and recolouring, so they match the cached model.
		model.calculateBounds();
		modelCache.put(new ModelNode(model), id * 1037666267);
		return model;
	}

	/** A model kept in a definition's model cache. */
	static final class ModelNode extends DbRowTypeBase
	{
		final Model model;

		ModelNode(Model model)
		{
			this.model = model;
		}
	}
}
