/*
 * A list node that wraps a byte array without copying it.
 */
package unnamed;

import net.runelite.rs.api.RSByteArrayNode;

public class NoteFlags extends BaseNode implements RSByteArrayNode {

	public byte[] data;

	public NoteFlags(byte[] data) {
		this.data = data;
	}

}
