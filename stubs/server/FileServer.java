package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the game's file server. It builds the master index, the archive indexes and the
 * group containers (with their CRCs and versions) from a folder of plain group files, and answers
 * the file loader's requests (see unnamed.ArchiveNetwork for the protocol).
 *
 * <p>Folder layout: {@code FOLDER/ARCHIVE/GROUP} is a group of one file (file 0), and a directory
 * {@code FOLDER/ARCHIVE/GROUP/} holds the files {@code FILE} of a group. GROUP and FILE are numbers,
 * optionally followed by {@code -name} (for example {@code 8/12-logo}); an archive with any name
 * carries name hashes in its index. Every archive from 0 up to the highest folder (at least
 * {@code fileserver.archives} - 1) is in the master index; a missing folder is an empty archive.
 * Groups are sent gzip-compressed, each with version 1. The sprite archive (setting {@code
 * fileserver.sprites}) gains a blank placeholder sprite group for every name of {@link
 * #PLACEHOLDER_SPRITES} the folder lacks. Title art and fonts whose names the client only reads
 * from its hidden settings get no placeholder: they must be in the folder.
 *
 * <p>Settings (system properties): {@code fileserver.folder} the folder (default {@code cache-src}),
 * {@code fileserver.port} port to listen on (default 43595, 0 picks a free one), {@code
 * fileserver.bind} address to bind (default: the loopback address), {@code fileserver.revision} the
 * only revision served (default: any), {@code fileserver.archives} the least archive count (default
 * 21), {@code fileserver.sprites} the sprite archive id (default: none).
 *
 * <p>Run: {@code java -cp target/classes server.FileServer}, then start the client with {@code
 * -Dfileserver.host=HOST -Dfileserver.port=PORT}.
 */
public class FileServer implements Runnable
{
	/** Sprite groups the client looks up by these names (the world list art). */
	public static final String[] PLACEHOLDER_SPRITES = {"sl_back", "sl_flags", "sl_arrows", "sl_stars", "sl_button"};
	/** The archive that gets the placeholder sprites, -1 for none. */
	public static int spriteArchive = Integer.getInteger("fileserver.sprites", -1);

	final File folder;
	final int revision;
	final int minArchives;
	ServerSocket serverSocket;
	Thread thread;
	volatile boolean running;
	/** Containers by key (archive << 16 | group); indexes as 255 << 16 | archive. */
	final TreeMap<Integer, byte[]> containers = new TreeMap<Integer, byte[]>();
	byte[] masterIndex;

	public FileServer(File folder, int revision, int minArchives) throws IOException
	{
		this.folder = folder;
		this.revision = revision;
		this.minArchives = minArchives;
		this.build();
	}

	public static void main(String[] args) throws IOException
	{
		File folder = new File(System.getProperty("fileserver.folder", "cache-src"));
		int port = Integer.getInteger("fileserver.port", 43595);
		int revision = Integer.getInteger("fileserver.revision", -1);
		int archives = Integer.getInteger("fileserver.archives", 21);
		String bind = System.getProperty("fileserver.bind");
		FileServer server = new FileServer(folder, revision, archives);
		server.start(bind == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(bind), port);
		System.out.println("file server on port " + server.getPort() + " serving " + folder);
		// The serving thread is a daemon (for tests); run from here, it keeps the program alive.
		try
		{
			server.thread.join();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	/** Opens the port and answers connections on a background thread. */
	public void start(InetAddress address, int port) throws IOException
	{
		this.serverSocket = new ServerSocket(port, 50, address);
		this.running = true;
		this.thread = new Thread(this, "file server");
		this.thread.setDaemon(true);
		this.thread.start();
	}

	public int getPort()
	{
		return this.serverSocket.getLocalPort();
	}

	public void stop() throws IOException
	{
		this.running = false;
		this.serverSocket.close();
	}

	public void run()
	{
		while (this.running)
		{
			try
			{
				final Socket socket = this.serverSocket.accept();
				Thread worker = new Thread(new Runnable()
				{
					public void run()
					{
						serve(socket);
					}
				}, "file server connection");
				worker.setDaemon(true);
				worker.start();
			}
			catch (IOException e)
			{
				if (this.running)
				{
					e.printStackTrace();
				}
			}
		}
	}

	void serve(Socket socket)
	{
		try
		{
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			int opcode = in.readUnsignedByte();
			int clientRevision = in.readInt();
			if (opcode != 15 || this.revision != -1 && clientRevision != this.revision)
			{
				out.writeByte(6);
				out.flush();
				socket.close();
				return;
			}
			out.writeByte(0);
			out.flush();
			while (true)
			{
				in.readUnsignedByte();
				int archive = in.readUnsignedByte();
				int group = in.readUnsignedShort();
				byte[] container = this.lookup(archive, group);
				if (container == null)
				{
					container = new byte[5];
				}
				out.writeByte(archive);
				out.writeShort(group);
				out.write(container);
				out.flush();
			}
		}
		catch (IOException e)
		{
			try
			{
				socket.close();
			}
			catch (IOException ignored)
			{
			}
		}
	}

	/** The container answering a request, or null. */
	public byte[] lookup(int archive, int group)
	{
		if (archive == 255 && group == 255)
		{
			return this.masterIndex;
		}
		return this.containers.get((archive << 16) | group);
	}

	void build() throws IOException
	{
		int highest = this.minArchives - 1;
		File[] archives = this.folder.listFiles();
		if (archives != null)
		{
			for (File dir : archives)
			{
				if (dir.isDirectory() && dir.getName().matches("\\d+"))
				{
					highest = Math.max(highest, Integer.parseInt(dir.getName()));
				}
			}
		}
		ByteArrayOutputStream master = new ByteArrayOutputStream();
		DataOutputStream masterOut = new DataOutputStream(master);
		for (int archive = 0; archive <= highest; ++archive)
		{
			byte[] index = this.buildArchive(archive, new File(this.folder, "" + archive));
			masterOut.writeInt(crc(index, index.length));
			masterOut.writeInt(1);
		}
		this.masterIndex = container(0, master.toByteArray());
	}

	static final class Group
	{
		int id;
		String name;
		TreeMap<Integer, byte[]> files = new TreeMap<Integer, byte[]>();
		TreeMap<Integer, String> fileNames = new TreeMap<Integer, String>();
	}

	/** Builds the archive's group containers and returns its index container. */
	byte[] buildArchive(int archive, File dir) throws IOException
	{
		TreeMap<Integer, Group> groups = new TreeMap<Integer, Group>();
		File[] entries = dir.listFiles();
		if (entries != null)
		{
			Arrays.sort(entries);
			for (File entry : entries)
			{
				String[] idName = splitName(entry.getName());
				if (idName == null)
				{
					continue;
				}
				Group group = new Group();
				group.id = Integer.parseInt(idName[0]);
				group.name = idName[1];
				if (entry.isDirectory())
				{
					File[] files = entry.listFiles();
					Arrays.sort(files);
					for (File file : files)
					{
						String[] fileIdName = splitName(file.getName());
						if (fileIdName != null && file.isFile())
						{
							int fileId = Integer.parseInt(fileIdName[0]);
							group.files.put(fileId, Files.readAllBytes(file.toPath()));
							if (fileIdName[1] != null)
							{
								group.fileNames.put(fileId, fileIdName[1]);
							}
						}
					}
				}
				else
				{
					group.files.put(0, Files.readAllBytes(entry.toPath()));
				}
				groups.put(group.id, group);
			}
		}
		addPlaceholders(archive, groups);
		return this.buildIndex(archive, groups);
	}

	static String[] splitName(String fileName)
	{
		String base = fileName;
		int dot = base.lastIndexOf('.');
		if (dot > 0)
		{
			base = base.substring(0, dot);
		}
		int dash = base.indexOf('-');
		String id = dash < 0 ? base : base.substring(0, dash);
		if (!id.matches("\\d+"))
		{
			return null;
		}
		return new String[] {id, dash < 0 ? null : base.substring(dash + 1)};
	}

	/** Blank title art for names the folder lacks, as new groups after the highest id. */
	static void addPlaceholders(int archive, TreeMap<Integer, Group> groups)
	{
		if (archive != spriteArchive)
		{
			return;
		}
		List<String> missing = new ArrayList<String>();
		for (String groupName : PLACEHOLDER_SPRITES)
		{
			boolean found = false;
			for (Group group : groups.values())
			{
				if (groupName.equalsIgnoreCase(group.name))
				{
					found = true;
				}
			}
			if (!found && !missing.contains(groupName))
			{
				missing.add(groupName);
			}
		}
		int next = groups.isEmpty() ? 0 : groups.lastKey() + 1;
		for (String name : missing)
		{
			Group group = new Group();
			group.id = next++;
			group.name = name;
			group.files.put(0, blankSprite(1, 1));
			groups.put(group.id, group);
		}
	}

	/**
	 * One blank (fully transparent) indexed sprite as the client's sprite decoder lays it out: the
	 * pixel block (encoding byte 0, then width * height palette indices), no palette entries after
	 * the transparent 0, and the trailer: max width, max height (shorts), palette size - 1 (byte),
	 * the frame's x and y offsets, width and height (shorts), and the frame count (short).
	 */
	public static byte[] blankSprite(int width, int height)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try
		{
			out.writeByte(0);
			out.write(new byte[width * height]);
			out.writeShort(width);
			out.writeShort(height);
			out.writeByte(0);
			out.writeShort(0);
			out.writeShort(0);
			out.writeShort(width);
			out.writeShort(height);
			out.writeShort(1);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		return bytes.toByteArray();
	}

	byte[] buildIndex(int archive, TreeMap<Integer, Group> groups) throws IOException
	{
		boolean named = false;
		for (Group group : groups.values())
		{
			named |= group.name != null || !group.fileNames.isEmpty();
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(6);
		out.writeInt(1);
		out.writeByte(named ? 1 : 0);
		out.writeShort(groups.size());
		int last = 0;
		for (Group group : groups.values())
		{
			out.writeShort(group.id - last);
			last = group.id;
		}
		if (named)
		{
			for (Group group : groups.values())
			{
				out.writeInt(group.name == null ? 0 : hash(group.name));
			}
		}
		for (Group group : groups.values())
		{
			// Sent without the version trailer: the loader stamps the version from the index.
			byte[] container = container(2, pack(group));
			this.containers.put((archive << 16) | group.id, container);
			out.writeInt(crc(container, container.length));
		}
		for (int i = 0; i < groups.size(); ++i)
		{
			out.writeInt(1);
		}
		for (Group group : groups.values())
		{
			out.writeShort(group.files.size());
		}
		for (Group group : groups.values())
		{
			int lastFile = 0;
			for (int fileId : group.files.keySet())
			{
				out.writeShort(fileId - lastFile);
				lastFile = fileId;
			}
		}
		if (named)
		{
			for (Group group : groups.values())
			{
				for (int fileId : group.files.keySet())
				{
					String name = group.fileNames.get(fileId);
					out.writeInt(name == null ? 0 : hash(name));
				}
			}
		}
		byte[] index = container(2, bytes.toByteArray());
		this.containers.put((255 << 16) | archive, index);
		return index;
	}

	/** A group's files packed in one chunk: the files' bytes, their sizes as deltas, then 1. */
	static byte[] pack(Group group) throws IOException
	{
		if (group.files.size() == 1)
		{
			return group.files.firstEntry().getValue();
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (byte[] file : group.files.values())
		{
			out.write(file);
		}
		int previous = 0;
		for (byte[] file : group.files.values())
		{
			out.writeInt(file.length - previous);
			previous = file.length;
		}
		out.writeByte(1);
		return bytes.toByteArray();
	}

	/** A container: type, stored length, unpacked length (compressed types), stored bytes. */
	public static byte[] container(int compression, byte[] data) throws IOException
	{
		byte[] stored = data;
		if (compression == 2)
		{
			ByteArrayOutputStream gz = new ByteArrayOutputStream();
			OutputStream zip = new GZIPOutputStream(gz);
			zip.write(data);
			zip.close();
			stored = gz.toByteArray();
		}
		else if (compression != 0)
		{
			throw new IOException("compression " + compression);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(compression);
		out.writeInt(stored.length);
		if (compression != 0)
		{
			out.writeInt(data.length);
		}
		out.write(stored);
		return bytes.toByteArray();
	}

	public static int crc(byte[] data, int length)
	{
		CRC32 crc = new CRC32();
		crc.update(data, 0, length);
		return (int) crc.getValue();
	}

	/** Name hash of the index: hash * 31 + character over the lower-cased name. */
	public static int hash(String name)
	{
		String lower = name.toLowerCase();
		int hash = 0;
		for (int i = 0; i < lower.length(); ++i)
		{
			hash = hash * 31 + lower.charAt(i);
		}
		return hash;
	}
}
