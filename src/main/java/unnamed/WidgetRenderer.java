/*
 * Draws an editable text box. The bounds methods record the box geometry, selection range and
 * cursor flag, and the colour methods record four colours, all as int fields kept multiplied by
 * fixed constants. Each draw method reads the fields back with matching multipliers and clips the
 * rasterizer to the box. It then splits a TextBuffer into the text before, inside and after the
 * selection, shades every selected glyph, and draws the three pieces. When hasBorder is set, it
 * also draws a cursor line at rangeEnd. Until a bounds call and a colour call are made, every
 * field reads as zero.
 */
package unnamed;

public class WidgetRenderer {
   int offsetX;
   boolean hasBorder;
   int originX;
   int width;
   int scrollLimit;
   int borderColor;
   int rangeStart;
   int padding;
   /**
    * The draw methods write the literal 0.9F instead of reading this field, so changing it alone
    * does not change the cursor height.
    */
   static final float SCALE_FACTOR = 0.9F;
   int rangeEnd = 0;
   int originY;
   int highlightColor;
   int textColor;
   int alpha;

   /**
    * Stores each argument multiplied by a fixed int constant, and the draw methods multiply by a
    * second constant that undoes it under 32-bit wrap-around. For originX, 174796533 × -544764579
    * wraps to 1, so setBounds(10, …) stores 10 × 174796533 and drawBox reads back exactly 10.
    * scrollLimit serves both as the clip height and as the cap on cursor height. rangeStart and
    * rangeEnd are the positions handed to TextBuffer.getRange. unusedFirst and unusedSecond are
    * not read.
    */
   public void setBounds(int originX, int originY, int width, int scrollLimit, int offsetX, int padding, int unusedFirst, int unusedSecond, int rangeEnd, int rangeStart, boolean hasBorder) {
      this.originX = originX * 174796533;
      this.originY = originY * -465298823;
      this.width = -1284981673 * width;
      this.scrollLimit = scrollLimit * -1316444867;
      this.offsetX = offsetX * -890754015;
      this.padding = padding * 561730929;
      this.rangeEnd = rangeEnd * -492678407;
      this.rangeStart = rangeStart * 520445613;
      this.hasBorder = hasBorder;
   }

