/*
 * Lays out a line-wrapped text field. nodes holds one TextNode per character, each with an x
 * offset and a row. Every insert, delete or setting change edits that list and then calls
 * reflowRange to recompute positions from the first affected index. Widths come from
 * edit.charWidths through measureNode, and the vertical step between rows comes from
 * getLineHeight. Wrapping breaks at the overflowing character in indent mode 0, or before the last
 * space or tab on the row in mode 1. Most methods take a guard number: a value other than the
 * expected one throws IllegalStateException or returns early, RuntimeExceptions are rethrown
 * through ExceptionWrapper.wrap with a short tag, and int fields are written through one
 * multiplier and read through another, so go through the existing getters and setters rather than
 * the raw fields.
 */
package unnamed;

import java.util.ArrayList;

public class TextBuffer {
   /**
    * Vertical step between rows. getLineHeight reads it as wrapWidth * -927573977, and setStyle
    * copies edit.height into it while it is zero.
    */
   int wrapWidth = 0;
   /**
    * Source of charWidths and height. While it is null, reflowRange places nothing and the
    * hit-testing and line-moving methods return 0.
    */
   Edit edit;
   /**
    * When true, a character whose right edge passes the width limit moves to a new row; when
    * false, a row grows without bound.
    */
   boolean wrap = true;
   /**
    * One TextNode per character, in text order. A caret index i means "before node i", so valid
    * carets run from 0 to nodes.size(). The hit-test and width scans rely on rows rising along the
    * list.
    */
   ArrayList nodes = new ArrayList();
   /**
    * Wrap mode, read as indent * 2048111853. A value of 1 selects word wrap; 0 makes insertText
    * break at the overflowing character itself.
    */
   int indent = 0;
   /**
    * Wrap limit, read as width * 1517241847. setLimit and setWidthAndWrap store Integer.MAX_VALUE
    * instead when the requested width is below twice edit.height.
    */
   int width = -79236039;
   /**
    * Read as mask * 1741771127. Any non-zero value makes measureNode give every non-newline
    * character the width of '*' (charWidths[42]), while getText still returns the real characters.
    */
   int mask = 0;
   static final int TEN = 10;
   static final int THREE = 3;
   boolean flag = true;
   public static final int ONE = 1;
   static final int TWO = 2;
   static final int NINE = 9;
   static final int ZERO = 0;
   static final int ASTERISK_INDEX = 42;
   static ScriptContext2 sharedRegistry;

    /**
     * Changes the wrap mode and re-lays out the whole buffer; nothing happens when the comparison
     * finds the value unchanged.
     */
    public void setIndent(int mode) {
      if (this.indent * 1962340854 != mode) {
         this.indent = mode * -664876827;
         this.reflowRange(0, this.nodes.size(), false, 177216138);
      }
   }

