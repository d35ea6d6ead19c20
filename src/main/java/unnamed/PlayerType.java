/*
 * Defines a fixed set of seventeen player types, each with an id, a rank and two visibility flags,
 * all created during class initialization. TYPE_NONE is built first by its field initializer, then
 * the static block builds the sixteen numbered types, and the FIRST to SEVENTEENTH aliases copy
 * them afterwards. The four Coded read methods return the same scaled value of the stored id.
 * valuesArray and valuesCopy list every type in one fixed order.
 */
package unnamed;

import net.runelite.rs.api.RSPlayerType;

public class PlayerType implements Coded, RSPlayerType {
   static final PlayerType TYPE_ELEVENTH;
   static final PlayerType TYPE_FIRST;
   static final PlayerType TYPE_SECOND;
   static final PlayerType TYPE_THIRD;
   static final PlayerType TYPE_SIXTH;
   static final PlayerType TYPE_FIFTH;
   public final boolean chatVisible;
   static final PlayerType TYPE_FOURTH;
   static final PlayerType TYPE_EIGHTH;
   static final PlayerType TYPE_NINTH;
   static final PlayerType TYPE_TENTH;
   static final PlayerType TYPE_SEVENTH;
   static final PlayerType TYPE_TWELFTH;
   static final PlayerType TYPE_THIRTEENTH;
   static final PlayerType TYPE_FOURTEENTH;
   static final PlayerType TYPE_FIFTEENTH;
   static final PlayerType TYPE_SIXTEENTH;
   final int typeId;
   public final int rank;
   /**
    * TYPE_NONE has id 0 and rank -1, the only negative rank, with chatVisible false and
    * menuVisible true.
    */
   static final PlayerType TYPE_NONE = new PlayerType(0, -1, true, false, true);
   public final boolean menuVisible;

   static {
      // Ids run from 1 to 16 and ranks rise with them, from 0 for TYPE_FIRST to 52 for
      // TYPE_SIXTEENTH. Only TYPE_FIRST and TYPE_SECOND have chatVisible set, and TYPE_SECOND is
      // the only type with menuVisible false.
      TYPE_FIRST = new PlayerType(1, 0, true, true, true);
      TYPE_SECOND = new PlayerType(2, 1, true, true, false);
      TYPE_THIRD = new PlayerType(3, 2, false, false, true);
      TYPE_FOURTH = new PlayerType(4, 3, false, false, true);
      TYPE_FIFTH = new PlayerType(5, 10, false, false, true);
      TYPE_SIXTH = new PlayerType(6, 22, false, false, true);
      TYPE_SEVENTH = new PlayerType(7, 41, false, false, true);
      TYPE_EIGHTH = new PlayerType(8, 42, false, false, true);
      TYPE_NINTH = new PlayerType(9, 43, false, false, true);
      TYPE_TENTH = new PlayerType(10, 44, false, false, true);
      TYPE_ELEVENTH = new PlayerType(11, 45, false, false, true);
      TYPE_TWELFTH = new PlayerType(12, 46, false, false, true);
      TYPE_THIRTEENTH = new PlayerType(13, 47, false, false, true);
      TYPE_FOURTEENTH = new PlayerType(14, 48, false, false, true);
      TYPE_FIFTEENTH = new PlayerType(15, 49, false, false, true);
      TYPE_SIXTEENTH = new PlayerType(16, 52, false, false, true);
   }

   /**
    * The names MemberEntry.buildRankArray lists the seventeen types by: FIRST to SIXTEENTH are
    * TYPE_FIRST to TYPE_SIXTEENTH and SEVENTEENTH is TYPE_NONE (the array is searched by id, so
    * only the set matters). Declared after the static block, which sets the types first.
    */
   static final PlayerType FIRST = TYPE_FIRST;
   static final PlayerType SECOND = TYPE_SECOND;
   static final PlayerType THIRD = TYPE_THIRD;
   static final PlayerType FOURTH = TYPE_FOURTH;
   static final PlayerType FIFTH = TYPE_FIFTH;
   static final PlayerType SIXTH = TYPE_SIXTH;
   static final PlayerType SEVENTH = TYPE_SEVENTH;
   static final PlayerType EIGHTH = TYPE_EIGHTH;
   static final PlayerType NINTH = TYPE_NINTH;
   static final PlayerType TENTH = TYPE_TENTH;
   static final PlayerType ELEVENTH = TYPE_ELEVENTH;
   static final PlayerType TWELFTH = TYPE_TWELFTH;
   static final PlayerType THIRTEENTH = TYPE_THIRTEENTH;
   static final PlayerType FOURTEENTH = TYPE_FOURTEENTH;
   static final PlayerType FIFTEENTH = TYPE_FIFTEENTH;
   static final PlayerType SIXTEENTH = TYPE_SIXTEENTH;
   static final PlayerType SEVENTEENTH = TYPE_NONE;


   @Override
   public int readThird() {
      // All four read methods return this same product, so callers get the same value whichever
      // one they use.
      return this.typeId * -1797425475;
   }

   /**
    * The id and rank are each stored multiplied by a constant. adminChat is not stored,
    * autochatVisible sets chatVisible and jmodChat sets menuVisible.
    */
   PlayerType(int id, int rank, boolean adminChat, boolean autochatVisible, boolean jmodChat) {
      this.typeId = id * -1637763947;
      this.rank = 1724368647 * rank;
      this.chatVisible = autochatVisible;
      this.menuVisible = jmodChat;
   }

   @Override
   public int readSecond() {
      return this.typeId * -1797425475;
   }

   @Override
   public int readByteScaled(byte check) {
      try {
         return this.typeId * -1797425475;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lq.e(" + ')');
      }
   }

   @Override
   public int readFirst() {
      return this.typeId * -1797425475;
   }

   /**
    * Builds a new array on each call, holding all seventeen types in an order that is not by id,
    * so a caller can change it without affecting others; valuesCopy returns the same order.
    */
   public static PlayerType[] valuesArray() {
      return new PlayerType[]{TYPE_FIFTH, TYPE_TENTH, TYPE_THIRD, TYPE_SIXTH, TYPE_SIXTEENTH, TYPE_SECOND, TYPE_TWELFTH, TYPE_SEVENTH, TYPE_NONE, TYPE_EIGHTH, TYPE_ELEVENTH, TYPE_NINTH, TYPE_FIRST, TYPE_FOURTH, TYPE_THIRTEENTH, TYPE_FOURTEENTH, TYPE_FIFTEENTH};
   }

   public static PlayerType[] valuesCopy() {
      return new PlayerType[]{TYPE_FIFTH, TYPE_TENTH, TYPE_THIRD, TYPE_SIXTH, TYPE_SIXTEENTH, TYPE_SECOND, TYPE_TWELFTH, TYPE_SEVENTH, TYPE_NONE, TYPE_EIGHTH, TYPE_ELEVENTH, TYPE_NINTH, TYPE_FIRST, TYPE_FOURTH, TYPE_THIRTEENTH, TYPE_FOURTEENTH, TYPE_FIFTEENTH};
   }
}
