/*
 * Keeps up to 100 chat entries in a fixed array, with the newest at index 0 and a count stored in
 * scaled form. Each insert method moves the existing entries one slot toward the end. It then
 * either builds a new ConfigEntry or reuses the entry in slot 99, which would otherwise fall off,
 * after unlinking it from both of its node lists. Lookups return null for indexes outside the
 * current count. The RSChatChannel methods expose the same array and count to callers that remove
 * entries by identity.
 */
package unnamed;

import net.runelite.api.MessageNode;
import net.runelite.rs.api.RSChatChannel;
import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSMessage;

public class ChatLineBuffer implements RSChatChannel {
	public static final int MODE_A = 11;
	static final int MODE_B = 45;
	public static final int MODE_C = 32;
	static final byte MODE_D = 127;
	public static final int MODE_E = 1;
	static final int MODE_F = 13;
	public static final int MODE_G = 6;
	static final int MODE_H = 58;
	static final int MAX_LINES = 100;
	/**
	 * The array never grows, so once it is full, slot 99 is the entry that the next insert
	 * recycles.
	 */
	ConfigEntry[] lines = new ConfigEntry[100];
	/**
	 * Holds the line count multiplied by 960003005, and reads multiply it by -1171646571. The two
	 * constants multiply to 1 modulo 2^32, so each addition of 960003005 raises the decoded count
	 * by exactly one.
	 */
	int size;

	ChatLineBuffer() {
	}

