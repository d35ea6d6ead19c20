/*
 * Parses a bit-packed NPC update packet in three passes. First it walks the NPCs already tracked,
 * each of which is kept, moved one or two steps, flagged for an update block, or marked for
 * removal. Second it reads newly added NPCs. Third, after byte alignment, it reads the update
 * blocks of every flagged NPC. Progress is held in static client arrays: npcIndices is the kept
 * list, removedNpcIndices the drop list, and updatedNpcIndices the NPCs whose blocks follow.
 * readUpdateMasks relies on readNpcUpdate having filled updatedNpcIndices. At the end, removed
 * NPCs are cleared and the buffer offset must equal the packet length.
 */
package unnamed;

import net.runelite.rs.api.RSNPCComposition;

/**
 * Static methods only; the constructor always throws Error, so no instance is ever made.
 */
public class NpcSync {

	NpcSync() throws Throwable {
		throw new Error();
	}

	 /**
	  * wide chooses signed 8-bit position offsets for new NPCs instead of 5-bit ones. check must
	  * be 7; any other value returns early or throws IllegalStateException at various points.
	  * client.updateNpcs is called before parsing and outside the wrapping try.
	  */
	 static final void readNpcUpdate(boolean wide, PacketBuffer buffer, byte check) {
		client.updateNpcs(wide, buffer);

		try {
			client.removedNpcCount = 0;
			client.updatedNpcCount = 0;
			buffer.setBitMark(-66890680);
			// The first 8 bits give how many NPCs from the previous tracked list this packet
			// covers.
			int count = buffer.readBits(8, -1119572030);
			int index;
			// Tracked NPCs past count are queued for removal; with 5 tracked and count 3, the
			// entries at positions 3 and 4 are queued.
			if (count < client.npcCount * 1742658927) {
				if (check != 7) {
					return;
				}

				index = count;

				while (index < client.npcCount * 1742658927) {
					if (check != 7) {
						throw new IllegalStateException();
					}

					client.removedNpcIndices[(client.removedNpcCount -= 700043133) * 832020011 - 1] = client.npcIndices[index++];
				}
			}

			// A count larger than the tracked list cannot be matched to known NPCs, so the packet
			// is rejected with an empty-message RuntimeException.
			if (count > client.npcCount * 1742658927) {
				if (check != 7) {
					throw new IllegalStateException();
				}

				throw new RuntimeException("");
			}

			// The kept list is rebuilt in place as entries are accepted in the loop below.
			client.npcCount = 0;

			for (index = 0; index < count; ++index) {
				if (check != 7) {
					return;
				}

				int npcIndex = client.npcIndices[index];
				SpriteCache npc = client.npcs[npcIndex];
				// A 0 bit means the NPC is unchanged and is only re-added to the kept list.
				int bits = buffer.readBits(1, -1119572030);
				if (0 == bits) {
					if (check != 7) {
						return;
					}

					client.npcIndices[(client.npcCount -= 1845943921) * 1742658927 - 1] = npcIndex;
					// Stamping the current cycle lets the removal pass after parsing tell which
					// NPCs were refreshed.
					npc.lastUpdateCycle = client.cycle * -289985983;
				} else {
					// The 2-bit type selects the change. 0 adds an update block only. 1 takes one
					// step with FlagState.ONE, followed by an update-flag bit. 2 takes either two
					// FlagState.TWO steps or one FlagState.ZERO step, chosen by a bit, then reads
					// an update-flag bit. 3 removes the NPC.
					bits = buffer.readBits(2, -1119572030);
					if (bits == 0) {
						if (check != 7) {
							throw new IllegalStateException();
						}

						client.npcIndices[(client.npcCount -= 1845943921) * 1742658927 - 1] = npcIndex;
						npc.lastUpdateCycle = client.cycle * -289985983;
						client.updatedNpcIndices[(client.updatedNpcCount -= 1407275539) * -337463323 - 1] = npcIndex;
					} else if (bits == 1) {
						client.npcIndices[(client.npcCount -= 1845943921) * 1742658927 - 1] = npcIndex;
						npc.lastUpdateCycle = client.cycle * -289985983;
						npc.step(buffer.readBits(3, -1119572030), FlagState.ONE, (byte)-17);
						bits = buffer.readBits(1, -1119572030);
						if (bits == 1) {
							if (check != 7) {
								throw new IllegalStateException();
							}

							client.updatedNpcIndices[(client.updatedNpcCount -= 1407275539) * -337463323 - 1] = npcIndex;
						}
					} else if (2 == bits) {
						if (check != 7) {
							throw new IllegalStateException();
						}

						client.npcIndices[(client.npcCount -= 1845943921) * 1742658927 - 1] = npcIndex;
						npc.lastUpdateCycle = client.cycle * -289985983;
						bits = buffer.readBits(1, -1119572030);
						if (bits == 1) {
							if (check != 7) {
								throw new IllegalStateException();
							}

							npc.step(buffer.readBits(3, -1119572030), FlagState.TWO, (byte)53);
							npc.step(buffer.readBits(3, -1119572030), FlagState.TWO, (byte)29);
						} else {
							npc.step(buffer.readBits(3, -1119572030), FlagState.ZERO, (byte)5);
						}

						bits = buffer.readBits(1, -1119572030);
						if (1 == bits) {
							if (check != 7) {
								throw new IllegalStateException();
							}

							client.updatedNpcIndices[(client.updatedNpcCount -= 1407275539) * -337463323 - 1] = npcIndex;
						}
					} else if (bits == 3) {
						if (check != 7) {
							throw new IllegalStateException();
						}

						// A removed NPC is not re-added to npcIndices, so it leaves the kept list
						// immediately.
						client.removedNpcIndices[(client.removedNpcCount -= 700043133) * 832020011 - 1] = npcIndex;
					}
				}
			}

			// Newly added NPCs follow until too few bits remain or the end marker is read.
			while (true) {
				// Indices are 15 bits wide, or 16 when ItemIconLoader.pendingFlag is set. The
				// all-ones value limit - 1, which is 32767 for 15 bits, is the end marker.
				int indexBits = 15;
				if (ItemIconLoader.pendingFlag) {
					indexBits = 16;
				}

				int limit = 1 << indexBits;
				// The check stops reading when fewer than indexBits + 12 bits remain before the
				// packet end, even without an end marker.
				if (buffer.bitsRemainingChecked(client.packetWriter.packetLength * 395481445, -849194759) < indexBits + 12) {
					if (check != 7) {
						return;
					}

					break;
				}

				int npcIndex = buffer.readBits(indexBits, -1119572030);
				if (npcIndex != limit - 1) {
					int created = 0;
					// created records that the slot was empty, so the initial orientation is
					// applied only to a new NPC and an existing one keeps its facing.
					if (client.npcs[npcIndex] == null) {
						if (check != 7) {
							throw new IllegalStateException();
						}

						client.npcs[npcIndex] = new SpriteCache();
						client.cachedNPCsChanged(npcIndex);
						created = 1;
					}

					SpriteCache npc = client.npcs[npcIndex];
					client.npcIndices[(client.npcCount -= 1845943921) * 1742658927 - 1] = npcIndex;
					npc.lastUpdateCycle = client.cycle * -289985983;
					int deltaX;
					int deltaY;
					int moveFlag;
					// The same fields arrive in two orders. With pendingFlag set the order is
					// orientation, definition id (14 bits), deltaY, move flag, deltaX, an optional
					// 32-bit value, and the update flag. Otherwise it is deltaY, update flag,
					// optional 32 bits, definition id, deltaX, move flag, and orientation.
					if (ItemIconLoader.pendingFlag) {
						// The 3-bit value indexes client.directionOrientations, so only eight
						// orientations can be sent.
						int orientation = client.directionOrientations[buffer.readBits(3, -1119572030)];
						if (created != 0) {
							npc.currentOrientation = (npc.orientation = 704276955 * orientation) * -844118539;
						}

						BufferSource definition = BufferSource.load(buffer.readBits(14, -1119572030), (byte)27);
						npc.onDefinitionChanged((RSNPCComposition) definition);
						npc.definition = definition;
						if (wide) {
							if (check != 7) {
								throw new IllegalStateException();
							}

							deltaY = buffer.readBits(8, -1119572030);
							// Sign extension: an 8-bit value above 127 wraps negative, so 200
							// becomes -56; a 5-bit value above 15 wraps the same way, so 20
							// becomes -12.
							if (deltaY > 127) {
								deltaY -= 256;
							}
						} else {
							deltaY = buffer.readBits(5, -1119572030);
							if (deltaY > 15) {
								deltaY -= 32;
							}
						}

						moveFlag = buffer.readBits(1, -1119572030);
						if (wide) {
							if (check != 7) {
								throw new IllegalStateException();
							}

							deltaX = buffer.readBits(8, -1119572030);
							if (deltaX > 127) {
								if (check != 7) {
									throw new IllegalStateException();
								}

								deltaX -= 256;
							}
						} else {
							deltaX = buffer.readBits(5, -1119572030);
							if (deltaX > 15) {
								if (check != 7) {
									throw new IllegalStateException();
								}

								deltaX -= 32;
							}
						}

						boolean hasExtra = buffer.readBits(1, -1119572030) == 1;
						if (hasExtra) {
							if (check != 7) {
								throw new IllegalStateException();
							}

							// The 32 bits are read only to advance the bit position; the value is
							// not kept.
							buffer.readBits(32, -1119572030);
						}

						if (1 == buffer.readBits(1, -1119572030)) {
							client.updatedNpcIndices[(client.updatedNpcCount -= 1407275539) * -337463323 - 1] = npcIndex;
						}
					} else {
						if (wide) {
							deltaY = buffer.readBits(8, -1119572030);
							if (deltaY > 127) {
								if (check != 7) {
									throw new IllegalStateException();
								}

								deltaY -= 256;
							}
						} else {
							deltaY = buffer.readBits(5, -1119572030);
							if (deltaY > 15) {
								if (check != 7) {
									throw new IllegalStateException();
								}

								deltaY -= 32;
							}
						}

						boolean flagged = 1 == buffer.readBits(1, -1119572030);
						if (flagged) {
							if (check != 7) {
								throw new IllegalStateException();
							}

							client.updatedNpcIndices[(client.updatedNpcCount -= 1407275539) * -337463323 - 1] = npcIndex;
						}

						flagged = buffer.readBits(1, -1119572030) == 1;
						if (flagged) {
							if (check != 7) {
								return;
							}

							buffer.readBits(32, -1119572030);
						}

						BufferSource definition = BufferSource.load(buffer.readBits(14, -1119572030), (byte)104);
						npc.onDefinitionChanged((RSNPCComposition) definition);
						npc.definition = definition;
						if (wide) {
							if (check != 7) {
								throw new IllegalStateException();
							}

							deltaX = buffer.readBits(8, -1119572030);
							if (deltaX > 127) {
								deltaX -= 256;
							}
						} else {
							deltaX = buffer.readBits(5, -1119572030);
							if (deltaX > 15) {
								deltaX -= 32;
							}
						}

						moveFlag = buffer.readBits(1, -1119572030);
						int orientation = client.directionOrientations[buffer.readBits(3, -1119572030)];
						if (created != 0) {
							npc.currentOrientation = (npc.orientation = 704276955 * orientation) * -844118539;
						}
					}

					SpriteCache.applyDefinition(npc, (byte)4);
					// The offsets are relative to the local player's first path point, so deltaX
					// -3 places the NPC three tiles to that point's left.
					npc.setPosition(deltaX + RegionData.localPlayer.pathX[0], RegionData.localPlayer.pathY[0] + deltaY, moveFlag == 1, -468996840);
					continue;
				}

				if (check != 7) {
					throw new IllegalStateException();
				}
				break;
			}

			// Update blocks are byte-oriented, so any partial byte left after the bit section is
			// skipped first.
			buffer.alignToByte(-1856241799);
			readUpdateMasks(buffer, (byte)0);

			// An entry is cleared only when its lastUpdateCycle, compared as written here, differs
			// from client.cycle. A cleared slot gets a null definition, is emptied, and triggers
			// cachedNPCsChanged.
			for (index = 0; index < client.removedNpcCount * 832020011; ++index) {
				int removedIndex = client.removedNpcIndices[index];
				if (client.npcs[removedIndex].lastUpdateCycle * -5311601 != -1399173809 * client.cycle) {
					SpriteCache removed = client.npcs[removedIndex];
					client.npcs[removedIndex].onDefinitionChanged((RSNPCComposition) null);
					removed.definition = null;
					client.npcs[removedIndex] = null;
					client.cachedNPCsChanged(removedIndex);
				}
			}

			// The parse must consume exactly packetLength bytes; a mismatch throws with the offset
			// and the length in the message.
			if (client.packetWriter.packetLength * 395481445 != buffer.offset * -1969198767) {
				throw new RuntimeException(buffer.offset * -1969198767 + " " + 395481445 * client.packetWriter.packetLength);
			} else {
				// Every kept index must point at an existing NPC; otherwise the position and the
				// count are thrown in a RuntimeException.
				for (index = 0; index < client.npcCount * 1742658927; ++index) {
					if (check != 7) {
						return;
					}

					if (client.npcs[client.npcIndices[index]] == null) {
						if (check != 7) {
							throw new IllegalStateException();
						}

						throw new RuntimeException(index + " " + 1742658927 * client.npcCount);
					}
				}

			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "lb.jq(" + ')');
		}
	}


