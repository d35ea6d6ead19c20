package unnamed;

/**
 * Updates an existing member record in a ConfigType. It overwrites that record's rank, world and
 * username with values read from a buffer. Every read variant consumes the same field order: an
 * unsigned short slot index, a signed mode byte, an unsigned short count, one long and a string
 * label. Every apply variant looks up the SlotInfo stored under the slot index and overwrites the
 * same three fields. Unlike TextRecord, it never creates a record; it only changes one that is
 * already in the members collection.
 */
public class SlotEvent extends ActionEntry {
   /**
    * Held in scaled form. Lookups multiply it by another constant before using it as the members
    * key.
    */
   int slotIndex = 433665227;
   String label;
   int count;
   byte mode;
   final EffectList outer;
   static int pendingWidth;

   @Override
   void applyTick(ConfigType sink) {
      // The fetched member is cast to SlotInfo, so the entry stored under this index has to be a
      // SlotInfo.
      SlotInfo slotInfo = (SlotInfo)sink.members.get(778268445 * this.slotIndex);
      slotInfo.rank = this.mode;
      slotInfo.world = this.count * 784227507;
      // Each apply builds a new PlayerName from the label rather than reusing the previous one.
      slotInfo.username = new PlayerName(this.label);
   }

   @Override
   void readFrom(Buffer buffer, int check) {
      try {
         // Fields are read in wire order. A reordering here would shift every field that follows.
         this.slotIndex = buffer.readUnsignedShort((byte)-30) * -433665227;
         this.mode = buffer.readByte(816298822);
         this.count = buffer.readUnsignedShort((byte)65) * -646802971;
         // The long is consumed and discarded. Reading it keeps the offset aligned for the label
         // that follows.
         buffer.readLong((byte)50);
         this.label = buffer.readString(262864078);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "er.h(" + ')');
      }
   }

   SlotEvent(EffectList host) {
      this.outer = host;
   }

   @Override
   void applyQuick(ConfigType sink) {
      SlotInfo slotInfo = (SlotInfo)sink.members.get(778268445 * this.slotIndex);
      slotInfo.rank = this.mode;
      slotInfo.world = this.count * 784227507;
      slotInfo.username = new PlayerName(this.label);
   }

   @Override
   void readAlt(Buffer buffer) {
      this.slotIndex = buffer.readUnsignedShort((byte)47) * -433665227;
      this.mode = buffer.readByte(-1942617454);
      this.count = buffer.readUnsignedShort((byte)15) * -646802971;
      buffer.readLong((byte)-79);
      this.label = buffer.readString(262864078);
   }

   @Override
   void readBody(Buffer buffer) {
      this.slotIndex = buffer.readUnsignedShort((byte)-16) * -433665227;
      this.mode = buffer.readByte(-1021580367);
      this.count = buffer.readUnsignedShort((byte)44) * -646802971;
      buffer.readLong((byte)-3);
      this.label = buffer.readString(262864078);
   }

   @Override
   void applyFull(ConfigType sink) {
      SlotInfo slotInfo = (SlotInfo)sink.members.get(778268445 * this.slotIndex);
      slotInfo.rank = this.mode;
      slotInfo.world = this.count * 784227507;
      slotInfo.username = new PlayerName(this.label);
   }

   /**
    * Emits this {@link SlotEvent} to an {@link ConfigType}.
    */
   @Override
   void apply(ConfigType eventSink, int check) {
      try {
         // Looks up the {@link SlotInfo} stored under this event's 'slotIndex'.
         SlotInfo slotInfo = (SlotInfo)eventSink.members.get(778268445 * this.slotIndex);

         // Sets the {@link SlotInfo} fields from properties of this {@link SlotEvent}.
         slotInfo.rank = this.mode;
         // The stored count is converted back with a multiplier before it becomes the member's
         // world value.
         slotInfo.world = this.count * 784227507;
         slotInfo.username = new PlayerName(this.label);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "er.e(" + ')');
      }
   }

   @Override
   void readSimple(Buffer buffer) {
      this.slotIndex = buffer.readUnsignedShort((byte)-5) * -433665227;
      this.mode = buffer.readByte(1482626507);
      this.count = buffer.readUnsignedShort((byte)42) * -646802971;
      buffer.readLong((byte)-24);
      this.label = buffer.readString(262864078);
   }

   @Override
   void applyDone(ConfigType sink) {
      SlotInfo slotInfo = (SlotInfo)sink.members.get(778268445 * this.slotIndex);
      slotInfo.rank = this.mode;
      slotInfo.world = this.count * 784227507;
      slotInfo.username = new PlayerName(this.label);
   }
}
