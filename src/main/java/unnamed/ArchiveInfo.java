package unnamed;

/**
 * Object (location) definition, config group 6: name, models by shape, size, how it blocks
 * (clipType, clipFlag for projectiles), whether it can be clicked, its animation, the offset of
 * wall decorations, map scene and map icon, menu actions, transforms (another definition picked
 * by a varbit or varp) and params. Encoded ints note how they are read. Also the character class
 * test of the text filters.
 */
public class ArchiveInfo extends DbRowTypeBase
{
	/** Config archive (definitions), and whether low detail is in use; models come from MathUtil.modelArchive. */
	static Archive primaryArchive;
	static boolean archiveFlag;
	/**
	 * Up to 4096 decoded definitions are cached by id, and up to 500 finished models by the key
	 * built in getRenderable.
	 */
	static ReferenceCache cache = new ReferenceCache(4096);
	static ReferenceCache modelCache = new ReferenceCache(500);

	/** Read as id * 169329993. */
	int id;
	String name = "null";
	/** Models and the shape each is for (null types: the models serve shape 10). */
	int[] models;
	int[] modelTypes;
	/** Size in tiles: sizeX read * -729722715, sizeY * 1817261831. */
	int sizeX = 1 * -972155091;
	int sizeY = 1 * -1430485321;
	/** 0 walkable, 1 blocks only as a floor decoration, 2 blocks (read * 2042865249). */
	int clipType = 2 * -1860731487;
	boolean clipFlag = true;
	/** 0 not clickable (read * -1335218033; -1 decided by the actions). */
	int interactMode = -1 * 1915809391;
	/** 1 when the object's flags get bit 256 (read * 188018083). */
	int flagMode;
	/** Animation (read * 1255396169; -1 none), and whether it starts at a random frame. */
	int animationId = -1 * -40005895;
	boolean animationFlag = true;
	/** Offset of decorations on this wall (read * 1196023809). */
	int decorationOffset = 16 * 1018568705;
	int mapSceneId = -1;
	/** Map icon (read * 1128084973; -1 none) and world map element. */
	int mapIconId = -1 * 1135701989;
	int mapElementId = -1;
	String[] actions = new String[5];
	short[] recolorFrom;
	short[] recolorTo;
	int modelSizeX = 128;
	int modelHeight = 128;
	int modelSizeY = 128;
	int offsetX;
	int offsetHeight;
	int offsetY;
	int ambient;
	int contrast;
	boolean isRotated;
	/** Transforms: the varbit (or -1) and varp (or -1) choosing an entry of transforms. */
	int transformVarbit = -1;
	int transformVarp = -1;
	int[] transforms;
	IterableNodeHashTable params;

	ArchiveInfo()
	{
	}

	/** ASCII letters and digits. */
	public static boolean isLetterOrDigit(char c, int guard)
	{
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}

