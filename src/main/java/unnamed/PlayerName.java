/*
 * Pairs a name as given with a canonical form that drives equality, hashing and ordering. Either
 * constructor trims leading non-breaking spaces, spaces, underscores and hyphens, and any trailing
 * characters isWordSeparator accepts. It rejects an empty or over-long result, then keeps only
 * characters that isWordChar accepts and normalizeChar maps to a non-zero char. When nothing
 * survives, canonical is null; such names all equal one another, hash to 0 and sort after named
 * ones. The many equals, compare and getter variants share these two fields and differ only in
 * guard checks and exception wrapping.
 */
package unnamed;

import net.runelite.rs.api.RSUsername;

public class PlayerName implements Comparable, RSUsername {
    /**
     * Kept exactly as passed, null included, and returned by every display getter.
     */
    String displayName;
    /**
     * Null whenever the constructor rejects the name; otherwise compared with String.equals and
     * String.compareTo.
     */
    String canonical;

    public int compareUsername(Object other) {
        return this.compareWith((PlayerName)other, (byte)115);
    }

    public PlayerName(String name, NameContext context) {
        this.displayName = name;
        String result;
        if(name != null) {
            int start = 0;
            int end = name.length();

            // skip leading spaces, underscores and hyphens
            for(; start < end; ++start) {
                char c = name.charAt(start);
                // Leading trimming uses this fixed set, while trailing trimming below defers to
                // isWordSeparator, so the two ends may strip different characters.
                boolean separator = c == '\u00a0' || ' ' == c || '_' == c || '-' == c;
                if(!separator) {
                    break;
                }
            }

            // Walks end back over separators; the end > start test stops it at the leading cut, so
            // length below is never negative.
            for(; end > start && GrandExchangeWorldComparator.isWordSeparator(name.charAt(end - 1), (byte)1); --end) {
                ;
            }

            int length = end - start;
            // Example: "__Bob" gives start 2 and end 5, so length 3.
            if(length >= 1) {
                int maxLength;
                if(context == null) {
                    maxLength = 12;
                } else {
                    // context.id is decoded by this multiplier; a decoded 1 allows 20 characters,
                    // any other value 12.
                    switch(-2052296465 * context.id) {
                        case 1:
                            maxLength = 20;
                            break;
                        default:
                            maxLength = 12;
                    }
                }

                // The limit applies to the trimmed span before characters are dropped, and an
                // over-long name yields null rather than being cut down; a 13-character span under
                // the 12 limit is rejected.
                if(length <= maxLength) {
                    StringBuilder builder = new StringBuilder(length);

                    for(int i = start; i < end; ++i) {
                        char c = name.charAt(i);
                        if(Renderer.isWordChar(c, (byte)39)) {
                            char normalized = FriendTableBase.normalizeChar(c, -852063188);
                            // A zero from normalizeChar drops the character, just like a character
                            // isWordChar refuses.
                            if(normalized != 0) {
                                builder.append(normalized);
                            }
                        }
                    }

                    // Null, not an empty string, marks a name with no usable characters.
                    if(builder.length() == 0) {
                        result = null;
                    } else {
                        result = builder.toString();
                    }
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } else {
            result = null;
        }

        this.canonical = result;
    }

    /**
     * guard is not read; the try only wraps any RuntimeException with a location tag.
     */
    public String getDisplayName(int guard) {
        try {
            return this.displayName;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "rp.h(" + ')');
        }
    }

    public String getCanonical(byte guard) {
        try {
            return this.canonical;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "rp.e(" + ')');
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            if(other instanceof PlayerName) {
                PlayerName name = (PlayerName)other;
                // Both null counts as equal and one null as unequal; the hashCode test is a cheap
                // early exit before String.equals, consistent because hashCode is the canonical
                // string's own hash.
                return null == this.canonical?null == name.canonical:(name.canonical == null?false:(this.hashCode() != name.hashCode()?false:this.canonical.equals(name.canonical)));
            } else {
                return false;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "rp.equals(" + ')');
        }
    }

    /**
     * Returns whether a canonical exists, but when one does, a guard of 3 or more throws
     * IllegalStateException, rethrown wrapped.
     */
    public boolean hasCanonical(byte guard) {
        try {
            if(this.canonical != null) {
                if(guard >= 3) {
                    throw new IllegalStateException();
                }

                return true;
            } else {
                return false;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "rp.v(" + ')');
        }
    }

    /**
     * Same test as equals, without the exception wrapping.
     */
    public boolean matchesCanonical(Object other) {
        if(other instanceof PlayerName) {
            PlayerName name = (PlayerName)other;
            return null == this.canonical?null == name.canonical:(name.canonical == null?false:(this.hashCode() != name.hashCode()?false:this.canonical.equals(name.canonical)));
        } else {
            return false;
        }
    }

    public String displayText() {
        return this.getDisplayName(-1788894577);
    }

