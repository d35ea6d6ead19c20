/*
 * A channel member record that MemberEntry fills directly through its public fields. The
 * RSClanChannelMember getters expose those fields, rescaling the world and mapping the rank
 * through the client.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanRank;
import net.runelite.rs.api.RSClanChannelMember;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUsername;

public class SlotInfo implements RSClanChannelMember {
    static final int SIZE_LIMIT = 1536;
    public static final int STATUS_ONE = 1;
    // RSUsername
    public PlayerName username;
    static final int LEVEL_FIVE = 5;
    public byte rank;
    public int world;
    static final int FLAG_THREE = 3;
    static DiskArchive channelCache;

    SlotInfo() {
    }

    /**
     * Keeps the low 7 bits of the value. For example, 300 gives 44, because 300 is 256 plus 44.
     */
    public static int lowBits(long value) {
        try {
            return (int) (value >>> 0 & 127L);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ee.e(" + ')');
        }
    }

    @Override
    public int compareTo(Nameable o) {
        // Orders members by name using String.compareTo, so the ordering is case-sensitive.
        return this.getName().compareTo(o.getName());
    }

    public String getPrevName() {
        // Always returns null, because this record keeps no previous name.
        return null;
    }

    public ClanRank getRank() {
        // The raw rank byte is converted to a ClanRank by the client held in AppletHolder.
        return ((RSClient) AppletHolder.client).getClanRankFromRs(this.getRSRank());
    }

    @Override
    public String getName() {
        return this.getUsername().getName();
    }

    public byte getRSRank() {
        return this.rank;
    }

    public int getWorld() {
        // The world field is stored scaled and is multiplied back here on every read.
        return this.world * -1561957153;
    }

    public RSUsername getUsername() {
        return username;
    }
}
