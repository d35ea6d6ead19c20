/*
 * Checks the world map with hand-built byte buffers. An area definition is decoded into a
 * MapEntity, and real tile coordinates are mapped to map coordinates and back. Other tests draw
 * one 64x64 square into a pixel array, hit-test and toggle icons, and move the map centre through
 * script commands. Each buffer is filled with Buffer.write calls and cut to its used length by
 * bytes, so each decoder sees exactly the written fields.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class WorldMapTest
{
	static byte[] bytes(Buffer out)
	{
		// offset is held in multiplied form; multiplying by the constant gives the number of bytes
		// written, and copyOf drops the unused tail.
		return Arrays.copyOf(out.array, out.offset * -1969198767);
	}

	/**
	 * An area definition with one section of type byte 2 (the multi-square section): real squares
	 * (50, 50) on plane 0, all eight 8x8 chunks, drawn at map square (20, 30).
	 */
	static byte[] areaDefinition()
	{
		Buffer out = new Buffer(128);
		out.writeString("main", 0);
		out.writeString("Main area", 0);
		out.writeInt(TileCoordinate.pack(0, 3200, 3200), 0);
		out.writeInt(3, 0);
		out.writeByte(0, 0);
		out.writeByte(1, 0);
		out.writeByte(0, 0);
		out.writeByte(1, 0);
		out.writeByte(2, 0);
		out.writeByte(0, 0);
		out.writeByte(1, 0);
		// Each square coordinate is followed by the chunk range 0 to 7, so the section spans the
		// whole 64 tiles of the square on that axis.
		out.writeShort(50, 0);
		out.writeByte(0, 0);
		out.writeByte(7, 0);
		out.writeShort(50, 0);
		out.writeByte(0, 0);
		out.writeByte(7, 0);
		out.writeShort(20, 0);
		out.writeByte(0, 0);
		out.writeByte(7, 0);
		out.writeShort(30, 0);
		out.writeByte(0, 0);
		out.writeByte(7, 0);
		return bytes(out);
	}

	@Test
	public void areaDefinitionMapsTilesToTheMapAndBack()
	{
		MapEntity area = new MapEntity();
		area.decode(new Buffer(areaDefinition()), 7, (byte) 0);

		assertEquals(7, area.getId(0));
		assertEquals("Main area", area.getLabelText((byte) 0));
		assertEquals(3, area.getZoom((byte) 0));
		assertTrue(area.isFinishedAt(0));
		assertEquals(1, area.layers.size());
		assertTrue(area.layers.get(0) instanceof WorldMapRegion2);
		// The area's box grows to the map square of its section.
		assertEquals(20, area.getMinX((byte) 0));
		assertEquals(20, area.getMaxX((byte) 0));
		assertEquals(30, area.getMinY(0));
		assertEquals(30, area.fetchMaxY(0));

		// Tile (3205, 3210) sits in real square (50, 50) at offset (5, 10), since 50 x 64 = 3200;
		// the section moves it to map square (20, 30), giving 20 x 64 + 5 = 1285 and 30 x 64 + 10
		// = 1930.
		int[] mapped = area.getLayerDataAt(0, 3205, 3210, 0);
		assertArrayEquals(new int[] {20 * 64 + 5, 30 * 64 + 10}, mapped);
		assertTrue(area.containsCoords(0, 3205, 3210, (byte) 0));
		// The section lies on plane 0, so the same tile on plane 1 is outside the area.
		assertFalse(area.containsCoords(1, 3205, 3210, (byte) 0));
		// x 3300 falls in real square 51, outside the section, so there is no mapping.
		assertNull(area.getLayerDataAt(0, 3300, 3210, 0));

		TileCoordinate back = area.getRegionAt(mapped[0], mapped[1], (byte) 0);
		assertEquals(0, back.getPlane());
		assertEquals(3205, back.getX());
		assertEquals(3210, back.getY());
		assertTrue(area.containsPosition(mapped[0], mapped[1], 0));
		// Adding 64 moves one square east, out of an area box that spans only map square 20.
		assertFalse(area.containsPosition(mapped[0] + 64, mapped[1], 0));
	}
	/**
	 * The whole-square section (type byte 3) grows the area's box by its map square on both
	 * axes, so a map tile inside it is inside the area.
	 */
	@Test
	public void wholeSquareSectionGrowsTheAreaBox()
	{
		Buffer out = new Buffer(64);
		out.writeString("", 0);
		out.writeString("", 0);
		out.writeInt(0, 0);
		out.writeInt(1, 0);
		out.writeByte(0, 0);
		out.writeByte(0, 0);
		out.writeByte(0, 0);
		out.writeByte(1, 0);
		out.writeByte(3, 0);
		out.writeByte(0, 0);
		out.writeByte(1, 0);
		// Unlike the type 2 section, no chunk ranges follow the square coordinates.
		out.writeShort(50, 0);
		out.writeShort(50, 0);
		out.writeShort(20, 0);
		out.writeShort(30, 0);
		MapEntity area = new MapEntity();
		area.decode(new Buffer(bytes(out)), 1, (byte) 0);

		assertTrue(area.layers.get(0) instanceof WorldMapSection);
		assertEquals(20, area.getMaxX((byte) 0));
		assertEquals(30, area.getMinY(0));
		assertArrayEquals(new int[] {20 * 64 + 5, 30 * 64 + 10}, area.getLayerDataAt(0, 3205, 3210, 0));
		assertTrue(area.containsPosition(20 * 64 + 5, 30 * 64 + 10, 0));
	}

	/**
	 * A 64x64 square at map block (20, 30): tile (0, 0) has underlay 5, every other tile is
	 * empty.
	 */
	static WorldMapData square()
	{
		Buffer header = new Buffer(32);
		header.writeByte(0, 0);
		header.writeByte(0, 0);
		header.writeByte(1, 0);
		header.writeShort(50, 0);
		header.writeShort(50, 0);
		header.writeShort(20, 0);
		header.writeShort(30, 0);
		header.writeInt(0, 0);
		header.writeInt(0, 0);
		WorldMapData square = new WorldMapData();
		square.readHeader(new Buffer(bytes(header)), 106235772);

		Buffer tiles = new Buffer(4200);
		// A first byte and the block coordinates 20, 30 precede the 4096 tile records: a flag of 1
		// followed by the underlay short, or a single 0 for an empty tile.
		tiles.writeByte(0, 0);
		tiles.writeByte(20, 0);
		tiles.writeByte(30, 0);
		for (int i = 0; i < 64 * 64; ++i)
		{
			if (i == 0)
			{
				tiles.writeByte(1, 0);
				tiles.writeShort(5, 0);
			}
			else
			{
				tiles.writeByte(0, 0);
			}
		}
		square.decode(new Buffer(bytes(tiles)), 0);
		return square;
	}

	@Test
	public void blockImageIsDrawnFromItsSquare()
	{
		WorldMapRegionImpl block = new WorldMapRegionImpl(20, 30, 0x123456, null);
		block.setRegion(square(), new LinkedList(), 0);
		// Two pixels per tile: the image is 128x128, map y 0 is the bottom row.
		block.drawSize = 2 * -1701344641;
		int[] pixels = new int[128 * 128];
		Rasterizer2D.setTarget(pixels, 128, 128);
		int[] ground = new int[64 * 64];
		ground[0] = 0x00aa00;
		block.drawRegionTiles(new WorldMapMasks(2), new RawSprite[0], new WorldMapSprite(ground), (byte) 3);

		// Tile (0, 0) fills the bottom-left 2 x 2 pixels, rows 127 and 126 at columns 0 and 1;
		// column 2 belongs to the next, empty tile, which takes the block colour 0x123456 with
		// full alpha.
		assertEquals(0x00aa00, pixels[127 * 128]);
		assertEquals(0x00aa00, pixels[126 * 128 + 1]);
		assertEquals(0xff123456, pixels[127 * 128 + 2]);
		assertEquals(0xff123456, pixels[0]);
	}

	@Test
	public void iconUnderAPointIsFound()
	{
		WorldMapElementDef.cache = new WorldMapElementDef[0];
		WorldMapRegionImpl block = new WorldMapRegionImpl(20, 30, 0, null);
		TileCoordinate tile = new TileCoordinate(0, 20 * 64 + 10, 30 * 64 + 10);
		WorldMapIcon icon = new WorldMapIcon(tile, tile, 4, new WorldMapLabel("Bank", 30, 12, SymbolFilter.SMALL));
		block.icons.add(icon);
		// Drawn at (100, 50): the label is centred on x, below y.
		icon.screenX = 100 * -1346842609;
		icon.screenY = 50 * -798844147;

		// A point 10 px right of the icon's x and 5 px below its y falls inside its label area,
		// while 30 px right does not.
		List found = block.findIconsInRect(0, 0, 256, 110, 55, (short) 1000);
		assertEquals(1, found.size());
		assertTrue(found.get(0) == icon);
		assertTrue(block.findIconsInRect(0, 0, 256, 130, 55, (short) 1000).isEmpty());
		// A switched off element is not found.
		client.getWorldMap((byte) 0).setElementEnabled(4, false, (byte) 0);
		assertTrue(block.findIconsInRect(0, 0, 256, 110, 55, (short) 1000).isEmpty());
		// Toggles are reset so later tests find every element on.
		client.getWorldMap((byte) 0).resetToggles(0);
	}

	@Test
	public void scriptOpMovesTheMap()
	{
		WorldMapManager map = client.getWorldMap((byte) 0);
		map.setCentre(1000, 1000);
		ScriptRuntime.intStack[0] = TileCoordinate.pack(0, 1300, 1950);
		ExecutionStack.intStackSize = 1 * 352173417;
		// Command 6607 jumps the centre straight to the popped tile and reports 1; the stack size
		// drops back to 0.
		assertEquals(1, ClientCommand.runClientCommand(6607, null, false, 1751674024));
		assertEquals(1300, map.getDisplayX(0));
		assertEquals(1950, map.getDisplayY(0));
		assertEquals(0, ExecutionStack.intStackSize * 316580569);

		// 6606 glides: each drawn frame moves a tenth of the way.
		ScriptRuntime.intStack[0] = TileCoordinate.pack(0, 1400, 1950);
		ExecutionStack.intStackSize = 1 * 352173417;
		ClientCommand.runClientCommand(6606, null, false, 1751674024);
		assertEquals(1300, map.getDisplayX(0));
		// The target is 100 away, so a tenth of the way moves 10, giving 1310.
		map.stepTowardsTarget();
		assertEquals(1310, map.getDisplayX(0));
	}
}
