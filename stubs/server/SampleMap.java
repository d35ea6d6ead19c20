package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * Stand-in for sample data of the game's cache: one map square and the definitions it uses, so a
 * run against the stand-in servers can load a region, show players and an NPC and walk. The
 * project ships no cache; this writes them into a file-server folder (see FileServer) under the
 * archive ids of src/main/resources/client.properties:
 *
 * <ul>
 * <li>maps archive 5: square 50_50 (world tiles 3200-3263 on both axes), the floor file "m50_50"
 * (layout in unnamed.RegionLoader: plane 0 flat at height 0 with underlay 1 everywhere, planes 1-3
 * empty) and the object file "l50_50" (layout of unnamed.EventBlock.loadMapTiles: object 1, a
 * straight wall, shape 0, facing west, on local tile 50, 48 of plane 0);</li>
 * <li>config archive 2: underlay 1 (group 1 file 0, a green floor), object 1 (group 6 file 1,
 * "Wall", blocking by default, action "Search", its wall model 1 in the models archive 7), NPC 1
 * (group 9 file 1, "Guard", size 1, action "Talk-to"), items 0 "Red apple", 1 "Green apple" and
 * 2 "Coins" (group 10), database table 0 (group 39 file 0; the layout of
 * unnamed.DbTableType.readRecord: column 0 a string, column 1 an int whose default is 1) and its
 * rows 0 ("Oak", 15) and 1 ("Willow", no column 1) (group 38; the layout of
 * unnamed.DbRowType.decodeOpcode);</li>
 * <li>interfaces archive 3: group 7, one full-size component of content type 1337 (the scene
 * viewport), for the root interface packet ({@code 25 0007});</li>
 * <li>the game view, group 8 ({@code 25 0008}): 0 the scene viewport (512 x 334 at the top left),
 * 1 the minimap (content type 1338, masked by the disc sprite 180), 2 and 3 a button "Set op"
 * whose press runs script 50 (op 2300: op 1 "Inspect" on component 4; ops 2401 and 2408: its
 * hover handler, script 54, and its wheel handler, script 55, which show the hidden texts 9
 * "Hovered" and 10 "Wheel turned"), 4 and 5 the op's target
 * "Target" (its op handler, slot 24, runs script 52, which shows the hidden text 6 "Inspected!"),
 * 7 a text "Var handler" whose var-change handler (slot 7) runs script 51 (shows the hidden text
 * 8 "varp 110 is 5" when varp 110 is 5); scripts 50-52, 54 and 55 in the scripts archive 12. The op shows in
 * the menu once the server lets it through: {@code 87 00080004 ffff ffff 00000002} (event flag
 * bit 1, op 1);</li>
 * <li>config group 32: hit splat 0 (its value in white in font 0 over the red box sprite 181).</li>
 * <li>the items panel, group 5 ({@code 25 0005}): an item grid (component 3, 4 x 2 cells,
 * draggable) whose inventory handler runs script 53, an item grid drawn as text (component 4) and
 * the hidden text "Inventory updated" (writeItems); items 0 and 1 ("Red apple", "Green apple", op
 * 1 "Eat") and 2 ("Coins", stackable) show model 1. The contents packet 33 fills a grid, and event
 * flags bits 30 and 31 let the item rows through: {@code 87 00050003 ffff ffff c0000000}.</li>
 * </ul>
 *
 * <p>The region packet {@code 15 0196 0196} (zone 406, 406: scene base 3200, 3200) loads the
 * square. Run through SampleArt, or alone: {@code java -cp target/classes server.SampleMap FOLDER};
 * settings {@code sample.maps}, {@code sample.config} and {@code sample.interfaces} change the
 * archive ids.
 */
