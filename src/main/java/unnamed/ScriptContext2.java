package unnamed;

import java.util.HashMap;

/**
 * An interface component (widget). Groups are read from the interfaces archive, one file a
 * component (PlayerSync.loadModelSet); id is group << 16 | file. A file whose first byte is -1
 * uses the extended layout (decodeExtended), any other the plain layout (decode). Scripts also
 * create components at run time (UserComparator.runScriptOp, isDynamic set).
 *
 * Int fields are stored times a constant and read times its inverse, with the constants the
 * callers use.
 */
public class ScriptContext2 extends BaseNode
{
	/** Sprites by id. */
	static HashMap contextA = new HashMap();
	/** Sprite masks by sprite id. */
	static HashMap contextB = new HashMap();
	/** Fonts by id. */
	static HashMap contextC = new HashMap();
	/** Decoded text components by id. */
	static HashMap contextD = new HashMap();
	/** Set when a sprite, font or model was missing while drawing, so the frame is drawn again. */
	static boolean redrawOnMissing;
	/** Archives the components load their sprites and fonts from. */
	static Archive spriteArchive;
	static Archive fontArchive;

	/** Order of the handler lists in the extended layout (decodeExtended). */
	static final int HANDLER_COUNT = 27;

	boolean isNewFormat;
	/**
	 * Stored times its constant like the other int fields; the -1 read back means "not yet
	 * assigned". decode and decodeExtended need the real id set first, since readParent takes its
	 * group from it.
	 */
	int id = -1 * -353756561;
	int parentId = -1 * 1199089843;
	int childIndex = -1 * 1271165349;
	int type;
	int contentType;
	int actionType;
	/** Event flags when the server set none for this component (WidgetHelper.getFlags). */
	int flags;
	boolean isDynamic;
	boolean hidden;
	// Set once the component has a handler (decoded, or set by the script ops 1400 to 1439): only then does it take scroll events.
	boolean dirtyFlag;
	boolean flagged;
	boolean active;
	ScriptContext2 parent;
	ScriptContext2[] children;
	Object[] template;
	ScriptContext2 linked;

	// Layout: raw values and modes as read or set by scripts, resolved values used to draw
	int rawX;
	int rawY;
	int rawWidth;
	int rawHeight;
	int xAlignment;
	int yAlignment;
	int widthMode;
	int heightMode;
	int relativeX;
	int relativeY;
	int width;
	int height;
	int sizeX;
	int sizeY;
	int scrollX;
	int scrollY;
	int scrollWidth;
	int scrollHeight;
	boolean noClickThrough;
	boolean noScrollThrough;
	int boundsIndex = -1 * 1898848173;
	int drawCycle = -1 * -1106117287;

	// Drawing
	int color;
	int activeColor;
	int hoverColor;
	int activeHoverColor;
	boolean filled;
	FillMode fillMode = FillMode.SOLID;
	int transparency;
	int transparencyBottom;
	int lineWidth = 1 * -1899025833;
	boolean lineMirrored;
	int spriteId = -1;
	int activeSpriteId = -1;
	int spriteAngle;
	boolean spriteTiling;
	int outline;
	int shadowColor;
	int[] slotSprites;
	int[] slotOffsetsX;
	int[] slotOffsetsY;
	int fontId = -1;
	String text = "";
	String activeText = "";
	String textA;
	String textB;
	String textValue;
	int textLineHeight;
	int textXAlignment;
	int textYAlignment;
	boolean textShadowed;

	// Model
	int modelType = 1 * -1931225901;
	int modelId = -1 * -1721505411;
	int activeModelId = -1;
	int modelOffsetX;
	int modelOffsetY;
	int modelRotationX;
	int modelRotationY;
	int modelRotationZ;
	int modelZoom = 100 * -362340943;
	int rotationSpeed;
	boolean modelOrthographic;
	boolean modelTransparent;
	int animation = -1 * -1176813259;
	int activeAnimation = -1 * 665544733;
	int frame;
	int frameCycle;

	// Items
	int itemId = -1 * -1179972267;
	int itemQuantity;
	int itemQuantityMode = 2 * -652647361;
	int[] itemIds;
	int[] itemQuantities;
	int paddingX;
	int paddingY;
	int[] offsetsX;
	int[] offsetsY;

