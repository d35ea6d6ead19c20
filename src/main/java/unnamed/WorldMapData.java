/*
 * Holds one map chunk's header and tile grids. A readHeader variant must run first: it checks a
 * marker byte, then fills the sizes, planeCount, regionSizeY and two ints. The decode variants cap
 * the plane count at 4 and allocate the grids. Each then checks a flag byte and two bytes that
 * must equal planeCount and regionSizeY, and fills 64 by 64 tiles through readTile. Equality and
 * hashing use only planeCount and regionSizeY. The static dispatchMenuAction matches a click to a
 * menu row, posts MenuOptionClicked to listeners and forwards the result to the client's handler.
 */
package unnamed;

import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSRuneLiteMenuEntry;
import net.runelite.rs.api.RSWorldMapData_0;

public class WorldMapData extends WorldMapData2 implements RSWorldMapData_0 {
   public static final int MAX_VERSION = 1011;

   @Override
   public int hashCode() {
      // The same pair of fields as equals is used here, so objects that compare equal also hash
      // equal.
      try {
         // Packs planeCount into the low bits and regionSizeY shifted left by 8. With planeCount 50 and regionSizeY 53
         // this gives 50 | 53 << 8 = 13618.
         return planeCount * 183398775 | -232473513 * regionSizeY << 8;
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ExceptionWrapper.wrap with a label naming the
         // method, a pattern repeated in the other wrapped methods.
         throw ExceptionWrapper.wrap(e, "hd.hashCode(" + ')');
      }
   }

	/**
	 * Reads the fixed header: a marker byte, then the sizeZ and plane count as bytes, four
	 * unsigned shorts, and two ints, in that order. The order must match the stream exactly, since
	 * each read advances the buffer.
	 */
	void readHeader(Buffer buffer, int loginType) {
      try {
         // A marker that differs from WorldMapIdValue.OFF throws IllegalStateException whatever
         // loginType is; loginType only decides whether the message is empty, and nothing after
         // the marker is read.
         if (buffer.readUnsignedByte((byte)-110) != 1808192051 * WorldMapIdValue.OFF.value) {  //WorldMapIdValue OFF
           if (loginType != 106235772) {
              throw new IllegalStateException();
           } else {
              throw new IllegalStateException("");
           }
         } else {
            // The fields are stored as read value times a constant and read back elsewhere times
            // another, for example planeCount through 183398775 in equals and the decode checks.
            sizeZ = buffer.readUnsignedByte((byte)-40) * 1435274659;
            planeHint = buffer.readUnsignedByte((byte)-24) * 988761203;
            sizeX = buffer.readUnsignedShort((byte)-75) * -29461743;
            sizeY = buffer.readUnsignedShort((byte)-104) * 370779977;
            planeCount = buffer.readUnsignedShort((byte)78) * -394807225;
            regionSizeY = buffer.readUnsignedShort((byte)-26) * 634777447;
            archiveId = buffer.readInt(-693251076) * 1937150685;
            fileId = buffer.readInt(2075031822) * 1264908681;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "hd.h(" + ')');
      }
   }

   /**
    * Leaves the header fields unset; the decode methods compare against planeCount and
    * regionSizeY, so one of the readHeader methods has to run before any decode.
    */
   WorldMapData() {
   }

   @Override
   public boolean equals(Object other) {
      try {
         if (!(other instanceof WorldMapData)) {
            return false;
         } else {
        	WorldMapData data = (WorldMapData)other;
            return 183398775 * planeCount == data.planeCount * 183398775 && -232473513 * data.regionSizeY == regionSizeY * -232473513;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "hd.equals(" + ')');
      }
   }

	/**
	 * Same field layout and order as readHeader, but a wrong marker byte always throws with an
	 * empty message.
	 */
	void readHeaderLegacy(Buffer buffer) {
      if (buffer.readUnsignedByte((byte)-57) != 1808192051 * WorldMapIdValue.OFF.value) {  //WorldMapIdValue OFF
         throw new IllegalStateException("");
      } else {
         sizeZ = buffer.readUnsignedByte((byte)-58) * 1435274659;
         planeHint = buffer.readUnsignedByte((byte)-51) * 988761203;
         sizeX = buffer.readUnsignedShort((byte)63) * -29461743;
         sizeY = buffer.readUnsignedShort((byte)56) * 370779977;
         planeCount = buffer.readUnsignedShort((byte)0) * -394807225;
         regionSizeY = buffer.readUnsignedShort((byte)63) * 634777447;
         archiveId = buffer.readInt(1625155998) * 1937150685;
         fileId = buffer.readInt(1304137236) * 1264908681;
      }
   }

