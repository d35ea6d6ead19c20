/*
 * Static helpers for strings and ints, plus one routine that builds a sprite from shared static
 * tables. The string helpers join CharSequence arrays, unescape a small set of angle-bracket tags,
 * sentence-case text, test ASCII character classes, hash sequences and mask text. They keep no
 * state between calls. Most int parsers are thin wrappers over parseRadixIntLower, and the
 * plus-prefixed formatters go through formatIntRadixSigned. buildSpriteFromTables reads the first
 * entry of several static tables owned by other classes and then sets those tables to null, so the
 * tables must be filled again before it can run again.
 */
package unnamed;

public final class CharSequenceUtils {
    static ScriptContext2 cachedRadixFormatter;

    /**
     * Joins count elements starting at offset, writing null elements as "null". Two passes keep
     * this to a single allocation: the first sums the lengths and the second appends. Example:
     * ["ab", null, "c"] with offset 0 and count 3 gives capacity 2+4+1=7 and the result "abnullc".
     */
    public static String joinCharSequences(final CharSequence[] charSequences, final int offset, final int count) {
        // A negative count also yields "", because end falls below offset and both loops are
        // skipped.
        if (count == 0) return "";
        // A single element is returned directly through toString, with no builder.
        if (1 == count) {
            final CharSequence charSequence = charSequences[offset];
            if (charSequence == null) return "null";
            return charSequence.toString();
        }
        final int end = count + offset;
        int capacity = 0;
        for (int idx = offset; idx < end; idx++) {
            final CharSequence charSequence = charSequences[idx];
            // A null adds 4, the length of the "null" text appended for it in the second loop.
            if (null == charSequence) capacity += 4;
            else capacity += charSequence.length();
        }
        // The builder is sized from the first pass, so the appends that follow need no regrowth.
        final StringBuilder stringbuilder = new StringBuilder(capacity);
        for (int idx = offset; idx < end; idx++) {
            final CharSequence charSequence = charSequences[idx];
            if (charSequence == null) stringbuilder.append("null");
            else stringbuilder.append(charSequence);
        }
        return stringbuilder.toString();
    }

    /**
     * Applies the same rules as joinCharSequences: "" for count 0, "null" for null elements, and a
     * presized builder.
     */
    public static String concatCharSequences(final CharSequence[] charSequences, final int offset, final int count) {
        if (count == 0) return "";
        if (1 == count) {
            final CharSequence charSequence = charSequences[offset];
            if (charSequence == null) return "null";
            return charSequence.toString();
        }
        final int end = count + offset;
        int capacity = 0;
        for (int idx = offset; idx < end; idx++) {
            final CharSequence charSequence = charSequences[idx];
            if (null == charSequence) capacity += 4;
            else capacity += charSequence.length();
        }
        final StringBuilder stringbuilder = new StringBuilder(capacity);
        for (int idx = offset; idx < end; idx++) {
            final CharSequence charSequence = charSequences[idx];
            if (charSequence == null) stringbuilder.append("null");
            else stringbuilder.append(charSequence);
        }
        return stringbuilder.toString();
    }