	// Menu and actions
	String targetName = "";
	String objectLabel = "";
	String objectName = "";
	String displayName = "";
	String baseAction;
	String extra;
	String menuKey;
	String[] menuLabels;
	String[] extraOptions;
	boolean showOptions;
	boolean isDraggable;
	boolean drawsDraggedInPlace;
	boolean hasActionOverride;
	int linkIndex = -1 * -791703441;
	int[] primaryValues;
	int[] secondaryValues;

	// Key actions (rows 0 to 9 run ops 1 to 10, row 10 selects the component's target): rows of
	// key codes with their modifier flags (FloatEntryComparator.setFrameData, which also sets
	// hasActionOverride), the repeat delay and first-press base of each row
	// (TypeRegistry.storeEntry) and the cycle each row fires next.
	byte[][] actions;
	byte[][] actionFlags;
	int[] actionCodes;
	int[] actionTimes;
	int[] actionBases;

	// Input state
	boolean hovering;
	boolean dragging;
	int lastTick = -1;
	int cursorA = -1;
	int cursorB = -1;
	int cursorC = -1;
	int[] filterA;
	int[] filterB;
	int[] filterC;

	// Handlers: script id first, then its arguments
	Object[] onSpawn;
	Object[] onHoverEnter;
	Object[] onHoverExit;
	Object[] onHoverActive;
	Object[] onMoveA;
	Object[] onMoveB;
	Object[] onTouch;
	Object[] onTriggerA;
	Object[] onEnterA;
	Object[] onDragStart;
	Object[] onDragging;
	Object[] onDragEnd;
	Object[] onDragHold;
	Object[] onChangeA;
	Object[] onChangeB;
	Object[] onChangeC;
	Object[] onChangeD;
	Object[] onChangeE;
	Object[] onChangeF;
	Object[] onChangeG;
	Object[] onChangeH;
	Object[] onEvent;
	Object[] onEventA;
	Object[] onEventB;
	Object[] listener;
	Object[] primaryListener;
	Object[] secondaryListener;
	// Handler lists set by the script ops 1427-1435 (MusicPatch2.runSoundScript), which no loop reads
	Object[] argsAa, argsAb, argsAc, argsAd, argsAe, argsAf, argsAg;

	// Text input (type 12)
	InputField inputField;
	ItemSearch itemSearch;
	ScriptArray scriptArray;
	FocusHooks focusHooks;
	ScriptState scriptState;

	public ScriptContext2()
	{
	}

	/**
	 * The handler slot i of the extended layout. The script op 1400 + i (and 2400 + i on a component
	 * by id; MusicPatch2.runSoundScript) sets the same slot; 1407, 1414 and 1415 also set its filter.
	 *
	 * <pre>
	 * slot  handler                 slot  handler
	 *  0    onSpawn                  14   onMoveB (filterB, history B: inventories)
	 *  1    onHoverEnter             15   onTouch (filterC, history C)
	 *  2    onHoverExit              16   onChangeD
	 *  3    onHoverActive            17   onChangeE
	 *  4    onMoveA                  18   onChangeF
	 *  5    onChangeB                19   onChangeG
	 *  6    onChangeC                20   onChangeH
	 *  7    onTriggerA (filterA,     21   onEvent
	 *       history A: vars)
	 *  8    onEnterA (wheel)         22   onEventA
	 *  9    onDragStart              23   onEventB
	 * 10    onDragging               24   listener (op)
	 * 11    onDragEnd                25   primaryListener
	 * 12    onDragHold               26   secondaryListener
	 * 13    onChangeA (no op: 1413 is none)
	 * </pre>
	 */
	final void setHandler(int index, Object[] handler)
	{
		switch (index)
		{
		case 0: this.onSpawn = handler; break;
		case 1: this.onHoverEnter = handler; break;
		case 2: this.onHoverExit = handler; break;
		case 3: this.onHoverActive = handler; break;
		case 4: this.onMoveA = handler; break;
		case 5: this.onChangeB = handler; break;
		case 6: this.onChangeC = handler; break;
		case 7: this.onTriggerA = handler; break;
		case 8: this.onEnterA = handler; break;
		case 9: this.onDragStart = handler; break;
		case 10: this.onDragging = handler; break;
		case 11: this.onDragEnd = handler; break;
		case 12: this.onDragHold = handler; break;
		case 13: this.onChangeA = handler; break;
		case 14: this.onMoveB = handler; break;
		case 15: this.onTouch = handler; break;
		case 16: this.onChangeD = handler; break;
		case 17: this.onChangeE = handler; break;
		case 18: this.onChangeF = handler; break;
		case 19: this.onChangeG = handler; break;
		case 20: this.onChangeH = handler; break;
		case 21: this.onEvent = handler; break;
		case 22: this.onEventA = handler; break;
		case 23: this.onEventB = handler; break;
		case 24: this.listener = handler; break;
		case 25: this.primaryListener = handler; break;
		case 26: this.secondaryListener = handler; break;
		default: break;
		}
	}

