/*
 * Walks a LinkedCache's entries by position, taking each one from the owner's cache and loading it
 * through owner.loadEntry when it is absent. The field index is the only state: every next variant
 * changes it by the same fixed step and reads position index * 2013881303 - 1, while every hasMore
 * variant compares index * 2013881303 with owner.size. Removal and the other mutating methods are
 * not supported.
 */
package unnamed;

import java.util.Iterator;

class NodeIterator2 implements Iterator {

   /**
    * Starts at 0, so the first hasNext compares 0 with the owner size.
    */
   int index;
   final LinkedCache owner;

   NodeIterator2(LinkedCache owner) {
      this.owner = owner;
   }

   public boolean hasMoreNodes() {
      return this.index * 2013881303 < this.owner.size((byte)92);
   }

   @Override
   public boolean hasNext() {
      try {
         return this.index * 2013881303 < this.owner.size((byte)50);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "qv.hasNext(" + ')');
      }
   }

   public void clearUnsupported() {
      throw new UnsupportedOperationException();
   }

   @Override
   public void remove() {
      try {
         throw new UnsupportedOperationException();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "qv.remove(" + ')');
      }
   }

   /**
    * Changes index before reading, so it fetches the position just stepped over; a cached value
    * that is not a PathFinder throws ClassCastException.
    */
   public Object nextNode() {
      this.index -= 518832153;
      PathFinder node = (PathFinder)this.owner.cache.get(this.index * 2013881303 - 1);
      if(node != null) {
         return node;
      } else {
         return this.owner.loadEntry(this.index * 2013881303 - 1, 1730899339);
      }
   }

   /**
    * Same as nextNode, but exceptions are rethrown through ExceptionWrapper; it does not check
    * hasNext first, so any position is passed on to loadEntry when the cache lacks it.
    */
   @Override
   public Object next() {
      try {
         this.index -= 518832153;
         PathFinder node = (PathFinder)this.owner.cache.get(this.index * 2013881303 - 1);
         if(node != null) {
            return node;
         } else {
            return this.owner.loadEntry(this.index * 2013881303 - 1, 1730899339);
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "qv.next(" + ')');
      }
   }

   /**
    * nextNodeAlt through nextNodeAlt4 repeat nextNode line for line.
    */
   public Object nextNodeAlt() {
      this.index -= 518832153;
      PathFinder node = (PathFinder)this.owner.cache.get(this.index * 2013881303 - 1);
      if(node != null) {
         return node;
      } else {
         return this.owner.loadEntry(this.index * 2013881303 - 1, 1730899339);
      }
   }

   public Object nextNodeAlt2() {
      this.index -= 518832153;
      PathFinder node = (PathFinder)this.owner.cache.get(this.index * 2013881303 - 1);
      if(node != null) {
         return node;
      } else {
         return this.owner.loadEntry(this.index * 2013881303 - 1, 1730899339);
      }
   }

   public Object nextNodeAlt3() {
      this.index -= 518832153;
      PathFinder node = (PathFinder)this.owner.cache.get(this.index * 2013881303 - 1);
      if(node != null) {
         return node;
      } else {
         return this.owner.loadEntry(this.index * 2013881303 - 1, 1730899339);
      }
   }

   public boolean hasMoreNodesAlt() {
      return this.index * 2013881303 < this.owner.size((byte)75);
   }

   public void removeAllUnsupported() {
      throw new UnsupportedOperationException();
   }

   public Object nextNodeAlt4() {
      this.index -= 518832153;
      PathFinder node = (PathFinder)this.owner.cache.get(this.index * 2013881303 - 1);
      if(node != null) {
         return node;
      } else {
         return this.owner.loadEntry(this.index * 2013881303 - 1, 1730899339);
      }
   }

   public void setUnsupported() {
      throw new UnsupportedOperationException();
   }

   public void removeUnsupported() {
      throw new UnsupportedOperationException();
   }

   public void addUnsupported() {
      throw new UnsupportedOperationException();
   }
}
