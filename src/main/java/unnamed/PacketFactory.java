/*
 * Abstract base for records that subclasses read from a Buffer in two ways and write to an
 * EventContext in five ways. Three static helpers sit alongside. One revalidates the widgets of
 * open interfaces whose first present component is not new-format. One builds an outgoing packet
 * whose buffer is sized by the type's length and starts with its id. One tests bit 20 of an int.
 */
package unnamed;

public abstract class PacketFactory extends BaseNode {
   final static int maxEntries = 500;
   public final static int defaultLimit = 62;
   final static int minLimit = 25;

   abstract void writeTo(EventContext writer);

   abstract void read(Buffer buffer);

   PacketFactory() {
   }

   abstract void writeAlt(EventContext writer);

   abstract void readIndexed(Buffer buffer, int index);

   abstract void writeCompact(EventContext writer);

   abstract void writeScaled(EventContext writer);

   abstract void writeIndexed(EventContext writer, int index);

   static void updateActiveEntities(short s) {
      try {
         for (InterfaceState state = (InterfaceState)client.openInterfaces.firstNode(); null != state; state = (InterfaceState)client.openInterfaces.nextNode()) {
            int idx = 545250955 * state.id;
            // Interfaces whose model set fails to load are skipped; for any interface that does
            // load, an s of 3209 or less throws.
            if (PlayerSync.loadModelSet(idx, 1396196168)) {
               if (s <= 3209) {
                  throw new IllegalStateException();
               }

               // Starting at true means an interface that has no non-null component is left alone.
               boolean inactive = true;
               ScriptContext2[] components = WidgetDefinitions.components[idx];

               // the first present component decides the state
               for (int i = 0; i < components.length; ++i) {
                  if (s <= 3209) {
                     throw new IllegalStateException();
                  }

                  if (components[i] != null) {
                     inactive = components[i].isNewFormat;
                     break;
                  }
               }

               if (!inactive) {
                  // The widget is looked up by the state's hash, not its id, and is revalidated
                  // only if it is found.
                  ScriptContext2 component = WidgetLoader.getWidget((int)state.hash, 1926711444);
                  if (component != null) {
                     if (s <= 3209) {
                        throw new IllegalStateException();
                     }

                     BufferPatcher.revalidate(component, (byte)77);
                  }
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ev.lh(" + ')');
      }
   }

   public static OutPacket createSyncBuffer(PacketType type, IsaacCipher cipher, byte flags) {
      try {
         OutPacket packet = WidgetState.acquirePoolEntry((byte)-27);
         packet.packetInfo = type;
         packet.packetType = type.length * 742669733;
         // Capacity follows the read-back length: -1 and values over 98 get 260 bytes, -2 gets
         // 10000, up to 18 gets 20, and up to 98 gets 100. A length of 50 passes the first three
         // tests and gets 100. A flags value of 1 throws in the first three bands.
         if (-1 == packet.packetType * -554924555) {
            if (flags == 1) {
               throw new IllegalStateException();
            }

            packet.buffer = new PacketBuffer(260);
         } else if (-554924555 * packet.packetType == -2) {
            if (flags == 1) {
               throw new IllegalStateException();
            }

            packet.buffer = new PacketBuffer(10000);
         } else if (packet.packetType * -554924555 <= 18) {
            if (flags == 1) {
               throw new IllegalStateException();
            }

            packet.buffer = new PacketBuffer(20);
         } else if (-554924555 * packet.packetType <= 98) {
            packet.buffer = new PacketBuffer(100);
         } else {
            packet.buffer = new PacketBuffer(260);
         }

         // The cipher is attached before the id byte is written, and position is reset to 0 before
         // the packet is returned.
         packet.buffer.setCipher(cipher, -47723003);
         packet.buffer.writeKeyedByte(packet.packetInfo.id * 148030627, 631229236);
         packet.position = 0;
         return packet;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ev.e(" + ')');
      }
   }

   public static boolean isFlagSet(int flags, int check) {
      try {
         boolean result;
         // A flags value of 1048576 (only bit 20 set) gives true, and 1048575 gives false. When
         // the bit is set, check must be below -438200213 or the call throws.
         if ((flags >> 20 & 1) != 0) {
            if (check >= -438200213) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ev.v(" + ')');
      }
   }
}