	/** Reads a handler list: a count, then per entry a kind byte (0 int, 1 string) and the value. */
	static Object[] readHandler(Buffer buffer)
	{
		// A zero count gives null rather than an empty array, so "no handler" is always null.
		int count = buffer.readUnsignedByte((byte) -90);
		if (count == 0)
		{
			return null;
		}
		Object[] handler = new Object[count];
		for (int i = 0; i < count; i++)
		{
			// A kind other than 0 or 1 leaves that entry null and reads no value for it.
			int kind = buffer.readUnsignedByte((byte) -90);
			if (kind == 0)
			{
				handler[i] = new Integer(buffer.readInt((byte) -82));
			}
			else if (kind == 1)
			{
				handler[i] = buffer.readString(262864078);
			}
		}
		return handler;
	}

	/** 65535 in a short slot means "none". */
	static int readNullableShort(Buffer buffer)
	{
		int value = buffer.readUnsignedShort((byte) 1);
		// The unsigned short cannot hold -1, so its top value stands for "none"; e.g. 65535 gives
		// -1, 65534 stays 65534.
		return value == 65535 ? -1 : value;
	}

	/**
	 * Plain layout: type, action type, content type, position and size, the parent (65535 for the
	 * group root), then the type's own values, the target name and the menu labels.
	 */
	void decode(Buffer buffer, int guard)
	{
		try
		{
			// Plain-layout components keep isNewFormat false, so isInactive reports false and they
			// take pointer events only through server-set flags.
			this.isNewFormat = false;
			int type = buffer.readUnsignedByte((byte) -90);
			this.type = type * -1340149529;
			this.actionType = buffer.readUnsignedByte((byte) -90) * -1662205271;
			this.contentType = buffer.readUnsignedShort((byte) 1) * 190553393;
			// Must come before readTypeValues: item grids size their slot arrays from the raw
			// width and height read here.
			this.readBounds(buffer);
			this.readTypeValues(buffer, type);
			this.targetName = buffer.readString(262864078);
			int labels = buffer.readUnsignedByte((byte) -90);
			if (labels > 0)
			{
				this.menuLabels = new String[labels];
				for (int i = 0; i < labels; i++)
				{
					this.menuLabels[i] = buffer.readString(262864078);
				}
			}
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "ui.wd(" + ')');
		}
	}

	/**
	 * Extended layout: a -1 marker byte, type, content type, raw position and size with their
	 * modes, the parent, the hidden flag, the type's own values, the target name, the menu
	 * labels, then the handler lists (a count, then per list its slot and entries).
	 */
	void decodeExtended(Buffer buffer, int guard)
	{
		try
		{
			// The -1 marker byte that picked this layout; it is read only to step past it.
			buffer.readUnsignedByte((byte) -90);
			this.isNewFormat = true;
			int type = buffer.readUnsignedByte((byte) -90);
			this.type = type * -1340149529;
			this.contentType = buffer.readUnsignedShort((byte) 1) * 190553393;
			this.rawX = buffer.readShort(596046446) * -1853807835;
			this.rawY = buffer.readShort(596046446) * -295563001;
			this.rawWidth = buffer.readUnsignedShort((byte) 1) * -1517305331;
			this.rawHeight = buffer.readUnsignedShort((byte) 1) * -2080933379;
			this.widthMode = buffer.readByte((byte) 1) * 1429304073;
			this.heightMode = buffer.readByte((byte) 1) * -1850484105;
			this.xAlignment = buffer.readByte((byte) 1) * -92667643;
			this.yAlignment = buffer.readByte((byte) 1) * 1608758047;
			// Reads after the raw bounds and modes, so the id must already be set for the parent's
			// group bits.
			this.readParent(buffer);
			this.hidden = buffer.readUnsignedByte((byte) -90) == 1;
			// Its ops (menuLabels) are menu rows, where its event flags let them through
			// (InputHandler.processMenuActions).
			this.showOptions = true;
			this.readTypeValues(buffer, type);
			this.targetName = buffer.readString(262864078);
			int labels = buffer.readUnsignedByte((byte) -90);
			if (labels > 0)
			{
				this.menuLabels = new String[labels];
				for (int i = 0; i < labels; i++)
				{
					this.menuLabels[i] = buffer.readString(262864078);
				}
			}
			int handlers = buffer.readUnsignedByte((byte) -90);
			for (int i = 0; i < handlers; i++)
			{
				// A slot above 26 falls to setHandler's default and is dropped, but its list is
				// still read so the next slot byte lines up.
				int slot = buffer.readUnsignedByte((byte) -90);
				this.setHandler(slot, readHandler(buffer));
			}
			// A component with handlers takes pointer events (as after the script ops that set one).
			if (handlers > 0)
			{
				this.dirtyFlag = true;
			}
			// Until the layout pass runs, the resolved bounds are the raw ones.
			this.relativeX = this.rawX * 1569341613 * -1976829895;
			this.relativeY = this.rawY * 1295682743 * 1741114997;
			this.width = this.rawWidth * 930045125 * -170206571;
			this.height = this.rawHeight * -622646443 * 1399571283;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "ui.we(" + ')');
		}
	}

	private void readParent(Buffer buffer)
	{
		// A 65535 parent stays -1, the group root; any other is a file index within this
		// component's group.
		int parent = readNullableShort(buffer);
		if (parent != -1)
		{
			// Only the low 16 bits come from the data; the group comes from this id. E.g. id
			// 0x00050003 (group 5, file 3) and parent 1 give 0x00050001.
			parent += this.id * 1023837327 & ~0xffff;
		}
		this.parentId = parent * 1199089843;
	}

	private void readBounds(Buffer buffer)
	{
		// Position is signed, size unsigned: a component may sit left of or above its parent, but
		// its size is never negative.
		int x = buffer.readShort(596046446);
		int y = buffer.readShort(596046446);
		int w = buffer.readUnsignedShort((byte) 1);
		int h = buffer.readUnsignedShort((byte) 1);
		this.rawX = x * -1853807835;
		this.rawY = y * -295563001;
		this.rawWidth = w * -1517305331;
		this.rawHeight = h * -2080933379;
		// Plain layout has no size or alignment modes, so the resolved bounds are the raw ones
		// from the start.
		this.relativeX = x * -1976829895;
		this.relativeY = y * 1741114997;
		this.width = w * -170206571;
		this.height = h * 1399571283;
		this.transparency = buffer.readUnsignedByte((byte) -90) * -15557695;
		this.readParent(buffer);
	}

	/**
	 * Values of one component type: 0 container, 2 item grid, 3 rectangle, 4 text, 5 sprite, 6
	 * model, 7 item grid drawn as text, 9 line.
	 */
	private void readTypeValues(Buffer buffer, int type)
	{
		// Types not listed here (1, 8, 10, 11, 12 and others) read no values of their own, so the
		// next field read is the target name.
		if (type == 0)
		{
			this.scrollWidth = buffer.readUnsignedShort((byte) 1) * 666858271;
			this.scrollHeight = buffer.readUnsignedShort((byte) 1) * -969061331;
			this.noClickThrough = buffer.readUnsignedByte((byte) -90) == 1;
		}
		else if (type == 2)
		{
			this.readSlots(buffer);
			// The first 20 cells' offsets from their grid place: one array each way, read by the
			// draw (slotOffsets) and the menu rows (offsets); the layout gives none, so they are 0.
			this.offsetsX = this.slotOffsetsX = new int[20];
			this.offsetsY = this.slotOffsetsY = new int[20];
			// Overwrites the showOptions default; for the extended layout this replaces the true
			// set just before.
			this.showOptions = buffer.readUnsignedByte((byte) -90) == 1;
			this.isDraggable = buffer.readUnsignedByte((byte) -90) == 1;
		}
		else if (type == 3)
		{
			this.color = buffer.readInt((byte) -82) * -391591979;
			this.activeColor = buffer.readInt((byte) -82) * 111936407;
			this.hoverColor = buffer.readInt((byte) -82) * 389405033;
			this.filled = buffer.readUnsignedByte((byte) -90) == 1;
		}
		else if (type == 4)
		{
			this.fontId = readNullableShort(buffer);
			this.text = buffer.readString(262864078);
			this.activeText = buffer.readString(262864078);
			this.textLineHeight = buffer.readUnsignedByte((byte) -90) * -1894930183;
			this.textXAlignment = buffer.readUnsignedByte((byte) -90) * 953271569;
			this.textYAlignment = buffer.readUnsignedByte((byte) -90) * 355387005;
			this.textShadowed = buffer.readUnsignedByte((byte) -90) == 1;
			this.color = buffer.readInt((byte) -82) * -391591979;
			this.activeColor = buffer.readInt((byte) -82) * 111936407;
		}
		else if (type == 5)
		{
			this.spriteId = buffer.readInt((byte) -82);
			this.activeSpriteId = buffer.readInt((byte) -82);
			this.spriteAngle = buffer.readUnsignedShort((byte) 1) * 884969973;
			this.spriteTiling = buffer.readUnsignedByte((byte) -90) == 1;
			this.outline = buffer.readUnsignedByte((byte) -90) * 957663267;
			this.shadowColor = buffer.readInt((byte) -82) * -535977833;
		}
		else if (type == 6)
		{
			// A decoded model component always starts as model type 1, the plain model id; scripts
			// can change it later.
			this.modelType = 1 * -1931225901;
			this.modelId = readNullableShort(buffer) * -1721505411;
			this.modelOffsetX = buffer.readShort(596046446) * -928347743;
			this.modelOffsetY = buffer.readShort(596046446) * -1658817441;
			this.modelRotationX = buffer.readUnsignedShort((byte) 1) * -1575499389;
			this.modelRotationZ = buffer.readUnsignedShort((byte) 1) * -10341463;
			this.modelRotationY = buffer.readUnsignedShort((byte) 1) * 1770292135;
			this.modelZoom = buffer.readUnsignedShort((byte) 1) * -362340943;
			this.animation = readNullableShort(buffer) * -1176813259;
			this.modelOrthographic = buffer.readUnsignedByte((byte) -90) == 1;
		}
		else if (type == 7)
		{
			this.readSlots(buffer);
			this.fontId = readNullableShort(buffer);
			this.textXAlignment = buffer.readUnsignedByte((byte) -90) * 953271569;
			this.textShadowed = buffer.readUnsignedByte((byte) -90) == 1;
			this.color = buffer.readInt((byte) -82) * -391591979;
		}
		else if (type == 9)
		{
			this.lineWidth = buffer.readUnsignedByte((byte) -90) * -1899025833;
			this.color = buffer.readInt((byte) -82) * -391591979;
			this.lineMirrored = buffer.readUnsignedByte((byte) -90) == 1;
		}
	}

	/**
	 * The cell padding of an item grid (type 2, or type 7 drawn as text), and its items and
	 * quantities, one a cell of its size in cells (raw width times raw height).
	 */
	private void readSlots(Buffer buffer)
	{
		this.paddingX = buffer.readUnsignedByte((byte) -90) * -4820947;
		this.paddingY = buffer.readUnsignedByte((byte) -90) * 1145406975;
		// Both raw sizes are read back with their inverses; e.g. a 4 by 7 grid gives 28 slots, and
		// a zero width or height gives empty arrays.
		int slots = this.rawWidth * 930045125 * (this.rawHeight * -622646443);
		this.itemIds = new int[slots];
		this.itemQuantities = new int[slots];
	}

	/** Type 12 components get their text field, its settings, key filter and focus hooks here. */
	final void initInput(int guard)
	{
		// Builds the four parts only once; later calls keep the existing text field and its state.
		if (this.inputField == null)
		{
			this.inputField = new InputField();
			this.itemSearch = new ItemSearch();
			this.scriptArray = new ScriptArray();
			this.focusHooks = new FocusHooks(this);
		}
	}

	final InputField getInputHandler(int guard)
	{
		return this.inputField;
	}

	final InputField getInputField(int guard)
	{
		return this.inputField;
	}

	final ItemSearch getItemSearch(byte guard)
	{
		return this.itemSearch;
	}

	final ScriptArray getScriptArray(int guard)
	{
		return this.scriptArray;
	}

	final FocusHooks getFocusHooks(int guard)
	{
		return this.focusHooks;
	}

	final ScriptState getScriptState(int guard)
	{
		return this.scriptState;
	}

	/**
	 * Only text input components keep a focus state; it follows the keyboard focus, and the text
	 * field edits (takes typed keys) while it has it.
	 */
	final void setFocused(boolean focused, int guard)
	{
		// Without a text field the call does nothing: active and dirtyFlag stay as they are.
		if (this.inputField != null)
		{
			this.active = focused;
			this.dirtyFlag = true;
			this.inputField.updateActive(focused, 0);
		}
	}

	/**
	 * Whether the component has the extended layout (isNewFormat): those take pointer events by
	 * their handlers, while plain-layout ones take them only with server-set event flags
	 * (StateSyncHandler.updateEntities skips the others unless they are the drag parent).
	 */
	final boolean isInactive(byte guard)
	{
		return this.isNewFormat;
	}

	/** A type 11 component can be closed once its text was decoded. */
	final boolean isClosable(int guard)
	{
		// The id is read back with its inverse to form the key contextD is filled with.
		return contextD.containsKey(new Integer(this.id * 1023837327));
	}

	/** Type 12 components with a text field are refreshed on the timer. */
	final boolean isTimed(int guard)
	{
		return this.inputField != null;
	}

	/** Components with a drag handler follow the pointer while it is pressed. */
	final boolean isTracked(int guard)
	{
		return this.onDragStart != null || this.onDragging != null || this.onDragEnd != null;
	}

	/** Bit index of the component's flag word (the action flags of the menu). */
	final boolean hasFlag(int guard)
	{
		return this.flagged;
	}

	/** Whether one of the action strings of this component is the given one. */
	final boolean hasAction(String action, byte guard)
	{
		if (this.menuLabels != null)
		{
			for (int i = 0; i < this.menuLabels.length; i++)
			{
				if (action.equals(this.menuLabels[i]))
				{
					return true;
				}
			}
		}
		return false;
	}

	/** Sets op text index (0 to 9), growing menuLabels as needed. */
	final void setSlot(int index, String text, short guard)
	{
		// Grows to exactly index + 1; e.g. three labels and index 5 give six, with slots 3 and 4
		// left null.
		if (this.menuLabels == null || this.menuLabels.length <= index)
		{
			String[] labels = new String[index + 1];
			if (this.menuLabels != null)
			{
				System.arraycopy(this.menuLabels, 0, labels, 0, this.menuLabels.length);
			}
			this.menuLabels = labels;
		}
		this.menuLabels[index] = text;
	}

	/** Replaces every "%1" in text by the component's text; without one, the text is returned. */
	final String formatText(String text, byte guard)
	{
		// A null text gives an empty string, and a null component text replaces "%1" with nothing.
		if (text == null)
		{
			return "";
		}
		return text.replace("%1", this.text == null ? "" : this.text);
	}

	/** 1 when text is one of the component's menu labels, 0 otherwise. */
	final int getStringResult(String text, byte guard)
	{
		return this.hasAction(text, (byte) 0) ? 1 : 0;
	}

	/** Clears the component the client holds as its selection (the drag and menu target). */
	static final void clearSelection(int guard)
	{
		client.selectedEntity = null;
	}

	/** The font of a text component, from the font archive, kept by id. */
	final ClippedBitmapFont getFont(int guard)
	{
		if (this.fontId == -1)
		{
			return null;
		}
		Integer key = new Integer(this.fontId);
		ClippedBitmapFont font = (ClippedBitmapFont) contextC.get(key);
		if (font != null)
		{
			return font;
		}
		// Without the archives nothing is cached, so a later call tries again once they are set.
		if (spriteArchive == null || fontArchive == null)
		{
			redrawOnMissing = true;
			return null;
		}
		font = SpriteLoader.loadModel(spriteArchive, fontArchive, this.fontId, 0);
		// Only found fonts go in the cache; a missing one sets the redraw flag and is looked up
		// again on the next draw.
		if (font == null)
		{
			redrawOnMissing = true;
		}
		else
		{
			contextC.put(key, font);
		}
		return font;
	}

	/** Sprite of an item grid slot (slotSprites), from the sprite archive, kept by id. */
	final Frame getSlotSprite(int slot, int guard)
	{
		// Slot -1 and an index past the array both mean "no sprite" rather than an error.
		if (this.slotSprites == null || slot >= this.slotSprites.length || this.slotSprites[slot] == -1)
		{
			return null;
		}
		return loadSprite(this.slotSprites[slot]);
	}

	/** The sprite of a sprite component; active picks the active sprite. */
	final Frame getSprite(boolean active, int guard)
	{
		int id = active ? this.activeSpriteId : this.spriteId;
		return id == -1 ? null : loadSprite(id);
	}

	static Frame loadSprite(int id)
	{
		Integer key = new Integer(id);
		Frame sprite = (Frame) contextA.get(key);
		if (sprite != null)
		{
			return sprite;
		}
		if (spriteArchive == null)
		{
			redrawOnMissing = true;
			return null;
		}
		// Only the first frame is kept; the cache holds one Frame per sprite id.
		Frame[] frames = SpriteLoader.loadFrames(spriteArchive, id, 0);
		if (frames == null || frames.length == 0)
		{
			redrawOnMissing = true;
			return null;
		}
		contextA.put(key, frames[0]);
		return frames[0];
	}

	/**
	 * The outline of the component's sprite, used to clip the minimap: each row's first opaque
	 * pixel and the run length.
	 */
	/**
	 * The model a model component (type 6) shows, posed at frame of sequence when one is given:
	 * model type 1 the model modelId of the model archive (activeModelId while active, when it is
	 * set), type 5 the player look given, type 6 the first model of the NPC definition given. Null
	 * for another type, or while the model data is not there.
	 */
	final Model getModel(AnimationSequence sequence, int frame, boolean active, PlayerAppearance appearance, BufferSource npc, ValueStore state, int guard)
	{
		// modelType and modelId are read back with their inverses, while activeModelId is stored
		// plain, with -1 meaning "unset".
		int type = this.modelType * -824466597;
		if (type == 5)
		{
			return appearance == null ? null : appearance.buildModel(sequence, frame, null, -1, 0);
		}
		Model model;
		if (type == 6)
		{
			if (npc == null || npc.models == null || npc.models.length == 0)
			{
				return null;
			}
			model = Model.load(MathUtil.modelArchive, npc.models[0]);
		}
		else if (type == 1)
		{
			int id = active && this.activeModelId != -1 ? this.activeModelId : this.modelId * -1902209067;
			if (id == -1)
			{
				return null;
			}
			model = Model.load(MathUtil.modelArchive, id);
		}
		else
		{
			return null;
		}
		// Without a sequence, or while the model is not loaded, the model is returned as loaded
		// and is not posed.
		if (model == null || sequence == null)
		{
			return model;
		}
		return sequence.applyFrame(model, frame, 0);
	}

	final SpriteMask getSpriteMask(boolean active, int guard)
	{
		int id = active ? this.activeSpriteId : this.spriteId;
		if (id == -1)
		{
			return null;
		}
		// Keyed by sprite id alone, so components showing the same sprite share one mask.
		Integer key = new Integer(id);
		SpriteMask mask = (SpriteMask) contextB.get(key);
		if (mask != null)
		{
			return mask;
		}
		Frame sprite = this.getSprite(active, guard);
		if (sprite == null)
		{
			return null;
		}
		// Per row: the first opaque pixel and the length of the run up to the last one (0 for a
		// row without one).
		int[] starts = new int[sprite.height];
		int[] lengths = new int[sprite.height];
		for (int row = 0; row < sprite.height; row++)
		{
			// A row with no opaque pixel keeps first and last at 0, so its length is 0.
			int first = 0;
			int last = 0;
			for (int col = 0; col < sprite.width; col++)
			{
				if (sprite.pixels[col + row * sprite.width] != 0)
				{
					first = col;
					break;
				}
			}
			// Scans only down to first, so last is never before first; e.g. a width-5 row
			// 0,x,x,0,0 gives start 1, length 2.
			for (int col = sprite.width - 1; col >= first; col--)
			{
				if (sprite.pixels[col + row * sprite.width] != 0)
				{
					last = col + 1;
					break;
				}
			}
			starts[row] = first;
			lengths[row] = last - first;
		}
		mask = new SpriteMask(sprite.width, sprite.height, lengths, starts, id);
		contextB.put(key, mask);
		return mask;
	}
}
