/*
 * Defines three reply modes, INTEGER, LONG and STRING, each pairing a Java class with a ValueCodec
 * that reads or writes values of that class in a Buffer. Writing picks the mode by the value's
 * exact runtime class and hands the value to its codec. Reading uses the codec of a mode the
 * caller already holds. Lookups walk the array from valuesArray in the order INTEGER, LONG,
 * STRING, comparing classes by identity. Two further static helpers sit here: an image-tag
 * formatter and a breadth-first route search over the shared SearchBuffers arrays.
 */
package unnamed;

public class ReplyMode implements Coded {
	
	final ValueCodec codec;
	public static final ReplyMode LONG;
	public static final ReplyMode STRING;
	/**
	 * Stored multiplied by 1680450507. INTEGER, STRING and LONG take ids 0, 1 and 2.
	 */
	public final int id;
	static final int DEFAULT_LIMIT = 50;
	/**
	 * Set in its declaration, which runs before the static block at the end of the class builds
	 * LONG and STRING.
	 */
	public static final ReplyMode INTEGER = new ReplyMode(0, 0, Integer.class, new IntegerCodec());
	public final Class type;
	/**
	 * Stored multiplied by 969681799. Index follows the array order (INTEGER 0, LONG 1, STRING 2),
	 * while id does not.
	 */
	public final int index;
	static final int ZERO = 0;
	/**
	 * Each Coded accessor here returns the stored index times 984459831, so all four give the same
	 * number for a mode.
	 */
	@Override
	public int readSecond() {
		return this.index * 984459831;
	}
	
	ReplyMode(final int id, final int index, final Class type, final ValueCodec codec) {
		this.id = 1680450507 * id;
		this.index = 969681799 * index;
		this.type = type;
		this.codec = codec;
	}
	
