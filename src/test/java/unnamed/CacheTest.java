/*
 * Checks the disk cache and the archive loaders. Groups written through ArchiveStore, with one
 * shared data file and one index file per archive, must read back, and containers stored plain,
 * with bzip2 or with gzip must decompress. Index formats 5 and 6 must give the right group ids,
 * names, CRCs, versions and files. A group whose CRC does not match is refused and requested
 * again, and a DiskArchive fetches a group from a local FileServer and then reads it from disk
 * after the server stops. The helpers write all fields big-endian with DataOutputStream.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.FileServer;

public class CacheTest
{
	/**
	 * Gives each test a fresh folder, so cache files never carry over from one test to another.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** bzip2 -9 output for TEXT, without its 4-byte "BZh9" header. */
	static final String TEXT = "hello hello hello bzip2 container aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa!";
	static final byte[] BZIP2_BODY = {49, 65, 89, 38, 83, 89, -11, 38, -62, -104, 0, 0, 10, -103, -128, 100, 0, 16, 0, 58, 101, -44, 16, 32, 0, 34, 52, 70, 64, -45, 79, 80, -95, -90, -104, 0, -82, -70, -93, -59, 40, -113, 42, 72, -13, 38, -36, -48, 32, -53, 3, 107, -24, -4, 93, -55, 20, -31, 66, 67, -44, -101, 10, 96};

	/** The stores of one cache folder share the one data file. */
	static ArchiveStore store(BufferedFile dataFile, File folder, int archive) throws IOException
	{
		// Each archive's index file is named after its archive id; every store built by these
		// helpers writes into the one data file passed in.
		BufferedFile indexFile = new BufferedFile(new DataStore(new File(folder, "main_file_cache.idx" + archive), "rw", 6000L), 6000, 0);
		return new ArchiveStore(archive, dataFile, indexFile, 1000000);
	}

	static BufferedFile dataFile(File folder) throws IOException
	{
		return new BufferedFile(new DataStore(new File(folder, "main_file_cache.dat2"), "rw", 52428800L), 5200, 0);
	}

	/**
	 * Container layout: a type byte and the stored length; compressed types (nonzero) add the
	 * uncompressed length before the stored bytes.
	 */
	static byte[] container(int type, byte[] plain, byte[] stored) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(type);
		out.writeInt(stored.length);
		if (type != 0)
		{
			out.writeInt(plain.length);
		}
		out.write(stored);
		return bytes.toByteArray();
	}

	@Test
	public void groupWrittenToDiskCacheIsReadBack() throws IOException
	{
		File folder = this.temp.newFolder("cache");
		ArchiveStore store = store(dataFile(folder), folder, 2);
		// 1300 bytes in a varying pattern, so any misplaced or missing byte changes the array that
		// is read back.
		byte[] group = new byte[1300];
		for (int i = 0; i < group.length; ++i)
		{
			group[i] = (byte) (i * 7);
		}
		assertEquals(true, store.write(9, group, group.length, 1661207885));
		assertEquals(true, store.write(4, new byte[] {1, 2, 3}, 3, 1661207885));
		assertArrayEquals(group, store.read(9, 845576624));
		assertArrayEquals(new byte[] {1, 2, 3}, store.read(4, 845576624));
		// Group 5 was never written, so reading it returns null.
		assertNull(store.read(5, 845576624));
	}

	@Test
	public void containerOfEachCompressionDecodes() throws IOException
	{
		// ISO-8859-1 maps each character to one byte, so the expected bytes match the text
		// exactly.
		byte[] plain = TEXT.getBytes(StandardCharsets.ISO_8859_1);
		assertArrayEquals(plain, Compression.decompress(container(0, plain, plain), 0));
		ByteArrayOutputStream gz = new ByteArrayOutputStream();
		GZIPOutputStream zip = new GZIPOutputStream(gz);
		zip.write(plain);
		zip.close();
		assertArrayEquals(plain, Compression.decompress(container(2, plain, gz.toByteArray()), 0));
		assertArrayEquals(plain, Compression.decompress(container(1, plain, BZIP2_BODY), 0));
	}

	/** Index: format, [version], named flag, then groups 3 and 10 ("alpha" with files 0 and 2 named). */
	static byte[] index(int format) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Trace: format; version 77 (format 6 only); named flag 1; 2 groups with id deltas 3 and
		// 7, giving ids 3 and 10; name hashes per group; CRCs 111 and 222; versions 5 and 6; file
		// counts 1 and 2; file deltas 0 for group 3 and 0, 2 for group 10, giving files 0 and 2;
		// then the file name hashes.
		out.writeByte(format);
		if (format >= 6)
		{
			out.writeInt(77);
		}
		out.writeByte(1);
		out.writeShort(2);
		out.writeShort(3);
		out.writeShort(7);
		out.writeInt(FileServer.hash("beta"));
		out.writeInt(FileServer.hash("Alpha"));
		out.writeInt(111);
		out.writeInt(222);
		out.writeInt(5);
		out.writeInt(6);
		out.writeShort(1);
		out.writeShort(2);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(2);
		out.writeInt(0);
		out.writeInt(FileServer.hash("first"));
		out.writeInt(FileServer.hash("third"));
		byte[] plain = bytes.toByteArray();
		return container(0, plain, plain);
	}

	@Test
	public void indexesOfFormat5And6DecodeWithNames() throws IOException
	{
		for (int format = 5; format <= 6; ++format)
		{
			DiskArchive archive = new DiskArchive(null, null, 40 + format, false, false, false, false);
			archive.decodeIndex(index(format), 0);
			// Group count is the highest id plus one (10 + 1); likewise group 10's file count is 2
			// + 1.
			assertEquals(11, archive.getGroupCount(0));
			// "ALPHA" finds the group hashed as "Alpha", so the lookup must ignore case.
			assertEquals(10, archive.getGroupId("ALPHA", (byte) 0));
			assertEquals(3, archive.getGroupId("beta", (byte) 0));
			assertEquals(-1, archive.getGroupId("gamma", (byte) 0));
			assertEquals(2, archive.getFileId(10, "third", 0));
			assertEquals(3, archive.getFileCount(10, (byte) 0));
			assertEquals(222, archive.crcs[10]);
			assertEquals(6, archive.versions[10]);
		}
	}

	@Test
	public void groupWithWrongCrcIsRefusedAndRequestedAgain() throws IOException
	{
		File folder = this.temp.newFolder("cache");
		ArchiveStore store = store(dataFile(folder), folder, 50);
		DiskArchive archive = new DiskArchive(store, null, 50, false, false, true, false);
		archive.decodeIndex(index(6), 0);
		// Sized to the entries so that applyEntryData can clear the flag of a refused group.
		archive.entryLoaded = new boolean[archive.entries.length];
		byte[] plain = {9, 9, 9};
		byte[] group = container(0, plain, plain);
		// The two appended bytes end in 5, the version the index gives group 3, which leaves the
		// CRC 111 as the mismatch.
		group = java.util.Arrays.copyOf(group, group.length + 2);
		group[group.length - 1] = 5;
		archive.applyEntryData(store, 3, group, true, -2082512172);
		assertNull(archive.entries[3]);
		assertFalse(archive.entryLoaded[3]);
		// Pending requests are keyed by archive id shifted left 16 bits plus the group id. The
		// request is unlinked afterwards so that the static list does not reach other tests.
		PendingFileRequest request = (PendingFileRequest) ArchiveNetwork.pendingRequests.findNode((50L << 16) + 3);
		assertNotNull(request);
		request.removeSilently();
		request.unlinkPrevious();
	}

	@Test
	public void loaderFetchesGroupFromServerThenReadsItFromDisk() throws Exception
	{
		File source = this.temp.newFolder("source");
		// The folder names give archive 3 and group 7; in file "1-text" the part after the dash is
		// the name that getFileId looks up.
		File group = new File(source, "3/7-intro");
		group.mkdirs();
		Files.write(new File(group, "0").toPath(), "zero".getBytes(StandardCharsets.ISO_8859_1));
		Files.write(new File(group, "1-text").toPath(), "one file".getBytes(StandardCharsets.ISO_8859_1));
		FileServer server = new FileServer(source, -1, 64);
		// Port 0 lets the system choose a free port, which the network client is then pointed at.
		server.start(InetAddress.getLoopbackAddress(), 0);
		ArchiveNetwork.port = server.getPort();
		File cache = this.temp.newFolder("cache");
		BufferedFile data = dataFile(cache);
		// Archive 255 shares the data file and holds the index that the archive 3 loader asks for
		// first.
		ArchiveStore master = store(data, cache, 255);
		ArchiveStore store = store(data, cache, 3);

		DiskArchive archive = new DiskArchive(store, master, 3, false, false, true, false);
		byte[] file = null;
		// Polls for up to 10 seconds, processing network traffic every 10 ms until the file
		// becomes readable.
		for (long end = System.currentTimeMillis() + 10000L; file == null && System.currentTimeMillis() < end; Thread.sleep(10L))
		{
			ArchiveNetwork.process();
			if (archive.entries != null && archive.entries.length > 7)
			{
				file = archive.getFile(7, archive.getFileId(7, "text", 0), (byte) 1);
			}
		}
		assertEquals("one file", new String(file, StandardCharsets.ISO_8859_1));

		server.stop();
		ArchiveNetwork.close();
		// With the server stopped, the new loader can only find file 0 on disk, which proves the
		// first fetch stored the whole group and its index.
		DiskArchive again = new DiskArchive(store, master, 3, false, false, false, false);
		file = null;
		for (long end = System.currentTimeMillis() + 10000L; file == null && System.currentTimeMillis() < end; Thread.sleep(10L))
		{
			ArchiveNetwork.process();
			if (again.entries != null && again.entries.length > 7)
			{
				file = again.getFile(7, 0, (byte) 1);
			}
		}
		assertEquals("zero", new String(file, StandardCharsets.ISO_8859_1));
	}
}
