package server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the game's art: the project ships no cache, so this writes plain placeholder title
 * art, three fonts, one sound effect and one music track into a file-server folder (see
 * FileServer), under the names and ids that src/main/resources/client.properties gives the client:
 * sprite archive 8 (fonts font_small, font_medium, font_large, title_left, title_right, logo,
 * login_box, button, checkboxes, checked, unchecked, sound_toggles, flame_runes, and the game's
 * hint arrow hint_arrow), font archive 9
 * (the fonts' advance widths under the same group ids), sound archive 4 (group 12, a half-second
 * 441 Hz synth tone), music archive 6 (track 5: two notes on program 0) and patch archive 11 (patch
 * 0: every key plays sound effect 12, tuned to key 60). The art is plain boxes and gradients; the
 * glyphs are drawn with the JVM's sans-serif font.
 *
 * <p>Run: {@code java -cp target/classes server.SampleArt cache-src}; settings (system properties)
 * {@code sample.sprites}, {@code sample.fonts}, {@code sample.sounds}, {@code sample.music} and
 * {@code sample.patches} change the archive ids.
 */
public class SampleArt
{
	public static void main(String[] args) throws IOException
	{
		File folder = new File(args.length > 0 ? args[0] : "cache-src");
		write(folder, Integer.getInteger("sample.sprites", 8), Integer.getInteger("sample.fonts", 9), Integer.getInteger("sample.sounds", 4));
		writeMusic(folder, Integer.getInteger("sample.music", 6), Integer.getInteger("sample.patches", 11));
		SampleInterfaces.write(folder);
		SampleSocial.write(folder);
		SampleWorldMap.write(folder);
		SampleMap.write(folder);
		SampleWorldList.write(folder);
	}

	/** Writes the sample groups into folder/sprites, folder/fonts and folder/sounds. */
	public static void write(File folder, int spriteArchive, int fontArchive, int soundArchive) throws IOException
	{
		File sprites = new File(folder, Integer.toString(spriteArchive));
		File fonts = new File(folder, Integer.toString(fontArchive));
		File sounds = new File(folder, Integer.toString(soundArchive));
		sprites.mkdirs();
		fonts.mkdirs();
		sounds.mkdirs();
		String[] fontNames = {"font_small", "font_medium", "font_large"};
		Font[] faces = {new Font(Font.SANS_SERIF, Font.PLAIN, 11), new Font(Font.SANS_SERIF, Font.PLAIN, 12), new Font(Font.SANS_SERIF, Font.BOLD, 12)};
		for (int i = 0; i < 3; i++)
		{
			byte[][] font = font(faces[i]);
			Files.write(new File(sprites, i + "-" + fontNames[i]).toPath(), font[0]);
			Files.write(new File(fonts, i + "-" + fontNames[i]).toPath(), font[1]);
		}
		int group = 3;
		group = put(sprites, group, "title_left", gradient(382, 503));
		group = put(sprites, group, "title_right", gradient(383, 503));
		group = put(sprites, group, "logo", box(200, 60, 0x604010, 0xd0a020));
		group = put(sprites, group, "login_box", box(360, 200, 0x202020, 0x8c1111));
		group = put(sprites, group, "button", box(146, 40, 0x3a2a1a, 0xc0a060));
		group = put(sprites, group, "checkboxes", check(false, false), check(false, true), check(true, false), check(true, true));
		group = put(sprites, group, "checked", check(true, false));
		group = put(sprites, group, "unchecked", check(false, false));
		group = put(sprites, group, "sound_toggles", box(32, 32, 0x205020, 0xffffff), box(32, 32, 0x502020, 0xffffff));
		// The flames seed their noise from twelve images.
		BufferedImage[] runes = new BufferedImage[12];
		Random random = new Random(12);
		for (int i = 0; i < runes.length; i++)
		{
			runes[i] = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = runes[i].createGraphics();
			g.setColor(Color.white);
			g.setStroke(new BasicStroke(4));
			for (int line = 0; line < 3; line++)
			{
				g.drawLine(random.nextInt(64), random.nextInt(64), random.nextInt(64), random.nextInt(64));
			}
			g.dispose();
		}
		group = put(sprites, group, "flame_runes", runes);
		put(sprites, group, "hint_arrow", box(24, 28, 0xffff00, 0xc08000));
		Files.write(new File(sounds, "12").toPath(), tone());
	}

