package server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Stand-in for sample data of the game's cache: a world map of one area, and the interfaces and
 * client scripts that open and move it, so a run against the stand-in servers shows the map. The
 * project ships no cache; this writes them into a file-server folder (see FileServer) under the
 * archive ids and names of src/main/resources/client.properties:
 *
 * <ul>
 * <li>world map archive 18 (archive.worldmap): group 0 with the empty name (the names the loader
 * asks for are the empty strings of unnamed.WorldMapCacheName) holds the area definitions, file
 * 0 being area 0 named {@code sample} (unnamed.MapEntity.decode: one square section mapping the
 * 64x64 square 50,50 onto map square 50,50); group 1, named {@code sample}, holds in its file with
 * the empty name the area's composite data (unnamed.WorldMapArea.readFullArea: one square, no
 * chunks, one icon of element 0 at map tile 3232,3232).</li>
 * <li>tile data archive 19 (archive.worldmapgeography), group 0: the square's 64x64 tiles
 * (unnamed.WorldMapData.decode), each with underlay 1 and no overlay.</li>
 * <li>ground archive 20 (archive.worldmapground), group 0: the square's ground colours, a 64x64
 * PNG, row y being tile row y (fields, a river, a road).</li>
 * <li>element definitions, config archive 2 group 35 (worldmap.elements), file 0: element 0 with
 * the icon of sprite group 200 (a round marker) and the label "Sample".</li>
 * <li>interfaces (archive 3): group 10, the root (a backdrop, a title, the holder of the map and
 * an empty holder); group 11, the map component (content type 1400) whose load handler runs
 * script 10; group 12, one empty component whose load handler runs script 11.</li>
 * <li>client scripts (archive 12): script 10 shows area 0 (op 6602) and centres the view on map
 * tile 3208,3248 (op 6607); script 11 lets the view glide to map tile 3248,3220 (op 6606).</li>
 * </ul>
 *
 * <p>A GameServer script that opens the map and then moves it: {@code 25 000a} (root interface
 * 10), {@code 10 000a0003 000b 00} (group 11 into component 10:3), {@code wait 4000},
 * {@code 10 000a0004 000c 00} (group 12 into component 10:4).
 */
public class SampleWorldMap
{
	static final int MAP_ARCHIVE = 18;
	static final int GEOGRAPHY_ARCHIVE = 19;
	static final int GROUND_ARCHIVE = 20;
	static final int CONFIG_ARCHIVE = 2;
	static final int ELEMENT_GROUP = 35;
	static final int SPRITE_ARCHIVE = 8;
	static final int ICON_SPRITE = 200;
	static final int INTERFACE_ARCHIVE = 3;
	static final int SCRIPT_ARCHIVE = 12;

	static final String AREA = "sample";
	/** The square: source square 50,50 shown as map square 50,50 (map tiles 3200 to 3263). */
	static final int SQUARE_X = 50;
	static final int SQUARE_Y = 50;

	static final int ROOT_GROUP = 10;
	static final int MAP_GROUP = 11;
	static final int MOVE_GROUP = 12;
	static final int OPEN_SCRIPT = 10;
	static final int MOVE_SCRIPT = 11;

	// Script ops (unnamed.ScriptRuntime; 6600-6699: unnamed.ClientCommand.runClientCommand).
	static final int PUSH_INT = 0;
	static final int RETURN = 11;
	static final int SET_CURRENT_MAP = 6602;
	static final int JUMP_TO_DISPLAY_COORD = 6606;
	static final int JUMP_TO_DISPLAY_COORD_INSTANT = 6607;

	public static void main(String[] args) throws IOException
	{
		write(new File(args.length > 0 ? args[0] : "cache-src"));
	}

	public static void write(File folder) throws IOException
	{
		File map = new File(folder, Integer.toString(MAP_ARCHIVE));
		File areas = new File(map, "0-");
		File composite = new File(map, "1-" + AREA);
		areas.mkdirs();
		composite.mkdirs();
		Files.write(new File(areas, "0-" + AREA).toPath(), area());
		Files.write(new File(composite, "0-").toPath(), composite());
		File geography = new File(folder, Integer.toString(GEOGRAPHY_ARCHIVE));
		geography.mkdirs();
		Files.write(new File(geography, "0").toPath(), tiles());
		File ground = new File(folder, Integer.toString(GROUND_ARCHIVE));
		ground.mkdirs();
		ImageIO.write(ground(), "png", new File(ground, "0"));
		File elements = new File(folder, CONFIG_ARCHIVE + "/" + ELEMENT_GROUP);
		elements.mkdirs();
		Files.write(new File(elements, "0").toPath(), element());
		File sprites = new File(folder, Integer.toString(SPRITE_ARCHIVE));
		sprites.mkdirs();
		Files.write(new File(sprites, ICON_SPRITE + "-worldmap_icon").toPath(), SampleArt.sprite(icon()));
		writeInterfaces(folder);
	}

