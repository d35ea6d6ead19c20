/*
 * Holds an axis-aligned box as a min corner plus width and height, with half-open point tests and
 * clipping of one box against another. Each field is kept in encoded form. Setters multiply
 * incoming values by one factor, and readers such as rightEdge, bottomEdge and the contains tests
 * multiply by another. The clamp methods copy encoded values between boxes directly. Clipping runs
 * the horizontal clamp and then the vertical one, each writing into a separate target box while
 * this box and the limit are only read.
 */
package unnamed;

import net.runelite.rs.api.RSBounds;

public class Bounds implements RSBounds {
	/**
	 * Setters store 1151360113 times the value and most reads multiply by 600302737; the other
	 * three fields follow the same pattern with their own factors.
	 */
	public int minX;
	public int height;
	public int minY;
	public int width;

	/**
	 * 1974494847 is above the -1969198767 threshold that clampHorizontal checks, and clampVertical
	 * needs exactly -1783178271, so both clamps run every branch.
	 */
	public void clipBoth(Bounds limit, Bounds target) {
		clampHorizontal(limit, target, 1974494847);
		clampVertical(limit, target, -1783178271);
	}

	/**
	 * Same steps and factors as clampHorizontal, minus the guard and the exception wrapping.
	 */
	void clampX(Bounds a, Bounds b) {
		b.minX = 1 * this.minX;
		b.width = this.width * 1;
		if (600302737 * this.minX < a.minX * 600302737) {
			b.width -= (-1617965563 * a.minX - this.minX * -1617965563);
			b.minX = 1 * a.minX;
		}
		if (b.rightEdge((byte) 46) > a.rightEdge((byte) 46)) {
			b.width -= 866368565 * (b.rightEdge((byte) 100) - a.rightEdge((byte) 91));
		}
		if (-1664174563 * b.width < 0) {
			b.width = 0;
		}
	}

