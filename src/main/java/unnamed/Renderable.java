/*
 * Draws through a child Model: applyDraw, drawInternal and drawAlternate each ask createChild for
 * a model and do nothing when it is null. When a model exists, its height is copied into
 * modelHeight before the draw is handed on. The API methods getModel and draw reach the same
 * createChild and applyDraw path. The hidden flag is only stored and read back.
 */
package unnamed;

import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSRenderable;

public abstract class Renderable extends DbRowTypeBase implements RSRenderable {
	public int modelHeight = 984683336;
	public boolean hidden;

	/**
	 * In this class it returns null, so every draw path here is skipped unless a subclass
	 * overrides it; the int argument is not read.
	 */
	protected Model createChild(int bunk) {
		try {
			return null;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hr.e(" + ')');
		}
	}

	void applyDraw(int x0, int y0, int z0, int x1, int y1, int z1,
			int x2, int y2, long tag) {
		try {
			Model child = createChild(-433293573);
			if (null != child) {
				// The height is copied before drawing, so modelHeight reflects the child that was
				// most recently drawn.
				modelHeight = 1 * child.modelHeight;
				child.applyDraw(x0, y0, z0, x1, y1, z1, x2, y2, tag);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hr.dn(" + ')');
		}
	}

	protected Model getChildA() {
		return null;
	}

	protected Renderable() {

	}

	void drawInternal(int x0, int y0, int z0, int x1, int y1, int z1,
			int x2, int y2, long tag) {
		Model child = createChild(-1709357384);
		if (null != child) {
			modelHeight = 1 * child.modelHeight;
			child.applyDraw(x0, y0, z0, x1, y1, z1, x2, y2, tag);
		}
	}

	void drawAlternate(int x0, int y0, int z0, int x1, int y1, int z1,
			int x2, int y2, long tag) {
		Model child = createChild(180461518);
		if (null != child) {
			modelHeight = 1 * child.modelHeight;
			child.applyDraw(x0, y0, z0, x1, y1, z1, x2, y2, tag);
		}
	}

	protected Model getChildB() {
		return null;
	}

	public void setHidden_2(boolean _hidden) {
		hidden = _hidden;
	}

	@Override
	public boolean isHidden() {
		return hidden;
	}

	@Override
	public int getModelHeight() {
		return modelHeight * 501367541;
	}

	@Override
	public void setModelHeight(int h) {
		modelHeight = h * -497231523;
	}

	@Override
	public RSModel getModel() {
		return createChild(-1279733976);
	}

	@Override
	public void draw(int x0, int y0, int z0, int x1, int y1, int z1,
			int x2, int y2, long tag) {
		// Routes the API draw call into applyDraw, so it behaves exactly like an internal draw.
		applyDraw(x0, y0, z0, x1, y1, z1, x2, y2, tag);
	}
}
