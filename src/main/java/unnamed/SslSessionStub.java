/*
 * Combines an SSLSession implementation backed by a ThreadUtil owner with two static routines that
 * build and reset a list of tagged menu events. The session answers certificate queries by reading
 * owner.peerCertificates at call time and answers a few others with fixed zero or null values.
 * Most remaining calls throw UnsupportedOperationException, either directly or rewrapped through
 * ExceptionWrapper.wrap with a label naming the method. syncEntityUpdates walks
 * DigitFilter.events, decodes each tag into a tile position, a type and an entry id, and adds
 * entries through CacheNode2.addMenuEntry. clearPendingEntries zeroes DigitFilter.writeIndex, so a
 * later walk finds no events.
 */
package unnamed;

import java.security.Principal;
import java.security.cert.Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.security.cert.X509Certificate;

/**
 * Instances hold only the owner reference and cache nothing, so each certificate query reflects
 * the owner's field as it is at the moment of the call.
 */
class SslSessionStub implements SSLSession {

    /**
     * This method is not declared by SSLSession, so it has no try block. Callers get the raw
     * UnsupportedOperationException rather than the wrapped form that the overridden methods
     * produce.
     */
    public long getSessionTimeout() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the very array the owner holds, the same reference getPeerCertificates gives. If the
     * owner's field is null the result is null, and a null owner raises NullPointerException
     * unwrapped.
     */
    public Certificate[] getHolderCertificates() throws SSLPeerUnverifiedException {
        return this.owner.peerCertificates;
    }