	/** The object definition with this id, decoded from group 6 and cached. */
	static ArchiveInfo getInfo(int id, int guard)
	{
		// Every id gets one definition decode; later calls return the cached instance until the
		// cache drops it.
		ArchiveInfo cached = (ArchiveInfo) cache.get(id);
		if (cached != null)
		{
			return cached;
		}

		ArchiveInfo definition = new ArchiveInfo();
		definition.id = id * -880526087;
		// With no archive or no file the definition keeps its defaults. It is still cached, so it
		// is not looked up again while it stays cached.
		byte[] data = primaryArchive == null ? null : primaryArchive.getFile(6, id, (byte) 1);
		if (data != null)
		{
			definition.decode(new Buffer(data));
		}

		// This runs even when nothing was decoded, so interactMode never stays -1.
		definition.postDecode();
		cache.put(definition, id);
		return definition;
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
		// Opcode 5 gives models with no shapes, so modelTypes becomes null. A later 1 or 5
		// replaces both arrays entirely.
		if (opcode == 1 || opcode == 5)
		{
			int count = buffer.readUnsignedByte((byte) 0);
			models = new int[count];
			modelTypes = opcode == 1 ? new int[count] : null;
			for (int i = 0; i < count; ++i)
			{
				models[i] = buffer.readUnsignedShort(0);
				if (opcode == 1)
				{
					modelTypes[i] = buffer.readUnsignedByte((byte) 0);
				}
			}
		}
		else if (opcode == 2)
		{
			name = buffer.readString(0);
		}
		else if (opcode == 14)
		{
			sizeX = buffer.readUnsignedByte((byte) 0) * -972155091;
		}
		else if (opcode == 15)
		{
			sizeY = buffer.readUnsignedByte((byte) 0) * -1430485321;
		}
		else if (opcode == 17)
		{
			// Walkable, and projectiles pass as well.
			clipType = 0;
			clipFlag = false;
		}
		else if (opcode == 18)
		{
			clipFlag = false;
		}
		else if (opcode == 19)
		{
			interactMode = buffer.readUnsignedByte((byte) 0) * 1915809391;
		}
		else if (opcode == 24)
		{
			int animation = buffer.readUnsignedShort(0);
			// 65535 stands for no animation and is stored as -1.
			animationId = (animation == 65535 ? -1 : animation) * -40005895;
		}
		else if (opcode == 27)
		{
			clipType = 1 * -1860731487;
		}
		else if (opcode == 28)
		{
			decorationOffset = buffer.readUnsignedByte((byte) 0) * 1018568705;
		}
		else if (opcode == 29)
		{
			ambient = buffer.readByte(0);
		}
		else if (opcode == 39)
		{
			// This is a signed byte scaled by 25, so 4 becomes 100 and -2 becomes -50.
			contrast = buffer.readByte(0) * 25;
		}
		else if (opcode >= 30 && opcode < 35)
		{
			// Opcodes 30 to 34 fill action slots 0 to 4. Text equal to PrefixStrings.hiddenAction,
			// ignoring case, leaves the slot null, so it does not count as an action in
			// postDecode.
			actions[opcode - 30] = buffer.readString(0);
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
			for (int i = 0; i < count; ++i)
			{
				// Each pair is read as unsigned and stored as short, so values above 32767 come
				// out negative.
				recolorFrom[i] = (short) buffer.readUnsignedShort(0);
				recolorTo[i] = (short) buffer.readUnsignedShort(0);
			}
		}
		else if (opcode == 62)
		{
			isRotated = true;
		}
		else if (opcode == 65)
		{
			modelSizeX = buffer.readUnsignedShort(0);
		}
		else if (opcode == 66)
		{
			modelHeight = buffer.readUnsignedShort(0);
		}
		else if (opcode == 67)
		{
			modelSizeY = buffer.readUnsignedShort(0);
		}
		else if (opcode == 68)
		{
			mapSceneId = buffer.readUnsignedShort(0);
		}
		else if (opcode == 69)
		{
			flagMode = buffer.readUnsignedByte((byte) 0) * 21474827;
		}
		else if (opcode == 70)
		{
			offsetX = buffer.readShort(0);
		}
		else if (opcode == 71)
		{
			offsetHeight = buffer.readShort(0);
		}
		else if (opcode == 72)
		{
			offsetY = buffer.readShort(0);
		}
		else if (opcode == 77 || opcode == 92)
		{
			// For the varbit, the varp and the default, 65535 means none and becomes -1.
			transformVarbit = buffer.readUnsignedShort(0);
			if (transformVarbit == 65535)
			{
				transformVarbit = -1;
			}

			transformVarp = buffer.readUnsignedShort(0);
			if (transformVarp == 65535)
			{
				transformVarp = -1;
			}

			int last = -1;
			if (opcode == 92)
			{
				last = buffer.readUnsignedShort(0);
				if (last == 65535)
				{
					last = -1;
				}
			}

			int count = buffer.readUnsignedByte((byte) 0);
			// The array holds count + 1 read entries plus the default at the end. With count 2 it
			// is [t0, t1, t2, last], length 4. Opcode 77 leaves last at -1.
			transforms = new int[count + 2];
			for (int i = 0; i <= count; ++i)
			{
				transforms[i] = buffer.readUnsignedShort(0);
				if (transforms[i] == 65535)
				{
					transforms[i] = -1;
				}
			}

			transforms[count + 1] = last;
		}
		else if (opcode == 82)
		{
			mapIconId = buffer.readUnsignedShort(0) * 1135701989;
		}
		else if (opcode == 249)
		{
			// Params are merged into any table already read.
			params = ItemDefinition.readParams(buffer, params);
		}
	}