   /**
    * Same test as equals, offered as a plain method; null gives false because instanceof fails.
    */
   public boolean sameKey(Object other) {
      if (!(other instanceof WorldMapData)) {
         return false;
      } else {
    	  WorldMapData data = (WorldMapData)other;
    	  
         return 183398775 * planeCount == 183398775 * data.planeCount && -232473513 * data.regionSizeY == regionSizeY * -232473513;
      }
   }

	/**
	 * Third copy of the header layout; any change to the stream format has to be made in every
	 * readHeader variant alike.
	 */
	void readHeaderAlt(Buffer buffer) {
      if (buffer.readUnsignedByte((byte)-33) != 1808192051 * WorldMapIdValue.OFF.value) { //WorldMapIdValue OFF
         throw new IllegalStateException("");
      } else {
         sizeZ = buffer.readUnsignedByte((byte)-125) * 1435274659;
         planeHint = buffer.readUnsignedByte((byte)-42) * 988761203;
         sizeX = buffer.readUnsignedShort((byte)-38) * -29461743;
         sizeY = buffer.readUnsignedShort((byte)11) * 370779977;
         planeCount = buffer.readUnsignedShort((byte)-59) * -394807225;
         regionSizeY = buffer.readUnsignedShort((byte)-59) * 634777447;
         archiveId = buffer.readInt(-1975382595) * 1937150685;
         fileId = buffer.readInt(-1561575791) * 1264908681;
      }
   }

   /**
    * Identical comparison to equals and sameKey, keyed on planeCount and regionSizeY only.
    */
   public boolean sameKeyOther(Object other) {
      if (!(other instanceof WorldMapData)) {
         return false;
      } else {
         WorldMapData data = (WorldMapData)other;
         return 183398775 * planeCount == 183398775 * data.planeCount && -232473513 * data.regionSizeY == regionSizeY * -232473513;
      }
   }

	/**
	 * Fourth copy of the header read, in the same order as readHeader.
	 */
	void readHeaderV2(Buffer buffer) {
      if (buffer.readUnsignedByte((byte)-3) != WorldMapIdValue.OFF.value * 1808192051) { //WorldMapIdValue OFF
         throw new IllegalStateException("");
      } else {
         sizeZ = buffer.readUnsignedByte((byte)-117) * 1435274659;
         planeHint = buffer.readUnsignedByte((byte)-78) * 988761203;
         sizeX = buffer.readUnsignedShort((byte)6) * -29461743;
         sizeY = buffer.readUnsignedShort((byte)-67) * 370779977;
         planeCount = buffer.readUnsignedShort((byte)24) * -394807225;
         regionSizeY = buffer.readUnsignedShort((byte)38) * 634777447;
         archiveId = buffer.readInt(678384947) * 1937150685;
         fileId = buffer.readInt(-1167643738) * 1264908681;
      }
   }

	/**
	 * The decoded plane count is capped at 4 and re-stored, so a decoded 2 gives two planes and 7
	 * gives four. heights always gets a single plane while overlays, shapes, rotations and
	 * locations get the capped count. The stream must then hold the PackedFlag.OFF byte and two
	 * bytes equal to planeCount and regionSizeY, else IllegalStateException. Then 4096 tiles are
	 * read with x in the outer loop, so the tile bytes must be laid out column by column.
	 */
	@Override
   void readTileLocs(Buffer buffer) {
      planeHint = Math.min(-2028062533 * planeHint, 4) * 988761203;
      heights = new short[1][64][64];
      overlays = new short[-2028062533 * planeHint][64][64];
      shapes = new byte[-2028062533 * planeHint][64][64];
      rotations = new byte[planeHint * -2028062533][64][64];
      locations = new TileObject[-2028062533 * planeHint][64][64][];
      // The grids are replaced before the flag is checked, so a stream that fails the checks still
      // leaves the object with fresh, empty arrays.
      int value = buffer.readUnsignedByte((byte)-26);
      if (2091175605 * PackedFlag.OFF.value != value) {
         throw new IllegalStateException("");
      } else {
         value = buffer.readUnsignedByte((byte)-73);
         int y = buffer.readUnsignedByte((byte)-26);
         // Each byte is compared with a header field, so a buffer for another chunk is rejected
         // before any tile is read.
         if (183398775 * planeCount == value && regionSizeY * -232473513 == y) {
            int tileX = 0;

            while(tileX < 64) {
               for(int tileY = 0;  tileY < 64; tileY++) {
                  readTile(tileX, tileY, buffer, -1672063543);
               }
               ++tileX;
            }
         } else {
            throw new IllegalStateException("");
         }
      }
   }

