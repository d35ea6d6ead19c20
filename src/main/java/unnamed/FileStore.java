/*
 * Resolves named files under one shared root directory, and also holds a script opcode handler and
 * a helper that passes one double to several rendering parts. A root setter must succeed first,
 * which sets rootDir and the ready flag; every open method throws while ready is false. The four
 * open methods share fileCache, so a name opened through any of them is later returned from the
 * cache by all of them without touching the disk. A file is cached only after it has been opened
 * read-write and its first byte rewritten, so failures are never cached and can be retried.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

import net.runelite.rs.api.RSFileSystem;

public class FileStore implements RSFileSystem
{
	public static void setRootDir(File rootDir)
	{
		// rootDir is replaced before the existence check, so a missing directory still changes
		// rootDir but leaves ready as it was; setRoot, setBaseDir and IntOption.initFileStore
		// follow the same order.
		FileStore.rootDir = rootDir;

		if (!FileStore.rootDir.exists())
		{
			throw new RuntimeException("");
		}

		ready = true;
	}

	FileStore() throws Throwable
	{
		// Any construction attempt throws Error, so the class is used only through its static
		// members.
		throw new Error();
	}

	public static void setRoot(File rootDir)
	{
		FileStore.rootDir = rootDir;
		if (!FileStore.rootDir.exists())
		{
			throw new RuntimeException("");
		}

		ready = true;
	}

	public static File openFile(String name)
	{
		if (!ready)
		{
			throw new RuntimeException("");
		}

		File file = (File) fileCache.get(name);
		if (null != file)
		{
			return file;
		}

		file = new File(rootDir, name);
		RandomAccessFile raf = null;
		try
		{

			File parent = new File(file.getParent());
			// The parent directory is never created here; if it is missing, the RuntimeException
			// is caught below and replaced by a new one without a message.
			if (!parent.exists())
			{
				throw new RuntimeException("");
			}

			// Mode "rw" creates the file when it is absent, and the read, seek and write-back of
			// the first byte prove it can be both read and written. On an empty file read returns
			// -1 and write keeps its low eight bits, so the file becomes one byte long holding
			// 0xFF.
			raf = new RandomAccessFile(file, "rw");
			int value = raf.read();
			raf.seek(0);
			raf.write(value);
			raf.seek(0);
			raf.close();
			// Reached only after the probe succeeded, so a name that failed once is tried again on
			// the next call.
			fileCache.put(name, file);
			return file;
		}
		catch (Exception ex)
		{
			try
			{
				if (null != raf)
				{
					raf.close();
					raf = null;
				}
			}
			catch (Exception ignored)
			{
			}
			throw new RuntimeException();
		}
	}

	public static void setBaseDir(File baseDir)
	{
		rootDir = baseDir;

		if (!rootDir.exists())
		{
			throw new RuntimeException("");
		}
		ready = true;
	}

	/**
	 * Returns the file with the specified name in the file store.
	 * <p>
	 * 
	 * @param name
	 *            the name of the file to open.
	 * @return the file with the specified name in the file store; a
	 *         RuntimeException is thrown if it could not be created or opened.
	 */
	public static File openCacheFile(String name)
	{
		if (!ready)
		{
			throw new RuntimeException("");
		}

		File file = (File) fileCache.get(name);
		if (null != file)
		{
			return file;
		}

		file = new File(rootDir, name);
		RandomAccessFile raf = null;
		try
		{
			File parent = new File(file.getParent());
			if (!parent.exists())
			{
				throw new RuntimeException("");
			}

			raf = new RandomAccessFile(file, "rw");
			int value = raf.read();
			raf.seek(0);
			raf.write(value);
			raf.seek(0);
			raf.close();
			fileCache.put(name, file);
			return file;
		}
		catch (Exception ex)
		{
			try
			{
				if (null != raf)
				{
					raf.close();
					raf = null;
				}
			}
			catch (Exception ignored)
			{
			}

			throw new RuntimeException();
		}
	}

	public static File openDataFile(String name)
	{
		if (!ready)
		{
			throw new RuntimeException("");
		}

		File file = (File) fileCache.get(name);
		if (null != file)
		{
			return file;
		}

		file = new File(rootDir, name);
		RandomAccessFile raf = null;
		try
		{

			File parent = new File(file.getParent());
			if (!parent.exists())
			{
				throw new RuntimeException("");
			}

			raf = new RandomAccessFile(file, "rw");
			int value = raf.read();
			raf.seek(0);
			raf.write(value);
			raf.seek(0);
			raf.close();
			fileCache.put(name, file);
			return file;
		}
		catch (Exception ex)
		{
			try
			{
				if (null != raf)
				{
					raf.close();
					raf = null;
				}
			}
			catch (Exception ignored)
			{
			}
			throw new RuntimeException();
		}
	}

	/**
	 * @param string
	 *            the index file to open.
	 */
	public static File openIndexFile(String string)
	{
		if (!ready)
		{
			throw new RuntimeException("");
		}

		File file = (File) fileCache.get(string);
		if (null != file)
		{
			return file;
		}

		file = new File(rootDir, string);
		RandomAccessFile raf = null;
		try
		{
			File parent = new File(file.getParent());
			if (!parent.exists())
			{
				throw new RuntimeException("");
			}

			raf = new RandomAccessFile(file, "rw");
			int value = raf.read();
			raf.seek(0);
			raf.write(value);
			raf.seek(0);
			raf.close();
			fileCache.put(string, file);
			return file;
		}
		catch (Exception ex)
		{
			try
			{
				if (null != raf)
				{
					raf.close();
					raf = null;
				}
			}
			catch (Exception ignored)
			{
			}
			throw new RuntimeException();
		}
	}

	/**
	 * Handles opcodes 3500, 3501 and 3502 by reading an id from ScriptRuntime.intStack, asking
	 * client.lookupTable whether it contains, is active or is pinned for that id, and storing 1 or
	 * 0 back. It returns 1 for these opcodes and 2 for any other, which it leaves alone. A guard
	 * of -524354481 or more throws first.
	 */
	static int executeClientOp(int opcode, ScriptContext ctx, boolean flag, int guard)
	{
		try
		{
			if (opcode == 3500)
			{
				if (guard >= -524354481)
					throw new IllegalStateException();
				// intStackSize is lowered and then raised by the same step, so it ends as it
				// began; the result goes into the slot indexed from that size minus one.
				int id = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.lookupTable.contains(id, (byte) 0) ? 1 : 0;
				return 1;
			}
			else if (3501 == opcode)
			{
				if (guard >= -524354481)
					throw new IllegalStateException();
				int id = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.lookupTable.isActive(id, 903181500) ? 1 : 0;
				return 1;
			}
			else
			{
				if (opcode == 3502)
				{
					if (guard >= -524354481)
						throw new IllegalStateException();

					int id = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.lookupTable.isPinned(id, 1557864328) ? 1 : 0;
					return 1;
				}

				return 2;
			}
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "ft.ad(" + ')');
		}
	}

	/**
	 * Passes the same value to the palette builder, the texture loader and the preferences, in
	 * that order, and drops every cached item definition between the last two.
	 */
	static final void setZoomLevel(double zoom)
	{
		try
		{
			SineTable.buildPalette(zoom);
			SineTable.textureLoader.setBrightness(zoom);
			ItemDefinition.cache.clear();
			FileState.preferences.setBrightnessChecked(zoom);
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "ft.lf(" + ')');
		}
	}

	/**
	 * Set only by the root setters, after the directory is confirmed to exist.
	 */
	static boolean ready = false;

	static File rootDir;

	static Hashtable fileCache = new Hashtable(16);

	static long lastAccessTime;
}
