/*
 * Cost-bounded cache keyed by long: table maps each key to a CacheNode, while nodes holds the same
 * nodes in recency order, evicting from the head while writes and hits append at the tail. New
 * entries go in as StrongCacheNode and age once per trim or expire call; past the age limit they
 * become a SoftCacheNode the garbage collector may clear, and a hit turns them strong again.
 * freeSpace tracks capacity minus summed costs.
 */
package unnamed;

import net.runelite.rs.api.RSDemotingHashTable;

public final class DemotingCache implements RSDemotingHashTable {

   NodeDeque nodes = new NodeDeque();

   int capacity;
   IterableNodeHashTable table;

   /**
    * Capacity minus the sizes of held entries; it dips below zero inside putWithCost until
    * eviction brings it back.
    */
   int freeSpace;
   /**
    * Told only of entries evicted to make room in putWithCost, with a value that is null if a soft
    * entry was already cleared; drops in getOrNull, trim or the key helpers are not reported.
    */
   EvictionListener evictionListener;

   void unlink(CacheNode node) {
       if (node != null) {
           node.removeFromList();
           node.unlinkDual();
           this.freeSpace += node.size;
       }

   }

   public void add(Object value, long key) {
       this.putWithCost(value, key, 1);
   }

   public void put(Object value, long key, int cost) {
       this.putWithCost(value, key, cost);
   }

   /**
    * A cost above capacity is rejected with IllegalStateException, since no eviction could fit it.
    */
   public void putWithCost(Object value, long key, int cost) {
       if (cost > this.capacity) {
           throw new IllegalStateException();
       } else {
           // Dropping an old entry under the same key first refunds its cost, so a replacement is
           // charged once.
           this.evictKey(key);

           this.freeSpace -= cost;
           // Example: capacity 10 holding two entries of cost 4 leaves freeSpace 2; a put of cost
           // 5 makes it -3, evicting the head brings it to 1, and the loop stops.
           while (this.freeSpace < 0) {
               CacheNode evicted = (CacheNode) this.nodes.pollHead();
               if (evicted == null) {
                   throw new RuntimeException("");
               }

               if (!evicted.isEvictable()) {
               }

               this.unlink(evicted);
               if (this.evictionListener != null) {
                   this.evictionListener.onEvict(evicted.readValue());
               }
           }

           StrongCacheNode node = new StrongCacheNode(value, cost);
           this.table.storeNode(node, key);
           this.nodes.addLast(node);
           node.age = 0L;
       }
   }

   public void insert(Object value, long key) {
       this.putWithCost(value, key, 1);
   }

   /**
    * Goes through getOrNull, so a live entry stays cached and moves to the tail.
    */
   public Object take(long key) {
       return this.getOrNull(key);
   }

   public Object removeAndGet(long key) {
       return this.getOrNull(key);
   }

   public void flush() {
       this.reset();
   }

   public Object getCached(long key) {
       return this.getOrNull(key);
   }

   public void set(Object value, long key) {
       this.putWithCost(value, key, 1);
   }

   public void putSized(Object value, long key, int cost) {
       this.putWithCost(value, key, cost);
   }

   public void addEntry(Object value, long key) {
       this.putWithCost(value, key, 1);
   }


   /**
    * A null value means a soft entry whose referent was collected: it is dropped and its size
    * refunded. Otherwise an evictable node is replaced by a strong node of the same size under the
    * same key, and any other node moves to the tail with age reset.
    */
   public Object getOrNull(long key) {
       CacheNode node = (CacheNode) this.table.get(key);
       if (node == null) {
           return null;
       } else {
           Object value = node.readValue();
           if (value == null) {
               node.removeFromList();
               node.unlinkDual();
               this.freeSpace += node.size;
               return null;
           } else {
               // freeSpace is unchanged, as the size passes from the old node to its replacement.
               if (node.isEvictable()) {
                   StrongCacheNode strongNode = new StrongCacheNode(value, node.size);
                   this.table.storeNode(strongNode, node.hash);
                   this.nodes.addLast(strongNode);
                   strongNode.age = 0L;
                   node.removeFromList();
                   node.unlinkDual();
               } else {
                   this.nodes.addLast(node);
                   node.age = 0L;
               }

               return value;
           }
       }
   }