	/** Defaults that depend on other values: clickable when it has models of shape 10 or actions. */
	void postDecode()
	{
		if (interactMode * -1335218033 == -1)
		{
			// Only the first model's shape is checked. Untyped models count as shape 10.
			boolean clickable = models != null && (modelTypes == null || modelTypes[0] == 10);
			for (int i = 0; i < 5; ++i)
			{
				if (actions[i] != null)
				{
					clickable = true;
				}
			}

			// An explicit value from opcode 19 is kept as it is. Only -1 is replaced.
			interactMode = (clickable ? 1 : 0) * 1915809391;
		}
	}

	/**
	 * The definition this one stands for now: transforms[value] of the varbit or varp (the last
	 * entry when out of range), or null when that is -1.
	 */
	ArchiveInfo transform(byte guard)
	{
		int value = -1;
		if (transformVarbit != -1)
		{
			value = VarBits.getVarBitA(transformVarbit);
		}
		else if (transformVarp != -1)
		{
			// The varp value is read straight from the array, so transformVarp must be a valid
			// index.
			value = VarBits.varpValues[transformVarp];
		}

		int id;
		// The bound is length - 1, so the default slot is reached only for values out of range. It
		// is reached for a negative value too.
		if (value >= 0 && value < transforms.length - 1)
		{
			id = transforms[value];
		}
		else
		{
			id = transforms[transforms.length - 1];
		}

		return id == -1 ? null : getInfo(id, 0);
	}

	/** The definition shown now (see transform), or this one when it has no transforms. */
	ArchiveInfo getElement(byte guard)
	{
		return transforms == null ? this : transform(guard);
	}

	/** Whether the model files for a shape are loaded (asking for them when not). */
	boolean supports(int shape, int guard)
	{
		if (models == null)
		{
			return true;
		}

		boolean ready = true;
		for (int i = 0; i < models.length; ++i)
		{
			// Only models of the asked shape count. Untyped models count for shape 10 alone here.
			if (modelTypes == null && shape != 10 || modelTypes != null && modelTypes[i] != shape)
			{
				continue;
			}

			ready &= MathUtil.modelArchive != null && MathUtil.modelArchive.getFile(models[i] & 65535, 0, (byte) 1) != null;
		}

		// This is true when no model has that shape.
		return ready;
	}

	/**
	 * The model of a shape at an orientation, placed over the given corner heights (the renderer
	 * fits it to the ground). Null while its model file is not loaded.
	 */
	Renderable getRenderable(int shape, int orientation, int[][] heights, int x, int height, int y, int guard)
	{
		int modelId = -1;
		if (models != null)
		{
			for (int i = 0; i < models.length; ++i)
			{
				// The first matching model wins. Untyped models serve shapes 10 and 11.
				if (modelTypes == null ? shape == 10 || shape == 11 : modelTypes[i] == shape)
				{
					modelId = models[i];
					break;
				}
			}
		}

		if (modelId == -1)
		{
			return null;
		}

		// Orientation takes the low 3 bits and shape the next 7, above them the id. Id 5, shape
		// 10, orientation 2 gives 5 * 1024 + 80 + 2 = 5202.
		long key = ((long) (id * 169329993) << 10) + (shape << 3) + orientation;
		Model cached = (Model) modelCache.get(key);
		if (cached == null)
		{
			// & 65535 makes the model id unsigned.
			cached = Model.load(MathUtil.modelArchive, modelId & 65535);
			if (cached == null)
			{
				return null;
			}

			// The model is recolored, scaled, rotated, then offset. The offset comes last, so it
			// is not turned by the rotation.
			if (recolorFrom != null)
			{
				cached.recolor(recolorFrom, recolorTo);
			}

			if (modelSizeX != 128 || modelHeight != 128 || modelSizeY != 128)
			{
				cached.scale(modelSizeX, modelHeight, modelSizeY);
			}

			// Only orientation & 3 quarter turns are made. Higher orientation bits change the key
			// alone.
			for (int turn = 0; turn < (orientation & 3); ++turn)
			{
				cached.rotateClockwise();
			}

			cached.translate(offsetX, offsetHeight, offsetY);
			modelCache.put(cached, key);
		}

		// The cached instance is returned and shared by every later call with the same key.
		return cached;
	}

	/** An int param of the object, or the default. */
	int getIntParam(int paramId, int defaultValue, int guard)
	{
		return ItemDefinition.intParam(params, paramId, defaultValue);
	}

	/** A string param of the object, or the default. */
	String getStringParam(int paramId, String defaultValue, int guard)
	{
		return ItemDefinition.stringParam(params, paramId, defaultValue);
	}
}
