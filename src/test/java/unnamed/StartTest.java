/*
 * Exercises client start-up paths with JUnit. The tests cover the logic cycle counter and the
 * world list's sort. They also cover the list's fetch over a local HTTP server, username field
 * editing, preferences saved to a temporary folder, and the loading stages fed by a local
 * FileServer. Tests share static client state, such as client.settings, SortableEntry.entries,
 * ClientConfig flags and the archive arrays, so each sets the fields it relies on and the network
 * tests put them back in finally blocks. The helpers world and ids build entries and read back
 * their order, blockFont makes a uniform font, and blankFrames writes sprite files for the
 * server's folder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import org.junit.Test;

import server.FileServer;

public class StartTest
{
	/** One logic cycle advances client.cycle by one (stored encoded). */
	@Test
	public void loopAdvancesCycle()
	{
		// No settings: the loading step opens no archives.
		client.settings = new java.util.Properties();
		// Reads the counter through the same multiplier it is stored with, so before and after
		// compare as plain counts; two doCycle calls must add exactly 2.
		int before = client.cycle * -1399173809;
		client.doCycle();
		client.doCycle();
		assertEquals(before + 2, client.cycle * -1399173809);
	}

	/**
	 * Each field is multiplied by its own constant on the way in, and ids reads id back with a
	 * different constant, so each pair must stay matched or the read values come out wrong.
	 */
	static SortableEntry world(int id, int population, int location, boolean members)
	{
		SortableEntry entry = new SortableEntry();
		entry.id = id * -78920601;
		entry.population = population * 1646648879;
		entry.count = location * -1884343517;
		entry.category = (members ? 1 : 0) * 1534270387;
		return entry;
	}

	static String ids()
	{
		StringBuilder text = new StringBuilder();
		// worldCount is held in the same multiplied form, and the loop stops at the decoded count,
		// so array slots beyond it are never read.
		for (int i = 0; i < SortableEntry.worldCount * -1789792685; i++)
		{
			text.append(SortableEntry.entries[i].id * -944957609).append(' ');
		}
		// trim drops the trailing space, giving for example "1 2 3" for three entries.
		return text.toString().trim();
	}

	/** The world list sorts by each column (1 ascending, 0 descending); offline (-1) ranks last both ways. */
	@Test
	public void worldListSortsByEachColumn()
	{
		// Three worlds: id 3 (population 50, location 2, free), id 1 (population -1, offline,
		// location 0, members) and id 2 (population 700, location 1, members).
		SortableEntry.entries = new SortableEntry[] {world(3, 50, 2, false), world(1, -1, 0, true), world(2, 700, 1, true)};
		SortableEntry.worldCount = 3 * -762804773;
		// Both arrays get fixed contents, so the result does not hang on what an earlier test left
		// in them.
		SortableEntry.sortColumns = new int[] {0, 1, 2, 3};
		SortableEntry.sortDirections = new int[] {1, 1, 1, 1};
		SortableEntry.sortWorlds(0, 1);
		assertEquals("1 2 3", ids());
		SortableEntry.sortWorlds(0, 0);
		assertEquals("3 2 1", ids());
		// Column 1 is population: ascending puts 50 before 700 (3 then 2), and world 1 at -1 still
		// comes last; descending gives 700, 50, then world 1.
		SortableEntry.sortWorlds(1, 1);
		assertEquals("3 2 1", ids());
		SortableEntry.sortWorlds(1, 0);
		assertEquals("2 3 1", ids());
		// Column 2 is location: ascending 0, 1, 2 gives ids 1, 2, 3.
		SortableEntry.sortWorlds(2, 1);
		assertEquals("1 2 3", ids());
		// Descending by members puts both member worlds ahead of the free world 3, so only the
		// last slot is checked, since the two member worlds' order is not asserted.
		SortableEntry.sortWorlds(3, 0);
		assertEquals(3, SortableEntry.entries[2].id * -944957609);
	}

	/** The world button fetches the list from worldListUrl; once it arrives it is decoded, sorted and opened. */
	@Test
	public void worldButtonFetchesWorldList() throws Exception
	{
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
		out.writeShort(2);
		out.write(new byte[] {0, 9, 0, 0, 0, 5, 'h', 0, 3, -1, -1, 'x', 0, 0, 7, 0, 0, 0, 0, 0, 1, 0, 40, 0});
		com.sun.net.httpserver.HttpServer server = WebTest.serve(bytes.toByteArray(), false);
		client.settings = new java.util.Properties();
		client.settings.setProperty("worldListUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/worlds");
		// Game state 10 and screen offset 0 let the click at (10, 470) reach the world button the
		// title code handles.
		client.gameState = 10 * 117532073;
		ClientConfig.screenX = 0;
		ClientConfig.showWorldList = false;
		SortableEntry.sortColumns = new int[] {0, 1, 2, 3};
		SortableEntry.sortDirections = new int[] {1, 1, 1, 1};
		try
		{
			client.clickTitle(10, 470);
			// titleCycle is polled every 5 ms until the request clears activeRequest or 5 seconds
			// pass; the asserts then show whether it finished.
			for (long end = System.currentTimeMillis() + 5000L; WorldListRequest.activeRequest != null && System.currentTimeMillis() < end; Thread.sleep(5L))
			{
				client.titleCycle();
			}
			assertTrue(ClientConfig.showWorldList);
			// After sorting, entries[0] is world 7 and entries[1] is world 9, whose decoded fields
			// are checked next.
			assertEquals("7 9", ids());
			SortableEntry world = SortableEntry.entries[1];
			assertTrue(world.isAlternate(0) && world.isDangerType(0));
			assertEquals(3, world.count * 2095420555);
			assertEquals(-1, world.population * -512350001);
			assertEquals("x", world.description);
			assertEquals("h", world.name);
			assertEquals(40, SortableEntry.entries[0].population * -512350001);
		}
		finally
		{
			server.stop(0);
			// The requester is closed and set to null so a later fetch starts a new one; gameState
			// and showWorldList go back to 0 and false.
			WorldListRequest.requester.close(0);
			WorldListRequest.requester = null;
			client.gameState = 0;
			ClientConfig.showWorldList = false;
		}
	}

	/** A font whose every character is a 5x8 block advancing 6 px. */
	static ClippedBitmapFont blockFont()
	{
		byte[] metrics = new byte[256];
		java.util.Arrays.fill(metrics, (byte) 6);
		int[] zeros = new int[256];
		int[] widths = new int[256];
		int[] heights = new int[256];
		java.util.Arrays.fill(widths, 5);
		java.util.Arrays.fill(heights, 8);
		// Each glyph holds 40 bytes, one per pixel of its 5 x 8 box, all set to 1.
		byte[][] glyphs = new byte[256][40];
		for (byte[] glyph : glyphs)
		{
			java.util.Arrays.fill(glyph, (byte) 1);
		}
		return new ClippedBitmapFont(metrics, zeros, zeros, widths, heights, new int[] {0, 0xffffff}, glyphs);
	}

	/** Typing, moving the cursor and deleting in the username field (an InputField on a TextBuffer). */
	@Test
	public void usernameFieldEditing()
	{
		InputField field = new InputField();
		field.insertEdit(blockFont(), (short) 0);
		field.updateActive(true, 0);
		for (char c : "abc".toCharArray())
		{
			field.insertChar(c, 1536363277);
		}
		assertEquals("abc", field.getTextModel().getText());
		assertEquals(3, field.getCursor(1904955935));
		// Typing leaves the cursor at 3; moving back to 2 and deleting backward removes 'b', which
		// leaves the cursor at 1.
		field.moveCursorPrevA(false, 0);
		field.deleteBackward((short) 3315);
		assertEquals("ac", field.getTextModel().getText());
		assertEquals(1, field.getCursor(1904955935));
		// Inserting 'x' at 1 gives "axc" with the cursor at 2; moving forward to 3 reaches the
		// end, so deleteForward has nothing to remove.
		field.insertChar('x', 1536363277);
		field.moveCursorNextA(false, (byte) 0);
		field.deleteForward((byte) 1);
		assertEquals("axc", field.getTextModel().getText());
		// Moving back to 2 puts the cursor before 'c', which deleteForward then removes.
		field.moveCursorPrevA(false, 0);
		field.deleteForward((byte) 1);
		assertEquals("ax", field.getTextModel().getText());
	}

	/** Preferences written to the cache folder are read back. */
	@Test
	public void preferencesWrittenAndReadBack() throws Exception
	{
		// The file store points at a new empty temporary folder, so the first loadFromDisk starts
		// with nothing written.
		client.loadSettings(new String[0]);
		File folder = Files.createTempDirectory("prefs").toFile();
		IntOption.initFileStore(folder, -1);
		FileState.preferences = ClientPreferences.loadFromDisk();
		FileState.preferences.setRememberUsername(true);
		FileState.preferences.setInterfaceVolume(40);
		// A setter raises SettingsTracker.changed; sendPreferences writes the values, and a second
		// loadFromDisk reads them into a new object.
		assertTrue(SettingsTracker.changed);
		ClientPreferences.sendPreferences();
		ClientPreferences loaded = ClientPreferences.loadFromDisk();
		assertTrue(loaded.isRememberUsername());
		assertEquals(40, loaded.getInterfaceVolumeChecked(0));
	}
	/**
	 * The loading step against the file server stand-in: from an empty cache folder it downloads
	 * the archives the settings name, shows their progress and reads the title art and the hint
	 * arrow (blank frames under the names of client.properties: fonts in sprite archive 8 with
	 * their widths in 9).
	 */
	@Test
	public void loadingDownloadsTitleArt() throws Exception
	{
		// Folder 8 gets one sprite file per name, with a frame count matching that name, and
		// folder 9 gets width tables for the first three names, the fonts.
		File source = Files.createTempDirectory("art").toFile();
		String[] names = {"0-font_small", "1-font_medium", "2-font_large", "3-title_left", "4-title_right", "5-logo", "6-login_box",
				"7-button", "8-checkboxes", "9-checked", "10-unchecked", "11-sound_toggles", "12-flame_runes", "13-hint_arrow"};
		int[] frames = {256, 256, 256, 1, 1, 1, 1, 1, 4, 1, 1, 2, 12, 1};
		new File(source, "8").mkdirs();
		new File(source, "9").mkdirs();
		for (int i = 0; i < names.length; i++)
		{
			Files.write(new File(source, "8/" + names[i]).toPath(), blankFrames(frames[i]));
		}
		for (int i = 0; i < 3; i++)
		{
			// Each font's width table is 256 zero bytes, one per character.
			Files.write(new File(source, "9/" + names[i]).toPath(), new byte[256]);
		}
		FileServer server = new FileServer(source, -1, 21);
		server.start(InetAddress.getLoopbackAddress(), 0);
		// Clearing the archive arrays and master index makes loading fetch everything from the
		// server instead of reusing what an earlier test left.
		java.util.Arrays.fill(client.archives, null);
		java.util.Arrays.fill(ArchiveNetwork.entries, null);
		ArchiveNetwork.masterIndex = null;
		try
		{
			client.loadSettings(new String[] {"filePort=" + server.getPort(), "cacheDir=" + Files.createTempDirectory("cache")});
			client.chooseCacheFolder();
			client.loadingStage = 0;
			// Each pass lets ArchiveNetwork.process move transfers before loadingCycle advances
			// the stage; the loop gives up after 20 seconds.
			for (long end = System.currentTimeMillis() + 20000L; client.loadingStage != 3 && System.currentTimeMillis() < end; Thread.sleep(5L))
			{
				ArchiveNetwork.process();
				client.loadingCycle();
			}
			assertEquals(3, client.loadingStage);
			// The percentage is read through its multiplier; 100 shows every download completed.
			assertEquals(100, ClientConfig.loadingPercent * -1683454257);
			assertTrue(client.titleReady());
			assertSame(client.titleFonts[0], EntityBase.collisionData); // the item quantities' font
			assertEquals(1, TileData.regions.length); // the hint arrow
		}
		finally
		{
			server.stop();
			ArchiveNetwork.close();
			ArchiveNetwork.masterIndex = null;
			java.util.Arrays.fill(ArchiveNetwork.entries, null);
			java.util.Arrays.fill(client.archives, null);
			client.settings = new java.util.Properties();
		}
	}

	/** A sprite file of count blank 1x1 frames, as FileServer.blankSprite lays out one. */
	static byte[] blankFrames(int count) throws java.io.IOException
	{
		// Writes count zero shorts, two shorts of 1, one zero byte, and four groups of count
		// shorts (0 in the first two groups, 1 in the last two), then count itself; for count 4
		// that is 8 + 4 + 1 + 32 + 2 = 47 bytes.
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
		for (int i = 0; i < count; i++)
		{
			out.writeShort(0);
		}
		out.writeShort(1);
		out.writeShort(1);
		out.writeByte(0);
		for (int part = 0; part < 4; part++)
		{
			for (int i = 0; i < count; i++)
			{
				out.writeShort(part < 2 ? 0 : 1);
			}
		}
		out.writeShort(count);
		return bytes.toByteArray();
	}
}
