/*
 * Holds a friend table whose base is built with capacity 400 and applies update records read from
 * a Buffer. The readers walk each record in a fixed field order, find the entry by its current
 * name, merge it with or rename it from an earlier name, and create it when it is missing and room
 * remains. They then set its world, rank and two flag bits. A change of world is queued as a
 * PendingLogin in friendQueue, which getPendingLogins exposes, unless it cancels a queued change
 * in the other direction. After the loop the readers call flushPending, and every node factory
 * here yields FriendEntry objects.
 */
package unnamed;

import net.runelite.api.Deque;
import net.runelite.rs.api.RSFriendsList;

public class FriendsList extends FriendTableBase implements RSFriendsList
{
	static final int MAX_FRIENDS = 400;
	/**
	 * Queue of world-change notices; it is the same object getPendingLogins returns, so readers
	 * and callers share it.
	 */
	public NodeLinkedList friendQueue = new NodeLinkedList();
	final NameContext nameContext;
	/**
	 * Kept in scaled form; each world change steps it once and derives entry.y from it.
	 */
	int counter = 1698238801;
	public static final int MAX_LIST_SIZE = 200;

	/**
	 * Every factory variant here returns a new FriendEntry, which is why the readers' casts to
	 * FriendEntry hold.
	 */
	FriendNode createNode()
	{
		return new FriendEntry();
	}

