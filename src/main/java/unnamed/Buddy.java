/*
 * Holds a world, rank and y value for an entry that extends FriendNode, each kept in its field
 * multiplied by a fixed int constant and multiplied by another constant when read back. Every
 * setter stores world times 1385501579 and y times -388257165, and every world getter multiplies
 * by 1767210019, so any new writer or reader should reuse these same factors. The class also
 * carries a static routine that fills a thick line segment as two triangles in viewport-relative
 * coordinates.
 */
package unnamed;

import net.runelite.rs.api.RSBuddy;

public class Buddy extends FriendNode implements RSBuddy {
   static final int DEFAULT_SIZE = 25;
   public int world = -1385501579;
   public int rank;
   public int y;

   public int getWorldId() {
      return 1767210019 * this.world;
   }

   void setWorldAndY(int world, int y, int unused) {
      try {
         this.world = 1385501579 * world;
         this.y = y * -388257165;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "oa.aj(" + ')');
      }
   }

   Buddy() {
   }

   public boolean isActive(int check) {
      try {
         boolean active;
         // True only when the read-back world is positive; in that case a check of 54505361 throws
         // IllegalStateException instead of returning.
         if(this.world * 1767210019 > 0) {
            if(check == 54505361) {
               throw new IllegalStateException();
            }
            active = true;
         } else {
            active = false;
         }
         return active;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "oa.ap(" + ')');
      }
   }

   void setPosition(int world, int y) {
      this.world = world * 1385501579;
      this.y = y * -388257165;
   }

   void setPositionAlt(int world, int y) {
      this.world = world * 1385501579;
      this.y = y * -388257165;
   }

   void setPositionBeta(int world, int y) {
      this.world = world * 1385501579;
      this.y = y * -388257165;
   }

   public int getWorldCode() {
      return this.world * 1767210019;
   }

   public int getWorldIndex(int unused) {
      try {
         return this.world * 1767210019;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "oa.aq(" + ')');
      }
   }

   public int getWorldNumber() {
      return 1767210019 * this.world;
   }

   public boolean hasWorld() {
      return this.world * 1767210019 > 0;
   }

   // Fills a line of the given width between two points as two triangles.
   static final void drawQuad(int startX, int startY, int endX, int endY, int color, int width, int check) {
      try {
         // Each branch that keeps a nonnegative delta, takes absDy as the length, or has stepY <=
         // stepX throws IllegalStateException unless check is below -1947167903, so callers must
         // pass such a value.
         int dx = endX - startX;
         int dy = endY - startY;
         int absDx;
         if(dx >= 0) {
            if(check >= -1947167903) {
               throw new IllegalStateException();
            }
            absDx = dx;
         } else {
            absDx = -dx;
         }

         int absDy;
         if(dy >= 0) {
            if(check >= -1947167903) {
               throw new IllegalStateException();
            }
            absDy = dy;
         } else {
            absDy = -dy;
         }

         // length is the larger of |dx| and |dy|; a zero length draws nothing and also keeps the
         // divisions below from dividing by zero.
         int length = absDx;
         if(length < absDy) {
            if(check >= -1947167903) {
               throw new IllegalStateException();
            }
            length = absDy;
         }

         if(length == 0) {
            return;
         }

         // Direction in 16.16 fixed point: the major axis steps by ±65536 and the minor by less.
         // dx and dy must stay within ±32767 so the shift cannot overflow.
         int stepX = (dx << 16) / length;
         int stepY = (dy << 16) / length;
         // Negating one component turns the direction into a perpendicular, which places the two
         // long edges of the quad.
         if(stepY <= stepX) {
            if(check >= -1947167903) {
               throw new IllegalStateException();
            }
            stepX = -stepX;
         } else {
            stepY = -stepY;
         }

         // Shifting by 17 removes the 16 fraction bits and halves, giving half the width on each
         // side; the +1 forms round the opposite side separately. Example: dx=10, dy=0, width=4
         // gives stepX=-65536 after negation and stepY=0, so both X offsets are 0 and both Y
         // offsets are -2. The corners then lie at y-2 and y+2, spanning x to x+10.
         int offsetXLow = stepY * width >> 17;
         int offsetXHigh = width * stepY + 1 >> 17;
         int offsetYLow = width * stepX >> 17;
         int offsetYHigh = 1 + width * stepX >> 17;
         int x = startX - Viewport.originX;
         int y = startY - Viewport.originY;
         int x1 = offsetXLow + x;
         int x2 = x - offsetXHigh;
         int x3 = x + dx - offsetXHigh;
         int x4 = dx + x + offsetXLow;
         int y1 = y + offsetYLow;
         int y2 = y - offsetYHigh;
         int y3 = dy + y - offsetYHigh;
         int y4 = offsetYLow + (dy + y);
         // Corners 1-2-3 and 1-3-4 split the quad along its diagonal. prepareTriangle receives
         // each triangle's x values, and fillTriangle takes the y values first.
         TriangleRasterizer.prepareTriangle(x1, x2, x3);
         TriangleRasterizer.fillTriangle(y1, y2, y3, x1, x2, x3, color);
         TriangleRasterizer.prepareTriangle(x1, x3, x4);
         TriangleRasterizer.fillTriangle(y1, y3, y4, x1, x3, x4, color);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "oa.ks(" + ')');
      }
   }

   public int getRSRank() {
      return this.rank * -894638573;
   }

   public int getWorld() {
      return this.getWorldIndex(1755298116);
   }
}
