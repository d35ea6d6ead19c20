package unnamed;

/**
 * Entry point for adding a received or client-made message to the chat.
 */
public class ChatLog {

	ChatLog() {
	}

	/**
	 * Adds a message without prefix: it is stored in the line buffer of its type and, when the
	 * client runs inside the host, posted to the host.
	 */
	static void addMessage(int type, String sender, String text, int guard) {
		try {
			// With no host, the message goes straight to the client's own chat.
			if (AppletHolder.client == null) {
				client.copy$addChatMessage(type, sender, text, null, guard);
				return;
			}

			ChatMessageDispatcher.postChatMessage(type, sender, text, null, 0);
		} catch (RuntimeException ex) {
			// Any runtime failure is rethrown wrapped, tagged ch.h.
			throw ExceptionWrapper.wrap(ex, "ch.h(" + ')');
		}
	}
}