	@Override
   void decode(Buffer buffer, int check) {
      try {
         planeHint = Math.min(-2028062533 * planeHint, 4) * 988761203;
         heights = new short[1][64][64];
         overlays = new short[-2028062533 * planeHint][64][64];
         shapes = new byte[-2028062533 * planeHint][64][64];
         rotations = new byte[planeHint * -2028062533][64][64];
         locations = new TileObject[-2028062533 * planeHint][64][64][];
         int value = buffer.readUnsignedByte((byte)-82);
         if (2091175605 * PackedFlag.OFF.value != value) {
            if (check >= 2023545717) {
               throw new IllegalStateException();
            } else {
               throw new IllegalStateException("");
            }
         } else {
            value = buffer.readUnsignedByte((byte)-87);
            int y = buffer.readUnsignedByte((byte)-76);
            // When planeCount matches but regionSizeY does not, control skips the loop and falls
            // through to the throw after this block.
            if (183398775 * planeCount == value) {
               if (check >= 2023545717) {
                  throw new IllegalStateException();
               }

               if (regionSizeY * -232473513 == y) {
                  int tileX = 0;

                  while(tileX < 64) {
                     if (check >= 2023545717) {
                        return;
                     }

                     int tileY = 0;

                     while(tileY < 64) {
                        if (check >= 2023545717) {
                           throw new IllegalStateException();
                        }

                        readTile(tileX, tileY, buffer, -2009986284);
                        ++tileY;
                     }
                     ++tileX;
                  }

                  return;
               }
            }

            // Reached when planeCount or regionSizeY differs from the two bytes just read.
            throw new IllegalStateException("");
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "hd.e(" + ')');
      }
   }

	@Override
   void decodeLocs(Buffer buffer) {
      planeHint = Math.min(planeHint * -2028062533, 4) * 988761203;
      heights = new short[1][64][64];
      overlays = new short[planeHint * -2028062533][64][64];
      shapes = new byte[planeHint * -2028062533][64][64];
      rotations = new byte[planeHint * -2028062533][64][64];
      locations = new TileObject[planeHint * -2028062533][64][64][];
      int value = buffer.readUnsignedByte((byte)-40);
      if (2091175605 * PackedFlag.OFF.value != value) {
         throw new IllegalStateException("");
      } else {
         value = buffer.readUnsignedByte((byte)-20);
         int y = buffer.readUnsignedByte((byte)-37);
         // Either mismatch alone is enough to throw, so both bytes must match the header.
         if (planeCount * 183398775 != value || -232473513 * regionSizeY != y) {
            throw new IllegalStateException("");
         }
         int tileX = 0;

         while(tileX < 64) {
            for(int tileY = 0;  tileY < 64; tileY++) {
               readTile(tileX, tileY, buffer, -1463718797);
            }

            ++tileX;
         }
      }
   }

   @Override
   void decodeTerrain(Buffer buffer) {
      planeHint = Math.min(-2028062533 * planeHint, 4) * 988761203;
      heights = new short[1][64][64];
      overlays = new short[-2028062533 * planeHint][64][64];
      shapes = new byte[planeHint * -2028062533][64][64];
      rotations = new byte[-2028062533 * planeHint][64][64];
      locations = new TileObject[-2028062533 * planeHint][64][64][];
      int value = buffer.readUnsignedByte((byte)-126);
      if (2091175605 * PackedFlag.OFF.value != value) {
         throw new IllegalStateException("");
      } else {
         value = buffer.readUnsignedByte((byte)0);
         int y = buffer.readUnsignedByte((byte)-114);
         if (183398775 * planeCount == value && regionSizeY * -232473513 == y) {
            int tileX = 0;

            while(tileX < 64) {
               for(int tileY = 0;  tileY < 64; tileY++) {
                  readTile(tileX, tileY, buffer, -2033294791);
               }

               ++tileX;
            }
         } else {
            throw new IllegalStateException("");
         }
      }
   }

