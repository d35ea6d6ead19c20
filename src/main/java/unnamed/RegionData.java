/*
 * Serves two unrelated jobs. As an event it reads an int key followed by a long value from a
 * Buffer, and any of its write methods decodes both and puts them into the context's longParams
 * map. Its static parseChatCommand builds a CHAT_MESSAGE packet from several parts in order: a
 * reserved byte, the chat type, a style index and an effect index taken from optional leading
 * prefixes that are stripped from the text, the text itself, and an extra byte for one chat type.
 * It then hands the body's byte count to writeLengthByte. parseChatCommandAlt repeats that
 * procedure line for line.
 */
package unnamed;

/**
 * Clan settings event of type 15 (see EventBlock): a long parameter, an int key and then the long
 * value, kept in EventContext.longParams beside the int (type 7) and string (type 9) parameters.
 */
public class RegionData extends PacketFactory {
    /** The player this client plays (client.players[client.localPlayerIndex]). */
    static PlayerEntity localPlayer;
   static short[][][] tileFlags;
    static final int MIN_LEVEL = 1;

	/**
	 * The parameter's key; stored times -726281059, read as * 677859765.
	 */
	int paramKey;
	/**
	 * The parameter's value; stored times 7315402615839431873L, read as * 588352896362083137L.
	 */
	long paramValue;
	/**
	 * The enclosing block passed to the one-argument constructor; final, so it stays fixed for the
	 * event's life.
	 */
	final EventBlock outer;

	/**
	 * Always throws: no event is made without its block.
	 */
	RegionData() throws Throwable {
      throw new Error();
   }

	RegionData(EventBlock outer) {
		this.outer = outer;
	}

	/**
	 * Reads the key before the value, so the expected input order is int then long; swapping the
	 * two reads would misread both. guard is not read.
	 */
	@Override
	void readIndexed(Buffer buffer, int guard) {
		// The key is kept multiplied, so any direct read of paramKey must apply the read
		// multiplier as writeIndexed does.
		this.paramKey = buffer.readInt((byte) 0) * -726281059;
		this.paramValue = buffer.readLong((byte) 0) * 7315402615839431873L;
	}

	@Override
	void read(Buffer buffer) {
		// Behaves the same as readIndexed; read only supplies a fixed guard.
		this.readIndexed(buffer, 1101327225);
	}

	@Override
	void writeIndexed(EventContext context, int guard) {
		// Both fields are decoded with the read multipliers noted on them, so the map receives the
		// key and value as read from the buffer. guard is not read.
		context.longParams.put(this.paramKey * 677859765, this.paramValue * 588352896362083137L);
	}

	@Override
	void writeTo(EventContext context) {
		// writeTo, writeAlt, writeCompact and writeScaled all land in writeIndexed with the same
		// guard, so each performs the same single put.
		this.writeIndexed(context, 839088249);
	}

	@Override
	void writeAlt(EventContext context) {
		this.writeIndexed(context, 839088249);
	}

	@Override
	void writeCompact(EventContext context) {
		this.writeIndexed(context, 839088249);
	}

	@Override
	void writeScaled(EventContext context) {
		this.writeIndexed(context, 839088249);
	}

