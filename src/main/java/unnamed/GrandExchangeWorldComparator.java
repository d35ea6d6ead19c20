/*
 * Orders GrandExchangeEvent objects by world. When ownWorldFirst is set, events on the client's
 * current world go ahead of all others. compare, the Alt variants, compareWorlds, compareByWorld
 * and compareWorldsWithSeed all produce the same ordering. The class also holds static helpers: a
 * word-separator test for characters, a routine that draws the open menu with the hovered option
 * highlighted and flags overlapped root components for redraw, a script opcode handler that sets a
 * component's item or model fields from the int stack, and a fixed list of login packet constants.
 * Integer fields are scaled by fixed constants on every read and write, and most methods rethrow
 * runtime failures through ExceptionWrapper.wrap with a short tag.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferOwnWorldComparator;

/**
 * Raw Comparator: compare casts both arguments to GrandExchangeEvent, so any other type fails with
 * a wrapped ClassCastException.
 */
public class GrandExchangeWorldComparator implements Comparator, RSGrandExchangeOfferOwnWorldComparator {
   static final int SLOT_COUNT = 5;
   static final int PIXEL_SIZE = 1024;
   static ScriptContext2[] widgetCache;
   /**
    * When true, events on client.currentWorld sort first; otherwise the order is plain ascending
    * by world.
    */
   boolean ownWorldFirst;
   static final int DEFAULT_ALPHA = 127;
   public static final int FLAG_BITS = 65536;

