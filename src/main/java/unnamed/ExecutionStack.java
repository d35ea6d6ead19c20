package unnamed;

/**
 * A name some files use for the interpreter stack holder (ScriptRuntime); the stack statics are
 * inherited from it.
 */
public class ExecutionStack extends ScriptRuntime
{
	/**
	 * Cycles the current component drag has lasted (FloatEntryComparator.beginDrag resets it,
	 * WidgetDrag.process counts), encoded: read as pendingCount * 2101952525.
	 */
	static int pendingCount;
	/** The location flags of the world list (members worlds use the second eight). */
	static RawSprite[] flags;

	/**
	 * Opens the client file prefix + "preferences" + name + ".dat" in the cache folder (see
	 * FileStore) as a DataStore; for writing it is emptied first. Added for ClientPreferences.
	 */
	static DataStore open(String prefix, String name, boolean write, int guard) throws java.io.IOException
	{
		java.io.File file = FileStore.openFile(prefix + "preferences" + name + ".dat");
		if (write)
		{
			// This handle is closed before DataStore opens the file again.
			try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(file, "rw"))
			{
				// Emptying first means a shorter new write leaves no tail of the old contents.
				raf.setLength(0L);
			}
		}
		return new DataStore(file, "rw", 10000L);
	}

	/** As open, for the file named with the game's id instead of its name (ViewSize). */
	static DataStore openStore(String prefix, int id, boolean write, int guard) throws java.io.IOException
	{
		// The id in decimal: id 12 opens prefix + "preferences12.dat".
		return open(prefix, Integer.toString(id), write, guard);
	}
}