	/**
	 * Track 5 of the music archive, packed as MidiTrack reads it (one track at 96 ticks a quarter:
	 * note 60 on, off after 96 ticks, note 64 on, off after 96 ticks), and patch 0 of the patch
	 * archive: no tuning, pan or tone runs, every key on sound effect 12 (id 4 * 12 + 1) with its
	 * root at key 60, volume 127.
	 */
	public static void writeMusic(File folder, int musicArchive, int patchArchive) throws IOException
	{
		File music = new File(folder, Integer.toString(musicArchive));
		File patches = new File(folder, Integer.toString(patchArchive));
		music.mkdirs();
		patches.mkdirs();
		Files.write(new File(music, "5").toPath(), new byte[] {0, 1, 0, 1, 7, 0, 96, 0, 96, 0, 60, 0, 4, 0, 100, 0, 64, 0, 1, 0, 96});
		byte[] patch = new byte[10 + 256 + 5];
		patch[1] = 1;
		patch[10 + 128] = 60;
		patch[10 + 256] = 4 * 12 + 1;
		patch[10 + 256 + 1] = 127;
		Files.write(new File(patches, "0").toPath(), patch);
	}

	static int put(File archive, int group, String name, BufferedImage... frames) throws IOException
	{
		Files.write(new File(archive, group + "-" + name).toPath(), sprite(frames));
		return group + 1;
	}