public class SampleMap
{
	public static final int SQUARE_X = 50;
	public static final int SQUARE_Y = 50;
	public static final int WALL = 1;
	public static final int WALL_MODEL = 1;
	public static final int WALL_X = 50;
	public static final int WALL_Y = 48;
	public static final int NPC = 1;
	public static final int VIEWPORT_GROUP = 7;
	public static final int VIEW_GROUP = 8;
	public static final int ITEMS_GROUP = 5;
	public static final int MASK_SPRITE = 180;
	public static final int HITSPLAT_SPRITE = 181;

	public static void main(String[] args) throws IOException
	{
		write(new File(args.length > 0 ? args[0] : "cache-src"));
	}

	public static void write(File folder) throws IOException
	{
		File maps = new File(folder, Integer.toString(Integer.getInteger("sample.maps", 5)));
		maps.mkdirs();
		Files.write(new File(maps, "0-m" + SQUARE_X + "_" + SQUARE_Y).toPath(), floors());
		Files.write(new File(maps, "1-l" + SQUARE_X + "_" + SQUARE_Y).toPath(), objects());

		File config = new File(folder, Integer.toString(Integer.getInteger("sample.config", 2)));
		File underlays = new File(config, "1");
		File locs = new File(config, "6");
		File npcs = new File(config, "9");
		underlays.mkdirs();
		locs.mkdirs();
		npcs.mkdirs();
		// Underlay 1 is file 0 (the floor files store ids one higher): opcode 1, the colour.
		Files.write(new File(underlays, "0").toPath(), new byte[] {1, 0, 0x40, (byte) 0xa0, 0x40, 0});
		// The wall: opcode 1, one model (WALL_MODEL) of shape 0; the name; opcode 30, action 1.
		byte[] wall = withAction(definition("Wall"), "Search");
		byte[] withModel = new byte[wall.length + 5];
		System.arraycopy(new byte[] {1, 1, 0, WALL_MODEL, 0}, 0, withModel, 0, 5);
		System.arraycopy(wall, 0, withModel, 5, wall.length);
		Files.write(new File(locs, Integer.toString(WALL)).toPath(), withModel);
		File models = new File(folder, Integer.toString(Integer.getInteger("sample.models", 7)));
		models.mkdirs();
		// The model file is the 3D renderer's to read; its stand-in draws no geometry, so it holds none.
		Files.write(new File(models, Integer.toString(WALL_MODEL)).toPath(), new byte[] {0});
		Files.write(new File(npcs, Integer.toString(NPC)).toPath(), withAction(definition("Guard", 12, 1), "Talk-to"));
		File items = new File(config, "10");
		File rows = new File(config, "38");
		File tables = new File(config, "39");
		items.mkdirs();
		rows.mkdirs();
		tables.mkdirs();
		Files.write(new File(items, "0").toPath(), item("Red apple", false));
		Files.write(new File(items, "1").toPath(), item("Green apple", false));
		Files.write(new File(items, "2").toPath(), item("Coins", true));
		Files.write(new File(tables, "0").toPath(), table());
		Files.write(new File(rows, "0").toPath(), row("Oak", 15));
		Files.write(new File(rows, "1").toPath(), row("Willow", null));

		File group = new File(new File(folder, Integer.toString(Integer.getInteger("sample.interfaces", 3))), Integer.toString(VIEWPORT_GROUP));
		group.mkdirs();
		Files.write(new File(group, "0").toPath(), viewport());
		writeView(folder);
		writeItems(folder);
	}

