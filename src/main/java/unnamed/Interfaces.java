/*
 * Orders GrandExchangeEvent offers by their age field, multiplying each side by the same long
 * constant before comparing, so the smaller product sorts first. compare and every compareBy
 * method go through compareOffers. compareAge and compareAgeOnly repeat the same ordering without
 * the guard byte. Equality is Object identity. A static helper also processes a widget group once
 * its models are available.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferAgeComparator;

final class Interfaces implements Comparator, RSGrandExchangeOfferAgeComparator {
   static final int ageSortCode
      = 45;

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lo.equals(" + ')');
      }
   }

   /**
    * Returns -1, 0 or 1 on the same products as compareOffers; products 5 and 9 give -1.
    */
   int compareAge(GrandExchangeEvent offer1, GrandExchangeEvent offer2) {
      return -4945736935337905557L * offer1.age < -4945736935337905557L * offer2.age ? -1 : (-4945736935337905557L * offer2.age == -4945736935337905557L * offer1.age ? 0 : 1);
   }

   @Override
   public int compare(Object o1, Object o2) {
      try {
         // Both arguments are cast, so anything other than a GrandExchangeEvent raises
         // ClassCastException, which is wrapped and rethrown.
         return this.compareOffers((GrandExchangeEvent)o1, (GrandExchangeEvent)o2, (byte)-86);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lo.compare(" + ')');
      }
   }

   /**
    * Processes WidgetDefinitions.components[groupId] with state only when PlayerSync.loadModelSet
    * reports the group ready; otherwise it does nothing.
    */
   static final void updateWidgetState(int groupId, int state, int check) {
      try {
         if(!PlayerSync.loadModelSet(groupId, 1396196168)) {
            if(check == -1212743497) {
               ;
            }

         } else {
            WorldMapLabel.processWidgets(WidgetDefinitions.components[groupId], state, 1544392799);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lo.lu(" + ')');
      }
   }

   /**
    * Despite the name, this orders by age, like every compareBy method, because each one calls
    * compareOffers.
    */
   public int compareByPrice(Object o1, Object o2) {
      return this.compareOffers((GrandExchangeEvent)o1, (GrandExchangeEvent)o2, (byte)-67);
   }

   public int compareByQuantity(Object o1, Object o2) {
      return this.compareOffers((GrandExchangeEvent)o1, (GrandExchangeEvent)o2, (byte)-19);
   }

   public int compareByTime(Object o1, Object o2) {
      return this.compareOffers((GrandExchangeEvent)o1, (GrandExchangeEvent)o2, (byte)-50);
   }

   public int compareByAgeDesc(Object o1, Object o2) {
      return this.compareOffers((GrandExchangeEvent)o1, (GrandExchangeEvent)o2, (byte)-68);
   }

   public boolean identityEqualsB(Object other) {
      return super.equals(other);
   }

   public boolean identityEqualsA(Object other) {
      return super.equals(other);
   }

   public boolean identityEqualsC(Object other) {
      return super.equals(other);
   }

   /**
    * Equal ages throw IllegalStateException when check is 1 or more; every caller here passes a
    * negative byte, so equal ages return 0.
    */
   int compareOffers(GrandExchangeEvent offer1, GrandExchangeEvent offer2, byte check) {
      try {
         int result;
         if(-4945736935337905557L * offer1.age < -4945736935337905557L * offer2.age) {
            result = -1;
         } else if(-4945736935337905557L * offer2.age == -4945736935337905557L * offer1.age) {
            if(check >= 1) {
               throw new IllegalStateException();
            }

            result = 0;
         } else {
            result = 1;
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lo.h(" + ')');
      }
   }

   int compareAgeOnly(GrandExchangeEvent offer1, GrandExchangeEvent offer2) {
      return -4945736935337905557L * offer1.age < -4945736935337905557L * offer2.age ? -1 : (-4945736935337905557L * offer2.age == -4945736935337905557L * offer1.age ? 0 : 1);
   }
}
