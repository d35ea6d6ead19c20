/*
 * Carries a seed, a row count, a base offset and a scale for an owning EventBlock, and copies them
 * between a Buffer and an EventContext. Both read paths take an int, a byte and two shorts, in
 * that order. Each of the five write paths hands the same four products to writeEntry, and only
 * the trailing byte differs.
 */
package unnamed;

public class EntitySyncState extends PacketFactory {
   int scale;
   int rowCount;
   int baseOffset;
   public static final int bufferSize = 32;
   final EventBlock owner;
   static String label;
   final static int typeCode = 89;
   static int counter;
   /**
    * This starting value stays in place until a read runs, so a write made before any read passes
    * it on, multiplied, as the seed.
    */
   int seedValue = 541142771;
   static byte[][] cacheData;
   public static final int defaultSize = 96;

   @Override
   void read(Buffer buffer) {
      // The reads must follow the buffer's layout of int, byte, short, short; reordering them
      // would shift every later field.
      this.seedValue = buffer.readInt((byte) 99) * -541142771;
      this.rowCount = buffer.readByte((byte) -116) * -504631817;
      this.baseOffset = buffer.readShort((byte) -19) * 499372723;
      this.scale = buffer.readShort((byte) -11) * 92850721;
   }

   EntitySyncState(EventBlock owner) {
      this.owner = owner;
   }

   @Override
   void writeIndexed(EventContext writer, int index) {
      try {
         writer.writeEntry(this.seedValue * -22321723, 958981063 * this.rowCount, -402576261 * this.baseOffset, this.scale * -1759168031, (byte) 63);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "es.e(" + ')');
      }
   }

   @Override
   void readIndexed(Buffer buffer, int index) {
      try {
         this.seedValue = buffer.readInt((byte) 35) * -541142771;
         this.rowCount = buffer.readByte((byte) -16) * -504631817;
         this.baseOffset = buffer.readShort((byte) -16) * 499372723;
         this.scale = buffer.readShort((byte) -70) * 92850721;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "es.h(" + ')');
      }
   }

   @Override
   void writeTo(EventContext writer) {
      writer.writeEntry(this.seedValue * -22321723, 958981063 * this.rowCount, -402576261 * this.baseOffset, this.scale * -1759168031, (byte) 55);
   }

   @Override
   void writeAlt(EventContext writer) {
      writer.writeEntry(this.seedValue * -22321723, 958981063 * this.rowCount, -402576261 * this.baseOffset, this.scale * -1759168031, (byte) 41);
   }

   @Override
   void writeScaled(EventContext buf) {
      buf.writeEntry(this.seedValue * -22321723, 958981063 * this.rowCount, -402576261 * this.baseOffset, this.scale * -1759168031, (byte) 5);
   }

   @Override
   void writeCompact(EventContext buf) {
      buf.writeEntry(this.seedValue * -22321723, 958981063 * this.rowCount, -402576261 * this.baseOffset, this.scale * -1759168031, (byte) -17);
   }
}