   /**
    * Returns without clipping or drawing when font is null. Otherwise every position and colour
    * comes from the fields, read back through their multipliers, plus the font's metrics.
    */
   public void drawBox(TextBuffer text, ClippedBitmapFont font) {
      if (null == font) {
         return;
      }

      int textHeight = font.height;
      // The cursor is 90% of the font height, truncated, but never taller than the box. For
      // example, textHeight 12 gives (int)10.8 = 10, and with scrollLimit 8 the result is 8.
      int cursorHeight = Math.min(this.scrollLimit * 1169119765, (int)(0.9F * (float)textHeight));
      // x is the box's left edge shifted left by offsetX, so a positive offsetX scrolls the text
      // leftwards inside the fixed clip box. For example, originX 100 and offsetX 5 give x = 95.
      int x = this.originX * -544764579 - this.offsetX * -1800251423;
      // y is the first baseline: the box top minus padding plus one font height. For example,
      // originY 50, padding 2 and height 12 give y = 60.
      int y = this.originY * 407056329 - this.padding * -2136683631 + textHeight;
      // The clip runs from (originX, originY) to (originX + width, originY + scrollLimit), not
      // from the shifted x and y. Text scrolled by offsetX or padding is therefore cut off at the
      // box edges.
      Rasterizer2D.setClip(this.originX * -544764579, this.originY * 407056329,
         this.originX * -544764579 + this.width * 718401383, this.originY * 407056329 + this.scrollLimit * 1169119765);
      int startIdx = 1066251557 * this.rangeStart;
      int endIdx = 1280823113 * this.rangeEnd;
      // The selection may be stored in either direction. Swapping makes startIdx ≤ endIdx, so the
      // three getRange calls cover the text in order without overlap. For example, rangeStart 7
      // and rangeEnd 3 become the span 3 to 7.
      if (startIdx > endIdx) {
         int temp = startIdx;
         startIdx = endIdx;
         endIdx = temp;
      }

      TextLine selectedText = text.getRange(0, startIdx, (byte)41);
      TextLine midText = text.getRange(startIdx, endIdx, (byte)15);
      // The last piece runs from endIdx to the buffer's full length, so it covers everything past
      // the selection.
      TextLine afterText = text.getRange(endIdx, text.length(-773914049), (byte)-81);
      // The cursor range uses the unswapped rangeEnd. The cursor therefore sits at that end even
      // when it lies before rangeStart.
      TextLine cursorLine = text.getRange(0, 1280823113 * this.rangeEnd, (byte)-19);
      // midText is the selection, from startIdx to endIdx, so only its glyphs get a background.
      // selectedText is the part before the selection.
      if (!midText.isEmpty(1999909490)) {
         // Every background box is ascent + descent tall whatever the glyph, so the highlight
         // forms an even band on each row.
         int lineHeight = font.ascent + font.descent;

         for(int index = 0; index < midText.size(200617085); ++index) {
            TextNode highlight = midText.get(index, (byte)1);
            int hx = highlight.x * -761970567 + x;
            int width = font.charWidth(highlight.ch);
            // Each selected glyph gets a rectangle at its own x offset from x, as wide as that
            // character and filled with the alpha colour.
            Rasterizer2D.fillRect(hx, highlight.row * -542980643 + y - textHeight, width, lineHeight, this.alpha * 587876815);
         }
      }

      if (!selectedText.isEmpty(1805033244)) {
         // Text outside the selection uses borderColor and the selection uses textColor. All three
         // calls pass highlightColor as the second colour and -1 last. All pieces are drawn at the
         // same x, y, with placement coming from the offsets the nodes carry, as in the background
         // loop.
         font.drawText(selectedText, x, y, this.borderColor * -491304047, this.highlightColor * -888747591, -1);
      }

      if (!midText.isEmpty(1022941046)) {
         font.drawText(midText, x, y, 1604343367 * this.textColor, this.highlightColor * -888747591, -1);
      }

      if (!afterText.isEmpty(1885978794)) {
         font.drawText(afterText, x, y, this.borderColor * -491304047, this.highlightColor * -888747591, -1);
      }

      if (this.hasBorder) {
         // getEndPoint gives the offset at the end of the text up to rangeEnd. Added to x and y,
         // it puts the cursor's bottom on that baseline, and the line runs cursorHeight pixels
         // upward.
         KeyPair cursorPos = cursorLine.getEndPoint(-1290380204);
         int cursorX = x + (Integer)cursorPos.first;
         int cursorY = y + (Integer)cursorPos.second;
         int cursorTop = cursorY - cursorHeight;
         Rasterizer2D.drawLine(cursorX, cursorY, cursorX, cursorTop, this.borderColor * -491304047);
         // A second line, one pixel right and one pixel down, is drawn in highlightColor only when
         // highlightColor reads as something other than -1.
         if (-1 != this.highlightColor * -888747591) {
            Rasterizer2D.drawLine(cursorX + 1, cursorY + 1, cursorX + 1, cursorTop + 1, this.highlightColor * -888747591);
         }
      }
   }