	/**
	 * Linear search for the mode whose class is exactly type; subclasses and unknown classes get
	 * null. Once the array is non-empty, key must be above 31 or IllegalStateException is raised;
	 * the callers here pass 98 and 54. Runtime exceptions go through ExceptionWrapper.wrap.
	 */
	public static ReplyMode findByClass(final Class type, final byte key) {
		try {
			final ReplyMode[] modes = valuesArray((short)155);

			for(int i = 0; i < modes.length; ++i) {
				if(key <= 31)
					throw new IllegalStateException();

				final ReplyMode mode = modes[i];
				if(type == mode.type) {
					if(key <= 31)
						throw new IllegalStateException();

					return mode;
				}
			}

			return null;
		} catch(RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qr.v(" + ')');
		}
	}
	/**
	 * Encodes value with the codec for its runtime class; key is not read. A null value fails on
	 * getClass, and a class with no mode fails in codecOfStrict; both failures pass through
	 * ExceptionWrapper.wrap.
	 */
	public static void writeValue(Object value, Buffer buffer, final int key) {
		try {
			codecOfStrict(value.getClass(), (byte) -2).writeValue(value, buffer, -1165050397);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qr.x(" + ')');
		}
	}

	/**
	 * Reads one value with this mode's codec. The other decode methods do the same without
	 * wrapping exceptions.
	 */
	public Object decodeValue(Buffer buffer, final int key) {
	      try {
	         return this.codec.readValueWithType(buffer, 1911852841);
	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "qr.u(" + ')');
	      }
	   }
	public Object decodeWithCodec(Buffer buffer) {
		return this.codec.readValueWithType(buffer, 1911852841);
	}

	/**
	 * Same lookup as findByClass, without the key check or exception wrapping.
	 */
	public static ReplyMode lookupType(final Class type) {
		final ReplyMode[] modes = valuesArray((short) 155);

		for (int i = 0; i < modes.length; ++i) {
			final ReplyMode mode = modes[i];
			if (type == mode.type) {
				return mode;
			}
		}

		return null;
	}
	
	/**
	 * Same as lookupType.
	 */
	public static ReplyMode lookupTypeChecked(final Class type) {
		final ReplyMode[] modes = valuesArray((short) 155);
		for (int i = 0; i < modes.length; ++i) {
			final ReplyMode mode = modes[i];
			if (type == mode.type) {
				return mode;
			}
		}
		return null;
	}
	@Override
	public int readThird() {
		return this.index * 984459831;
	}
	@Override
	public int readFirst() {
		return this.index * 984459831;
	}
	
	/**
	 * Builds a new array on every call, so changing it affects no other caller.
	 */
	public static ReplyMode[] values() {
		return new ReplyMode[] {INTEGER, LONG, STRING};
	}
	@Override
	public int readByteScaled(final byte key) {
		try {
			return this.index * 984459831;
		} catch(RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qr.e(" + ')');
		}
	}
	
	public Object decode(Buffer buffer) {
		return this.codec.readValueWithType(buffer, 1911852841);
	}
	/**
	 * Same as writeValue, without exception wrapping.
	 */
	public static void writeValueUnchecked(Object value, Buffer buffer) {
		codecOfStrict(value.getClass(), (byte)-2).writeValue(value, buffer, 730295565);
	}
	
	/**
	 * Codec for exactly type, or IllegalArgumentException when no mode uses that class.
	 */
	static ValueCodec codecOf(Class type) {
		ReplyMode found = findByClass(type, (byte)98);
		if (found == null) {
			throw new IllegalArgumentException();
		} else {
			return found.codec;
		}
	}
	public static ReplyMode[] valuesArray(final short key) {
		try {
			return new ReplyMode[] {INTEGER, LONG, STRING};
		} catch(RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qr.h(" + ')');
		}
	}
	/**
	 * Same as codecOf, but runtime exceptions, that IllegalArgumentException included, go through
	 * ExceptionWrapper.wrap. key is not read.
	 */
	static ValueCodec codecOfStrict(final Class type, final byte key) {
		try {
			ReplyMode mode = findByClass(type, (byte) 54);
			if(mode == null) {
				throw new IllegalArgumentException();
			} else {
				return mode.codec;
			}
		} catch(RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qr.m(" + ')');
		}
	}
	
	public Object decodeBytes(Buffer buffer) {
		return this.codec.readValueWithType(buffer, 1911852841);
	}
	
	/**
	 * Builds an inline image tag, so 5 gives "<img=5>"; key is not read.
	 */
	static String formatImageTag(final int id, final byte key) {
	      try {
	         return "<img=" + id + ">";
	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "qr.h(" + ')');
	      }
	   }

	   // Breadth-first search over a 128x128 grid centred on the start tile, stopping at the first tile the strategy accepts
	   static final boolean findPath(final int startX, final int startY, final Renderer base, final CollisionMap collision, final int v) {
	      try {
	      int currentX = startX;
	      int currentY = startY;
	      // The start tile maps to local cell (64, 64), since local = world - origin; startX 3200
	      // gives originX 3136 and localX 64. Cells outside 0..127 on either axis are never
	      // queued.
	      int centreX = 64;
	      int centreY = 64;
	      int originX = startX - centreX;
	      int originY = startY - centreY;
	      // A nonzero direction marks a cell as seen, with 99 for the start. Neither array is
	      // cleared here, so cells still nonzero from earlier use count as already visited.
	      SearchBuffers.directions[centreX][centreY] = 99;
	      SearchBuffers.distances[centreX][centreY] = 0;
	      // Circular queue in SearchBuffers.queueX and queueY. Head and tail wrap with & 4095,
	      // which gives 4096 slots.
	      int queueTail = 0;
	      int queueHead = 0;
	      SearchBuffers.queueX[queueTail] = currentX;
	      SearchBuffers.queueY[queueTail++] = currentY;
	      int[][] flags = collision.flags;

	      boolean completed = false;
	      // The loop ends when the queue empties or stepRoute accepts a tile. v must stay below
	      // 2086548800 or IllegalStateException is raised and goes through ExceptionWrapper.wrap.
	      while(queueTail != queueHead) {
	    	 if (v >= 2086548800)
	    		throw new IllegalStateException();
	         currentX = SearchBuffers.queueX[queueHead];
	         currentY = SearchBuffers.queueY[queueHead];
	         queueHead = queueHead + 1 & 4095;
	         int localX = currentX - originX;
	         int localY = currentY - originY;
	         // Index into collision.flags: the world tile minus the map's decoded offset. localX,
	         // by contrast, indexes the search grid.
	         int flagX = currentX - collision.xOffset * 213236785;
	         int flagY = currentY - -1374720281 * collision.yOffset;
	         // Tiles are tested as they leave the queue, in order of step count, so the first
	         // accepted tile has the fewest steps from the start. Its coordinates are stored
	         // encoded in endX and endY.
	         if(base.stepRoute(1, currentX, currentY, collision, 373289746)) {
	            SearchBuffers.endX = currentX * 496542967;
	            SearchBuffers.endY = currentY * -1146239755;
	            completed = true;
	            break;
	         }

	         // Each newly queued neighbour gets the current distance plus one, e.g. 2 for a tile
	         // two steps from the start.
	         int nextDistance = SearchBuffers.distances[localX][localY] + 1;
	         // Orthogonal step: the neighbour is queued only if it is unseen and its flags share
	         // no bit with the mask for that side. The code written to directions is 2 for x - 1,
	         // 8 for x + 1, 1 for y - 1 and 4 for y + 1.
	         if(localX > 0 && 0 == SearchBuffers.directions[localX - 1][localY] && 0 == (flags[flagX - 1][flagY] & 0x1240108)) {
	            SearchBuffers.queueX[queueTail] = currentX - 1;
	            SearchBuffers.queueY[queueTail] = currentY;
	            queueTail = queueTail + 1 & 4095;
	            SearchBuffers.directions[localX - 1][localY] = 2;
	            SearchBuffers.distances[localX - 1][localY] = nextDistance;
	         }

	         if(localX < 127 && 0 == SearchBuffers.directions[localX + 1][localY] && 0 == (flags[flagX + 1][flagY] & 0x1240180)) {
	            SearchBuffers.queueX[queueTail] = currentX + 1;
	            SearchBuffers.queueY[queueTail] = currentY;
	            queueTail = queueTail + 1 & 4095;
	            SearchBuffers.directions[localX + 1][localY] = 8;
	            SearchBuffers.distances[localX + 1][localY] = nextDistance;
	         }

	         if(localY > 0 && 0 == SearchBuffers.directions[localX][localY - 1] && 0 == (flags[flagX][flagY - 1] & 0x1240102)) {
	            SearchBuffers.queueX[queueTail] = currentX;
	            SearchBuffers.queueY[queueTail] = currentY - 1;
	            queueTail = queueTail + 1 & 4095;
	            SearchBuffers.directions[localX][localY - 1] = 1;
	            SearchBuffers.distances[localX][localY - 1] = nextDistance;
	         }

	         if(localY < 127 && 0 == SearchBuffers.directions[localX][localY + 1] && 0 == (flags[flagX][flagY + 1] & 0x1240120)) {
	            SearchBuffers.queueX[queueTail] = currentX;
	            SearchBuffers.queueY[queueTail] = currentY + 1;
	            queueTail = queueTail + 1 & 4095;
	            SearchBuffers.directions[localX][localY + 1] = 4;
	            SearchBuffers.distances[localX][localY + 1] = nextDistance;
	         }

	         // Diagonal step: the diagonal tile and both orthogonal tiles beside it must pass
	         // their masks, so a route never cuts past a blocked side tile. Each diagonal code is
	         // the sum of its two orthogonal codes, e.g. 3 = 2 + 1 for x - 1, y - 1.
	         if(localX > 0 && localY > 0 && 0 == SearchBuffers.directions[localX - 1][localY - 1] && 0 == (flags[flagX - 1][flagY - 1] & 0x124010e) && 0 == (flags[flagX - 1][flagY] & 0x1240108) && 0 == (flags[flagX][flagY - 1] & 0x1240102)) {
	            SearchBuffers.queueX[queueTail] = currentX - 1;
	            SearchBuffers.queueY[queueTail] = currentY - 1;
	            queueTail = queueTail + 1 & 4095;
	            SearchBuffers.directions[localX - 1][localY - 1] = 3;
	            SearchBuffers.distances[localX - 1][localY - 1] = nextDistance;
	         }

	         if(localX < 127 && localY > 0 && 0 == SearchBuffers.directions[localX + 1][localY - 1] && 0 == (flags[flagX + 1][flagY - 1] & 0x1240183) && 0 == (flags[flagX + 1][flagY] & 0x1240180) && 0 == (flags[flagX][flagY - 1] & 0x1240102)) {
	            SearchBuffers.queueX[queueTail] = currentX + 1;
	            SearchBuffers.queueY[queueTail] = currentY - 1;
	            queueTail = queueTail + 1 & 4095;
	            SearchBuffers.directions[localX + 1][localY - 1] = 9;
	            SearchBuffers.distances[localX + 1][localY - 1] = nextDistance;
	         }

	         if(localX > 0 && localY < 127 && 0 == SearchBuffers.directions[localX - 1][localY + 1] && 0 == (flags[flagX - 1][flagY + 1] & 0x1240138) && 0 == (flags[flagX - 1][flagY] & 0x1240108) && 0 == (flags[flagX][flagY + 1] & 0x1240120)) {
	            SearchBuffers.queueX[queueTail] = currentX - 1;
	            SearchBuffers.queueY[queueTail] = currentY + 1;
	            queueTail = queueTail + 1 & 4095;
	            SearchBuffers.directions[localX - 1][localY + 1] = 6;
	            SearchBuffers.distances[localX - 1][localY + 1] = nextDistance;
	         }

	         if(localX < 127 && localY < 127 && 0 == SearchBuffers.directions[localX + 1][localY + 1] && 0 == (flags[flagX + 1][flagY + 1] & 0x12401e0) && 0 == (flags[flagX + 1][flagY] & 0x1240180) && 0 == (flags[flagX][flagY + 1] & 0x1240120)) {
	            SearchBuffers.queueX[queueTail] = currentX + 1;
	            SearchBuffers.queueY[queueTail] = currentY + 1;
	            queueTail = queueTail + 1 & 4095;
	            SearchBuffers.directions[localX + 1][localY + 1] = 12;
	            SearchBuffers.distances[localX + 1][localY + 1] = nextDistance;
	         }
	      }

	      // After a break this stores the accepted tile again. When the queue runs dry it stores
	      // the last tile dequeued, and completed stays false.
	      SearchBuffers.endX = currentX * 496542967;
	      SearchBuffers.endY = -1146239755 * currentY;
	      return completed;
	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "qr.e(" + ')');
	      }
	   }

	
	
	static {
		// Built after INTEGER's initialiser, so all three modes exist once class initialisation
		// ends.
		LONG = new ReplyMode(2, 1, Long.class, new LongCodec());
		STRING = new ReplyMode(1, 2, String.class, new StringCodec());
	}
}
