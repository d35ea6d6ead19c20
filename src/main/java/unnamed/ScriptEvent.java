package unnamed;

/**
 * A widget script queued to run: the widget it concerns (entity), the handler array (script id
 * first, then its arguments) and the event values that argument placeholders stand for.
 */
public class ScriptEvent extends BaseNode
{
	/** Placeholder arguments, replaced by the event value when the script starts. */
	static final int ARG_MOUSE_X = 0x80000101;
	static final int ARG_MOUSE_Y = 0x80000102;
	static final int ARG_WIDGET_ID = 0x80000103;
	static final int ARG_OP_INDEX = 0x80000104;
	static final int ARG_CHILD_INDEX = 0x80000105;
	static final int ARG_DRAG_ID = 0x80000106;
	static final int ARG_DRAG_CHILD = 0x80000107;
	static final int ARG_KEY_CODE = 0x80000108;
	static final int ARG_KEY_CHAR = 0x80000109;
	/** String placeholder, replaced by the target name of the event. */
	static final String ARG_TARGET_NAME = "\u0000target";

	ScriptContext2 entity;
	Object[] handler;
	boolean active;
	int offsetX;
	int offsetY;
	int arg1;
	int arg2;
	int order;
	ScriptContext2 dragTarget;
	String targetName;

	public ScriptEvent()
	{
	}

	public void setSource(ScriptContext2 source, byte guard)
	{
		this.entity = source;
	}

	public void setHandler(Object[] handler, int guard)
	{
		this.handler = handler;
	}

	/** Takes the event off its queue, so it does not run. */
	public void cancel()
	{
		this.removeFromList();
	}
}
