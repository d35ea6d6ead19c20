package unnamed;

/**
 * Clan settings event of type 15. Nothing in the client shows what its body holds or what it
 * changes, so it cannot be read: reading one fails like an unknown type, and the block is refused
 * whole.
 */
public class UnreadSettingsEvent extends PacketFactory {

	final EventBlock outer;

	UnreadSettingsEvent(EventBlock outer) {
		this.outer = outer;
	}

	@Override
	void readIndexed(Buffer buffer, int guard) {
		throw new RuntimeException("clan settings event 15 cannot be read");
	}

	@Override
	void read(Buffer buffer) {
		this.readIndexed(buffer, 0);
	}

	@Override
	void writeIndexed(EventContext context, int guard) {
	}

	@Override
	void writeTo(EventContext context) {
	}

	@Override
	void writeAlt(EventContext context) {
	}

	@Override
	void writeCompact(EventContext context) {
	}

	@Override
	void writeScaled(EventContext context) {
	}
}
