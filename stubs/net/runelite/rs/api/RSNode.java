package net.runelite.rs.api;

import net.runelite.api.Node;

/** Stand-in for the host program's RSNode type. */
public interface RSNode extends Node
{
	RSNode getNext();

	void setNext(RSNode node);

	RSNode getPrevious();

	void setPrevious(RSNode node);

	void unlink();
}
