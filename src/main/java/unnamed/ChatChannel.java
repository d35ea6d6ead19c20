package unnamed;

/**
 * The language the client runs in. Chat prefixes of the other languages are recognised only
 * outside DEFAULT, and accent folding keeps the Spanish letters in SPANISH.
 */
public class ChatChannel {

	/**
	 * The client's own language.
	 */
	static final ChatChannel DEFAULT = new ChatChannel();
	/**
	 * Neither constant has state, so the two differ only by identity.
	 */
	static final ChatChannel SPANISH = new ChatChannel();

	ChatChannel() {
	}
}