   /**
    * Carries out drawBox's steps in the same order with the same field reads. The worked values
    * given there apply here too.
    */
   public void drawInverted(TextBuffer text, ClippedBitmapFont font) {
      if (null == font) {
         return;
      }

      int textHeight = font.height;
      int cursorHeight = Math.min(this.scrollLimit * 1169119765, (int)(0.9F * (float)textHeight));
      int x = this.originX * -544764579 - this.offsetX * -1800251423;
      int y = this.originY * 407056329 - this.padding * -2136683631 + textHeight;
      Rasterizer2D.setClip(this.originX * -544764579, this.originY * 407056329, this.originX * -544764579 + this.width * 718401383, this.originY * 407056329 + this.scrollLimit * 1169119765);
      int startIdx = 1066251557 * this.rangeStart;
      int endIdx = 1280823113 * this.rangeEnd;
      if (startIdx > endIdx) {
         int temp = startIdx;
         startIdx = endIdx;
         endIdx = temp;
      }

      TextLine before = text.getRange(0, startIdx, (byte)-54);
      TextLine selected = text.getRange(startIdx, endIdx, (byte)2);
      TextLine after = text.getRange(endIdx, text.length(-1434613907), (byte)31);
      TextLine cursor = text.getRange(0, 1280823113 * this.rangeEnd, (byte)18);
      if (!selected.isEmpty(2057707753)) {
         int lineHeight = font.ascent + font.descent;

         for(int index = 0; index < selected.size(200617085); ++index) {
            TextNode glyph = selected.get(index, (byte)1);
            int glyphX = glyph.x * -761970567 + x;
            int glyphWidth = font.charWidth(glyph.ch);
            // Backgrounds are filled before any text, so the drawText calls below paint over them
            // instead of being hidden by them.
            Rasterizer2D.fillRect(glyphX, glyph.row * -542980643 + y - textHeight, glyphWidth, lineHeight, this.alpha * 587876815);
         }
      }

      if (!before.isEmpty(1593467451)) {
         font.drawText(before, x, y, this.borderColor * -491304047, this.highlightColor * -888747591, -1);
      }

      if (!selected.isEmpty(1605168539)) {
         font.drawText(selected, x, y, 1604343367 * this.textColor, this.highlightColor * -888747591, -1);
      }

      if (!after.isEmpty(1473619655)) {
         font.drawText(after, x, y, this.borderColor * -491304047, this.highlightColor * -888747591, -1);
      }

      if (this.hasBorder) {
         KeyPair cursorPos = cursor.getEndPoint(803695962);
         int cursorX = x + (Integer)cursorPos.first;
         int cursorY = y + (Integer)cursorPos.second;
         int cursorTop = cursorY - cursorHeight;
         Rasterizer2D.drawLine(cursorX, cursorY, cursorX, cursorTop, this.borderColor * -491304047);
         if (-1 != this.highlightColor * -888747591) {
            Rasterizer2D.drawLine(cursorX + 1, cursorY + 1, cursorX + 1, cursorTop + 1, this.highlightColor * -888747591);
         }
      }
   }