	/**
	 * Reads the update blocks of the NPCs the movement part flagged (client.updatedNpcIndices), in
	 * that order. Each starts with a mask byte (bit 128: a second mask byte follows, as bits 8-15);
	 * the blocks follow in this order: 1 animation (id as unsigned short LE add, 65535 = none, then
	 * a delay byte), 2 interacting index (unsigned short, 65535 = none), 4 overhead text (string),
	 * 8 hit splats and health bars (as for players), 16 spot animation (unsigned short, then an int:
	 * height << 16 | delay), 32 transform (unsigned short definition id), 64 facing tile (two
	 * unsigned shorts, world x and y).
	 */
	static final void readUpdateMasks(PacketBuffer buffer, byte guard) {
		for (int i = 0; i < client.updatedNpcCount * -337463323; ++i) {
			int npcIndex = client.updatedNpcIndices[i];
			SpriteCache npc = client.npcs[npcIndex];
			int mask = buffer.readUnsignedByte((byte) 0);
			if ((mask & 128) != 0) {
				mask += buffer.readUnsignedByte((byte) 0) << 8;
			}

			if ((mask & 1) != 0) {
				int animation = buffer.readUnsignedShortAddLE(0);
				EntityBase.updateAnimation(npc, animation == 65535 ? -1 : animation, buffer.readUnsignedByte((byte) 0), (byte) 64);
			}

			if ((mask & 2) != 0) {
				int target = buffer.readUnsignedShort(0);
				npc.interactingIndex = (target == 65535 ? -1 : target) * -1668300267;
				npc.interactingChanged(-1);
			}

			if ((mask & 4) != 0) {
				npc.overheadText = buffer.readString(0);
				npc.overheadTextCycle = -1898278670;
				npc.overheadTextChanged(-1);
			}

			if ((mask & 8) != 0) {
				int splats = buffer.readUnsignedByte((byte) 0);
				// Each splat reads type, value and delay as short smarts and is added with the
				// current cycle as its start.
				for (int s = 0; s < splats; ++s) {
					int type = buffer.readShortSmart(0);
					int value = buffer.readShortSmart(0);
					int delay = buffer.readShortSmart(0);
					npc.addHitSplat(type, value, -1, -1, client.cycle * -1399173809, delay, 0);
				}

				int bars = buffer.readUnsignedByte((byte) 0);
				for (int b = 0; b < bars; ++b) {
					int barId = buffer.readShortSmart(0);
					int cycles = buffer.readShortSmart(0);
					// A cycles value of 32767 removes the bar. When cycles is 0 no end byte is
					// read and end equals start.
					if (cycles == 32767) {
						npc.removeHealthBar(barId, (byte) 0);
					} else {
						int delay = buffer.readShortSmart(0);
						int start = buffer.readUnsignedByte((byte) 0);
						int end = cycles > 0 ? buffer.readUnsignedByte((byte) 0) : start;
						npc.addHealthBar(barId, client.cycle * -1399173809, cycles, delay, start, end, 0);
					}
				}
			}

			if ((mask & 16) != 0) {
				int id = buffer.readUnsignedShort(0);
				int packed = buffer.readInt(0);
				npc.spotAnimation = (id == 65535 ? -1 : id) * 35437327;
				// The right shift is arithmetic, so the height is signed; the low 16 bits are a
				// delay added to the current cycle. For example 0x00640005 gives height 100 and
				// delay 5.
				npc.spotAnimationHeight = (packed >> 16) * 320101;
				npc.spotAnimationStartCycle = ((packed & 65535) + client.cycle * -1399173809) * 632214563;
				// The frame and frame-cycle counters are reset so the new spot animation plays
				// from its start.
				npc.spotAnimationFrame = 0;
				npc.spotAnimationFrameCycle = 0;
				npc.spotAnimationChanged(-1);
			}

			if ((mask & 32) != 0) {
				npc.definition = BufferSource.load(buffer.readUnsignedShort(0), (byte) 0);
				npc.onDefinitionChanged(npc.definition);
				// The definition is applied again so the new definition takes effect on the NPC.
				SpriteCache.applyDefinition(npc, (byte) 4);
			}

			if ((mask & 64) != 0) {
				// The tile coordinates are made relative by subtracting the base offsets held in
				// CameraState.lastKey and NodeListIterator.instanceCount.
				int x = buffer.readUnsignedShort(0) - CameraState.lastKey * -854586489;
				int y = buffer.readUnsignedShort(0) - NodeListIterator.instanceCount * -1083525607;
				// (tile << 7) + 64 is the center of a tile in the same fine units as localX and
				// localY, so tile 3 gives 448.
				int dx = (npc.localX * -389894911) - ((x << 7) + 64);
				int dy = (npc.localY * 65440413) - ((y << 7) + 64);
				if (dx != 0 || dy != 0) {
					// Scaling by 325.949, which is 2048 divided by 2π, and masking to 0..2047 maps
					// a full turn onto 2048 units. When the target is the NPC's own tile, the
					// direction is left unchanged.
					npc.turnDirection = ((int) (Math.atan2(dx, dy) * 325.949) & 2047) * 305532279;
				}
			}
		}
	}

	 static final int shift = 28;

}