   /**
    * Builds the chat packet for message on channel and returns it without sending it. chatType is
    * written as given, and extra is appended only when chatType equals the value read from
    * StateEnum.THIRD. The text written is message with at most one style prefix and one effect
    * prefix removed.
    */
   public static OutPacket parseChatCommand(int chatType, String message, ChatChannel channel, int extra) {
      // The packet is tied at creation to the cipher of the client's packetWriter.
      OutPacket packet = PacketFactory.createSyncBuffer(PacketType.CHAT_MESSAGE, client.packetWriter.cipher, (byte)-45);
      // A zero byte is reserved ahead of the body; start is taken after it, so this byte is not
      // counted in the length written at the end.
      packet.buffer.writeByte(0, -1515346535);
      // The buffer offset is stored encoded and is read back through its multiplier, as at the end
      // of this method.
      int start = -1969198767 * packet.buffer.offset;
      packet.buffer.writeByte(chatType, -1357330126);
      // Prefixes are matched against a lowercase copy but cut from the original message, so the
      // remaining text keeps its case; each cut removes the prefix's own length.
      String lower = message.toLowerCase();
      int styleIndex = 0;
      // The else-if chain takes only the first matching prefix, so at most one style prefix is
      // removed and a prefix listed earlier wins over a longer one it begins; with no match
      // styleIndex stays 0.
      if(lower.startsWith(PrefixStrings.stylePrefix0)) {
         styleIndex = 0;
         message = message.substring(PrefixStrings.stylePrefix0.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix1)) {
         styleIndex = 1;
         message = message.substring(PrefixStrings.stylePrefix1.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix2)) {
         styleIndex = 2;
         message = message.substring(PrefixStrings.stylePrefix2.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix3)) {
         styleIndex = 3;
         message = message.substring(PrefixStrings.stylePrefix3.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix4)) {
         styleIndex = 4;
         message = message.substring(PrefixStrings.stylePrefix4.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix5)) {
         styleIndex = 5;
         message = message.substring(PrefixStrings.stylePrefix5.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix6)) {
         styleIndex = 6;
         message = message.substring(PrefixStrings.stylePrefix6.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix7)) {
         styleIndex = 7;
         message = message.substring(PrefixStrings.stylePrefix7.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix8)) {
         styleIndex = 8;
         message = message.substring(PrefixStrings.stylePrefix8.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix9)) {
         styleIndex = 9;
         message = message.substring(PrefixStrings.stylePrefix9.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix10)) {
         styleIndex = 10;
         message = message.substring(PrefixStrings.stylePrefix10.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix11)) {
         styleIndex = 11;
         message = message.substring(PrefixStrings.stylePrefix11.length());
      } else if(channel != ChatChannel.DEFAULT) {
         // The alternate set is also scanned in order, and its first match wins.
         if(lower.startsWith(PrefixStrings.altStylePrefix0)) {
            styleIndex = 0;
            message = message.substring(PrefixStrings.altStylePrefix0.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix1)) {
            styleIndex = 1;
            message = message.substring(PrefixStrings.altStylePrefix1.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix2)) {
            styleIndex = 2;
            message = message.substring(PrefixStrings.altStylePrefix2.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix3)) {
            styleIndex = 3;
            message = message.substring(PrefixStrings.altStylePrefix3.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix4)) {
            styleIndex = 4;
            message = message.substring(PrefixStrings.altStylePrefix4.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix5)) {
            styleIndex = 5;
            message = message.substring(PrefixStrings.altStylePrefix5.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix6)) {
            styleIndex = 6;
            message = message.substring(PrefixStrings.altStylePrefix6.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix7)) {
            styleIndex = 7;
            message = message.substring(PrefixStrings.altStylePrefix7.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix8)) {
            styleIndex = 8;
            message = message.substring(PrefixStrings.altStylePrefix8.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix9)) {
            styleIndex = 9;
            message = message.substring(PrefixStrings.altStylePrefix9.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix10)) {
            styleIndex = 10;
            message = message.substring(PrefixStrings.altStylePrefix10.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix11)) {
            styleIndex = 11;
            message = message.substring(PrefixStrings.altStylePrefix11.length());
         }
      }

      // Recomputed so that effect prefixes are matched on the text left after the style prefix; a
      // style prefix must come before an effect prefix, or it stays in the text. Example: with
      // style prefix S at index 3 and effect prefix E at index 2, S followed by E and "hi" writes
      // 3, 2 and "hi", but E followed by S and "hi" writes 0, 2 and S plus "hi".
      lower = message.toLowerCase();
      // 0 means no effect prefix; matched effects use 1 to 5, again with the alternate set
      // consulted only for a non-DEFAULT channel.
      int effectIndex = 0;
      if(lower.startsWith(PrefixStrings.effectPrefix1)) {
         effectIndex = 1;
         message = message.substring(PrefixStrings.effectPrefix1.length());
      } else if(lower.startsWith(PrefixStrings.effectPrefix2)) {
         effectIndex = 2;
         message = message.substring(PrefixStrings.effectPrefix2.length());
      } else if(lower.startsWith(PrefixStrings.effectPrefix3)) {
         effectIndex = 3;
         message = message.substring(PrefixStrings.effectPrefix3.length());
      } else if(lower.startsWith(PrefixStrings.effectPrefix4)) {
         effectIndex = 4;
         message = message.substring(PrefixStrings.effectPrefix4.length());
      } else if(lower.startsWith(PrefixStrings.effectPrefix5)) {
         effectIndex = 5;
         message = message.substring(PrefixStrings.effectPrefix5.length());
      } else if(channel != ChatChannel.DEFAULT) {
         if(lower.startsWith(PrefixStrings.altEffectPrefix1)) {
            effectIndex = 1;
            message = message.substring(PrefixStrings.altEffectPrefix1.length());
         } else if(lower.startsWith(PrefixStrings.altEffectPrefix2)) {
            effectIndex = 2;
            message = message.substring(PrefixStrings.altEffectPrefix2.length());
         } else if(lower.startsWith(PrefixStrings.altEffectPrefix3)) {
            effectIndex = 3;
            message = message.substring(PrefixStrings.altEffectPrefix3.length());
         } else if(lower.startsWith(PrefixStrings.altEffectPrefix4)) {
            effectIndex = 4;
            message = message.substring(PrefixStrings.altEffectPrefix4.length());
         } else if(lower.startsWith(PrefixStrings.altEffectPrefix5)) {
            effectIndex = 5;
            message = message.substring(PrefixStrings.altEffectPrefix5.length());
         }
      }

      // The body holds the chat type first, then the style byte, then the effect byte, then the
      // string from putString.
      packet.buffer.writeByte(styleIndex, -1729331614);
      packet.buffer.writeByte(effectIndex, -2097887153);
      BufferStrings.putString(packet.buffer, message);
      // Only this chat type carries the extra byte; for any other type the extra argument is
      // ignored.
      if(chatType == StateEnum.THIRD.readByteScaled((byte)35)) {
         packet.buffer.writeByte(extra, -1821563493);
      }

      // The count from start to the current decoded offset covers the chat type, both indices, the
      // string and any extra byte.
      packet.buffer.writeLengthByte(-1969198767 * packet.buffer.offset - start, -1655378271);
      return packet;
   }

