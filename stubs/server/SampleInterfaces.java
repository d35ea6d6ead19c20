package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * Stand-in for sample data of the game's cache: two interface groups and one client script, so a
 * run against the stand-in servers can open, draw and click an interface. The project ships no
 * cache; this writes them into a file-server folder (see FileServer) under the archive ids of
 * src/main/resources/client.properties: interface groups 3 and 4 in the interfaces archive 3 (one
 * file a component, in the extended layout that unnamed.ScriptContext2.decodeExtended reads) and
 * script 1 in the scripts archive 12 (group 1, file 0, in the layout unnamed.ScriptContext.decode
 * reads).
 *
 * <p>Group 3: 0 a full-size container, 1 a filled panel, 2 a title text, 3 a button (a filled
 * rectangle whose press handler runs script 1), 4 the button's label, 5 a text "Clicked!" that
 * starts hidden, 6 an empty container for a sub-interface. Group 4: a green bar with a text, to
 * open in component 6. Script 1 shows component 5, sets the title's text to "Pressed" (op 2107,
 * unnamed.ScriptOps1100), hides the button's label and sets varp 100 to 1. In a GameServer
 * script, {@code 25 0003} opens group 3 as the root interface, {@code 10 00030006 0004 00} opens
 * group 4 in component 6 and {@code 37 00030006} closes it again. The fonts are SampleArt's (font id 1: font_medium).
 *
 * <p>Run through SampleArt, or alone: {@code java -cp target/classes server.SampleInterfaces FOLDER};
 * settings (system properties) {@code sample.interfaces} and {@code sample.scripts} change the
 * archive ids.
 */
public class SampleInterfaces
{
	public static final int GROUP = 3;
	public static final int SCRIPT = 1;
	public static final int SUB_GROUP = 4;

	static final int FONT = 1;
	/** The files of the group: the container the others sit in, the button's label, the result text. */
	static final int ROOT = 0;
	static final int TITLE = 2;
	static final int LABEL = 4;
	static final int RESULT = 5;

	/** Handler slot of the press handler in the extended layout (ScriptContext2.setHandler 9). */
	static final int ON_PRESS = 9;

	// Script ops (unnamed.ScriptRuntime and the handlers of 2000 up, WorldMapRegion3.applyWidgetUpdate
	// and ScriptOps1100).
	static final int PUSH_INT = 0;
	static final int SET_VARP = 2;
	static final int PUSH_STRING = 3;
	static final int RETURN = 11;
	static final int SET_HIDDEN_BY_ID = 2003;
	static final int SET_TEXT_BY_ID = 2107;

	public static void main(String[] args) throws IOException
	{
		write(new File(args.length > 0 ? args[0] : "cache-src"));
	}

	public static void write(File folder) throws IOException
	{
		File interfaces = new File(folder, Integer.toString(Integer.getInteger("sample.interfaces", 3)));
		writeGroup(interfaces, GROUP,
			container(0, 0, 765, 503, -1),
			rectangle(200, 120, 360, 240, 0x303848, 0x303848, ROOT, null),
			text(200, 135, 360, 24, "Sample interface", 0xffff00, false, ROOT),
			rectangle(320, 220, 120, 36, 0x805020, 0x805020, ROOT, new Object[] {SCRIPT}),
			text(320, 220, 120, 36, "Click me", 0xffffff, false, ROOT),
			text(200, 290, 360, 24, "Clicked!", 0x00ff00, true, ROOT),
			container(210, 318, 340, 32, ROOT));
		writeGroup(interfaces, SUB_GROUP,
			rectangle(0, 0, 340, 32, 0x204020, 0x204020, -1, null),
			text(0, 0, 340, 32, "Sub-interface 4", 0xffffff, false, -1));
		File scripts = new File(folder, Integer.toString(Integer.getInteger("sample.scripts", 12)));
		scripts.mkdirs();
		Files.write(new File(scripts, Integer.toString(SCRIPT)).toPath(), clickScript());
	}