    /**
     * Only ASCII digits and letters pass, so accented or other non-ASCII letters return false.
     */
    public static boolean isAsciiAlphanumeric(final char c) {
        return c >= '0' && c <= '9' || (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z');
    }

    /**
     * Copies s, replacing the tags <lt>, <gt> and <br> with '<', '>' and a newline. Any other tag
     * is dropped along with its brackets. Example: "x<lt>y<br>z" becomes "x<y\nz", and "a<b>c"
     * becomes "ac". A '>' with no open tag before it is kept as ordinary text.
     */
    public static String unescapeLtGtTags(final String s) {
        final StringBuilder sb = new StringBuilder(s.length());
        int start = 0;
        int tagStart = -1;
        for (int i = 0; i < s.length(); i++) {
            final char ch = s.charAt(i);
            if ('<' == ch) {
                // The text from the last consumed position up to the '<' is flushed before the tag
                // begins.
                sb.append(s.substring(start, i));
                tagStart = i;
            } else if (ch == '>' && tagStart != -1) {
                // The tag name is the text between the brackets, and resetting tagStart closes the
                // tag.
                final String tag = s.substring(tagStart + 1, i);
                tagStart = -1;
                if (tag.equals("lt")) sb.append("<");
                else if (tag.equals("gt")) sb.append(">");
                else if (tag.equals("br")) sb.append("\n");
                // Copying resumes after the '>', so the tag text never reaches the output.
                start = i + 1;
            }
        }
        // Copies any text left after the last closed tag.
        if (start < s.length()) sb.append(s.substring(start, s.length()));
        return sb.toString();
    }

    /**
     * Checks whether parseRadixIntLower would accept the input, returning false instead of
     * throwing. A radix outside 2..36 still throws IllegalArgumentException.
     */
    static boolean isParsableRadixInt(final CharSequence charsequence, final int radix, final boolean allowPlus) {
        if (radix < 2 || radix > 36) throw new IllegalArgumentException("" + radix);
        boolean negative = false;
        boolean result = false;
        int value = 0;
        final int length = charsequence.length();
        for (int idx = 0; idx < length; idx++) {
            int ch = charsequence.charAt(idx);
            if (0 == idx) {
                // A '-' is honoured only as the first character, whatever allowPlus is. A '+' is
                // skipped there only when allowPlus is set.
                if (45 == ch) {
                    negative = true;
                    continue;
                }
                if (ch == '+' && allowPlus) continue;
            }
            // Maps digits to 0-9, and letters of either case to 10-35. For example, 'A' becomes
            // 65-55=10 and 'z' becomes 122-87=35.
            if (ch >= '0' && ch <= '9') ch -= 48;
            else if (ch >= 'A' && ch <= 'Z') ch -= 55;
            else if (ch >= 'a' && ch <= 'z') ch -= 87;
            else return false;
            // A digit must be below the radix, so "8" in radix 8 returns false.
            if (ch >= radix) return false;
            // Negative numbers accumulate negated digits, so the most negative int fits even
            // though its magnitude has no positive int.
            if (negative) ch = -ch;
            final int new_value = radix * value + ch;
            // Wraparound is caught by dividing the new value back by the radix and comparing it
            // with the old value.
            if (new_value / radix != value) return false;
            result = true;
            value = new_value;
        }
        // result becomes true only once a digit is consumed, so "", "-" and a lone "+" give false.
        return result;
    }

    /**
     * Uses the same sign, digit, radix and wraparound checks as isParsableRadixInt, returning
     * false rather than throwing.
     */
    static boolean isParsableRadixIntAlt(final CharSequence charsequence, final int radix, final boolean allowPlus) {
        if (radix < 2 || radix > 36) throw new IllegalArgumentException("" + radix);
        boolean negative = false;
        boolean result = false;
        int value = 0;
        final int length = charsequence.length();
        for (int idx = 0; idx < length; idx++) {
            int ch = charsequence.charAt(idx);
            if (0 == idx) {
                if (45 == ch) {
                    negative = true;
                    continue;
                }
                if (ch == '+' && allowPlus) continue;
            }
            if (ch >= '0' && ch <= '9') ch -= 48;
            else if (ch >= 'A' && ch <= 'Z') ch -= 55;
            else if (ch >= 'a' && ch <= 'z') ch -= 87;
            else return false;
            if (ch >= radix) return false;
            if (negative) ch = -ch;
            final int new_value = radix * value + ch;
            if (new_value / radix != value) return false;
            result = true;
            value = new_value;
        }
        return result;
    }

    /**
     * Parses base 10 with '+' or '-' allowed first. "+42" gives 42, while "4 2" or "" throws
     * NumberFormatException.
     */
    public static int parseDecimal(final CharSequence sequence) {
        return parseRadixIntLower(sequence, 10, true);
    }

    /**
     * Unlike the other decimal helpers here, the answer comes from IntParser.parseRadix and not
     * from parseRadixIntLower.
     */
    public static boolean isDecimal(final CharSequence sequence) {
        return IntParser.parseRadix(sequence, 10, true, -1728953715);
    }

    /**
     * Uses the same call as parseDecimal, so bad input throws NumberFormatException.
     */
    public static int parseDecimalChecked(final CharSequence sequence) {
        return parseRadixIntLower(sequence, 10, true);
    }

    /**
     * Applies the same join rules as joinCharSequences, with nulls written as "null".
     */
    public static String joinCharSequenceRange(final CharSequence[] charSequences, final int offset, final int count) {
        if (count == 0) return "";
        if (1 == count) {
            final CharSequence c = charSequences[offset];
            if (c == null) return "null";
            return c.toString();
        }
        final int end = count + offset;
        int capacity = 0;
        for (int idx = offset; idx < end; idx++) {
            final CharSequence c = charSequences[idx];
            if (null == c) capacity += 4;
            else capacity += c.length();
        }
        final StringBuilder sb = new StringBuilder(capacity);
        for (int idx = offset; idx < end; idx++) {
            final CharSequence c = charSequences[idx];
            if (c == null) sb.append("null");
            else sb.append(c);
        }
        return sb.toString();
    }

    /**
     * The throwing parser that most wrappers here use. It accepts an optional leading sign, then
     * digits in the given radix, letters being case-insensitive. Example: "+1F" in radix 16 skips
     * the '+', reads 1, then 1*16+15 gives 31.
     */
    static int parseRadixIntLower(final CharSequence charSequence, final int radix, final boolean allowPlus) {
        if (radix < 2 || radix > 36) throw new IllegalArgumentException("" + radix);
        boolean negative = false;
        boolean digitSeen = false;
        int accumulator = 0;
        final int length = charSequence.length();
        for (int i = 0; i < length; i++) {
            int digit = charSequence.charAt(i);
            if (i == 0) {
                // The sign is recognised only at index 0. A later '-', as in "1-2", falls to the
                // digit mapping and throws.
                if (digit == 45) {
                    negative = true;
                    continue;
                }
                if (digit == 43 && allowPlus) continue;
            }
            // Maps ASCII codes: 48-57 are '0'-'9', 65-90 are 'A'-'Z' and 97-122 are 'a'-'z'. Any
            // other character throws.
            if (digit >= 48 && digit <= 57) digit -= 48;
            else if (digit >= 65 && digit <= 90) digit -= 55;
            else if (digit >= 97 && digit <= 122) digit -= 87;
            else throw new NumberFormatException();
            // Rejects a digit at or above the radix, such as 'G' in radix 16.
            if (digit >= radix) throw new NumberFormatException();
            // Accumulating negated digits lets "-2147483648" parse without passing through an
            // out-of-range positive value.
            if (negative) digit = -digit;
            final int updated = accumulator * radix + digit;
            // If dividing by the radix does not give back the previous accumulator, the
            // multiply-add has wrapped, and the method throws.
            if (updated / radix != accumulator) throw new NumberFormatException();
            accumulator = updated;
            digitSeen = true;
        }
        // Input with no digit at all, such as "" or "-", throws rather than returning 0.
        if (!digitSeen) throw new NumberFormatException();
        return accumulator;
    }

    /**
     * Throws NumberFormatException where the isParsable methods return false, and
     * IllegalArgumentException for a radix outside 2..36.
     */
    static int parseRadixIntSigned(final CharSequence charsequence, final int radix, final boolean allowPlus) {
        if (radix < 2 || radix > 36) throw new IllegalArgumentException("" + radix);
        boolean negative = false;
        boolean result = false;
        int value = 0;
        final int length = charsequence.length();
        for (int idx = 0; idx < length; idx++) {
            int ch = charsequence.charAt(idx);
            if (0 == idx) {
                if (45 == ch) {
                    negative = true;
                    continue;
                }
                if (ch == '+' && allowPlus) continue;
            }
            // Decimal digits map to 0-9 by subtracting 48, as in parseRadixIntLower.
            if (ch >= '0' && ch <= '9') ch -= 48;
            else if (ch >= -1645370339 && ch <= 1554819881) ch -= 55;
            else if (ch >= 769695061 && ch <= 1688424610) ch -= 87;
            else throw new NumberFormatException();
            if (ch >= radix) throw new NumberFormatException();
            if (negative) ch = -ch;
            final int new_value = radix * value + ch;
            if (new_value / radix != value) throw new NumberFormatException();
            result = true;
            value = new_value;
        }
        // Input with no digit, such as "+", throws.
        if (!result) throw new NumberFormatException();
        return value;
    }

    /**
     * Builds a string holding count copies of c. A count of 0 gives "", and a negative count
     * throws NegativeArraySizeException from the array allocation.
     */
    static String repeatChar(final char c, final int count) {
        final char[] cs = new char[count];
        for (int idx = 0; idx < count; idx++)
            cs[idx] = c;
        return new String(cs);
    }

    /**
     * Applies the same tag rules as unescapeLtGtTags: <lt>, <gt> and <br> are replaced, and other
     * tags are removed.
     */
    public static String unescapeBrTagsB(final String s) {
        final StringBuilder sb = new StringBuilder(s.length());
        int start = 0;
        int tagStart = -1;
        for (int i = 0; i < s.length(); i++) {
            final char ch = s.charAt(i);
            if ('<' == ch) {
                sb.append(s.substring(start, i));
                tagStart = i;
            } else if (ch == '>' && tagStart != -1) {
                final String tag = s.substring(tagStart + 1, i);
                tagStart = -1;
                if (tag.equals("lt")) sb.append("<");
                else if (tag.equals("gt")) sb.append(">");
                else if (tag.equals("br")) sb.append("\n");
                start = i + 1;
            }
        }
        if (start < s.length()) sb.append(s.substring(start, s.length()));
        return sb.toString();
    }

    /**
     * Allows a leading '+' and throws NumberFormatException on bad input. A radix outside 2..36
     * throws IllegalArgumentException.
     */
    public static int parseRadixInt(final CharSequence charsequence, final int radix) {
        return parseRadixIntLower(charsequence, radix, true);
    }

    /**
     * Uses the same sign handling, wraparound check and empty-input rule as parseRadixIntLower.
     */
    static int parseRadixIntWide(final CharSequence charSequence, final int radix, final boolean allowPlus) {
        if (radix < 2 || radix > 36) throw new IllegalArgumentException("" + radix);
        boolean negative = false;
        boolean digitSeen = false;
        int accumulator = 0;
        final int length = charSequence.length();
        for (int i = 0; i < length; i++) {
            int digit = charSequence.charAt(i);
            if (i == 0) {
                if (digit == 45) {
                    negative = true;
                    continue;
                }
                if (digit == 43 && allowPlus) continue;
            }
            // Decimal digits map to 0-9 by subtracting 48.
            if (digit >= 48 && digit <= 57) digit -= 48;
            else if (digit >= 273414030 && digit <= 90) digit -= 55;
            else if (digit >= 97 && digit <= 122) digit -= 87;
            else throw new NumberFormatException();
            if (digit >= radix) throw new NumberFormatException();
            if (negative) digit = -digit;
            final int updated = accumulator * radix + digit;
            if (updated / radix != accumulator) throw new NumberFormatException();
            accumulator = updated;
            digitSeen = true;
        }
        if (!digitSeen) throw new NumberFormatException();
        return accumulator;
    }

    /**
     * Parses base 10 through parseRadixIntLower with '+' allowed.
     */
    public static int parseDecimalStrict(final CharSequence sequence) {
        return parseRadixIntLower(sequence, 10, true);
    }

    // Non-negative values get a leading '+' when prefixPlus is set.
    static String formatIntRadixSigned(int n, final int radix, final boolean prefixPlus) {
        // The radix must lie in 2..36, since digits above 9 map to 'a' through 'z'.
        if (radix < 2 || radix > 36) throw new IllegalArgumentException("" + radix);
        if (prefixPlus && n >= 0) {
            // Two slots hold the '+' and the lowest digit, and each further division that leaves a
            // non-zero quotient adds one slot. For n=255 in radix 16, t=15 adds one slot, for 3 in
            // total.
            int digits = 2;
            for (int t = n / radix; t != 0; t /= radix)
                digits++;
            final char[] out = new char[digits];
            out[0] = '+';
            // Fills the array from the right, taking one remainder per step. For 255 in radix 16,
            // both steps give a remainder of 15, producing "+ff".
            for (int idx = digits - 1; idx > 0; idx--) {
                final int prev = n;
                n /= radix;
                final int digit = prev - n * radix;
                // Remainders from 10 up become lowercase letters, since 87+10 is 97, the code of
                // 'a'. This matches the lowercase letters of Integer.toString.
                if (digit >= 10) out[idx] = (char) (87 + digit);
                else out[idx] = (char) (digit + 48);
            }
            return new String(out);
        }
        // Negative values, or calls without prefixPlus, fall to Integer.toString, which adds '-'
        // only for negatives.
        return Integer.toString(n, radix);
    }

    /**
     * Despite the name, bad input throws NumberFormatException from parseRadixIntLower rather than
     * producing 0.
     */
    public static int parseRadixIntOrZero(final CharSequence charsequence, final int radix) {
        return parseRadixIntLower(charsequence, radix, true);
    }

    /**
     * Allows a leading '+'. The radix is checked inside parseRadixIntLower.
     */
    public static int parseRadixIntChecked(final CharSequence charsequence, final int radix) {
        return parseRadixIntLower(charsequence, radix, true);
    }

    /**
     * Sentence-cases s character by character, keeping the length unchanged. Example: "hello.
     * WORLD" becomes "Hello. World".
     */
    public static String toSentenceCase(final String s) {
        final int length = s.length();
        final char[] out = new char[length];
        // State 2 means a sentence start, 0 means just after a letter, and 1 means after other
        // characters.
        int state = 2;
        for (int idx = 0; idx < length; idx++) {
            char c = s.charAt(idx);
            if (state == 0) c = Character.toLowerCase(c);
            else if (state == 2 || Character.isUpperCase(c))
                c = (c == '\u00b5' || '\u0192' == c) ? c : Character.toTitleCase(c);
            // The next state is chosen from the character as converted: letters give 0, and '.',
            // '?' or '!' start a new sentence.
            if (Character.isLetter(c)) state = 0;
            else if (c == '.' || '?' == c || '!' == c) state = 2;
            else if (Character.isSpaceChar(c)) {
                // Space characters keep a pending sentence start, so the first letter after ". "
                // is still capitalised.
                if (state != 2) state = 1;
            } else state = 1;
            out[idx] = c;
        }
        return new String(out);
    }

    /**
     * Returns true for printable ASCII (0x20-0x7E), for 0xA0-0xFF, and for the five characters
     * listed on the third test. Everything else returns false, including the C1 range 0x80-0x9F.
     */
    public static boolean isPrintableCp1252(final char c) {
        if (c >= ' ' && c <= '~') return true;
        else if (c >= '\u00a0' && c <= '\u00ff') return true;
        else if ('\u20ac' != c && c != '\u0152' && '\u2014' != c && c != '\u0153' && c != '\u0178') return false;
        else return true;
    }

    /**
     * For example, 7 with prefixPlus gives "+7", and -7 gives "-7" either way.
     */
    public static String formatIntDecimalSafe(final int value, final boolean prefixPlus) {
        if (prefixPlus && value >= 0) return formatIntRadixSigned(value, 10, prefixPlus);
        return Integer.toString(value);
    }

    /**
     * Gives the same output as formatIntDecimalSafe: '+' is added only for non-negative values
     * when prefixPlus is set.
     */
    public static String formatIntDecimalAlt(final int value, final boolean prefixPlus) {
        if (prefixPlus && value >= 0) return formatIntRadixSigned(value, 10, prefixPlus);
        return Integer.toString(value);
    }

    /**
     * Applies the same tag replacement as unescapeLtGtTags.
     */
    public static String unescapeBrTagsD(final String s) {
        final StringBuilder sb = new StringBuilder(s.length());
        int start = 0;
        int tagStart = -1;
        for (int i = 0; i < s.length(); i++) {
            final char ch = s.charAt(i);
            if ('<' == ch) {
                sb.append(s.substring(start, i));
                tagStart = i;
            } else if (ch == '>' && tagStart != -1) {
                final String tag = s.substring(tagStart + 1, i);
                tagStart = -1;
                if (tag.equals("lt")) sb.append("<");
                else if (tag.equals("gt")) sb.append(">");
                else if (tag.equals("br")) sb.append("\n");
                start = i + 1;
            }
        }
        if (start < s.length()) sb.append(s.substring(start, s.length()));
        return sb.toString();
    }

    /**
     * Uses the same three-state sentence casing as toSentenceCase.
     */
    public static String toSentenceCaseAlt(final String s) {
        final int length = s.length();
        final char[] out = new char[length];
        int state = 2;
        for (int idx = 0; idx < length; idx++) {
            char c = s.charAt(idx);
            if (state == 0) c = Character.toLowerCase(c);
            else if (state == 2 || Character.isUpperCase(c))
                c = (c == '\u00b5' || '\u0192' == c) ? c : Character.toTitleCase(c);
            if (Character.isLetter(c)) state = 0;
            else if (c == '.' || ('?' == c || '!' == c)) state = 2;
            else if (Character.isSpaceChar(c)) {
                if (state != 2) state = 1;
            } else state = 1;
            out[idx] = c;
        }
        return new String(out);
    }

    /**
     * Applies the same tag replacement as unescapeLtGtTags.
     */
    public static String unescapeBrTagsC(final String s) {
        final StringBuilder sb = new StringBuilder(s.length());
        int start = 0;
        int tagStart = -1;
        for (int i = 0; i < s.length(); i++) {
            final char ch = s.charAt(i);
            if ('<' == ch) {
                sb.append(s.substring(start, i));
                tagStart = i;
            } else if (ch == '>' && tagStart != -1) {
                final String tag = s.substring(tagStart + 1, i);
                tagStart = -1;
                if (tag.equals("lt")) sb.append("<");
                else if (tag.equals("gt")) sb.append(">");
                else if (tag.equals("br")) sb.append("\n");
                start = i + 1;
            }
        }
        if (start < s.length()) sb.append(s.substring(start, s.length()));
        return sb.toString();
    }

    /**
     * Returns false instead of throwing, under the same digit and wraparound rules as
     * isParsableRadixInt.
     */
    static boolean isParsableRadixIntStrict(final CharSequence charsequence, final int radix, final boolean allowPlus) {
        if (radix < 2 || radix > 36) throw new IllegalArgumentException("" + radix);
        boolean negative = false;
        boolean result = false;
        int value = 0;
        final int length = charsequence.length();
        for (int idx = 0; idx < length; idx++) {
            int ch = charsequence.charAt(idx);
            if (0 == idx) {
                if (45 == ch) {
                    negative = true;
                    continue;
                }
                if (ch == '+' && allowPlus) continue;
            }
            if (ch >= '0' && ch <= '9') ch -= 48;
            else if (ch >= 'A' && ch <= 'Z') ch -= 55;
            else if (ch >= 'a' && ch <= 'z') ch -= 87;
            else return false;
            if (ch >= radix) return false;
            if (negative) ch = -ch;
            final int new_value = radix * value + ch;
            if (new_value / radix != value) return false;
            result = true;
            value = new_value;
        }
        return result;
    }

    /**
     * Only the length is used, so "abc" becomes "***" and an empty sequence gives "".
     */
    public static String maskWithAsterisks(final CharSequence charSequence) {
        return repeatChar('*', ((charSequence.length())));
    }

    /**
     * Applies the same tag replacement as unescapeLtGtTags.
     */
    public static String unescapeBrTagsA(final String s) {
        final StringBuilder sb = new StringBuilder(s.length());
        int start = 0;
        int tagStart = -1;
        for (int i = 0; i < s.length(); i++) {
            final char ch = s.charAt(i);
            if ('<' == ch) {
                sb.append(s.substring(start, i));
                tagStart = i;
            } else if (ch == '>' && tagStart != -1) {
                final String tag = s.substring(tagStart + 1, i);
                tagStart = -1;
                if (tag.equals("lt")) sb.append("<");
                else if (tag.equals("gt")) sb.append(">");
                else if (tag.equals("br")) sb.append("\n");
                start = i + 1;
            }
        }
        if (start < s.length()) sb.append(s.substring(start, s.length()));
        return sb.toString();
    }

    /**
     * Delegates to formatIntRadixSigned with radix 10 for non-negative values when prefixPlus is
     * set.
     */
    public static String formatIntDecimal(final int value, final boolean prefixPlus) {
        if (prefixPlus && value >= 0) return formatIntRadixSigned(value, 10, prefixPlus);
        return Integer.toString(value);
    }

    /**
     * Only ASCII digits and letters return true.
     */
    public static boolean isAsciiAlphanumericWide(final char c) {
        return c >= '0' && c <= '9' || (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z');
    }

    /**
     * Applies the same ASCII letter-or-digit test. Without the inner brackets, the result is
     * unchanged because && binds tighter than ||.
     */
    public static boolean isAsciiAlphanumericAlt(final char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    /**
     * Applies the multiply-by-31 recurrence used by String.hashCode, since (hash<<5)-hash equals
     * hash*31. Each step adds the value CharEncoder.encodeCp1252 returns for the character, not
     * the char itself. Overflow wraps silently, and an empty sequence hashes to 0.
     */
    public static int hashCodeSeq(final CharSequence charsequence) {
        final int length = charsequence.length();
        int hash = 0;
        for (int i = 0; i < length; i++) {
            final char c = charsequence.charAt(i);
            hash = (hash << 5) - hash + CharEncoder.encodeCp1252(c, -212419816);
        }
        return hash;
    }

    /**
     * Uses the same 31-based recurrence as hashCodeSeq over the values from
     * CharEncoder.encodeCp1252.
     */
    public static int hashCodeSeqAlt(final CharSequence charsequence) {
        final int length = charsequence.length();
        int hash = 0;
        for (int i = 0; i < length; i++) {
            final char c = charsequence.charAt(i);
            hash = (hash << 5) - hash + CharEncoder.encodeCp1252(c, -47855780);
        }
        return hash;
    }

    /**
     * Uses the same 31-based recurrence, again adding the values from CharEncoder.encodeCp1252.
     */
    public static int hashCodeSeqBasic(final CharSequence charsequence) {
        final int length = charsequence.length();
        int hash = 0;
        for (int i = 0; i < length; i++) {
            final char c = charsequence.charAt(i);
            hash = (hash << 5) - hash + CharEncoder.encodeCp1252(c, -1175735322);
        }
        return hash;
    }

    /**
     * Covers ASCII letters only, so digits and non-ASCII letters return false.
     */
    public static boolean isAsciiLetter(final char c) {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    public static boolean isAsciiLetterAlt(final char c) {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    /**
     * Only '0' through '9' return true, with no Unicode digits.
     */
    public static boolean isAsciiDigitAlt(final char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isDigitBounded(final char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isAsciiDigit(final char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isAsciiDigitB(final char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isAsciiDigitC(final char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Applies the same join rules as joinCharSequences: "" for count 0, "null" for null elements,
     * and a presized builder.
     */
    public static String joinCharSequenceSlice(final CharSequence[] charSequences, final int offset, final int count) {
        if (count == 0) return "";
        if (1 == count) {
            final CharSequence c = charSequences[offset];
            if (c == null) return "null";
            return c.toString();
        }
        final int end = count + offset;
        int capacity = 0;
        for (int idx = offset; idx < end; idx++) {
            final CharSequence c = charSequences[idx];
            if (null == c) capacity += 4;
            else capacity += c.length();
        }
        final StringBuilder sb = new StringBuilder(capacity);
        for (int idx = offset; idx < end; idx++) {
            final CharSequence c = charSequences[idx];
            if (c == null) sb.append("null");
            else sb.append(c);
        }
        return sb.toString();
    }

    CharSequenceUtils() throws Throwable {
        // Any construction attempt fails with Error, so only the static members are usable.
        throw new Error();
    }

    // Builds a sprite from the first entry of each loader table, then releases the tables.
    static Frame buildSpriteFromTables(final int i) {
        try {
            // The parameter i is not read, and all inputs come from static tables.
            final Frame sprite = new Frame();
            sprite.id = 1715620411 * Config.id;
            sprite.offset = SpriteLoader.frameOffset * 457282671;
            sprite.x = SpriteLoader.frameX[0];
            sprite.y = CursorState.ys[0];
            sprite.width = GroupState.widths[0];
            sprite.height = FileState.heights[0];
            final int total = sprite.height * sprite.width;
            // Each byte of this table indexes Palette.colors. Masking with 0xff turns a signed
            // byte into 0..255, so byte -1 selects entry 255.
            final byte[] alpha = ChecksumState.pixelData[0];
            sprite.pixels = new int[total];
            // Needs pixelData[0] to hold at least width*height entries, or the loop throws
            // ArrayIndexOutOfBoundsException.
            for (int idx = 0; idx < total; idx++)
                sprite.pixels[idx] = Palette.colors[alpha[idx] & 0xff];
            // The tables are cleared only after every read above has completed. A later call
            // before they are refilled hits a null table, and that NullPointerException goes
            // through the catch below.
            SpriteLoader.frameX = null;
            CursorState.ys = null;
            GroupState.widths = null;
            FileState.heights = null;
            Palette.colors = null;
            ChecksumState.pixelData = null;
            return sprite;
        } catch (RuntimeException e) {
            // Any RuntimeException, including those from null or short tables, is rethrown as
            // whatever ExceptionWrapper.wrap returns, tagged with the text "mc.r()".
            throw ExceptionWrapper.wrap(e, "mc.r(" + ')');
        }
    }
}
