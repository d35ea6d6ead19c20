/*
 * Plain data holder with byte buffers, position, length, offset and loop fields, plus volume,
 * pitch and flags; it defines no behavior of its own.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchNode2;

public class MusicPatchNode implements RSMusicPatchNode2 {
    int position;
    byte[] data;
    int length;
    int offset;
    int loopStart;
    byte[] patchBytes;
    int volume;
    int pitch;
    int flags;

    static int instanceCount;

    static int totalCount;
    static final float VOLUME_SCALE = 0.5F;
    static final int DEFAULT_ID = 19136911;

    MusicPatchNode() {
    }
}