	@Override
   void decodeSprites(Buffer buffer) {
      planeHint = Math.min(-2028062533 * planeHint, 4) * 988761203;
      heights = new short[1][64][64];
      overlays = new short[planeHint * -2028062533][64][64];
      shapes = new byte[planeHint * -2028062533][64][64];
      rotations = new byte[-2028062533 * planeHint][64][64];
      locations = new TileObject[planeHint * -2028062533][64][64][];
      int value = buffer.readUnsignedByte((byte)-44);
      if (2091175605 * PackedFlag.OFF.value != value) {
         throw new IllegalStateException("");
      } else {
         value = buffer.readUnsignedByte((byte)-71);
         int y = buffer.readUnsignedByte((byte)-119);
         if (183398775 * planeCount == value && regionSizeY * -232473513 == y) {
            int tileX = 0;

            while(tileX < 64) {
               for(int tileY = 0;  tileY < 64; tileY++) {
                  readTile(tileX, tileY, buffer, -1599423349);
               }

               ++tileX;
            }
         } else {
            throw new IllegalStateException("");
         }
      }
   }

   // Resolves the clicked menu entry, posts MenuOptionClicked and hands the action on to the original handler.
   static final void dispatchMenuAction(int param1, int param0, int opcode, int identifier, int itemId, String option, String target, int x, int y, int the_key) {
      // Scans the menu from the last row down to row 0 and keeps the first row where opcode,
      // identifier, both arguments, item id, option and target all match, so among duplicate rows
      // the highest index wins.
      RSRuneLiteMenuEntry re = null;
      for (int i = ((RSClient) AppletHolder.client).getMenuOptionCount() - 1; i >= 0; --i)
          if (((RSClient) AppletHolder.client).getMenuOpcodes()[i] == opcode
                  && ((RSClient) AppletHolder.client).getMenuIdentifiers()[i] == identifier
                  && ((RSClient) AppletHolder.client).getMenuArguments1()[i] == param1
                  && ((RSClient) AppletHolder.client).getMenuArguments2()[i] == param0
                  && ((RSClient) AppletHolder.client).getMenuItemIds()[i] == itemId
                  && option.equals(((RSClient) AppletHolder.client).getMenuOptions()[i])
                  && target.equals(((RSClient) AppletHolder.client).getMenuTargets()[i]))
          {
              re = client.rl$menuEntries[i];
              break;
          }
          // True only when a temp menu action exists and all seven fields match; its getParam0 is
          // compared with param1 and getParam1 with param0, the same pairing as getMenuArguments1
          // and getMenuArguments2 above.
          boolean curMenuAction = false;
          if (((RSClient) AppletHolder.client).getTempMenuAction() != null) {
              curMenuAction = (((RSClient) AppletHolder.client).getTempMenuAction().getOpcode() == opcode)
                      && (((RSClient) AppletHolder.client).getTempMenuAction().getIdentifier() == identifier) 
                      && (((RSClient) AppletHolder.client).getTempMenuAction().getOption().equals(option))
                      && (((RSClient) AppletHolder.client).getTempMenuAction().getTarget().equals(target))
                      && (((RSClient) AppletHolder.client).getTempMenuAction().getParam0() == param1) 
                      && (((RSClient) AppletHolder.client).getTempMenuAction().getParam1() == param0)
                      && (((RSClient) AppletHolder.client).getTempMenuAction().getItemId() == itemId);
          }

          // An unmatched click that matches the temp action is written in as a menu row: below 500
          // rows it is appended, so with 12 rows it goes to index 12 and the count becomes 13; at
          // 500 or more it overwrites row 0.
          if (re == null && curMenuAction) {
              int idx;
              if (((RSClient) AppletHolder.client).getMenuOptionCount() < 500) {
                  idx = ((RSClient) AppletHolder.client).getMenuOptionCount();
                  ((RSClient) AppletHolder.client).setMenuOptionCount(((RSClient) AppletHolder.client).getMenuOptionCount() + 1);
              } else {
                  idx = 0;
              }
              ((RSClient) AppletHolder.client).getMenuOpcodes()[idx] = opcode;
              ((RSClient) AppletHolder.client).getMenuIdentifiers()[idx] = identifier;
              ((RSClient) AppletHolder.client).getMenuOptions()[idx] = option;
              ((RSClient) AppletHolder.client).getMenuTargets()[idx] = target;
              ((RSClient) AppletHolder.client).getMenuArguments1()[idx] = param1;
              ((RSClient) AppletHolder.client).getMenuArguments2()[idx] = param0;
              ((RSClient) AppletHolder.client).getMenuItemIds()[idx] = itemId;
              ((RSClient) AppletHolder.client).getMenuForceLeftClick()[idx] = false;

              // The RuneLite entry cached for that row is reused, or created and cached when the
              // slot is empty.
              re = client.rl$menuEntries[idx];
              if (re == null) {
                  re = client.rl$menuEntries[idx] = client.newRuneliteMenuEntry(idx);
              }
          }
          MenuOptionClicked event;
          // With no row found, the event wraps a fresh MenuEntry and is neither posted to
          // listeners nor given to a consumer, so it cannot be consumed and always reaches the
          // handler.
          if (re == null) {
              MenuEntry entry = ((RSClient) AppletHolder.client).createMenuEntry(option, target, identifier, opcode, param1, param0, itemId, false);
              event = new MenuOptionClicked(entry);

              // The warning is skipped only when both x and y are -1.
              if (x != -1 || y != -1) {
                  ((RSClient) AppletHolder.client).getLogger().warn("Unable to find clicked menu op {} targ {} action {} id {} p0 {} p1 {} item {}",
                          option,
                          target,
                          opcode,
                          identifier,
                          param1,
                          param0,
                          itemId);
              }
          } else {
              ((RSClient) AppletHolder.client).getLogger().trace("Menu click op {} targ {} action {} id {} p0 {} p1 {}",
                      option,
                      target,
                      opcode,
                      identifier,
                      param1,
                      param0);
              // Listeners receive the event before the item id is recomputed and before the
              // entry's consumer runs, so they see the original item id.
              event = new MenuOptionClicked(re);

              ((RSClient) AppletHolder.client).getCallbacks().post(event);

              // Recomputed from the event's values, so the item id follows any id, action or
              // parameter a listener changed.
              event.setItemId(client.getItemId(event.getId(), event.getMenuAction().getId(), event.getParam0(), event.getParam1(), event.getItemId()));

              // A consumer that throws is logged and the click goes on, so one faulty callback
              // cannot block the action.
              if (re.getConsumer() != null) {
                  try {
                      re.getConsumer().accept(re);
                  } catch (Exception ex) {
                      ((RSClient) AppletHolder.client).getLogger().warn("exception in menu callback", ex);
                  }
              }

              // A consumed event stops here, after the consumer has already run, and the client's
              // handler is never called.
              if (event.isConsumed()) {
                  return;
              }
          }

          // Opcodes of 2000 or more are reduced by 2000 for forwarding and flagged so logging can
          // show the raw value: 2005 becomes 5 and is logged as 2005.
          boolean hasOffset = false;
          if (opcode >= 2000) {
              opcode -= 2000;
              hasOffset = true;
          }

          // Debug dump of the event and, when a row matched, of its menu entry; it has no effect
          // on dispatch.
          if (client.printMenuActions) {
              // Dump menu action
              ((RSClient) AppletHolder.client).getLogger().info("|MenuAction|: MenuOption={} MenuTarget={} Id={} Opcode={}/{} Param0={} Param1={} CanvasX={} CanvasY={} ItemId={}",
                      event.getMenuOption(),
                      event.getMenuTarget(),
                      event.getId(),
                      event.getMenuAction(),
                      opcode + (hasOffset ? 2000 : 0),
                      event.getParam0(),
                      event.getParam1(),
                      x,
                      y,
                      event.getItemId());

              if (re != null) {
                  ((RSClient) AppletHolder.client).getLogger().info("|MenuEntry|: Idx={} MenuOption={} MenuTarget={} Id={} MenuAction={} Param0={} Param1={} Consumer={} IsItemOp={} ItemOp={} ItemID={} Widget={}",
                          re.getIdx(),
                          re.getOption(),
                          re.getTarget(),
                          re.getIdentifier(),
                          re.getType(),
                          re.getParam0(),
                          re.getParam1(),
                          re.getConsumer(),
                          re.isItemOp(),
                          re.getItemOp(),
                          re.getItemId(),
                          re.getWidget());
              }
          }
          // Forwards the event's values, which listeners may have changed, rather than the raw
          // arguments. When the event's MenuAction is UNKNOWN the reduced opcode is sent,
          // otherwise that action's id.
          client.copy$menuAction(event.getParam0(),
                  event.getParam1(), 
                  event.getMenuAction() == MenuAction.UNKNOWN ? opcode : event.getMenuAction().getId(), 
                  event.getId(), 
                  event.getItemId(), 
                  event.getMenuOption(), 
                  event.getMenuTarget(), 
                  x, 
                  y, 
                  649826417);
   }

