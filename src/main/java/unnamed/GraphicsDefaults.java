/*
 * Holds eleven integer layout and appearance settings and fills them from one file of an archive,
 * picked by the group id of GroupDefaults.DEFAULT. The field initializers and constructor set
 * starting values. Any of the five loader methods then reads the file as a stream of one-byte
 * opcodes and overwrites the fields each time it meets an opcode-2 record. The loaders share the
 * same parsing steps. They differ only in the constant arguments they pass, and in load rethrowing
 * runtime failures through ExceptionWrapper.
 */
package unnamed;

import net.runelite.rs.api.RSGraphicsDefaults;

public class GraphicsDefaults implements RSGraphicsDefaults {
	public int flags;

	public int width = -376839641;

	public int padding;

	public int color;

	public int rotation;

	public int scale;

	public int height = -653341121;

	public int opacity;

	public int stride;

	public int offsetX;

	public int offsetY;

	/**
	 * These starting values stay in place until a loader reads an opcode-2 record, so a file
	 * without one leaves every field as set here and in the initializers.
	 */
	public GraphicsDefaults() {
		padding = -2010657985;
		offsetX = 1081317809;
		offsetY = 1886681685;
		stride = -469053863;
		scale = 1662448273;
		rotation = -1633632181;
		opacity = -1201205565;
		color = -247541929;
		flags = 1036229421;
	}

