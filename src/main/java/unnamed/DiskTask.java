/*
 * Decodes one player's entry in a bit-packed update stream and keeps PlayerSync's packed position
 * table current. decodePlayerUpdate reads a 2-bit kind from the PacketBuffer. Kind 0 creates the
 * PlayerEntity for the given slot in client.players and places it in the world, using PlayerSync's
 * cached appearance, position and movement data. Kinds 1 to 3 only adjust
 * PlayerSync.packedPositions for that slot. The class also declares fields for an archive, a byte
 * array and a store.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveDiskAction;

public class DiskTask extends BaseNode implements RSArchiveDiskAction {
    public DiskArchive archive;
    public byte[] data;
    public ArchiveStore store;
    int type;
    static final int FLAG_COUNT = 4;

    DiskTask() {
    }

    /**
     * Returns true only for kind 0, after the player is created; kinds 1, 2 and 3 return false.
     * Any RuntimeException is rethrown through ExceptionWrapper.wrap, including the one raised
     * when the slot is already occupied.
     */
    static boolean decodePlayerUpdate(PacketBuffer buffer, int index, int check) {
        try {
            int updateType = buffer.readBits(2, -1119572030);
            if (updateType == 0) {
                if (check == 1291525931) {
                    throw new IllegalStateException();
                }

                // A set bit makes the method recurse on the same buffer and slot before the
                // coordinates are read, so a further update for this slot is decoded from the
                // following bits first.
                if (buffer.readBits(1, -1119572030) != 0) {
                    if (check == 1291525931) {
                        throw new IllegalStateException();
                    }

                    decodePlayerUpdate(buffer, index, 1693424102);
                }

                // Each 13-bit field is an offset from 0 to 8191 within the region and is added to
                // the region base below.
                int offsetX = buffer.readBits(13, -1119572030);
                int offsetY = buffer.readBits(13, -1119572030);
                boolean updateRequired = buffer.readBits(1, -1119572030) == 1;
                // When more update data follows, the slot is queued in PlayerSync.pendingIndices
                // after PlayerSync.updateCount is advanced.
                if (updateRequired) {
                    if (check == 1291525931) {
                        throw new IllegalStateException();
                    }

                    PlayerSync.pendingIndices[(PlayerSync.updateCount += 2067921719) * 279882375 - 1] = index;
                }

                // Kind 0 needs an empty slot; an existing player raises a RuntimeException, which
                // the catch wraps.
                if (null != client.players[index]) {
                    if (check == 1291525931) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException();
                }

                PlayerEntity player = client.players[index] = new PlayerEntity();
                client.cachedPlayersChanged(index);
                player.index = index * -1304190013;
                if (null != PlayerSync.appearanceBuffers[index]) {
                    if (check == 1291525931) {
                        throw new IllegalStateException();
                    }

                    player.readAppearance(PlayerSync.appearanceBuffers[index], (byte) -126);
                }

                player.currentOrientation = -1680747113 * PlayerSync.animationIds[index];
                player.interactingIndex = PlayerSync.colors[index] * -1668300267;
                ((AnimatedActor) player).interactingChanged(-1);
                // packed as plane << 28 | regionX << 14 | regionY
                int packed = PlayerSync.packedPositions[index];
                // Example: plane 1, regionX 50 and regionY 60 pack to (1 << 28) + (50 << 14) + 60,
                // and these shifts and masks recover 1, 50 and 60.
                int plane = packed >> 28;
                int regionX = packed >> 14 & 255;
                int regionY = packed & 255;
                player.movementTypes[0] = PlayerSync.movementTypes[index];
                player.plane = (byte) plane * 1544328047;
                // The world coordinate is the 13-bit offset plus the region index shifted left by
                // 13, less a base taken from CameraState and NodeListIterator; regionX 50 and
                // offsetX 100 give 100 + 409600 = 409700 before the base is subtracted.
                player.teleport(offsetX + (regionX << 13) - CameraState.lastKey * -854586489, offsetY + (regionY << 13) - -1083525607 * NodeListIterator.instanceCount, (byte) 1);
                player.hasPendingMove = false;
                return true;
            } else if (1 == updateType) {
                if (check == 1291525931) {
                    throw new IllegalStateException();
                }

                // Kind 1 changes only the plane: the low 28 bits are kept and the 2-bit delta is
                // added modulo 4, so plane 3 with delta 2 becomes 1.
                int planeDelta = buffer.readBits(2, -1119572030);
                int packed = PlayerSync.packedPositions[index];
                PlayerSync.packedPositions[index] = (packed & 268435455) + ((planeDelta + (packed >> 28) & 3) << 28);
                return false;
            } else if (updateType == 2) {
                if (check == 1291525931) {
                    throw new IllegalStateException();
                }

                // Kind 2 is a one-tile step: the top two of the five bits are a plane delta and
                // the low three a direction; bits 10 (binary 01010) give delta 1 and direction 2,
                // which raises regionX by one and lowers regionY by one.
                int bits = buffer.readBits(5, -1119572030);
                int planeDelta = bits >> 3;
                int direction = bits & 7;
                int packed = PlayerSync.packedPositions[index];
                int plane = (packed >> 28) + planeDelta & 3;
                int regionX = packed >> 14 & 255;
                int regionY = packed & 255;
                // Directions 0, 1 and 2 lower regionY while regionX goes down, stays or goes up; 3
                // and 4 lower and raise regionX; 5, 6 and 7 raise regionY while regionX goes down,
                // stays or goes up.
                if (0 == direction) {
                    --regionX;
                    --regionY;
                }

                if (1 == direction) {
                    if (check == 1291525931) {
                        throw new IllegalStateException();
                    }

                    --regionY;
                }

                if (2 == direction) {
                    if (check == 1291525931) {
                        throw new IllegalStateException();
                    }

                    ++regionX;
                    --regionY;
                }

                if (direction == 3) {
                    if (check == 1291525931) {
                        throw new IllegalStateException();
                    }

                    --regionX;
                }

                if (4 == direction) {
                    if (check == 1291525931) {
                        throw new IllegalStateException();
                    }

                    ++regionX;
                }

                if (direction == 5) {
                    if (check == 1291525931) {
                        throw new IllegalStateException();
                    }

                    --regionX;
                    ++regionY;
                }

                if (direction == 6) {
                    if (check == 1291525931) {
                        throw new IllegalStateException();
                    }

                    ++regionY;
                }

                if (direction == 7) {
                    ++regionX;
                    ++regionY;
                }

                PlayerSync.packedPositions[index] = regionY + ((regionX << 14) + (plane << 28));
                return false;
            } else {
                // Kind 3 holds a plane delta in bits 16 and 17 and 8-bit X and Y deltas, each
                // added with wrap-around, so 255 acts as minus one: regionX 10 with deltaX 255
                // gives 265 & 255 = 9.
                int bits = buffer.readBits(18, -1119572030);
                int planeDelta = bits >> 16;
                int deltaX = bits >> 8 & 255;
                int deltaY = bits & 255;
                int packed = PlayerSync.packedPositions[index];
                PlayerSync.packedPositions[index] = (((packed >> 28) + planeDelta & 3) << 28) + (((packed >> 14) + deltaX & 255) << 14) + (deltaY + packed & 255);
            }

            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "lt.q(" + ')');
        }
    }
}
