/*
 * Holds a list of GrandExchangeEvent offers decoded from a Buffer and sorts it with one of four
 * shared comparators; Interfaces orders by age. The constructor needs a buffer positioned at the
 * list header, because it reads a header, a flag byte and a count before the entries. A recursive
 * helper resets a tree of PcmStreamBase nodes, and another maps a value onto a logarithmic scale.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.runelite.rs.api.RSGrandExchangeEvents;

public class OfferList implements RSGrandExchangeEvents {
   public static Comparator priceComparator;
   public final List offers;
   static final int MAX_OFFERS
      = 17;
   public static Comparator nameComparator;
   public static Comparator quantityComparator;
   public static Comparator ageComparator
      = new Interfaces();
   static final int DEFAULT_SORT
      = 1;

   static {
      new MapStoreHolder();
      priceComparator = new PriceComparator();
      nameComparator = new OfferNameComparator();
      quantityComparator = new QuantityComparator();
   }

   /**
    * Marks the node inactive and zeroes its group's load, then repeats on each child. Children are
    * passed 9, so only the top call can take the zero branch, which returns before the load is
    * cleared or the children are visited.
    */
   static final void resetNodeTree(PcmStreamBase node, byte checkparentChain) {
      try {
         node.active = false;
         if(node.group != null) {
            if(checkparentChain == 0) {
               return;
            }

            node.group.load = 0;
         }

         for(PcmStreamBase child = node.firstChild(); null != child; child = node.nextChild()) {
            if(checkparentChain == 0) {
               throw new IllegalStateException();
            }

            resetNodeTree(child, (byte)9);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lr.ab(" + ')');
      }
   }

   /**
    * descending true sorts in the comparator's own order and false sorts in reverse.
    * Collections.sort is stable, so equal offers keep their relative order.
    */
   public void sortOffers(Comparator comparator, boolean descending, int check) {
      try {
         if(descending) {
            if(check <= 967454461) {
               throw new IllegalStateException();
            }

            Collections.sort(this.offers, comparator);
         } else {
            Collections.sort(this.offers, Collections.reverseOrder(comparator));
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lr.h(" + ')');
      }
   }

   public OfferList(Buffer buffer, boolean flag) {
      // The count is an unsigned short, so a list holds at most 65535 offers. Each entry is
      // decoded with the flag byte and the header value.
      int header = buffer.readUnsignedShort((byte)-45);
      boolean isFlagged = buffer.readUnsignedByte((byte)-78) == 1;
      int count = buffer.readUnsignedShort((byte)-97);
      this.offers = new ArrayList(count);

      for(int index = 0; index < count; ++index) {
         this.offers.add(new GrandExchangeEvent(buffer, (byte)(isFlagged?1:0), header));
      }

   }

   static int logScale(int value, byte flag) {
      try {
         // A negative input makes the log NaN, which the int cast turns into 0. If logDivisor were
         // Math.log(2), value 256 would give (8 - 7) * 256 = 256.
         return (int)((Math.log((double)value) / ScriptRuntime.logDivisor - 7.0D) * 256.0D);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lr.ak(" + ')');
      }
   }

   public void sortOffersOrdered(Comparator comparator, boolean descending) {
      if(descending) {
         Collections.sort(this.offers, comparator);
      } else {
         Collections.sort(this.offers, Collections.reverseOrder(comparator));
      }

   }
}