    /**
     * UnsupportedOperationException is a RuntimeException, so the catch below always intercepts
     * it. The caller then receives whatever ExceptionWrapper.wrap returns. Every overridden method
     * here that throws follows this same pattern.
     */
    @Override
    public String getCipherSuite() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            // The label is built by concatenation: "s.getCipherSuite(" plus ')' gives
            // "s.getCipherSuite()". It carries no argument values.
            throw ExceptionWrapper.wrap(ex, "s.getCipherSuite(" + ')');
        }
    }

    public Principal getIssuerPrincipal() {
        throw new UnsupportedOperationException();
    }

    /**
     * No timestamp is ever produced, so any caller that ages or expires sessions by last access
     * fails at this call.
     */
    @Override
    public long getLastAccessedTime() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.getLastAccessedTime(" + ')');
        }
    }

    /**
     * The name argument is never consulted, so a lookup by any key, including null, ends in the
     * wrapped exception.
     */
    @Override
    public Object getValue(String name) {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            // The label leaves out the requested name, so the wrapped exception does not record
            // which key was asked for.
            throw ExceptionWrapper.wrap(ex, "s.getValue(" + ')');
        }
    }

    @Override
    public Certificate[] getLocalCertificates() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.getLocalCertificates(" + ')');
        }
    }

    /**
     * Returns 0 instead of throwing, so this can be read without guarding against an exception.
     */
    public int getCipherStrength() {
        return 0;
    }

    /**
     * This method throws, while getApplicationBufferSize returns 0. A caller that sizes buffers
     * from both methods hits this exception before it reaches the zero.
     */
    @Override
    public int getPacketBufferSize() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.getPacketBufferSize(" + ')');
        }
    }

    /**
     * Returns null with no SSLPeerUnverifiedException, so callers that test for null are the only
     * ones that notice there is no principal.
     */
    public Principal getAltPrincipal() throws SSLPeerUnverifiedException {
        return null;
    }

    @Override
    public Principal getLocalPrincipal() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.getLocalPrincipal(" + ')');
        }
    }

    @Override
    public String getPeerHost() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.getPeerHost(" + ')');
        }
    }

    /**
     * The constant return cannot throw, so the catch here is never reached and callers always see
     * port 0.
     */
    @Override
    public int getPeerPort() {
        try {
            return 0;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.getPeerPort(" + ')');
        }
    }

    /**
     * Returns null instead of raising SSLPeerUnverifiedException. A caller that relies on the
     * exception to detect an unverified peer sees a null principal instead.
     */
    @Override
    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        try {
            return null;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.getPeerPrincipal(" + ')');
        }
    }

    @Override
    public String getProtocol() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.getProtocol(" + ')');
        }
    }

    @Override
    public SSLSessionContext getSessionContext() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.getSessionContext(" + ')');
        }
    }

    /**
     * Stores the owner without a null check. A null owner only surfaces later, when a certificate
     * getter dereferences it.
     */
    SslSessionStub(ThreadUtil owner) {
        this.owner = owner;
    }

    public String getCipherName() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String[] getValueNames() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.getValueNames(" + ')');
        }
    }

    public void storeAttribute(String name, Object value) {
        throw new UnsupportedOperationException();
    }

    public X509Certificate[] getX509Chain() throws SSLPeerUnverifiedException {
        return null;
    }

    /**
     * Nothing is stored, so a value bound here can never be read back and no binding listener is
     * notified.
     */
    @Override
    public void putValue(String name, Object value) {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.putValue(" + ')');
        }
    }

    /**
     * Hands back owner.peerCertificates uncopied, so changes a caller makes to the array are seen
     * by the owner and by later callers. A null field yields null rather than
     * SSLPeerUnverifiedException.
     */
    @Override
    public Certificate[] getPeerCertificates() throws SSLPeerUnverifiedException {
        try {
            return this.owner.peerCertificates;
        } catch (RuntimeException ex) {
            // This catch only fires when the owner is null. The resulting NullPointerException is
            // then rewrapped with this method's label.
            throw ExceptionWrapper.wrap(ex, "s.getPeerCertificates(" + ')');
        }
    }

    public long getLastUsed() {
        throw new UnsupportedOperationException();
    }

    /**
     * Like getVersionCode and getMaxFragment below, this answers with a fixed 0 and never touches
     * the owner.
     */
    public int getFlags() {
        return 0;
    }

    public int getVersionCode() {
        return 0;
    }

    public int getMaxFragment() {
        return 0;
    }

    public String getHostLabel() {
        throw new UnsupportedOperationException();
    }

    public String getKeyExchange() {
        throw new UnsupportedOperationException();
    }

    public String getNegotiatedAlpn() {
        throw new UnsupportedOperationException();
    }

    public Principal getAuthPrincipal() throws SSLPeerUnverifiedException {
        return null;
    }

    public void storeProperty(String name, Object value) {
        throw new UnsupportedOperationException();
    }

    public long getAccessCount() {
        throw new UnsupportedOperationException();
    }

    public byte[] getSessionKey() {
        throw new UnsupportedOperationException();
    }

    public byte[] getSessionSecret() {
        throw new UnsupportedOperationException();
    }

    // Adds menu entries for every tagged entry; a check value at or above -561553052 aborts.
    static final void syncEntityUpdates(int x, int y, int originX, int originY, int check) {
        // One try covers the whole walk. Any RuntimeException, such as a null array slot or an
        // index outside an array, is rewrapped with the label "s.kl()".
        try {
            // When the client.selectionMode product is 0 and targeting is off, a tile action entry
            // comes first, placed at the offset from the origin. For example x=300 and originX=250
            // give 50.
            if (0 == client.selectionMode * -1639704995) {
                // Every guarded branch in this method repeats this test. With check below
                // -561553052 all the tests are false and the logic runs. At or above it, the first
                // guard reached either throws or returns, and the unconditional guard after the
                // loop throws.
                if (check >= -561553052) {
                    throw new IllegalStateException();
                }
                if (!client.isTargeting) {
                    if (check >= -561553052) {
                        throw new IllegalStateException();
                    }
                    CacheNode2.addMenuEntry(PrefixStrings.tileAction, "", 23, 0, x - originX, y - originY, (byte)11);
                }
            }

            // localTag holds the tag of the local player's own entry so that entry can be added
            // after all others, and -1 means none was seen. lastTag remembers the previous tag so
            // that consecutive duplicates are handled once.
            long localTag = -1L;
            long lastTag = -1L;

            // The bound is DigitFilter.writeIndex times a constant. After clearPendingEntries sets
            // writeIndex to 0 the product is 0, and this loop runs no iterations.
            for(int index = 0; index < -1096761705 * DigitFilter.writeIndex; ++index) {
                long tag = DigitFilter.events[index];
                // Only adjacent repeats are skipped. Tags A, A, B, A are processed as A, B, A, so
                // a tag that recurs later is handled again.
                if (lastTag != tag) {
                    lastTag = tag;
                    int tileX = DigitFilter.getEventA(index);
                    // tileY is bits 7 to 13 of the event. For an event of 6789, 6789 >>> 7 is 53,
                    // and 53 & 127 is 53. tileX comes from DigitFilter.getEventA for the same
                    // index.
                    int tileY = (int)(DigitFilter.events[index] >>> 7 & 127L);
                    // The type selects a branch. 2 reads ArchiveInfo for a scene entry, 1 reads
                    // client.npcs, 0 reads client.players and 3 reads client.groundItems. Any
                    // other value adds nothing for this tag.
                    int type = WorldMapSprite.getSpriteById(index, (byte)118);
                    // entryId is used as an array index in the NPC and player branches and as the
                    // id in the other two, so it must be in range for whichever branch the type
                    // selects.
                    int entryId = DigitFilter.getTimestamp(DigitFilter.events[index]);
                    if (type == 2) {
                        if (check >= -561553052) {
                            throw new IllegalStateException();
                        }
                        // Menu entries are only added when the scene's config lookup on the
                        // current plane (the NodeKeyComparator.lastValue product) is zero or more.
                        // A negative result skips the tag silently.
                        if (ReflectionData.scene.getObjectConfig(-457974623 * NodeKeyComparator.lastValue, tileX, tileY, tag) >= 0) {
                            if (check >= -561553052) {
                                throw new IllegalStateException();
                            }
                            // When the info has transforms it is replaced by the result of
                            // transform, which can be null. That is why the null test comes after
                            // this step rather than before it.
                            ArchiveInfo overlay = ArchiveInfo.getInfo(entryId, 834974975);
                            if (overlay.transforms != null) {
                                overlay = overlay.transform((byte)0);
                            }

                            if (null == overlay) {
                                if (check >= -561553052) {
                                    throw new IllegalStateException();
                                }
                                continue;
                            }

                            // matchingRequest stays null unless a pending request matches this
                            // plane, tile and entry id. While it is null, no action slot is
                            // filtered out below.
                            PendingRequest matchingRequest = null;

                            // The scan checks plane, then tileX, then tileY, then entryId, each
                            // against the request's stored field times its own constant. The first
                            // full match ends the scan.
                            for(PendingRequest request = (PendingRequest)client.pendingRequests.first(); request != null; request = (PendingRequest)client.pendingRequests.next()) {
                                if (-457974623 * NodeKeyComparator.lastValue == -768872951 * request.plane) {
                                    if (check >= -561553052) {
                                        throw new IllegalStateException();
                                    }
                                    if (tileX == -1941580187 * request.tileX) {
                                        if (check >= -561553052) {
                                            throw new IllegalStateException();
                                        }
                                        if (tileY == 301883379 * request.tileY) {
                                            if (check >= -561553052) {
                                                throw new IllegalStateException();
                                            }
                                            if (request.entryId * -323138543 == entryId) {
                                                if (check >= -561553052) {
                                                    return;
                                                }
                                                matchingRequest = request;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Exactly one menu form is built. Selection mode 1 gives a single
                            // use-with entry with opcode 1. Targeting gives at most one entry with
                            // opcode 2. Otherwise the object's own actions are listed, followed by
                            // examine.
                            if (1 == client.selectionMode * -1639704995) {
                                CacheNode2.addMenuEntry(PrefixStrings.useAction, client.selectedItemName + " " + Separators.joiner + " " + ColorTags.colorTag(65535, (byte)11) + overlay.name, 1, entryId, tileX, tileY, (byte)-14);
                            }
                            else if (client.isTargeting) {
                                if (check >= -561553052) {
                                    throw new IllegalStateException();
                                }
                                // The targeting entry needs bit value 4 set in the
                                // HttpResponse.instanceCount product. For example 6 (binary 110)
                                // qualifies and 3 (binary 011) does not.
                                if ((4 & HttpResponse.instanceCount * 429125907) == 4) {
                                    if (check >= -561553052) {
                                        return;
                                    }
                                    CacheNode2.addMenuEntry(client.chatTarget, client.targetTitle + " " + Separators.joiner + " " + ColorTags.colorTag(65535, (byte)5) + overlay.name, 2, entryId, tileX, tileY, (byte)37);
                                }
                            }
                            else {
                                // A null actions array skips straight to the examine entry. A
                                // non-null array must hold at least five slots, since indices 0 to
                                // 4 are read.
                                String[] actions = overlay.actions;
                                if (actions != null) {
                                    // Slots are visited from 4 down to 0, so entries are added in
                                    // reverse slot order.
                                    for(int actionIndex = 4; actionIndex >= 0; --actionIndex) {
                                        if (check >= -561553052) {
                                            throw new IllegalStateException();
                                        }
                                        if (null != matchingRequest) {
                                            if (check >= -561553052) {
                                                throw new IllegalStateException();
                                            }
                                            // A matching pending request can hide single slots
                                            // through isActionEnabled. A hidden slot adds nothing,
                                            // even if it has text.
                                            if (!matchingRequest.isActionEnabled(actionIndex, -2145111937)) {
                                                if (check >= -561553052) {
                                                    throw new IllegalStateException();
                                                }
                                                continue;
                                            }
                                        }

                                        if (actions[actionIndex] != null) {
                                            if (check >= -561553052) {
                                                throw new IllegalStateException();
                                            }
                                            // Slots 0 to 3 map to opcodes 3 to 6 and slot 4 maps
                                            // to 1001, so slot 2 adds opcode 5. The loop only
                                            // produces indices 0 to 4, so every entry gets one of
                                            // these opcodes.
                                            int opcode = 0;
                                            if (0 == actionIndex) {
                                                if (check >= -561553052) {
                                                    return;
                                                }
                                                opcode = 3;
                                            }

                                            if (actionIndex == 1) {
                                                if (check >= -561553052) {
                                                    throw new IllegalStateException();
                                                }
                                                opcode = 4;
                                            }

                                            if (actionIndex == 2) {
                                                if (check >= -561553052) {
                                                    return;
                                                }
                                                opcode = 5;
                                            }

                                            if (3 == actionIndex) {
                                                if (check >= -561553052) {
                                                    throw new IllegalStateException();
                                                }
                                                opcode = 6;
                                            }

                                            if (4 == actionIndex) {
                                                if (check >= -561553052) {
                                                    throw new IllegalStateException();
                                                }
                                                opcode = 1001;
                                            }

                                            CacheNode2.addMenuEntry(actions[actionIndex], ColorTags.colorTag(65535, (byte)18) + overlay.name, opcode, entryId, tileX, tileY, (byte)-55);
                                        }
                                    }
                                }

                                // Examine is always added in this branch, even when actions is
                                // null. It uses opcode 1002 and takes overlay.id times a constant
                                // as its id, not entryId.
                                CacheNode2.addMenuEntry(PrefixStrings.examineAction, ColorTags.colorTag(65535, (byte)66) + overlay.name, 1002, overlay.id * 169329993, tileX, tileY, (byte)-97);
                            }
                        }
                    }

                    if (1 == type) {
                        if (check >= -561553052) {
                            throw new IllegalStateException();
                        }
                        // An empty NPC slot skips the whole tag through continue, so no stacked
                        // neighbours are listed for it either.
                        SpriteCache slot = client.npcs[entryId];
                        if (null == slot) {
                            if (check >= -561553052) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }

                        // The stacking pass applies only to size-1 NPCs whose localX and localY
                        // products have low seven bits equal to 64. A product of 704 gives 704 &
                        // 127 = 64 and passes, while 700 gives 60 and fails.
                        if (1 == slot.definition.size * -1021399127) {
                            if (check >= -561553052) {
                                throw new IllegalStateException();
                            }
                            if (64 == (-389894911 * slot.localX & 127)) {
                                if (check >= -561553052) {
                                    throw new IllegalStateException();
                                }
                                if (64 == (65440413 * slot.localY & 127)) {
                                    if (check >= -561553052) {
                                        return;
                                    }
                                    // This adds entries for every other size-1 NPC at exactly the
                                    // same local position, found through client.npcIndices up to
                                    // the client.npcCount product. The NPC itself is excluded by
                                    // reference.
                                    for(int slotIndex = 0; slotIndex < client.npcCount * 1742658927; ++slotIndex) {
                                        if (check >= -561553052) {
                                            throw new IllegalStateException();
                                        }
                                        SpriteCache other = client.npcs[client.npcIndices[slotIndex]];
                                        if (null != other && other != slot) {
                                            if (check >= -561553052) {
                                                throw new IllegalStateException();
                                            }
                                            if (1 == other.definition.size * -1021399127) {
                                                if (check >= -561553052) {
                                                    throw new IllegalStateException();
                                                }
                                                if (other.localX * -389894911 == slot.localX * -389894911) {
                                                    if (check >= -561553052) {
                                                        throw new IllegalStateException();
                                                    }
                                                    if (65440413 * slot.localY == 65440413 * other.localY) {
                                                        if (check >= -561553052) {
                                                            return;
                                                        }
                                                        ReflectionData.addNpcMenuIfDrawn(other, client.npcIndices[slotIndex], tileX, tileY, (byte)-3);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // The active player count and index array are read once,
                                    // before the loop. Every player standing at the NPC's exact
                                    // position then gets an entry ahead of the NPC's own.
                                    int actorCount = -316088161 * PlayerSync.activeCount;
                                    int[] actorIndices = PlayerSync.activeIndices;

                                    for(int actorIndex = 0; actorIndex < actorCount; ++actorIndex) {
                                        if (check >= -561553052) {
                                            throw new IllegalStateException();
                                        }
                                        Actor actor = client.players[actorIndices[actorIndex]];
                                        if (null != actor) {
                                            if (check >= -561553052) {
                                                throw new IllegalStateException();
                                            }
                                            if (-389894911 * actor.localX == slot.localX * -389894911) {
                                                if (check >= -561553052) {
                                                    throw new IllegalStateException();
                                                }
                                                if (slot.localY * 65440413 == 65440413 * actor.localY) {
                                                    ServerPacket.drawPlayerMenu(actor, actorIndices[actorIndex], tileX, tileY, 1913328842);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The NPC's own entry comes after any stacked neighbours and is added
                        // whether or not the stacking pass ran.
                        ReflectionData.addNpcMenuIfDrawn(slot, entryId, tileX, tileY, (byte)-113);
                    }

                    if (0 == type) {
                        if (check >= -561553052) {
                            throw new IllegalStateException();
                        }
                        // An empty player slot skips the whole tag, including the stacking pass.
                        Actor actor = client.players[entryId];
                        if (null == actor) {
                            if (check >= -561553052) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }

                        // The same low-bits test as for NPCs, but with no size condition, since
                        // players are not checked for size.
                        if (64 == (-389894911 * actor.localX & 127)) {
                            if (check >= -561553052) {
                                throw new IllegalStateException();
                            }
                            if ((65440413 * actor.localY & 127) == 64) {
                                // NPCs of size 1 standing at this player's exact position are
                                // listed before the player.
                                for(int slotIndex = 0; slotIndex < client.npcCount * 1742658927; ++slotIndex) {
                                    if (check >= -561553052) {
                                        throw new IllegalStateException();
                                    }
                                    SpriteCache slot = client.npcs[client.npcIndices[slotIndex]];
                                    if (null != slot) {
                                        if (check >= -561553052) {
                                            throw new IllegalStateException();
                                        }
                                        if (slot.definition.size * -1021399127 == 1) {
                                            if (check >= -561553052) {
                                                return;
                                            }
                                            if (actor.localX * -389894911 == slot.localX * -389894911) {
                                                if (check >= -561553052) {
                                                    throw new IllegalStateException();
                                                }
                                                if (actor.localY * 65440413 == 65440413 * slot.localY) {
                                                    if (check >= -561553052) {
                                                        return;
                                                    }
                                                    ReflectionData.addNpcMenuIfDrawn(slot, client.npcIndices[slotIndex], tileX, tileY, (byte)-10);
                                                }
                                            }
                                        }
                                    }
                                }

                                int actorCount = -316088161 * PlayerSync.activeCount;
                                int[] actorIndices = PlayerSync.activeIndices;

                                for(int actorIndex = 0; actorIndex < actorCount; ++actorIndex) {
                                    if (check >= -561553052) {
                                        throw new IllegalStateException();
                                    }
                                    Actor other = client.players[actorIndices[actorIndex]];
                                    if (other != null) {
                                        if (check >= -561553052) {
                                            throw new IllegalStateException();
                                        }
                                        // The player itself is excluded by reference, so it is not
                                        // listed twice.
                                        if (other != actor) {
                                            if (check >= -561553052) {
                                                throw new IllegalStateException();
                                            }
                                            if (actor.localX * -389894911 == other.localX * -389894911) {
                                                if (check >= -561553052) {
                                                    throw new IllegalStateException();
                                                }
                                                if (65440413 * other.localY == 65440413 * actor.localY) {
                                                    if (check >= -561553052) {
                                                        return;
                                                    }
                                                    ServerPacket.drawPlayerMenu(other, actorIndices[actorIndex], tileX, tileY, 2024611596);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Other players get their entry now. The local player's tag goes to
                        // localTag instead, and a later local tag overwrites an earlier one, so at
                        // most one deferred entry is added.
                        if (client.localPlayerIndex * -653603109 != entryId) {
                            if (check >= -561553052) {
                                throw new IllegalStateException();
                            }
                            ServerPacket.drawPlayerMenu(actor, entryId, tileX, tileY, 2044213037);
                        }
                        else {
                            localTag = tag;
                        }
                    }

                    if (type == 3) {
                        // The tile is found by indexing plane, tileX and tileY. An index out of
                        // range throws and is rewrapped, and a null deque adds nothing for the
                        // tile.
                        LinkedNodeDeque deque = client.groundItems[NodeKeyComparator.lastValue * -457974623][tileX][tileY];
                        if (null != deque) {
                            if (check >= -561553052) {
                                throw new IllegalStateException();
                            }
                            // The loop walks from the last node backward using the deque's
                            // startLast and takeCursorBack calls.
                            for(GroundItem node = (GroundItem)deque.startLast(); node != null; node = (GroundItem)deque.takeCursorBack()) {
                                if (check >= -561553052) {
                                    throw new IllegalStateException();
                                }
                                ItemDefinition item = BufferSource.getItemDefinition(-1495440553 * node.id, -664337463);
                                // The same three-way choice as for objects applies here. Selection
                                // mode 1 gives use-with with opcode 16. Targeting needs bit value
                                // 1 in the HttpResponse.instanceCount product and gives opcode 17,
                                // so a product of 5 (binary 101) qualifies.
                                if (1 == -1639704995 * client.selectionMode) {
                                    if (check >= -561553052) {
                                        throw new IllegalStateException();
                                    }
                                    CacheNode2.addMenuEntry(PrefixStrings.useAction, client.selectedItemName + " " + Separators.joiner + " " + ColorTags.colorTag(16748608, (byte)57) + item.name, 16, node.id * -1495440553, tileX, tileY, (byte)-11);
                                }
                                else if (client.isTargeting) {
                                    if (check >= -561553052) {
                                        throw new IllegalStateException();
                                    }
                                    if ((1 & HttpResponse.instanceCount * 429125907) == 1) {
                                        if (check >= -561553052) {
                                            throw new IllegalStateException();
                                        }
                                        CacheNode2.addMenuEntry(client.chatTarget, client.targetTitle + " " + Separators.joiner + " " + ColorTags.colorTag(16748608, (byte)24) + item.name, 17, node.id * -1495440553, tileX, tileY, (byte)-12);
                                    }
                                }
                                else {
                                    String[] groundActions = item.groundActions;

                                    for(int actionIndex = 4; actionIndex >= 0; --actionIndex) {
                                        if (check >= -561553052) {
                                            throw new IllegalStateException();
                                        }
                                        // The node's own isOptionEnabled filter runs before the
                                        // actions array is looked at, so a disabled slot also
                                        // suppresses the take fallback below.
                                        if (!node.isOptionEnabled(actionIndex, (byte)8)) {
                                            if (check >= -561553052) {
                                                throw new IllegalStateException();
                                            }
                                            continue;
                                        }

                                        // A slot is written from groundActions only when the array
                                        // exists and the slot is non-null. The continue afterwards
                                        // skips the fallback.
                                        if (groundActions != null) {
                                            if (check >= -561553052) {
                                                throw new IllegalStateException();
                                            }
                                            if (null != groundActions[actionIndex]) {
                                                if (check >= -561553052) {
                                                    throw new IllegalStateException();
                                                }
                                                // Slots 0 to 4 map to opcodes 18 to 22, so slot 2
                                                // gives 20.
                                                int opcode = 0;
                                                if (0 == actionIndex) {
                                                    opcode = 18;
                                                }

                                                if (1 == actionIndex) {
                                                    opcode = 19;
                                                }

                                                if (2 == actionIndex) {
                                                    if (check >= -561553052) {
                                                        throw new IllegalStateException();
                                                    }
                                                    opcode = 20;
                                                }

                                                if (actionIndex == 3) {
                                                    if (check >= -561553052) {
                                                        throw new IllegalStateException();
                                                    }
                                                    opcode = 21;
                                                }

                                                if (actionIndex == 4) {
                                                    if (check >= -561553052) {
                                                        throw new IllegalStateException();
                                                    }
                                                    opcode = 22;
                                                }

                                                CacheNode2.addMenuEntry(groundActions[actionIndex], ColorTags.colorTag(16748608, (byte)87) + item.name, opcode, node.id * -1495440553, tileX, tileY, (byte)-55);
                                                continue;
                                            }
                                        }

                                        // If slot 2 is enabled but has no text, or the array is
                                        // null, a take entry is still added with opcode 20. That
                                        // is the same opcode a filled slot 2 would give.
                                        if (actionIndex == 2) {
                                            if (check >= -561553052) {
                                                throw new IllegalStateException();
                                            }
                                            CacheNode2.addMenuEntry(PrefixStrings.takeAction, ColorTags.colorTag(16748608, (byte)125) + item.name, 20, node.id * -1495440553, tileX, tileY, (byte)-82);
                                        }
                                    }

                                    // Examine is added once per item, after its slots, with opcode
                                    // 1004 and the same id product as the other entries.
                                    CacheNode2.addMenuEntry(PrefixStrings.examineAction, ColorTags.colorTag(16748608, (byte)96) + item.name, 1004, node.id * -1495440553, tileX, tileY, (byte)0);
                                }
                            }
                        }
                    }
                }
                else if (check >= -561553052) {
                    // On a repeated tag, a check at or above the bound ends the whole method here.
                    // Otherwise the duplicate is simply passed over.
                    return;
                }
            }

            if (check >= -561553052) {
                throw new IllegalStateException();
            }
            // The deferred local player entry is added last. The player array index and the id
            // both come from client.localPlayerIndex times the constant used in the comparison
            // inside the loop.
            if (-1L != localTag) {
                if (check >= -561553052) {
                    throw new IllegalStateException();
                }
                // tileX is taken from SlotInfo.lowBits of the stored tag, while tileY uses the
                // same bits 7 to 13 extraction as inside the loop.
                int localTileX = SlotInfo.lowBits(localTag);
                ServerPacket.drawPlayerMenu(client.players[client.localPlayerIndex * -653603109], -653603109 * client.localPlayerIndex, localTileX, (int)(localTag >>> 7 & 127L), 1927055632);
            }

        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.kl(" + ')');
        }
    }

    public long getLastTouch() {
        throw new UnsupportedOperationException();
    }

    public int getBufferCount() {
        throw new UnsupportedOperationException();
    }

    public Certificate[] getLocalChain() {
        throw new UnsupportedOperationException();
    }

    public Certificate[] getPeerChain() {
        throw new UnsupportedOperationException();
    }

    /**
     * No value is removed. The call always ends in the wrapped exception, whatever name is passed,
     * null included.
     */
    @Override
    public void removeValue(String name) {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.removeValue(" + ')');
        }
    }

    public X509Certificate[] getPeerX509Chain() throws SSLPeerUnverifiedException {
        return null;
    }

    public int getProtocolVersion() {
        throw new UnsupportedOperationException();
    }

    public String getRemoteAddress() {
        throw new UnsupportedOperationException();
    }

    /**
     * With no session id available, anything that keys sessions by getId fails at this call.
     */
    @Override
    public byte[] getId() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.getId(" + ')');
        }
    }

    public X509Certificate[] getCertChain() throws SSLPeerUnverifiedException {
        return null;
    }

    public X509Certificate[] getVerifiedChain() throws SSLPeerUnverifiedException {
        return null;
    }

    public Object lookupValue(String name) {
        throw new UnsupportedOperationException();
    }

    /**
     * A final reference set once by the constructor. The certificate getters read its
     * peerCertificates field on every call rather than keeping a snapshot.
     */
    final ThreadUtil owner;

    /**
     * The session cannot be invalidated, and isValid below also throws, so callers cannot test or
     * change validity at all.
     */
    @Override
    public void invalidate() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.invalidate(" + ')');
        }
    }

    /**
     * Returns the same uncopied array as getPeerCertificates and getHolderChain.
     */
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return this.owner.peerCertificates;
    }

    public long getIdleTime() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isValid() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.isValid(" + ')');
        }
    }

    public String getCipherLabel() {
        throw new UnsupportedOperationException();
    }

    public Principal getSubjectPrincipal() throws SSLPeerUnverifiedException {
        return null;
    }

    public Principal getPeerSubject() throws SSLPeerUnverifiedException {
        return null;
    }

    public void resetSession() {
        throw new UnsupportedOperationException();
    }

    public String getSessionTag() {
        throw new UnsupportedOperationException();
    }

    public String getSessionHost() {
        throw new UnsupportedOperationException();
    }

    public String getSessionUrl() {
        throw new UnsupportedOperationException();
    }

    public SSLSessionContext getContextHolder() {
        throw new UnsupportedOperationException();
    }

    public SSLSessionContext getSessionRegistry() {
        throw new UnsupportedOperationException();
    }

    public SSLSessionContext getSessionCache() {
        throw new UnsupportedOperationException();
    }

    public Object fetchValue(String name) {
        throw new UnsupportedOperationException();
    }

    public void assignValue(String name, Object value) {
        throw new UnsupportedOperationException();
    }

    public String[] listValueKeys() {
        throw new UnsupportedOperationException();
    }

    public String[] listAttributeNames() {
        throw new UnsupportedOperationException();
    }

    /**
     * Always 0, so a buffer sized from this value, such as one from ByteBuffer.allocate, has no
     * capacity.
     */
    @Override
    public int getApplicationBufferSize() {
        try {
            return 0;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.getApplicationBufferSize(" + ')');
        }
    }

    public void invalidateQuietly() {
        throw new UnsupportedOperationException();
    }

    public boolean isFresh() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getCreationTime() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.getCreationTime(" + ')');
        }
    }

    public Certificate[] getHolderChain() throws SSLPeerUnverifiedException {
        return this.owner.peerCertificates;
    }

    public void bindValue(String name, Object value) {
        throw new UnsupportedOperationException();
    }

    public void bindProperty(String name, Object value) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns null rather than the javax.security.cert chain, without raising
     * SSLPeerUnverifiedException.
     */
    @Override
    public X509Certificate[] getPeerCertificateChain() throws SSLPeerUnverifiedException {
        try {
            return null;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.getPeerCertificateChain(" + ')');
        }
    }

    public void removeProperty(String name) {
        throw new UnsupportedOperationException();
    }

    /**
     * Resetting DigitFilter here empties the event range that syncEntityUpdates walks. It should
     * come after a walk, so the next walk starts with no events.
     */
    public static final void clearPendingEntries(short check) {
        try {
            DigitFilter.dirty = false;
            // With writeIndex at 0, the loop bound in syncEntityUpdates is 0 times its constant,
            // which is 0. The walk then adds no per-tag entries until new events are written.
            DigitFilter.writeIndex = 0;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "s.u(" + ')');
        }
    }

    public Principal getSignerPrincipal() {
        throw new UnsupportedOperationException();
    }

    static final int hashSalt = 286331153;
    static final int retryLimit = 20;
    static final int bufferSize = 128;
    public static final int STATUS_OK = 0;
    static final int INVALID_ID = -2;
    static int pendingWrites;
    static String lastHost;
    static final int HEADER_SIZE = 32;
}