	/**
	 * Loops until opcode 0. Opcode 1 calls skip on the buffer, and opcode 2 reads eleven ints. Any
	 * other opcode matches no case, so the loop simply reads the next byte as a new opcode. A
	 * RuntimeException from getFile, the buffer or the parse is rethrown through ExceptionWrapper
	 * with the label on.h().
	 */
	public void load(Archive archive, byte tag) {
		try {
			// The group id is DEFAULT's stored groupId multiplied by a constant, the same product
			// every loader in this class uses.
			byte[] data = archive.getFile(GroupDefaults.DEFAULT.groupId * 107189111, 794449412);
			Buffer buffer = new Buffer(data);
			while(true) {
				int opcode = buffer.readUnsignedByte((byte)-55);
				if(0 == opcode) {// opcode 0 ends the entry list
					return;
				}

				switch(opcode) {
					case 1: {
						buffer.skip(1852332361);
						break;
					}

					case 2: {
						// The eleven ints must be read in exactly this order, since each readInt
						// consumes the next value from the buffer. Each value is multiplied by a
						// fixed constant before it is stored. If the file holds several opcode-2
						// records, the last one wins.
						width = 376839641 * buffer.readInt(-286018306);
						height = 653341121 * buffer.readInt(-1004735035);
						padding = buffer.readInt(2096405054) * 2010657985;
						offsetX = buffer.readInt(-871485515) * -1081317809;
						offsetY = buffer.readInt(-1621268992) * -1886681685;
						stride = buffer.readInt(-116167530) * 469053863;
						scale = buffer.readInt(335358833) * -1662448273;
						rotation = buffer.readInt(-1043249330) * 1633632181;
						opacity = buffer.readInt(-2142602762) * 1201205565;
						color = buffer.readInt(-724006874) * 247541929;
						flags = buffer.readInt(-339720258) * -1036229421;
					}
					break;
				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "on.h(" + ')');
		}
	}

	/**
	 * Same parse as load but without the exception wrapper, so failures reach the caller
	 * unchanged.
	 */
	public void loadDefaults(Archive archive) {
		byte[] data = archive.getFile(GroupDefaults.DEFAULT.groupId * 107189111, 362065521);
		Buffer buffer = new Buffer(data);
		while(true) {
			int opcode = buffer.readUnsignedByte((byte)-40);
			if(0 == opcode) {// opcode 0 ends the entry list
				return;
			}

			switch(opcode) {
				case 1: {
					buffer.skip(2037529300);
					break;
				}
				case 2: {
					width = buffer.readInt(535558614) * 376839641;
					height = buffer.readInt(-1680542382) * 653341121;
					padding = buffer.readInt(1148485531) * 2010657985;
					offsetX = buffer.readInt(-428606944) * -1081317809;
					offsetY = buffer.readInt(-1574536133) * -1886681685;
					stride = buffer.readInt(-337917421) * 469053863;
					scale = buffer.readInt(-1812162010) * -1662448273;
					rotation = buffer.readInt(-1421179875) * 1633632181;
					opacity = buffer.readInt(1608320121) * 1201205565;
					color = buffer.readInt(1744632267) * 247541929;
					flags = buffer.readInt(-1350622961) * -1036229421;
				}
				break;
			}
		}
	}

	/**
	 * Same parse again; calling it after another loader replaces whatever the earlier opcode-2
	 * record set.
	 */
	public void loadOverrides(Archive archive) {
		byte[] data = archive.getFile(GroupDefaults.DEFAULT.groupId * 107189111, -1332383828);
		Buffer buffer = new Buffer(data);
		while(true) {
			int opcode = buffer.readUnsignedByte((byte)-112);
			if(0 == opcode) {// opcode 0 ends the entry list
				return;
			}

			switch(opcode) {
				case 1: {
					buffer.skip(695281830);
					break;
				}
				case 2: {
					width = buffer.readInt(1051500495) * 376839641;
					height = buffer.readInt(1115216794) * 653341121;
					padding = buffer.readInt(401733528) * 2010657985;
					offsetX = buffer.readInt(112955817) * -1081317809;
					offsetY = buffer.readInt(1522139613) * -1886681685;
					stride = buffer.readInt(389656510) * 469053863;
					scale = buffer.readInt(-61453779) * -1662448273;
					rotation = buffer.readInt(-1997598887) * 1633632181;
					opacity = buffer.readInt(1922571137) * 1201205565;
					color = buffer.readInt(-1105779185) * 247541929;
					flags = buffer.readInt(-656380471) * -1036229421;
				}
				break;
			}
		}
	}

	public void loadFallback(Archive archive) {
		byte[] data = archive.getFile(GroupDefaults.DEFAULT.groupId * 107189111, -166107189);
		Buffer buffer = new Buffer(data);
		while(true) {
			int opcode = buffer.readUnsignedByte((byte)-87);
			if(0 == opcode) {// opcode 0 ends the entry list
				return;
			}

			switch(opcode) {
				case 1: {
					buffer.skip(-273005184);
					break;
				}
				case 2: {
					width = buffer.readInt(73434819) * 376839641;
					height = buffer.readInt(-1200230147) * 653341121;
					padding = buffer.readInt(345292288) * 2010657985;
					offsetX = buffer.readInt(-180882484) * -1081317809;
					offsetY = buffer.readInt(-1843208637) * -1886681685;
					stride = buffer.readInt(388899629) * 469053863;
					scale = buffer.readInt(958227342) * -1662448273;
					rotation = buffer.readInt(1224439248) * 1633632181;
					opacity = buffer.readInt(337919357) * 1201205565;
					color = buffer.readInt(1630225952) * 247541929;
					flags = buffer.readInt(-529674283) * -1036229421;
				}
				break;
			}
		}
	}

	public void loadExtended(Archive archive) {
		byte[] data = archive.getFile(GroupDefaults.DEFAULT.groupId * 107189111, -945475089);
		Buffer buffer = new Buffer(data);
		while(true) {
			int opcode = buffer.readUnsignedByte((byte)-110);
			if(0 == opcode) {// opcode 0 ends the entry list
				return;
			}

			switch(opcode) {
				case 1: {
					buffer.skip(1398628411);
					break;
				}
				case 2: {
					width = buffer.readInt(-1896016492) * 376839641;
					height = buffer.readInt(337058947) * 653341121;
					padding = buffer.readInt(1753394379) * 2010657985;
					offsetX = buffer.readInt(1142224447) * -1081317809;
					offsetY = buffer.readInt(188508637) * -1886681685;
					stride = buffer.readInt(1144337723) * 469053863;
					scale = buffer.readInt(1808895295) * -1662448273;
					rotation = buffer.readInt(-646188820) * 1633632181;
					opacity = buffer.readInt(-147829303) * 1201205565;
					color = buffer.readInt(2080905361) * 247541929;
					flags = buffer.readInt(-602456634) * -1036229421;
				}
				break;
			}
		}
	}
}