   /**
    * Same procedure and byte layout as parseChatCommand; only the constant guard arguments passed
    * to the buffer calls differ.
    */
   public static OutPacket parseChatCommandAlt(int chatType, String message, ChatChannel channel, int extra) {
      OutPacket packet = PacketFactory.createSyncBuffer(PacketType.CHAT_MESSAGE, client.packetWriter.cipher, (byte)29);
      packet.buffer.writeByte(0, -2084761422);
      int start = -1969198767 * packet.buffer.offset;
      packet.buffer.writeByte(chatType, -1813936491);
      String lower = message.toLowerCase();
      int styleIndex = 0;
      if(lower.startsWith(PrefixStrings.stylePrefix0)) {
         styleIndex = 0;
         message = message.substring(PrefixStrings.stylePrefix0.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix1)) {
         styleIndex = 1;
         message = message.substring(PrefixStrings.stylePrefix1.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix2)) {
         styleIndex = 2;
         message = message.substring(PrefixStrings.stylePrefix2.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix3)) {
         styleIndex = 3;
         message = message.substring(PrefixStrings.stylePrefix3.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix4)) {
         styleIndex = 4;
         message = message.substring(PrefixStrings.stylePrefix4.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix5)) {
         styleIndex = 5;
         message = message.substring(PrefixStrings.stylePrefix5.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix6)) {
         styleIndex = 6;
         message = message.substring(PrefixStrings.stylePrefix6.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix7)) {
         styleIndex = 7;
         message = message.substring(PrefixStrings.stylePrefix7.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix8)) {
         styleIndex = 8;
         message = message.substring(PrefixStrings.stylePrefix8.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix9)) {
         styleIndex = 9;
         message = message.substring(PrefixStrings.stylePrefix9.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix10)) {
         styleIndex = 10;
         message = message.substring(PrefixStrings.stylePrefix10.length());
      } else if(lower.startsWith(PrefixStrings.stylePrefix11)) {
         styleIndex = 11;
         message = message.substring(PrefixStrings.stylePrefix11.length());
      } else if(channel != ChatChannel.DEFAULT) {
         if(lower.startsWith(PrefixStrings.altStylePrefix0)) {
            styleIndex = 0;
            message = message.substring(PrefixStrings.altStylePrefix0.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix1)) {
            styleIndex = 1;
            message = message.substring(PrefixStrings.altStylePrefix1.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix2)) {
            styleIndex = 2;
            message = message.substring(PrefixStrings.altStylePrefix2.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix3)) {
            styleIndex = 3;
            message = message.substring(PrefixStrings.altStylePrefix3.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix4)) {
            styleIndex = 4;
            message = message.substring(PrefixStrings.altStylePrefix4.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix5)) {
            styleIndex = 5;
            message = message.substring(PrefixStrings.altStylePrefix5.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix6)) {
            styleIndex = 6;
            message = message.substring(PrefixStrings.altStylePrefix6.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix7)) {
            styleIndex = 7;
            message = message.substring(PrefixStrings.altStylePrefix7.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix8)) {
            styleIndex = 8;
            message = message.substring(PrefixStrings.altStylePrefix8.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix9)) {
            styleIndex = 9;
            message = message.substring(PrefixStrings.altStylePrefix9.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix10)) {
            styleIndex = 10;
            message = message.substring(PrefixStrings.altStylePrefix10.length());
         } else if(lower.startsWith(PrefixStrings.altStylePrefix11)) {
            styleIndex = 11;
            message = message.substring(PrefixStrings.altStylePrefix11.length());
         }
      }

      lower = message.toLowerCase();
      int effectIndex = 0;
      if(lower.startsWith(PrefixStrings.effectPrefix1)) {
         effectIndex = 1;
         message = message.substring(PrefixStrings.effectPrefix1.length());
      } else if(lower.startsWith(PrefixStrings.effectPrefix2)) {
         effectIndex = 2;
         message = message.substring(PrefixStrings.effectPrefix2.length());
      } else if(lower.startsWith(PrefixStrings.effectPrefix3)) {
         effectIndex = 3;
         message = message.substring(PrefixStrings.effectPrefix3.length());
      } else if(lower.startsWith(PrefixStrings.effectPrefix4)) {
         effectIndex = 4;
         message = message.substring(PrefixStrings.effectPrefix4.length());
      } else if(lower.startsWith(PrefixStrings.effectPrefix5)) {
         effectIndex = 5;
         message = message.substring(PrefixStrings.effectPrefix5.length());
      } else if(channel != ChatChannel.DEFAULT) {
         if(lower.startsWith(PrefixStrings.altEffectPrefix1)) {
            effectIndex = 1;
            message = message.substring(PrefixStrings.altEffectPrefix1.length());
         } else if(lower.startsWith(PrefixStrings.altEffectPrefix2)) {
            effectIndex = 2;
            message = message.substring(PrefixStrings.altEffectPrefix2.length());
         } else if(lower.startsWith(PrefixStrings.altEffectPrefix3)) {
            effectIndex = 3;
            message = message.substring(PrefixStrings.altEffectPrefix3.length());
         } else if(lower.startsWith(PrefixStrings.altEffectPrefix4)) {
            effectIndex = 4;
            message = message.substring(PrefixStrings.altEffectPrefix4.length());
         } else if(lower.startsWith(PrefixStrings.altEffectPrefix5)) {
            effectIndex = 5;
            message = message.substring(PrefixStrings.altEffectPrefix5.length());
         }
      }

      packet.buffer.writeByte(styleIndex, -1380952864);
      packet.buffer.writeByte(effectIndex, -1778897598);
      // Every byte putString writes falls inside the length counted below.
      BufferStrings.putString(packet.buffer, message);
      if(chatType == StateEnum.THIRD.readByteScaled((byte)-50)) {
         packet.buffer.writeByte(extra, -1218424204);
      }

      // As in parseChatCommand, the length passed excludes the reserved leading byte.
      packet.buffer.writeLengthByte(-1969198767 * packet.buffer.offset - start, -1782966967);
      return packet;
   }
}