   /**
    * With check other than 32 this draws exactly as drawBox. With check 32 it still calls setClip
    * and builds the four ranges, but draws nothing. It throws IllegalStateException at the first
    * non-empty piece (selection, then before, then after), or returns just before the cursor step
    * when hasBorder is set. A null font with check 32 also throws.
    */
   public void drawChecked(TextBuffer text, ClippedBitmapFont font, byte check) {
      try {
         if (null == font) {
            if (check == 32) {
               throw new IllegalStateException();
            }

            return;
         }

         int textHeight = font.height;
         int cursorHeight = Math.min(this.scrollLimit * 1169119765, (int)(0.9F * (float)textHeight));
         int x = this.originX * -544764579 - this.offsetX * -1800251423;
         int y = this.originY * 407056329 - this.padding * -2136683631 + textHeight;
         Rasterizer2D.setClip(this.originX * -544764579, this.originY * 407056329, this.originX * -544764579 + this.width * 718401383, this.originY * 407056329 + this.scrollLimit * 1169119765);
         int startIdx = 1066251557 * this.rangeStart;
         int endIdx = 1280823113 * this.rangeEnd;
         if (startIdx > endIdx) {
            int temp = startIdx;
            startIdx = endIdx;
            endIdx = temp;
         }

         TextLine before = text.getRange(0, startIdx, (byte)68);
         TextLine selected = text.getRange(startIdx, endIdx, (byte)-20);
         TextLine after = text.getRange(endIdx, text.length(-499700720), (byte)46);
         TextLine cursor = text.getRange(0, 1280823113 * this.rangeEnd, (byte)-5);
         if (!selected.isEmpty(866297201)) {
            if (check == 32) {
               throw new IllegalStateException();
            }

            int lineHeight = font.ascent + font.descent;

            for(int index = 0; index < selected.size(200617085); ++index) {
               if (check == 32) {
                  throw new IllegalStateException();
               }

               TextNode glyph = selected.get(index, (byte)1);
               int glyphX = glyph.x * -761970567 + x;
               int glyphWidth = font.charWidth(glyph.ch);
               Rasterizer2D.fillRect(glyphX, glyph.row * -542980643 + y - textHeight, glyphWidth, lineHeight, this.alpha * 587876815);
            }
         }

         if (!before.isEmpty(1114494690)) {
            if (check == 32) {
               throw new IllegalStateException();
            }

            font.drawText(before, x, y, this.borderColor * -491304047, this.highlightColor * -888747591, -1);
         }

         if (!selected.isEmpty(1200054100)) {
            if (check == 32) {
               return;
            }

            font.drawText(selected, x, y, 1604343367 * this.textColor, this.highlightColor * -888747591, -1);
         }

         if (!after.isEmpty(932061379)) {
            if (check == 32) {
               throw new IllegalStateException();
            }

            font.drawText(after, x, y, this.borderColor * -491304047, this.highlightColor * -888747591, -1);
         }

         if (this.hasBorder) {
            if (check == 32) {
               return;
            }

            KeyPair cursorPos = cursor.getEndPoint(-1152216117);
            int cursorX = x + (Integer)cursorPos.first;
            int cursorY = y + (Integer)cursorPos.second;
            int cursorTop = cursorY - cursorHeight;
            Rasterizer2D.drawLine(cursorX, cursorY, cursorX, cursorTop, this.borderColor * -491304047);
            if (-1 != this.highlightColor * -888747591) {
               if (check == 32) {
                  throw new IllegalStateException();
               }

               Rasterizer2D.drawLine(cursorX + 1, cursorY + 1, cursorX + 1, cursorTop + 1, this.highlightColor * -888747591);
            }
         }
      } catch (RuntimeException exception) {
         // Every RuntimeException from the body, including the IllegalStateException thrown for
         // check 32, leaves through ExceptionWrapper.wrap tagged with this method's label.
         throw ExceptionWrapper.wrap(exception, "rd.v(" + ')');
      }
   }

