package unnamed;

/**
 * How a filled rectangle component is painted: a solid colour, a vertical gradient from color to
 * activeColor, or that gradient with separate top and bottom opacities.
 */
public class FillMode
{
	static final FillMode SOLID = new FillMode(0);
	static final FillMode GRADIENT = new FillMode(1);
	static final FillMode GRADIENT_ALPHA = new FillMode(2);
	final int id;

	FillMode(int id)
	{
		// Stored encoded; getId multiplies it back to the plain id.
		this.id = id * 237390781;
	}

	int getId(byte guard)
	{
		return this.id * -1399928939;
	}

	static FillMode forId(int id)
	{
		// Any id but 1 or 2 gives SOLID.
		return id == 1 ? GRADIENT : id == 2 ? GRADIENT_ALPHA : SOLID;
	}
}
