package net.runelite.api;

/** Stand-in for the host program's Node type (a linked node of the client). */
public interface Node
{
	Node getNext();
}
