/*
 * Adds a chat line to the client, then posts a ChatMessage event about that line through the
 * client's callbacks. Before posting, clan lines whose text starts with a pipe are reclassified as
 * their group-ironman variants.
 */
package unnamed;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;
import net.runelite.api.events.ChatMessage;
import net.runelite.rs.api.RSChatChannel;
import net.runelite.rs.api.RSClient;

import org.slf4j.Logger;

public class ChatMessageDispatcher {

	public static final int FIVE = 5;
	public static final int TWELVE = 12;
	public static final int FOUR = 4;
	public static final int SEVEN = 7;
	public static final int EIGHT = 8;
	public static final int SIX = 6;
	public static final int SEVENTEEN = 17;
	public static final int EIGHTEEN = 18;

	/**
	 * The line is added first so that the event can take its node and timestamp from lines()[0] of
	 * the channel for this type. The code treats that entry as the line just added.
	 */
	static void postChatMessage(int type, String sender, String message, String name, int isFromFriend) {
		client.copy$addChatMessage(type, sender, message, name, -331744467);

		RSChatChannel rsChatChannel = ((RSClient)AppletHolder.client).getChatLineMap().get(type);
		MessageNode messageNode = rsChatChannel.getLines()[0];
		ChatMessageType chatMessageType = ChatMessageType.of(type);

		// A leading '|' is removed and switches the type, so CLAN_CHAT "|hi" is posted as
		// CLAN_GIM_CHAT with the text "hi". The null check keeps startsWith from failing on a null
		// message.
		if (chatMessageType == ChatMessageType.CLAN_CHAT && message != null && message.startsWith("|")) {
			chatMessageType = ChatMessageType.CLAN_GIM_CHAT;
			message = message.substring(1);
		}
		if (chatMessageType == ChatMessageType.CLAN_MESSAGE && message != null && message.startsWith("|")) {
			chatMessageType = ChatMessageType.CLAN_GIM_MESSAGE;
			message = message.substring(1);
		}

		Logger logger = ((RSClient)AppletHolder.client).getLogger();
		// The log shows the raw number when the type is UNKNOWN, otherwise the name after any GIM
		// remapping.
		if (logger.isDebugEnabled()) {
			logger.debug("Chat message type {}: {}",
					ChatMessageType.of(type) == ChatMessageType.UNKNOWN ? String.valueOf(type) : chatMessageType.name(),
					message);
		}

		ChatMessage chatMessage = new ChatMessage(messageNode, chatMessageType, sender, message, name, messageNode.getTimestamp());
		((RSClient)AppletHolder.client).getCallbacks().post(chatMessage);
	}

	/**
	 * Throws on construction, so the class is only used through its static method.
	 */
	ChatMessageDispatcher() throws Throwable {
		throw new Error();
	}

}
