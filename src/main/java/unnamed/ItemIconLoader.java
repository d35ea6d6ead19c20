/*
 * Holds an item id, amount and quantity, stored multiplied by fixed factors, with an owning
 * context; the class also groups three static item routines. storeBlock returns a byte array to
 * the pool for its exact length: fixed pools for 100, 5000, 10000 and 30000 bytes first, then a
 * table of configurable sizes; an array with no pool or only full pools is not kept. sumCounts
 * totals one item's quantity in a cached container. getItemSprite renders a 36x32 icon by pointing
 * the shared 2D rasterizer and 3D projection at the sprite, then restoring them, and calls itself
 * to draw linked note, overlay or underlay frames.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public class ItemIconLoader extends BaseNode {

	static boolean pendingFlag;

	/**
	 * Starts from the current time and sets month to January (field 2), day of month to 1 (field
	 * 5) and year to 1900 (field 1). Hour, minute, second and millisecond keep their current
	 * values, so the result is not midnight.
	 */
	static Date getEpoch(final int z) {
		try {
			Calendar c = Calendar.getInstance();
			c.set(2, 0);
			c.set(5, 1);
			c.set(1, 1900);
			return c.getTime();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gt.u(").append(')').toString());
		}
	}

	public static final int TYPE_NONE = 0;
	public static final int TYPE_A = 1;
	public static final int TYPE_B = 12;
	public int amount;
	public int quantity;
	public int itemId;
	public ScriptContext2 owner;

	// Returns a byte buffer to the pool matching its size, if that pool has room.
	public static synchronized void storeBlock(byte[] buffer, int check) {
		try {
			// A fixed pool is tried only on an exact length match, and a full pool falls through
			// to the later checks. Because the method is synchronized on the class, two concurrent
			// calls here cannot claim the same slot.
			if (100 == buffer.length) {
				if (check != 1133722447) {
					throw new IllegalStateException();
				}
				if (165480711 * ByteArrayPool.count100 < -559970069 * ByteArrayPool.limit100) {
					// The count is raised first, and the new count minus one is the index of the
					// slot just claimed.
					ByteArrayPool.buffers100[(ByteArrayPool.count100 += 1592136887) * 165480711 - 1] = buffer;
					return;
				}
			}
			if (5000 == buffer.length) {
				if (check != 1133722447) {
					throw new IllegalStateException();
				}
				if (ByteArrayPool.count5000 * -458850417 < 700428281 * ByteArrayPool.limit5000) {
					if (check != 1133722447) {
						return;
					}
					ByteArrayPool.buffers5000[(ByteArrayPool.count5000 += 565034863) * -458850417 - 1] = buffer;
					return;
				}
			}
			if (buffer.length == 10000 && ByteArrayPool.count10000 * 408344857 < ByteArrayPool.limit10000 * 1503025801) {
				if (check != 1133722447) {
					throw new IllegalStateException();
				}
				ByteArrayPool.buffers10000[(ByteArrayPool.count10000 -= 1069976791) * 408344857 - 1] = buffer;
				return;
			}
			if (30000 == buffer.length && -1119030477 * ByteArrayPool.count30000 < ByteArrayPool.limit30000 * 822016073) {
				if (check != 1133722447) {
					return;
				}
				ByteArrayPool.buffers30000[(ByteArrayPool.count30000 -= 1283702789) * -1119030477 - 1] = buffer;
				return;
			}
			// The general pools are parallel tables: sizes[i] is the array length pool i accepts,
			// counts[i] is how many slots are filled, and pools[i].length is its capacity.
			if (null != BufferPools.pools) {
				if (check != 1133722447) {
					throw new IllegalStateException();
				}
				for (int index = 0; index < BufferSizes.sizes.length; index++) {
					if (check != 1133722447) {
						throw new IllegalStateException();
					}
					if (BufferSizes.sizes[index] == buffer.length) {
						if (check != 1133722447) {
							throw new IllegalStateException();
						}
						// A full pool does not end the scan, so a later entry of the same size can
						// still take the array.
						if (BufferCounts.counts[index] < BufferPools.pools[index].length) {
							if (check != 1133722447) {
								throw new IllegalStateException();
							}
							BufferPools.pools[index][BufferCounts.counts[index]++] = buffer;
							return;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gt.v(").append(')').toString());
		}
	}

	/**
	 * itemId, amount and quantity are stored multiplied by fixed factors rather than as given,
	 * while owner is kept as passed.
	 */
	public ItemIconLoader(final int itemId, final int amount, final int quantity, final ScriptContext2 owner) {
		this.itemId = -577158887 * itemId;
		this.amount = amount * -1731128613;
		this.quantity = quantity * 652950017;
		this.owner = owner;
	}

	/**
	 * Adds quantities[i] for every slot whose itemIds[i] equals itemId. A missing container or an
	 * itemId of -1 returns 0. Example: ids {4,7,4} with quantities {10,1,5} and itemId 4 give 15.
	 * The loop is bounded by quantities.length, so itemIds must be at least that long.
	 */
	static int sumCounts(int containerId, int itemId, int check) {
		try {
			ComponentRenderer container = (ComponentRenderer) ComponentRenderer.cache.get(containerId);
			if (container == null) {
				if (check <= 148443739) {
					throw new IllegalStateException();
				}
				return 0;
			}
			if (-1 == itemId) {
				if (check <= 148443739) {
					throw new IllegalStateException();
				}
				return 0;
			}
			int total = 0;
			for (int index = 0; index < container.quantities.length; ++index) {
				if (container.itemIds[index] == itemId) {
					if (check <= 148443739) {
						throw new IllegalStateException();
					}
					total += container.quantities[index];
				}
			}
			return total;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gt.v(").append(')').toString());
		}
	}

	// Renders a 36x32 item icon; results are cached by id, quantity and styles unless forceNoNote is set.
	public static final Frame getItemSprite(final int id, final int quantity, int qtyStyle, final int colour, int outlineColour, final boolean forceNoNote, byte z) {
		try {
			// A quantity of -1 forces outlineColour to 0, so no count text is drawn. Style 2 with
			// any quantity other than 1 becomes style 1, which always draws the count; style 2
			// with quantity 1 draws it only for stackable items.
			if (quantity == -1) {
				if (z != 0) {
					throw new IllegalStateException();
				}
				outlineColour = 0;
			} else if (outlineColour == 2) {
				if (z != 0) {
					throw new IllegalStateException();
				}
				if (quantity != 1) {
					if (z != 0) {
						throw new IllegalStateException();
					}
					outlineColour = 1;
				}
			}
			// Packs the inputs into one cache key: id in the low 16 bits, quantity from bit 16,
			// qtyStyle from bit 38, outlineColour from bit 40 and colour from bit 42. The widths
			// assume id below 65536, quantity below 2^22, and qtyStyle and outlineColour below 4.
			long uid = (long) id + ((long) quantity << 16) + ((long) qtyStyle << 38) + ((long) outlineColour << 40) + ((long) colour << 42);
			// forceNoNote calls skip the cache both here and when storing. They render at 1.5x
			// zoom, and forceNoNote is not part of the key, so caching them would share a key with
			// the normal-size icon.
			if (!forceNoNote) {
				if (z != 0) {
					throw new IllegalStateException();
				}
				Frame cached = (Frame) ItemDefinition.spriteCache.get(uid);
				if (null != cached) {
					if (z != 0) {
						throw new IllegalStateException();
					}
					return cached;
				}
			}
			ItemDefinition itemDef = BufferSource.getItemDefinition(id, -664337463);
			if (quantity > 1) {
				if (z != 0) {
					throw new IllegalStateException();
				}
				if (null != itemDef.countItemIds) {
					// Scans all ten thresholds and keeps the last index whose nonzero threshold
					// the quantity reaches. With thresholds {100,1000,0,...} and quantity 500,
					// index 0 wins: index 1 is too high and zeros are skipped. Both arrays need at
					// least ten entries.
					int newId = -1;
					for (int index = 0; index < 10; ++index) {
						if (z != 0) {
							throw new IllegalStateException();
						}
						if (quantity >= itemDef.countThresholds[index]) {
							if (z != 0) {
								throw new IllegalStateException();
							}
							if (0 != itemDef.countThresholds[index]) {
								if (z != 0) {
									throw new IllegalStateException();
								}
								newId = itemDef.countItemIds[index];
							}
						}
					}
					if (-1 != newId) {
						if (z != 0) {
							throw new IllegalStateException();
						}
						itemDef = BufferSource.getItemDefinition(newId, -664337463);
					}
				}
			}
			// A missing model returns null before any rasterizer state is changed, so nothing
			// needs restoring and nothing is cached.
			Model model = itemDef.getModel(1, 1780020313);
			if (model == null) {
				if (z != 0) {
					throw new IllegalStateException();
				}
				return null;
			}
			Frame linkedFrame = null;
			// Only one linked frame is fetched, checking note, then overlay, then underlay. The
			// note frame is rendered with quantity 10, style 1 and forceNoNote set, so it is drawn
			// larger and never cached. Overlay and underlay frames reuse this call's quantity.
			if (-1 != itemDef.noteTemplate * -1058213631) {
				linkedFrame = getItemSprite(itemDef.noteItemId * -590505645, 10, 1, 0, 0, true, (byte) 0);
				if (null == linkedFrame) {
					if (z != 0) {
						throw new IllegalStateException();
					}
					return null;
				}
			} else if (-1 != 15600059 * itemDef.overlayTemplate) {
				if (z != 0) {
					throw new IllegalStateException();
				}
				linkedFrame = getItemSprite(itemDef.overlayItemId * -111748635, quantity, qtyStyle, colour, 0, false, (byte) 0);
				if (null == linkedFrame) {
					if (z != 0) {
						throw new IllegalStateException();
					}
					return null;
				}
			} else if (-1 != itemDef.underlayTemplate * 628149203) {
				linkedFrame = getItemSprite(420233559 * itemDef.underlayItemId, quantity, 0, 0, 0, false, (byte) 0);
				if (null == linkedFrame) {
					return null;
				}
			}
			// The caller's target pixels, size and clip are saved so the icon can be drawn through
			// the shared rasterizer, and they are put back before returning.
			int[] archivedClipX = Rasterizer2D.pixels;
			int archivedClipY = Rasterizer2D.rasterWidth;
			int archivedClipZ = Rasterizer2D.rasterHeight;
			int[] archivedClipBounds = new int[4];
			Rasterizer2D.saveClip(archivedClipBounds);
			Frame sprite = new Frame(36, 32);
			Rasterizer2D.setTarget(sprite.pixels, 36, 32);
			Rasterizer2D.resetClip();
			SineTable.resetRaster();
			SineTable.setCenter(16, 16);
			SineTable.clipEnabled = false;
			// Drawing order matters: the underlay goes first so the model covers it, and the
			// overlay goes after the model. The note frame comes after outlining and shading, so
			// it receives no outline.
			if (itemDef.underlayTemplate * 628149203 != -1) {
				if (z != 0) {
					throw new IllegalStateException();
				}
				linkedFrame.draw(0, 0);
			}
			// Example: a stored zoom of 2000 becomes 3000 when forceNoNote is set, or 2080 for
			// qtyStyle 2; the int cast truncates.
			int zoom = -2078238987 * itemDef.zoom;
			if (forceNoNote) {
				if (z != 0) {
					throw new IllegalStateException();
				}
				zoom = (int) (zoom * 1.5);
			} else if (qtyStyle == 2) {
				if (z != 0) {
					throw new IllegalStateException();
				}
				zoom = (int) (zoom * 1.04);
			}
			// The zoom is projected through the pitch angle using 16-bit fixed-point tables. Both
			// products are added, with offsetY, to the last two render arguments, and half the
			// model height also goes into the first of them. Pitch indexes the tables directly.
			int sinX = zoom * SmallTrigTable.sinTable[itemDef.pitch * -809487997] >> 16;
			int sinY = SmallTrigTable.cosTable[itemDef.pitch * -809487997] * zoom >> 16;
			model.calculateBounds();
			model.render(0, -1148033667 * itemDef.yaw, -897636777 * itemDef.roll, -809487997 * itemDef.pitch, itemDef.offsetX * 1913553153, sinX + 501367541 * model.height / 2 + 1827536133 * itemDef.offsetY, sinY + itemDef.offsetY * 1827536133);
			if (itemDef.overlayTemplate * 15600059 != -1) {
				if (z != 0) {
					throw new IllegalStateException();
				}
				linkedFrame.draw(0, 0);
			}
			// qtyStyle 1 adds an outline in colour 1. qtyStyle 2 adds that outline and then a
			// second one in colour 16777215.
			if (qtyStyle >= 1) {
				if (z != 0) {
					throw new IllegalStateException();
				}
				sprite.outline(1);
			}
			if (qtyStyle >= 2) {
				sprite.outline(16777215);
			}
			if (colour != 0) {
				if (z != 0) {
					throw new IllegalStateException();
				}
				sprite.shadow(colour);
			}
			Rasterizer2D.setTarget(sprite.pixels, 36, 32);
			if (itemDef.noteTemplate * -1058213631 != -1) {
				if (z != 0) {
					throw new IllegalStateException();
				}
				linkedFrame.draw(0, 0);
			}
			if (outlineColour == 1) {
				EntityBase.collisionData.drawLeft(ScriptValues.formatQuantity(quantity, 1918112547), 0, 9, 16776960, 1);
			} else {
				if (z != 0) {
					throw new IllegalStateException();
				}
				if (outlineColour == 2) {
					if (z != 0) {
						throw new IllegalStateException();
					}
					if (itemDef.stackable * -1304719979 == 1) {
						if (z != 0) {
							throw new IllegalStateException();
						}
						EntityBase.collisionData.drawLeft(ScriptValues.formatQuantity(quantity, 1918112547), 0, 9, 16776960, 1);
					}
				}
			}
			if (!forceNoNote) {
				if (z != 0) {
					throw new IllegalStateException();
				}
				ItemDefinition.spriteCache.put(sprite, uid);
			}
			// Puts back the caller's target and clip, and turns 3D clipping back on after it was
			// disabled for the icon render.
			Rasterizer2D.setTarget(archivedClipX, archivedClipY, archivedClipZ);
			Rasterizer2D.restoreClip(archivedClipBounds);
			SineTable.resetRaster();
			SineTable.clipEnabled = true;
			return sprite;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gt.g(").append(')').toString());
		}
	}
}
