/*
 * Defines three horizontal alignment constants, each pairing an id with a value that all four
 * accessors return. The class also hosts unrelated static helpers: cache clearing for script
 * contexts and hit-splat definitions, and an integer division. It also holds the decoder for a
 * player's update-mask blocks. applyUpdateMask reads each block whose bit is set from the packet
 * buffer in a fixed order, writing into the actor and into the per-index PlayerSync arrays, and
 * then applies any pending move. The block order has to match the stream, since each block
 * consumes the bytes the next one starts after.
 */
package unnamed;

import net.runelite.rs.api.RSHorizontalAlignment;

public class HorizontalAlignment implements Coded, RSHorizontalAlignment {
   /**
    * Constructor arguments are id then value, so the ids are 1, 2 and 0 and the values 1, 0 and 2
    * for CENTER, RIGHT and LEFT.
    */
   static final HorizontalAlignment CENTER = new HorizontalAlignment(1, 1);
   static final HorizontalAlignment RIGHT = new HorizontalAlignment(2, 0);
   public final int id;
   static final HorizontalAlignment LEFT = new HorizontalAlignment(0, 2);
   final int value;

   /**
    * Clears all four ScriptContext2 contexts; the flag is not read, and any runtime exception is
    * wrapped with a location tag.
    */
   public static void clearCaches(int flag) {
      try {
         ScriptContext2.contextA.clear();
         ScriptContext2.contextB.clear();
         ScriptContext2.contextC.clear();
         ScriptContext2.contextD.clear();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gj.t(" + ')');
      }
   }

   /**
    * All four accessors return the same scaled value field whatever their names; this one ignores
    * its flag argument.
    */
   @Override
   public int readByteScaled(byte flag) {
      try {
         return this.value * 200031989;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gj.e(" + ')');
      }
   }

   @Override
   public int readSecond() {
      return this.value * 200031989;
   }

   @Override
   public int readFirst() {
      return this.value * 200031989;
   }

   @Override
   public int readThird() {
      return this.value * 200031989;
   }

   /**
    * Clears the three HitSplatDefinition caches; the flag is not read.
    */
   public static void clearStates(int flag) {
      try {
         HitSplatDefinition.definitionCache.clear();
         HitSplatDefinition.spriteCache.clear();
         HitSplatDefinition.modelCache.clear();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gj.j(" + ')');
      }
   }

   /**
    * For a positive divisor this rounds toward negative infinity: with divisor 4, -1 gives (0)/4 -
    * 1 = -1 and -5 gives (-4)/4 - 1 = -2, while 5 gives 1. A zero divisor throws
    * ArithmeticException, which is wrapped.
    */
   public static int divideRounded(int dividend, int divisor, short flag) {
      try {
         int signBit = dividend >>> 31;
         return (dividend + signBit) / divisor - signBit;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gj.r(" + ')');
      }
   }

   /**
    * Both fields are stored multiplied by constants; the accessors multiply value back.
    */
   HorizontalAlignment(int id, int value) {
      this.id = id * 707909691;
      this.value = value * -368968355;
   }

   static final int DEFAULT_SIZE = 24;

   // Reads the update blocks selected by the mask and applies them to the actor.
   static final void applyUpdateMask(PacketBuffer buffer, int index, PlayerEntity actor, int mask, int check) {
      try {
         // One-update movement override; it stays at NEGATIVE's value unless the 1024 block
         // replaces it, and is acted on only after every block has been read.
         byte movementType = FlagState.NEGATIVE.value;
         // Bit 8192: forced movement as offsets plus two delays; each delay is added to
         // client.cycle, turning it into an absolute cycle.
         if(0 != (mask & 8192)) {
            actor.exactMoveStartX = buffer.readByteAdd(127498923) * 1453098697;
            actor.exactMoveStartY = buffer.readShort(-1319596092) * -658667881;
            actor.exactMoveEndX = buffer.readByteAdd(127498923) * -1942066537;
            actor.exactMoveEndY = buffer.readIntAlt(649013947) * 296359003;
            actor.exactMoveStartCycle = (buffer.readUnsignedShortLE(1076813456) + client.cycle * -1399173809) * -1238443755;
            actor.exactMoveEndCycle = (buffer.readUnsignedShortAddLE(500987887) + client.cycle * -1399173809) * 1940781699;
            actor.exactMoveDirection = buffer.readByte((byte)5) * -1406076095;
            // Offsets are taken relative to the pending position when one exists, otherwise to the
            // head of the path, and pathLength is set for each case.
            if(actor.hasPendingMove) {
               if(check != 1288077313) {
                  throw new IllegalStateException();
               }

               actor.exactMoveStartX += -309709651 * actor.pendingX;
               actor.exactMoveStartY += -1195676001 * actor.pendingY;
               actor.exactMoveEndX += actor.pendingX * 1669859891;
               actor.exactMoveEndY += actor.pendingY * 1880179523;
               actor.pathLength = 0;
            } else {
               actor.exactMoveStartX += 1453098697 * actor.pathX[0];
               actor.exactMoveStartY += actor.pathY[0] * -658667881;
               actor.exactMoveEndX += -1942066537 * actor.pathX[0];
               actor.exactMoveEndY += 296359003 * actor.pathY[0];
               actor.pathLength = 391823597;
            }

            actor.movementFrame = 0;
         }

         // Bit 32: forced overhead text. A leading '~' is stripped and the text is also logged as
         // chat type 2, as is any text on the local player. An empty string makes charAt throw,
         // which the outer catch wraps.
         if(0 != (mask & 32)) {
            if(check != 1288077313) {
               throw new IllegalStateException();
            }

            actor.overheadText = buffer.readString(262864078);
            ((AnimatedActor)actor).overheadTextChanged(-1);
            if(actor.overheadText.charAt(0) == 126) {
               if(check != 1288077313) {
                  return;
               }

               actor.overheadText = actor.overheadText.substring(1);
               ((AnimatedActor)actor).overheadTextChanged(-1);
               ChatLog.addMessage(2, actor.username.getDisplayName(-1788894577), actor.overheadText, 1365388558);
            } else if(actor == RegionData.localPlayer) {
               if(check != 1288077313) {
                  throw new IllegalStateException();
               }

               ChatLog.addMessage(2, actor.username.getDisplayName(-1788894577), actor.overheadText, 1365388558);
            }

            actor.overheadAutoChat = false;
            actor.overheadTextColor = 0;
            actor.overheadTextEffect = 0;
            actor.overheadTextCycle = -1898278670;
         }

         // Bit 4096: spot animation id, then one int whose high 16 bits are the height and low 16
         // bits a delay added to client.cycle; 0x00640005 gives height 100 and a start five cycles
         // ahead.
         if((mask & 4096) != 0) {
            actor.spotAnimation = buffer.readUnsignedShortAdd((byte) -19) * 35437327;
            ((AnimatedActor)actor).spotAnimationChanged(-1);
            int spotData = buffer.readIntLE(1858254825);
            actor.spotAnimationHeight = (spotData >> 16) * 320101;
            actor.spotAnimationStartCycle = 632214563 * ((spotData & 65535) + client.cycle * -1399173809);
            actor.spotAnimationFrame = 0;
            actor.spotAnimationFrameCycle = 0;
            if(1151499147 * actor.spotAnimationStartCycle > client.cycle * -1399173809) {
               if(check != 1288077313) {
                  return;
               }

               actor.spotAnimationFrame = -1913298875;
            }

            // An id of 65535 makes the field reset instead of keeping the value read.
            if(65535 == actor.spotAnimation * 385930223) {
               if(check != 1288077313) {
                  throw new IllegalStateException();
               }

               actor.spotAnimation = -35437327;
               ((AnimatedActor)actor).spotAnimationChanged(-1);
            }
         }

         // Bit 8: animation id, with 65535 turned into -1, followed by an unsigned byte, both
         // passed to EntityBase.updateAnimation.
         if((mask & 8) != 0) {
            int animationId = buffer.readUnsignedShortAddLE(763397423);
            if(animationId == 65535) {
               if(check != 1288077313) {
                  throw new IllegalStateException();
               }

               animationId = -1;
            }

            EntityBase.updateAnimation(actor, animationId, buffer.readUnsignedByte((byte) -124), (byte) 64);
         }

         // Bit 256: three action strings, one per slot.
         if((mask & 256) != 0) {
            if(check != 1288077313) {
               throw new IllegalStateException();
            }

            for(int i = 0; i < 3; ++i) {
               if(check != 1288077313) {
                  throw new IllegalStateException();
               }

               actor.actions[i] = buffer.readString(262864078);
            }
         }

         // Bit 16: interaction target index. When ItemIconLoader.pendingFlag is set, one more byte
         // supplies bits 16-23, so a short of 2 and a byte of 1 give 65538. The all-ones value for
         // the active width (65535 or 16777215) resets the target.
         if(0 != (mask & 16)) {
            if(check != 1288077313) {
               throw new IllegalStateException();
            }

            actor.interactingIndex = buffer.readUnsignedShort(-1617072549) * -1668300267;
            ((AnimatedActor)actor).interactingChanged(-1);
            int invalidIndex;
            if(ItemIconLoader.pendingFlag) {
               if(check != 1288077313) {
                  return;
               }

               actor.interactingIndex += (buffer.readUnsignedByte((byte) -14) << 16) * -1668300267;
               ((AnimatedActor)actor).interactingChanged(-1);
               invalidIndex = 16777215;
            } else {
               invalidIndex = 65535;
            }

            if(invalidIndex == 254868797 * actor.interactingIndex) {
               if(check != 1288077313) {
                  return;
               }

               actor.interactingIndex = 1668300267;
               ((AnimatedActor)actor).interactingChanged(-1);
            }
         }

         // Bit 16384: colour tint over a start and end cycle relative to client.cycle, with hue,
         // saturation, lightness and amount read in that order.
         if(0 != (mask & 16384)) {
            actor.tintStartCycle = (-1399173809 * client.cycle + buffer.readUnsignedShortAddLE(-1571118872)) * 560800595;
            actor.tintEndCycle = (client.cycle * -1399173809 + buffer.readUnsignedShortLE(1685831375)) * 1790566807;
            actor.tintHue = buffer.readByte((byte) -82);
            actor.tintSaturation = buffer.readByte((byte) -71);
            actor.tintLightness = buffer.readShort(-105405204);
            actor.tintAmount = (byte)buffer.readUnsignedByte((byte) -10);
         }

         // Bit 128: turn direction; when the actor has no path left, the orientation is applied at
         // once and the field is reset.
         if(0 != (mask & 128)) {
            if(check != 1288077313) {
               return;
            }

            actor.turnDirection = buffer.readUnsignedShort(-1617072549) * 305532279;
            if(0 == actor.pathLength * 472227045) {
               if(check != 1288077313) {
                  throw new IllegalStateException();
               }

               actor.currentOrientation = -1943011103 * actor.turnDirection;
               actor.turnDirection = -305532279;
            }
         }

         // Bit 4: appearance block with its length first; the bytes are copied into a fresh
         // buffer, stored in PlayerSync.appearanceBuffers for this index and then decoded into the
         // actor.
         if(0 != (mask & 4)) {
            if(check != 1288077313) {
               throw new IllegalStateException();
            }

            int length = buffer.readShortSmart(-1806923289);
            byte[] appearanceData = new byte[length];
            Buffer appearanceBuffer = new Buffer(appearanceData);
            buffer.readBytes(appearanceData, 0, length, -2071927058);
            PlayerSync.appearanceBuffers[index] = appearanceBuffer;
            actor.readAppearance(appearanceBuffer, (byte) -126);
         }

         // Bit 1024: movement type for this update only, consumed after all blocks are read.
         if((mask & 1024) != 0) {
            if(check != 1288077313) {
               throw new IllegalStateException();
            }

            movementType = buffer.readByte(-1884258684);
         }

         // Bit 2: public chat. effects holds the colour in its high byte and the effect in its low
         // byte, so 0x0203 gives colour 2, effect 3. Then come the player type, an auto-chat flag
         // and the text length.
         if(0 != (mask & 2)) {
            if(check != 1288077313) {
               throw new IllegalStateException();
            }

            int effects = buffer.readUnsignedShort(-1617072549);
            PlayerType playerType = (PlayerType) EnumLookup.findById(MemberEntry.buildRankArray(-1878473185), buffer.readShortSmart(-1936455151), 261739487);
            boolean autoChat;
            if(buffer.readShortSmart(-1709645047) == 1) {
               if(check != 1288077313) {
                  return;
               }

               autoChat = true;
            } else {
               autoChat = false;
            }

            boolean isAutoChat = autoChat;
            int textLength = buffer.readUnsignedByte((byte) -33);
            // Saved so the offset can be moved past the text whether or not the text is read.
            int textStart = -1969198767 * buffer.offset;
            if(actor.username != null) {
               if(check != 1288077313) {
                  throw new IllegalStateException();
               }

               if(null != actor.appearance) {
                  if(check != 1288077313) {
                     throw new IllegalStateException();
                  }

                  // The message is shown only if the sender isn't ignored (ignoring is checked
                  // only for types with menuVisible), publicChatMode is 0 and the actor is not
                  // hidden.
                  boolean ignored = false;
                  if(playerType.menuVisible && GroupDefaults.defaultConfig.isIgnored(actor.username, (byte) -6)) {
                     ignored = true;
                  }

                  if(!ignored && client.publicChatMode * -279617941 == 0) {
                     if(check != 1288077313) {
                        throw new IllegalStateException();
                     }

                     if(!actor.hidden) {
                        if(check != 1288077313) {
                           throw new IllegalStateException();
                        }

                        // The scratch buffer is shared, so its offset is reset before the text is
                        // copied in and again before it is decoded.
                        PlayerSync.scratchBuffer.offset = 0;
                        buffer.readBytes(PlayerSync.scratchBuffer.array, 0, textLength, -1619855318);
                        PlayerSync.scratchBuffer.offset = 0;
                        String message = TextEscaper.escape(ScriptCacheEntry.normalize(EffectList.readString(PlayerSync.scratchBuffer, -1497008832), 235490030));
                        actor.overheadText = message.trim();
                        ((AnimatedActor)actor).overheadTextChanged(-1);
                        actor.overheadTextColor = (effects >> 8) * -1086570339;
                        actor.overheadTextEffect = 1517835015 * (effects & 255);
                        actor.overheadTextCycle = -1898278670;
                        actor.overheadAutoChat = isAutoChat;
                        boolean filtered;
                        // Only messages from another player of a menuVisible type go through the
                        // filter test; one is marked filtered when its lowercased text lacks
                        // client.chatFilterText.
                        if(RegionData.localPlayer != actor && playerType.menuVisible) {
                           if(check != 1288077313) {
                              return;
                           }

                           if(client.chatFilterText != "") {
                              if(check != 1288077313) {
                                 throw new IllegalStateException();
                              }

                              if(message.toLowerCase().indexOf(client.chatFilterText) == -1) {
                                 if(check != 1288077313) {
                                    throw new IllegalStateException();
                                 }

                                 filtered = true;
                              } else {
                                 filtered = false;
                              }
                           } else {
                              filtered = false;
                           }
                        } else {
                           filtered = false;
                        }

                        actor.chatFiltered = filtered;
                        // Chat type is 1, or 91 for auto-chat, when the player type has
                        // chatVisible; otherwise it is 2, or 90 for auto-chat.
                        int chatType;
                        if(playerType.chatVisible) {
                           if(check != 1288077313) {
                              return;
                           }

                           int type;
                           if(isAutoChat) {
                              if(check != 1288077313) {
                                 throw new IllegalStateException();
                              }

                              type = 91;
                           } else {
                              type = 1;
                           }

                           chatType = type;
                        } else {
                           int type;
                           if(isAutoChat) {
                              if(check != 1288077313) {
                                 throw new IllegalStateException();
                              }

                              type = 90;
                           } else {
                              type = 2;
                           }

                           chatType = type;
                        }

                        // A rank other than -1 prefixes the display name with that rank's image
                        // tag.
                        if(-1 != playerType.rank * 378599095) {
                           ChatLog.addMessage(chatType, ReplyMode.formatImageTag(playerType.rank * 378599095, (byte) -57) + actor.username.getDisplayName(-1788894577), message, 1365388558);
                        } else {
                           ChatLog.addMessage(chatType, actor.username.getDisplayName(-1788894577), message, 1365388558);
                        }
                     }
                  }
               }
            }

            // Reached on every non-returning path of this block, so the text is skipped even when
            // it was ignored, hidden or chat was off.
            buffer.offset = (textStart + textLength) * -1353154639;
         }

         // Bit 1: a byte count of hit splats followed by a count of health bars.
         if((mask & 1) != 0) {
            if(check != 1288077313) {
               return;
            }

            int hitSplatCount = buffer.readUnsignedByte((byte) -119);
            if(hitSplatCount > 0) {
               if(check != 1288077313) {
                  throw new IllegalStateException();
               }

               for(int i = 0; i < hitSplatCount; ++i) {
                  int secondaryType = -1;
                  int splatValue = -1;
                  int secondaryValue = -1;
                  // Type Short.MAX_VALUE marks the extended form with a secondary type and value.
                  // 32766 means type -1 with no value. Any other type is followed by its value,
                  // and every splat then has a delay.
                  int splatType = buffer.readShortSmart(-965203196);
                  if(splatType == Short.MAX_VALUE) {
                     if(check != 1288077313) {
                        throw new IllegalStateException();
                     }

                     splatType = buffer.readShortSmart(-1682462068);
                     splatValue = buffer.readShortSmart(138083379);
                     secondaryType = buffer.readShortSmart(-753017898);
                     secondaryValue = buffer.readShortSmart(204173987);
                  } else if(splatType == 32766) {
                     splatType = -1;
                  } else {
                     if(check != 1288077313) {
                        throw new IllegalStateException();
                     }

                     splatValue = buffer.readShortSmart(-703083942);
                  }

                  int delay = buffer.readShortSmart(-2088759362);
                  actor.addHitSplat(splatType, splatValue, secondaryType, secondaryValue, client.cycle * -1399173809, delay, 465991351);
               }
            }

            int barCount = buffer.readShortSmart(-1977634857);
            if(barCount > 0) {
               if(check != 1288077313) {
                  return;
               }

               for(int i = 0; i < barCount; ++i) {
                  if(check != 1288077313) {
                     throw new IllegalStateException();
                  }

                  // Cycles of 32767 removes bar barId. Otherwise a delay and a start value follow,
                  // plus an end value only when cycles is positive; if not, the end equals the
                  // start.
                  int barId = buffer.readShortSmart(-1405977348);
                  int barCycles = buffer.readShortSmart(-1161953388);
                  if(32767 != barCycles) {
                     if(check != 1288077313) {
                        throw new IllegalStateException();
                     }

                     int barDelay = buffer.readShortSmart(220483132);
                     int barStart = buffer.readUnsignedByte((byte) -89);
                     int barEndValue;
                     if(barCycles > 0) {
                        if(check != 1288077313) {
                           throw new IllegalStateException();
                        }

                        barEndValue = buffer.readUnsignedByte((byte) -118);
                     } else {
                        barEndValue = barStart;
                     }

                     int barEnd = barEndValue;
                     actor.addHealthBar(barId, client.cycle * -1399173809, barCycles, barDelay, barStart, barEnd, 1256732773);
                  } else {
                     actor.removeHealthBar(barId, (byte) 0);
                  }
               }
            }
         }

         // Bit 2048: persistent movement type for this index, looked up by id among ZERO,
         // NEGATIVE, TWO and ONE.
         if(0 != (mask & 2048)) {
            if(check != 1288077313) {
               throw new IllegalStateException();
            }

            PlayerSync.movementTypes[index] = (FlagState) EnumLookup.findById(new FlagState[]{FlagState.ZERO, FlagState.NEGATIVE, FlagState.TWO, FlagState.ONE}, buffer.readShort(63669160), 1928036227);
         }

         // With a pending move, a movement byte of 127 teleports. A value other than NEGATIVE's is
         // looked up as a FlagState, and NEGATIVE's value falls back to the stored per-index type.
         if(actor.hasPendingMove) {
            if(check != 1288077313) {
               throw new IllegalStateException();
            }

            if(movementType == 127) {
               if(check != 1288077313) {
                  throw new IllegalStateException();
               }

               actor.teleport(actor.pendingX * -749429563, actor.pendingY * -1775689415, (byte) 1);
            } else {
               FlagState flagState;
               if(movementType != FlagState.NEGATIVE.value) {
                  if(check != 1288077313) {
                     throw new IllegalStateException();
                  }

                  flagState = (FlagState) EnumLookup.findById(new FlagState[]{FlagState.ZERO, FlagState.NEGATIVE, FlagState.TWO, FlagState.ONE}, movementType, 1041143525);
               } else {
                  flagState = PlayerSync.movementTypes[index];
               }

               actor.move(-749429563 * actor.pendingX, -1775689415 * actor.pendingY, flagState, (byte) -50);
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gj.r(" + ')');
      }
   }
}
