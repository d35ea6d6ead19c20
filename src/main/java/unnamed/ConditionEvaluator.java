/*
 * Evaluates a typed condition against a ConditionTarget and walks a widget array recursively to
 * draw each widget of one parent into a clipped 2D raster. A ConditionEvaluator holds a condition
 * type and value, and evaluate and evaluateWithGuard use the type to pick one of four target
 * tests. renderWidgets reads and updates static state on client and other classes, such as root
 * bounds arrays, drag and hover fields, scroll positions and dirty flags. It recurses into
 * containers with narrowed clip rectangles and sets the parent clip again after each one. Small
 * static helpers clear a shared cache, reset two flags, look up a GroupType by id and build a menu
 * label.
 */
package unnamed;

import java.security.SecureRandom;

public class ConditionEvaluator {
	static final int CAPACITY_LIMIT = 5;

	/**
	 * Clears MapRegion.enabled and client.lowMemoryMode and ignores its argument. Once low memory
	 * mode is off, the memory readout in renderWidgets switches to its alternate colour for usage
	 * above 327680 KB, because that switch is skipped only while low memory mode is on.
	 */
	static final void resetFlags(int n) {
		try {
			MapRegion.enabled = false;
			client.lowMemoryMode = false;
		} catch (RuntimeException runtimeexception) {
			// A runtime failure is rethrown through ExceptionWrapper.wrap with a tag naming the
			// method, the same pattern used by every try block in this class.
			throw ExceptionWrapper.wrap(runtimeexception, "ay.fj(" + ')');
		}
	}

	/**
	 * Type set by the constructor in multiplied form. evaluate multiplies it again, and only the
	 * results 1 to 4 select a target test; every other result makes the condition false.
	 */
	int conditionType;

	static final int TYPE_FIRST = 1;

	static final int TYPE_THIRD = 3;

	static final int TYPE_FOURTH = 4;

	/**
	 * Returns false for a null target, then hands conditionValue, read back by multiplication, to
	 * the target test chosen by the type. Each test call also gets a fixed int argument.
	 */
	boolean evaluate(ConditionTarget target) {
		if (null == target) {
			return false;
		}
		switch (conditionType * 1855727059) {
			case 1:
				return target.testPrimary(-1617185935 * conditionValue, 1830649205);
			case 2:
				return target.testSecondary(-1617185935 * conditionValue, 395502228);
			case 3:
				// The char cast keeps only the low 16 bits of the value, so 65 becomes 'A' and
				// 65601 (65536 + 65) also becomes 'A'.
				return target.testChar((char) (-1617185935 * conditionValue), -621288818);
			case 4:
				// The flag passed is true only when the value is exactly 1; 0, 2 or any negative
				// value passes false.
				return target.testFlag(-1617185935 * conditionValue == 1, -299272650);
			default:
				return false;
		}
	}

	static final int TYPE_SECOND = 2;

	/**
	 * Argument for the selected target test. The constructor stores it in multiplied form, like
	 * conditionType.
	 */
	int conditionValue;

	static final int FLAG_ENABLED = 1;

	static LinkedCache pendingQueue;

	public static int cycleCount;