   public void reset() {
       this.nodes.clear();
       this.table.clear();
       this.freeSpace = this.capacity;
   }

   /**
    * Walks head to tail: evictable nodes with a collected value are dropped and refunded, others
    * age by one and are demoted once age exceeds maxAge. Example maxAge 2: an entry missed by
    * three calls reaches age 3 and turns soft, while a hit between resets age to 0.
    */
   public void trim(int maxAge) {
       for (CacheNode node = (CacheNode) this.nodes.startCursor(); node != null; node = (CacheNode) this.nodes.takeCursor()) {
           if (node.isEvictable()) {
               if (node.readValue() == null) {
                   node.removeFromList();
                   node.unlinkDual();
                   this.freeSpace += node.size;
               }
           } else {
               ++node.age;
               if (node.age > (long) maxAge) {
                   SoftCacheNode softNode = new SoftCacheNode(node.readValue(), node.size);
                   this.table.storeNode(softNode, node.hash);
                   // Putting the soft node where the strong one stood keeps its place in eviction
                   // order.
                   NodeDeque.insertBefore(softNode, node);
                   node.removeFromList();
                   node.unlinkDual();
               }
           }
       }

   }

   public void expire(int maxAge) {
       for (CacheNode node = (CacheNode) this.nodes.startCursor(); node != null; node = (CacheNode) this.nodes.takeCursor()) {
           if (node.isEvictable()) {
               if (node.readValue() == null) {
                   node.removeFromList();
                   node.unlinkDual();
                   this.freeSpace += node.size;
               }
           } else {
               ++node.age;
               if (node.age > (long) maxAge) {
                   SoftCacheNode softNode = new SoftCacheNode(node.readValue(), node.size);
                   this.table.storeNode(softNode, node.hash);
                   NodeDeque.insertBefore(softNode, node);
                   node.removeFromList();
                   node.unlinkDual();
               }
           }
       }

   }

   void evictKey(long key) {
       this.unlink((CacheNode) this.table.get(key));
   }

   void removeKey(long key) {
       this.unlink((CacheNode) this.table.get(key));
   }

   public void clearCache() {
       this.nodes.clear();
       this.table.clear();
       this.freeSpace = this.capacity;
   }

   void eraseKey(long key) {
       this.unlink((CacheNode) this.table.get(key));
   }

   void dropKey(long key) {
       this.unlink((CacheNode) this.table.get(key));
   }

   public void store(Object value, long key) {
       this.putWithCost(value, key, 1);
   }

   void releaseNode(CacheNode node) {
       if (node != null) {
           node.removeFromList();
           node.unlinkDual();
           this.freeSpace += node.size;
       }

   }

   void dropNode(CacheNode node) {
       if (node != null) {
           node.removeFromList();
           node.unlinkDual();
           this.freeSpace += node.size;
       }

   }

   void discardNode(CacheNode node) {
       if (node != null) {
           node.removeFromList();
           node.unlinkDual();
           this.freeSpace += node.size;
       }

   }

   void freeNode(CacheNode node) {
       if (node != null) {
           node.removeFromList();
           node.unlinkDual();
           this.freeSpace += node.size;
       }

   }

   public void clear() {
       this.nodes.clear();
       this.table.clear();
       this.freeSpace = this.capacity;
   }

   public void putEntry(Object ent, long hash) {
       putWithCost(ent, hash, 1);
   }

   public void cache(Object ent, long hash) {
       putWithCost(ent, hash, 1);
   }

   /**
    * Example capacity 100, limit 100: buckets grows 1, 2, 4 up to 64 and stops since 128 is not
    * below 100; capacity 2 or less keeps one bucket.
    */
   public DemotingCache(int capacity, int bucketLimit) {
       this.capacity = capacity;
       this.freeSpace = capacity;

       // Bucket count doubles while below half the capacity and under the limit
       int buckets;
       for (buckets = 1; buckets + buckets < capacity && buckets < bucketLimit; buckets += buckets) {
       }

       this.table = new IterableNodeHashTable(buckets);
   }

   public DemotingCache(int capacity) {
       this(capacity, capacity);
   }

}
