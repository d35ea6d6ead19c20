/*
 * Holds an entry type that reads one int (plus an optional trailing value) from a Buffer and
 * writes it back through a ConfigType writer, together with three static routines that share
 * client-wide state. updateEntities walks an array of ScriptContext2 entities, narrows a clip
 * rectangle per entity, tests the MouseInput pointer against it, and queues PendingAction objects
 * on client lists, recursing into container entities. runScriptOp handles script opcodes 5000 to
 * 5031 by popping arguments from, and pushing results onto, the ScriptRuntime stacks, in some
 * cases building and queuing an outgoing packet. parseAlignment maps a text word to an alignment
 * code.
 */
package unnamed;

/**
 * ActionEntry subclass whose four read methods fill stateVersion and whose five apply methods
 * write it out, so a read must happen before any apply for the written value to reflect buffer
 * data.
 */
public class StateSyncHandler extends ActionEntry {

	/**
	 * Holds the int taken from the buffer, stored already multiplied by a constant; every apply
	 * method multiplies it by a second constant before handing it to the writer.
	 */
	int stateVersion = 976413557;

	/**
	 * Set once by the constructor to the EffectList the entry was created for; the shown methods
	 * only assign it.
	 */
	final EffectList outer;

	static final int RECORD_SEED = 19136995;

	public static final int DEFAULT_SPACING = 21;

	public static final int PRIORITY_LEVEL = 51;


	static IntGrid[] gridCache;

	@Override
	void readBody(Buffer buffer) {
		// The int read here is scaled before storing; apply methods rely on this stored form
		// rather than the raw buffer value.
		stateVersion = buffer.readInt((byte) 23) * -976413557;
		// The first unsigned byte is read only to advance the stream; its value is not kept.
		buffer.readUnsignedByte((byte) -22);
		// Marker byte: 255 means no trailing value; anything else leads to the offset change and
		// skipValue below.
		if (buffer.readUnsignedByte((byte) -53) != 255) {
			// The offset change must happen before skipValue so that skipValue starts from the
			// position this method expects; removing it would desynchronise every later read from
			// the same buffer.
			buffer.offset -= -1353154639;
			buffer.skipValue((byte) 30);
		}
	}

	@Override
	void readSimple(Buffer buffer) {
		stateVersion = buffer.readInt((byte) -71) * -976413557;
		buffer.readUnsignedByte((byte) -87);
		if (buffer.readUnsignedByte((byte) -6) != 255) {
			buffer.offset -= -1353154639;
			buffer.skipValue((byte) -56);
		}
	}

	@Override
	void readAlt(Buffer buffer) {
		stateVersion = buffer.readInt((byte) -31) * -976413557;
		buffer.readUnsignedByte((byte) -97);
		if (buffer.readUnsignedByte((byte) -55) != 255) {
			buffer.offset -= -1353154639;
			buffer.skipValue((byte) -6);
		}
	}

	@Override
	void readFrom(Buffer buffer, int seed) {
		try {
			stateVersion = buffer.readInt((byte) 53) * -976413557;
			buffer.readUnsignedByte((byte) -14);
			if (buffer.readUnsignedByte((byte) -2) != 255) {
				buffer.offset -= -1353154639;
				buffer.skipValue((byte) -101);
			}
		} catch (RuntimeException exception) {
			// The tag string identifies this method in the wrapped exception; the original
			// exception is passed along as the first argument.
			throw ExceptionWrapper.wrap(exception, "eb.h(" + ')');
		}
	}

	@Override
	void applyQuick(ConfigType writer) {
		writer.writeField(stateVersion * -604673245, 1001532508);
	}

	@Override
	void applyFull(ConfigType writer) {
		writer.writeField(-604673245 * stateVersion, 1512476812);
	}

