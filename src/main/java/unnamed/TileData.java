/*
 * Converts between Java chars and single-byte Windows-1252 codes, tests whether a char can be
 * shown, rebuilds the displayed ground-item pile for one tile, and runs a range of script opcodes
 * that read grand exchange offers and event lists. The encoders walk a char range and write one
 * byte per char into a caller-supplied array, returning the count written. decodeCp1252 and the
 * printable checks both use the shared extraChars table for the 128–159 byte range.
 * placeBestLocItem reads client.groundItems and writes to ReflectionData.scene. executeClientOp
 * reads its operands from, and writes its results to, the ScriptRuntime int and string stacks.
 */
package unnamed;

public class TileData {

   static byte[][][] byteTables;
   /**
    * The same array object as CharEncoder.highChars, not a copy, so a change through either name
    * is seen by both; decodeCp1252 indexes it by byte value minus 128, and a 0 entry there means
    * the byte has no char.
    */
   public static final char[] extraChars = CharEncoder.highChars;
   static int pendingCount;
   static int mainCount;
   static Frame[] regions;
   static DiskArchive loader;

   /**
    * Encodes sequence[start, end) into out starting at offset, one byte per char, and returns end
    * - start. No bounds are checked here: out must hold offset + count bytes, and charAt throws if
    * the range runs past the sequence. If end < start the loop does not run and a negative count
    * comes back.
    */
   public static int encodeCp1252Variant(CharSequence sequence, int start, int end, byte[] out, int offset) {
      int count = end - start;

      for(int i = 0; i < count; ++i) {
         char ch = sequence.charAt(i + start);
         // Chars that fail this test are written as their low byte by the else branch; all others
         // go through the chain of equality tests below, where each match writes a fixed byte and
         // the last else supplies a default.
         if((ch <= 0 || ch >= 357503998) && (ch < -115387016 || ch > 255)) {
            if(ch == 1916688414) {
               out[i + offset] = -128;
            } else if(-104915588 == ch) {
               out[i + offset] = (byte)909727890;
            } else if(402 == ch) {
               out[i + offset] = -125;
            } else if(-32245471 == ch) {
               out[i + offset] = -124;
            } else if(ch == 109805182) {
               out[i + offset] = (byte)-1089300387;
            } else if(ch == 8224) {
               out[i + offset] = -122;
            } else if(442622940 == ch) {
               out[i + offset] = (byte)1856971555;
            } else if(710 == ch) {
               out[i + offset] = -120;
            } else if(ch == 827700263) {
               out[i + offset] = -119;
            } else if(352 == ch) {
               out[i + offset] = (byte)1127289947;
            } else if(ch == -1305855881) {
               out[i + offset] = (byte)1065816287;
            } else if(338 == ch) {
               out[i + offset] = -116;
            } else if(ch == 908383686) {
               out[i + offset] = -114;
            } else if(8216 == ch) {
               out[i + offset] = -111;
            } else if(2047373289 == ch) {
               out[i + offset] = (byte)-1024247255;
            } else if(1891807005 == ch) {
               out[i + offset] = -109;
            } else if(ch == 8221) {
               out[i + offset] = -108;
            } else if(8226 == ch) {
               out[i + offset] = (byte)-1710985064;
            } else if(ch == 8211) {
               out[i + offset] = (byte)-55347579;
            } else if(1806123817 == ch) {
               out[i + offset] = (byte)1552851518;
            } else if(ch == 732) {
               out[i + offset] = (byte)701943881;
            } else if(ch == -1723448750) {
               out[i + offset] = (byte)489968744;
            } else if(353 == ch) {
               out[i + offset] = -102;
            } else if(ch == -1264306946) {
               out[i + offset] = -101;
            } else if(-1172571659 == ch) {
               out[i + offset] = (byte)720813965;
            } else if(ch == 382) {
               out[i + offset] = (byte)-1199624197;
            } else if(ch == 593790410) {
               out[i + offset] = -97;
            } else {
               out[i + offset] = (byte)1555109839;
            }
         } else {
            out[i + offset] = (byte)ch;
         }
      }

      return count;
   }

