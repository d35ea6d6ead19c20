package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's web server: it answers the world list the title screen's world button
 * fetches (the client setting worldListUrl), in the layout unnamed.WorldListRequest.decodeWorlds
 * reads, built from a text file of one world a line:
 * {@code ID CATEGORY LOCATION POPULATION ADDRESS DESCRIPTION...} (CATEGORY the category bits,
 * POPULATION -1 for offline, ADDRESS the host the client's login goes to once the world is picked,
 * {@code -} for none: the client's setting host; {@code #} starts a comment). Without a file it
 * serves {@link #SAMPLE}.
 *
 * <p>Settings (system properties): {@code worlds.port} (default 43596), {@code worlds.file} the
 * text file. Run: {@code java -cp target/classes -Dworlds.file=worlds.txt server.WorldListServer};
 * the list is at {@code http://127.0.0.1:PORT/worlds}.
 */
public class WorldListServer
{
	static final String SAMPLE = "1 0 0 120 - Trade\n2 1 1 1500 - Members\n3 4 2 -1 - Offline\n4 5 3 2000 - Full\n5 3 0 40 - Quests\n";

	/** The encoded list of the text's worlds. */
	static byte[] encode(String text) throws IOException
	{
		List<String[]> worlds = new ArrayList<String[]>();
		for (String line : text.split("\n"))
		{
			line = line.trim();
			if (!line.isEmpty() && !line.startsWith("#"))
			{
				worlds.add(line.split("\\s+", 6));
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(worlds.size());
		for (String[] world : worlds)
		{
			out.writeShort(Integer.parseInt(world[0]));
			out.writeInt(Integer.parseInt(world[1]));
			out.write((world.length > 4 && !world[4].equals("-") ? world[4] : "").getBytes(Charset.forName("windows-1252")));
			out.writeByte(0);
			out.writeByte(Integer.parseInt(world[2]));
			out.writeShort(Integer.parseInt(world[3]));
			out.write((world.length > 5 ? world[5] : "").getBytes(Charset.forName("windows-1252")));
			out.writeByte(0);
		}
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException
	{
		String file = System.getProperty("worlds.file");
		final byte[] body = encode(file == null ? SAMPLE : new String(Files.readAllBytes(new File(file).toPath()), "UTF-8"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("worlds.port", 43596)), 0);
		server.createContext("/worlds", exchange ->
		{
			System.out.println("world list to " + exchange.getRemoteAddress());
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("world list server on port " + server.getAddress().getPort());
	}
}