	@Override
	void apply(ConfigType writer, int priority) {
		try {
			writer.writeField(-604673245 * stateVersion, 1798196264);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "eb.e(" + ')');
		}
	}

	@Override
	void applyTick(ConfigType writer) {
		writer.writeField(-604673245 * stateVersion, 1329810983);
	}

	@Override
	void applyDone(ConfigType writer) {
		writer.writeField(stateVersion * -604673245, 1424375222);
	}

	/**
	 * Stores the owning list; stateVersion keeps its initial value until a read method runs.
	 */
	StateSyncHandler(EffectList list) {
		super();
		outer = list;
	}

	/**
	 * Processes one level of entities: only entries whose scaled parentId equals pageIndex are
	 * handled. left, top, right and bottom form the parent's clip rectangle, and originX/originY
	 * the parent's screen offset. Each entity narrows the clip, checks the pointer, queues
	 * PendingActions on client lists, and container entities (type 0) recurse with their own clip
	 * and scroll-adjusted origin. Every guard on check stops the call when check is at or above
	 * -1268032529; the two recursive calls pass -1277989763 and -1650979461, both below that
	 * threshold, so those guards never fire on the recursive paths.
	 */
	static final void updateEntities(ScriptContext2[] entities, int pageIndex, int left, int top, int right, int bottom, int originX, int originY, int check) {
		try {
			// Iterates by index because the link handling further down looks up siblings by index
			// in this same array.
			for (int index = 0; index < entities.length; index++) {
				if (check >= -1268032529)
					return;
				ScriptContext2 entity = entities[index];
				// Null slots do nothing and the loop moves to the next index once the guard
				// passes.
				if (entity == null) {
					if (check >= -1268032529)
						throw new IllegalStateException();
				} else if (pageIndex != entity.parentId * 8537723) {
					if (check >= -1268032529)
						return;
				} else {
					// An entity that is not inactive but has zero flags is skipped, unless it is
					// client.selectedEntity; the selected entity keeps being processed so its drag
					// or selection state is maintained.
					if (!entity.isInactive((byte) -74) && WidgetHelper.getFlags(entity, (byte) 123) == 0) {
						if (check >= -1268032529)
							throw new IllegalStateException();
						if (client.selectedEntity != entity) {
							if (check >= -1268032529)
								throw new IllegalStateException();
							continue;
						}
					}
					// New-format entities blocked by BufferPatcher.isBlocked are skipped entirely,
					// including their children.
					if (entity.isNewFormat) {
						if (check >= -1268032529)
							throw new IllegalStateException();
						if (BufferPatcher.isBlocked(entity, -1358269638))
							continue;
					} else if (-1540152617 * entity.type == 0) {
						if (check >= -1268032529)
							throw new IllegalStateException();
						if (entity != WorldMapMasks.shared) {
							if (check >= -1268032529)
								return;
							if (BufferPatcher.isBlocked(entity, -1358269638)) {
								if (check >= -1268032529)
									throw new IllegalStateException();
								continue;
							}
						}
					}
					// Type 11 entities holding LoadingDialog.ACTION may refresh themselves and
					// their children, and queue their onSpawn handler as a new PendingAction.
					if (-1540152617 * entity.type == 11) {
						if (entity.hasAction(LoadingDialog.ACTION, (byte) 71)) {
							if (entity.isClosable(-688445848)) {
								EntityRefresher.refreshEntity(entity, (byte) 79);
								BufferPatcher.revalidateChildren(entity.children, entity, true, 2112137424);
							}
							if (null != entity.onSpawn) {
								if (check >= -1268032529)
									throw new IllegalStateException();
								PendingAction action = new PendingAction();
								action.entity = entity;
								action.handler = entity.onSpawn;
								client.pendingActions.add(action);
							}
						}
					} else if (-1540152617 * entity.type == 12) {
						if (check >= -1268032529)
							return;
						if (entity.isTimed(1849924136)) {
							if (check >= -1268032529)
								return;
							EntityRefresher.refreshEntity(entity, (byte) 58);
						}
					}
					// Absolute position is the parent origin plus the entity's relative offset;
					// for children of a scrolled container the origin has already had the scroll
					// subtracted.
					int entityX = originX + 2086303241 * entity.relativeX;
					int entityY = originY + entity.relativeY * 1365086685;
					int clipLeft;
					int clipTop;
					int clipRight;
					int clipBottom;
					// Type 2 entities inherit the parent clip unchanged, so their own width and
					// height do not limit hit tests.
					if (2 == entity.type * -1540152617) {
						if (check >= -1268032529)
							return;
						clipLeft = left;
						clipTop = top;
						clipRight = right;
						clipBottom = bottom;
					} else if (-1540152617 * entity.type == 9) {
						if (check >= -1268032529)
							throw new IllegalStateException();
						int startX = entityX;
						int startY = entityY;
						int endX = entityX + 1832001725 * entity.width;
						int endY = entityY + 882604251 * entity.height;
						if (endX < startX) {
							int swap = startX;
							startX = endX;
							endX = swap;
						}
						if (endY < startY) {
							if (check >= -1268032529)
								return;
							int swap = startY;
							startY = endY;
							endY = swap;
						}
						// The increments make both end coordinates inclusive before intersecting
						// with the parent clip.
						endX++;
						endY++;
						// The four tests below intersect the normalised box with the parent clip:
						// the larger of the two left/top edges and the smaller of the two
						// right/bottom edges.
						if (startX > left) {
							if (check >= -1268032529)
								throw new IllegalStateException();
							clipLeft = startX;
						} else
							clipLeft = left;
						if (startY > top) {
							if (check >= -1268032529)
								throw new IllegalStateException();
							clipTop = startY;
						} else
							clipTop = top;
						if (endX < right) {
							if (check >= -1268032529)
								throw new IllegalStateException();
							clipRight = endX;
						} else
							clipRight = right;
						if (endY < bottom) {
							if (check >= -1268032529)
								return;
							clipBottom = endY;
						} else
							clipBottom = bottom;
					} else {
						// Other types clip to the rectangle from the position to position plus
						// size, intersected with the parent clip. With parent 0..100 and an entity
						// at x 30 of width 50, clipLeft is 30 and clipRight 80; a width of 90
						// would give clipRight 100.
						int endX = entityX + entity.width * 1832001725;
						int endY = entityY + entity.height * 882604251;
						if (entityX > left) {
							if (check >= -1268032529)
								throw new IllegalStateException();
							clipLeft = entityX;
						} else
							clipLeft = left;
						clipTop = entityY > top ? entityY : top;
						if (endX < right) {
							if (check >= -1268032529)
								throw new IllegalStateException();
							clipRight = endX;
						} else
							clipRight = right;
						if (endY < bottom) {
							if (check >= -1268032529)
								throw new IllegalStateException();
							clipBottom = endY;
						} else
							clipBottom = bottom;
					}
					// For the current hoverEntity, its absolute position is stored on client,
					// scaled, and hoverPending is set so the position is known for the rest of the
					// pass.
					if (entity == client.hoverEntity) {
						if (check >= -1268032529)
							throw new IllegalStateException();
						client.hoverPending = true;
						client.hoverX = entityX * -1330564205;
						client.hoverY = entityY * 268888355;
					}
					// interactable decides whether keyboard actions are processed. It stays false
					// unless hasActionOverride is set; actionMode 0 then always allows it, 2
					// compares ownerKey with the entity id shifted right by 16, and 3 compares it
					// with the whole id.
					boolean interactable = false;
					if (entity.hasActionOverride) {
						if (check >= -1268032529)
							throw new IllegalStateException();
						switch (341482921 * client.actionMode) {
							case 0:
								interactable = true;
								break;
							case 2:
								// The multiplication binds before the shift, so the shift applies
								// to the scaled id.
								if (client.ownerKey * 905492675 == entity.id * 1023837327 >>> 16) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									interactable = true;
								}
								break;
							case 3:
								if (client.ownerKey * 905492675 == entity.id * 1023837327) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									interactable = true;
								}
								break;
							default:
								break;
						}
					}
					// When not interactable, a new-format entity whose clip is empty is skipped.
					// For example clipLeft 80 with clipRight 80 skips it, because no pointer
					// position can fall inside.
					if (!interactable) {
						if (check >= -1268032529)
							throw new IllegalStateException();
						if (entity.isNewFormat) {
							if (check >= -1268032529)
								return;
							if (clipLeft >= clipRight)
								continue;
							if (check >= -1268032529)
								throw new IllegalStateException();
							if (clipTop >= clipBottom) {
								if (check >= -1268032529)
									throw new IllegalStateException();
								continue;
							}
						}
					}
					// New-format entities that stop pointer events underneath them act on the
					// current pointer position here, before any hover test of this entity.
					if (entity.isNewFormat) {
						if (entity.noClickThrough) {
							if (check >= -1268032529)
								throw new IllegalStateException();
							// The pointer test is half-open: inside when clipLeft <= x < clipRight
							// and clipTop <= y < clipBottom.
							if (1055725291 * MouseInput.idleCyclesB >= clipLeft && -467089053 * MouseInput.focusLostCount >= clipTop) {
								if (check >= -1268032529)
									throw new IllegalStateException();
								if (1055725291 * MouseInput.idleCyclesB < clipRight && -467089053 * MouseInput.focusLostCount < clipBottom) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									// Every active pending action is cancelled and its entity's
									// hovering flag cleared, so entities below this one stop
									// receiving hover events this pass.
									for (PendingAction pendingAction = ((PendingAction) client.pendingActions.head()); pendingAction != null; pendingAction = ((PendingAction) client.pendingActions.next())) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										if (pendingAction.active) {
											if (check >= -1268032529)
												throw new IllegalStateException();
											pendingAction.cancel();
											pendingAction.entity.hovering = false;
										}
									}
									DigitFilter.resetState();
									// hoverEntity and selectedEntity are cleared only when
									// ExecutionStack.pendingCount is zero, so a running script
									// keeps its drag or selection.
									if (0 == 2101952525 * ExecutionStack.pendingCount) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										client.hoverEntity = null;
										client.selectedEntity = null;
									}
									// The menu state is reset only while input is not locked.
									if (!client.inputLocked) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										MapSectionType.resetMenuState(-1960051087);
									}
								}
							}
						} else if (entity.noScrollThrough) {
							if (check >= -1268032529)
								throw new IllegalStateException();
							if (1055725291 * MouseInput.idleCyclesB >= clipLeft) {
								if (check >= -1268032529)
									throw new IllegalStateException();
								if (MouseInput.focusLostCount * -467089053 >= clipTop) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (1055725291 * MouseInput.idleCyclesB < clipRight && MouseInput.focusLostCount * -467089053 < clipBottom) {
										if (check >= -1268032529)
											return;
										for (PendingAction pendingAction = (PendingAction) client.pendingActions.head(); null != pendingAction; pendingAction = (PendingAction) client.pendingActions.next()) {
											if (pendingAction.active) {
												if (check >= -1268032529)
													throw new IllegalStateException();
												if (pendingAction.entity.onEnterA == pendingAction.handler)
													pendingAction.cancel();
											}
										}
									}
								}
							}
						}
					}
					// The pointer defaults to the current MouseInput position; when moveCount is
					// non-zero the press position (releaseCount/dragState pair) is used instead,
					// so a click is tested where it happened.
					int pointerX = 1055725291 * MouseInput.idleCyclesB;
					int pointerY = MouseInput.focusLostCount * -467089053;
					if (1573473759 * MouseInput.moveCount != 0) {
						if (check >= -1268032529)
							throw new IllegalStateException();
						pointerX = 1391909665 * MouseInput.releaseCount;
						pointerY = MouseInput.dragState * -255937079;
					}
					boolean hovered;
					// hovered uses the same half-open rectangle test against the clip. With clip
					// 30..80 by 10..40, a pointer at (80, 20) is outside because the right edge is
					// excluded.
					if (pointerX >= clipLeft) {
						if (check >= -1268032529)
							throw new IllegalStateException();
						if (pointerY >= clipTop && pointerX < clipRight) {
							if (check >= -1268032529)
								return;
							if (pointerY < clipBottom) {
								if (check >= -1268032529)
									throw new IllegalStateException();
								hovered = true;
							} else
								hovered = false;
						} else
							hovered = false;
					} else
						hovered = false;
					// Content type 1337 forwards the pointer and clip origin to syncEntityUpdates,
					// only when the client is not paused, input is not locked and the pointer is
					// inside.
					if (-1064789039 * entity.contentType == 1337) {
						if (check >= -1268032529)
							throw new IllegalStateException();
						if (!client.isPaused) {
							if (check >= -1268032529)
								throw new IllegalStateException();
							if (!client.inputLocked) {
								if (check >= -1268032529)
									return;
								if (hovered) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									SslSessionStub.syncEntityUpdates(pointerX, pointerY, clipLeft, clipTop, -1377085208);
								}
							}
						}
					} else if (-1064789039 * entity.contentType == 1338) {
						if (check >= -1268032529)
							throw new IllegalStateException();
						ClientConstants.handleHover(entity, entityX, entityY, (byte) 1);
					} else {
						// Content type 1400 passes the current pointer, the hovered result and the
						// entity box to the world map on every pass, hovered or not.
						if (1400 == entity.contentType * -1064789039) {
							if (check >= -1268032529)
								throw new IllegalStateException();
							client.getWorldMap((byte) 0).queueSpawn(MouseInput.idleCyclesB * 1055725291, -467089053 * MouseInput.focusLostCount, hovered, entityX, entityY, 1832001725 * entity.width, 882604251 * entity.height, (byte) -80);
						}
						// With input unlocked and the pointer inside, type 1400 calls spawnAt with
						// the box and pointer; any other content type receives processMenuActions
						// with the pointer relative to the entity's top-left.
						if (!client.inputLocked) {
							if (check >= -1268032529)
								return;
							if (hovered) {
								if (1400 == -1064789039 * entity.contentType) {
									if (check >= -1268032529)
										return;
									client.getWorldMap((byte) 0).spawnAt(entityX, entityY, entity.width * 1832001725, 882604251 * entity.height, pointerX, pointerY, 345816891);
								} else
									InputHandler.processMenuActions(entity, pointerX - entityX, pointerY - entityY, (byte) -128);
							}
						}
						// For interactable entities each action slot is scanned; a slot triggers
						// when one of its key codes is recent or held, its cooldown has elapsed
						// and the modifier bits in actionFlags are satisfied.
						if (interactable) {
							if (check >= -1268032529)
								throw new IllegalStateException();
							// keyMatched and triggered are reset per slot, so each slot is judged
							// on its own.
							for (int actionIndex = 0; actionIndex < entity.actions.length; actionIndex++) {
								if (check >= -1268032529)
									throw new IllegalStateException();
								boolean keyMatched = false;
								boolean triggered = false;
								if (!keyMatched && null != entity.actions[actionIndex]) {
									if (check >= -1268032529)
										return;
									for (int keyIndex = 0; keyIndex < entity.actions[actionIndex].length; keyIndex++) {
										if (check >= -1268032529)
											return;
										boolean keyHeld = false;
										// wasPressed is only consulted once actionTimes exists, so
										// the first trigger of an entity depends on
										// containsRecentId alone.
										if (entity.actionTimes != null) {
											if (check >= -1268032529)
												throw new IllegalStateException();
											keyHeld = client.keyHandler.wasPressed(entity.actions[actionIndex][keyIndex], (byte) 0);
										}
										// A key code that is neither recent nor held is skipped
										// and the next code in the slot is tried.
										if (!ClientUtils.containsRecentId(entity.actions[actionIndex][keyIndex], -1475515227)) {
											if (check >= -1268032529)
												throw new IllegalStateException();
											if (!keyHeld)
												continue;
											if (check >= -1268032529)
												throw new IllegalStateException();
										}
										// Once a key matches, keyMatched stays true even if the
										// cooldown or modifiers then block the trigger, which
										// prevents the reset of actionTimes further down.
										keyMatched = true;
										if (entity.actionTimes != null) {
											if (check >= -1268032529)
												return;
											// While the stored time is greater than client.cycle
											// the slot is cooling down and the remaining keys of
											// this slot are not examined.
											if (entity.actionTimes[actionIndex] > -1399173809 * client.cycle)
												break;
											if (check >= -1268032529)
												throw new IllegalStateException();
										}
										// Flag bits: 0x8 requires none of keys 86, 82 or 81 to be
										// pressed, 0x2 requires 86, 0x1 requires 82 and 0x4
										// requires 81. A value of 0x3 therefore needs both 86 and
										// 82; a failed bit moves on to the next key code.
										byte flags = entity.actionFlags[actionIndex][keyIndex];
										if (0 != flags) {
											if (check >= -1268032529)
												throw new IllegalStateException();
											if ((flags & 0x8) != 0) {
												if (check >= -1268032529)
													throw new IllegalStateException();
												if (client.keyHandler.wasPressed(86, (byte) 0) || client.keyHandler.wasPressed(82, (byte) 0))
													continue;
												if (client.keyHandler.wasPressed(81, (byte) 0)) {
													if (check >= -1268032529)
														throw new IllegalStateException();
													continue;
												}
											}
											if (0 != (flags & 0x2)) {
												if (check >= -1268032529)
													throw new IllegalStateException();
												if (!client.keyHandler.wasPressed(86, (byte) 0)) {
													if (check >= -1268032529)
														throw new IllegalStateException();
													continue;
												}
											}
											if (0 != (flags & 0x1)) {
												if (check >= -1268032529)
													return;
												if (!client.keyHandler.wasPressed(82, (byte) 0)) {
													if (check >= -1268032529)
														throw new IllegalStateException();
													continue;
												}
											}
											if ((flags & 0x4) != 0) {
												if (check >= -1268032529)
													return;
												if (!client.keyHandler.wasPressed(81, (byte) 0))
													continue;
											}
										}
										// The first key passing all checks triggers the slot and
										// ends the key scan.
										triggered = true;
										break;
									}
								}
								if (triggered) {
									if (check >= -1268032529)
										return;
									// Slots 0 to 9 add a menu line numbered slot plus one, so slot
									// 0 yields 1.
									if (actionIndex < 10) {
										if (check >= -1268032529)
											return;
										MenuRenderer.drawMenuLine(actionIndex + 1, entity.id * 1023837327, entity.childIndex * -915599827, entity.itemId * 1983678461, "", 49295);
									} else if (actionIndex == 10) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										ScriptContext2.clearSelection(-1630385377);
										AppletBridge.applyWidgetState(entity.id * 1023837327, entity.childIndex * -915599827, ScriptValues.extractMask(WidgetHelper.getFlags(entity, (byte) 108), 315974479), entity.itemId * 1983678461, -941365461);
										client.currentLabel = MenuLabels.build(entity, 764446077);
										if (client.currentLabel == null) {
											if (check >= -1268032529)
												throw new IllegalStateException();
											client.currentLabel = PrefixStrings.DEFAULT_LABEL;
										}
										client.currentTarget = entity.displayName + ColorTags.colorTag(16777215, (byte) 68);
									}
									// The slot's code acts as the cooldown length in cycles.
									int delay = entity.actionCodes[actionIndex];
									// Both timing arrays are allocated lazily, sized to the number
									// of slots, the first time any slot triggers.
									if (entity.actionTimes == null) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										entity.actionTimes = new int[entity.actions.length];
									}
									if (entity.actionBases == null) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										entity.actionBases = new int[entity.actions.length];
									}
									// On a first press (stored time 0) the base is added: cycle
									// 100, delay 5 and base 20 give 125. A repeat while the key
									// stays matched gives 105. A delay of 0 stores
									// Integer.MAX_VALUE, so the slot never passes the cooldown
									// test again until its time is reset.
									if (delay != 0) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										if (0 == entity.actionTimes[actionIndex])
											entity.actionTimes[actionIndex] = entity.actionBases[actionIndex] + (-1399173809 * client.cycle + delay);
										else
											entity.actionTimes[actionIndex] = -1399173809 * client.cycle + delay;
									} else
										entity.actionTimes[actionIndex] = 2147483647;
								}
								// When no key of the slot matched, its time returns to 0, so the
								// next press counts as a first press and gets the base added
								// again.
								if (!keyMatched) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (null != entity.actionTimes) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										entity.actionTimes[actionIndex] = 0;
									}
								}
							}
						}
						// New-format entities compute three pointer flags: mouseOver from the
						// current position, mouseHeld from the current button state, and
						// mouseClicked from the press state and press position.
						if (entity.isNewFormat) {
							if (check >= -1268032529)
								throw new IllegalStateException();
							boolean mouseOver;
							// mouseOver uses the current pointer, unlike hovered above, which may
							// use the press position.
							if (1055725291 * MouseInput.idleCyclesB >= clipLeft && -467089053 * MouseInput.focusLostCount >= clipTop) {
								if (check >= -1268032529)
									throw new IllegalStateException();
								if (1055725291 * MouseInput.idleCyclesB < clipRight) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (MouseInput.focusLostCount * -467089053 < clipBottom)
										mouseOver = true;
									else
										mouseOver = false;
								} else
									mouseOver = false;
							} else
								mouseOver = false;
							boolean mouseHeld = false;
							// held when the current button is 1, or 4 while not locked
							heldCheck: {
								if (1 != -1144336295 * MouseInput.idleCyclesA) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (client.mouseCameraEnabled)
										break heldCheck;
									if (check >= -1268032529)
										return;
									if (4 != -1144336295 * MouseInput.idleCyclesA)
										break heldCheck;
									if (check >= -1268032529)
										throw new IllegalStateException();
								}
								if (mouseOver) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									mouseHeld = true;
								}
							}
							boolean mouseClicked = false;
							// clicked when the pressed button is 1, or 4 while not locked
							clickCheck: {
								// The click test uses the press coordinates, so a press that
								// started inside counts even if the pointer has since moved away.
								if (1 != MouseInput.moveCount * 1573473759) {
									if (client.mouseCameraEnabled)
										break clickCheck;
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (MouseInput.moveCount * 1573473759 != 4)
										break clickCheck;
									if (check >= -1268032529)
										return;
								}
								if (MouseInput.releaseCount * 1391909665 >= clipLeft) {
									if (check >= -1268032529)
										return;
									if (MouseInput.dragState * -255937079 >= clipTop) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										if (MouseInput.releaseCount * 1391909665 < clipRight && MouseInput.dragState * -255937079 < clipBottom) {
											if (check >= -1268032529)
												throw new IllegalStateException();
											mouseClicked = true;
										}
									}
								}
							}
							// A click starts a drag with the press offset relative to the entity's
							// top-left, before the flags may be cleared below.
							if (mouseClicked)
								FloatEntryComparator.beginDrag(entity, MouseInput.releaseCount * 1391909665 - entityX, MouseInput.dragState * -255937079 - entityY, -1041605206);
							// Tracked entities receive ItemIconLoader events: type 0 for a click
							// and type 1 while held, both carrying the current pointer relative to
							// the entity.
							if (entity.isTracked(366635379)) {
								if (check >= -1268032529)
									throw new IllegalStateException();
								if (mouseClicked) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									client.pendingEvents.add(new ItemIconLoader(0, 1055725291 * MouseInput.idleCyclesB - entityX, MouseInput.focusLostCount * -467089053 - entityY, entity));
								}
								if (mouseHeld) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									client.pendingEvents.add(new ItemIconLoader(1, 1055725291 * MouseInput.idleCyclesB - entityX, -467089053 * MouseInput.focusLostCount - entityY, entity));
								}
							}
							// For content type 1400 the world map gets the held and clicked states
							// only when the pointer is also over the entity.
							if (entity.contentType * -1064789039 == 1400) {
								if (check >= -1268032529)
									throw new IllegalStateException();
								client.getWorldMap((byte) 0).updateSpawn(pointerX, pointerY, mouseOver & mouseHeld, mouseOver & mouseClicked, 2093168395);
							}
							// While another entity is hoverEntity, this entity becomes hoverTarget
							// when the pointer is over it and its flags pass isFlagSet.
							if (null != client.hoverEntity) {
								if (check >= -1268032529)
									throw new IllegalStateException();
								if (client.hoverEntity != entity) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (mouseOver) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										if (PacketFactory.isFlagSet(WidgetHelper.getFlags(entity, (byte) 32), -2080647324)) {
											if (check >= -1268032529)
												throw new IllegalStateException();
											client.hoverTarget = entity;
										}
									}
								}
							}
							// When this is the selected entity, selectPending is set and its
							// absolute position is stored scaled on client.
							if (entity == client.selectedEntity) {
								if (check >= -1268032529)
									return;
								client.selectPending = true;
								client.dragParentX = -646011005 * entityX;
								client.dragParentY = -2047974839 * entityY;
							}
							// Event dispatch for the entity runs only while dirtyFlag is set. All
							// handlers are queued here as PendingActions and run elsewhere.
							if (entity.dirtyFlag) {
								if (check >= -1268032529)
									return;
								if (mouseOver) {
									if (check >= -1268032529)
										return;
									// A non-zero pendingIndex with the pointer over the entity
									// queues onEnterA, carrying pendingIndex as its offsetY.
									if (-142840217 * client.pendingIndex != 0) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										if (entity.onEnterA != null) {
											if (check >= -1268032529)
												return;
											PendingAction pendingAction = (new PendingAction());
											pendingAction.active = true;
											pendingAction.entity = entity;
											pendingAction.offsetY = -908723377 * client.pendingIndex;
											pendingAction.handler = entity.onEnterA;
											client.pendingActions.add(pendingAction);
										}
									}
								}
								// While hoverEntity or ItemDrag.container is set, or input is
								// locked, all three pointer flags are forced false. No drag or
								// hold handlers fire then, and a hovering entity receives its
								// exit.
								if (null == client.hoverEntity) {
									if (check >= -1268032529)
										return;
									if (ItemDrag.container == null) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										if (client.inputLocked) {
											if (check >= -1268032529)
												throw new IllegalStateException();
											mouseClicked = mouseHeld = mouseOver = false;
										}
									} else
										mouseClicked = mouseHeld = mouseOver = false;
								} else
									mouseClicked = mouseHeld = mouseOver = false;
								// Drag state machine: the first click sets dragging and queues
								// onDragStart with the press offset; it must run before the
								// dragging check below so onDragging can fire in the same pass.
								if (!entity.dragging && mouseClicked) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									entity.dragging = true;
									if (null != entity.onDragStart) {
										PendingAction action = new PendingAction();
										action.active = true;
										action.entity = entity;
										action.offsetX = -1337566915 * (MouseInput.releaseCount * 1391909665 - entityX);
										action.offsetY = 1075096281 * (MouseInput.dragState * -255937079 - entityY);
										action.handler = entity.onDragStart;
										client.pendingActions.add(action);
									}
								}
								// While dragging and held, onDragging is queued every pass with
								// the current pointer offset.
								if (entity.dragging) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (mouseHeld) {
										if (check >= -1268032529)
											return;
										if (entity.onDragging != null) {
											if (check >= -1268032529)
												throw new IllegalStateException();
											PendingAction pendingAction = new PendingAction();
											pendingAction.active = true;
											pendingAction.entity = entity;
											pendingAction.offsetX = -1337566915 * (1055725291 * MouseInput.idleCyclesB - entityX);
											pendingAction.offsetY = (-467089053 * MouseInput.focusLostCount - entityY) * 1075096281;
											pendingAction.handler = entity.onDragging;
											client.pendingActions.add(pendingAction);
										}
									}
								}
								// Releasing ends the drag and queues onDragEnd on deferredActions
								// rather than pendingActions.
								if (entity.dragging && !mouseHeld) {
									entity.dragging = false;
									if (null != entity.onDragEnd) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										PendingAction action = new PendingAction();
										action.active = true;
										action.entity = entity;
										action.offsetX = -1337566915 * (1055725291 * MouseInput.idleCyclesB - entityX);
										action.offsetY = 1075096281 * (MouseInput.focusLostCount * -467089053 - entityY);
										action.handler = entity.onDragEnd;
										client.deferredActions.add(action);
									}
								}
								// onDragHold fires every pass the button is held over the entity,
								// whether or not a drag is in progress.
								if (mouseHeld) {
									if (check >= -1268032529)
										return;
									if (null != entity.onDragHold) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										PendingAction pendingAction = new PendingAction();
										pendingAction.active = true;
										pendingAction.entity = entity;
										pendingAction.offsetX = -1337566915 * (1055725291 * MouseInput.idleCyclesB - entityX);
										pendingAction.offsetY = 1075096281 * (-467089053 * MouseInput.focusLostCount - entityY);
										pendingAction.handler = entity.onDragHold;
										client.pendingActions.add(pendingAction);
									}
								}
								// Hover is entered before the active check, so on the first pass
								// over the entity both onHoverEnter and onHoverActive are queued.
								if (!entity.hovering && mouseOver) {
									if (check >= -1268032529)
										return;
									entity.hovering = true;
									if (null != entity.onHoverEnter) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										PendingAction pendingAction = new PendingAction();
										pendingAction.active = true;
										pendingAction.entity = entity;
										pendingAction.offsetX = -1337566915 * (MouseInput.idleCyclesB * 1055725291 - entityX);
										pendingAction.offsetY = 1075096281 * (-467089053 * MouseInput.focusLostCount - entityY);
										pendingAction.handler = entity.onHoverEnter;
										client.pendingActions.add(pendingAction);
									}
								}
								if (entity.hovering) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (mouseOver) {
										if (check >= -1268032529)
											return;
										if (null != entity.onHoverActive) {
											if (check >= -1268032529)
												return;
											PendingAction pendingAction = new PendingAction();
											pendingAction.active = true;
											pendingAction.entity = entity;
											pendingAction.offsetX = -1337566915 * (1055725291 * MouseInput.idleCyclesB - entityX);
											pendingAction.offsetY = (-467089053 * MouseInput.focusLostCount - entityY) * 1075096281;
											pendingAction.handler = entity.onHoverActive;
											client.pendingActions.add(pendingAction);
										}
									}
								}
								// Leaving clears hovering and queues onHoverExit on
								// deferredActions, like onDragEnd. Cancelled actions elsewhere
								// also clear hovering, which lets enter fire again later.
								if (entity.hovering) {
									if (check >= -1268032529)
										return;
									if (!mouseOver) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										entity.hovering = false;
										if (null != entity.onHoverExit) {
											if (check >= -1268032529)
												throw new IllegalStateException();
											PendingAction action = new PendingAction();
											action.active = true;
											action.entity = entity;
											action.offsetX = -1337566915 * (MouseInput.idleCyclesB * 1055725291 - entityX);
											action.offsetY = 1075096281 * (MouseInput.focusLostCount * -467089053 - entityY);
											action.handler = entity.onHoverExit;
											client.deferredActions.add(action);
										}
									}
								}
								// onMoveA is queued on secondaryActions on every dispatch pass,
								// without any condition.
								if (null != entity.onMoveA) {
									PendingAction pendingAction = new PendingAction();
									pendingAction.entity = entity;
									pendingAction.handler = entity.onMoveA;
									client.secondaryActions.add(pendingAction);
								}
								// onTriggerA reacts to entries appended to client.historyA since
								// the entity last looked; cursorA remembers how far the entity has
								// seen.
								if (entity.onTriggerA != null) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (-535441981 * client.cursorCountA > 1149656689 * entity.cursorA) {
										// with a filter and at most 32 new entries, fire only on a matching entry
										historyA: {
											if (entity.filterA != null) {
												if (check >= -1268032529)
													throw new IllegalStateException();
												if (-535441981 * client.cursorCountA - 1149656689 * entity.cursorA <= 32) {
													// The history is a 32-slot ring addressed by
													// position & 0x1F: cursorA 40 and count 45 scan
													// positions 40 to 44, slots 8 to 12. Beyond 32 new
													// entries the ring has been overwritten, so the
													// filter is bypassed and the handler fires
													// unconditionally.
													scanA: for (int position = 1149656689 * entity.cursorA; position < -535441981 * client.cursorCountA; position++) {
														int code = client.historyA[position & 0x1F];
														for (int filterIndex = 0; filterIndex < entity.filterA.length; filterIndex++) {
															if (check >= -1268032529)
																throw new IllegalStateException();
															if (entity.filterA[filterIndex] == code) {
																if (check >= -1268032529)
																	throw new IllegalStateException();
																PendingAction action = new PendingAction();
																action.entity = entity;
																action.handler = entity.onTriggerA;
																client.pendingActions.add(action);
																// A match queues one action and stops scanning, so
																// several matching entries still yield a single
																// action per pass.
																break scanA;
															}
														}
													}
													break historyA;
												}
												if (check >= -1268032529)
													throw new IllegalStateException();
											}
											PendingAction action = new PendingAction();
											action.entity = entity;
											action.handler = entity.onTriggerA;
											client.pendingActions.add(action);
										}
										// cursorA catches up with the client count after the
										// check, so each history entry is considered only once per
										// entity.
										entity.cursorA = -798887565 * client.cursorCountA;
									}
								}
								// Same ring scan as onTriggerA, over historyB with cursorB,
								// queuing onMoveB.
								if (entity.onMoveB != null) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (1841099769 * client.cursorCountB > 1463799561 * entity.cursorB) {
										if (check >= -1268032529)
											return;
										historyB: {
											if (entity.filterB != null) {
												if (1841099769 * client.cursorCountB - 1463799561 * entity.cursorB <= 32) {
													scanB: for (int position = 1463799561 * entity.cursorB; position < client.cursorCountB * 1841099769; position++) {
														if (check >= -1268032529)
															throw new IllegalStateException();
														int code = client.historyB[position & 0x1F];
														for (int filterIndex = 0; filterIndex < entity.filterB.length; filterIndex++) {
															if (check >= -1268032529)
																throw new IllegalStateException();
															if (entity.filterB[filterIndex] == code) {
																if (check >= -1268032529)
																	return;
																PendingAction action = new PendingAction();
																action.entity = entity;
																action.handler = entity.onMoveB;
																client.pendingActions.add(action);
																break scanB;
															}
														}
													}
													break historyB;
												}
												if (check >= -1268032529)
													throw new IllegalStateException();
											}
											PendingAction action = new PendingAction();
											action.entity = entity;
											action.handler = entity.onMoveB;
											client.pendingActions.add(action);
										}
										entity.cursorB = 2105624945 * client.cursorCountB;
									}
								}
								// Same ring scan again over historyC with cursorC, queuing
								// onTouch.
								if (entity.onTouch != null && 2040914153 * client.cursorCountC > 43126131 * entity.cursorC) {
									if (check >= -1268032529)
										return;
									historyC: {
										if (null != entity.filterC) {
											if (check >= -1268032529)
												throw new IllegalStateException();
											if (2040914153 * client.cursorCountC - 43126131 * entity.cursorC <= 32) {
												scanC: for (int position = 43126131 * entity.cursorC; position < client.cursorCountC * 2040914153; position++) {
													if (check >= -1268032529)
														throw new IllegalStateException();
													int code = client.historyC[position & 0x1F];
													for (int filterIndex = 0; filterIndex < entity.filterC.length; filterIndex++) {
														if (check >= -1268032529)
															return;
														if (entity.filterC[filterIndex] == code) {
															if (check >= -1268032529)
																throw new IllegalStateException();
															PendingAction action = new PendingAction();
															action.entity = entity;
															action.handler = entity.onTouch;
															client.pendingActions.add(action);
															break scanC;
														}
													}
												}
												break historyC;
											}
											if (check >= -1268032529)
												return;
										}
										PendingAction action = new PendingAction();
										action.entity = entity;
										action.handler = entity.onTouch;
										client.pendingActions.add(action);
									}
									entity.cursorC = -242138829 * client.cursorCountC;
								}
								// Each of the counters D through K is compared with
								// entity.lastTick; any that has moved past it queues the matching
								// onChange handler.
								if (client.cursorCountD * 756647275 > 1448377925 * entity.lastTick) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (null != entity.onChangeA) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										PendingAction pendingAction = new PendingAction();
										pendingAction.entity = entity;
										pendingAction.handler = entity.onChangeA;
										client.pendingActions.add(pendingAction);
									}
								}
								if (-1828686225 * client.cursorCountE > 1448377925 * entity.lastTick) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (entity.onChangeB != null) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										PendingAction pendingAction = new PendingAction();
										pendingAction.entity = entity;
										pendingAction.handler = entity.onChangeB;
										client.pendingActions.add(pendingAction);
									}
								}
								if (-1970316617 * client.cursorCountF > 1448377925 * entity.lastTick) {
									if (check >= -1268032529)
										return;
									if (null != entity.onChangeC) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										PendingAction pendingAction = new PendingAction();
										pendingAction.entity = entity;
										pendingAction.handler = entity.onChangeC;
										client.pendingActions.add(pendingAction);
									}
								}
								if (166181489 * client.cursorCountG > 1448377925 * entity.lastTick && entity.onChangeD != null) {
									if (check >= -1268032529)
										return;
									PendingAction pendingAction = new PendingAction();
									pendingAction.entity = entity;
									pendingAction.handler = entity.onChangeD;
									client.pendingActions.add(pendingAction);
								}
								if (399726531 * client.cursorCountH > 1448377925 * entity.lastTick) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (entity.onChangeE != null) {
										if (check >= -1268032529)
											return;
										PendingAction pendingAction = new PendingAction();
										pendingAction.entity = entity;
										pendingAction.handler = entity.onChangeE;
										client.pendingActions.add(pendingAction);
									}
								}
								if (1891329815 * client.cursorCountI > 1448377925 * entity.lastTick) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (null != entity.onChangeF) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										PendingAction pendingAction = new PendingAction();
										pendingAction.entity = entity;
										pendingAction.handler = entity.onChangeF;
										client.pendingActions.add(pendingAction);
									}
								}
								if (-252352091 * client.cursorCountJ > 1448377925 * entity.lastTick && null != entity.onChangeG) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									PendingAction pendingAction = new PendingAction();
									pendingAction.entity = entity;
									pendingAction.handler = entity.onChangeG;
									client.pendingActions.add(pendingAction);
								}
								if (-1748768741 * client.cursorCountK > 1448377925 * entity.lastTick) {
									if (check >= -1268032529)
										return;
									if (null != entity.onChangeH) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										PendingAction pendingAction = new PendingAction();
										pendingAction.entity = entity;
										pendingAction.handler = entity.onChangeH;
										client.pendingActions.add(pendingAction);
									}
								}
								// lastTick is updated only after all eight comparisons; moving it
								// earlier would hide the later counters' changes.
								entity.lastTick = 888221549 * client.currentTick;
								// onEvent gets one action per spawn entry, carrying its id and
								// value as arg1 and arg2.
								if (null != entity.onEvent) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									for (int eventIndex = 0; eventIndex < -400698351 * client.spawnCount; eventIndex++) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										PendingAction pendingAction = new PendingAction();
										pendingAction.entity = entity;
										pendingAction.arg1 = 2039150563 * client.spawnIdsArr[eventIndex];
										pendingAction.arg2 = client.spawnValues[eventIndex] * 1541825251;
										pendingAction.handler = entity.onEvent;
										client.pendingActions.add(pendingAction);
									}
								}
								// onEventA gets one action per key code in a copy of the pending
								// key queue.
								if (null != entity.onEventA) {
									int[] keys = client.keyHandler.copyPendingQueue((byte) 5);
									for (int keyIndex = 0; keyIndex < keys.length; keyIndex++) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										PendingAction pendingAction = new PendingAction();
										pendingAction.entity = entity;
										pendingAction.arg1 = 2039150563 * keys[keyIndex];
										pendingAction.handler = entity.onEventA;
										client.pendingActions.add(pendingAction);
									}
								}
								// onEventB gets one action per code in the guarded copy of the
								// event queue.
								if (null != entity.onEventB) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									int[] keys = client.keyHandler.copyEventQueueGuarded(-2137693462);
									for (int keyIndex = 0; keyIndex < keys.length; keyIndex++) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										PendingAction pendingAction = new PendingAction();
										pendingAction.entity = entity;
										pendingAction.arg1 = keys[keyIndex] * 2039150563;
										pendingAction.handler = entity.onEventB;
										client.pendingActions.add(pendingAction);
									}
								}
							}
						}
						// Old-format entities skip the rest of their handling while a hover entity
						// or drag container exists or input is locked.
						if (!entity.isNewFormat) {
							if (check >= -1268032529)
								throw new IllegalStateException();
							if (client.hoverEntity != null)
								continue;
							if (check >= -1268032529)
								throw new IllegalStateException();
							if (ItemDrag.container != null)
								continue;
							if (check >= -1268032529)
								throw new IllegalStateException();
							if (client.inputLocked) {
								if (check >= -1268032529)
									throw new IllegalStateException();
								continue;
							}
							// Entities with no link index and a zero hoverColor leave
							// WorldMapMasks.shared alone; otherwise the pointer inside the clip
							// sets it to the linked sibling in this array, or to the entity
							// itself. The shared entity is then exempt from the block check
							// earlier in later passes.
							linkCheck: {
								if (1476120207 * entity.linkIndex < 0) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (0 == entity.hoverColor * -441956647)
										break linkCheck;
									if (check >= -1268032529)
										return;
								}
								if (MouseInput.idleCyclesB * 1055725291 >= clipLeft) {
									if (check >= -1268032529)
										return;
									if (-467089053 * MouseInput.focusLostCount >= clipTop) {
										if (check >= -1268032529)
											return;
										if (1055725291 * MouseInput.idleCyclesB < clipRight) {
											if (check >= -1268032529)
												throw new IllegalStateException();
											if (-467089053 * MouseInput.focusLostCount < clipBottom) {
												if (1476120207 * entity.linkIndex >= 0) {
													if (check >= -1268032529)
														throw new IllegalStateException();
													WorldMapMasks.shared = entities[1476120207 * entity.linkIndex];
												} else
													WorldMapMasks.shared = entity;
											}
										}
									}
								}
							}
							// Type 8 entities take FocusTracker.focused when the current pointer
							// is inside their clip.
							if (8 == -1540152617 * entity.type) {
								if (check >= -1268032529)
									throw new IllegalStateException();
								if (1055725291 * MouseInput.idleCyclesB >= clipLeft) {
									if (check >= -1268032529)
										return;
									if (-467089053 * MouseInput.focusLostCount >= clipTop && 1055725291 * MouseInput.idleCyclesB < clipRight) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										if (MouseInput.focusLostCount * -467089053 < clipBottom) {
											if (check >= -1268032529)
												throw new IllegalStateException();
											FocusTracker.focused = entity;
										}
									}
								}
							}
							// A scrollbar is handled only when content is taller than the box; it
							// sits at the right edge, entityX plus width, and spans the box
							// height.
							if (entity.scrollHeight * -319102043 > entity.height * 882604251)
								ScrollbarRenderer.handleInput(entity, entity.width * 1832001725 + entityX, entityY, entity.height * 882604251, -319102043 * entity.scrollHeight, 1055725291 * MouseInput.idleCyclesB, MouseInput.focusLostCount * -467089053,
										-1110773016);
						}
						// Container entities recurse twice with their own clip and an origin
						// shifted back by the scroll offset: once over the same array for entries
						// naming this id as parent, then over the entity's own children array.
						if (0 == -1540152617 * entity.type) {
							updateEntities(entities, 1023837327 * entity.id, clipLeft, clipTop, clipRight, clipBottom, entityX - -2078533729 * entity.scrollX, entityY - 163430389 * entity.scrollY, -1277989763);
							if (null != entity.children) {
								if (check >= -1268032529)
									return;
								updateEntities(entity.children, 1023837327 * entity.id, clipLeft, clipTop, clipRight, clipBottom, entityX - -2078533729 * entity.scrollX, entityY - 163430389 * entity.scrollY, -1650979461);
							}
							// An open interface attached to this container, of type 0 and under
							// the pointer with input unlocked, cancels active pending actions the
							// same way noClickThrough does, before its widget action runs with the
							// container clip and position.
							InterfaceState iface = (InterfaceState) client.openInterfaces.get(entity.id * 1023837327);
							if (null != iface) {
								if (check >= -1268032529)
									throw new IllegalStateException();
								if (0 == -829260005 * iface.type && 1055725291 * MouseInput.idleCyclesB >= clipLeft) {
									if (check >= -1268032529)
										throw new IllegalStateException();
									if (-467089053 * MouseInput.focusLostCount >= clipTop) {
										if (check >= -1268032529)
											throw new IllegalStateException();
										if (1055725291 * MouseInput.idleCyclesB < clipRight && -467089053 * MouseInput.focusLostCount < clipBottom) {
											if (check >= -1268032529)
												throw new IllegalStateException();
											if (!client.inputLocked) {
												if (check >= -1268032529)
													throw new IllegalStateException();
												for (PendingAction action = (PendingAction) client.pendingActions.head(); action != null; action = (PendingAction) client.pendingActions.next()) {
													if (check >= -1268032529)
														throw new IllegalStateException();
													if (action.active) {
														if (check >= -1268032529)
															throw new IllegalStateException();
														action.cancel();
														action.entity.hovering = false;
													}
												}
												if (0 == 2101952525 * ExecutionStack.pendingCount) {
													client.hoverEntity = null;
													client.selectedEntity = null;
												}
												if (!client.inputLocked)
													MapSectionType.resetMenuState(1137028120);
											}
										}
									}
								}
								WidgetScriptUtil.runWidgetAction(545250955 * iface.id, clipLeft, clipTop, clipRight, clipBottom, entityX, entityY, (byte) 19);
							}
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			// Any RuntimeException from the pass, including from the recursion, is rewrapped with
			// this method's tag.
			throw ExceptionWrapper.wrap(exception, "eb.ll(" + ')');
		}
	}

	/**
	 * Runs one script opcode against the shared ScriptRuntime int and string stacks. Returns 1
	 * when the opcode was handled here and 2 when it is not one of this method's opcodes, leaving
	 * the stacks untouched in that case. Most handlers throw IllegalStateException unless z is
	 * 127.
	 */
	static int runScriptOp(int opcode, ScriptContext context, boolean guard, byte z) {
		try {
			if (opcode == 5000) {
				// Pushes the current scriptValue: the size grows first and the value lands in the
				// new top slot.
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.scriptValue * 1034069959;
				return 1;
			}
			if (5001 == opcode) {
				if (z != 127)
					throw new IllegalStateException();
				// Reads three ints from the top of the int stack: scriptValue, a render target id
				// and targetId.
				ExecutionStack.intStackSize -= 1056520251;
				client.scriptValue = -1346049545 * ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
				FireEffect.renderTarget = RenderState.forId(ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize + 1]);
				// An unknown render target id falls back to RenderState.ON, so renderTarget is
				// never left null by this opcode.
				if (FireEffect.renderTarget == null) {
					if (z != 127)
						throw new IllegalStateException();
					FireEffect.renderTarget = RenderState.ON;
				}
				client.targetId = 1422737195 * ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 2];
				// Sends the three values back in a SETTINGS_UPDATE packet in the same order they
				// were read.
				OutPacket outPacket = (PacketFactory.createSyncBuffer(PacketType.SETTINGS_UPDATE, client.packetWriter.cipher, (byte) -8));
				outPacket.buffer.writeInt(client.scriptValue * 1034069959, -1466355387);
				outPacket.buffer.writeInt(FireEffect.renderTarget.id * 1749548549, -1786887754);
				outPacket.buffer.writeInt(client.targetId * -1887729789, -1297672325);
				client.packetWriter.addPacket(outPacket, (short) 22520);
				return 1;
			}
			if (opcode == 5002) {
				if (z != 127)
					throw new IllegalStateException();
				// Pops a string and two ints; the packet carries the name length plus 2 as a
				// prefix, the string, the first int minus one and the second int.
				String tag = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
				ExecutionStack.intStackSize -= 704346834;
				int first = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
				int second = ScriptRuntime.intStack[1 + 316580569 * ExecutionStack.intStackSize];
				OutPacket outPacket = (PacketFactory.createSyncBuffer(PacketType.NAME_REPORT, client.packetWriter.cipher, (byte) 31));
				outPacket.buffer.writeInt(Util.getNameLength(tag, -773820090) + 2, -1858695797);
				outPacket.buffer.writeString(tag, (byte) 8);
				outPacket.buffer.writeInt(first - 1, -1279039061);
				outPacket.buffer.writeInt(second, -1911691112);
				client.packetWriter.addPacket(outPacket, (short) 17797);
				return 1;
			}
			if (5003 == opcode) {
				if (z != 127)
					throw new IllegalStateException();
				ExecutionStack.intStackSize -= 704346834;
				// Looks up an entry from two popped ints. Whichever branch runs, three ints and
				// three strings are pushed, so the caller's stack layout never depends on whether
				// the lookup succeeded.
				ConfigEntry state = AnimationFrameSet.lookupAnimation(ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569], ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1], (byte) 21);
				if (null != state) {
					if (z != 127)
						throw new IllegalStateException();
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 1008799057 * state.code;
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = state.kind * 111146775;
					// Null label, text and extra fields are pushed as empty strings.
					int labelSlot = (ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1;
					String label;
					if (null != state.label) {
						if (z != 127)
							throw new IllegalStateException();
						label = state.label;
					} else
						label = "";
					ScriptRuntime.stringStack[labelSlot] = label;
					int textSlot = (ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1;
					String text;
					if (state.text != null) {
						if (z != 127)
							throw new IllegalStateException();
						text = state.text;
					} else
						text = "";
					ScriptRuntime.stringStack[textSlot] = text;
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = state.extra != null ? state.extra : "";
					int flagSlot = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
					int flag;
					// The flag is 1 when isFlagA holds, otherwise 2 when isFlagB holds, otherwise
					// 0; isFlagA takes precedence when both hold.
					if (state.isFlagA((byte) -22)) {
						if (z != 127)
							throw new IllegalStateException();
						flag = 1;
					} else if (state.isFlagB(-394319082)) {
						if (z != 127)
							throw new IllegalStateException();
						flag = 2;
					} else
						flag = 0;
					ScriptRuntime.intStack[flagSlot] = flag;
				} else {
					// A failed lookup pushes -1 for the code, 0 for the kind, three empty strings
					// and a 0 flag.
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
				}
				return 1;
			}
			if (opcode == 5004) {
				if (z != 127)
					throw new IllegalStateException();
				// Same output shape as 5003, but the entry is found by one popped id and its id is
				// pushed in place of the code.
				ConfigEntry state = ConfigRegistry.findConfig(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569], -1509182401);
				if (null != state) {
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = state.id * 1608023953;
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = state.kind * 111146775;
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = null != state.label ? state.label : "";
					int textSlot = (ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1;
					String text;
					if (state.text != null) {
						if (z != 127)
							throw new IllegalStateException();
						text = state.text;
					} else
						text = "";
					ScriptRuntime.stringStack[textSlot] = text;
					int extraSlot = (ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1;
					String extra;
					if (state.extra != null) {
						if (z != 127)
							throw new IllegalStateException();
						extra = state.extra;
					} else
						extra = "";
					ScriptRuntime.stringStack[extraSlot] = extra;
					int flagSlot = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
					int flag;
					if (state.isFlagA((byte) -50)) {
						if (z != 127)
							throw new IllegalStateException();
						flag = 1;
					} else if (state.isFlagB(-394319082)) {
						if (z != 127)
							throw new IllegalStateException();
						flag = 2;
					} else
						flag = 0;
					ScriptRuntime.intStack[flagSlot] = flag;
				} else {
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
				}
				return 1;
			}
			if (5005 == opcode) {
				if (z != 127)
					throw new IllegalStateException();
				// Pushes the render target id, or -1 when none has been set.
				if (null == FireEffect.renderTarget) {
					if (z != 127)
						throw new IllegalStateException();
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
				} else
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = FireEffect.renderTarget.id * 1749548549;
				return 1;
			}
			if (opcode == 5008) {
				if (z != 127)
					throw new IllegalStateException();
				// Pops a string and an int and queues a packet built from them with
				// Option.alignment and -1 as the fourth argument.
				String text = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
				OutPacket outPacket = (ValueStore.createPacket(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569], text, Option.alignment, -1, 79142033));
				client.packetWriter.addPacket(outPacket, (short) 6174);
				return 1;
			}
			if (opcode == 5009) {
				if (z != 127)
					throw new IllegalStateException();
				// Pops two strings, the first from the lower slot.
				String quality = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -105258270) * 54505361];
				String supplementary = ScriptRuntime.stringStack[ScriptRuntime.stringStackSize * 54505361 + 1];
				OutPacket outPacket = (PacketFactory.createSyncBuffer(PacketType.NAMED_MESSAGE, client.packetWriter.cipher, (byte) -33));
				// Records the offset after the leading byte so writeLengthByte receives the number
				// of bytes written for both strings; if they take 12 bytes it receives 12.
				outPacket.buffer.writeByte(0, -678421027);
				int recordStart = outPacket.buffer.offset * -1969198767;
				outPacket.buffer.writeString(quality, (byte) 127);
				BufferStrings.putString(outPacket.buffer, supplementary);
				outPacket.buffer.writeLengthByte(-1969198767 * outPacket.buffer.offset - recordStart, -1897411778);
				client.packetWriter.addPacket(outPacket, (short) 23911);
				return 1;
			}
			if (5010 == opcode) {
				// Like 5008, but the second popped int replaces the fixed -1 argument.
				String text = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
				ExecutionStack.intStackSize -= 704346834;
				int first = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
				int second = ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize + 1];
				OutPacket outPacket = (ValueStore.createPacket(first, text, Option.alignment, second, -43854106));
				client.packetWriter.addPacket(outPacket, (short) 10322);
				return 1;
			}
			if (opcode == 5015) {
				if (z != 127)
					throw new IllegalStateException();
				String text;
				// Pushes the local player's display name, or an empty string when there is no
				// local player or it has no username.
				if (null != RegionData.localPlayer) {
					if (z != 127)
						throw new IllegalStateException();
					if (RegionData.localPlayer.username != null) {
						if (z != 127)
							throw new IllegalStateException();
						text = RegionData.localPlayer.username.getDisplayName(-1788894577);
					} else
						text = "";
				} else
					text = "";
				ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = text;
				return 1;
			}
			if (opcode == 5016) {
				if (z != 127)
					throw new IllegalStateException();
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1887729789 * client.targetId;
				return 1;
			}
			if (opcode == 5017) {
				if (z != 127)
					throw new IllegalStateException();
				// Opcodes 5017, 5018 and 5019 each pop one int and push one lookup result in its
				// place.
				int value = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = FlagEvent.lookupValue(value, (byte) 124);
				return 1;
			}
			if (5018 == opcode) {
				if (z != 127)
					throw new IllegalStateException();
				int value = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = StateEnum.resolveIndex(value, 1788675438);
				return 1;
			}
			if (5019 == opcode) {
				if (z != 127)
					throw new IllegalStateException();
				int value = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = ConfigRegistry.nextId(value);
				return 1;
			}
			if (opcode == 5020) {
				if (z != 127)
					throw new IllegalStateException();
				// Pops a string and hands it to the chat command handler.
				String command = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
				ActionEntry.handleChatCommand(command, -1882870143);
				return 1;
			}
			if (5021 == opcode) {
				if (z != 127)
					throw new IllegalStateException();
				// Stores the popped text lowercased and trimmed, so later comparisons with
				// chatFilterText see normalised text.
				client.chatFilterText = (ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361].toLowerCase().trim());
				return 1;
			}
			if (5022 == opcode) {
				// Pushes the stored filter text as set by 5021.
				ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = client.chatFilterText;
				return 1;
			}
			if (5023 == opcode) {
				if (z != 127)
					throw new IllegalStateException();
				String message = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
				// Pops a string and prints it to standard output.
				System.out.println(message);
				return 1;
			}
			if (5030 == opcode) {
				if (z != 127)
					throw new IllegalStateException();
				ExecutionStack.intStackSize -= 704346834;
				// Same lookup and pushes as 5003, followed by one more empty string and one more
				// 0, so four ints and four strings are pushed on either branch.
				ConfigEntry state = AnimationFrameSet.lookupAnimation(ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569], ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1], (byte) 126);
				if (state != null) {
					if (z != 127)
						throw new IllegalStateException();
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 1008799057 * state.code;
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = state.kind * 111146775;
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = null != state.label ? state.label : "";
					int textSlot = (ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1;
					String text;
					if (state.text != null) {
						if (z != 127)
							throw new IllegalStateException();
						text = state.text;
					} else
						text = "";
					ScriptRuntime.stringStack[textSlot] = text;
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = state.extra != null ? state.extra : "";
					int flagSlot = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
					int flag;
					if (state.isFlagA((byte) -75)) {
						if (z != 127)
							throw new IllegalStateException();
						flag = 1;
					} else if (state.isFlagB(-394319082)) {
						if (z != 127)
							throw new IllegalStateException();
						flag = 2;
					} else
						flag = 0;
					ScriptRuntime.intStack[flagSlot] = flag;
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
				} else {
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
				}
				return 1;
			}
			if (5031 == opcode) {
				// Same as 5004 plus the trailing empty string and 0, matching the 5030 layout.
				ConfigEntry state = ConfigRegistry.findConfig(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569], -1912834178);
				if (state != null) {
					if (z != 127)
						throw new IllegalStateException();
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 1608023953 * state.id;
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 111146775 * state.kind;
					int labelSlot = (ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1;
					String label;
					if (state.label != null) {
						if (z != 127)
							throw new IllegalStateException();
						label = state.label;
					} else
						label = "";
					ScriptRuntime.stringStack[labelSlot] = label;
					int textSlot = (ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1;
					String text;
					if (null != state.text) {
						if (z != 127)
							throw new IllegalStateException();
						text = state.text;
					} else
						text = "";
					ScriptRuntime.stringStack[textSlot] = text;
					int extraSlot = (ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1;
					String extra;
					if (state.extra != null) {
						if (z != 127)
							throw new IllegalStateException();
						extra = state.extra;
					} else
						extra = "";
					ScriptRuntime.stringStack[extraSlot] = extra;
					int flagSlot = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
					int flag;
					if (state.isFlagA((byte) -90)) {
						if (z != 127)
							throw new IllegalStateException();
						flag = 1;
					} else if (state.isFlagB(-394319082)) {
						if (z != 127)
							throw new IllegalStateException();
						flag = 2;
					} else
						flag = 0;
					ScriptRuntime.intStack[flagSlot] = flag;
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
				} else {
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
				}
				return 1;
			}
			// Opcodes not handled here return 2 so the caller can try another handler.
			return 2;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "eb.an(" + ')');
		}
	}

	/**
	 * Maps "centre" to 1 and "bottom" or "right" to 2; any other text gives 0. The comparison is
	 * case-sensitive, so "Centre" gives 0. A null value fails at equals and is rewrapped like any
	 * other RuntimeException. A bias at or above 598063892 throws IllegalStateException.
	 */
	static int parseAlignment(String value, int bias) {
		try {
			if (value.equals("centre")) {
				if (bias >= 598063892)
					throw new IllegalStateException();
				return 1;
			}
			if (!value.equals("bottom")) {
				if (bias >= 598063892)
					throw new IllegalStateException();
				if (!value.equals("right"))
					return 0;
				if (bias >= 598063892)
					throw new IllegalStateException();
			}
			return 2;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "eb.s(" + ')');
		}
	}
}