   /**
    * Maps a single char to one byte by the same kind of chain the encoders use: a range test that
    * casts the char directly, then equality tests against single chars, then 63 (ASCII '?') when
    * nothing matches.
    */
   public static byte cp1252Byte(char c) {
      byte result;
      if(c > 0 && c < -1217573954 || c >= 160 && c <= 255) {
         result = (byte)c;
      } else if(1648645314 == c) {
         result = -128;
      } else if(8218 == c) {
         result = -126;
      } else if(402 == c) {
         result = (byte)-396304279;
      } else if(c == 8222) {
         result = -124;
      } else if(c == -22794452) {
         result = (byte)-1598705955;
      } else if(c == 8224) {
         result = (byte)636377403;
      } else if(8225 == c) {
         result = (byte)2140517985;
      } else if(c == -701233193) {
         result = -120;
      } else if(c == -851097276) {
         result = -119;
      } else if(c == -2002917929) {
         result = -118;
      } else if(8249 == c) {
         result = (byte)1245892797;
      } else if(c == 338) {
         result = (byte)-721325750;
      } else if(-1501092193 == c) {
         result = (byte)865590144;
      } else if(c == 8216) {
         result = -111;
      } else if(-1956137750 == c) {
         result = -110;
      } else if(8220 == c) {
         result = (byte)-1058881589;
      } else if(8221 == c) {
         result = (byte)705809596;
      } else if(c == 402584005) {
         result = (byte)2090563659;
      } else if(-1528790934 == c) {
         result = (byte)184423825;
      } else if(c == -1287321090) {
         result = -105;
      } else if(343654056 == c) {
         result = -104;
      } else if(c == 8482) {
         result = -103;
      } else if(c == 353) {
         result = -102;
      } else if(498086601 == c) {
         result = (byte)2066658126;
      } else if(c == -156120106) {
         result = (byte)-538058174;
      } else if(875559295 == c) {
         result = (byte)-1961299810;
      } else if(376 == c) {
         result = -97;
      } else {
         // Default for any char no earlier branch accepted.
         result = 63;
      }

      return result;
   }

