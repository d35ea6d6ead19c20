/*
 * Holds a wall-like scene object with up to two renderables (A and B), plus tile coordinates,
 * orientations, a hash, config and a plane. It adapts these to the TileObject geometry API. Each
 * renderable is resolved to a model and projected through Perspective with the shared
 * AppletHolder.client. The object id is taken from bits of the hash, and the name and actions come
 * from that id's object definition. Every screen, minimap and world location method starts from
 * getX, getY and getPlane.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.Model;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.geometry.Shapes;
import net.runelite.rs.api.RSBoundaryObject;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSGameObject;
import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSRenderable;

public final class SceneBoundaryObject implements RSBoundaryObject, TileObject {

	public Renderable renderableA;
	int tileX;
	int orientationB;
	int tileY;
	int tileZ;
	int config;
	public Renderable renderableB;
	public long hash = 0L;
	int orientationA;
	protected static String labelPrefix;
	public int wallPlane;

	SceneBoundaryObject() {
		config = 0;
	}

	public int getPlane() {
		return wallPlane;
	}

	@Override
	public void setPlane(int _plane) {
		wallPlane = _plane;
	}

	@Override
	public RSModel getModelA() {
		RSRenderable renderable = getRenderable1();
		if (renderable == null) {
			return null;
		} else {
			// A renderable that is already a Model is used directly; otherwise its own getModel is
			// asked, and that may return null.
			return renderable instanceof Model
					? (RSModel) renderable : renderable.getModel();
		}
	}

	@Override
	public RSModel getModelB() {
		RSRenderable renderable = getRenderable2();
		if (renderable == null) {
			return null;
		} else {
			return renderable instanceof Model
					? (RSModel) renderable : renderable.getModel();
		}
	}

	public Shape getClickbox() {
		Shape clickboxA = Perspective.getClickbox(AppletHolder.client, getModelA(), 0, getX(), getY(), getZ());
		Shape clickboxB = Perspective.getClickbox(AppletHolder.client, getModelB(), 0, getX(), getY(), getZ());

		// When both models project, the result is one combined Shapes; otherwise it is whichever
		// one exists, or null when neither does.
		if (clickboxA == null && clickboxB == null)
			return null;
		else if (clickboxA != null && clickboxB != null)
			return new Shapes(new Shape[] { clickboxA, clickboxB });
		else if (clickboxA != null)
			return clickboxA;
		else
			return clickboxB;
	}

	public Shape getConvexHull() {
		RSModel model = getModelA();
		if (model == null)
			return null;

		// The tile height is sampled on the client's current plane, not on wallPlane, so the hull
		// can sit at the wrong height when the two differ.
		int height = Perspective.getTileHeight(AppletHolder.client, new LocalPoint(getX(), getY()), ((RSClient) AppletHolder.client).getPlane());
		return model.getConvexHull(getX(), getY(), 0, height);
	}

	public Shape getConvexHull2() {
		RSModel model = getModelB();
		if (model == null)
			return null;

		// Same height rule as getConvexHull, applied to model B.
		int height = Perspective.getTileHeight(AppletHolder.client, new LocalPoint(getX(), getY()), ((RSClient) AppletHolder.client).getPlane());
		return model.getConvexHull(getX(), getY(), 0, height);
	}

	public int getId() {
		// The id is the 32 bits of getHash's value that start at bit 17; e.g. a hash of 5L << 17
		// gives id 5.
		return (int) (getHash() >>> 17 & 0xFFFFFFFFL);
	}

	public String getName() {
		return ((RSClient) AppletHolder.client).getObjectDefinition(getId()).getName();
	}

	public String[] getActions() {
		return ((RSClient) AppletHolder.client).getObjectDefinition(getId()).getActions();
	}

	public WorldPoint getWorldLocation() {
		// Casting through Object lets this instanceof compile even though the class's declared
		// interfaces do not include RSGameObject.
		if ((Object) this instanceof RSGameObject) {
			RSGameObject go = (RSGameObject) (Object) this;
			int x = go.getStartX();
			int y = go.getStartY();
			// The location is the midpoint of the start and end scene bounds; e.g. a start of 10
			// and an end of 12 give an offset of 1, so the point is at 11. Integer division rounds
			// odd spans down.
			int zoneX = (go.getEndX() - x) / 2;
			int zoneY = (go.getEndY() - y) / 2;

			return WorldPoint.fromScene(AppletHolder.client, x + zoneX, y + zoneY, getPlane());
		} else
			return WorldPoint.fromLocal(AppletHolder.client, getX(), getY(), getPlane());
	}

	public LocalPoint getLocalLocation() {
		return new LocalPoint(getX(), getY());
	}

	public Point getCanvasLocation() {
		return getCanvasLocation(0);
	}

	public Point getCanvasLocation(int offset) {
		return Perspective.localToCanvas(AppletHolder.client, getLocalLocation(), this.getPlane(), offset);
	}

	public Polygon getCanvasTilePoly() {
		// A one-tile footprint is the default; only a game object supplies its own size.
		int sizeX = 1;
		int sizeY = 1;

		if ((Object) this instanceof RSGameObject) {
			sizeX = ((RSGameObject) (Object) this).sizeX();
			sizeY = ((RSGameObject) (Object) this).sizeY();
		}

		return Perspective.getCanvasTileAreaPoly(AppletHolder.client, getLocalLocation(), sizeX, sizeY, this.getPlane(), 0);
	}

	public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
		return Perspective.getCanvasTextLocation(AppletHolder.client, graphics, getLocalLocation(), text, zOffset);
	}

	public Point getMinimapLocation() {
		return Perspective.localToMinimap(AppletHolder.client, getLocalLocation());
	}

	@Override
	public int getZ() {
		return tileZ * 231702347;
	}

	@Override
	public int getX() {
		return -395952651 * tileX;
	}

	@Override
	public int getY() {
		return tileY * -1849081701;
	}

	@Override
	public int getOrientationA() {
		return orientationA * -1730515423;
	}

	@Override
	public int getOrientationB() {
		return orientationB * -1631697669;
	}

	@Override
	public RSRenderable getRenderable1() {
		return renderableA;
	}

	@Override
	public RSRenderable getRenderable2() {
		return renderableB;
	}

	@Override
	public long getHash() {
		return hash * -2819561851550717281L;
	}

	@Override
	public int getConfig() {
		return config * -403448227;
	}
}