	/**
	 * Returns the entry at index when it lies from 0 to count minus 1, else null. For a
	 * non-negative index, check must equal -370186174, or an IllegalStateException is thrown and
	 * then wrapped by the catch.
	 */
	ConfigEntry getLine(int index, int check) {
		try {
			if (index >= 0) {
				if (check != -370186174) {
					throw new IllegalStateException();
				}

				if (index < -1171646571 * this.size) {
					return this.lines[index];
				}

				if (check != -370186174) {
					throw new IllegalStateException();
				}
			}

			return null;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "bd.e(" + ')');
		}
	}

	/**
	 * addLine, pushLine, prependLine and appendLine repeat these steps without the check argument,
	 * which must equal 1717245391 here, and only the last argument passed to reset differs.
	 */
	ConfigEntry insertLine(int type, String sender, String text, String prefix, int check) {
		try {
			// Read before the shift, because the loop overwrites slot 99 when the buffer is full.
			ConfigEntry line = this.lines[99];

			// Example with a count of 3: slots 3, 2 and 1 receive the old 2, 1 and 0, leaving slot
			// 0 free. With a count of 100, i equal to 100 is skipped because that index is outside
			// the array.
			for (int i = -1171646571 * this.size; i > 0; --i) {
				if (check != 1717245391) {
					throw new IllegalStateException();
				}

				if (i == 100) {
					if (check != 1717245391) {
						throw new IllegalStateException();
					}
				} else {
					this.lines[i] = this.lines[i - 1];
				}
			}

			if (line == null) {
				if (check != 1717245391) {
					throw new IllegalStateException();
				}

				// The constructor takes prefix before text, the reverse of this method's parameter
				// order.
				line = new ConfigEntry(type, sender, prefix, text);
			} else {
				// A reused entry is first detached from both lists it may still be in, then
				// refilled in place.
				line.unlink();
				line.unlinkDual();
				line.reset(type, sender, prefix, text, 1359807045);
			}

			this.lines[0] = line;
			// The count stops at 100; after that, each insert drops the oldest entry instead of
			// growing the count.
			if (-1171646571 * this.size < 100) {
				if (check != 1717245391) {
					throw new IllegalStateException();
				}

				this.size += 960003005;
			}

			return line;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "bd.h(" + ')');
		}
	}

	int getSize(int check) {
		try {
			return -1171646571 * this.size;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "bd.v(" + ')');
		}
	}

	ConfigEntry addLine(int type, String sender, String text, String prefix) {
		ConfigEntry line = this.lines[99];

		for (int i = -1171646571 * this.size; i > 0; --i) {
			if (i != 100) {
				this.lines[i] = this.lines[i - 1];
			}
		}

		if (line == null) {
			line = new ConfigEntry(type, sender, prefix, text);
		} else {
			line.unlink();
			line.unlinkDual();
			line.reset(type, sender, prefix, text, 1229482266);
		}

		this.lines[0] = line;
		if (-1171646571 * this.size < 100) {
			this.size += 960003005;
		}

		return line;
	}

	ConfigEntry pushLine(int type, String sender, String text, String prefix) {
		ConfigEntry line = this.lines[99];

		for (int i = -1171646571 * this.size; i > 0; --i) {
			if (i != 100) {
				this.lines[i] = this.lines[i - 1];
			}
		}

		if (line == null) {
			line = new ConfigEntry(type, sender, prefix, text);
		} else {
			line.unlink();
			line.unlinkDual();
			line.reset(type, sender, prefix, text, 1990704004);
		}

		this.lines[0] = line;
		if (-1171646571 * this.size < 100) {
			this.size += 960003005;
		}

		return line;
	}

	int count() {
		return -1171646571 * this.size;
	}

	ConfigEntry prependLine(int type, String sender, String text, String prefix) {
		ConfigEntry line = this.lines[99];

		for (int i = -1171646571 * this.size; i > 0; --i) {
			if (i != 100) {
				this.lines[i] = this.lines[i - 1];
			}
		}

		if (line == null) {
			line = new ConfigEntry(type, sender, prefix, text);
		} else {
			line.unlink();
			line.unlinkDual();
			line.reset(type, sender, prefix, text, 541780603);
		}

		this.lines[0] = line;
		if (-1171646571 * this.size < 100) {
			this.size += 960003005;
		}

		return line;
	}

	ConfigEntry appendLine(int type, String sender, String text, String prefix) {
		ConfigEntry line = this.lines[99];

		for (int i = -1171646571 * this.size; i > 0; --i) {
			if (i != 100) {
				this.lines[i] = this.lines[i - 1];
			}
		}

		if (line == null) {
			line = new ConfigEntry(type, sender, prefix, text);
		} else {
			line.unlink();
			line.unlinkDual();
			line.reset(type, sender, prefix, text, 684373012);
		}

		this.lines[0] = line;
		if (-1171646571 * this.size < 100) {
			this.size += 960003005;
		}

		return line;
	}

	/**
	 * Same bounds rule as getLine but without a check argument: a negative or too-large index
	 * gives null.
	 */
	ConfigEntry getLineOrNull(int index) {
		return index >= 0 && index < -1171646571 * this.size ? this.lines[index] : null;
	}

	ConfigEntry getLineSafe(int index) {
		return index >= 0 && index < -1171646571 * this.size ? this.lines[index] : null;
	}

	/**
	 * Looks id up among the nine Tier constants through EnumLookup.findById. A null result falls
	 * back to Tier.EIGHT, so this never returns null.
	 */
	static Tier findType(int id, byte check) {
		try {
			Tier tier = (Tier) EnumLookup.findById(
					new Tier[] { Tier.NONE, Tier.ONE, Tier.TWO, Tier.THREE, Tier.FOUR, Tier.FIVE, Tier.SIX, Tier.SEVEN,
							Tier.EIGHT },
					id, 353247363);
			if (tier == null) {
				tier = Tier.EIGHT;
			}

			return tier;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "bd.h(" + ')');
		}
	}

	/**
	 * Finds node by reference identity, shifts later entries one slot forward, clears the last
	 * used slot and lowers the count. For example, with length 3 and the node at index 1, slot 1
	 * takes slot 2's entry and slot 2 becomes null. A node that is not found leaves everything
	 * unchanged.
	 */
	public void removeMessageNode(MessageNode node) {
		RSMessage[] messages = this.getLines();
		int length = this.getLength();
		int index = -1;

		for (int i = 0; i < length; ++i) {
			if (messages[i] == node) {
				index = i;
				break;
			}
		}

		if (index != -1) {
			for (int i = index; i < length - 1; ++i) {
				messages[i] = messages[i + 1];
			}

			messages[length - 1] = null;
			this.setLength(length - 1);
			// The node is detached from both lists only after it has left the array, the same two
			// unlinks the insert methods apply before reusing an entry.
			RSDualNode dualNode = (RSDualNode) node;
			dualNode.unlink();
			dualNode.unlinkDual();
		}
	}

	@Override
	public RSMessage[] getLines() {
		return this.lines;
	}

	public int getLength() {
		return this.size * -1171646571;
	}

	/**
	 * Stores the count in the same scaled form that getLength and the insert methods decode.
	 */
	public void setLength(int length) {
		this.size = length * 960003005;
	}
}