   /**
    * Returns the node at index. An out-of-range index throws from ArrayList and is rethrown
    * through ExceptionWrapper.wrap; the guard is not read.
    */
   public TextNode getGlyph(int index, int guard) {
      try {
         return (TextNode)this.nodes.get(index);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.h(" + ')');
      }
   }

   /**
    * Returns the final node, or null when the buffer is empty.
    */
   TextNode findLastNode(byte guard) {
      try {
         return this.nodes.size() == 0?null:(TextNode)this.nodes.get(this.nodes.size() - 1);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.e(" + ')');
      }
   }

   /**
    * Recomputes x and row for nodes[start, end) from the node just before start. With reflow
    * false, every node in the range is placed. With reflow true, the walk stops at the first
    * newline; if that newline's row is off, every node from it to end is shifted by the same
    * amount instead of being re-measured, so later lines keep their layout after an edit. The
    * guard must be 177216138, as every call in this class passes.
    */
   void reflowRange(int start, int end, boolean reflow, int guard) {
      try {
         // An empty buffer has nothing to lay out. isEmptyChecked returns true here rather than
         // throwing, because the code passed is above its threshold.
         if(!this.isEmptyChecked(2105838175)) {
            if(guard != 177216138) {
               throw new IllegalStateException();
            }

            // Without edit there are no character widths, so the range is left as it is.
            if(null != this.edit) {
               // For start 0 these give a new TextNode and width 0, so the first character is
               // placed from that node's default position.
               TextNode prevNode = this.getPreviousNode(start, -1148752706);
               int prevWidth = this.getPreviousWidth(start, -1068307177);

               for(int i = start; i < end; ++i) {
                  if(guard != 177216138) {
                     throw new IllegalStateException();
                  }

                  TextNode currentNode = (TextNode)this.nodes.get(i);
                  // A newline (code 10) opens the next row, one line height below the previous
                  // node; this path does not set the newline's x.
                  if(currentNode.ch == 10) {
                     if(guard != 177216138) {
                        throw new IllegalStateException();
                     }

                     // For example, previous row 24 and line height 12 give nextRow 36.
                     int nextRow = prevNode.row * -542980643 + this.getLineHeight(-1721029439);
                     if(reflow) {
                        if(guard != 177216138) {
                           throw new IllegalStateException();
                        }

                        // The newline already sits where it should, so everything after it is
                        // taken as laid out and the walk ends.
                        if(-542980643 * currentNode.row == nextRow) {
                           if(guard != 177216138) {
                              throw new IllegalStateException();
                           }

                           return;
                        }

                        // Distance the rest of the text must move. For example, a newline found at
                        // row 48 whose nextRow is 36 gives space -12, which pulls every later node
                        // in the range up one line.
                        int space = nextRow - -542980643 * currentNode.row;

                        for(int j = i; j < end; ++j) {
                           if(guard != 177216138) {
                              throw new IllegalStateException();
                           }

                           ((TextNode)this.nodes.get(j)).row += 1261288053 * space;
                        }

                        return;
                     }

                     // Full layout path: place the newline on its row. The width reset is
                     // overwritten below by measuring the newline itself, which also gives 0.
                     currentNode.row = 1261288053 * nextRow;
                     prevWidth = 0;
                  } else {
                     // An ordinary character starts where the previous node ends, on the same row.
                     // x is written as value * -265999927 and row as value * 1261288053, and both
                     // are read back with the multipliers seen here; new writes must keep that
                     // form.
                     currentNode.x = (-761970567 * prevNode.x + prevWidth) * -265999927;
                     currentNode.row = prevNode.row * 1;
                     prevWidth = this.measureNode(currentNode, false, (byte)-3);
                     if(this.wrap) {
                        if(guard != 177216138) {
                           return;
                        }

                        // Overflow test against the width limit. With every width 10 and a limit
                        // of 35, "ab c" puts 'c' at x 30, and 30 + 10 > 35, so 'c' must move.
                        if(-761970567 * currentNode.x + prevWidth > 1517241847 * this.width) {
                           boolean found = false;
                           // Word-wrap mode looks back along the same row for the space or tab
                           // that starts the current word.
                           if(1 == this.indent * 2048111853) {
                              if(guard != 177216138) {
                                 return;
                              }

                              // move the current word to the next row, starting after the last space or tab
                              for(int j = i; j > 0; --j) {
                                 if(guard != 177216138) {
                                    throw new IllegalStateException();
                                 }

                                 TextNode prev = (TextNode)this.nodes.get(j - 1);
                                 // The scan reached the start of the row without finding a space
                                 // or tab. The word fills the whole row, so the code falls back to
                                 // breaking at this character.
                                 if(currentNode.row * -542980643 != -542980643 * prev.row) {
                                    if(guard != 177216138) {
                                       throw new IllegalStateException();
                                    }
                                    break;
                                 }

                                 // A tab (code 9) counts as a break point just like a space. Any
                                 // other character keeps the search going leftwards.
                                 if(' ' != prev.ch) {
                                    if(guard != 177216138) {
                                       throw new IllegalStateException();
                                    }

                                    if(9 != prev.ch) {
                                       continue;
                                    }

                                    if(guard != 177216138) {
                                       return;
                                    }
                                 }

                                 // Nodes j through i form the word. Subtracting startX puts its
                                 // first letter at x 0 on the next row, and the later letters keep
                                 // their spacing. In the example above, 'c' at x 30 after the
                                 // space moves to x 0 one row down.
                                 TextNode wordStart = (TextNode)this.nodes.get(j);
                                 int startX = -761970567 * wordStart.x;
                                 int targetRow = wordStart.row * -542980643 + this.getLineHeight(1520905287);

                                 for(int k = j; k <= i; ++k) {
                                    if(guard != 177216138) {
                                       return;
                                    }

                                    TextNode shiftNode = (TextNode)this.nodes.get(k);
                                    shiftNode.x = -265999927 * (-761970567 * shiftNode.x - startX);
                                    shiftNode.row = targetRow * 1261288053;
                                 }

                                 found = true;
                                 break;
                              }
                           }

                           // Character wrap, or word wrap with no break point on the row: only the
                           // current character starts the next row at x 0.
                           if(!found) {
                              if(guard != 177216138) {
                                 throw new IllegalStateException();
                              }

                              currentNode.x = 0;
                              currentNode.row += this.getLineHeight(414816294) * 1261288053;
                           }
                        }
                     }
                  }

                  // The node is read again because a word move may have changed its x and row; the
                  // next character then follows its new position.
                  prevNode = (TextNode)this.nodes.get(i);
                  prevWidth = this.measureNode(prevNode, false, (byte)88);
               }

               return;
            }

            if(guard != 177216138) {
               throw new IllegalStateException();
            }
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.ao(" + ')');
      }
   }

   /**
    * Number of characters, which is also the largest valid caret index. The guard is not read.
    */
   public int length(int guard) {
      try {
         return this.nodes.size();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.x(" + ')');
      }
   }

   /**
    * Sets the wrap limit and the wrap flag, then re-lays out everything. A width below 2 *
    * edit.height becomes Integer.MAX_VALUE, so no limit applies. Nothing changes when both values
    * already match. With guard 1871939497, the call returns early when the width is clamped and
    * throws when the width equals the current one.
    */
   public void setLimit(int width, boolean wrap, int guard) {
      try {
         if(null != this.edit && width < 2 * this.edit.height) {
            if(guard == 1871939497) {
               return;
            }

            width = 2147483647;
         }

         if(this.width * 1517241847 == width) {
            if(guard == 1871939497) {
               throw new IllegalStateException();
            }

            if(wrap == this.wrap) {
               return;
            }

            if(guard == 1871939497) {
               throw new IllegalStateException();
            }
         }

         this.width = width * -2068247609;
         this.wrap = wrap;
         this.reflowRange(0, this.nodes.size(), false, 177216138);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.q(" + ')');
      }
   }

   /**
    * Stores the mask and re-lays out all nodes, because a mask change alters every measured width.
    * A byte guard of 127 throws.
    */
   public void setFontStyle(int mask, byte guard) {
      try {
         if(this.mask * 1741771127 != mask) {
            if(guard >= 127) {
               throw new IllegalStateException();
            }

            this.mask = -956639161 * mask;
            this.reflowRange(0, this.nodes.size(), false, 177216138);
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.f(" + ')');
      }
   }

   /**
    * Inserts one character at start through insertText, under the same maxChars and maxLines
    * rules.
    */
   public CounterValue typeChar(char ch, int start, int maxChars, int maxLines) {
            return this.insertText(Character.toString(ch), start, maxChars, maxLines, -1269184001);
           }

    /**
     * Same steps as typeChar; only the number passed on as guard differs.
     */
    public CounterValue typeCharWrapped(char ch, int start, int maxChars, int maxLines) {
        return this.insertText(Character.toString(ch), start, maxChars, maxLines, -1488990470);
    }

    /**
     * Removes nodes[start, end) and returns the lower bound, which is where the caret belongs
     * afterwards. Reversed arguments are swapped first, so (5, 2) removes indices 2 to 4 and
     * returns 2. An index outside 0..size makes subList throw. A guard at or above 1484842029
     * throws.
     */
    public int deleteRange(int start, int end, int guard) {
      try {
         if(end < start) {
            if(guard >= 1484842029) {
               throw new IllegalStateException();
            }

            int swap = end;
            end = start;
            start = swap;
         }

         // Later nodes shift down in the list, but their x and row stay stale until the reflow
         // below.
         this.nodes.subList(start, end).clear();
         int reflowStart = start;
         // In word-wrap mode, the reflow starts at the nearest space or tab before the cut,
         // because removing text can let a word that was pushed down fit back on the row above.
         // When no such character exists, it starts at the cut itself.
         if(this.wrap) {
            if(guard >= 1484842029) {
               throw new IllegalStateException();
            }

            if(1 == 2048111853 * this.indent) {
               if(guard >= 1484842029) {
                  throw new IllegalStateException();
               }

               int idx = start;

               while(idx > 0) {
                  --idx;
                  char ch = ((TextNode)this.nodes.get(idx)).ch;
                  if(' ' != ch) {
                     if(guard >= 1484842029) {
                        throw new IllegalStateException();
                     }

                     if(ch != 9) {
                        continue;
                     }

                     if(guard >= 1484842029) {
                        throw new IllegalStateException();
                     }
                  }

                  reflowStart = idx;
                  break;
               }
            }
         }

         // Passing reflow true lets the layout stop at the first newline and shift the rest rather
         // than re-measure it.
         this.reflowRange(reflowStart, this.nodes.size(), true, 177216138);
         return start;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.s(" + ')');
      }
   }

   /**
    * The wrap limit as last set by setLimit or setWidthAndWrap.
    */
   public int getWidth() {
            return this.width * 1517241847;
           }

    /**
     * Inserts one character through insertText; failures are rethrown wrapped with this method's
     * own tag.
     */
    public CounterValue insertChar(char ch, int start, int maxChars, int maxLines, int guard) {
      try {
            return this.insertText(Character.toString(ch), start, maxChars, maxLines, -1618815418);
           } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.g(" + ')');
      }
   }

   /**
    * Inserts text at caret start and returns a CounterValue holding the caret after the last kept
    * character, plus a flag. maxChars caps the total node count and maxLines caps getLineCount; 0
    * means no cap for either. The flag is true when the buffer was already full on entry or when
    * characters were removed to meet the line cap; stopping at maxChars partway leaves it false. A
    * guard of 1117072932 throws.
    */
   public CounterValue insertText(String text, int start, int maxChars, int maxLines, int guard) {
      try {
         if(maxChars == 0) {
            if(guard == 1117072932) {
               throw new IllegalStateException();
            }

            maxChars = 2147483647;
         }

         // Already at the cap: nothing is inserted and the caret stays at start.
         if(this.nodes.size() >= maxChars) {
            return new CounterValue(start, true);
         } else {
            // Reserves room in one step, so the adds below do not grow the list repeatedly.
            this.nodes.ensureCapacity(this.nodes.size() + text.length());
            int idx = start;
            int charIdx = 0;
            // Each new node is placed relative to the node before it, starting with the node
            // before start.
            TextNode prevNode = this.getPreviousNode(idx, 187141060);
            int prevTotal = this.getPreviousWidth(idx, 1721941194);
            int reflowIdx = -1;

            while(charIdx < text.length()) {
               if(guard == 1117072932) {
                  throw new IllegalStateException();
               }

               // The node cap can be reached partway through text; the characters not yet inserted
               // are dropped.
               if(this.nodes.size() >= maxChars) {
                  break;
               }

               if(guard == 1117072932) {
                  throw new IllegalStateException();
               }

               TextNode newNode = new TextNode();
               newNode.ch = text.charAt(charIdx++);
               int width;
               // A newline starts the next row. Its width of 0 makes the following character begin
               // at the newline node's own x.
               if(newNode.ch == 10) {
                  if(guard == 1117072932) {
                     throw new IllegalStateException();
                  }

                  width = 0;
                  newNode.row = (prevNode.row * -542980643 + this.getLineHeight(-813202580)) * 1261288053;
               } else {
                  newNode.x = -265999927 * (-761970567 * prevNode.x + prevTotal);
                  newNode.row = 1 * prevNode.row;
                  width = this.measureNode(newNode, false, (byte)46);
                  if(this.wrap) {
                     if(guard == 1117072932) {
                        throw new IllegalStateException();
                     }

                     // In mode 0, the overflowing character moves to the next row at once. In
                     // other modes, only the first overflowing index is noted, because a word
                     // break may move earlier characters, and reflowRange does that in one pass.
                     if(-761970567 * newNode.x + width > this.width * 1517241847) {
                        if(2048111853 * this.indent == 0) {
                           if(guard == 1117072932) {
                              throw new IllegalStateException();
                           }

                           newNode.x = 0;
                           newNode.row += this.getLineHeight(-301114314) * 1261288053;
                        } else if(reflowIdx == -1) {
                           if(guard == 1117072932) {
                              throw new IllegalStateException();
                           }

                           reflowIdx = idx;
                        }
                     }
                  }
               }

               prevNode = newNode;
               prevTotal = width;
               this.nodes.add(idx, newNode);
               ++idx;
            }

            // Lays out from the first overflow, or from the end of the insertion when nothing
            // overflowed, so the text after the insert moves to follow it.
            this.reflowRange(-1 == reflowIdx?idx:reflowIdx, this.nodes.size(), true, 177216138);
            if(0 != maxLines) {
               if(guard == 1117072932) {
                  throw new IllegalStateException();
               }

               // The line count comes from the last node's row (see getLineCount), so this check
               // needs edit to be set.
               if(this.getLineCount(-1524822501) > maxLines) {
                  if(guard == 1117072932) {
                     throw new IllegalStateException();
                  }

                  // drop inserted characters from the end until the line limit is met
                  while(true) {
                     // When every inserted character is gone, the loop stops with idx back at
                     // start, and the flag still reports the cut. For example, maxLines 2 and an
                     // insert that spills onto a third row remove characters from the end until
                     // the last node is back on the second row.
                     if(start == idx) {
                        if(guard == 1117072932) {
                           throw new IllegalStateException();
                        }
                     } else {
                        --idx;
                        this.deleteCharAt(idx, 1482339891);
                        if(this.getLineCount(-1009553702) > maxLines) {
                           continue;
                        }

                        if(guard == 1117072932) {
                           throw new IllegalStateException();
                        }
                     }

                     return new CounterValue(idx, true);
                  }
               }
            }

            // Within both caps: the caret sits just after the inserted text.
            return new CounterValue(idx, false);
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.i(" + ')');
      }
   }

    /**
     * Appends at the end of the buffer. width caps the node count and max caps the line count,
     * with 0 meaning no cap for each.
     */
    CounterValue appendText(String text, int width, int max, int pad) {
      try {
            return this.insertText(text, this.nodes.size(), width, max, 1284476051);
           } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.o(" + ')');
      }
   }

   /**
    * Replaces the whole content with text, with no character or line cap.
    */
   public CounterValue setText(String text, byte guard) {
      try {
         this.clearNodes((byte)-16);
         return this.appendText(text, 0, 0, 1594768119);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.n(" + ')');
      }
   }

   /**
    * Empties the list without a re-layout, since no node is left to place.
    */
   void clearNodes(byte guard) {
      try {
         this.nodes.clear();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.k(" + ')');
      }
   }

    /**
     * Removes the node at the given index and returns that index as the new caret.
     */
    public int deleteCharAt(int at, int guard) {
        try {
            return this.deleteRange(at, 1 + at, -2026613867);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nu.a(" + ')');
        }
    }

    public CounterValue typeCharAlt(char ch, int start, int maxChars, int maxLines) {
        return this.insertText(Character.toString(ch), start, maxChars, maxLines, -39303553);
    }

    /**
     * Maps a point (offset across, height down, in the units of x and row) to a caret index.
     * Returns 0 when edit is null or either coordinate is negative, and nodes.size() when wrapping
     * is on and offset lies beyond the limit. Otherwise it scans the nodes in order. A guard at or
     * above 752389280 throws.
     */
    public int getIndexAt(int offset, int height, int guard) {
        try {
            if(null != this.edit) {
                if(guard >= 752389280) {
                    throw new IllegalStateException();
                }

                if(offset >= 0) {
                    if(guard >= 752389280) {
                        throw new IllegalStateException();
                    }

                    if(height >= 0) {
                        if(this.wrap) {
                            if(guard >= 752389280) {
                                throw new IllegalStateException();
                            }

                            if(offset > this.width * 1517241847) {
                                if(guard >= 752389280) {
                                    throw new IllegalStateException();
                                }

                                return this.nodes.size();
                            }
                        }

                        if(!this.nodes.isEmpty()) {
                            if(guard >= 752389280) {
                                throw new IllegalStateException();
                            }

                            for(int i = 0; i < this.nodes.size(); ++i) {
                                if(guard >= 752389280) {
                                    throw new IllegalStateException();
                                }

                                TextNode node = (TextNode)this.nodes.get(i);
                                // This node's row band reaches down to the point, so the point is
                                // not below this row.
                                if(height <= -542980643 * node.row + this.getLineHeight(845637475)) {
                                    if(guard >= 752389280) {
                                        throw new IllegalStateException();
                                    }

                                    // The point is above this node's row. The scan has passed
                                    // every row that could hold it, so it stops and falls through
                                    // to the end-of-text checks.
                                    if(height < -542980643 * node.row) {
                                        if(guard >= 752389280) {
                                            throw new IllegalStateException();
                                        }
                                        break;
                                    }

                                    // The point lies left of this node, so the caret goes before
                                    // the previous node. With widths of 10 from x 0 on one row,
                                    // offset 15 first tests true at node 2 (x 20) and returns 1;
                                    // offset 3 tests true at node 1 and returns 0.
                                    if(offset < node.x * -761970567) {
                                        if(guard >= 752389280) {
                                            throw new IllegalStateException();
                                        }

                                        int result;
                                        if(i > 0) {
                                            if(guard >= 752389280) {
                                                throw new IllegalStateException();
                                            }

                                            result = i - 1;
                                        } else {
                                            result = 0;
                                        }

                                        return result;
                                    }

                                    // This is the last node of its row, since the next node is on
                                    // another row. A point over it gives its own index; a point to
                                    // its right but within the row gives the index after it, which
                                    // is the row's end.
                                    if(i + 1 != this.nodes.size()) {
                                        if(guard >= 752389280) {
                                            throw new IllegalStateException();
                                        }

                                        if(((TextNode)this.nodes.get(i + 1)).row * -542980643 != -542980643 * node.row) {
                                            int nodeWidth = this.measureNode((TextNode)this.nodes.get(i), false, (byte)-31);
                                            if(offset < node.x * -761970567 + nodeWidth) {
                                                if(guard >= 752389280) {
                                                    throw new IllegalStateException();
                                                }

                                                return i;
                                            }

                                            if(height <= -542980643 * node.row + this.getLineHeight(-983676085)) {
                                                if(guard >= 752389280) {
                                                    throw new IllegalStateException();
                                                }

                                                return i + 1;
                                            }
                                        }
                                    }
                                }
                            }

                            // No row matched. The point selects the last node only if it lies over
                            // that node's box; otherwise the caret goes to the end.
                            TextNode last = (TextNode)this.nodes.get(this.nodes.size() - 1);
                            if(offset >= -761970567 * last.x && offset <= -761970567 * last.x + this.lastNodeWidth(-1139842629)) {
                                if(guard >= 752389280) {
                                    throw new IllegalStateException();
                                }

                                if(height >= last.row * -542980643) {
                                    if(guard >= 752389280) {
                                        throw new IllegalStateException();
                                    }

                                    if(height <= -542980643 * last.row + this.getLineHeight(-1833865263)) {
                                        if(guard >= 752389280) {
                                            throw new IllegalStateException();
                                        }

                                        return this.nodes.size() - 1;
                                    }
                                }
                            }
                        }

                        return this.nodes.size();
                    }

                    if(guard >= 752389280) {
                        throw new IllegalStateException();
                    }
                }
            }

            return 0;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nu.l(" + ')');
        }
    }

    /**
     * Moves caret startLine up (direction < 0) or down (direction > 0) by |direction| rows. It
     * returns the caret whose x, taken as the right edge of the node before it, is closest to the
     * start caret's x. Returns 0 when edit is null, the buffer is empty or startLine is past the
     * end; moving down off the last row gives nodes.size(). A guard of -1776943943 throws.
     */
    public int offsetByLines(int startLine, int direction, int guard) {
        try {
            if(null != this.edit) {
                if(guard == -1776943943) {
                    throw new IllegalStateException();
                }

                if(!this.isEmptyChecked(2143819095)) {
                    if(guard == -1776943943) {
                        throw new IllegalStateException();
                    }

                    if(startLine <= this.nodes.size()) {
                        int startAdj;
                        if(direction > 0) {
                            startAdj = 1;
                        } else {
                            startAdj = -1;
                            direction = -direction;
                        }

                        int startX = 0;
                        int previousLineEnd = 0;
                        if(startLine > 0) {
                            if(guard == -1776943943) {
                                throw new IllegalStateException();
                            }

                            // Start position: the right edge of the node before the caret, with
                            // that node's row as the row already seen.
                            TextNode prevNode = (TextNode)this.nodes.get(startLine - 1);
                            startX = -761970567 * prevNode.x + this.getCharWidth(startLine - 1, -18349977);
                            previousLineEnd = prevNode.row * -542980643;
                        } else if(-1 == startAdj) {
                            if(guard == -1776943943) {
                                throw new IllegalStateException();
                            }

                            // Caret 0 moving up has no row above it.
                            if(0 == startLine) {
                                if(guard == -1776943943) {
                                    throw new IllegalStateException();
                                }

                                return 0;
                            }
                        }

                        int idx = 16777215;
                        int counter = 0;
                        int endLine = startLine;
                        // The value 16777215 marks "no candidate yet" for bestScore.
                        int bestScore = 16777215;
                        // Loop bound: one past the last caret when going down, caret 0 when going
                        // up.
                        int idx2 = 1 == startAdj?this.nodes.size() + 1:0;

                        for(int i = startLine + startAdj; i != idx2; i += startAdj) {
                            if(guard == -1776943943) {
                                throw new IllegalStateException();
                            }

                            // Candidate caret i is judged by node i - 1, the character just before
                            // it.
                            TextNode current = (TextNode)this.nodes.get(i - 1);
                            // Each change of row counts as one row moved. Passing the target row
                            // ends the search with the best candidate so far.
                            if(-542980643 * current.row != previousLineEnd) {
                                if(guard == -1776943943) {
                                    throw new IllegalStateException();
                                }

                                ++counter;
                                previousLineEnd = current.row * -542980643;
                                if(counter > direction) {
                                    return endLine;
                                }
                            }

                            // On the target row, distances shrink towards the start x and then
                            // grow, so the first candidate that does not improve ends the search.
                            // With a start x of 25 and right edges 10, 20 and 30, the distances
                            // are 15, 5 and 5; the second 5 stops the search, and the caret after
                            // edge 20 wins.
                            if(counter == direction) {
                                if(guard == -1776943943) {
                                    throw new IllegalStateException();
                                }

                                int distance = Math.abs(-761970567 * current.x + this.getCharWidth(i - 1, -18349977) - startX);
                                if(distance >= bestScore) {
                                    return endLine;
                                }

                                if(guard == -1776943943) {
                                    throw new IllegalStateException();
                                }

                                endLine = i;
                                bestScore = distance;
                            }
                        }

                        // Going down ran off the end without passing the target row.
                        if(1 == startAdj) {
                            return this.nodes.size();
                        }

                        // When the first node is not on row 0, as when the text begins with a
                        // newline, caret 0 sits on a row above it, so one more row is counted.
                        if(previousLineEnd != 0) {
                            if(guard == -1776943943) {
                                throw new IllegalStateException();
                            }

                            ++counter;
                        }

                        if(16777215 != bestScore) {
                            if(guard == -1776943943) {
                                throw new IllegalStateException();
                            }

                            if(counter == direction) {
                                if(guard == -1776943943) {
                                    throw new IllegalStateException();
                                }

                                // Caret 0 on the target row has distance startX, so it wins when
                                // startX is smaller than the best distance found.
                                if(startX < bestScore) {
                                    return 0;
                                }
                            }

                            return endLine;
                        }

                        // No candidate was found on any row reached.
                        return 0;
                    }

                    if(guard == -1776943943) {
                        throw new IllegalStateException();
                    }
                }
            }

            return 0;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nu.t(" + ')');
        }
    }

    /**
     * Width of the widest row. For a single row, this is the last node's right edge. Otherwise the
     * method scans backwards, takes the right edge of the last node on each row, and keeps the
     * maximum. A guard other than -130437286 throws, and the line count needs edit.
     */
    public int getContentWidth(int guard) {
        try {
            if(!this.nodes.isEmpty() && this.getLineCount(-1623495492) == 1) {
                if(guard != -130437286) {
                    throw new IllegalStateException();
                } else {
                    return this.nodes.isEmpty()?0:-761970567 * ((TextNode)this.nodes.get(this.nodes.size() - 1)).x + this.lastNodeWidth(2117695027);
                }
            } else {
                int previousRow = -1;
                int maxWidth = 0;

                for(int i = this.nodes.size() - 1; i >= 0; --i) {
                    if(guard != -130437286) {
                        throw new IllegalStateException();
                    }

                    TextNode node = (TextNode)this.nodes.get(i);
                    // Going backwards, the first node met on a new row is that row's last node,
                    // and its right edge is the row width. Rows ending at right edges 40 and 25
                    // give 40.
                    if(-542980643 * node.row != previousRow) {
                        maxWidth = Math.max(this.measureNode(node, false, (byte)-85) + -761970567 * node.x, maxWidth);
                        previousRow = -542980643 * node.row;
                    }
                }

                return maxWidth;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nu.c(" + ')');
        }
    }

   /**
    * Final node, or null when the buffer is empty.
    */
   TextNode peekLastNode() {
      return this.nodes.size() == 0?null:(TextNode)this.nodes.get(this.nodes.size() - 1);
   }

    public void setIndentMode(int mode) {
      if(this.indent * 2048111853 != mode) {
         this.indent = mode * -664876827;
         this.reflowRange(0, this.nodes.size(), false, 177216138);
      }
   }

    /**
     * Same result as getContentWidth, without a guard.
     */
    public int computeMaxWidth() {
        if(!this.nodes.isEmpty() && this.getLineCount(-926158359) == 1) {
         return this.nodes.isEmpty()?0:-761970567 * ((TextNode)this.nodes.get(this.nodes.size() - 1)).x + this.lastNodeWidth(949203218);
      } else {
         int previousRow = -1;
         int maxWidth = 0;

         for(int i = this.nodes.size() - 1; i >= 0; --i) {
            TextNode node = (TextNode)this.nodes.get(i);
            if(-542980643 * node.row != previousRow) {
               maxWidth = Math.max(this.measureNode(node, false, (byte)3) + -761970567 * node.x, maxWidth);
               previousRow = -542980643 * node.row;
            }
         }

         return maxWidth;
      }
   }

   /**
    * Measured width of the final node, or 0 when the buffer is empty. A guard of 1438205300 throws
    * on an empty buffer.
    */
   int lastNodeWidth(int guard) {
      try {
         int width;
         if(this.isEmptyChecked(2117202593)) {
            if(guard == 1438205300) {
               throw new IllegalStateException();
            }

            width = 0;
         } else {
            width = this.measureNode((TextNode)this.nodes.get(this.nodes.size() - 1), false, (byte)35);
         }

         return width;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.z(" + ')');
      }
   }

    public int getLimit(int guard) {
      try {
         return this.width * 1517241847;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.w(" + ')');
      }
   }

    /**
     * Returns the wrap mode held in indent.
     */
    public int getLineSpacing(int guard) {
      try {
         return this.indent * 2048111853;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.as(" + ')');
      }
   }

    /**
     * Bottom edge of the text: the last node's row plus edit.height, or 0 when empty. This matches
     * getContentHeight.
     */
    public int computeLastX() {
      return this.isEmptyChecked(2123107956)?0:this.edit.height + ((TextNode)this.nodes.get(this.nodes.size() - 1)).row * -542980643;
   }

    /**
     * Width of node index, or 0 at or past the end, which lets callers treat the end caret like
     * any other. The guard must be -18349977, as every call in this class passes.
     */
    int getCharWidth(int index, int guard) {
      try {
         int width;
         if(index < this.nodes.size()) {
            if(guard != -18349977) {
               throw new IllegalStateException();
            }

            width = this.measureNode((TextNode)this.nodes.get(index), false, (byte)15);
         } else {
            width = 0;
         }

         return width;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.au(" + ')');
      }
   }

    /**
     * Node before caret index, clamped to the last node when index is past the end. A new TextNode
     * is returned for caret 0 or an empty buffer. A guard at or below -1827568811 throws.
     */
    TextNode getPreviousNode(int index, int guard) {
      try {
         if(index > 0) {
            if(guard <= -1827568811) {
               throw new IllegalStateException();
            }

            if(!this.nodes.isEmpty()) {
               if(guard <= -1827568811) {
                  throw new IllegalStateException();
               }

               if(index >= this.nodes.size()) {
                  if(guard <= -1827568811) {
                     throw new IllegalStateException();
                  }

                  return (TextNode)this.nodes.get(this.nodes.size() - 1);
               }

               return (TextNode)this.nodes.get(index - 1);
            }
         }

         return new TextNode();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.am(" + ')');
      }
   }

   /**
    * Width of the node before pos, clamped the same way as getPreviousNode; 0 for pos 0 or an
    * empty buffer.
    */
   int getPreviousWidth(int pos, int code) {
        try {
            if(pos > 0) {
                if(code == -2116405889) {
                    throw new IllegalStateException();
                }

                if(!this.nodes.isEmpty()) {
                    if(pos >= this.nodes.size()) {
                        if(code == -2116405889) {
                            throw new IllegalStateException();
                        }

                        return this.getCharWidth(this.nodes.size() - 1, -18349977);
                    }

                    return this.getCharWidth(pos - 1, -18349977);
                }
            }

            return 0;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nu.av(" + ')');
        }
    }

    public boolean isEmpty() {
      return this.nodes.size() == 0;
   }

    /**
     * Width of one character. A newline gives 0. When the mask is on and skipMask is false, the
     * width of '*' is used; otherwise the charWidths entry at the char code. A zero entry falls
     * back to the space width (charWidths[32]), or three times that for a tab, so a space width of
     * 4 gives a tab 12. A byte guard of 0 throws, and a char code at or past the table length
     * makes the lookup throw.
     */
    int measureNode(TextNode node, boolean skipMask, byte guard) {
      try {
         if(node.ch == 10) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            return 0;
         }

         if(!skipMask) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            if(0 != 1741771127 * this.mask) {
               return this.edit.charWidths[42];
            }
         }

         int width = this.edit.charWidths[node.ch];
         if(width == 0) {
            if(9 == node.ch) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               return this.edit.charWidths[32] * 3;
            }

            return this.edit.charWidths[32];
         }

         return width;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.ar(" + ')');
      }
   }

   /**
    * Node at index; exceptions are not wrapped.
    */
   public TextNode getNodeAt(int index) {
        return (TextNode)this.nodes.get(index);
    }

    public TextNode peekNode(int index) {
        return (TextNode)this.nodes.get(index);
    }

    public TextNode fetchNode(int pos) {
        return (TextNode)this.nodes.get(pos);
    }

    /**
     * Follows the same walk as reflowRange over [line, limit), without guard checks. On the reflow
     * path it breaks out of the loop where reflowRange returns.
     */
    void reflowLines(int line, int limit, boolean reflow) {
      if(!this.isEmptyChecked(2118049691) && null != this.edit) {
         TextNode prevNode = this.getPreviousNode(line, -239143571);
         int prevWidth = this.getPreviousWidth(line, 1025469115);

         for(int i = line; i < limit; ++i) {
            TextNode currentNode = (TextNode)this.nodes.get(i);
            if(currentNode.ch == 10) {
               int nextRow = prevNode.row * 1961129679 + this.getLineHeight(837138812);
               if(reflow) {
                  if(-542980643 * currentNode.row == nextRow) {
                     break;
                  }

                  int space = nextRow - -1060110234 * currentNode.row;

                  for(int j = i; j < limit; ++j) {
                     ((TextNode)this.nodes.get(j)).row += 1261288053 * space;
                  }
                  break;
               }

               currentNode.row = -1745578939 * nextRow;
               prevWidth = 0;
            } else {
               currentNode.x = (-761970567 * prevNode.x + prevWidth) * -265999927;
               currentNode.row = prevNode.row * 1;
               prevWidth = this.measureNode(currentNode, false, (byte)-23);
               if(this.wrap && -761970567 * currentNode.x + prevWidth > 1517241847 * this.width) {
                  boolean found = false;
                  if(1 == this.indent * 2048111853) {
                     for(int j = i; j > 0; --j) {
                        TextNode prev = (TextNode)this.nodes.get(j - 1);
                        if(currentNode.row * -542980643 != -542980643 * prev.row) {
                           break;
                        }

                        if(' ' == prev.ch || 9 == prev.ch) {
                           TextNode wordStart = (TextNode)this.nodes.get(j);
                           int genItem = -761970567 * wordStart.x;
                           int targetRow = wordStart.row * -542980643 + this.getLineHeight(-2067940819);

                           for(int k = j; k <= i; ++k) {
                              TextNode createItem = (TextNode)this.nodes.get(k);
                              createItem.x = -265999927 * (-761970567 * createItem.x - genItem);
                              createItem.row = targetRow * 1261288053;
                           }

                           found = true;
                           break;
                        }
                     }
                  }

                  if(!found) {
                     currentNode.x = 0;
                     currentNode.row = currentNode.row + this.getLineHeight(-1453978821) * -1812134309;
                  }
               }
            }

            prevNode = (TextNode)this.nodes.get(i);
            prevWidth = this.measureNode(prevNode, false, (byte)14);
         }

      }
   }

    /**
     * Sets the row step read by getLineHeight and re-lays out everything when the value changes.
     */
    public void setWrapWidth(int width) {
      if(width != -927573977 * this.wrapWidth) {
         this.wrapWidth = 1523947415 * width;
         this.reflowRange(0, this.nodes.size(), false, 177216138);
      }
   }

   public boolean isBlank() {
      return this.nodes.size() == 0;
   }

    public boolean hasNoNodes() {
      return this.nodes.size() == 0;
   }

    public int getMask() {
      return 1741771127 * this.mask;
   }

    TextNode lastNodeOrNull() {
      return this.nodes.size() == 0?null:(TextNode)this.nodes.get(this.nodes.size() - 1);
   }

    /**
     * Widest row, with the same structure as computeMaxWidth.
     */
    public int computeWidth() {
        if(!this.nodes.isEmpty() && this.getLineCount(-1391415687) == 1) {
         return this.nodes.isEmpty()?0:442479933 * ((TextNode)this.nodes.get(this.nodes.size() - 1)).x + this.lastNodeWidth(-395460945);
      } else {
         int previousRow = -1;
         int maxWidth = 0;

         for(int i = this.nodes.size() - 1; i >= 0; --i) {
            TextNode node = (TextNode)this.nodes.get(i);
            if(2053505080 * node.row != previousRow) {
               maxWidth = Math.max(this.measureNode(node, false, (byte)-20) + -1291295385 * node.x, maxWidth);
               previousRow = -1061208269 * node.row;
            }
         }

         return maxWidth;
      }
   }

    public int getNodeCount() {
      return this.nodes.size();
   }

   /**
    * Joins the node characters in order, or returns "" when empty. It reads the real characters
    * even when the mask is on.
    */
   public String getText() {
      if(this.isEmptyChecked(2140483929)) {
         return "";
      } else {
         StringBuilder sb = new StringBuilder(this.length(950080922));

         for(int i = 0; i < this.length(-974312975); ++i) {
            sb.append(this.getGlyph(i, 1195605280).ch);
         }

         return sb.toString();
      }
   }

   /**
    * Builds the same string as getText; the mask is not applied to the characters.
    */
   public String getDisplayText() {
      if(this.isEmptyChecked(2146707909)) {
         return "";
      } else {
         StringBuilder sb = new StringBuilder(this.length(-223490751));

         for(int i = 0; i < this.length(-1171111475); ++i) {
            sb.append(this.getGlyph(i, 1635876123).ch);
         }

         return sb.toString();
      }
   }

   /**
    * setLimit without a guard. Widths below 2 * edit.height are clamped to Integer.MAX_VALUE, and
    * a re-layout runs only when the width or the wrap flag changes.
    */
   public void setWidthAndWrap(int width, boolean wrap) {
      if(null != this.edit && width < 2 * this.edit.height) {
         width = 2147483647;
      }

      if(this.width * 1517241847 != width || wrap != this.wrap) {
         this.width = width * -2068247609;
         this.wrap = wrap;
         this.reflowRange(0, this.nodes.size(), false, 177216138);
      }

   }

    public boolean isCleared() {
      return this.nodes.size() == 0;
   }

   /**
    * Sets the mask and re-lays out all nodes when the comparison finds a change.
    */
   public void setMaskCode(int code) {
      if(this.mask * 69596317 != code) {
         this.mask = -956639161 * code;
         this.reflowRange(0, this.nodes.size(), false, 177216138);
      }
   }

   public CounterValue setTextRaw(String text) {
      this.clearNodes((byte)18);
      return this.appendText(text, 0, 0, -26885990);
   }

   /**
    * Swaps in a new edit. While the line height is still zero, it takes edit.height, so rows are
    * spaced one font height apart. A non-empty buffer is then re-laid out with the new widths.
    * Passing null keeps the old positions.
    */
   public void setStyle(Edit style) {
      if(style != this.edit) {
         this.edit = style;
         if(null != this.edit) {
            if(this.wrapWidth * -369753187 == 0) {
               this.wrapWidth = this.edit.height * 1523947415;
            }

            if(!this.isEmptyChecked(2106539834)) {
               this.reflowRange(0, this.nodes.size(), false, 177216138);
            }
         }

      }
   }

   /**
    * Same result as getPreviousWidth, without a guard.
    */
   int measurePrevious(int pos) {
        return pos > 0 && !this.nodes.isEmpty() ? (pos >= this.nodes.size() ? this.getCharWidth(this.nodes.size() - 1, -18349977) : this.getCharWidth(pos - 1, -18349977)) : 0;
    }

   public void setIndentLevel(int level) {
      if(this.indent * 2048111853 != level) {
         this.indent = level * -664876827;
         this.reflowRange(0, this.nodes.size(), false, 177216138);
      }
   }

   /**
    * measureNode's rules, without a guard.
    */
   int measureCharWidth(TextNode node, boolean skipMask) {
      if(node.ch == 10) {
         return 0;
      } else if(!skipMask && 0 != 1741771127 * this.mask) {
         return this.edit.charWidths[42];
      } else {
         int width = this.edit.charWidths[node.ch];
         return width == 0?('\t' == node.ch?this.edit.charWidths[32] * 3:this.edit.charWidths[32]):width;
      }
   }

   /**
    * getText with a guard that must be 1; any other value throws on the first character of a
    * non-empty buffer.
    */
   public String getText(byte guard) {
      try {
         if(this.isEmptyChecked(2121169626)) {
            return "";
         } else {
            StringBuilder sb = new StringBuilder(this.length(-1188076711));

            for(int i = 0; i < this.length(-99388357); ++i) {
               if(guard != 1) {
                  throw new IllegalStateException();
               }

               sb.append(this.getGlyph(i, 2005209379).ch);
            }

            return sb.toString();
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.m(" + ')');
      }
   }

   /**
    * Wraps [start, end) of this buffer in a TextLine and swaps reversed bounds. Equal bounds, or a
    * bound past nodes.size(), give the range (0, 0). A guard of 13 throws when the bounds are
    * equal or when start lies within the buffer.
    */
   public TextLine getRange(int start, int end, byte guard) {
      try {
         if(end == start) {
            if(guard == 13) {
               throw new IllegalStateException();
            }

            return new TextLine(this, 0, 0);
         }

         if(start <= this.nodes.size()) {
            if(guard == 13) {
               throw new IllegalStateException();
            }

            if(end <= this.nodes.size()) {
               return end < start?new TextLine(this, end, start):new TextLine(this, start, end);
            }
         }

         return new TextLine(this, 0, 0);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.j(" + ')');
      }
   }

   /**
    * Same steps as setStyle.
    */
   public void setStyleAlt(Edit style) {
      if(style != this.edit) {
         this.edit = style;
         if(null != this.edit) {
            if(this.wrapWidth * -927573977 == 0) {
               this.wrapWidth = this.edit.height * 1523947415;
            }

            if(!this.isEmptyChecked(2135978102)) {
               this.reflowRange(0, this.nodes.size(), false, 177216138);
            }
         }

      }
   }

   int measureCharWidthAlt(TextNode node, boolean skipMask) {
      if(node.ch == 10) {
         return 0;
      } else if(!skipMask && 0 != 1741771127 * this.mask) {
         return this.edit.charWidths[42];
      } else {
         int width = this.edit.charWidths[node.ch];
         return width == 0?('\t' == node.ch?this.edit.charWidths[32] * 3:this.edit.charWidths[32]):width;
      }
   }

    /**
     * Number of rows: getContentHeight divided by edit.height, the same as getLineCount.
     */
    public int getColumnIndex() {
        return this.getContentHeight((short)-30413) / this.edit.height;
    }

    public CounterValue typeCharBoundary(char ch, int start, int maxChars, int maxLines) {
        return this.insertText(Character.toString(ch), start, maxChars, maxLines, -1326542541);
    }

    public int getIndentLevel() {
        return this.indent * 2048111853;
    }

    /**
     * insertText without guards. Here maxWidth caps the node count, not a width, and maxLines caps
     * rows; the returned flag follows the same rules.
     */
    public CounterValue insertTextWrap(String text, int start, int maxWidth, int maxLines) {
        if(maxWidth == 0) {
            maxWidth = 2147483647;
        }

        if(this.nodes.size() >= maxWidth) {
            return new CounterValue(start, true);
        } else {
            this.nodes.ensureCapacity(this.nodes.size() + text.length());
            int idx = start;
            int charIdx = 0;
            TextNode prevNode = this.getPreviousNode(idx, 2138741050);
            int prevTotal = this.getPreviousWidth(idx, -1476017609);
            int reflowIdx = -1;

            while(charIdx < text.length() && this.nodes.size() < maxWidth) {
                TextNode newNode = new TextNode();
                newNode.ch = text.charAt(charIdx++);
                int width;
                if(newNode.ch == 10) {
                    width = 0;
                    newNode.row = (prevNode.row * -542980643 + this.getLineHeight(796203368)) * 1261288053;
                } else {
                    newNode.x = -265999927 * (prevTotal + -761970567 * prevNode.x);
                    newNode.row = 1 * prevNode.row;
                    width = this.measureNode(newNode, false, (byte)44);
                    if(this.wrap && width + newNode.x * -761970567 > this.width * 1517241847) {
                        if(2048111853 * this.indent == 0) {
                            newNode.x = 0;
                            newNode.row = newNode.row + this.getLineHeight(600640248) * 1261288053;
                        } else if(reflowIdx == -1) {
                            reflowIdx = idx;
                        }
                    }
                }

                prevNode = newNode;
                prevTotal = width;
                this.nodes.add(idx, newNode);
                ++idx;
            }

            this.reflowRange(-1 == reflowIdx?idx:reflowIdx, this.nodes.size(), true, 177216138);
            if(0 != maxLines && this.getLineCount(-519820351) > maxLines) {
                // Removes inserted characters from the end until the row count fits or the
                // insertion is gone.
                while(start != idx) {
                    --idx;
                    this.deleteCharAt(idx, 1487126431);
                    if(this.getLineCount(-1162469263) <= maxLines) {
                        break;
                    }
                }

                return new CounterValue(idx, true);
            } else {
                return new CounterValue(idx, false);
            }
        }
    }

    /**
     * Takes the same steps as insertTextWrap.
     */
    public CounterValue insertTextFlow(String text, int start, int maxWidth, int maxLines) {
        if(maxWidth == 0) {
            maxWidth = 2147483647;
        }

        if(this.nodes.size() >= maxWidth) {
            return new CounterValue(start, true);
        } else {
            this.nodes.ensureCapacity(this.nodes.size() + text.length());
            int idx = start;
            int charIdx = 0;
            TextNode prevNode = this.getPreviousNode(idx, -637853951);
            int prevTotal = this.getPreviousWidth(idx, -1709966165);
            int reflowIdx = -1;

            while(charIdx < text.length() && this.nodes.size() < maxWidth) {
                TextNode newNode = new TextNode();
                newNode.ch = text.charAt(charIdx++);
                int width;
                if(newNode.ch == 10) {
                    width = 0;
                    newNode.row = (prevNode.row * -542980643 + this.getLineHeight(1942405368)) * 1261288053;
                } else {
                    newNode.x = -265999927 * (-761970567 * prevNode.x + prevTotal);
                    newNode.row = 1 * prevNode.row;
                    width = this.measureNode(newNode, false, (byte)74);
                    if(this.wrap && width + newNode.x * -761970567 > this.width * 1517241847) {
                        if(2048111853 * this.indent == 0) {
                            newNode.x = 0;
                            newNode.row = newNode.row + this.getLineHeight(1797828419) * 1261288053;
                        } else if(reflowIdx == -1) {
                            reflowIdx = idx;
                        }
                    }
                }

                prevNode = newNode;
                prevTotal = width;
                this.nodes.add(idx, newNode);
                ++idx;
            }

            this.reflowRange(-1 == reflowIdx?idx:reflowIdx, this.nodes.size(), true, 177216138);
            if(0 != maxLines && this.getLineCount(-1383427868) > maxLines) {
                while(start != idx) {
                    --idx;
                    this.deleteCharAt(idx, 948141110);
                    if(this.getLineCount(248828710) <= maxLines) {
                        break;
                    }
                }

                return new CounterValue(idx, true);
            } else {
                return new CounterValue(idx, false);
            }
        }
    }

   /**
    * Inserts at the end of the buffer, index nodes.size(), the same as insertTextEnd.
    */
   CounterValue insertTextStart(String text, int maxChars, int maxLines) {
      return this.insertText(text, this.nodes.size(), maxChars, maxLines, -1467108171);
   }

    CounterValue insertTextEnd(String text, int maxChars, int maxLines) {
        return this.insertText(text, this.nodes.size(), maxChars, maxLines, -547478269);
    }

    /**
     * Replaces the content with text, with no caps.
     */
    public CounterValue setTextSimple(String text) {
        this.clearNodes((byte)-6);
        return this.appendText(text, 0, 0, 384129283);
    }

    /**
     * True when there are no nodes. On an empty buffer, a code at or below 2105112001 throws
     * instead; every call in this class passes a larger code.
     */
    public boolean isEmptyChecked(int code) {
      try {
         boolean empty;
         if(this.nodes.size() == 0) {
            if(code <= 2105112001) {
               throw new IllegalStateException();
            }

            empty = true;
         } else {
            empty = false;
         }

         return empty;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.v(" + ')');
      }
   }

    /**
     * Returns the mask value.
     */
    public int getRowCount(int guard) {
      try {
         return 1741771127 * this.mask;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.ad(" + ')');
      }
   }

   void resetNodes() {
      this.nodes.clear();
   }

    /**
     * Removes the node at index and returns index.
     */
    public int deleteCharAt(int index) {
        return this.deleteRange(index, 1 + index, -1835834029);
    }

    /**
     * deleteRange without the guard: the same swap, removal, word-wrap backtrack and reflow.
     */
    public int deleteRangeWrap(int startX, int endX) {
        if(endX < startX) {
            int idx = endX;
            endX = startX;
            startX = idx;
        }

        this.nodes.subList(startX, endX).clear();
        int reflowStart = startX;
        if(this.wrap && 1 == 2048111853 * this.indent) {
            int idx = startX;

            while(idx > 0) {
                --idx;
                char ch = ((TextNode)this.nodes.get(idx)).ch;
                if(' ' == ch || 9 == ch) {
                    reflowStart = idx;
                    break;
                }
            }
        }

        this.reflowRange(reflowStart, this.nodes.size(), true, 177216138);
        return startX;
    }

    /**
     * setStyle with a code. A code at or below 686331533 leaves the old edit in place.
     */
    public void applyEdit(Edit style, int code) {
      try {
         if(style != this.edit) {
            if(code <= 686331533) {
               return;
            }

            this.edit = style;
            if(null != this.edit) {
               if(this.wrapWidth * -927573977 == 0) {
                  this.wrapWidth = this.edit.height * 1523947415;
               }

               if(!this.isEmptyChecked(2131176873)) {
                  if(code <= 686331533) {
                     throw new IllegalStateException();
                  }

                  this.reflowRange(0, this.nodes.size(), false, 177216138);
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.r(" + ')');
      }
   }

    /**
     * Point-to-caret lookup with the same structure as getIndexAt, without a guard.
     */
    public int findRowAt(int targetX, int targetY) {
        if(null != this.edit && targetX >= 0 && targetY >= 0) {
            if(this.wrap && targetX > this.width * 1517241847) {
                return this.nodes.size();
            } else {
                if(!this.nodes.isEmpty()) {
                    for(int i = 0; i < this.nodes.size(); ++i) {
                        TextNode node = (TextNode)this.nodes.get(i);
                        if(targetY <= -542980643 * node.row + this.getLineHeight(-566048019)) {
                            if(targetY < -691991796 * node.row) {
                                break;
                            }

                            if(targetX < node.x * 1403934591) {
                                return i > 0?i - 1:0;
                            }

                            if(i + 1 != this.nodes.size() && ((TextNode)this.nodes.get(i + 1)).row * 1402200684 != -542980643 * node.row) {
                                int nodeWidth = this.measureNode((TextNode)this.nodes.get(i), false, (byte)-17);
                                if(targetX < node.x * -761970567 + nodeWidth) {
                                    return i;
                                }

                                if(targetY <= 1473606313 * node.row + this.getLineHeight(-1495467221)) {
                                    return i + 1;
                                }
                            }
                        }
                    }

                    TextNode last = (TextNode)this.nodes.get(this.nodes.size() - 1);
                    if(targetX >= 597110073 * last.x && targetX <= -761970567 * last.x + this.lastNodeWidth(-1096936286) && targetY >= last.row * -542980643 && targetY <= 1689020014 * last.row + this.getLineHeight(-522383492)) {
                        return this.nodes.size() - 1;
                    }
                }

                return this.nodes.size();
            }
        } else {
            return 0;
        }
    }

    /**
     * Vertical caret move with the same structure as offsetByLines, without a guard. Its final
     * expression folds that method's end cases together.
     */
    public int findRowBefore(int startX, int direction) {
        if(null != this.edit && !this.isEmptyChecked(2139171010) && startX <= this.nodes.size()) {
            int startIdx;
            if(direction > 0) {
                startIdx = 1;
            } else {
                startIdx = -1;
                direction = -direction;
            }

            int startOffset = 0;
            int previousLineEnd = 0;
            if(startX > 0) {
                TextNode item = (TextNode)this.nodes.get(startX - 1);
                startOffset = -761970567 * item.x + this.getCharWidth(startX - 1, -18349977);
                previousLineEnd = item.row * -542980643;
            } else if(-1 == startIdx && 0 == startX) {
                return 0;
            }

            int screenX = 16777215;
            int screenY = 0;
            int best = startX;
            int result = 16777215;
            int endX = 1 == startIdx?this.nodes.size() + 1:0;

            for(int i = startX + startIdx; i != endX; i += startIdx) {
                TextNode item = (TextNode)this.nodes.get(i - 1);
                if(-542980643 * item.row != previousLineEnd) {
                    ++screenY;
                    previousLineEnd = item.row * -542980643;
                    if(screenY > direction) {
                        return best;
                    }
                }

                if(screenY == direction) {
                    int charWidth = Math.abs(-761970567 * item.x + this.getCharWidth(i - 1, -18349977) - startOffset);
                    if(charWidth >= result) {
                        return best;
                    }

                    best = i;
                    result = charWidth;
                }
            }

            if(1 == startIdx) {
                return this.nodes.size();
            } else {
                if(previousLineEnd != 0) {
                    ++screenY;
                }

                // Going up, this returns 0 when no candidate was found, or when caret 0's distance
                // (startOffset) on the target row is smaller than the best one; otherwise it
                // returns the best candidate.
                return 16777215 != result && (screenY != direction || startOffset >= result)?best:0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Same structure as findRowBefore.
     */
    public int findRowAfter(int startX, int direction) {
        if(null != this.edit && !this.isEmptyChecked(2109264005) && startX <= this.nodes.size()) {
            int startIdx;
            if(direction > 0) {
                startIdx = 1;
            } else {
                startIdx = -1;
                direction = -direction;
            }

            int startOffset = 0;
            int previousLineEnd = 0;
            if(startX > 0) {
                TextNode item = (TextNode)this.nodes.get(startX - 1);
                startOffset = 478195012 * item.x + this.getCharWidth(startX - 1, -18349977);
                previousLineEnd = item.row * -542980643;
            } else if(-1 == startIdx && 0 == startX) {
                return 0;
            }

            int screenX = 1813336301;
            int screenY = 0;
            int best = startX;
            int result = 16777215;
            int endX = 1 == startIdx?this.nodes.size() + 1:0;

            for(int i = startX + startIdx; i != endX; i += startIdx) {
                TextNode item = (TextNode)this.nodes.get(i - 1);
                if(-542980643 * item.row != previousLineEnd) {
                    ++screenY;
                    previousLineEnd = item.row * -542980643;
                    if(screenY > direction) {
                        return best;
                    }
                }

                if(screenY == direction) {
                    int charWidth = Math.abs(-1594551980 * item.x + this.getCharWidth(i - 1, -18349977) - startOffset);
                    if(charWidth >= result) {
                        return best;
                    }

                    best = i;
                    result = charWidth;
                }
            }

            if(1 == startIdx) {
                return this.nodes.size();
            } else {
                if(previousLineEnd != 0) {
                    ++screenY;
                }

                return 16777215 != result && (screenY != direction || startOffset >= result)?best:0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Widest row, computed as in computeMaxWidth.
     */
    public int computeLineWidth() {
        if(!this.nodes.isEmpty() && this.getLineCount(265262417) == 1) {
         return this.nodes.isEmpty()?0:-761970567 * ((TextNode)this.nodes.get(this.nodes.size() - 1)).x + this.lastNodeWidth(-1710887231);
      } else {
         int previousRow = -1;
         int maxWidth = 0;

         for(int i = this.nodes.size() - 1; i >= 0; --i) {
            TextNode node = (TextNode)this.nodes.get(i);
            if(-542980643 * node.row != previousRow) {
               maxWidth = Math.max(this.measureNode(node, false, (byte)39) + -761970567 * node.x, maxWidth);
               previousRow = -542980643 * node.row;
            }
         }

         return maxWidth;
      }
   }

   /**
    * getRange without a guard: equal or out-of-range bounds give (0, 0), and reversed bounds are
    * swapped.
    */
   public TextLine createRangeAlt(int start, int end) {
      return end == start?new TextLine(this, 0, 0):(start <= this.nodes.size() && end <= this.nodes.size()?(end < start?new TextLine(this, end, start):new TextLine(this, start, end)):new TextLine(this, 0, 0));
   }

    /**
     * Same as setWrapWidth.
     */
    public void setWrapWidthAlt(int width) {
      if(width != -927573977 * this.wrapWidth) {
         this.wrapWidth = 1523947415 * width;
         this.reflowRange(0, this.nodes.size(), false, 177216138);
      }
   }

    /**
     * Takes the walk of reflowLines over [start, end).
     */
    void reflowLinesAlt(int start, int end, boolean reflow) {
      if(!this.isEmptyChecked(2142769705) && null != this.edit) {
         TextNode prevNode = this.getPreviousNode(start, -929669188);
         int prevWidth = this.getPreviousWidth(start, 2107652183);

         for(int i = start; i < end; ++i) {
            TextNode currentNode = (TextNode)this.nodes.get(i);
            if(currentNode.ch == 10) {
               int nextRow = prevNode.row * -542980643 + this.getLineHeight(1096650216);
               if(reflow) {
                  if(-542980643 * currentNode.row == nextRow) {
                     break;
                  }

                  int space = nextRow - -1263433831 * currentNode.row;

                  for(int j = i; j < end; ++j) {
                     ((TextNode)this.nodes.get(j)).row += 1261288053 * space;
                  }
                  break;
               }

               currentNode.row = 1261288053 * nextRow;
               prevWidth = 0;
            } else {
               currentNode.x = (-761970567 * prevNode.x + prevWidth) * -265999927;
               currentNode.row = prevNode.row * 1;
               prevWidth = this.measureNode(currentNode, false, (byte)-70);
               if(this.wrap && currentNode.x * -761970567 + prevWidth > 1517241847 * this.width) {
                  boolean found = false;
                  if(1 == this.indent * 2048111853) {
                     for(int j = i; j > 0; --j) {
                        TextNode prev = (TextNode)this.nodes.get(j - 1);
                        if(currentNode.row * -542980643 != -542980643 * prev.row) {
                           break;
                        }

                        if(' ' == prev.ch || 9 == prev.ch) {
                           TextNode wordStart = (TextNode)this.nodes.get(j);
                           int genItem = -761970567 * wordStart.x;
                           int targetRow = wordStart.row * -542980643 + this.getLineHeight(127463991);

                           for(int k = j; k <= i; ++k) {
                              TextNode createItem = (TextNode)this.nodes.get(k);
                              createItem.x = -265999927 * (-761970567 * createItem.x - genItem);
                              createItem.row = targetRow * 1261288053;
                           }

                           found = true;
                           break;
                        }
                     }
                  }

                  if(!found) {
                     currentNode.x = 0;
                     currentNode.row = currentNode.row + this.getLineHeight(-446146044) * 1261288053;
                  }
               }
            }

            prevNode = (TextNode)this.nodes.get(i);
            prevWidth = this.measureNode(prevNode, false, (byte)-62);
         }

      }
   }

    public int getColumnIndexAlt() {
      return this.getContentHeight((short)-13367) / this.edit.height;
   }

    /**
     * Sets the line height and re-lays out, but only when code is -1109991484; any other code
     * returns with nothing changed.
     */
    public void setRowHeight(int width, int code) {
      try {
         if(width != -927573977 * this.wrapWidth) {
            if(code != -1109991484) {
               return;
            }

            this.wrapWidth = 1523947415 * width;
            this.reflowRange(0, this.nodes.size(), false, 177216138);
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.b(" + ')');
      }
   }

   /**
    * Width of the last node, or 0 when empty.
    */
   int getLastCharWidth() {
      return this.isEmptyChecked(2119772297)?0:this.measureNode((TextNode)this.nodes.get(this.nodes.size() - 1), false, (byte)-7);
   }

   int measureLastChar() {
      return this.isEmptyChecked(2117433875)?0:this.measureNode((TextNode)this.nodes.get(this.nodes.size() - 1), false, (byte)-25);
   }

   int lastCharAdvance() {
      return this.isEmptyChecked(2120333774)?0:this.measureNode((TextNode)this.nodes.get(this.nodes.size() - 1), false, (byte)-10);
   }

    public int getMaxWidth() {
      return this.width * 1517241847;
   }

    public int getLimitWidth() {
      return this.width * 1517241847;
   }

   /**
    * Sets the wrap mode and re-lays out when code is below 334; a larger code leaves the mode
    * unchanged.
    */
   public void setColumnCount(int level, short code) {
      try {
         if(this.indent * 2048111853 != level) {
            if(code >= 334) {
               return;
            }

            this.indent = level * -664876827;
            this.reflowRange(0, this.nodes.size(), false, 177216138);
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.u(" + ')');
      }
   }

    public int getIndentMode() {
      return this.indent * 2048111853;
   }

    public int countNodes() {
      return this.nodes.size();
   }

    public int getMaskAlt() {
      return 1220601694 * this.mask;
   }

    /**
     * Same steps as deleteRangeWrap.
     */
    public int deleteRangeAlt(int startX, int endX) {
      if(endX < startX) {
         int idx = endX;
         endX = startX;
         startX = idx;
      }

      this.nodes.subList(startX, endX).clear();
      int reflowStart = startX;
      if(this.wrap && 1 == 2048111853 * this.indent) {
         int idx = startX;

         while(idx > 0) {
            --idx;
            char ch = ((TextNode)this.nodes.get(idx)).ch;
            if(' ' == ch || 9 == ch) {
               reflowStart = idx;
               break;
            }
         }
      }

      this.reflowRange(reflowStart, this.nodes.size(), true, 177216138);
      return startX;
   }

   /**
    * Empties the list; with no nodes left there is nothing to re-lay out.
    */
   void clearAll() {
      this.nodes.clear();
   }

    public int getMaskLevel() {
      return 1741771127 * this.mask;
   }

    /**
     * Sets the mask and re-lays out all nodes on a change.
     */
    public void setMaskAlt(int code) {
      if(this.mask * 1741771127 != code) {
         this.mask = -956639161 * code;
         this.reflowRange(0, this.nodes.size(), false, 177216138);
      }
   }

    /**
     * Vertical step used for every newline and wrap. The code argument is not read.
     */
    public int getLineHeight(int code) {
      try {
         return -927573977 * this.wrapWidth;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.d(" + ')');
      }
   }

    /**
     * getPreviousNode's clamping, without a guard.
     */
    TextNode peekNodeAt(int pos) {
        return pos > 0 && !this.nodes.isEmpty() ? (pos >= this.nodes.size() ? (TextNode)this.nodes.get(this.nodes.size() - 1) : (TextNode)this.nodes.get(pos - 1)) : new TextNode();
    }

    /**
     * Rows in use: content height divided by edit.height. With edit.height 12, a line height of 12
     * and the last node on row 24, this gives (24 + 12) / 12 = 3; an empty buffer gives 0. A null
     * edit throws, and the exception is rethrown wrapped.
     */
    public int getLineCount(int guard) {
      try {
         return this.getContentHeight((short)-26492) / this.edit.height;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.y(" + ')');
      }
   }

    /**
     * Same result as getPreviousWidth.
     */
    int measureBefore(int idx) {
        return idx > 0 && !this.nodes.isEmpty() ? (idx >= this.nodes.size() ? this.getCharWidth(this.nodes.size() - 1, -18349977) : this.getCharWidth(idx - 1, -18349977)) : 0;
    }

   int measureAtPrev(int idx) {
        return idx > 0 && !this.nodes.isEmpty() ? (idx >= this.nodes.size() ? this.getCharWidth(this.nodes.size() - 1, -18349977) : this.getCharWidth(idx - 1, -18349977)) : 0;
    }

   int measurePreceding(int pos) {
        return pos > 0 && !this.nodes.isEmpty() ? (pos >= this.nodes.size() ? this.getCharWidth(this.nodes.size() - 1, -18349977) : this.getCharWidth(pos - 1, -18349977)) : 0;
    }

    /**
     * Width of node pos, or 0 at or past the end.
     */
    int measureAt(int pos) {
        return pos < this.nodes.size()?this.measureNode((TextNode)this.nodes.get(pos), false, (byte)75):0;
    }

    int measureAtAlt(int pos) {
        return pos < this.nodes.size()?this.measureNode((TextNode)this.nodes.get(pos), false, (byte)-1):0;
    }

   /**
    * measureNode's rules, without a guard.
    */
   int measureCharWidthB(TextNode node, boolean skipMask) {
      if(node.ch == 10) {
         return 0;
      } else if(!skipMask && 0 != 1741771127 * this.mask) {
         return this.edit.charWidths[42];
      } else {
         int width = this.edit.charWidths[node.ch];
         return width == 0?('\t' == node.ch?this.edit.charWidths[32] * 3:this.edit.charWidths[32]):width;
      }
   }

   /**
    * Bottom of the last row (last row plus edit.height), or 0 when empty. A guard of 4100 or more
    * throws, but only on an empty buffer; every call in this class passes a negative value.
    */
   public int getContentHeight(short guard) {
      try {
         int lastX;
         if(this.isEmptyChecked(2110735930)) {
            if(guard >= 4100) {
               throw new IllegalStateException();
            }

            lastX = 0;
         } else {
            lastX = this.edit.height + ((TextNode)this.nodes.get(this.nodes.size() - 1)).row * -542980643;
         }

         return lastX;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "nu.p(" + ')');
      }
   }

   int measureCharWidthC(TextNode node, boolean skipMask) {
      if(node.ch == 10) {
         return 0;
      } else if(!skipMask && 0 != 1741771127 * this.mask) {
         return this.edit.charWidths[42];
      } else {
         int width = this.edit.charWidths[node.ch];
         return width == 0?('\t' == node.ch?this.edit.charWidths[32] * 3:this.edit.charWidths[32]):width;
      }
   }

    /**
     * getPreviousNode's clamping, without a guard.
     */
    TextNode peekNodeBefore(int idx) {
        return idx > 0 && !this.nodes.isEmpty() ? (idx >= this.nodes.size() ? (TextNode)this.nodes.get(this.nodes.size() - 1) : (TextNode)this.nodes.get(idx - 1)) : new TextNode();
    }

    /**
     * measureNode's rules, without a guard.
     */
    int measureCharWidthD(TextNode node, boolean skipMask) {
        if(node.ch == 10) {
            return 0;
        } else if(!skipMask && 0 != 1741771127 * this.mask) {
            return this.edit.charWidths[42];
        } else {
            int width = this.edit.charWidths[node.ch];
            return width == 0?('\t' == node.ch?this.edit.charWidths[32] * 3:this.edit.charWidths[32]):width;
        }
    }
}
