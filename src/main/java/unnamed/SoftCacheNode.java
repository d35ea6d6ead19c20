/*
 * Cache node holding its value through a SoftReference, so the garbage collector may clear it
 * under memory pressure; every accessor then returns null, which DemotingCache treats as a dead
 * entry.
 */
package unnamed;

import java.lang.ref.SoftReference;

import net.runelite.rs.api.RSSoftWrapper;

public class SoftCacheNode extends CacheNode implements RSSoftWrapper {

   SoftReference reference;

   SoftCacheNode(Object value, int size) {
      super(size);
      this.reference = new SoftReference(value);
   }

   @Override
   Object readValue() {
      return this.reference.get();
   }

   @Override
   Object getValue() {
      return this.reference.get();
   }

   @Override
   boolean isEvictable() {
      // DemotingCache turns nodes reporting true back into strong ones on a hit.
      return true;
   }

   @Override
   Object getCached() {
       return this.reference.get();
   }

   @Override
   Object peekValue() {
      return this.reference.get();
   }

   @Override
   boolean isSoft() {
      return true;
   }
}
