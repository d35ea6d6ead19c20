package unnamed;

/**
 * Clan channel delta entry of code 4: a member leaves the channel. Its body is the member's index
 * (unsigned short), the way SlotEvent (code 2) and MemberEntry (code 5) name a member; applying
 * it removes that member, so the members after it move up one index.
 */
public class ObjectData extends ActionEntry {

	/**
	 * The member's index; stored times 1130405373, read as * -2040387755.
	 */
	int memberIndex;

	final EffectList outer;

	ObjectData(EffectList outer) {
		this.outer = outer;
	}

	@Override
	void readFrom(Buffer buffer, int guard) {
		// Example: index 3 is kept as 3 * 1130405373 and comes back as 3 when multiplied by
		// -2040387755, its inverse modulo 2^32.
		this.memberIndex = buffer.readUnsignedShort((byte) 0) * 1130405373;
	}

	@Override
	void readBody(Buffer buffer) {
		// The three read variants all decode the same body.
		this.readFrom(buffer, 468341515);
	}

	@Override
	void readAlt(Buffer buffer) {
		this.readFrom(buffer, 468341515);
	}

	@Override
	void readSimple(Buffer buffer) {
		this.readFrom(buffer, 468341515);
	}

	/**
	 * The member must exist: a missing index throws, like the updates of codes 2 and 5.
	 */
	@Override
	void apply(ConfigType config, int guard) {
		config.members.remove(this.memberIndex * -2040387755);
	}

	@Override
	void applyQuick(ConfigType config) {
		// All four apply variants make the same removal.
		this.apply(config, 1227548281);
	}

	@Override
	void applyFull(ConfigType config) {
		this.apply(config, 1227548281);
	}

	@Override
	void applyTick(ConfigType config) {
		this.apply(config, 1227548281);
	}

	@Override
	void applyDone(ConfigType config) {
		this.apply(config, 1227548281);
	}
}
