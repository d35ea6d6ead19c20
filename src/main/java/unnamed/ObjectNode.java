/*
 * A list node holding one final object reference, returned unchanged by getValue.
 */
package unnamed;

import net.runelite.rs.api.RSObjectNode;

public class ObjectNode extends BaseNode implements RSObjectNode {

	public final Object value;

	public ObjectNode(Object value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return this.value;
	}

}