   @Override
   void decodeLabels(Buffer buffer) {
      planeHint = Math.min(-2028062533 * planeHint, 4) * 988761203;
      heights = new short[1][64][64];
      overlays = new short[planeHint * -2028062533][64][64];
      shapes = new byte[-2028062533 * planeHint][64][64];
      rotations = new byte[planeHint * -2028062533][64][64];
      locations = new TileObject[planeHint * -2028062533][64][64][];
      int value = buffer.readUnsignedByte((byte)-73);
      if (2091175605 * PackedFlag.OFF.value != value) {
         throw new IllegalStateException("");
      } else {
         value = buffer.readUnsignedByte((byte)-105);
         int y = buffer.readUnsignedByte((byte)-74);
         if (183398775 * planeCount == value && regionSizeY * -232473513 == y) {
            int tileX = 0;

            while(tileX < 64) {
               for(int tileY = 0;  tileY < 64; tileY++) {
                  readTile(tileX, tileY, buffer, -1776486381);
               }

               ++tileX;
            }
         } else {
            throw new IllegalStateException("");
         }
      }
   }

   @Override
   void decodeIcons(Buffer buffer) {
      planeHint = Math.min(-2028062533 * planeHint, 4) * 988761203;
      heights = new short[1][64][64];
      overlays = new short[planeHint * -2028062533][64][64];
      shapes = new byte[planeHint * -2028062533][64][64];
      rotations = new byte[-2028062533 * planeHint][64][64];
      locations = new TileObject[planeHint * -2028062533][64][64][];
      int value = buffer.readUnsignedByte((byte)-79);
      if (2091175605 * PackedFlag.OFF.value != value) {
         throw new IllegalStateException("");
      } else {
         value = buffer.readUnsignedByte((byte)-44);
         int y = buffer.readUnsignedByte((byte)-117);
         if (planeCount * 183398775 == value && regionSizeY * -232473513 == y) {
            int tileX = 0;

            while(tileX < 64) {
               for(int tileY = 0;  tileY < 64; tileY++) {
                  readTile(tileX, tileY, buffer, -2042621673);
               }

               ++tileX;
            }
         } else {
            throw new IllegalStateException("");
         }
      }
   }

   /**
    * Same packing as hashCode without the exception wrapper. For a decoded planeCount of 3 and
    * regionSizeY of 2 it returns 3 | 2 << 8 = 515; planeCount occupies only the low 8 bits while
    * it is below 256.
    */
   public int packedCoordinates() {
      return 183398775 * planeCount | -232473513 * regionSizeY << 8;
   }

   /**
    * Refreshes the active ColorPalette with the client's refreshValue times a constant; runtime
    * failures are wrapped with this method's label.
    */
   static void refreshWorldMap(int check) {
      try {
         ColorPalette.active.refresh(905296419 * client.refreshValue, -1027292403);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "hd.nu(" + ')');
      }
   }

   /**
    * Same planeCount and regionSizeY comparison as equals; null and other types give false.
    */
   public boolean sameKeyLoose(Object other) {
      if (!(other instanceof WorldMapData)) {
         return false;
      } else {
         WorldMapData data = (WorldMapData)other;
         return 183398775 * planeCount == 183398775 * data.planeCount && -232473513 * data.regionSizeY == regionSizeY * -232473513;
      }
   }


}