	/**
	 * Group 5, the items panel ({@code 25 0005}): 0 the root, 1 a panel, 2 its title, 3 an item grid
	 * of 4 x 2 cells (padding 4, its items' ops shown, draggable) whose inventory handler (slot 14)
	 * runs script 53 (shows the hidden text 5), 4 an item grid drawn as text (2 x 4 cells, font 1),
	 * 5 the text "Inventory updated".
	 */
	static void writeItems(File folder) throws IOException
	{
		File interfaces = new File(folder, Integer.toString(Integer.getInteger("sample.interfaces", 3)));
		ByteArrayOutputStream grid = new ByteArrayOutputStream();
		DataOutputStream gridOut = SampleInterfaces.head(grid, 2, 240, 170, 4, 2, 0, false);
		gridOut.write(new byte[] {4, 4, 1, 1}); // padding x, y; ops shown; draggable
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		DataOutputStream textOut = SampleInterfaces.head(text, 7, 240, 270, 2, 4, 0, false);
		// padding x, y; font; from the left; shadowed
		textOut.write(new byte[] {5, 2, 0, SampleInterfaces.FONT, 0, 1});
		textOut.writeInt(0xffffff);
		SampleInterfaces.writeGroup(interfaces, ITEMS_GROUP,
			SampleInterfaces.container(0, 0, 765, 503, -1),
			SampleInterfaces.rectangle(200, 120, 360, 260, 0x303848, 0x303848, 0, null),
			SampleInterfaces.text(200, 130, 360, 24, "Items", 0xffff00, false, 0),
			withHandler(SampleInterfaces.tail(grid, gridOut, null), 14, 53),
			SampleInterfaces.tail(text, textOut, null),
			SampleInterfaces.text(200, 340, 360, 24, "Inventory updated", 0x00ff00, true, 0));
		File scripts = new File(folder, Integer.toString(Integer.getInteger("sample.scripts", 12)));
		script(scripts, 53, new Object[][] {{0, 0}, {0, ITEMS_GROUP << 16 | 5}, {2003, 0}, {11, 0}});
	}

