package unnamed;

import java.util.HashMap;

/**
 * The received chat messages: one ChatLineBuffer per message type, every message by its id, all
 * messages in arrival order, and the count of ids handed out.
 */
public class ConfigRegistry {

	/**
	 * Line buffers by message type.
	 */
	static final HashMap<Integer, ChatLineBuffer> entries = new HashMap<>();
	/**
	 * Messages by id.
	 */
	static final IterableNodeHashTable primaryCache = new IterableNodeHashTable(1024);
	/**
	 * All messages, oldest first.
	 */
	static final NodeDeque secondaryCache = new NodeDeque();
	/**
	 * The last id handed out.
	 */
	static int size = 0;

	ConfigRegistry() {
	}

	/**
	 * The message with the given id, or null.
	 */
	static ConfigEntry findConfig(int id, int guard) {
		// id is the decoded id, as reset registers it.
		return (ConfigEntry) primaryCache.get((long) id);
	}

	/**
	 * The id of the message that arrived after the one with the given id, or -1 when that message
	 * is unknown or the newest.
	 */
	static int nextId(int id) {
		ConfigEntry entry = (ConfigEntry) primaryCache.get((long) id);
		// The sentinel follows the newest message, so reaching it means no later message exists.
		if (entry == null || entry.nextDual == secondaryCache.sentinel) {
			return -1;
		}

		// The next link is the next message in arrival order; its id is decoded the same way as
		// the key.
		return ((ConfigEntry) entry.nextDual).code * 1008799057;
	}
}