	/** A group folder of one file a component, replacing what was there. */
	static void writeGroup(File archive, int id, byte[]... components) throws IOException
	{
		File group = new File(archive, Integer.toString(id));
		group.mkdirs();
		File[] old = group.listFiles();
		for (int i = 0; old != null && i < old.length; i++)
		{
			old[i].delete();
		}
		for (int i = 0; i < components.length; i++)
		{
			Files.write(new File(group, Integer.toString(i)).toPath(), components[i]);
		}
	}

	/** Script 1: show the result text, set the title's text, hide the button's label, set varp 100 to 1. */
	static byte[] clickScript() throws IOException
	{
		Object[][] ops = {
			{PUSH_INT, 0}, {PUSH_INT, GROUP << 16 | RESULT}, {SET_HIDDEN_BY_ID, 0},
			{PUSH_STRING, "Pressed"}, {PUSH_INT, GROUP << 16 | TITLE}, {SET_TEXT_BY_ID, 0},
			{PUSH_INT, 1}, {PUSH_INT, GROUP << 16 | LABEL}, {SET_HIDDEN_BY_ID, 0},
			{PUSH_INT, 1}, {SET_VARP, 100},
			{RETURN, 0},
		};
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(ops.length);
		out.writeByte(0); // int locals
		out.writeByte(0); // string locals
		out.writeByte(0); // int arguments
		out.writeByte(0); // string arguments
		out.writeByte(0); // switch tables
		for (Object[] op : ops)
		{
			int code = (Integer) op[0];
			out.writeShort(code);
			if (code == PUSH_STRING)
			{
				string(out, (String) op[1]);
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
		return bytes.toByteArray();
	}

	/** The extended layout up to the type's own values (ScriptContext2.decodeExtended). */
	static DataOutputStream head(ByteArrayOutputStream bytes, int type, int x, int y, int width, int height, int parent, boolean hidden) throws IOException
	{
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(-1);
		out.writeByte(type);
		out.writeShort(0); // content type
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeByte(0); // width mode: absolute
		out.writeByte(0); // height mode
		out.writeByte(0); // x alignment: from the left
		out.writeByte(0); // y alignment: from the top
		out.writeShort(parent < 0 ? 65535 : parent);
		out.writeByte(hidden ? 1 : 0);
		return out;
	}

	/** Target name, no menu labels, then the handler lists (slot ON_PRESS only). */
	static byte[] tail(ByteArrayOutputStream bytes, DataOutputStream out, Object[] onPress) throws IOException
	{
		string(out, "");
		out.writeByte(0);
		if (onPress == null)
		{
			out.writeByte(0);
		}
		else
		{
			out.writeByte(1);
			out.writeByte(ON_PRESS);
			out.writeByte(onPress.length);
			for (Object value : onPress)
			{
				if (value instanceof Integer)
				{
					out.writeByte(0);
					out.writeInt((Integer) value);
				}
				else
				{
					out.writeByte(1);
					string(out, (String) value);
				}
			}
		}
		return bytes.toByteArray();
	}

	static byte[] container(int x, int y, int width, int height, int parent) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = head(bytes, 0, x, y, width, height, parent, false);
		out.writeShort(0); // scroll width
		out.writeShort(0); // scroll height
		out.writeByte(0); // click through
		return tail(bytes, out, null);
	}

	static byte[] rectangle(int x, int y, int width, int height, int color, int activeColor, int parent, Object[] onPress) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = head(bytes, 3, x, y, width, height, parent, false);
		out.writeInt(color);
		out.writeInt(activeColor);
		out.writeInt(0); // hover colour (plain layout only)
		out.writeByte(1); // filled
		return tail(bytes, out, onPress);
	}

	static byte[] text(int x, int y, int width, int height, String text, int color, boolean hidden, int parent) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = head(bytes, 4, x, y, width, height, parent, hidden);
		out.writeShort(FONT);
		string(out, text);
		string(out, ""); // active text
		out.writeByte(0); // line height: the font's
		out.writeByte(1); // centred across
		out.writeByte(1); // centred down
		out.writeByte(1); // shadowed
		out.writeInt(color);
		out.writeInt(color); // active colour
		return tail(bytes, out, null);
	}

	/** A Windows-1252 string ended by a 0 byte (Buffer.readString). */
	static void string(DataOutputStream out, String text) throws IOException
	{
		out.write(text.getBytes(Charset.forName("windows-1252")));
		out.writeByte(0);
	}
}