   /**
    * Stores the four colours with the same multipliers as applyColors, and the unused argument is
    * not read. The draw methods use borderColor for unselected text and the main cursor line, and
    * textColor for the selection. highlightColor is the second text colour and the colour of the
    * offset cursor line, and alpha is the selection fill.
    */
   public void setColors(int borderColor, int highlightColor, int textColor, int alpha, int unused) {
      try {
         this.borderColor = borderColor * -340208271;
         this.highlightColor = 811887753 * highlightColor;
         this.textColor = -375753865 * textColor;
         this.alpha = alpha * -1656742609;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "rd.e(" + ')');
      }
   }

   public void drawPlain(TextBuffer text, ClippedBitmapFont font) {
      if (null == font) {
         return;
      }

      int textHeight = font.height;
      int cursorHeight = Math.min(this.scrollLimit * 1169119765, (int)(0.9F * (float)textHeight));
      int x = this.originX * -544764579 - this.offsetX * -1800251423;
      int y = this.originY * 407056329 - this.padding * -2136683631 + textHeight;
      Rasterizer2D.setClip(this.originX * -544764579, this.originY * 407056329,
         this.originX * -544764579 + this.width * 718401383, this.originY * 407056329 + this.scrollLimit * 1169119765);
      int startIdx = 1066251557 * this.rangeStart;
      int endIdx = 1280823113 * this.rangeEnd;
      if (startIdx > endIdx) {
         int temp = startIdx;
         startIdx = endIdx;
         endIdx = temp;
      }

      TextLine before = text.getRange(0, startIdx, (byte)-66);
      TextLine selected = text.getRange(startIdx, endIdx, (byte)9);
      TextLine after = text.getRange(endIdx, text.length(525976668), (byte)-21);
      TextLine cursor = text.getRange(0, 1280823113 * this.rangeEnd, (byte)-71);
      if (!selected.isEmpty(1407062308)) {
         int lineHeight = font.ascent + font.descent;

         // lineStart counts glyph nodes of the selection, not lines, and each pass fills the box
         // of one glyph.
         for(int lineStart = 0; lineStart < selected.size(200617085); ++lineStart) {
            TextNode glyph = selected.get(lineStart, (byte)1);
            int glyphX = glyph.x * -761970567 + x;
            int glyphWidth = font.charWidth(glyph.ch);
            Rasterizer2D.fillRect(glyphX, glyph.row * -542980643 + y - textHeight, glyphWidth, lineHeight, this.alpha * 587876815);
         }
      }

      if (!before.isEmpty(1409878389)) {
         font.drawText(before, x, y, this.borderColor * -491304047, this.highlightColor * -888747591, -1);
      }

      if (!selected.isEmpty(1164031673)) {
         font.drawText(selected, x, y, 1604343367 * this.textColor, this.highlightColor * -888747591, -1);
      }

      if (!after.isEmpty(1753164720)) {
         font.drawText(after, x, y, this.borderColor * -491304047, this.highlightColor * -888747591, -1);
      }

      if (this.hasBorder) {
         KeyPair cursorPos = cursor.getEndPoint(-972820860);
         int cursorX = x + (Integer)cursorPos.first;
         int cursorY = y + (Integer)cursorPos.second;
         int cursorTop = cursorY - cursorHeight;
         Rasterizer2D.drawLine(cursorX, cursorY, cursorX, cursorTop, this.borderColor * -491304047);
         if (-1 != this.highlightColor * -888747591) {
            Rasterizer2D.drawLine(cursorX + 1, cursorY + 1, cursorX + 1, cursorTop + 1, this.highlightColor * -888747591);
         }
      }
   }

   /**
    * Any int colour survives the round trip. The draw methods read the four fields back by
    * multiplying by -491304047, -888747591, 1604343367 and 587876815 respectively. For
    * borderColor, -340208271 × -491304047 wraps to 1.
    */
   public void applyColors(int borderColor, int highlightColor, int textColor, int alpha) {
      this.borderColor = borderColor * -340208271;
      this.highlightColor = highlightColor * 811887753;
      this.textColor = textColor * -375753865;
      this.alpha = alpha * -1656742609;
   }

   /**
    * Uses the same multipliers for every field as applyColors does.
    */
   public void applyTheme(int borderColor, int highlightColor, int textColor, int alpha) {
      this.borderColor = borderColor * -340208271;
      this.highlightColor = 811887753 * highlightColor;
      this.textColor = textColor * -375753865;
      this.alpha = alpha * -1656742609;
   }

   /**
    * Stores the four colours with the same multipliers as applyColors.
    */
   public void applyStyle(int borderColor, int highlightColor, int textColor, int alpha) {
      this.borderColor = borderColor * -340208271;
      this.highlightColor = highlightColor * 811887753;
      this.textColor = -375753865 * textColor;
      this.alpha = alpha * -1656742609;
   }

   /**
    * Runs the same sequence as drawBox, so the draw methods stay alike only if a change is made to
    * each of them.
    */
   public void drawOutlined(TextBuffer text, ClippedBitmapFont font) {
      if (null == font) {
         return;
      }

      int textHeight = font.height;
      int cursorHeight = Math.min(this.scrollLimit * 1169119765, (int)(0.9F * (float)textHeight));
      int x = this.originX * -544764579 - this.offsetX * -1800251423;
      int y = this.originY * 407056329 - this.padding * -2136683631 + textHeight;
      Rasterizer2D.setClip(this.originX * -544764579, this.originY * 407056329,
         this.originX * -544764579 + this.width * 718401383, this.originY * 407056329 + this.scrollLimit * 1169119765);
      int startIdx = 1066251557 * this.rangeStart;
      int endIdx = 1280823113 * this.rangeEnd;
      if (startIdx > endIdx) {
         int temp = startIdx;
         startIdx = endIdx;
         endIdx = temp;
      }

      TextLine before = text.getRange(0, startIdx, (byte)-24);
      TextLine selected = text.getRange(startIdx, endIdx, (byte)-38);
      TextLine after = text.getRange(endIdx, text.length(107302191), (byte)-24);
      // The cursor TextLine is built even when hasBorder is false, though only the cursor step
      // reads it.
      TextLine cursor = text.getRange(0, 1280823113 * this.rangeEnd, (byte)-29);
      if (!selected.isEmpty(1153278954)) {
         int lineHeight = font.ascent + font.descent;

         for(int index = 0; index < selected.size(200617085); ++index) {
            TextNode glyph = selected.get(index, (byte)1);
            int glyphX = glyph.x * -761970567 + x;
            int glyphWidth = font.charWidth(glyph.ch);
            Rasterizer2D.fillRect(glyphX, glyph.row * -542980643 + y - textHeight, glyphWidth, lineHeight, this.alpha * 587876815);
         }
      }

      if (!before.isEmpty(1894654185)) {
         font.drawText(before, x, y, this.borderColor * -491304047, this.highlightColor * -888747591, -1);
      }

      if (!selected.isEmpty(1767233244)) {
         font.drawText(selected, x, y, 1604343367 * this.textColor, this.highlightColor * -888747591, -1);
      }

      if (!after.isEmpty(1620432665)) {
         font.drawText(after, x, y, this.borderColor * -491304047, this.highlightColor * -888747591, -1);
      }

      if (this.hasBorder) {
         KeyPair cursorPos = cursor.getEndPoint(681861355);
         int cursorX = x + (Integer)cursorPos.first;
         int cursorY = y + (Integer)cursorPos.second;
         int cursorTop = cursorY - cursorHeight;
         Rasterizer2D.drawLine(cursorX, cursorY, cursorX, cursorTop, this.borderColor * -491304047);
         if (-1 != this.highlightColor * -888747591) {
            Rasterizer2D.drawLine(cursorX + 1, cursorY + 1, cursorX + 1, cursorTop + 1, this.highlightColor * -888747591);
         }
      }
   }

   /**
    * width, scrollLimit, padding and rangeEnd are scaled with the same multipliers as in
    * setBounds.
    */
   public void resetBounds(int originX, int originY, int width, int scrollLimit, int offsetX, int padding, int unusedFirst, int unusedSecond, int rangeEnd, int rangeStart, boolean hasBorder) {
      // originX, originY, offsetX and rangeStart also use setBounds's multipliers, so this method
      // and setBounds store identical values.
      this.originX = originX * 174796533;
      this.originY = originY * -465298823;
      this.width = width * -1284981673;
      this.scrollLimit = scrollLimit * -1316444867;
      this.offsetX = offsetX * -890754015;
      this.padding = padding * 561730929;
      this.rangeEnd = rangeEnd * -492678407;
      this.rangeStart = rangeStart * 520445613;
      this.hasBorder = hasBorder;
   }

   /**
    * Follows drawPlain's order, and its reads use the same multipliers.
    */
   public void drawShadowed(TextBuffer text, ClippedBitmapFont font) {
      if (null == font) {
         return;
      }

      int textHeight = font.height;
      int cursorHeight = Math.min(this.scrollLimit * 1169119765, (int)(0.9F * (float)textHeight));
      int x = this.originX * -544764579 - this.offsetX * -1800251423;
      int y = this.originY * 407056329 - this.padding * -2136683631 + textHeight;
      Rasterizer2D.setClip(this.originX * -544764579, this.originY * 407056329,
         this.originX * -544764579 + this.width * 718401383, this.originY * 407056329 + this.scrollLimit * 1169119765);
      int startIdx = 1066251557 * this.rangeStart;
      int endIdx = 1280823113 * this.rangeEnd;
      if (startIdx > endIdx) {
         int temp = startIdx;
         startIdx = endIdx;
         endIdx = temp;
      }

      TextLine before = text.getRange(0, startIdx, (byte)-83);
      TextLine selected = text.getRange(startIdx, endIdx, (byte)-43);
      TextLine after = text.getRange(endIdx, text.length(1087247918), (byte)-84);
      TextLine cursor = text.getRange(0, 1280823113 * this.rangeEnd, (byte)85);
      if (!selected.isEmpty(1672730236)) {
         int lineHeight = font.ascent + font.descent;

         for(int index = 0; index < selected.size(200617085); ++index) {
            TextNode glyph = selected.get(index, (byte)1);
            int glyphX = glyph.x * -761970567 + x;
            int glyphWidth = font.charWidth(glyph.ch);
            // The rectangle's top is the glyph's row offset plus y minus textHeight. For example,
            // y = 60, textHeight 12 and row 0 put it at 48, one font height above the baseline.
            Rasterizer2D.fillRect(glyphX, glyph.row * -542980643 + y - textHeight, glyphWidth, lineHeight, this.alpha * 587876815);
         }
      }

      if (!before.isEmpty(1175169034)) {
         font.drawText(before, x, y, this.borderColor * -491304047, this.highlightColor * -888747591, -1);
      }

      if (!selected.isEmpty(924453116)) {
         font.drawText(selected, x, y, 1604343367 * this.textColor, this.highlightColor * -888747591, -1);
      }

      if (!after.isEmpty(1498315043)) {
         font.drawText(after, x, y, this.borderColor * -491304047, this.highlightColor * -888747591, -1);
      }

      if (this.hasBorder) {
         KeyPair cursorPos = cursor.getEndPoint(619437111);
         int cursorX = x + (Integer)cursorPos.first;
         int cursorY = y + (Integer)cursorPos.second;
         int cursorTop = cursorY - cursorHeight;
         Rasterizer2D.drawLine(cursorX, cursorY, cursorX, cursorTop, this.borderColor * -491304047);
         if (-1 != this.highlightColor * -888747591) {
            Rasterizer2D.drawLine(cursorX + 1, cursorY + 1, cursorX + 1, cursorTop + 1, this.highlightColor * -888747591);
         }
      }
   }

   /**
    * Stores the same values as setBounds with the same multipliers, and the trailing int is not
    * read. Runtime failures are rethrown through ExceptionWrapper tagged with this method's label.
    */
   public void initBounds(int originX, int originY, int width, int scrollLimit, int offsetX, int padding, int unusedFirst, int unusedSecond, int rangeEnd, int rangeStart, boolean hasBorder, int unused) {
      try {
         this.originX = originX * 174796533;
         this.originY = originY * -465298823;
         this.width = width * -1284981673;
         this.scrollLimit = scrollLimit * -1316444867;
         this.offsetX = offsetX * -890754015;
         this.padding = padding * 561730929;
         this.rangeEnd = rangeEnd * -492678407;
         this.rangeStart = rangeStart * 520445613;
         this.hasBorder = hasBorder;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "rd.h(" + ')');
      }
   }

   /**
    * rangeStart is set to 0 here and rangeEnd by its initializer. Zero times any multiplier stays
    * zero, so before any bounds call both ends read as 0 and the selection spans 0 to 0.
    */
   public WidgetRenderer() {
      this.rangeStart = 0;
   }
}