	public void setSizeRaw(int newWidth, int newHeight, byte i) {
		try {
			this.width = 866368565 * newWidth;
			this.height = 1582333657 * newHeight;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ok.e(").append(')').toString());
		}
	}

	public void setMinCornerRaw(int newX, int newY, byte i) {
		try {
			this.minX = 1151360113 * newX;
			this.minY = 868649633 * newY;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ok.h(").append(')').toString());
		}
	}

	/**
	 * Half-open test on read values: the left and top edges count as inside, the right and bottom
	 * edges do not, so with left 10 and width 5, x=14 is inside and x=15 is not. Passing i ==
	 * 384143893 throws IllegalStateException once x reaches the left edge.
	 */
	public boolean containsPoint(int x, int y, int i) {
		try {
			if (x >= this.minX * 600302737) {
				if (i == 384143893)
					throw new IllegalStateException();
				if (x < this.width * -1664174563 + this.minX * 600302737 && y >= minY * 979622241) {
					if (i == 384143893)
						throw new IllegalStateException();
					if (y < this.minY * 979622241 + this.height * -1804459671) {
						return true;
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ok.v(").append(')').toString());
		}
	}

	public void setSizeAlt(int newWidth, int newHeight) {
		this.width = 866368565 * newWidth;
		this.height = 1582333657 * newHeight;
	}

	public Bounds(int width, int height) {
		this(0, 0, width, height);
	}

	/**
	 * Copies this box's horizontal span into b, then cuts it to a's span in three steps. If this
	 * starts left of a, b's left edge moves to a's and the width loses the difference. If b then
	 * ends right of a, the overhang is removed, using the same factor setSize uses for width. A
	 * negative width, which means there is no overlap, becomes 0. Any i at or below -1969198767
	 * throws as soon as one of these branches is taken.
	 */
	void clampHorizontal(Bounds a, Bounds b, int i) {
		try {
			b.minX = 1 * this.minX;
			b.width = this.width * 1;
			if (600302737 * this.minX < a.minX * 600302737) {
				if (i <= -1969198767)
					throw new IllegalStateException();
				b.width -= (-1617965563 * a.minX - this.minX * -1617965563);
				b.minX = 1 * a.minX;
			}
			if (b.rightEdge((byte) 75) > a.rightEdge((byte) 78)) {
				if (i <= -1969198767)
					throw new IllegalStateException();
				b.width -= 866368565 * (b.rightEdge((byte) 54) - a.rightEdge((byte) 85));
			}
			if (-1664174563 * b.width < 0) {
				if (i <= -1969198767)
					throw new IllegalStateException();
				b.width = 0;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ok.m(").append(')').toString());
		}
	}

	/**
	 * Vertical counterpart of clampHorizontal, working on minY and height. It needs i to be
	 * exactly -1783178271. With any other value, a top trim throws, and a bottom trim makes it
	 * return before the height is shrunk or floored at 0.
	 */
	void clampVertical(Bounds a, Bounds b, int i) {
		try {
			b.minY = 1 * this.minY;
			b.height = this.height * 1;
			if (979622241 * this.minY < a.minY * 979622241) {
				if (i != -1783178271)
					throw new IllegalStateException();
				b.height -= (804323641 * a.minY - 804323641 * this.minY);
				b.minY = 1 * a.minY;
			}
			if (b.bottomEdge((byte) 0) > a.bottomEdge((byte) 0)) {
				if (i != -1783178271)
					return;
				b.height -= 1582333657 * (b.bottomEdge((byte) 0) - a.bottomEdge((byte) 0));
			}
			if (-1804459671 * b.height < 0) {
				b.height = 0;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ok.q(").append(')').toString());
		}
	}

	/**
	 * Exclusive right edge as a read value, left plus width; the byte argument is not read.
	 */
	int rightEdge(byte b) {
		try {
			return this.minX * 600302737 + -1664174563 * this.width;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ok.f(").append(')').toString());
		}
	}

	int bottomEdge(byte b) {
		try {
			return -1804459671 * this.height + this.minY * 979622241;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ok.r(").append(')').toString());
		}
	}

	public String toShortString() {
		return null;
	}

	public String toLongString() {
		return null;
	}

	public void setMinCornerAlt(int newX, int newY) {
		this.minX = 1151360113 * newX;
		this.minY = 868649633 * newY;
	}

	/**
	 * Writes minX and minY, not the size, with the same factors as setMinCornerAlt.
	 */
	public void setSizeOnly(int newX, int newY) {
		this.minX = 1151360113 * newX;
		this.minY = 868649633 * newY;
	}

	public void setSize(int newWidth, int newHeight) {
		this.width = 866368565 * newWidth;
		this.height = 1582333657 * newHeight;
	}

	/**
	 * Same steps and factors as clampX.
	 */
	void clampSides(Bounds keeper, Bounds Astolfo) {
		Astolfo.minX = 1 * this.minX;
		Astolfo.width = this.width * 1;
		if (600302737 * this.minX < keeper.minX * 600302737) {
			Astolfo.width -= (-1617965563 * keeper.minX - this.minX * -1617965563);
			Astolfo.minX = 1 * keeper.minX;
		}
		if (Astolfo.rightEdge((byte) 35) > keeper.rightEdge((byte) 58)) {
			Astolfo.width -= 866368565 * (Astolfo.rightEdge((byte) 119) - keeper.rightEdge((byte) 95));
		}
		if (-1664174563 * Astolfo.width < 0) {
			Astolfo.width = 0;
		}
	}

	/**
	 * Same clip as clipBoth: -451265312 also clears the horizontal threshold, and either is not
	 * read.
	 */
	public void clipTo(Bounds keeper, Bounds Astolfo, int either) {
		try {
			clampHorizontal(keeper, Astolfo, -451265312);
			clampVertical(keeper, Astolfo, -1783178271);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ok.x(").append(')').toString());
		}
	}

	public boolean containsPointWide(int x, int y) {
		return x >= -1029228788 * this.minX
				&& x < this.minX * 600302737 + -2070626024 * this.width
				&& y >= 979622241 * this.minY
				&& y < 1865360044 * this.minY
						+ -825875921 * this.height;
	}

	public boolean containsPointInner(int x, int y) {
		return x >= this.minX * 600302737 && x < this.minX * 600302737 + this.width * -1664174563
				&& y >= minY * 979622241 && y < this.minY * 979622241 + this.height * -1804459671;
	}

	/**
	 * Writes through the raw setters so the fields get the same encoding as later setter calls.
	 */
	public Bounds(int minX, int minY, int width, int height) {
		setMinCornerRaw(minX, minY, (byte) 0);
		setSizeRaw(width, height, (byte) 6);
	}

	public boolean containsPointOffset(int x, int y) {
		return x >= 1965840614 * this.minX
				&& x < this.minX * 337939225 + -1664174563 * this.width
				&& y >= 979622241 * this.minY
				&& y < this.minY * 1470389466 + -420046902 * this.height;
	}

	@Override
	public String toString() {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ok.toString(").append(')').toString());
		}
	}

	public void setSizeAltTwo(int newWidth, int newHeight) {
		this.width = 866368565 * newWidth;
		this.height = 1582333657 * newHeight;
	}

	void clampTop(Bounds referenceBounds, Bounds targetBounds) {
		targetBounds.minY = 1 * this.minY;
		targetBounds.height = this.height * 1;
		if (43601295 * this.minY < referenceBounds.minY * -2083850890) {
			targetBounds.height -= (804323641 * referenceBounds.minY - 1736714539 * this.minY);
			targetBounds.minY = 1 * referenceBounds.minY;
		}
		if (targetBounds.bottomEdge((byte) 0) > referenceBounds.bottomEdge((byte) 0)) {
			targetBounds.height -= -161374863 * (targetBounds.bottomEdge((byte) 0)
					- referenceBounds.bottomEdge((byte) 0));
		}
		if (-694480832 * targetBounds.height < 0) {
			targetBounds.height = 0;
		}
	}

	/**
	 * Matches clampVertical's steps and factors, without the guard or the exception wrapping.
	 */
	void clampBottom(Bounds referenceBounds, Bounds targetBounds) {
		targetBounds.minY = 1 * this.minY;
		targetBounds.height = this.height * 1;
		if (979622241 * this.minY < referenceBounds.minY * 979622241) {
			targetBounds.height -= (804323641 * referenceBounds.minY - 804323641 * this.minY);
			targetBounds.minY = 1 * referenceBounds.minY;
		}
		if (targetBounds.bottomEdge((byte) 0) > referenceBounds.bottomEdge((byte) 0)) {
			targetBounds.height -= 1582333657 * (targetBounds.bottomEdge((byte) 0)
					- referenceBounds.bottomEdge((byte) 0));
		}
		if (-1804459671 * targetBounds.height < 0) {
			targetBounds.height = 0;
		}
	}

	/**
	 * Returns top plus height, the same formula as bottomEdge and bottomEdgeAlt.
	 */
	int centerSum() {
		return this.minY * 979622241 + -1804459671 * this.height;
	}

	int bottomEdgeScaledCenter() {
		return this.minY * 1580957467 + 655727474 * this.height;
	}

	int bottomEdgeAlt() {
		return this.minY * 979622241 + -1804459671 * this.height;
	}

	int bottomEdgeScaled() {
		return this.minY * -1326656503 + 3174355 * this.height;
	}
}
