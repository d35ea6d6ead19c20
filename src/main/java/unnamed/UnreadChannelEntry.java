package unnamed;

/**
 * Clan channel delta entry of code 4. Nothing in the client shows what its body holds or what it
 * changes, so it cannot be read: reading one fails like an unknown code, and the delta packet is
 * refused whole.
 */
public class UnreadChannelEntry extends ActionEntry {

	final EffectList outer;

	UnreadChannelEntry(EffectList outer) {
		this.outer = outer;
	}

	@Override
	void readFrom(Buffer buffer, int guard) {
		throw new RuntimeException("clan channel entry 4 cannot be read");
	}

	@Override
	void readBody(Buffer buffer) {
		this.readFrom(buffer, 0);
	}

	@Override
	void readAlt(Buffer buffer) {
		this.readFrom(buffer, 0);
	}

	@Override
	void readSimple(Buffer buffer) {
		this.readFrom(buffer, 0);
	}

	@Override
	void apply(ConfigType config, int guard) {
	}

	@Override
	void applyQuick(ConfigType config) {
	}

	@Override
	void applyFull(ConfigType config) {
	}

	@Override
	void applyTick(ConfigType config) {
	}

	@Override
	void applyDone(ConfigType config) {
	}
}
