package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * The open files of the disk cache: the data file shared by every archive's store, one index file
 * per archive, the master index's file (idx255, whose store is MapEntity.taskQueue), the
 * random.dat file and the locator file that records where the cache folder is.
 */
public class CacheFiles
{
	public static BufferedFile dataFile;
	public static BufferedFile[] indexFiles;
	public static BufferedFile masterIndexFile;
	public static BufferedFile randomDat;
	public static File locatorFile;

	CacheFiles()
	{
	}

	/**
	 * Opens the cache files in the folder set by FileStore.setRootDir (creating them when missing)
	 * for the given number of archives, and the master index store.
	 */
	public static void open(int archiveCount) throws IOException
	{
		// The data file's limit is 1000 times an index file's: 1048576000 against 1048576. It is
		// opened first because every store shares it.
		dataFile = new BufferedFile(new DataStore(FileStore.openFile("main_file_cache.dat2"), "rw", 1048576000L), 5200, 0);
		indexFiles = new BufferedFile[archiveCount];
		// One index file per archive, named by number: idx0 up to idx(archiveCount - 1). An
		// archiveCount of 0 opens none.
		for (int i = 0; i < archiveCount; ++i)
		{
			indexFiles[i] = new BufferedFile(new DataStore(FileStore.openFile("main_file_cache.idx" + i), "rw", 1048576L), 6000, 0);
		}
		// Opened apart from the loop, so idx255 exists for any archiveCount.
		masterIndexFile = new BufferedFile(new DataStore(FileStore.openFile("main_file_cache.idx255"), "rw", 1048576L), 6000, 0);
		// Made last, once both files it reads are open.
		MapEntity.taskQueue = new ArchiveStore(255, dataFile, masterIndexFile, 500000);
	}

	/**
	 * Creates the cache folder when missing and records it in the locator file (version 2: flags
	 * byte, the path, and the old path when one is given).
	 */
	static void prepareDirectory(File folder, File oldFolder, int guard)
	{
		folder.mkdirs();
		try
		{
			Buffer buffer = new Buffer(500);
			// Format version 2 comes first, then a flag: 1 when an old path follows, else 0.
			buffer.writeByte(2, 0);
			buffer.writeByte(oldFolder == null ? 0 : 1, 0);
			buffer.writeString(folder.getPath(), 0);
			if (oldFolder != null)
			{
				buffer.writeString(oldFolder.getPath(), 0);
			}
			// locatorFile must already be set when this runs.
			DataStore store = new DataStore(locatorFile, "rw", 10000L);
			store.writeChecked(buffer.array, 0, buffer.offset * -1969198767, -1805233665);
			store.close(0);
		}
		catch (IOException e)
		{
			// A failed write is only logged, and the folder made above is kept.
			e.printStackTrace();
		}
	}
}
