package net.runelite.api;

/**
 * Stand-in for the host program's MenuAction enum (the host's names for menu opcodes). Only the
 * constant the client names exists; its id is -1, the host's "no known action".
 */
public enum MenuAction
{
	UNKNOWN(-1);

	private final int id;

	MenuAction(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
