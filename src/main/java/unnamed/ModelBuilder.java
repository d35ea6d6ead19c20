package unnamed;

/**
 * An unlit model as loaded from the model archive, with the colour and texture replacements asked
 * for; light() turns it into a Model for drawing (the shading itself is the renderer's, a host).
 */
public class ModelBuilder
{
	final byte[] data;
	final int id;
	short[] recolorFrom = new short[0];
	short[] recolorTo = new short[0];
	short[] retextureFrom = new short[0];
	short[] retextureTo = new short[0];

	ModelBuilder(int id, byte[] data)
	{
		this.id = id;
		this.data = data;
	}

	/** The model with this id (group id, file 0), or null while its data is not there. */
	static ModelBuilder load(Archive archive, int id, int file)
	{
		if (archive == null)
		{
			return null;
		}

		byte[] data = archive.getFile(id, file, (byte) 1);
		return data == null ? null : new ModelBuilder(id, data);
	}

	void recolor(short from, short to)
	{
		recolorFrom = append(recolorFrom, from);
		recolorTo = append(recolorTo, to);
	}

	void retexture(short from, short to)
	{
		retextureFrom = append(retextureFrom, from);
		retextureTo = append(retextureTo, to);
	}

	private static short[] append(short[] values, short value)
	{
		short[] grown = java.util.Arrays.copyOf(values, values.length + 1);
		grown[values.length] = value;
		return grown;
	}

	/** The drawable model, lit with the given ambient and contrast and the light direction. */
	Model light(int ambient, int contrast, int x, int y, int z)
	{
		Model model = new Model(0, 0);
		model.data = data;
		model.identity = id;
		if (recolorFrom.length > 0)
		{
			model.recolor(recolorFrom, recolorTo);
		}

		if (retextureFrom.length > 0)
		{
			model.retextureFrom = retextureFrom;
			model.retextureTo = retextureTo;
		}

		model.ambient = ambient;
		model.contrast = contrast;
		return model;
	}
}