	static int packTile(int plane, int x, int y)
	{
		return plane << 28 | x << 14 | y;
	}

	/**
	 * Area 0 (MapEntity.decode): name, label, origin tile, zoom, a skipped byte, finished flag,
	 * flags, one layer of section type 3 (MapSectionType flags 3: the square section,
	 * WorldMapSection.readSection: plane, plane count, source square x and y, map square x and y).
	 */
	static byte[] area() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		string(out, AREA);
		string(out, "Sample area");
		out.writeInt(packTile(0, SQUARE_X * 64 + 32, SQUARE_Y * 64 + 32));
		out.writeInt(100);
		out.writeByte(0);
		out.writeByte(1);
		out.writeByte(0);
		out.writeByte(1);
		out.writeByte(3);
		out.writeByte(0);
		out.writeByte(1);
		out.writeShort(SQUARE_X);
		out.writeShort(SQUARE_Y);
		out.writeShort(SQUARE_X);
		out.writeShort(SQUARE_Y);
		return bytes.toByteArray();
	}

	/**
	 * The composite data (WorldMapArea.readFullArea after the area header): one square
	 * (WorldMapData.readHeader: marker 0, plane offset, plane count, source square, map square,
	 * tile data group and file), no chunks, and one icon (element, map tile, hidden flag).
	 */
	static byte[] composite() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(1);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(1);
		out.writeShort(SQUARE_X);
		out.writeShort(SQUARE_Y);
		out.writeShort(SQUARE_X);
		out.writeShort(SQUARE_Y);
		out.writeInt(0);
		out.writeInt(0);
		out.writeShort(0);
		out.writeShort(1);
		out.writeInt(0);
		out.writeInt(packTile(0, SQUARE_X * 64 + 32, SQUARE_Y * 64 + 32));
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/**
	 * The square's tiles (WorldMapData.decode): marker 0, map square x and y, then per tile (x
	 * outer, y inner) the flags 1 (one layer, no overlay) and underlay 1.
	 */
	static byte[] tiles() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.writeByte(SQUARE_X);
		out.writeByte(SQUARE_Y);
		for (int i = 0; i < 64 * 64; i++)
		{
			out.writeByte(1);
			out.writeShort(1);
		}
		return bytes.toByteArray();
	}

	/** Ground colours: fields, a river from north to south, a road from west to east. */
	static BufferedImage ground()
	{
		BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		g.setColor(new Color(0x4c7a2c));
		g.fillRect(0, 0, 64, 64);
		g.setColor(new Color(0x5f8c34));
		g.fillRect(4, 4, 20, 14);
		g.fillRect(40, 44, 18, 16);
		g.setColor(new Color(0x2c5aa0));
		g.setStroke(new BasicStroke(5));
		g.drawLine(44, 0, 36, 30);
		g.drawLine(36, 30, 46, 63);
		g.setColor(new Color(0x8a7048));
		g.setStroke(new BasicStroke(3));
		g.drawLine(0, 36, 63, 28);
		g.dispose();
		// The picture is drawn north up; tile row y is picture row 63 - y.
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++)
		{
			for (int x = 0; x < 64; x++)
			{
				image.setRGB(x, y, picture.getRGB(x, 63 - y));
			}
		}
		return image;
	}

	/** A 15x15 round marker: yellow with a dark rim. */
	static BufferedImage icon()
	{
		BufferedImage image = new BufferedImage(15, 15, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x301800));
		g.fillOval(0, 0, 15, 15);
		g.setColor(new Color(0xffd020));
		g.fillOval(2, 2, 11, 11);
		g.dispose();
		return image;
	}

	/**
	 * Element 0 (WorldMapElementDef.decodeField): 1 icon sprite (big smart), 3 label, 4 label
	 * colour, 0 end.
	 */
	static byte[] element() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeShort(ICON_SPRITE);
		out.writeByte(3);
		string(out, "Sample");
		out.writeByte(4);
		out.writeByte(0xff);
		out.writeByte(0xff);
		out.writeByte(0xff);
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/** The interface groups 10, 11, 12 and the scripts 10 and 11. */
	static void writeInterfaces(File folder) throws IOException
	{
		File interfaces = new File(folder, Integer.toString(INTERFACE_ARCHIVE));
		byte[][][] groups = {
			{
				container(0, 0, 0, 765, 503, -1, null),
				rectangle(90, 40, 585, 410, 0),
				text(90, 44, 585, 16, "World map", 0xffff00),
				container(0, 100, 62, 565, 380, 0, null),
				container(0, 0, 0, 1, 1, 0, null),
			},
			{
				container(1400, 0, 0, 565, 380, -1, new Object[] {OPEN_SCRIPT}),
			},
			{
				container(0, 0, 0, 1, 1, -1, new Object[] {MOVE_SCRIPT}),
			},
		};
		int[] ids = {ROOT_GROUP, MAP_GROUP, MOVE_GROUP};
		for (int i = 0; i < groups.length; i++)
		{
			File group = new File(interfaces, Integer.toString(ids[i]));
			group.mkdirs();
			for (int file = 0; file < groups[i].length; file++)
			{
				Files.write(new File(group, Integer.toString(file)).toPath(), groups[i][file]);
			}
		}
		File scripts = new File(folder, Integer.toString(SCRIPT_ARCHIVE));
		scripts.mkdirs();
		Files.write(new File(scripts, Integer.toString(OPEN_SCRIPT)).toPath(), script(new int[][] {
			{PUSH_INT, 0}, {SET_CURRENT_MAP, 0},
			{PUSH_INT, packTile(0, 3208, 3248)}, {JUMP_TO_DISPLAY_COORD_INSTANT, 0},
			{RETURN, 0},
		}));
		Files.write(new File(scripts, Integer.toString(MOVE_SCRIPT)).toPath(), script(new int[][] {
			{PUSH_INT, packTile(0, 3248, 3220)}, {JUMP_TO_DISPLAY_COORD, 0},
			{RETURN, 0},
		}));
	}

	/**
	 * A script in the layout of ScriptContext.decode: op count, no locals or arguments, no switch
	 * tables, then each op with an int operand below 100 and a byte operand from 100 up.
	 */
	static byte[] script(int[][] ops) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(ops.length);
		out.write(new byte[5]);
		for (int[] op : ops)
		{
			out.writeShort(op[0]);
			if (op[0] < 100)
			{
				out.writeInt(op[1]);
			}
			else
			{
				out.writeByte(op[1]);
			}
		}
		return bytes.toByteArray();
	}

	/**
	 * The extended component layout (ScriptContext2.decodeExtended) up to the type's own values:
	 * absolute size and position from the top left, the parent (65535 for the group root), shown.
	 */
	static DataOutputStream head(ByteArrayOutputStream bytes, int type, int contentType, int x, int y, int width, int height, int parent) throws IOException
	{
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(-1);
		out.writeByte(type);
		out.writeShort(contentType);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.write(new byte[4]);
		out.writeShort(parent < 0 ? 65535 : parent);
		out.writeByte(0);
		return out;
	}

	/** No target name or menu labels; the load handler (slot 0) when given. */
	static byte[] tail(ByteArrayOutputStream bytes, DataOutputStream out, Object[] onLoad) throws IOException
	{
		string(out, "");
		out.writeByte(0);
		if (onLoad == null)
		{
			out.writeByte(0);
		}
		else
		{
			out.writeByte(1);
			out.writeByte(0);
			out.writeByte(onLoad.length);
			for (Object value : onLoad)
			{
				out.writeByte(0);
				out.writeInt((Integer) value);
			}
		}
		return bytes.toByteArray();
	}

	static byte[] container(int contentType, int x, int y, int width, int height, int parent, Object[] onLoad) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = head(bytes, 0, contentType, x, y, width, height, parent);
		out.writeShort(0);
		out.writeShort(0);
		out.writeByte(0);
		return tail(bytes, out, onLoad);
	}

	static byte[] rectangle(int x, int y, int width, int height, int parent) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = head(bytes, 3, 0, x, y, width, height, parent);
		out.writeInt(0x202830);
		out.writeInt(0x202830);
		out.writeInt(0x202830);
		out.writeByte(1);
		return tail(bytes, out, null);
	}

	/** A text in font 1 (SampleArt's font_medium), centred, without shadow. */
	static byte[] text(int x, int y, int width, int height, String text, int color) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = head(bytes, 4, 0, x, y, width, height, 0);
		out.writeShort(1);
		string(out, text);
		string(out, text);
		out.writeByte(0);
		out.writeByte(1);
		out.writeByte(1);
		out.writeByte(0);
		out.writeInt(color);
		out.writeInt(color);
		return tail(bytes, out, null);
	}

	static void string(DataOutputStream out, String text) throws IOException
	{
		out.write(text.getBytes(Charset.forName("windows-1252")));
		out.writeByte(0);
	}
}
