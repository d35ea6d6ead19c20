/*
 * Exercises the node containers and caches: a bucketed hash table, two deques, an iterable table,
 * two caches with different eviction rules, and the lookup of coded constants by id. Each test
 * builds its own containers. The assertions pin down lookup by full key, removal order, eviction
 * choice, and iteration while nodes are being removed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;

public class NodeTest
{
	@Test
	public void hashTableFindsByKeyAndForgetsUnlinkedNodes()
	{
		NodeHashTable table = new NodeHashTable(32);
		BaseNode a = new BaseNode();
		BaseNode b = new BaseNode();
		// 6 and 38 share bucket 6 of 32
		table.insertNode(a, 6L);
		table.insertNode(b, 38L);
		assertSame(a, table.findNode(6L));
		assertSame(b, table.findNode(38L));
		// Key 70 also falls in bucket 6 (70 mod 32 = 6), but no node has that key, so lookup has
		// to compare full keys and not just buckets.
		assertNull(table.findNode(70L));

		// Unlinking a from its own list is enough to drop it from the table, and b in the same
		// bucket is still found.
		a.removeFromList();
		assertNull(table.findNode(6L));
		assertSame(b, table.findNode(38L));
	}

	@Test
	public void dequesKeepInsertionOrder()
	{
		NodeDeque dual = new NodeDeque();
		DbRowTypeBase a = new DbRowTypeBase();
		DbRowTypeBase b = new DbRowTypeBase();
		DbRowTypeBase c = new DbRowTypeBase();
		dual.addLast(a);
		dual.addLast(b);
		dual.addFirst(c);
		dual.addLast(a); // moves a to the tail
		// c went to the head, and adding a again at the tail moved it there instead of linking it
		// twice, which the null fourth poll confirms.
		assertSame(c, dual.pollHead());
		assertSame(b, dual.pollHead());
		assertSame(a, dual.pollHead());
		assertNull(dual.pollHead());

		LinkedNodeDeque plain = new LinkedNodeDeque();
		IntegerNode one = new IntegerNode(1);
		IntegerNode two = new IntegerNode(2);
		IntegerNode three = new IntegerNode(3);
		plain.addLast(two);
		plain.addLast(three);
		plain.addFirst(one);
		StringBuilder seen = new StringBuilder();
		for (IntegerNode n = (IntegerNode) plain.startFirst(); n != null; n = (IntegerNode) plain.stepCursorForward())
		{
			seen.append(n.value);
			if (n == two)
			{
				n.removeFromList(); // unlinking the current node does not break the walk
			}
		}
		// Three is still reached after two was unlinked while it was the current node, so stepping
		// forward from an unlinked node still gets to the node after it.
		assertEquals("123", seen.toString());
		assertSame(three, plain.startLast());
		assertSame(one, plain.takeCursorBack());
		assertNull(plain.takeCursorBack());
	}

	@Test
	public void iterableTableVisitsEveryNodeOnce()
	{
		IterableNodeHashTable table = new IterableNodeHashTable(4);
		for (int i = 0; i < 10; i++)
		{
			table.insertNode(new IntegerNode(i), i);
		}
		Set<Integer> seen = new HashSet<>();
		for (Iterator it = table.iterator(); it.hasNext();)
		{
			IntegerNode node = (IntegerNode) it.next();
			// add returns false on a repeat, so this fails if any node is handed out twice while
			// even-valued nodes are removed through the iterator.
			assertTrue(seen.add(node.value));
			if (node.value % 2 == 0)
			{
				it.remove();
			}
		}
		assertEquals(10, seen.size());
		assertNull(table.getNode(4L));
		assertEquals(5, ((IntegerNode) table.getNode(5L)).value);
	}

	@Test
	public void referenceCacheEvictsLeastRecentlyUsed()
	{
		ReferenceCache cache = new ReferenceCache(2);
		DbRowTypeBase a = new DbRowTypeBase();
		DbRowTypeBase b = new DbRowTypeBase();
		DbRowTypeBase c = new DbRowTypeBase();
		cache.put(a, 1L);
		cache.put(b, 2L);
		assertSame(a, cache.get(1L)); // a is now the most recent
		cache.put(c, 3L);
		// Capacity is 2, so putting c forces one eviction. b goes because the get on a made b the
		// least recently used.
		assertNull(cache.get(2L));
		assertSame(a, cache.get(1L));
		assertSame(c, cache.get(3L));

		cache.clear();
		assertNull(cache.get(1L));
		cache.put(b, 2L);
		cache.put(c, 3L);
		assertSame(b, cache.get(2L));
	}

	@Test
	public void demotingCacheEvictsByCostAndDemotesIdleEntries()
	{
		DemotingCache cache = new DemotingCache(10);
		Object x = "x";
		Object y = "y";
		Object z = "z";
		// Capacity is 10 and each entry costs 4, so x and y use 8 and adding z would bring the
		// total to 12.
		cache.put(x, 1L, 4);
		cache.put(y, 2L, 4);
		assertSame(x, cache.getOrNull(1L));
		cache.put(z, 3L, 4); // needs 2 more units: y, the least recently used, goes
		assertNull(cache.getOrNull(2L));
		assertSame(x, cache.getOrNull(1L));

		cache.trim(0); // both entries are older than 0 trims: demoted to soft
		assertTrue(cache.table.get(1L) instanceof SoftCacheNode);
		assertSame(x, cache.getOrNull(1L)); // still reachable, promoted back to strong
		assertTrue(cache.table.get(1L) instanceof StrongCacheNode);
		assertSame(z, cache.getOrNull(3L));
	}

	@Test
	public void codedConstantIsFoundById()
	{
		assertSame(Tier.THREE, Tier.fromValue(3));
		assertSame(Tier.EIGHT, Tier.fromValue(42));
		// An array that holds only ONE and TWO has no constant for id 3, and the lookup gives null
		// rather than a fallback.
		assertNull(EnumLookup.findById(new Tier[] { Tier.ONE, Tier.TWO }, 3, 0));
	}
}
