/*
 * Turns a character into a numeric key, with a case bit and a channel-specific override, and walks
 * a tree of ScriptContext2 widgets to fire listener scripts for an event code. processWidgets
 * recurses into child arrays and into interfaces recorded in client.openInterfaces before it runs
 * a widget's own listener. Each listener run is a new ScriptEvent handed to
 * WorldMapElementDef.preload. An instance holds label text, an id, a plane and an owning
 * SymbolFilter, all set once by the constructor. Both static methods rethrow any RuntimeException
 * through ExceptionWrapper.wrap with a short tag.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapLabel;

public class WorldMapLabel implements RSWorldMapLabel
{
	/** The small sprite of the light theme (EntryComparator.selectTheme), null until loaded. */
	static RawSprite secondarySmall;

	/**
	 * The key is the lower-case code point shifted left by four, so 'a' (97) gives 1552 and 'A'
	 * gives 1553. guard must be 50 whenever the character is not upper case or ends up as 'ñ';
	 * otherwise IllegalStateException is thrown and then wrapped.
	 */
	static int charToKey(char c, ChatChannel channel, byte guard) {
      try {
         // upper and title case letters map to the lower-case key plus one
         int key = c << 4;
         if(!Character.isUpperCase(c)) {
            if(guard != 50) {
               throw new IllegalStateException();
            }

            if(Character.isTitleCase(c)) {
               c = Character.toLowerCase(c);
               key = (c << 4) + 1;
            }
         } else {
            c = Character.toLowerCase(c);
            key = (c << 4) + 1;
         }

         // Only on ChatChannel.SPANISH does 'ñ' get the fixed key 1762. Upper case was lowered
         // above, so 'Ñ' lands here too and loses its case bit. On any other channel 'ñ' keeps its
         // shifted value, 3856, and 'Ñ' keeps 3857.
         if('ñ' == c) {
            if(guard != 50) {
               throw new IllegalStateException();
            }

            if(channel == ChatChannel.SPANISH) {
               if(guard != 50) {
                  throw new IllegalStateException();
               }

               key = 1762;
            }
         }

         return key;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ii.x(" + ')');
      }
   }

   /**
    * Visits the array in index order and skips null entries. guard must be above 262209 or
    * IllegalStateException is thrown; the recursive call passes a value that meets this. Events
    * other than 0 and 1 still recurse and update open interfaces, but they fire no listener.
    */
   static final void processWidgets(ScriptContext2[] widgets, int event, int guard) {
      try {
         for(int index = 0; index < widgets.length; ++index) {
            if(guard <= 262209) {
               throw new IllegalStateException();
            }

            ScriptContext2 widget = widgets[index];
            if(null == widget) {
               if(guard <= 262209) {
                  throw new IllegalStateException();
               }
            } else {
               // A type of zero marks a container. Its children are processed first, then the
               // client.openInterfaces entry keyed by this widget's id gets the same event through
               // Interfaces.updateWidgetState, so nested listeners fire before this widget's own.
               if(0 == widget.type * -1540152617) {
                  if(null != widget.children) {
                     processWidgets(widget.children, event, 616024937);
                  }

                  InterfaceState state = (InterfaceState)client.openInterfaces.get(1023837327 * widget.id);
                  if(state != null) {
                     if(guard <= 262209) {
                        throw new IllegalStateException();
                     }

                     Interfaces.updateWidgetState(545250955 * state.id, event, -773348048);
                  }
               }

               if(event == 0) {
                  if(guard <= 262209) {
                     throw new IllegalStateException();
                  }

                  if(widget.primaryListener != null) {
                     // Event 0 fires primaryListener with no parent check, unlike the secondary
                     // path for event 1 below.
                     ScriptEvent primaryEvent = new ScriptEvent();
                     primaryEvent.entity = widget;
                     primaryEvent.handler = widget.primaryListener;
                     WorldMapElementDef.preload(primaryEvent, (byte)31);
                  }
               }

               if(1 == event) {
                  if(guard <= 262209) {
                     throw new IllegalStateException();
                  }

                  if(widget.secondaryListener != null) {
                     if(guard <= 262209) {
                        throw new IllegalStateException();
                     }

                     if(-915599827 * widget.childIndex >= 0) {
                        if(guard <= 262209) {
                           throw new IllegalStateException();
                        }

                        // a dynamic child only fires while its parent still holds it at its index
                        ScriptContext2 parent = WidgetLoader.getWidget(1023837327 * widget.id, 34568890);
                        if(null == parent || null == parent.children) {
                           continue;
                        }

                        if(guard <= 262209) {
                           throw new IllegalStateException();
                        }

                        if(-915599827 * widget.childIndex >= parent.children.length) {
                           continue;
                        }

                        if(parent.children[-915599827 * widget.childIndex] != widget) {
                           if(guard <= 262209) {
                              throw new IllegalStateException();
                           }
                           continue;
                        }
                     }

                     // Reached only for a widget with a negative childIndex, or one confirmed at
                     // its parent's slot. Each continue above moves on to the next array entry
                     // without firing.
                     ScriptEvent secondaryEvent = new ScriptEvent();
                     secondaryEvent.entity = widget;
                     secondaryEvent.handler = widget.secondaryListener;
                     WorldMapElementDef.preload(secondaryEvent, (byte)31);
                  }
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ii.lp(" + ')');
      }
   }

   String text;
   int id;
   int plane;
   SymbolFilter owner;
   static RawSprite layout;

   /**
    * Text and owner are kept as passed, but id and plane are stored as the arguments multiplied by
    * fixed constants rather than as the raw values.
    */
   WorldMapLabel(String str, int newId, int newPlane, SymbolFilter file) {
      this.text = str;
      this.id = newId * -2002416065;
      this.plane = newPlane * 1010895309;
      this.owner = file;
   }
}