	/**
	 * Uses the same dispatch as evaluate but with different fixed arguments to the tests. n works
	 * as a guard: at or below -1399173809 it throws IllegalStateException for a null target, or
	 * when the type 4 flag would be true. Any other n gives false for null and otherwise returns
	 * the test result.
	 */
	boolean evaluateWithGuard(ConditionTarget target, int n) {
		try {
			if (null == target) {
				if (n <= -1399173809) {
					throw new IllegalStateException();
				}
				return false;
			}
			switch (conditionType * 1855727059) {
				case 1:
					return target.testPrimary(-1617185935 * conditionValue, 1119176744);
				case 2:
					return target.testSecondary(-1617185935 * conditionValue, -916991313);
				case 3:
					return target.testChar((char) (-1617185935 * conditionValue), -258182);
				case 4:
					// The flag is computed once, so the guard check and the testFlag call see the
					// same value.
					boolean bool = -1617185935 * conditionValue == 1;
					if (bool && n <= -1399173809) {
						throw new IllegalStateException();
					}
					return target.testFlag(bool, 333814410);
				default:
					return false;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ay.h(" + ')');
		}
	}

	/**
	 * Draws every entry of contexts whose parent id matches rootId, clipped to
	 * left/top/right/bottom and offset by baseX/baseY. nextLayer is the root layer index, and -1
	 * marks a top-level pass that records new root bounds. The pass is bracketed by
	 * client.preRenderWidgetLayer and postRenderWidgetLayer. A phase of 4 or more makes the first
	 * check reached either return after the post hook or throw IllegalStateException. Every
	 * recursive call passes a negative phase.
	 */
	static final void renderWidgets(ScriptContext2[] contexts, int rootId, int left, int top, int right, int bottom, int baseX, int baseY,
									int nextLayer, byte phase) {
		// The pre hook runs before the try block, so a failure inside it reaches the caller
		// without being wrapped.
		client.preRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
		try {
			// The raster clip is set to this call's rectangle before any widget is drawn.
			// SineTable.syncClip follows it here and again wherever a container sets this clip
			// back.
			Rasterizer2D.setClip(left, top, right, bottom);
			SineTable.syncClip();
			// Entries are visited in array order, so a later widget is drawn over an earlier one
			// that overlaps it.
			for (int i = 0; i < contexts.length; i++) {
				if (phase >= 4) {
					client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
					return;
				}
				ScriptContext2 ctx2 = contexts[i];
				if (null == ctx2) {
					if (phase >= 4) {
						throw new IllegalStateException();
					}
					continue;
				}
				// An entry with another parent is skipped, with one exception: when rootId is
				// -1412584499, the entry that is client.hoverEntity is still drawn. That call
				// therefore draws the hovered widget whatever its parent.
				if (8537723 * ctx2.parentId != rootId) {
					if (phase >= 4) {
						throw new IllegalStateException();
					}
					if (rootId != -1412584499) {
						continue;
					}
					if (phase >= 4) {
						throw new IllegalStateException();
					}
					if (client.hoverEntity != ctx2) {
						if (phase >= 4) {
							client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
							return;
						}
						continue;
					}
				}
				int layer = nextLayer;
				// For a top-level pass, the widget's absolute x, y, width and height go into the
				// root bounds arrays at the current rootWidgetCount slot. The count is then
				// advanced, and this widget's layer is taken from the advanced count minus one.
				if (nextLayer == -1) {
					if (phase >= 4) {
						throw new IllegalStateException();
					}
					client.rootWidgetXs[client.rootWidgetCount * 1685586111] = ctx2.relativeX * 2086303241 + baseX;
					client.rootWidgetYs[client.rootWidgetCount * 1685586111] = baseY + ctx2.relativeY * 1365086685;
					client.rootWidgetWidths[client.rootWidgetCount * 1685586111] = 1832001725 * ctx2.width;
					client.rootWidgetHeights[client.rootWidgetCount * 1685586111] = 882604251 * ctx2.height;
					layer = (client.rootWidgetCount += 1444638527) * 1685586111 - 1;
				}
				// boundsIndex keeps the layer and drawCycle keeps the current client cycle. The
				// 1337 content branch uses boundsIndex to mark its entry in viewportRoots.
				ctx2.boundsIndex = layer * 1898848173;
				ctx2.drawCycle = client.cycle * 1145762679;
				// A new-format widget that BufferPatcher.isBlocked reports is skipped completely,
				// with no layout or drawing.
				if (ctx2.isNewFormat) {
					if (phase >= 4) {
						throw new IllegalStateException();
					}
					if (BufferPatcher.isBlocked(ctx2, -1358269638)) {
						if (phase >= 4) {
							client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
							return;
						}
						continue;
					}
				}
				// A positive content type makes ContentWidgets.update run before the draw position
				// below is read, so the steps that follow see anything it changes on the widget.
				if (ctx2.contentType * -1064789039 > 0) {
					if (phase >= 4) {
						throw new IllegalStateException();
					}
					ContentWidgets.update(ctx2, -458709619);
				}
				// The screen position is the base offset plus the widget's relative offset. alpha
				// starts from its transparency, where 0 means opaque.
				int drawX = ctx2.relativeX * 2086303241 + baseX;
				int drawY = baseY + ctx2.relativeY * 1365086685;
				int alpha = ctx2.transparency * 1450406977;
				// Special handling for the hovered or dragged widget: it may be deferred, follow
				// the mouse, or be drawn half transparent.
				if (ctx2 == client.hoverEntity) {
					if (rootId != -1412584499) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						// Outside the -1412584499 call, a hovered widget that is not drawn in
						// place only has its array and base offsets stored in these static fields.
						// It is then skipped in this pass.
						if (!ctx2.drawsDraggedInPlace) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							// drawn later on top of everything else
							MouseHandler.pendingRecords = contexts;
							SlotEvent.pendingWidth = baseX * -991941729;
							WidgetText.pendingY = baseY * -1580802135;
							continue;
						}
					}
					// While a drag has moved, the widget follows the mouse minus the grab offset
					// and is clamped inside the drag parent, whose left edge is dragParentX and
					// whose width comes from client.selectedEntity. Example: parent at x 100 with
					// width 200, widget width 50 and a mouse x of 280 after the offset. Since 280
					// + 50 > 300, x is clamped to 250.
					if (client.draggingWidget && client.dragMoved) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						int mx = MouseHandler.mouseX * 1055725291;
						int my = -467089053 * MouseHandler.mouseY;
						mx -= client.dragOffsetX * 1107452813;
						my -= 1093404483 * client.dragOffsetY;
						if (mx < client.dragParentX * 1291525931) {
							if (phase >= 4) {
								client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
								return;
							}
							mx = client.dragParentX * 1291525931;
						}
						if (mx + ctx2.width * 1832001725 > client.selectedEntity.width * 1832001725 + client.dragParentX * 1291525931) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							mx = client.selectedEntity.width * 1832001725 + client.dragParentX * 1291525931 - ctx2.width * 1832001725;
						}
						if (my < client.dragParentY * -1906364423) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							my = client.dragParentY * -1906364423;
						}
						if (my + ctx2.height * 882604251 > client.selectedEntity.height * 882604251 + client.dragParentY * -1906364423) {
							my = client.selectedEntity.height * 882604251 + -1906364423 * client.dragParentY - ctx2.height * 882604251;
						}
						drawX = mx;
						drawY = my;
					}
					// A hovered widget that is not drawn in place is forced to alpha 128, about
					// half transparent, whatever its own transparency.
					if (!ctx2.drawsDraggedInPlace) {
						if (phase >= 4) {
							client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
							return;
						}
						alpha = 128;
					}
				}
				int childLeft;
				int childTop;
				int childRight;
				int childBottom;
				// Works out the clip its children receive. Type 2 keeps the parent clip, type 9
				// uses its normalised line box, and every other type intersects its own rectangle
				// with the parent clip.
				if (2 == -1540152617 * ctx2.type) {
					if (phase >= 4) {
						throw new IllegalStateException();
					}
					childLeft = left;
					childTop = top;
					childRight = right;
					childBottom = bottom;
				} else if (-1540152617 * ctx2.type == 9) {
					if (phase >= 4) {
						throw new IllegalStateException();
					}
					// A type 9 widget may have a negative width or height, so its ends are swapped
					// into order. Example: drawX 10 and width -4 give x1 10 and x2 6, which swap
					// to 6 and 10. The increment then makes x2 11, so the last pixel column stays
					// inside the clip.
					int x1 = drawX;
					int y1 = drawY;
					int x2 = drawX + ctx2.width * 1832001725;
					int y2 = drawY + 882604251 * ctx2.height;
					if (x2 < x1) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						int t = x1;
						x1 = x2;
						x2 = t;
					}
					if (y2 < y1) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						int t = y1;
						y1 = y2;
						y2 = t;
					}
					x2++;
					y2++;
					if (x1 > left) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						childLeft = x1;
					} else {
						childLeft = left;
					}
					if (y1 > top) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						childTop = y1;
					} else {
						childTop = top;
					}
					if (x2 < right) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						childRight = x2;
					} else {
						childRight = right;
					}
					if (y2 < bottom) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						childBottom = y2;
					} else {
						childBottom = bottom;
					}
				} else {
					// Intersection of the widget rectangle with the parent clip. Example: parent
					// 0..100, widget at 80 with width 40, so the child clip runs from 80 to 100
					// because 120 is past the right edge.
					int x1 = drawX + ctx2.width * 1832001725;
					int y1 = drawY + ctx2.height * 882604251;
					if (drawX > left) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						childLeft = drawX;
					} else {
						childLeft = left;
					}
					if (drawY > top) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						childTop = drawY;
					} else {
						childTop = top;
					}
					if (x1 < right) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						childRight = x1;
					} else {
						childRight = right;
					}
					if (y1 < bottom) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						childBottom = y1;
					} else {
						childBottom = bottom;
					}
				}
				// Only new-format widgets are skipped when the child clip is empty. Old-format
				// widgets go on to draw and to recurse with an empty rectangle.
				if (ctx2.isNewFormat) {
					if (phase >= 4) {
						client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
						return;
					}
					if (childLeft >= childRight) {
						continue;
					}
					if (phase >= 4) {
						throw new IllegalStateException();
					}
					if (childTop >= childBottom) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						continue;
					}
				}
				// special content types are drawn by dedicated renderers
				if (-1064789039 * ctx2.contentType != 0) {
					// Content type 1336 draws, when the preference check passes, an Fps line and a
					// Mem line right-aligned to the widget's right edge, 15 pixels apart. Either
					// way it skips the normal type drawing.
					if (1336 == -1064789039 * ctx2.contentType) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						if (FileState.preferences.isMutedChecked(1316033707)) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							drawY += 15;
							Fonts.defaultFont.drawRight("Fps:" + client.fps * 1522705797, drawX + ctx2.width * 1832001725, drawY, 16776960, -1);
							drawY += 15;
							Runtime runtime = Runtime.getRuntime();
							// Used heap in KB is total minus free memory divided by 1024. Example:
							// 400 MB in use gives 409600, which is above 327680 and selects the
							// alternate colour unless low memory mode is on.
							int usedMem = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
							int color = 16776960;
							if (usedMem > 327680) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								if (!client.lowMemoryMode) {
									if (phase >= 4) {
										throw new IllegalStateException();
									}
									color = 16711680;
								}
							}
							Fonts.defaultFont.drawRight("Mem:" + usedMem + "k", ctx2.width * 1832001725 + drawX, drawY, color, -1);
							drawY += 15;
						}
						continue;
					} else if (ctx2.contentType * -1064789039 == 1337) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						// Type 1337 stores the viewport origin on client, draws the scene view in
						// the widget rectangle and marks this widget's layer in viewportRoots. It
						// then sets the parent clip again before the next widget.
						client.viewportX = 1734943585 * drawX;
						client.viewportY = 1725118003 * drawY;
						SceneView.draw(drawX, drawY, 1832001725 * ctx2.width, 882604251 * ctx2.height, 2029958408);
						client.viewportRoots[-1373070299 * ctx2.boundsIndex] = true;
						Rasterizer2D.setClip(left, top, right, bottom);
						continue;
					} else if (1338 == ctx2.contentType * -1064789039) {
						// Types 1338 and 1339 hand the widget to their own renderer with its
						// position and layer, set the parent clip again and skip the normal type
						// drawing.
						ContentRenderer.drawContent(ctx2, drawX, drawY, layer, 1708267953);
						Rasterizer2D.setClip(left, top, right, bottom);
						continue;
					} else if (1339 == ctx2.contentType * -1064789039) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						SoundCache.drawSpriteAt(ctx2, drawX, drawY, layer, -1447783720);
						Rasterizer2D.setClip(left, top, right, bottom);
						continue;
					} else if (1400 == -1064789039 * ctx2.contentType) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						// Unlike the types above, 1400, 1401 and 1402 do not continue. After their
						// extra drawing they fall through to the normal drawing for the widget's
						// type.
						client.getWorldMap((byte) 0).draw(drawX, drawY, ctx2.width * 1832001725, 882604251 * ctx2.height, client.cycle * -1399173809);
					}
					if (ctx2.contentType * -1064789039 == 1401) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						client.getWorldMap((byte) 0).drawOverview(drawX, drawY, 1832001725 * ctx2.width, ctx2.height * 882604251, (short) 6700);
					}
					if (1402 == -1064789039 * ctx2.contentType) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						CameraState.sharedCodec.draw(drawX, -1399173809 * client.cycle, 1654814088);
					}
				}
				// Type 0 is a container. A blocked old-format container is skipped unless it is
				// WorldMapMasks.shared.
				if (0 == -1540152617 * ctx2.type) {
					if (phase >= 4) {
						throw new IllegalStateException();
					}
					if (!ctx2.isNewFormat) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						if (BufferPatcher.isBlocked(ctx2, -1358269638)) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							if (WorldMapMasks.shared != ctx2) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								continue;
							}
						}
					}
					if (!ctx2.isNewFormat) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						// Clamps scrollY into the range from 0 to scrollHeight minus height. The
						// upper bound is applied first, so content shorter than the widget ends at
						// 0. Example: scrollHeight 300, height 100 and scrollY 250 become 200.
						if (ctx2.scrollY * 163430389 > ctx2.scrollHeight * -319102043 - 882604251 * ctx2.height) {
							ctx2.scrollY = ctx2.scrollHeight * -1212303631 - ctx2.height * -882121841;
						}
						if (ctx2.scrollY * 163430389 < 0) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							ctx2.scrollY = 0;
						}
					}
					// Children are drawn in three ways with the narrowed clip and a base offset
					// moved by the scroll position. First, entries of this same array that name
					// this widget as parent; then the widget's own children array; then any
					// interface opened on this widget id, through InterfaceRenderer.drawInterface.
					renderWidgets(contexts, 1023837327 * ctx2.id, childLeft, childTop, childRight, childBottom,
							drawX - ctx2.scrollX * -2078533729, drawY - ctx2.scrollY * 163430389, layer, (byte) -44);
					if (null != ctx2.children) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						renderWidgets(ctx2.children, ctx2.id * 1023837327, childLeft, childTop, childRight, childBottom,
								drawX - ctx2.scrollX * -2078533729, drawY - ctx2.scrollY * 163430389, layer, (byte) -8);
					}
					InterfaceState parent = (InterfaceState) client.openInterfaces.get(ctx2.id * 1023837327);
					if (parent != null) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						InterfaceRenderer.drawInterface(545250955 * parent.id, childLeft, childTop, childRight, childBottom, drawX, drawY, layer, 824026775);
					}
					// Sets the parent clip again, because the nested passes left the raster
					// clipped to this container.
					Rasterizer2D.setClip(left, top, right, bottom);
					SineTable.syncClip();
				} else if (11 == ctx2.type * -1540152617) {
					if (phase >= 4) {
						client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
						return;
					}
					if (BufferPatcher.isBlocked(ctx2, -1358269638)) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						if (WorldMapMasks.shared != ctx2) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							continue;
						}
					}
					if (null != ctx2.children) {
						renderWidgets(ctx2.children, ctx2.id * 1023837327, childLeft, childTop, childRight, childBottom,
								drawX - -2078533729 * ctx2.scrollX, drawY - 163430389 * ctx2.scrollY, layer, (byte) -107);
					}
					Rasterizer2D.setClip(left, top, right, bottom);
					SineTable.syncClip();
				}
				// Unless everything is being redrawn, a widget in a layer that is not marked dirty
				// skips its own drawing when redrawTicks is 1 or less. Container children have
				// already been drawn above by then.
				if (!client.redrawAll) {
					if (phase >= 4) {
						throw new IllegalStateException();
					}
					if (!client.rootDirty[layer]) {
						if (phase >= 4) {
							client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
							return;
						}
						if (client.redrawTicks * -544956459 <= 1) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							continue;
						}
					}
				}
				if (ctx2.type * -1540152617 == 0) {
					if (phase >= 4) {
						client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
						return;
					}
					if (!ctx2.isNewFormat) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						// An old-format container whose content is taller than itself gets a
						// scrollbar drawn just past its right edge, sized from scrollY, height and
						// scrollHeight.
						if (ctx2.scrollHeight * -319102043 > ctx2.height * 882604251) {
							ScrollbarRenderer.draw(drawX + ctx2.width * 1832001725, drawY, 163430389 * ctx2.scrollY, 882604251 * ctx2.height,
									ctx2.scrollHeight * -319102043, 1417118672);
						}
					}
				}
				// Type 1 draws nothing of its own.
				if (-1540152617 * ctx2.type == 1) {
					if (phase >= 4) {
						throw new IllegalStateException();
					}
				} else if (2 == -1540152617 * ctx2.type) {
					if (phase >= 4) {
						throw new IllegalStateException();
					}
					int slotIdx = 0;
					for (int row = 0; row < -622646443 * ctx2.rawHeight; row++) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						for (int col = 0; col < 930045125 * ctx2.rawWidth; col++) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							// Example: paddingX 10 puts column 2 at drawX + 84. The first 20 slots
							// also add their own per-slot offsets.
							int slotX = drawX + (32 + 1603100581 * ctx2.paddingX) * col;
							int slotY = drawY + (32 + 1637251583 * ctx2.paddingY) * row;
							if (slotIdx < 20) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								slotX += ctx2.slotOffsetsX[slotIdx];
								slotY += ctx2.slotOffsetsY[slotIdx];
							}
							slot: {
								// itemIds holds the item id plus one, so 0 or less means an empty
								// slot and a stored 5 means item 4.
								if (ctx2.itemIds[slotIdx] > 0) {
									int itemId = ctx2.itemIds[slotIdx] - 1;
									// off-screen slots are only drawn while their item is being dragged
									if (slotX + 32 > left && slotX < right && slotY + 32 > top && slotY < bottom
											|| ctx2 == ItemDrag.container && client.draggedSlot * -2075416401 == slotIdx) {
										if (phase >= 4) {
											throw new IllegalStateException();
										}
										Frame sprite;
										// In selection mode 1, the selected slot of this widget
										// gets a sprite built with different values in the
										// positions that the single-item sprite branch fills from
										// outline and shadowColor. Every other slot uses the
										// default pair.
										if (client.selectionMode * -1639704995 == 1) {
											if (phase >= 4) {
												throw new IllegalStateException();
											}
											if (slotIdx == 978763523 * client.selectedItemSlot) {
												if (phase >= 4) {
													throw new IllegalStateException();
												}
												if (-1693192727 * client.selectedItemWidget == 1023837327 * ctx2.id) {
													if (phase >= 4) {
														client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
														return;
													}
													sprite = ItemIconLoader.getItemSprite(itemId, ctx2.itemQuantities[slotIdx], 2, 0, 2, false,
															(byte) 0);
												} else {
													sprite = ItemIconLoader.getItemSprite(itemId, ctx2.itemQuantities[slotIdx], 1, 3153952, 2,
															false, (byte) 0);
												}
											} else {
												sprite = ItemIconLoader.getItemSprite(itemId, ctx2.itemQuantities[slotIdx], 1, 3153952, 2, false,
														(byte) 0);
											}
										} else {
											sprite = ItemIconLoader.getItemSprite(itemId, ctx2.itemQuantities[slotIdx], 1, 3153952, 2, false,
													(byte) 0);
										}
										// When no sprite is ready yet, the widget is invalidated
										// so it is drawn again, and the slot stays empty for this
										// frame.
										if (null != sprite) {
											if (phase >= 4) {
												throw new IllegalStateException();
											}
											// The slot being dragged out of the drag container is
											// drawn half transparent and offset by the mouse's
											// movement since the drag started.
											if (ItemDrag.container == ctx2) {
												if (phase >= 4) {
													client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
													return;
												}
												if (client.draggedSlot * -2075416401 == slotIdx) {
													if (phase >= 4) {
														throw new IllegalStateException();
													}
													int dx = 1055725291 * MouseHandler.mouseX - 1800438489 * client.dragStartX;
													int dy = MouseHandler.mouseY * -467089053 - 778021723 * client.dragStartY;
													// Movement of under 5 pixels either way snaps to 0,
													// as does any movement during the first 5 drag
													// ticks. Example: dx 3 becomes 0 and dx 7 stays 7.
													if (dx < 5 && dx > -5) {
														dx = 0;
													}
													if (dy < 5 && dy > -5) {
														if (phase >= 4) {
															client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
															return;
														}
														dy = 0;
													}
													if (1731996675 * client.dragTicks < 5) {
														if (phase >= 4) {
															client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
															return;
														}
														dx = 0;
														dy = 0;
													}
													sprite.drawAlpha(slotX + dx, slotY + dy, 128);
													// scroll the parent container while dragging near its edges
													if (rootId != -1) {
														if (phase >= 4) {
															throw new IllegalStateException();
														}
														// The scrolling parent is the entry at the low 16
														// bits of rootId in this array.
														ScriptContext2 scroller = contexts[rootId & 0xffff];
														// When the dragged icon rises above the clip top and
														// the parent can scroll up, the shift is the
														// overshoot times elapsedCycles divided by 3. It is
														// capped by an elapsedCycles limit and by the
														// current scroll. Example: an overshoot of 30 with 2
														// elapsed cycles gives 20.
														if (slotY + dy < Rasterizer2D.clipTop && 163430389 * scroller.scrollY > 0) {
															if (phase >= 4) {
																client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
																return;
															}
															int shift = (Rasterizer2D.clipTop - slotY - dy) * (client.elapsedCycles
																	* -1594730517) / 3;
															if (shift > 1232564014 * client.elapsedCycles) {
																if (phase >= 4) {
																	throw new IllegalStateException();
																}
																shift = client.elapsedCycles * 1232564014;
															}
															if (shift > 163430389 * scroller.scrollY) {
																shift = scroller.scrollY * 163430389;
															}
															// dragStartY moves together with the scroll, so the
															// icon stays under the cursor while the list moves.
															// The parent is invalidated so it is drawn again.
															scroller.scrollY -= shift * -1676299171;
															client.dragStartY += 189828307 * shift;
															BufferPatcher.invalidate(scroller, (byte) 95);
														}
														// The same for the bottom edge: an icon below the
														// clip bottom scrolls the parent down by a shift
														// limited to the scroll range still left.
														if (slotY + dy + 32 > Rasterizer2D.clipBottom) {
															if (phase >= 4) {
																client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
																return;
															}
															if (scroller.scrollY * 163430389 < -319102043 * scroller.scrollHeight
																	- scroller.height * 882604251) {
																if (phase >= 4) {
																	throw new IllegalStateException();
																}
																int shift = client.elapsedCycles * -1594730517
																		* (slotY + dy + 32 - Rasterizer2D.clipBottom) / 3;
																if (shift > client.elapsedCycles * 1232564014) {
																	if (phase >= 4) {
																		throw new IllegalStateException();
																	}
																	shift = client.elapsedCycles * 1232564014;
																}
																if (shift > scroller.scrollHeight * -319102043 - 882604251 * scroller.height
																		- 163430389 * scroller.scrollY) {
																	if (phase >= 4) {
																		client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX,
																				baseY, nextLayer);
																		return;
																	}
																	shift = -319102043 * scroller.scrollHeight - 882604251 * scroller.height
																			- 163430389 * scroller.scrollY;
																}
																scroller.scrollY += shift * -1676299171;
																client.dragStartY -= shift * 189828307;
																BufferPatcher.invalidate(scroller, (byte) 38);
															}
														}
													}
													// The dragged slot is already drawn, so the normal
													// draw below is skipped.
													break slot;
												}
											}
											// In MusicPcmStream.cachedContext, the highlighted
											// slot is drawn half transparent and every other slot
											// is drawn normally.
											if (ctx2 == MusicPcmStream.cachedContext) {
												if (phase >= 4) {
													client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
													return;
												}
												if (slotIdx == client.highlightedSlot * -1814256945) {
													if (phase >= 4) {
														throw new IllegalStateException();
													}
													sprite.drawAlpha(slotX, slotY, 128);
												} else {
													sprite.draw(slotX, slotY);
												}
												break slot;
											}
										} else {
											BufferPatcher.invalidate(ctx2, (byte) 106);
											break slot;
										}
										sprite.draw(slotX, slotY);
									}
								} else if (ctx2.slotSprites != null) {
									if (phase >= 4) {
										client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
										return;
									}
									if (slotIdx < 20) {
										if (phase >= 4) {
											client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
											return;
										}
										Frame sprite = ctx2.getSlotSprite(slotIdx, -1594333003);
										if (sprite != null) {
											sprite.draw(slotX, slotY);
										} else if (ScriptContext2.redrawOnMissing) {
											if (phase >= 4) {
												throw new IllegalStateException();
											}
											BufferPatcher.invalidate(ctx2, (byte) 64);
										}
									}
								}
							}
							// The slot index moves on for every cell, filled or not, so it equals
							// row times columns plus column. Example: 4 columns, row 1, column 2
							// gives slot 6.
							slotIdx++;
						}
					}
				} else if (3 == ctx2.type * -1540152617) {
					if (phase >= 4) {
						throw new IllegalStateException();
					}
					int rgb;
					// Type 3 is a rectangle. An active widget uses activeColor and an inactive one
					// uses color. For WorldMapMasks.shared, a non-zero hover colour replaces the
					// chosen one.
					if (ActorState.isActive(ctx2, -900820164)) {
						if (phase >= 4) {
							client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
							return;
						}
						rgb = ctx2.activeColor * -437343193;
						if (WorldMapMasks.shared == ctx2) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							if (0 != 592749823 * ctx2.activeHoverColor) {
								if (phase >= 4) {
									client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
									return;
								}
								rgb = 592749823 * ctx2.activeHoverColor;
							}
						}
					} else {
						rgb = 1891121533 * ctx2.color;
						if (WorldMapMasks.shared == ctx2) {
							if (phase >= 4) {
								client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
								return;
							}
							if (ctx2.hoverColor * -441956647 != 0) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								rgb = -441956647 * ctx2.hoverColor;
							}
						}
					}
					if (ctx2.filled) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						// Fill mode 1 is a vertical gradient from color to activeColor. Mode 2
						// adds top and bottom opacity, each 255 minus the low byte of its
						// transparency. Any other mode fills solid, with opacity 256 minus the low
						// byte of alpha. Example: alpha 64 gives 192.
						switch (ctx2.fillMode.id * -1399928939) {
							case 1:
								Rasterizer2D.fillGradient(drawX, drawY, ctx2.width * 1832001725, ctx2.height * 882604251, 1891121533 * ctx2.color,
										ctx2.activeColor * -437343193);
								break;
							case 2:
								Rasterizer2D.fillGradientAlpha(drawX, drawY, 1832001725 * ctx2.width, ctx2.height * 882604251, ctx2.color * 1891121533,
										ctx2.activeColor * -437343193, 255 - (ctx2.transparency * 1450406977 & 0xff),
										255 - (-1316132639 * ctx2.transparencyBottom & 0xff));
								break;
							default:
								if (alpha == 0) {
									Rasterizer2D.fillRect(drawX, drawY, 1832001725 * ctx2.width, ctx2.height * 882604251, rgb);
								} else {
									Rasterizer2D.fillRectAlpha(drawX, drawY, 1832001725 * ctx2.width, ctx2.height * 882604251, rgb, 256 - (alpha & 0xff));
								}
						}
					} else if (alpha == 0) {
						if (phase >= 4) {
							client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
							return;
						}
						Rasterizer2D.drawRect(drawX, drawY, 1832001725 * ctx2.width, ctx2.height * 882604251, rgb);
					} else {
						Rasterizer2D.drawRectAlpha(drawX, drawY, ctx2.width * 1832001725, 882604251 * ctx2.height, rgb, 256 - (alpha & 0xff));
					}
				} else if (4 == -1540152617 * ctx2.type) {
					if (phase >= 4) {
						client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
						return;
					}
					ClippedBitmapFont font = ctx2.getFont(1347355979);
					if (null == font) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						if (ScriptContext2.redrawOnMissing) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							BufferPatcher.invalidate(ctx2, (byte) 103);
						}
					} else {
						String text = ctx2.text;
						int rgb;
						if (ActorState.isActive(ctx2, -1136714874)) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							rgb = -437343193 * ctx2.activeColor;
							if (ctx2 == WorldMapMasks.shared && 0 != 592749823 * ctx2.activeHoverColor) {
								if (phase >= 4) {
									client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
									return;
								}
								rgb = 592749823 * ctx2.activeHoverColor;
							}
							// A non-empty activeText replaces the normal text while the widget is
							// active. An empty one keeps it.
							if (ctx2.activeText.length() > 0) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								text = ctx2.activeText;
							}
						} else {
							rgb = 1891121533 * ctx2.color;
							if (WorldMapMasks.shared == ctx2) {
								if (phase >= 4) {
									client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
									return;
								}
								if (0 != ctx2.hoverColor * -441956647) {
									if (phase >= 4) {
										throw new IllegalStateException();
									}
									rgb = ctx2.hoverColor * -441956647;
								}
							}
						}
						nameSuffix: {
							if (ctx2.isNewFormat) {
								if (phase >= 4) {
									client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
									return;
								}
								// A new-format text widget with an item id shows the item name, or
								// PrefixStrings.nullName when the name is null. It may add a
								// quantity suffix.
								if (-1 != ctx2.itemId * 1983678461) {
									if (phase >= 4) {
										throw new IllegalStateException();
									}
									ItemDefinition def = BufferSource.getItemDefinition(ctx2.itemId * 1983678461, -664337463);
									text = def.name;
									if (null == text) {
										if (phase >= 4) {
											throw new IllegalStateException();
										}
										text = PrefixStrings.nullName;
									}
									// a single unstackable item gets no quantity suffix
									if (1 != def.stackable * -1304719979) {
										if (phase >= 4) {
											client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
											return;
										}
										// Only a non-stackable item with quantity 1 skips the
										// suffix, so a stackable item shows its quantity even at
										// 1. A quantity of -1 never gets a suffix.
										if (1 == ctx2.itemQuantity * 390571909) {
											break nameSuffix;
										}
										if (phase >= 4) {
											client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
											return;
										}
									}
									if (-1 != 390571909 * ctx2.itemQuantity) {
										text = ColorTags.colorTag(16748608, (byte) 101) + text + Separators.colorEnd + " " + 'x'
												+ ErrorReporter2.formatQuantity(ctx2.itemQuantity * 390571909, -1334048221);
									}
								}
							}
						}
						// While this widget is client.waitingWidget, its text and colour are
						// replaced by the waiting text and the plain colour, overriding active and
						// hover choices.
						if (client.waitingWidget == ctx2) {
							if (phase >= 4) {
								client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
								return;
							}
							text = PrefixStrings.waitingText;
							rgb = 1891121533 * ctx2.color;
						}
						if (!ctx2.isNewFormat) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							text = WidgetText.format(text, ctx2, 1993394092);
						}
						// Drawn inside the widget box with its alignments and line height. The
						// shadow argument is 0 for shadowed text and -1 otherwise.
						font.drawInBox(text, drawX, drawY, ctx2.width * 1832001725, 882604251 * ctx2.height, rgb, ctx2.textShadowed ? 0 : -1,
								1127336945 * ctx2.textXAlignment, 2127389397 * ctx2.textYAlignment, 428775753 * ctx2.textLineHeight);
					}
				} else if (-1540152617 * ctx2.type == 5) {
					// Type 5 is a sprite. Old format picks the active or normal sprite and draws
					// it unscaled at the widget origin.
					if (!ctx2.isNewFormat) {
						if (phase >= 4) {
							client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
							return;
						}
						Frame sprite = ctx2.getSprite(ActorState.isActive(ctx2, -891183109), 1816388084);
						if (sprite != null) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							sprite.draw(drawX, drawY);
						} else {
							if (ScriptContext2.redrawOnMissing) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								BufferPatcher.invalidate(ctx2, (byte) 83);
							}
						}
					} else {
						Frame sprite;
						// New format uses the item icon built from the widget's item fields when
						// an item id is set, and its normal sprite otherwise.
						if (ctx2.itemId * 1983678461 != -1) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							sprite = ItemIconLoader.getItemSprite(1983678461 * ctx2.itemId, ctx2.itemQuantity * 390571909,
									ctx2.outline * -1300355189, -1319117017 * ctx2.shadowColor, ctx2.itemQuantityMode * 459312063, false, (byte) 0);
						} else {
							sprite = ctx2.getSprite(false, 1925408286);
						}
						if (null != sprite) {
							if (phase >= 4) {
								client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
								return;
							}
							int sw = sprite.width;
							int sh = sprite.height;
							if (ctx2.spriteTiling) {
								// Tiling narrows the clip to the widget and repeats the sprite
								// over enough cells to cover it, rounding up. Example: width 100
								// with a 32 pixel sprite gives (100 + 31) / 32 = 4 columns. The
								// parent clip is set again afterwards.
								Rasterizer2D.narrowClip(drawX, drawY, drawX + 1832001725 * ctx2.width, drawY + 882604251 * ctx2.height);
								int cols = (ctx2.width * 1832001725 + (sw - 1)) / sw;
								int rows = (sh - 1 + 882604251 * ctx2.height) / sh;
								for (int col = 0; col < cols; col++) {
									if (phase >= 4) {
										client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
										return;
									}
									for (int row = 0; row < rows; row++) {
										if (phase >= 4) {
											throw new IllegalStateException();
										}
										if (416928349 * ctx2.spriteAngle != 0) {
											if (phase >= 4) {
												throw new IllegalStateException();
											}
											sprite.drawRotated(col * sw + drawX + sw / 2, drawY + row * sh + sh / 2, ctx2.spriteAngle * 416928349,
													4096);
										} else if (alpha != 0) {
											if (phase >= 4) {
												throw new IllegalStateException();
											}
											sprite.drawAlpha(sw * col + drawX, drawY + sh * row, 256 - (alpha & 0xff));
										} else {
											sprite.draw(drawX + sw * col, row * sh + drawY);
										}
									}
								}
								Rasterizer2D.setClip(left, top, right, bottom);
							} else {
								// Without tiling, the zoom passed to drawRotated is derived from
								// the widget width divided by the sprite width. A rotated sprite
								// is drawn about the widget centre, and an unrotated one is drawn
								// alpha-scaled, exact, or scaled to the widget size.
								int zoom = 571199488 * ctx2.width / sw;
								if (416928349 * ctx2.spriteAngle != 0) {
									if (phase >= 4) {
										throw new IllegalStateException();
									}
									sprite.drawRotated(1832001725 * ctx2.width / 2 + drawX, ctx2.height * 882604251 / 2 + drawY, ctx2.spriteAngle * 416928349,
											zoom);
								} else if (0 != alpha) {
									if (phase >= 4) {
										throw new IllegalStateException();
									}
									sprite.drawScaledAlpha(drawX, drawY, ctx2.width * 1832001725, ctx2.height * 882604251, 256 - (alpha & 0xff));
								} else {
									if (sw == ctx2.width * 1832001725) {
										if (phase >= 4) {
											throw new IllegalStateException();
										}
										if (882604251 * ctx2.height == sh) {
											sprite.draw(drawX, drawY);
										} else {
											if (phase >= 4) {
												client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
												return;
											}
											sprite.drawScaled(drawX, drawY, ctx2.width * 1832001725, ctx2.height * 882604251);
										}
									} else {
										sprite.drawScaled(drawX, drawY, ctx2.width * 1832001725, ctx2.height * 882604251);
									}
								}
							}
						} else {
							if (ScriptContext2.redrawOnMissing) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								BufferPatcher.invalidate(ctx2, (byte) 45);
							}
						}
					}
				} else if (ctx2.type * -1540152617 == 6) {
					// Type 6 is a 3D model. The active state selects activeAnimation over
					// animation as the sequence to apply.
					boolean rotatField = ActorState.isActive(ctx2, -1219062362);
					int seq = -1;
					if (rotatField) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						seq = ctx2.activeAnimation * -1094018507;
					} else {
						seq = ctx2.animation * 167495965;
					}
					Model model = null;
					int z = 0;
					if (ctx2.itemId * 1983678461 != -1) {
						ItemDefinition def = BufferSource.getItemDefinition(ctx2.itemId * 1983678461, -664337463);
						if (null != def) {
							if (phase >= 4) {
								client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
								return;
							}
							// An item model is built for the widget's quantity. Half its height,
							// after calculateBounds, becomes z, which is added to the vertical
							// offset of new-format draws. If no model is ready, the widget is
							// invalidated.
							model = def.forQuantity(ctx2.itemQuantity * 390571909, -542069787).getModel(1, -1531762399);
							if (model != null) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								model.calculateBounds();
								z = 501367541 * model.height / 2;
							} else {
								BufferPatcher.invalidate(ctx2, (byte) 76);
							}
						}
					} else if (-824466597 * ctx2.modelType == 5) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						// Model type 5 shows a player. modelId 0 builds from client.appearance,
						// and any other id uses a child model of the local player.
						if (0 == -1902209067 * ctx2.modelId) {
							model = client.appearance.buildModel(null, -1, null, -1, 1815127134);
						} else {
							model = RegionData.localPlayer.createChild(-1279733976);
						}
					} else {
						BufferSource defs = null;
						ValueStore state = null;
						if (6 == -824466597 * ctx2.modelType) {
							if (phase >= 4) {
								client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
								return;
							}
							// Model type 6 takes definition and state from client.npcs[modelId],
							// but only for an index inside the array with a non-null entry.
							// Otherwise both stay null.
							int idx = -1902209067 * ctx2.modelId;
							if (idx >= 0) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								if (idx < client.npcs.length) {
									if (phase >= 4) {
										throw new IllegalStateException();
									}
									SpriteCache ent = client.npcs[idx];
									if (ent != null) {
										if (phase >= 4) {
											throw new IllegalStateException();
										}
										defs = ent.definition;
										state = ent.getState(894608808);
									}
								}
							}
						}
						AnimationSequence seqObj = null;
						int frame = -1;
						if (seq != -1) {
							if (phase >= 4) {
								client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
								return;
							}
							seqObj = BoundingBox.getSequence(seq, 1871285779);
							frame = ctx2.frame * -606599493;
						}
						model = ctx2.getModel(seqObj, frame, rotatField, RegionData.localPlayer.appearance, defs, state, -1671121568);
						if (null == model) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							if (ScriptContext2.redrawOnMissing) {
								BufferPatcher.invalidate(ctx2, (byte) 112);
							}
						}
					}
					// Centres 3D drawing on the widget. The model offsets are the sine and cosine
					// of rotationX times zoom, shifted down 16 bits. Example: a table value of
					// 32768 with zoom 800 gives 400.
					SineTable.setCenter(drawX + 1832001725 * ctx2.width / 2, drawY + 882604251 * ctx2.height / 2);
					int xOff = SmallTrigTable.sinTable[ctx2.modelRotationX * 413961515] * (ctx2.modelZoom * -1310127279) >> 16;
					int zOff = SmallTrigTable.cosTable[413961515 * ctx2.modelRotationX] * (-1310127279 * ctx2.modelZoom) >> 16;
					if (model != null) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						// Old format renders with only Y and X rotation and the zoom offsets. New
						// format also applies Z rotation and the widget offsets, drawing
						// orthographically when modelOrthographic is set.
						if (!ctx2.isNewFormat) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							model.render(0, -1558449129 * ctx2.modelRotationY, 0, 413961515 * ctx2.modelRotationX, 0, xOff, zOff);
						} else {
							model.calculateBounds();
							if (ctx2.modelOrthographic) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								model.drawOrthographic(0, -1558449129 * ctx2.modelRotationY, ctx2.modelRotationZ * -2125848423, ctx2.modelRotationX * 413961515,
										1865914977 * ctx2.modelOffsetX, z + xOff + ctx2.modelOffsetY * -538253409,
										zOff + ctx2.modelOffsetY * -538253409, ctx2.modelZoom * -1310127279);
							} else {
								model.render(0, ctx2.modelRotationY * -1558449129, ctx2.modelRotationZ * -2125848423, ctx2.modelRotationX * 413961515,
										1865914977 * ctx2.modelOffsetX, z + xOff + ctx2.modelOffsetY * -538253409, zOff + -538253409 * ctx2.modelOffsetY);
							}
						}
					}
					// Paired with the setCenter call above, and reached whether or not a model was
					// drawn.
					SineTable.resetCenter();
				} else {
					// Type 7 lists grid items as text, with cells 115 by 12 pixels plus padding.
					// Example: paddingX 5 puts column 1 at drawX + 120.
					if (-1540152617 * ctx2.type == 7) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						ClippedBitmapFont font = ctx2.getFont(1006599770);
						if (font == null) {
							if (ScriptContext2.redrawOnMissing) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								BufferPatcher.invalidate(ctx2, (byte) 102);
							}
							continue;
						}
						int slotIdx = 0;
						for (int row = 0; row < ctx2.rawHeight * -622646443; row++) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							for (int col = 0; col < ctx2.rawWidth * 930045125; col++) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								if (ctx2.itemIds[slotIdx] > 0) {
									if (phase >= 4) {
										throw new IllegalStateException();
									}
									ItemDefinition idef = BufferSource.getItemDefinition(ctx2.itemIds[slotIdx] - 1, -664337463);
									String itemText;
									// The quantity suffix appears for stackable items, or for any
									// quantity other than 1. Otherwise only the item name is
									// shown.
									if (idef.stackable * -1304719979 == 1 || ctx2.itemQuantities[slotIdx] != 1) {
										itemText = ColorTags.colorTag(16748608, (byte) 115) + idef.name + Separators.colorEnd + " " + 'x'
												+ ErrorReporter2.formatQuantity(ctx2.itemQuantities[slotIdx], -1334048221);
									} else {
										itemText = ColorTags.colorTag(16748608, (byte) 61) + idef.name + Separators.colorEnd;
									}
									int textX = drawX + (115 + ctx2.paddingX * 1603100581) * col;
									int textY = drawY + (12 + ctx2.paddingY * 1637251583) * row;
									// Alignment 0 draws left at the cell, 1 centres on the cell
									// plus half the widget width, and any other value right-aligns
									// at the cell plus width minus 1.
									if (ctx2.textXAlignment * 1127336945 == 0) {
										font.drawLeft(itemText, textX, textY, 1891121533 * ctx2.color, ctx2.textShadowed ? 0 : -1);
									} else if (1 == ctx2.textXAlignment * 1127336945) {
										font.drawCentered(itemText, textX + ctx2.width * 1832001725 / 2, textY, 1891121533 * ctx2.color,
												ctx2.textShadowed ? 0 : -1);
									} else {
										font.drawRight(itemText, textX + 1832001725 * ctx2.width - 1, textY, ctx2.color * 1891121533,
												ctx2.textShadowed ? 0 : -1);
									}
								}
								slotIdx++;
							}
						}
					}
					// Type 8 shows a tooltip only for the focused widget, and only on the tick
					// when tooltipTimer equals tooltipDelay.
					if (8 == -1540152617 * ctx2.type && ctx2 == FocusTracker.focused) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						if (-808600101 * client.tooltipTimer == 165156689 * client.tooltipDelay) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							int tooltipW = 0;
							int tooltipH = 0;
							ClippedBitmapFont font = Fonts.defaultFont;
							String combined = WidgetText.format(ctx2.text, ctx2, 1353163423);
							// measure every line break separated segment
							while (combined.length() > 0) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								int sep = combined.indexOf(Separators.lineBreak);
								String segment;
								if (sep != -1) {
									if (phase >= 4) {
										throw new IllegalStateException();
									}
									segment = combined.substring(0, sep);
									// After each separator the scan skips four characters, so this
									// relies on Separators.lineBreak being four characters long.
									// The drawing loop below makes the same skip.
									combined = combined.substring(sep + 4);
								} else {
									segment = combined;
									combined = "";
								}
								int segW = font.textWidth(segment);
								if (segW > tooltipW) {
									if (phase >= 4) {
										throw new IllegalStateException();
									}
									tooltipW = segW;
								}
								tooltipH += font.height + 1;
							}
							// The box is the widest line plus 6 by the total line height plus 7.
							// Example: two lines with the widest at 50 and a font height of 12
							// give 56 by 33.
							tooltipW += 6;
							tooltipH += 7;
							// The box is placed under the widget and right-aligned 5 pixels inside
							// it. It is kept at least 5 pixels from the widget's left edge and
							// then pulled back inside the parent's right and bottom edges.
							int tooltipX = drawX + ctx2.width * 1832001725 - 5 - tooltipW;
							int tooltipY = ctx2.height * 882604251 + drawY + 5;
							if (tooltipX < drawX + 5) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								tooltipX = 5 + drawX;
							}
							if (tooltipX + tooltipW > right) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								tooltipX = right - tooltipW;
							}
							if (tooltipY + tooltipH > bottom) {
								tooltipY = bottom - tooltipH;
							}
							Rasterizer2D.fillRect(tooltipX, tooltipY, tooltipW, tooltipH, 16777120);
							Rasterizer2D.drawRect(tooltipX, tooltipY, tooltipW, tooltipH, 0);
							// The text is formatted again because the measuring loop used up the
							// previous string. The first baseline sits one font height plus 2
							// below the box top.
							combined = ctx2.text;
							int lineY = tooltipY + font.height + 2;
							combined = WidgetText.format(combined, ctx2, 1192615597);
							while (combined.length() > 0) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								int sep = combined.indexOf(Separators.lineBreak);
								String segment;
								if (sep != -1) {
									segment = combined.substring(0, sep);
									combined = combined.substring(4 + sep);
								} else {
									segment = combined;
									combined = "";
								}
								font.drawLeft(segment, 3 + tooltipX, lineY, 0, -1);
								lineY += font.height + 1;
							}
						}
					}
					if (9 == ctx2.type * -1540152617) {
						if (phase >= 4) {
							throw new IllegalStateException();
						}
						int xEnd;
						int yEnd;
						int xStart;
						int yStart;
						// Type 9 is a line across the widget box. Mirrored lines run from
						// bottom-left to top-right. A thickness of 1 uses drawLine, and anything
						// else goes through Buddy.drawQuad.
						if (ctx2.lineMirrored) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							xStart = drawX;
							yStart = drawY + 882604251 * ctx2.height;
							xEnd = 1832001725 * ctx2.width + drawX;
							yEnd = drawY;
						} else {
							xStart = drawX;
							yStart = drawY;
							xEnd = ctx2.width * 1832001725 + drawX;
							yEnd = 882604251 * ctx2.height + drawY;
						}
						if (ctx2.lineWidth * 1717395815 == 1) {
							if (phase >= 4) {
								client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
								return;
							}
							Rasterizer2D.drawLine(xStart, yStart, xEnd, yEnd, 1891121533 * ctx2.color);
						} else {
							Buddy.drawQuad(xStart, yStart, xEnd, yEnd, ctx2.color * 1891121533, ctx2.lineWidth * 1717395815, -1992575835);
						}
					} else if (12 == -1540152617 * ctx2.type) {
						if (phase >= 4) {
							client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
							return;
						}
						// Type 12 is an input field. It draws only when the widget has an input
						// field and a search box, the field reports dirty and a font is available.
						InputField txt = ctx2.getInputField(1856798523);
						ItemSearch box = ctx2.getItemSearch((byte) 65);
						if (txt != null) {
							if (phase >= 4) {
								throw new IllegalStateException();
							}
							if (null != box) {
								if (phase >= 4) {
									throw new IllegalStateException();
								}
								if (txt.isDirty(-555561187)) {
									if (phase >= 4) {
										throw new IllegalStateException();
									}
									ClippedBitmapFont inputFont = ctx2.getFont(1792164102);
									if (inputFont != null) {
										if (phase >= 4) {
											throw new IllegalStateException();
										}
										client.textInputRenderer.initBounds(drawX, drawY, 1832001725 * ctx2.width, ctx2.height * 882604251, txt.getScrollX(-1887741730),
												txt.getScrollY(1255754672), 0, 0, txt.getCursor(1904955935), txt.getAnchorD((byte) -80), txt.isCaretVisibleNow((short) 241),
												1188082077);
										int drawColor = ctx2.textShadowed ? -1319117017 * ctx2.shadowColor : -1;
										// an unfocused empty field shows its placeholder
										if (!txt.isEditing(1612270817)) {
											if (phase >= 4) {
												client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
												return;
											}
											if (txt.getTextStore(-174585091).isEmptyChecked(2107005785)) {
												if (phase >= 4) {
													throw new IllegalStateException();
												}
												client.textInputRenderer.setColors(-10528687 * box.pageCount, drawColor, box.pageIndex * 1940747343, box.pageSize * 1875649367,
														-2046878836);
												client.textInputRenderer.drawChecked(txt.getBackupText(), inputFont, (byte) 28);
											} else {
												client.textInputRenderer.setColors(1891121533 * ctx2.color, drawColor, box.pageIndex * 1940747343, box.pageSize * 1875649367,
														-990498874);
												client.textInputRenderer.drawChecked(txt.getTextStore(-174585091), inputFont, (byte) -5);
											}
										} else {
											client.textInputRenderer.setColors(1891121533 * ctx2.color, drawColor, box.pageIndex * 1940747343, box.pageSize * 1875649367,
													-990498874);
											client.textInputRenderer.drawChecked(txt.getTextStore(-174585091), inputFont, (byte) -5);
										}
										Rasterizer2D.setClip(left, top, right, bottom);
									}
								}
							}
						}
					}
				}
			}
			// The post hook runs once after every entry is handled. A wrapped exception leaves it
			// uncalled.
			client.postRenderWidgetLayer(contexts, rootId, left, top, right, bottom, baseX, baseY, nextLayer);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ay.kv(" + ')');
		}
	}

	/**
	 * Clears SharedCaches.cache and ignores its argument.
	 */
	public static void clearState(short s) {
		try {
			SharedCaches.cache.clear();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ay.j(" + ')');
		}
	}

	/**
	 * Finds the GroupType with this id among all values. An unknown id falls back to TYPE_0 when
	 * idx is -1802972375 and throws IllegalStateException for any other idx.
	 */
	static GroupType loadDefinition(int id, int idx) {
		try {
			GroupType scriptVarType = (GroupType) EnumLookup.findById(GroupType.allValues(), id, -79344875);
			if (scriptVarType == null) {
				if (idx != -1802972375) {
					throw new IllegalStateException();
				}
				scriptVarType = GroupType.TYPE_0;
			}
			return scriptVarType;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ay.x(" + ')');
		}
	}

	/**
	 * Stores both arguments multiplied by fixed constants. evaluate multiplies them again by other
	 * constants before using them.
	 */
	ConditionEvaluator(int type, int value) {
		conditionType = -2035778981 * type;
		conditionValue = 1263316369 * value;
	}

	static final int TARGET_FPS = 30;

	static SecureRandom secureRandom;

	static int frameTicks;

	/**
	 * Builds a menu entry label: the action, then PrefixStrings.nameSeparator and the target when
	 * the target is non-empty. A negative index gives an empty string, or an exception when guard
	 * is at or below 1184115684. An index past the arrays fails and is wrapped.
	 */
	static String getDisplayName(int index, int guard) {
		try {
			if (index < 0) {
				if (guard <= 1184115684) {
					throw new IllegalStateException();
				}
				return "";
			}
			if (client.menuTargets[index].length() > 0) {
				return client.menuActions[index] + PrefixStrings.nameSeparator + client.menuTargets[index];
			}
			return client.menuActions[index];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ay.km(" + ')');
		}
	}
}
