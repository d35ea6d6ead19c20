/*
 * A route strategy whose target test compares two stored position fields, each multiplied by a
 * constant, with the y and z arguments. It also has a static loader that returns cached
 * definitions or decodes them from file group 19.
 */
package unnamed;

import net.runelite.rs.api.RSApproximateRouteStrategy;

public class RouteSearchStrategy extends Renderer implements RSApproximateRouteStrategy
{
	static final int DEFAULT_SIZE = 14;
	static SubStreamMixer cachedAudio;
	static int counter;

	RouteSearchStrategy() {
	}

	/**
	 * Returns the cached Definition for id, or reads and decodes it. A dummy other than
	 * -1070341750 throws, and any RuntimeException is wrapped.
	 */
	public static Definition loadDefinition(int id, int dummy) {
		try {
			Definition cached = (Definition)Definition.cache.get(id);
			if (cached != null) {
				if (dummy != -1070341750) {
					throw new IllegalStateException();
				}

				return cached;
			} else {
				byte[] data = Definition.indexStore.getFile(19, id, (byte)1);
				Definition def = new Definition();
				if (data != null) {
					if (dummy != -1070341750) {
						throw new IllegalStateException();
					}

					def.decode(new Buffer(data), -1121101967);
				}

				// A Definition is stored even when no data was found, so later calls return that
				// undecoded default while it remains cached.
				Definition.cache.put(def, id);
				return def;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("bx.h(").append(')').toString());
		}
	}

	/**
	 * Ignores x and collisionMap; true only when both scaled fields match y and z.
	 */
	@Override
	protected boolean stepRouteSimple(int x, int y, int z, CollisionMap collisionMap) {
		return this.posX * -2015601201 == y && this.posY * 941706195 == z;
	}

	/**
	 * Same test as stepRouteSimple, but a match throws when tag ≤ 193699323.
	 */
	@Override
	protected boolean stepRoute(int x, int y, int z, CollisionMap collisionMap, int tag) {
		try {
			if (this.posX * -2015601201 == y) {
				if (tag <= 193699323) {
					throw new IllegalStateException();
				}

				if (this.posY * 941706195 == z) {
					if (tag <= 193699323) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("bx.h(").append(')').toString());
		}
	}
}