	/**
	 * An item: opcode 1 its model (WALL_MODEL, a placeholder), 2 its name, then 11 stackable or 35
	 * its op 1 "Eat".
	 */
	static byte[] item(String name, boolean stackable) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] {1, 0, WALL_MODEL, 2});
		SampleInterfaces.string(out, name);
		if (stackable)
		{
			out.writeByte(11);
		}
		else
		{
			out.writeByte(35);
			SampleInterfaces.string(out, "Eat");
		}
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/** The game view (group 8), its scripts 50-52, 54 and 55, the minimap mask and hit splat sprites, hit splat 0. */
	static void writeView(File folder) throws IOException
	{
		File interfaces = new File(folder, Integer.toString(Integer.getInteger("sample.interfaces", 3)));
		byte[] viewport = viewport();
		viewport[8] = 2; // 512 wide
		viewport[9] = 0;
		viewport[10] = 1; // 334 high
		viewport[11] = 78;
		SampleInterfaces.writeGroup(interfaces, VIEW_GROUP,
			viewport,
			contentType(sprite(572, 8, 152, 152, MASK_SPRITE), 1338),
			SampleInterfaces.rectangle(540, 200, 200, 30, 0x805020, 0x805020, -1, new Object[] {50}),
			SampleInterfaces.text(540, 200, 200, 30, "Set op", 0xffffff, false, -1),
			withHandler(SampleInterfaces.rectangle(540, 250, 200, 30, 0x205080, 0x205080, -1, null), 24, 52),
			SampleInterfaces.text(540, 250, 200, 30, "Target", 0xffffff, false, -1),
			SampleInterfaces.text(540, 285, 200, 20, "Inspected!", 0x00ff00, true, -1),
			withHandler(SampleInterfaces.text(540, 320, 200, 20, "Var handler", 0xffffff, false, -1), 7, 51),
			SampleInterfaces.text(540, 345, 200, 20, "varp 110 is 5", 0x00ff00, true, -1),
			SampleInterfaces.text(540, 370, 200, 20, "Hovered", 0x00ff00, true, -1),
			SampleInterfaces.text(540, 395, 200, 20, "Wheel turned", 0x00ff00, true, -1));
		File scripts = new File(folder, Integer.toString(Integer.getInteger("sample.scripts", 12)));
		int view = VIEW_GROUP << 16;
		script(scripts, 50, new Object[][] {{3, "Inspect"}, {0, 1}, {0, view | 4}, {2300, 0},
			{0, 54}, {3, ""}, {0, view | 4}, {2401, 0}, {0, 55}, {3, ""}, {0, view | 4}, {2408, 0}, {11, 0}});
		script(scripts, 51, new Object[][] {{1, 110}, {0, 5}, {5, 3}, {0, 0}, {0, view | 8}, {2003, 0}, {11, 0}});
		script(scripts, 52, new Object[][] {{0, 0}, {0, view | 6}, {2003, 0}, {11, 0}});
		script(scripts, 54, new Object[][] {{0, 0}, {0, view | 9}, {2003, 0}, {11, 0}});
		script(scripts, 55, new Object[][] {{0, 0}, {0, view | 10}, {2003, 0}, {11, 0}});

		File sprites = new File(folder, Integer.toString(Integer.getInteger("sample.sprites", 8)));
		BufferedImage mask = new BufferedImage(152, 152, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = mask.createGraphics();
		g.setColor(Color.white);
		g.fillOval(0, 0, 152, 152);
		g.dispose();
		SampleArt.put(sprites, MASK_SPRITE, "minimap_mask", mask);
		SampleArt.put(sprites, HITSPLAT_SPRITE, "hitsplat", SampleArt.box(24, 18, 0xa01010, 0x600000));

		// Hit splat 0: opcode 1 font 0, 2 text colour (medium), 4 background sprite (large smart), 8 text.
		File hitsplats = new File(new File(folder, Integer.toString(Integer.getInteger("sample.config", 2))), "32");
		hitsplats.mkdirs();
		Files.write(new File(hitsplats, "0").toPath(), new byte[] {1, 0, 0, 2, (byte) 0xff, (byte) 0xff, (byte) 0xff,
			4, 0, (byte) HITSPLAT_SPRITE, 8, '%', '1', 0, 0});
	}

	/** A sprite component (type 5) showing sprite group spriteId, in the extended layout. */
	static byte[] sprite(int x, int y, int width, int height, int spriteId) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = SampleInterfaces.head(bytes, 5, x, y, width, height, -1, false);
		out.writeInt(spriteId);
		out.writeInt(-1); // active sprite
		out.writeShort(0); // angle
		out.writeByte(0); // not tiled
		out.writeByte(0); // no outline
		out.writeInt(0); // shadow colour
		return SampleInterfaces.tail(bytes, out, null);
	}

	/** Sets a component's content type (the short after the layout marker and the type). */
	static byte[] contentType(byte[] component, int type)
	{
		component[2] = (byte) (type >> 8);
		component[3] = (byte) type;
		return component;
	}

	/** Gives a component written without handlers (its last byte, the count, 0) one: slot, script. */
	static byte[] withHandler(byte[] component, int slot, int script) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(component, 0, component.length - 1);
		out.writeByte(1);
		out.writeByte(slot);
		out.writeByte(1);
		out.writeByte(0);
		out.writeInt(script);
		return bytes.toByteArray();
	}

	/**
	 * A client script (layout of SampleInterfaces.clickScript) of ops {opcode, operand}: 3 pushes
	 * the string operand, other ops below 100 take an int operand, the rest a byte.
	 */
	static void script(File scripts, int id, Object[][] ops) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(ops.length);
		out.write(new byte[5]);
		for (Object[] op : ops)
		{
			int code = (Integer) op[0];
			out.writeShort(code);
			if (code == 3)
			{
				SampleInterfaces.string(out, (String) op[1]);
			}
			else if (code < 100)
			{
				out.writeInt((Integer) op[1]);
			}
			else
			{
				out.writeByte((Integer) op[1]);
			}
		}
		scripts.mkdirs();
		Files.write(new File(scripts, Integer.toString(id)).toPath(), bytes.toByteArray());
	}

	/** Floor file: plane 0 flag 2 (underlay follows) with underlay 1, planes 1 to 3 flag 0. */
	public static byte[] floors()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int plane = 0; plane < 4; ++plane)
		{
			for (int tile = 0; tile < 64 * 64; ++tile)
			{
				if (plane == 0)
				{
					out.write(2);
					out.write(1);
				}
				else
				{
					out.write(0);
				}
			}
		}
		return out.toByteArray();
	}

	/**
	 * Object file: id delta (smart) from -1, then position deltas (smart, packed plane << 12 | x
	 * << 6 | y, plus 1) each with a byte shape << 2 | rotation, 0 ending the positions and 0
	 * ending the ids.
	 */
	public static byte[] objects()
	{
		int packed = WALL_X << 6 | WALL_Y;
		return new byte[] {(byte) (WALL + 1), (byte) ((packed + 1) >> 8 | 0x80), (byte) (packed + 1), 0 << 2 | 0, 0, 0};
	}

	/** A definition of opcode 2 (the name) and byte opcodes with a byte value, then 0. */
	public static byte[] definition(String name, int... byteOpcodes)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(2);
		byte[] text = name.getBytes(Charset.forName("windows-1252"));
		out.write(text, 0, text.length);
		out.write(0);
		for (int i = 0; i + 1 < byteOpcodes.length; i += 2)
		{
			out.write(byteOpcodes[i]);
			out.write(byteOpcodes[i + 1]);
		}
		out.write(0);
		return out.toByteArray();
	}

	/** The definition with action 1 (opcode 30, the text) added before its closing 0. */
	static byte[] withAction(byte[] definition, String action)
	{
		byte[] text = action.getBytes(Charset.forName("windows-1252"));
		byte[] out = new byte[definition.length + text.length + 2];
		System.arraycopy(definition, 0, out, 0, definition.length - 1);
		out[definition.length - 1] = 30;
		System.arraycopy(text, 0, out, definition.length, text.length);
		return out;
	}

	/** The type ids of a database column: 's' a string, 'i' an int. */
	static final int STRING = 's';
	static final int INT = 'i';

	/**
	 * Table 0: opcode 1, the column count, per column its number (+128 when defaults follow), its
	 * type count and types, and for column 1 one default row (the int 1); 255; then 0.
	 */
	public static byte[] table() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeByte(2);
		out.writeByte(0);
		out.writeByte(1);
		out.writeInt(STRING);
		out.writeByte(1 | 128);
		out.writeByte(1);
		out.writeInt(INT);
		out.writeInt(1);
		out.writeInt(1);
		out.writeByte(255);
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/**
	 * A row of table 0: opcode 3, the column count, per column its number, type count, types,
	 * value row count and values; 255; opcode 4, the table id; then 0. A null level leaves column 1
	 * out.
	 */
	public static byte[] row(String name, Integer level) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(3);
		out.writeByte(2);
		out.writeByte(0);
		out.writeByte(1);
		out.writeInt(STRING);
		out.writeInt(1);
		out.write(name.getBytes(Charset.forName("windows-1252")));
		out.writeByte(0);
		if (level != null)
		{
			out.writeByte(1);
			out.writeByte(1);
			out.writeInt(INT);
			out.writeInt(1);
			out.writeInt(level);
		}
		out.writeByte(255);
		out.writeByte(4);
		out.writeByte(0);
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/** A container (type 0) of content type 1337 over the whole canvas, in the extended layout. */
	static byte[] viewport() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(-1);
		out.writeByte(0);
		out.writeShort(1337);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(765);
		out.writeShort(503);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeShort(65535);
		out.writeByte(0);
		out.writeShort(0); // scroll width
		out.writeShort(0); // scroll height
		out.writeByte(0); // click through
		out.writeByte(0); // target name ""
		out.writeByte(0); // no menu labels
		out.writeByte(0); // no handlers
		return bytes.toByteArray();
	}
}
