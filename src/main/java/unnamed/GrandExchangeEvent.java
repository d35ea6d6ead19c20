/*
 * Parses one offer record from a Buffer into owner and item names, a world, an age and an
 * OfferDetails. Each numeric field is stored multiplied by a fixed constant, so int and long
 * products wrap silently on overflow. A static helper separately allocates the shared MapData
 * terrain arrays, and the getters return the two names.
 */
package unnamed;

import net.runelite.rs.api.RSGrandExchangeEvent;

public class GrandExchangeEvent implements RSGrandExchangeEvent {
   String ownerName;
   String itemName;
   public final int world;
   public final long age;
   public final OfferDetails details;

   // Numeric fields are stored encoded with multipliers.
   GrandExchangeEvent(Buffer buffer, byte type, int sourceId) {
      // These reads must stay in this order to match the buffer layout: two strings, an unsigned
      // short, a long, then two ints (the unit price, then the quantity).
      this.ownerName = buffer.readString(262864078);
      this.itemName = buffer.readString(262864078);
      // The unsigned short read is 0 to 65535, but world keeps only the scaled product, not the
      // raw value.
      this.world = buffer.readUnsignedShort((byte)20) * -1680277067;
      this.age = buffer.readLong((byte)-123) * 6096438290086652483L;
      int firstValue = buffer.readInt((byte)-65);
      int secondValue = buffer.readInt((byte)-91);
      this.details = new OfferDetails();
      this.details.setState(2, (byte)-125);
      this.details.setType(type, 312309253);
      this.details.unitPrice = -1611355875 * firstValue;
      this.details.totalQuantity = 1943303829 * secondValue;
      // Nothing is read for these two fields, so they begin at zero.
      this.details.currentQuantity = 0;
      this.details.currentPrice = 0;
      // The item id comes from the caller's sourceId, not from the buffer.
      this.details.itemId = 1776553395 * sourceId;
   }
   
   static void initMapArrays(int check) {
      try {
		  MapData.baseLevel = 719916733;
		  // Tile grids are 4 planes of 104 by 104, while occlusion flags, shadows and shading use
		  // 105 in each grid dimension.
		  MapData.underlayIds = new short[4][104][104];
		  MapData.overlayIds = new short[4][104][104];
		  MapData.overlayShapes = new byte[4][104][104];
		  MapData.overlayRotations = new byte[4][104][104];
		  MapData.occlusionFlags = new int[4][105][105];
		  MapData.shadows = new byte[4][105][105];
		  MapData.shading = new int[105][105];
		  MapData.hueSums = new int[104];
		  MapData.saturationSums = new int[104];
		  MapData.lightnessSums = new int[104];
		  MapData.hueMultiplierSums = new int[104];
		  MapData.blendCounts = new int[104];
		  return;
      } catch (RuntimeException e) {
         // Any runtime failure during allocation is rethrown wrapped with a fixed tag string.
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("mg.h(").append(')').toString());
      }
   }
   
   public String getItemName(byte check) {
      try {
         return this.itemName;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("mg.e(").append(')').toString());
      }
   }
   
   public String getOwnerName() {
      return this.ownerName;
   }
   
   public String getItemNameAlt() {
      return this.itemName;
   }
   
   public String getOwnerNameAlt(int check) {
      try {
         return this.ownerName;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("mg.h(").append(')').toString());
      }
   }
}
