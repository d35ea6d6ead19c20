package net.runelite.rs.api;

/** Stand-in for the host program's RSLink type. */
public interface RSLink
{
	RSLink getPrevious();

	void setPrevious(RSLink previous);

	void remove();

	RSLink getNext();

	void setNext(RSLink next);
}
