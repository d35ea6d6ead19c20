package unnamed;

/**
 * A fixed set of fourteen constants, listed in declaration order by MathUtil.getOverlayTypes. Each
 * keeps the id it was declared with.
 */
public class OverlayType
{
	/**
	 * Ids run 0 to 13 in declaration order. Keep the two aligned, since MathUtil.getOverlayTypes
	 * lists the constants in this order.
	 */
	static final OverlayType FIRST = new OverlayType(0);
	static final OverlayType SECOND = new OverlayType(1);
	static final OverlayType THIRD = new OverlayType(2);
	static final OverlayType FOURTH = new OverlayType(3);
	static final OverlayType FIFTH = new OverlayType(4);
	static final OverlayType SIXTH = new OverlayType(5);
	static final OverlayType SEVENTH = new OverlayType(6);
	static final OverlayType EIGHTH = new OverlayType(7);
	static final OverlayType NINTH = new OverlayType(8);
	static final OverlayType TENTH = new OverlayType(9);
	static final OverlayType ELEVENTH = new OverlayType(10);
	static final OverlayType TWELFTH = new OverlayType(11);
	static final OverlayType THIRTEENTH = new OverlayType(12);
	static final OverlayType FOURTEENTH = new OverlayType(13);

	final int id;

	OverlayType(int id)
	{
		this.id = id;
	}
}
