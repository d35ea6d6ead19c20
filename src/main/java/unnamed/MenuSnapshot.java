package unnamed;

/**
 * One menu row copied out of the client's menu arrays (ReflectionData.snapshotNpc), kept to be
 * run later: the row a component drag started on is run if the drag ends without moving. The
 * ints are stored encoded as the copy writes them; read them through the getters.
 */
public class MenuSnapshot implements net.runelite.rs.api.RSMenuAction
{
	int param0;
	int param1;
	int opcode;
	int identifier;
	int itemId;
	String action;
	String target;

	MenuSnapshot()
	{
	}

	@Override
	public int getParam0()
	{
		// Fields hold encoded values and each getter decodes with its own multiplier, so never
		// read a field directly.
		return this.param0 * -141315481;
	}

	@Override
	public int getParam1()
	{
		return this.param1 * -1655196773;
	}

	@Override
	public int getOpcode()
	{
		return this.opcode * -1646933843;
	}

	@Override
	public int getIdentifier()
	{
		return this.identifier * 1741699979;
	}

	@Override
	public int getItemId()
	{
		return this.itemId * 799690807;
	}

	@Override
	public String getOption()
	{
		return this.action;
	}

	@Override
	public String getTarget()
	{
		return this.target;
	}

	/** Runs the row as if it had been chosen from the menu (through the host, MenuState.dispatch). */
	void run()
	{
		// x and y are -1 because a replayed row was not chosen by the pointer.
		MenuState.dispatch(this.getParam0(), this.getParam1(), this.getOpcode(), this.getIdentifier(), this.getItemId(), this.action, this.target, -1, -1);
	}
}