   /**
    * Returns true at once for chars 32–126, 128–159 and 161–255. Any other char, including 0–31,
    * 127, 160 and everything above 255, is true only if it is nonzero and appears in extraChars.
    */
   public static boolean isPrintable(char c) {
      // Worked cases: c = 200 makes the third clause false, so the whole test is false and the
      // else branch returns true. c = 127 makes all three clauses true, so it falls through to the
      // extraChars scan.
      if((c < ' ' || c >= 127) && (c <= 127 || c >= 160) && (c <= 160 || c > 255)) {
         // 0 is checked first because extraChars uses 0 for "no char" entries. Without this check,
         // a NUL would match such an entry and count as printable.
         if(c != 0) {
            char[] chars = TileData.extraChars;

            for(int index = 0; index < chars.length; ++index) {
               char candidate = chars[index];
               if(c == candidate) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * Has the same shape as isPrintable: a range test whose failure returns true at once, otherwise
    * a scan of extraChars for any nonzero char. Only the range bounds differ.
    */
   public static boolean isPrintableExtended(char character) {
      if((character < ' ' || character >= 127) && (character <= -352600875 || character >= 160) && (character <= 160 || character > 167263044)) {
         if(character != 0) {
            char[] chars = TileData.extraChars;

            for(int index = 0; index < chars.length; ++index) {
               char candidate = chars[index];
               if(candidate == character) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * Follows the same pattern as isPrintable: if the three-clause range test fails, the result is
    * true; otherwise a nonzero char is true only when found in extraChars.
    */
   public static boolean isPrintableLatin(char character) {
      if((character < -702394047 || character >= 127) && (character <= 127 || character >= -1725014704) && (character <= 160 || character > 314989543)) {
         if(character != 0) {
            char[] chars = TileData.extraChars;

            for(int index = 0; index < chars.length; ++index) {
               char candidate = chars[index];
               if(character == candidate) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * Converts one char to one byte through a direct-cast range test, then a chain of single-char
    * equality tests, with 63 ('?') for anything unmatched.
    */
   public static byte toCp1252Byte(char c) {
      byte result;
      if(c > 0 && c < -798434698 || c >= -581249643 && c <= 255) {
         result = (byte)c;
      } else if(-1969570368 == c) {
         result = -128;
      } else if(-1648985926 == c) {
         result = (byte)204693706;
      } else if(c == 402) {
         result = -125;
      } else if(c == 39984056) {
         result = -124;
      } else if(c == 8230) {
         result = (byte)-106740376;
      } else if(8224 == c) {
         result = (byte)1105561589;
      } else if(8225 == c) {
         result = -121;
      } else if(710 == c) {
         result = (byte)1086208569;
      } else if(c == -1952592241) {
         result = (byte)1518607069;
      } else if(352 == c) {
         result = (byte)885270382;
      } else if(8249 == c) {
         result = (byte)-1023515790;
      } else if(c == 338) {
         result = (byte)-715943442;
      } else if(381 == c) {
         result = -114;
      } else if(c == -1366619828) {
         result = (byte)-412032495;
      } else if(1792937944 == c) {
         result = -110;
      } else if(8220 == c) {
         result = (byte)497611222;
      } else if(8221 == c) {
         result = -108;
      } else if(c == -234222547) {
         result = -107;
      } else if(c == 332041576) {
         result = -106;
      } else if(c == 8212) {
         result = (byte)2115495682;
      } else if(c == 1632005207) {
         result = (byte)1689918357;
      } else if(344104812 == c) {
         result = -103;
      } else if(c == 347583382) {
         result = (byte)581855478;
      } else if(235072382 == c) {
         result = (byte)1493665223;
      } else if(c == 339) {
         result = (byte)1556831899;
      } else if(463061509 == c) {
         result = (byte)845273444;
      } else if(1698465029 == c) {
         result = -97;
      } else {
         result = 63;
      }

      return result;
   }

   /**
    * Uses the same loop and return value as encodeCp1252: chars 1–127 and 160–255 are cast
    * straight to a byte, and the rest go through this method's own chain of equality tests and
    * default.
    */
   public static int encodeCp1252Legacy(CharSequence sequence, int start, int end, byte[] out, int offset) {
      int count = end - start;

      for(int i = 0; i < count; ++i) {
         char ch = sequence.charAt(i + start);
         // The first clause keeps 0 and 128+ out of the direct cast. The second lets 160–255 back
         // in, because those codes are the same in the single-byte table.
         if((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
            if(ch == 1653044721) {
               out[i + offset] = (byte)806889246;
            } else if(-24160186 == ch) {
               out[i + offset] = -126;
            } else if(402 == ch) {
               out[i + offset] = (byte)-1033939654;
            } else if(8222 == ch) {
               out[i + offset] = -124;
            } else if(-2024491497 == ch) {
               out[i + offset] = -123;
            } else if(-89288287 == ch) {
               out[i + offset] = -122;
            } else if(8225 == ch) {
               out[i + offset] = (byte)-388811002;
            } else if(710 == ch) {
               out[i + offset] = -120;
            } else if(8240 == ch) {
               out[i + offset] = (byte)-1743862628;
            } else if(352 == ch) {
               out[i + offset] = -118;
            } else if(ch == 277524119) {
               out[i + offset] = (byte)1754621163;
            } else if(ch == -1217765968) {
               out[i + offset] = (byte)-636170115;
            } else if(-871853913 == ch) {
               out[i + offset] = -114;
            } else if(ch == 8216) {
               out[i + offset] = -111;
            } else if(165517635 == ch) {
               out[i + offset] = (byte)110958089;
            } else if(8220 == ch) {
               out[i + offset] = -109;
            } else if(ch == 8221) {
               out[i + offset] = (byte)-422482432;
            } else if(ch == 8226) {
               out[i + offset] = -107;
            } else if(-812916855 == ch) {
               out[i + offset] = -106;
            } else if(8212 == ch) {
               out[i + offset] = (byte)468156287;
            } else if(-345500808 == ch) {
               out[i + offset] = -104;
            } else if(ch == -1061537783) {
               out[i + offset] = (byte)1043006725;
            } else if(353 == ch) {
               out[i + offset] = (byte)607453201;
            } else if(ch == 8250) {
               out[i + offset] = (byte)502650645;
            } else if(ch == 339) {
               out[i + offset] = -100;
            } else if(ch == 382) {
               out[i + offset] = -98;
            } else if(1104978510 == ch) {
               out[i + offset] = (byte)1016233059;
            } else {
               out[i + offset] = (byte)15710182;
            }
         } else {
            out[i + offset] = (byte)ch;
         }
      }

      return count;
   }

   /**
    * Encodes sequence[start, end) into out from offset using the Windows-1252 table and returns
    * end - start. Chars 1–127 and 160–255 keep their value. The 27 chars that the table places in
    * 0x80–0x9F are mapped by the chain below, and every other char becomes 63 ('?'). Callers must
    * size out for offset + count bytes, because nothing here checks it.
    */
   public static int encodeCp1252(CharSequence sequence, int start, int end, byte[] out, int offset) {
      int count = end - start;

      for(int i = 0; i < count; ++i) {
         char ch = sequence.charAt(i + start);
         // 0 takes the mapping path and, matching no branch, is written as 63. Chars 128–159 also
         // fall through, so a char of 150 becomes 63 rather than 150.
         if((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
            // Worked case: ch = 8364 is outside both direct ranges and matches here, so the byte
            // written is -128, which is 0x80 when read back unsigned.
            if(ch == 8364) {
               out[i + offset] = -128;
            } else if(8218 == ch) {
               out[i + offset] = -126;
            } else if(402 == ch) {
               out[i + offset] = -125;
            } else if(8222 == ch) {
               out[i + offset] = -124;
            } else if(ch == 8230) {
               out[i + offset] = -123;
            } else if(ch == 8224) {
               out[i + offset] = -122;
            } else if(8225 == ch) {
               out[i + offset] = -121;
            } else if(710 == ch) {
               out[i + offset] = -120;
            } else if(ch == 8240) {
               out[i + offset] = -119;
            } else if(352 == ch) {
               out[i + offset] = -118;
            } else if(ch == 8249) {
               out[i + offset] = -117;
            } else if(ch == 338) {
               out[i + offset] = -116;
            } else if(ch == 381) {
               out[i + offset] = -114;
            } else if(8216 == ch) {
               out[i + offset] = -111;
            } else if(ch == 8217) {
               out[i + offset] = -110;
            } else if(8220 == ch) {
               out[i + offset] = -109;
            } else if(ch == 8221) {
               out[i + offset] = -108;
            } else if(8226 == ch) {
               out[i + offset] = -107;
            } else if(ch == 8211) {
               out[i + offset] = -106;
            } else if(8212 == ch) {
               out[i + offset] = -105;
            } else if(ch == 732) {
               out[i + offset] = -104;
            } else if(ch == 8482) {
               out[i + offset] = -103;
            } else if(353 == ch) {
               out[i + offset] = -102;
            } else if(ch == 8250) {
               out[i + offset] = -101;
            } else if(339 == ch) {
               out[i + offset] = -100;
            } else if(ch == 382) {
               out[i + offset] = -98;
            } else if(ch == 376) {
               out[i + offset] = -97;
            } else {
               // Any char outside the direct ranges that is not in the table ends up here, for
               // example 0, 300 or 19968.
               out[i + offset] = 63;
            }
         } else {
            // A plain narrowing cast: for 160–255 the byte is negative as a Java byte but
            // unsigned-equal to the char, e.g. 233 is stored as -23.
            out[i + offset] = (byte)ch;
         }
      }

      // Always the requested length, since every position gets exactly one byte even when it is a
      // '?' substitute.
      return count;
   }

   /**
    * Gives the same bytes as encodeCp1252 for every input: the direct ranges, all 27 table
    * branches and the 63 default match branch for branch.
    */
   public static int encodeCp1252Fallback(CharSequence sequence, int start, int end, byte[] out, int offset) {
      int count = end - start;

      for(int i = 0; i < count; ++i) {
         char ch = sequence.charAt(i + start);
         if((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
            if(ch == 8364) {
               out[i + offset] = -128;
            } else if(8218 == ch) {
               out[i + offset] = -126;
            } else if(402 == ch) {
               out[i + offset] = -125;
            } else if(8222 == ch) {
               out[i + offset] = -124;
            } else if(ch == 8230) {
               out[i + offset] = -123;
            } else if(ch == 8224) {
               out[i + offset] = -122;
            } else if(8225 == ch) {
               out[i + offset] = -121;
            } else if(710 == ch) {
               out[i + offset] = -120;
            } else if(ch == 8240) {
               out[i + offset] = -119;
            } else if(352 == ch) {
               out[i + offset] = -118;
            } else if(ch == 8249) {
               out[i + offset] = -117;
            } else if(ch == 338) {
               out[i + offset] = -116;
            } else if(ch == 381) {
               out[i + offset] = -114;
            } else if(8216 == ch) {
               out[i + offset] = -111;
            } else if(ch == 8217) {
               out[i + offset] = -110;
            } else if(8220 == ch) {
               out[i + offset] = -109;
            } else if(ch == 8221) {
               out[i + offset] = -108;
            } else if(8226 == ch) {
               out[i + offset] = -107;
            } else if(ch == 8211) {
               out[i + offset] = -106;
            } else if(8212 == ch) {
               out[i + offset] = -105;
            } else if(ch == 732) {
               out[i + offset] = -104;
            } else if(ch == 8482) {
               out[i + offset] = -103;
            } else if(353 == ch) {
               out[i + offset] = -102;
            } else if(ch == 8250) {
               out[i + offset] = -101;
            } else if(339 == ch) {
               out[i + offset] = -100;
            } else if(ch == 382) {
               out[i + offset] = -98;
            } else if(ch == 376) {
               out[i + offset] = -97;
            } else {
               out[i + offset] = 63;
            }
         } else {
            out[i + offset] = (byte)ch;
         }
      }

      return count;
   }

   /**
    * Gives the same output as encodeCp1252 for every input; the range test, mapping chain and
    * default of 63 match it branch for branch.
    */
   public static int encodeCp1252Strict(CharSequence sequence, int start, int end, byte[] out, int offset) {
      int count = end - start;

      for(int i = 0; i < count; ++i) {
         char ch = sequence.charAt(i + start);
         if((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
            if(ch == 8364) {
               out[i + offset] = -128;
            } else if(8218 == ch) {
               out[i + offset] = -126;
            } else if(402 == ch) {
               out[i + offset] = -125;
            } else if(8222 == ch) {
               out[i + offset] = -124;
            } else if(ch == 8230) {
               out[i + offset] = -123;
            } else if(ch == 8224) {
               out[i + offset] = -122;
            } else if(8225 == ch) {
               out[i + offset] = -121;
            } else if(710 == ch) {
               out[i + offset] = -120;
            } else if(ch == 8240) {
               out[i + offset] = -119;
            } else if(352 == ch) {
               out[i + offset] = -118;
            } else if(ch == 8249) {
               out[i + offset] = -117;
            } else if(ch == 338) {
               out[i + offset] = -116;
            } else if(ch == 381) {
               out[i + offset] = -114;
            } else if(8216 == ch) {
               out[i + offset] = -111;
            } else if(ch == 8217) {
               out[i + offset] = -110;
            } else if(8220 == ch) {
               out[i + offset] = -109;
            } else if(ch == 8221) {
               out[i + offset] = -108;
            } else if(8226 == ch) {
               out[i + offset] = -107;
            } else if(ch == 8211) {
               out[i + offset] = -106;
            } else if(8212 == ch) {
               out[i + offset] = -105;
            } else if(ch == 732) {
               out[i + offset] = -104;
            } else if(ch == 8482) {
               out[i + offset] = -103;
            } else if(353 == ch) {
               out[i + offset] = -102;
            } else if(ch == 8250) {
               out[i + offset] = -101;
            } else if(339 == ch) {
               out[i + offset] = -100;
            } else if(ch == 382) {
               out[i + offset] = -98;
            } else if(ch == 376) {
               out[i + offset] = -97;
            } else {
               out[i + offset] = 63;
            }
         } else {
            out[i + offset] = (byte)ch;
         }
      }

      return count;
   }

   /**
    * Stores flag into client.clientFlag; check plays no part in the result.
    */
   static void setClientFlag(boolean flag, int check) {
      try {
         client.clientFlag = flag;
      } catch (RuntimeException ex) {
         // Any RuntimeException from the store is rethrown through ExceptionWrapper.wrap with ")"
         // as the context text, the same wrapping the other non-encoder methods here use.
         throw ExceptionWrapper.wrap(ex, "" + ')');
      }
   }

   /**
    * Decodes length bytes from src at offset into a String. Each byte is read unsigned, NUL bytes
    * are dropped, 128–159 go through extraChars, and every other value becomes the char with the
    * same code. Example: bytes {0x41, 0x00, 0x80} give "A" followed by extraChars[0], or "A?" if
    * that entry is 0.
    */
   public static String decodeCp1252(byte[] src, int offset, int length) {
      char[] chars = new char[length];
      int outLen = 0;

      for(int i = 0; i < length; ++i) {
         // Masking with 255 turns a negative Java byte back into 0–255, e.g. (byte)-23 becomes
         // 233, so the range tests below see the unsigned value.
         int ch = src[offset + i] & 255;
         // Skipped NULs do not advance outLen, so the result can be shorter than length.
         if(0 != ch) {
            if(ch >= 128 && ch < 160) {
               // ch - 128 lies in 0–31 here, so extraChars must have at least 32 entries for any
               // high byte in this range.
               char mapped = extraChars[ch - 128];
               if(mapped == 0) {
                  mapped = '?';
               }

               ch = mapped;
            }

            chars[outLen++] = (char)ch;
         }
      }

      // Only the first outLen chars are used, which trims the unused tail left by dropped NULs.
      return new String(chars, 0, outLen);
   }

   /**
    * Rebuilds the scene's ground-item pile at tile (lx, ly) on the current plane. An empty or
    * missing item list removes the pile. Otherwise the item with the highest score becomes the
    * main item, plus up to two further items whose ids differ from it and from each other. When
    * check differs from the value tested throughout, the method returns or throws before the scene
    * is changed.
    */
   static final void placeBestLocItem(int lx, int ly, int check) {
      try {
         // The plane index is NodeKeyComparator.lastValue times the same multiplier used in the
         // remove and add calls below, so the item list and the scene pile always refer to the
         // same plane.
         LinkedNodeDeque queue = client.groundItems[NodeKeyComparator.lastValue * -457974623][lx][ly];
         if (queue == null) {
            if (check != -1783114355) {
               return;
            }

            // No item list for the tile, so any pile the scene still shows there is removed.
            ReflectionData.scene.removeGroundItemPile(-457974623 * NodeKeyComparator.lastValue, lx, ly);
         } else {
            // Starting from this floor means only an item whose score is above it can be chosen;
            // if none is, best stays null and the pile is removed below.
            long bestScore = -99999999L;
            GroundItem best = null;
            for (GroundItem node = (GroundItem) queue.startFirst(); node != null; node = (GroundItem) queue.stepCursorForward()) {
               if (check != -1783114355) {
                  throw new IllegalStateException();
               }
               ItemDefinition def = BufferSource.getItemDefinition(
                  -1495440553 * node.id, -664337463);
               // The base score comes from the item definition's price field, looked up by the
               // node's item id.
               long score = def.price * 1868181119;
               if (1 == def.stackable * -1304719979) {
                  if (check != -1783114355) {
                     throw new IllegalStateException();
                  }

                  // For stackable items the score is multiplied by quantity + 1, so a stack of 9
                  // at price 10 scores 100 and beats a single item priced 90.
                  score *= (long)(1996619089 * node.quantity + 1);
               }

               // The comparison is strict, so among items with equal scores the first one reached
               // in list order stays chosen.
               if (score > bestScore) {
                  if (check != -1783114355) {
                     throw new IllegalStateException();
                  }

                  bestScore = score;
                  best = node;
               }
            }

            if (null == best) {
               if (check != -1783114355) {
                  return;
               }

               ReflectionData.scene.removeGroundItemPile(-457974623 * NodeKeyComparator.lastValue, lx, ly);
            } else {
               // best is re-linked through linkFirst before the second walk, which then restarts
               // from startFirst over the same list.
               queue.linkFirst(best);
               GroundItem first = null;
               GroundItem second = null;
               GroundItem nextInQueue = (GroundItem) queue.startFirst();

               // pick up to two further items with ids different from the best one
               while (nextInQueue != null) {
                  if (check != -1783114355) {
                     return;
                  }

                  // Items that share the main item's id are ignored, so a tile holding only copies
                  // of one item id gives first and second as null.
                  if (best.id * -1495440553 != nextInQueue.id * -1495440553) {
                     if (check != -1783114355) {
                        throw new IllegalStateException();
                     }

                     // first takes the earliest item with an id other than best's. In that same
                     // step the next test compares first with itself and fails, so second can only
                     // be set on a later node.
                     if (first == null) {
                        first = nextInQueue;
                     }

                     // second needs an id different from both first and best; later items are not
                     // considered once both are set.
                     if (first.id * -1495440553 != nextInQueue.id * -1495440553 && second == null) {
                        if (check != -1783114355) {
                           return;
                        }

                        second = nextInQueue;
                     }
                  }

                  nextInQueue = (GroundItem) queue.stepCursorForward();
               }

               // The tag packs the tile coordinates with the fixed arguments 3, false and 0, and
               // is passed to the scene together with the pile.
               long tags = DigitFilter.packEvent(lx, ly, 3, false, 0);
               // The height is sampled at the tile centre: 128 units per tile plus 64, so tile lx
               // = 10 is sampled at x = 1344.
               ReflectionData.scene.addGroundItemPile(
                  NodeKeyComparator.lastValue * -457974623, lx, ly,
                  MathUtil.interpolateHeight(lx * 128 + 64, 64 + 128 * ly, -457974623 * NodeKeyComparator.lastValue, -1741174250), best,
                  tags, first, second);
            }
         }
      } catch (RuntimeException ex) {
         // Runtime failures from the lookups or scene calls are rethrown wrapped, with ")" as
         // context.
         throw ExceptionWrapper.wrap(ex, "" + ')');
      }
   }

   // Returns 1 when the opcode was handled here, 2 otherwise.
   static int executeClientOp(int opCode, ScriptContext scriptContext, boolean trusted, int check) {
      // The method serves opcodes 3903–3908, 3910–3926. Offer opcodes take a slot index from the
      // int stack and push one value read from client.grandExchangeOffers[index]. Event opcodes
      // index ComponentRenderer.grandExchangeEvents.offers instead, and the sort opcodes reorder
      // that list. Most branches throw IllegalStateException when check is not the expected value,
      // while 3906, 3908 and 3920 skip that test.
      try {
         int index;
         if (opCode == 3903) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }
            // Each int-returning opcode uses this pattern: lower intStackSize and read the index
            // at the new top, then raise it again and write the result at size - 1, which is the
            // slot the index was read from.
            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.grandExchangeOffers[index].type(-1498486537);
            return 1;
         }

         if (3904 == opCode) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }
            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.grandExchangeOffers[index].itemId * -512398981;
            return 1;
         }

         if (3905 == opCode) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }
            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1186373323 * client.grandExchangeOffers[index].unitPrice;
            return 1;
         }

         if (opCode == 3906) {
            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -717642563 * client.grandExchangeOffers[index].totalQuantity;
            return 1;
         }

         if (3907 == opCode) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }
            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1074991029 * client.grandExchangeOffers[index].currentQuantity;
            return 1;
         }

         if (opCode == 3908) {
            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.grandExchangeOffers[index].currentPrice * 1552101637;
            return 1;
         }

         if (opCode == 3910) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }
            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            // Opcodes 3910–3913 share this status call and differ only in the value compared
            // against: 0, 2, 5 and 1 in that order. Each pushes 1 on a match and 0 otherwise.
            int val = client.grandExchangeOffers[index].status((byte) 1);
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0 == val ? 1 : 0;
            return 1;
         }

         int val;
         if (3911 == opCode) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }
            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            val = client.grandExchangeOffers[index].status((byte) 1);
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 2 == val ? 1 : 0;
            return 1;
         }

         if (opCode == 3912) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }
            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            val = client.grandExchangeOffers[index].status((byte) 1);
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 5 == val ? 1 : 0;
            return 1;
         }

         if (3913 == opCode) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }
            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            val = client.grandExchangeOffers[index].status((byte) 1);
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 1 == val ? 1 : 0;
            return 1;
         }

         if (opCode == 3914) {
            // The sort opcodes read one int flag, where 1 means true, and pass it to sortOffers
            // with the comparator for the field they sort by. When no event list exists, the flag
            // is still taken from the stack and nothing is sorted.
            boolean val1 = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1;
            if (val1 && check != 85706073) {
               throw new IllegalStateException();
            }
            if (null != ComponentRenderer.grandExchangeEvents) {
               if (check != 85706073) {
                  throw new IllegalStateException();
               }
               ComponentRenderer.grandExchangeEvents.sortOffers(OfferList.nameComparator, val1, 1698148596);
            }

            return 1;
         }

         if (opCode == 3915) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }

            boolean val1 = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1;
            if (null != ComponentRenderer.grandExchangeEvents) {
               ComponentRenderer.grandExchangeEvents.sortOffers(OfferList.priceComparator, val1, 1941063936);
            }

            return 1;
         }