	static BufferedImage gradient(int width, int height)
	{
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < height; y++)
		{
			int step = y * 32 / height;
			int rgb = (16 + step * 2) << 16 | (24 - step / 2) << 8 | 48 - step;
			for (int x = 0; x < width; x++)
			{
				image.setRGB(x, y, 0xff000000 | rgb);
			}
		}
		return image;
	}

	static BufferedImage box(int width, int height, int fill, int border)
	{
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(fill));
		g.fillRect(0, 0, width, height);
		g.setColor(new Color(border));
		g.drawRect(0, 0, width - 1, height - 1);
		g.drawRect(1, 1, width - 3, height - 3);
		g.dispose();
		return image;
	}

	static BufferedImage check(boolean checked, boolean hovered)
	{
		BufferedImage image = box(13, 13, hovered ? 0x404040 : 0x202020, 0xc0c0c0);
		if (checked)
		{
			Graphics2D g = image.createGraphics();
			g.setColor(Color.yellow);
			g.fillRect(3, 3, 7, 7);
			g.dispose();
		}
		return image;
	}

	/**
	 * Indexed sprite frames as the client's sprite decoder reads them: per frame an encoding byte 0
	 * and its palette indices (0 transparent), the palette (3 bytes a colour, at most 255), then
	 * the largest width and height, palette size - 1, the x and y offsets, widths and heights of
	 * the frames, and the frame count.
	 */
	static byte[] sprite(BufferedImage... frames) throws IOException
	{
		Map<Integer, Integer> palette = new LinkedHashMap<Integer, Integer>();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		int maxWidth = 0;
		int maxHeight = 0;
		for (BufferedImage frame : frames)
		{
			maxWidth = Math.max(maxWidth, frame.getWidth());
			maxHeight = Math.max(maxHeight, frame.getHeight());
			out.writeByte(0);
			for (int y = 0; y < frame.getHeight(); y++)
			{
				for (int x = 0; x < frame.getWidth(); x++)
				{
					int argb = frame.getRGB(x, y);
					int rgb = Math.max(1, argb & 0xffffff);
					Integer index = palette.get(rgb);
					if (index == null && palette.size() < 255)
					{
						index = palette.size() + 1;
						palette.put(rgb, index);
					}
					out.writeByte(argb >>> 24 < 128 || index == null ? 0 : index);
				}
			}
		}
		for (int rgb : palette.keySet())
		{
			out.writeByte(rgb >> 16);
			out.writeByte(rgb >> 8);
			out.writeByte(rgb);
		}
		out.writeShort(maxWidth);
		out.writeShort(maxHeight);
		out.writeByte(palette.size());
		for (int i = 0; i < frames.length; i++)
		{
			out.writeShort(0);
		}
		for (int i = 0; i < frames.length; i++)
		{
			out.writeShort(0);
		}
		for (BufferedImage frame : frames)
		{
			out.writeShort(frame.getWidth());
		}
		for (BufferedImage frame : frames)
		{
			out.writeShort(frame.getHeight());
		}
		out.writeShort(frames.length);
		return bytes.toByteArray();
	}

	/**
	 * A font: 256 glyph frames (the set pixels of each Windows-1252 character, placed by their
	 * offsets in the character cell) and the 256 advance widths of the font archive's file.
	 */
	static byte[][] font(Font face) throws IOException
	{
		Graphics2D probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		probe.setFont(face);
		FontMetrics metrics = probe.getFontMetrics();
		probe.dispose();
		int cellHeight = metrics.getAscent() + metrics.getDescent();
		byte[] advances = new byte[256];
		int[][] boxes = new int[256][];
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		int maxWidth = 0;
		for (int c = 0; c < 256; c++)
		{
			String text = new String(new byte[] {(byte) c}, Charset.forName("windows-1252"));
			int advance = c < 32 ? 0 : metrics.stringWidth(text);
			advances[c] = (byte) advance;
			int cellWidth = advance + 2;
			BufferedImage cell = new BufferedImage(cellWidth, cellHeight, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = cell.createGraphics();
			g.setFont(face);
			g.setColor(Color.white);
			if (c >= 32)
			{
				g.drawString(text, 0, metrics.getAscent());
			}
			g.dispose();
			int left = cellWidth;
			int top = cellHeight;
			int right = -1;
			int bottom = -1;
			for (int y = 0; y < cellHeight; y++)
			{
				for (int x = 0; x < cellWidth; x++)
				{
					if (cell.getRGB(x, y) >>> 24 >= 100)
					{
						left = Math.min(left, x);
						top = Math.min(top, y);
						right = Math.max(right, x);
						bottom = Math.max(bottom, y);
					}
				}
			}
			if (right < 0)
			{
				left = 0;
				top = 0;
			}
			boxes[c] = new int[] {left, top, right - left + 1, bottom - top + 1};
			maxWidth = Math.max(maxWidth, right - left + 1);
			out.writeByte(0);
			for (int y = top; y <= bottom; y++)
			{
				for (int x = left; x <= right; x++)
				{
					out.writeByte(cell.getRGB(x, y) >>> 24 >= 100 ? 1 : 0);
				}
			}
		}
		out.writeByte(255);
		out.writeByte(255);
		out.writeByte(255);
		out.writeShort(maxWidth);
		out.writeShort(cellHeight);
		out.writeByte(1);
		for (int part = 0; part < 4; part++)
		{
			for (int c = 0; c < 256; c++)
			{
				out.writeShort(boxes[c][part]);
			}
		}
		out.writeShort(256);
		return new byte[][] {bytes.toByteArray(), advances};
	}

	/**
	 * A sound effect of one instrument, as SoundEffect reads it: a sine at 441 Hz at half level for
	 * 500 ms; the other nine instruments empty, no loop.
	 */
	static byte[] tone() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Pitch envelope: sine waveform, 441 Hz, two flat points.
		out.writeByte(2);
		out.writeInt(441);
		out.writeInt(441);
		out.writeByte(2);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(65535);
		out.writeShort(0);
		// Volume envelope: half level throughout.
		out.writeByte(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeByte(2);
		out.writeShort(0);
		out.writeShort(32768);
		out.writeShort(65535);
		out.writeShort(32768);
		// No vibrato, tremolo or gate; one voice at 100% with no detune or delay.
		out.write(new byte[] {0, 0, 0, 100, 64, 0, 0});
		// Reverb delay and mix, 500 ms long, no offset, no filter.
		out.writeByte(0);
		out.writeByte(0);
		out.writeShort(500);
		out.writeShort(0);
		out.writeByte(0);
		out.write(new byte[9]);
		out.writeShort(0);
		out.writeShort(0);
		return bytes.toByteArray();
	}
}
