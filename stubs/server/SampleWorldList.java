package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the game's world list art (written by SampleArt into sprite archive 8): the cell
 * backgrounds (14 frames, by unnamed.WorldBackground: plain, highlight, danger, restricted, event,
 * special, extra, each then in its members form), the location flags (8 locations, then their
 * members forms), the sort arrows (4), the legend stars (2), the world button and the page arrows,
 * under the names KeyInputHandler.drawOverlay loads them by.
 */
public class SampleWorldList
{
	public static void write(File folder) throws IOException
	{
		File sprites = new File(folder, "8");
		sprites.mkdirs();
		int[] kinds = {0x505050, 0x306030, 0x802020, 0x806020, 0x205080, 0x602080, 0x208080};
		BufferedImage[] backgrounds = new BufferedImage[14];
		for (int i = 0; i < 14; i++)
		{
			backgrounds[i] = SampleArt.box(88, 19, kinds[i / 2], i % 2 == 0 ? 0x909090 : 0xe0c040);
		}
		BufferedImage[] flags = new BufferedImage[16];
		for (int i = 0; i < 16; i++)
		{
			flags[i] = SampleArt.box(16, 11, Color.HSBtoRGB(i % 8 / 8f, 0.7f, 0.9f) & 0xffffff, i < 8 ? 0x000000 : 0xe0c040);
		}
		BufferedImage[] arrows = new BufferedImage[4];
		for (int i = 0; i < 4; i++)
		{
			// Left slot (0, 2) descending, right slot (1, 3) ascending; 2 and 3 mark the sort key.
			arrows[i] = arrow(i % 2 == 1, i < 2 ? 0x808080 : 0xffff00);
		}
		int group = 220;
		group = SampleArt.put(sprites, group, "sl_back", backgrounds);
		group = SampleArt.put(sprites, group, "sl_flags", flags);
		group = SampleArt.put(sprites, group, "sl_arrows", arrows);
		group = SampleArt.put(sprites, group, "sl_stars", SampleArt.box(11, 11, 0xc0c0c0, 0x000000), SampleArt.box(11, 11, 0xe0c040, 0x000000));
		group = SampleArt.put(sprites, group, "sl_button", SampleArt.box(100, 35, 0x3a2a1a, 0xc0a060));
		group = SampleArt.put(sprites, group, "leftarrow", arrow(true, 0xffffff));
		SampleArt.put(sprites, group, "rightarrow", arrow(false, 0xffffff));
	}

	/** A 15x15 triangle pointing up or down (the sort arrows; the page arrows use the same shape). */
	static BufferedImage arrow(boolean up, int rgb)
	{
		BufferedImage image = new BufferedImage(15, 15, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(rgb));
		g.fillPolygon(new int[] {2, 12, 7}, up ? new int[] {11, 11, 3} : new int[] {3, 3, 11}, 3);
		g.dispose();
		return image;
	}
}