    @Override
    public int hashCode() {
        try {
            // 0 for a null canonical agrees with equals treating all such names as equal.
            return null == this.canonical?0:this.canonical.hashCode();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "rp.hashCode(" + ')');
        }
    }

    @Override
    public int compareTo(Object other) {
        try {
            // A non-PlayerName argument fails the cast and the ClassCastException is rethrown
            // wrapped.
            return this.compareWith((PlayerName)other, (byte)115);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "rp.compareTo(" + ')');
        }
    }

    public boolean matchesName(Object other) {
        if(other instanceof PlayerName) {
            PlayerName name = (PlayerName)other;
            return null == this.canonical?null == name.canonical:(name.canonical == null?false:(this.hashCode() != name.hashCode()?false:this.canonical.equals(name.canonical)));
        } else {
            return false;
        }
    }

    public boolean matchesUser(Object other) {
        if(other instanceof PlayerName) {
            PlayerName name = (PlayerName)other;
            return null == this.canonical?null == name.canonical:(name.canonical == null?false:(this.hashCode() != name.hashCode()?false:this.canonical.equals(name.canonical)));
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        try {
            return this.getDisplayName(-1788894577);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "rp.toString(" + ')');
        }
    }

    /**
     * Same procedure as the two-argument constructor with NameContext.DEFAULT as the context, so
     * the length limit comes from that constant's id.
     */
    public PlayerName(String name) {
        this.displayName = name;
        NameContext context = NameContext.DEFAULT;
        String result;
        if(null != name) {
            int start = 0;
            int end = name.length();

            // skip leading spaces, underscores and hyphens
            for(; start < end; ++start) {
                char c = name.charAt(start);
                boolean separator = c == '\u00a0' || ' ' == c || '_' == c || '-' == c;
                if(!separator) {
                    break;
                }
            }

            for(; end > start && GrandExchangeWorldComparator.isWordSeparator(name.charAt(end - 1), (byte)1); --end) {
                ;
            }

            int length = end - start;
            if(length >= 1) {
                int maxLength;
                if(context == null) {
                    maxLength = 12;
                } else {
                    switch(-2052296465 * context.id) {
                        case 1:
                            maxLength = 20;
                            break;
                        default:
                            maxLength = 12;
                    }
                }

                if(length <= maxLength) {
                    StringBuilder builder = new StringBuilder(length);

                    for(int i = start; i < end; ++i) {
                        char c = name.charAt(i);
                        if(Renderer.isWordChar(c, (byte)107)) {
                            char normalized = FriendTableBase.normalizeChar(c, -1109680631);
                            if(normalized != 0) {
                                builder.append(normalized);
                            }
                        }
                    }

                    if(builder.length() == 0) {
                        result = null;
                    } else {
                        result = builder.toString();
                    }
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } else {
            result = null;
        }

        this.canonical = result;
    }

    public String getRawDisplay() {
        return this.displayName;
    }

    /**
     * Orders by canonical string: a null canonical sorts after any non-null one and two nulls
     * compare 0, so null against "bob" gives 1 and "bob" against null gives -1. Whenever a null is
     * involved, guard must be 115 or IllegalStateException is thrown and wrapped; compareTo and
     * the other callers in this class pass 115.
     */
    public int compareWith(PlayerName other, byte guard) {
        try {
            if(this.canonical == null) {
                if(guard != 115) {
                    throw new IllegalStateException();
                } else {
                    if(null == other.canonical) {
                        if(guard != 115) {
                            throw new IllegalStateException();
                        }

                        return 0;
                    }

                    return 1;
                }
            } else if(null == other.canonical) {
                if(guard != 115) {
                    throw new IllegalStateException();
                }

                return -1;
            } else {
                // With both non-null this is plain String.compareTo, lexicographic by UTF-16 code
                // unit.
                return this.canonical.compareTo(other.canonical);
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "rp.x(" + ')');
        }
    }

    public int hashCanonical() {
        return null == this.canonical?0:this.canonical.hashCode();
    }

    public String displayLabel() {
        return this.getDisplayName(-1788894577);
    }

    public int compareWithObject(Object other) {
        return this.compareWith((PlayerName)other, (byte)115);
    }

    public String getRawName() {
        return this.displayName;
    }

    public String getCanonicalName() {
        return this.canonical;
    }

    /**
     * True exactly when the constructor accepted the name.
     */
    public boolean hasCleanName() {
        return this.canonical != null;
    }

    public boolean isValid() {
        return this.canonical != null;
    }

    /**
     * Same ordering as compareWith, without the guard check or wrapping.
     */
    public int compareToCanonical(PlayerName other) {
        return this.canonical == null?(null == other.canonical?0:1):(null == other.canonical?-1:this.canonical.compareTo(other.canonical));
    }

    public int compareToAlt(PlayerName other) {
        return this.canonical == null?(null == other.canonical?0:1):(null == other.canonical?-1:this.canonical.compareTo(other.canonical));
    }

    public int compareToOther(PlayerName other) {
        return this.canonical == null?(null == other.canonical?0:1):(null == other.canonical?-1:this.canonical.compareTo(other.canonical));
    }

    @Override
    public String getName() {
        return this.getDisplayName(-1788894577);
    }
}