   /**
    * True for a space, a non-breaking space, an underscore or a hyphen (code 45), and false for
    * anything else. The seed is checked only after the two space tests, so a seed other than 1
    * throws for every other character.
    */
   public static final boolean isWordSeparator(char character, byte seed) {
      try {
         if('\u00a0' != character && ' ' != character) {
            if(seed != 1) {
               throw new IllegalStateException();
            }

            if('_' != character) {
               if(seed != 1) {
                  throw new IllegalStateException();
               }

               if(character != 45) {
                  return false;
               }

               if(seed != 1) {
                  throw new IllegalStateException();
               }
            }
         }

         return true;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bg.e(" + ')');
      }
   }

   /**
    * Same ordering as compareWorldsWithSeed, written as one expression. Equal scaled worlds give
    * 0. With ownWorldFirst set, an event on the current world gives -1 when it is first and 1 when
    * it is second. Otherwise, the smaller scaled world comes first.
    */
   int compareByWorld(GrandExchangeEvent first, GrandExchangeEvent second) {
      return first.world * -1765104483 == -1765104483 * second.world?0:(this.ownWorldFirst?(first.world * -1765104483 == client.currentWorld * -1786376969?-1:(second.world * -1765104483 == client.currentWorld * -1786376969?1:(first.world * -1765104483 < -1765104483 * second.world?-1:1))):(-1765104483 * first.world < -1765104483 * second.world?-1:1));
   }

   /**
    * The fixed seed -94 is never 0, so the seed checks in compareWorldsWithSeed never throw on
    * this path.
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareWorldsWithSeed((GrandExchangeEvent)first, (GrandExchangeEvent)second, (byte) -94);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bg.compare(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bg.equals(" + ')');
      }
   }

   /**
    * Uses Object.equals, so two comparators match only when they are the same instance.
    */
   public boolean identityMatch(Object other) {
      return super.equals(other);
   }

   /**
    * Alternate entry point with a different non-zero seed; it gives the same result as compare.
    */
   public int compareWorldAlt1(Object first, Object second) {
      return this.compareWorldsWithSeed((GrandExchangeEvent)first, (GrandExchangeEvent)second, (byte) -90);
   }

   public int compareWorldAlt2(Object first, Object second) {
      return this.compareWorldsWithSeed((GrandExchangeEvent)first, (GrandExchangeEvent)second, (byte) -5);
   }

   public int compareWorldAlt3(Object first, Object second) {
      return this.compareWorldsWithSeed((GrandExchangeEvent)first, (GrandExchangeEvent)second, (byte) 23);
   }

   public boolean identityMatchAlt(Object other) {
      return super.equals(other);
   }

   /**
    * Draws the open menu: a box in the border colour, a black 16-pixel title strip, a black
    * outline below it and the title text, then one line per option. A seed equal to -295181568
    * throws inside the loops.
    */
   static final void drawOwnWorldHighlights(int seed) {
      try {
         int menuX = MenuLeft.menuX * -1028390641;
         int menuY = MenuTop.menuY * -736500721;
         int menuWidth = 1102902677 * MenuSpan.menuWidth;
         int menuHeight = MouseHandler.eventCount * -1112640559;
         int borderColor = 6116423;
         Rasterizer2D.fillRect(menuX, menuY, menuWidth, menuHeight, borderColor);
         Rasterizer2D.fillRect(menuX + 1, menuY + 1, menuWidth - 2, 16, 0);
         Rasterizer2D.drawRect(1 + menuX, menuY + 18, menuWidth - 2, menuHeight - 19, 0);
         TokenEntry.pending.drawLeft(PrefixStrings.menuTitle, menuX + 3, menuY + 14, borderColor, -1);
         // Mouse position for the hover test, taken from the MouseHandler fields read here.
         int mouseX = 1055725291 * MouseHandler.idleCyclesB;
         int mouseY = -467089053 * MouseHandler.focusLostCount;

         for(int option = 0; option < 2013462879 * client.menuOptionCount; ++option) {
            if(seed == -295181568) {
               throw new IllegalStateException();
            }

            // Options are laid out bottom-up, so option 0 sits lowest. With 3 options, option 2 is
            // at menuY + 31 and option 0 at menuY + 61, 15 pixels apart.
            int optionY = menuY + 31 + 15 * (2013462879 * client.menuOptionCount - 1 - option);
            int color = 16777215;
            // highlight the option under the mouse
            if(mouseX > menuX && mouseX < menuX + menuWidth && mouseY > optionY - 13 && mouseY < optionY + 3) {
               if(seed == -295181568) {
                  throw new IllegalStateException();
               }

               color = 16776960;
            }

            TokenEntry.pending.drawLeft(ConditionEvaluator.getDisplayName(option, 2112346216), 3 + menuX, optionY, color, 0);
         }

         // The bounds are read again before the overlap pass, so that pass uses the current static
         // values.
         menuX = -1028390641 * MenuLeft.menuX;
         menuY = MenuTop.menuY * -736500721;
         menuWidth = MenuSpan.menuWidth * 1102902677;
         menuHeight = MouseHandler.eventCount * -1112640559;

         // flag every root component overlapped by the menu for redraw
         for(int component = 0; component < client.rootWidgetCount * 1685586111; ++component) {
            if(seed == -295181568) {
               throw new IllegalStateException();
            }

            // The overlap test is strict on both axes, so a component that only touches the menu
            // edge is not flagged.
            if(client.rootWidgetWidths[component] + client.rootWidgetXs[component] > menuX && client.rootWidgetXs[component] < menuX + menuWidth) {
               if(seed == -295181568) {
                  throw new IllegalStateException();
               }

               if(client.rootWidgetHeights[component] + client.rootWidgetYs[component] > menuY) {
                  if(seed == -295181568) {
                     throw new IllegalStateException();
                  }

                  if(client.rootWidgetYs[component] < menuY + menuHeight) {
                     client.rootDirty[component] = true;
                  }
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bg.jz(" + ')');
      }
   }

   public boolean identityMatchOther(Object other) {
      return super.equals(other);
   }

   /**
    * Package-private constructor; ownWorldFirst keeps its default of false.
    */
   GrandExchangeWorldComparator() {
   }

   public int compareWorldAlt4(Object first, Object second) {
      return this.compareWorldsWithSeed((GrandExchangeEvent)first, (GrandExchangeEvent)second, (byte) 21);
   }

   /**
    * Another copy of the ordering in compareByWorld.
    */
   int compareWorlds(GrandExchangeEvent first, GrandExchangeEvent second) {
      return first.world * -1765104483 == -1765104483 * second.world?0:(this.ownWorldFirst?(first.world * -1765104483 == client.currentWorld * -1786376969?-1:(second.world * -1765104483 == client.currentWorld * -1786376969?1:(first.world * -1765104483 < -1765104483 * second.world?-1:1))):(first.world * -1765104483 < -1765104483 * second.world?-1:1));
   }

   /**
    * Handles one group of component script opcodes. Values of 2000 and above are lowered by 1000
    * and act on a component whose id is popped from the int stack; lower values act on one of two
    * cached contexts chosen by usePrimary. Returns 1 when the opcode is handled and 2 otherwise. A
    * seed at or below 426714767 throws.
    */
   static int configureSlotState(int opcode, ScriptContext context, boolean usePrimary, int seed) {
      try {
         ScriptContext2 target;
         if(opcode >= 2000) {
            if(seed <= 426714767) {
               throw new IllegalStateException();
            }

            opcode -= 1000;
            target = WidgetLoader.getWidget(ScriptStack.intStack[(ScriptCounter.intStackSize -= 352173417) * 316580569], 335762372);
         } else {
            ScriptContext2 selected;
            if(usePrimary) {
               if(seed <= 426714767) {
                  throw new IllegalStateException();
               }

               selected = IntParser.routeCache;
            } else {
               selected = CharSequenceUtils.cachedRadixFormatter;
            }

            target = selected;
         }

         // The target is invalidated before any field changes, for every opcode, including those
         // that then return 2.
         BufferPatcher.invalidate(target, (byte) 100);
         // 1200, 1205 and 1212 show an item; 1201 and 1202 set a model; anything else is not handled here
         if(1200 != opcode && opcode != 1205 && 1212 != opcode) {
            if(1201 == opcode) {
               if(seed <= 426714767) {
                  throw new IllegalStateException();
               }

               target.modelType = 432515494;
               target.modelId = ScriptStack.intStack[(ScriptCounter.intStackSize -= 352173417) * 316580569] * -1721505411;
               return 1;
            }

            if(1202 == opcode) {
               if(seed <= 426714767) {
                  throw new IllegalStateException();
               }

               target.modelType = -1498710407;
               target.modelId = RegionData.localPlayer.appearance.getModelId(1407340254) * -1721505411;
               return 1;
            }

            return 2;
         }

         // Pops two values at once, since this decrement is twice the single-pop step used
         // elsewhere in this method. The item id is in the lower of the two slots and the quantity
         // in the one above it.
         ScriptCounter.intStackSize -= 704346834;
         int itemId = ScriptStack.intStack[ScriptCounter.intStackSize * 316580569];
         int quantity = ScriptStack.intStack[1 + ScriptCounter.intStackSize * 316580569];
         target.itemId = itemId * -1179972267;
         target.itemQuantity = quantity * -798082739;
         // Rotation, offsets and zoom are copied from the item's definition, so the model view
         // follows that item.
         ItemDefinition item = BufferSource.getItemDefinition(itemId, -664337463);
         target.modelRotationX = item.pitch * -1895943927;
         target.modelRotationY = item.yaw * -538760309;
         target.modelRotationZ = item.roll * 1491182703;
         target.modelOffsetX = item.offsetX * -254629215;
         target.modelOffsetY = item.offsetY * -191420197;
         target.modelZoom = -1170923419 * item.zoom;
         // Opcode 1205 sets quantity mode 0. Opcode 1212 or a stackable item selects one mode
         // value, and every other case selects the remaining one.
         if(opcode == 1205) {
            if(seed <= 426714767) {
               throw new IllegalStateException();
            }

            target.itemQuantityMode = 0;
         } else {
            int forced;
            if(opcode == 1212) {
               if(seed <= 426714767) {
                  throw new IllegalStateException();
               }

               forced = 1;
            } else {
               forced = 0;
            }

            int stackable;
            if(-1304719979 * item.stackable == 1) {
               if(seed <= 426714767) {
                  throw new IllegalStateException();
               }

               stackable = 1;
            } else {
               stackable = 0;
            }

            if((forced | stackable) != 0) {
               if(seed <= 426714767) {
                  throw new IllegalStateException();
               }

               target.itemQuantityMode = -652647361;
            } else {
               target.itemQuantityMode = -1305294722;
            }
         }

         // Rescales the zoom by the component's width, falling back to rawWidth when width is not
         // positive. If neither is positive, the zoom stays as copied from the item.
         if(-1976334363 * target.width > 0) {
            if(seed <= 426714767) {
               throw new IllegalStateException();
            }

            target.modelZoom = -362340943 * (1025600032 * target.modelZoom / (-1976334363 * target.width));
         } else if(target.rawWidth * 930045125 > 0) {
            if(seed <= 426714767) {
               throw new IllegalStateException();
            }

            target.modelZoom = 1025600032 * target.modelZoom / (930045125 * target.rawWidth) * -362340943;
         }

         return 1;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bg.f(" + ')');
      }
   }

   /**
    * Builds a new array on each call, holding six LoginPacket constants in a fixed order, so a
    * caller can change it without affecting other callers.
    */
   static LoginPacket[] getOfferStates(int seed) {
      try {
         return new LoginPacket[]{LoginPacket.loginPacket14, LoginPacket.loginPacket19, LoginPacket.loginPacket16, LoginPacket.loginPacket15, LoginPacket.loginPacket18, LoginPacket.loginPacket27};
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bg.h(" + ')');
      }
   }

   /**
    * Produces the ordering shared by every compare path. A seed of 0 throws on the equal-world
    * path, on the path where the first event is on the current world, and on the path where the
    * first world is smaller; with ownWorldFirst set and the second event on the current world, it
    * returns 1 without checking the seed.
    */
   int compareWorldsWithSeed(GrandExchangeEvent first, GrandExchangeEvent second, byte seed) {
      try {
         if(-1765104483 * first.world == -1765104483 * second.world) {
            if(seed == 0) {
               throw new IllegalStateException();
            }

            return 0;
         }

         if(this.ownWorldFirst) {
            if(-1765104483 * first.world == -1786376969 * client.currentWorld) {
               if(seed == 0) {
                  throw new IllegalStateException();
               }

               return -1;
            }

            if(-1765104483 * second.world == client.currentWorld * -1786376969) {
               return 1;
            }
         }

         if(-1765104483 * first.world < -1765104483 * second.world) {
            if(seed == 0) {
               throw new IllegalStateException();
            }

            return -1;
         }

         return 1;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bg.h(" + ')');
      }
   }
}