         if (3916 == opCode) {
            // Lowered by twice the single-step amount used elsewhere, so two adjacent slots are
            // read: the first gives the sort flag and the second gives ownWorldFirst.
            ExecutionStack.intStackSize -= 704346834;
            boolean val1 = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569] == 1;
            if (val1 && check != 85706073) {
               throw new IllegalStateException();
            }
            boolean val2 = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1] == 1;
            if (val2 && check != 85706073) {
               throw new IllegalStateException();
            }
            if (ComponentRenderer.grandExchangeEvents != null) {
               if (check != 85706073) {
                  throw new IllegalStateException();
               }

               // The comparator's ownWorldFirst is set before sorting so this sort sees the new
               // value; it also stays set on client.descComparator for later sorts.
               client.descComparator.ownWorldFirst = val2;
               ComponentRenderer.grandExchangeEvents.sortOffers(client.descComparator, val1, 1906930333);
            }

            return 1;
         }

         if (opCode == 3917) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }

            boolean val1 = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1;
            if (null != ComponentRenderer.grandExchangeEvents) {
               ComponentRenderer.grandExchangeEvents.sortOffers(OfferList.ageComparator, val1, 1114998548);
            }

            return 1;
         }

         if (opCode == 3918) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }

            boolean val1 = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1;
            if (ComponentRenderer.grandExchangeEvents != null) {
               ComponentRenderer.grandExchangeEvents.sortOffers(OfferList.quantityComparator, val1, 1582275738);
            }

            return 1;
         }

         if (opCode == 3919) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }

            // Takes no operand and pushes the number of events, or 0 when no event list exists.
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = null == ComponentRenderer.grandExchangeEvents ? 0 : ComponentRenderer.grandExchangeEvents.offers.size();
            return 1;
         }

         GrandExchangeEvent event;
         if (opCode == 3920) {
            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            // From here to 3926 the event is read from the list by index without a null test on
            // ComponentRenderer.grandExchangeEvents, so these opcodes assume the list exists and
            // the index is within its size.
            event = (GrandExchangeEvent) ComponentRenderer.grandExchangeEvents.offers.get(index);
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = event.world * -1765104483;
            return 1;
         }

         if (3921 == opCode) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }
            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            event = (GrandExchangeEvent) ComponentRenderer.grandExchangeEvents.offers.get(index);
            // String results go to stringStack: the size is adjusted and the value is stored at
            // the slot below the new size.
            ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = event.getOwnerNameAlt(885775488);
            return 1;
         }

         if (opCode == 3922) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }
            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            event = (GrandExchangeEvent) ComponentRenderer.grandExchangeEvents.offers.get(index);
            ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = event.getItemName((byte) -101);
            return 1;
         }

         if (3923 == opCode) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }

            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            event = (GrandExchangeEvent) ComponentRenderer.grandExchangeEvents.offers.get(index);
            // Elapsed milliseconds are the current time minus SymbolFilter.timestamp minus the
            // event's age field, each with its stored multiplier applied.
            long ms = Timer.now((byte) -95) - -4916200356723856723L * SymbolFilter.timestamp - -4945736935337905557L * event.age;
            // Worked case: ms = 3,723,000 gives hours 1, minutes 2 and secs 3, so the text is
            // "1:02:03". Minutes and seconds are written as two digits; hours are not padded.
            int hours = (int) (ms / 3600000L);
            int minutes = (int) ((ms - 3600000 * hours) / 60000L);
            int secs = (int) ((ms - 3600000 * hours - minutes * 60000) / 1000L);
            // formatted as h:mm:ss
            String text = hours + String.valueOf(':') + minutes / 10 + minutes % 10 + String.valueOf(':') + secs / 10 + secs % 10;
            ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = text;
            return 1;
         }

         if (3924 == opCode) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }

            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            event = (GrandExchangeEvent) ComponentRenderer.grandExchangeEvents.offers.get(index);
            // Opcodes 3924–3926 read event.details and push its totalQuantity, unitPrice and
            // itemId, using the same multipliers the offer opcodes 3906, 3905 and 3904 apply to
            // those fields.
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -717642563 * event.details.totalQuantity;
            return 1;
         }

         if (opCode == 3925) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }

            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            event = (GrandExchangeEvent) ComponentRenderer.grandExchangeEvents.offers.get(index);
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = event.details.unitPrice * -1186373323;
            return 1;
         }

         if (3926 == opCode) {
            if (check != 85706073) {
               throw new IllegalStateException();
            }
            index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
            event = (GrandExchangeEvent) ComponentRenderer.grandExchangeEvents.offers.get(index);
            ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = event.details.itemId * -512398981;
            return 1;
         }

         // Reached for any opcode outside the handled set, including 3909, with the stacks
         // unchanged.
         return 2;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "" + ')');
      }
   }

   /**
    * Any attempt to build an instance throws Error, so the class is used only through its static
    * members.
    */
   TileData() throws Throwable {
      throw new Error();
   }
}
