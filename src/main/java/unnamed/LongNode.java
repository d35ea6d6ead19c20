/*
 * A list node that carries one mutable long value.
 */
package unnamed;

public class LongNode extends BaseNode {

	public long value;

	public LongNode(long value) {
		this.value = value;
	}

}
