/*
 * Three shared marker instances, compared by identity, standing for unknown, yes (ONLINE) and no
 * (OFFLINE).
 */
package unnamed;

import net.runelite.rs.api.RSTriBool;

public class TriState implements RSTriBool {
	public static final TriState UNKNOWN = new TriState();
	public static final TriState ONLINE = new TriState();
	public static final TriState OFFLINE = new TriState();
	public static short[][] shortGrid;

	TriState() {
	}
}
