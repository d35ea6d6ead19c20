/*
 * Declares six login packet constants, each storing its id through a multiplier. The static block
 * indexes them in the 32-slot packetsById table by that id read back through a second multiplier.
 * The array it walks comes from GrandExchangeWorldComparator.getOfferStates.
 */
package unnamed;

import net.runelite.rs.api.RSLoginPacket;

public class LoginPacket extends PacketType implements RSLoginPacket
{
	public static final LoginPacket loginPacket14;
	static final LoginPacket loginPacket15;
	public static final LoginPacket loginPacket16;
	static LoginHandler handler;
	public static final LoginPacket loginPacket18;
	public static final LoginPacket loginPacket19;
	static final LoginPacket loginPacket27;
	public final int id;
	static final LoginPacket[] packetsById;
	public static int lastLoginStatus;
	/** The game the client is (set at start from the settings); it names the preferences file. */
	public static GameIdentity pendingLoginState;

	static {
		loginPacket14 = new LoginPacket(14, 0);
		loginPacket16 = new LoginPacket(16, -2);
		loginPacket18 = new LoginPacket(18, -2);
		loginPacket19 = new LoginPacket(19, -2);
		loginPacket27 = new LoginPacket(27, 0);
		loginPacket15 = new LoginPacket(15, 4);
		packetsById = new LoginPacket[32];
		LoginPacket[] packets = GrandExchangeWorldComparator.getOfferStates(-1399136251);

		for(int index = 0; index < packets.length; ++index) {
			// A read-back id outside 0..31 would throw here, during class initialization.
			packetsById[packets[index].id * 580881537] = packets[index];
		}
	}

    /**
     * values and copyValues each build a new six-element array in the same fixed order, so a
     * caller can change the result without affecting the constants.
     */
    static LoginPacket[] values() {
        return new LoginPacket[]{ loginPacket14, loginPacket19, loginPacket16, loginPacket15, loginPacket18, loginPacket27 };
    }

    static LoginPacket[] copyValues() {
        return new LoginPacket[]{ loginPacket14, loginPacket19, loginPacket16, loginPacket15, loginPacket18, loginPacket27 };
    }

    LoginPacket(int id, int length) {
        this.id = id * -2141408383;
    }
}