	@Override
	FriendNode createNodeSized(byte mode)
	{
		try
		{
			return new FriendEntry();
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "ng.h(" + ')');
		}
	}

	public void readFriendUpdates(Buffer buffer, int end)
	{
		// The offset field is read through a multiplier; records are consumed until that position
		// reaches end.
		while (buffer.offset * -1969198767 < end)
		{
			// A first byte of 1 marks a record that also carries a previous name in name2.
			int hasSecond = buffer.readUnsignedByte((byte) -29) == 1 ? 1 : 0;
			PlayerName name1 = new PlayerName(buffer.readString(262864078), nameContext);
			PlayerName name2 = new PlayerName(buffer.readString(262864078), nameContext);

			int world = buffer.readUnsignedShort((byte) -49);
			int value = buffer.readUnsignedByte((byte) -118);

			int flags = buffer.readUnsignedByte((byte) -28);

			boolean bit1 = 0 != (flags & 0x2);
			boolean bit0 = 0 != (flags & 0x1);

			// Records with a positive world carry three more fields, which are read and dropped so
			// the next reads stay aligned; the string read after this is always dropped too.
			if (world > 0)
			{
				buffer.readString(262864078);
				buffer.readUnsignedByte((byte) -102);
				buffer.readInt((byte) -111);

			}

			buffer.readString(262864078);

			// A name with no canonical form throws, which ends the whole batch and skips
			// flushPending.
			if (name1 == null || !name1.hasCanonical((byte) -5))
			{
				throw new IllegalStateException();
			}

			FriendEntry entry = (FriendEntry)this.findEntry(name1, (byte) 49);

			// If both names have separate entries, the one under the old name is removed; if only
			// the old name has one, that entry is reused and renamed below.
			if (hasSecond != 0)
			{
				FriendEntry other = (FriendEntry)this.findEntry(name2, (byte) 49);
				if (other != null && entry != other)
				{
					if (null != entry)
					{
						this.removeEntry(other, 1965573141);
					}
					else
					{
						entry = other;
					}
				}
			}

			if (null != entry)
			{
				this.renameEntry(entry, name1, name2, -2046031890);


				if (1767210019 * entry.world != world)
				{
					boolean added = true;

					// Cancelling works like this: a queued world 0 for this name followed by a new
					// world 5 unlinks it and adds nothing. A queued world 3 followed by world 5
					// matches neither branch, so a second notice is added.
					for (PendingLogin pending = (PendingLogin)friendQueue.first(); pending != null; pending = (PendingLogin)friendQueue.next())
					{
						if (pending.username.equals(name1))
						{
							if (0 != world && pending.world == 0)
							{
								pending.unlink();
								added = false;
							}
							else if (world == 0 && 0 != pending.world)
							{
								pending.unlink();
								added = false;
							}
						}
					}

					if (added)
					{
						friendQueue.add(new PendingLogin(name1, world));
					}
				}
			}
			else
			{
				// When a new name arrives at 400 entries, the record is skipped; its fields have
				// already been read, so the next record starts at the right place.
				if (this.countFriends(994958809) >= MAX_FRIENDS)
				{
					continue;
				}

				entry = (FriendEntry)addEntry(name1, name2, (byte) 14);
			}


			if (world != entry.world * 1767210019)
			{
				entry.y = ((counter += 1698238801) * 906024881 - 1) * -388257165;

				// Only when the old world is -1 and the new one is 0 is the derived value negated.
				if(-1 == entry.world * 1767210019)
				{
					if(world == 0)
					{
						entry.y = -(1 * entry.y);
					}
				}

				entry.world = 1385501579 * world;
			}

			// value goes into rank; flag bit 0x2 sets blocked and bit 0x1 sets muted.
			entry.rank = value * -1588276197;
			entry.blocked = bit1;
			entry.muted = bit0;
		}

		this.flushPending(1745034831);
	}

	/**
	 * Follows the same record format and steps as readFriendUpdates, but rethrows a
	 * RuntimeException through ExceptionWrapper. A guard of 0 or less returns at the first record
	 * without reading anything or calling flushPending.
	 */
	public void readFriendUpdatesSafe(Buffer buffer, int end, byte guard)
	{
		try
		{
			while (buffer.offset * -1969198767 < end)
			{
				if (guard <= 0)
				{
					return;
				}
				int hasSecond = buffer.readUnsignedByte((byte) -66) == 1 ? 1 : 0;
				int hasSecondCopy = hasSecond;
				PlayerName name1 = new PlayerName(buffer.readString(262864078), nameContext);
				PlayerName name2 = new PlayerName(buffer.readString(262864078), nameContext);

				int world = buffer.readUnsignedShort((byte) 18);
				int value = buffer.readUnsignedByte((byte) -32);

				int flags = buffer.readUnsignedByte((byte) -117);

				boolean flag2;
				if (0 != (flags & 0x2))
				{
					if (guard <= 0)
					{
						throw new IllegalStateException();
					}
					flag2 = true;
				}
				else
				{
					flag2 = false;
				}
				boolean flag2Copy = flag2;
				boolean flag1;
				if (0 != (flags & 0x1))
				{
					if (guard <= 0)
					{
						return;
					}
					flag1 = true;
				}
				else
				{
					flag1 = false;
				}
				boolean flag1Copy = flag1;
				if (world > 0)
				{
					if (guard <= 0)
					{
						return;
					}
					buffer.readString(262864078);
					buffer.readUnsignedByte((byte) -74);
					buffer.readInt((byte) -22);
				}

				buffer.readString(262864078);

				if (name1 == null)
				{
					throw new IllegalStateException();
				}
				if (!name1.hasCanonical((byte) -114))
				{
					if (guard <= 0)
					{
						return;
					}
					throw new IllegalStateException();
				}

				FriendEntry entry = (FriendEntry)this.findEntry(name1, (byte) 49);

				if (hasSecondCopy != 0)
				{
					if (guard <= 0)
					{
						throw new IllegalStateException();
					}
					FriendEntry other = (FriendEntry)this.findEntry(name2, (byte) 49);
					if (other != null)
					{
						if (guard <= 0)
						{
							throw new IllegalStateException();
						}
						if (entry != other)
						{
							if (guard <= 0)
							{
								return;
							}
							if (null != entry)
							{
								if (guard <= 0)
								{
									throw new IllegalStateException();
								}
								this.removeEntry(other, 1881913586);
							}
							else
							{
								entry = other;
							}
						}
					}
				}

				if (null != entry)
				{
					this.renameEntry(entry, name1, name2, -2046031890);


					if (1767210019 * entry.world != world)
					{
						if (guard <= 0)
						{
							return;
						}
						boolean added = true;

						for (PendingLogin pending = (PendingLogin)friendQueue.first(); pending != null; pending = (PendingLogin)friendQueue.next())
						{
							if (guard <= 0)
							{
								throw new IllegalStateException();
							}
							if (pending.username.equals(name1))
							{
								if (guard <= 0)
								{
									return;
								}
								if (0 != world)
								{
									if (guard <= 0)
									{
										throw new IllegalStateException();
									}
									if(pending.world == 0)
									{
										if (guard <= 0)
										{
											throw new IllegalStateException();
										}
										pending.unlink();
										added = false;
										// Continuing here skips the world-0 check, the same effect
										// as the else branch in the other readers.
										continue;
									}
								}
								if (world == 0)
								{
									if (guard <= 0)
									{
										throw new IllegalStateException();
									}
									if (0 != pending.world)
									{
										if (guard <= 0)
										{
											throw new IllegalStateException();
										}
										pending.unlink();
										added = false;
									}
								}
							}
						}

						if (added)
						{
							if (guard <= 0)
							{
								return;
							}
							friendQueue.add(new PendingLogin(name1, world));
						}
					}
				}
				else
				{
					if (this.countFriends(994958809) >= MAX_FRIENDS)
					{
						continue;
					}
					if (guard <= 0)
					{
						return;
					}

					entry = (FriendEntry)addEntry(name1, name2, (byte) 14);
				}


				if (world != entry.world * 1767210019)
				{
					entry.y = ((counter += 1698238801) * 906024881 - 1) * -388257165;

					if(-1 == entry.world * 1767210019)
					{
						if (guard <= 0)
						{
							return;
						}
						if(world == 0)
						{
							if (guard <= 0)
							{
								return;
							}
							entry.y = -(entry.y);
						}
					}

					entry.world = 1385501579 * world;
				}

				entry.rank = value * -1588276197;
				entry.blocked = flag2Copy;
				entry.muted = flag1Copy;
			}

			this.flushPending(1745034831);
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "ng.g(" + ')');
		}
	}

	public FriendsList(NameContext nameContext)
	{
		// The capacity passed to the base is the same 400 that the readers check against before
		// adding.
		super(MAX_FRIENDS);
		this.nameContext = nameContext;
	}

	FriendNode createPlainNode()
	{
		return new FriendEntry();
	}

	FriendNode createLoginNode()
	{
		return new FriendEntry();
	}

	FriendNode createNodeAlt()
	{
		return new FriendEntry();
	}

	FriendNode createNodeCached()
	{
		return new FriendEntry();
	}

	/**
	 * Any listed name counts when flag is false; with flag true the entry's world must also be
	 * nonzero.
	 */
	public boolean isFriendOnline(PlayerName name, boolean flag)
	{
		FriendEntry entry = (FriendEntry)this.getEntry(name, (byte) -32);

		if (null == entry)
		{
			return false;
		}

		if (flag && entry.world * -312802233 == 0)
		{
			return false;
		}

		return true;
	}

	/**
	 * Returns the live queue rather than a copy, so callers see and change the same notices that
	 * the readers add and unlink.
	 */
	public Deque getPendingLogins()
	{
		return friendQueue;
	}

	/**
	 * The arrays have the FriendEntry type so the base table stores only FriendEntry nodes.
	 */
	FriendNode[] newNodeArray(int size)
	{
		return new FriendEntry[size];
	}

	FriendNode[] newNodeArrayB(int size)
	{
		return new FriendEntry[size];
	}

	FriendNode[] newNodeArrayJ(int size)
	{
		return new FriendEntry[size];
	}

	@Override
	FriendNode[] newNodeArrayE(int size, int extra)
	{
		try
		{
			return new FriendEntry[size];
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "ng.e(" + ')');
		}
	}

	/**
	 * Gives the same answer as isFriendOnline, but code must be 2000 on the not-found and flag
	 * paths or an IllegalStateException is thrown and wrapped; a found entry with flag false
	 * returns true without checking code.
	 */
	public boolean checkFriendOnline(PlayerName name, boolean flag, short code)
	{
		try
		{
			FriendEntry entry = (FriendEntry)this.getEntry(name, (byte) -51);

			if (null == entry)
			{
				if(code != 2000)
				{
					throw new IllegalStateException();
				}
				return false;
			}

			if (flag)
			{
				if(code != 2000)
				{
					throw new IllegalStateException();
				}
				if (entry.world * 1767210019 == 0)
				{
					return false;
				}
			}

			return true;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "ng.v(" + ')');
		}
	}

	/**
	 * Same as readFriendUpdates; the offset and field scalings and the order step each must match
	 * how those fields are written elsewhere.
	 */
	public void readFriendUpdatesAlt(Buffer buffer, int end)
	{
		while (buffer.offset * -1969198767 < end)
		{
			int hasSecond = buffer.readUnsignedByte((byte) -84) == 1 ? 1 : 0;
			PlayerName name1 = new PlayerName(buffer.readString(262864078), nameContext);
			PlayerName name2 = new PlayerName(buffer.readString(262864078), nameContext);

			int world = buffer.readUnsignedShort((byte) -79);
			int value = buffer.readUnsignedByte((byte) -9);

			int flags = buffer.readUnsignedByte((byte) -43);

			boolean bit1 = 0 != (flags & 0x2);
			boolean bit0 = 0 != (flags & 0x1);

			if (world > 0)
			{
				buffer.readString(262864078);
				buffer.readUnsignedByte((byte) -86);
				buffer.readInt((byte) -109);

			}

			buffer.readString(262864078);

			// As in the other readers, a failure here ends the batch before flushPending runs.
			if (name1 == null || !name1.hasCanonical((byte) -45))
			{
				throw new IllegalStateException();
			}

			FriendEntry entry = (FriendEntry)this.findEntry(name1, (byte) 49);

			if (hasSecond != 0)
			{
				FriendEntry other = (FriendEntry)this.findEntry(name2, (byte) 49);
				if (other != null && entry != other)
				{
					if (null != entry)
					{
						this.removeEntry(other, 1821553545);
					}
					else
					{
						entry = other;
					}
				}
			}

			if (null != entry)
			{
				this.renameEntry(entry, name1, name2, -2046031890);


				if (1767210019 * entry.world != world)
				{
					boolean added = true;

					for (PendingLogin pending = (PendingLogin)friendQueue.first(); pending != null; pending = (PendingLogin)friendQueue.next())
					{
						if (pending.username.equals(name1))
						{
							if (0 != world && pending.world == 0)
							{
								pending.unlink();
								added = false;
							}
							else if (world == 0 && 0 != pending.world)
							{
								pending.unlink();
								added = false;
							}
						}
					}

					if (added)
					{
						friendQueue.add(new PendingLogin(name1, world));
					}
				}
			}
			else
			{
				// At 400 entries an unknown name is passed over; its record has already been fully
				// read.
				if (this.countFriends(994958809) >= MAX_FRIENDS)
				{
					continue;
				}

				entry = (FriendEntry)this.addEntry(name1, name2, (byte) 14);
			}


			if (world != entry.world * 1767210019)
			{
				entry.y = ((counter += 1698238801) * 906024881 - 1) * -388257165;

				if(-1 == entry.world * 1767210019)
				{
					if(world == 0)
					{
						entry.y = -(1 * entry.y);
					}
				}

				entry.world = 1385501579 * world;
			}

			entry.rank = value * -1588276197;
			entry.blocked = bit1;
			entry.muted = bit0;
		}

		// This runs only after every record up to end has been applied.
		this.flushPending(1745034831);
	}
}
