/*
 * Three fixed states with raw ids 0, 1 and 2, each stored encoded; forId decodes each id and
 * returns the state whose id equals value, or null for any other value.
 */
package unnamed;

import net.runelite.rs.api.RSPrivateChatMode;

public class RenderState implements RSPrivateChatMode {
    public static final RenderState ON;
   static final RenderState FRIENDS;
   static final int SHIFT_A = 24;
   public final int id;
   static final int MASK_LIMIT = 16384;
    static final RenderState OFF = new RenderState(0);
    static final int SHIFT_B = 22;

   static {
		ON = new RenderState(1);
		FRIENDS = new RenderState(2);
	}

   public static RenderState forId(int value) {
		RenderState[] states = new RenderState[]{FRIENDS, OFF, ON};

		for(int i = 0; i < states.length; ++i) {
			RenderState state = states[i];
			if(1749548549 * state.id == value) {
				return state;
			}
		}

		return null;
	}

    RenderState(int value) {
		// Stored as value * 592518861; forId multiplies by 1749548549 before comparing with a raw
		// id.
		this.id = value * 592518861;
	}
}
