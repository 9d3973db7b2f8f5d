/*
 * Decodes the player synchronisation packet into GameClient.players and keeps the per-slot tables
 * that survive between packets. The list methods walk the active and inactive slot lists in four
 * bit-packed passes, each pass followed by a check that its skip run has closed. Each pass reads a
 * movement or region update per slot, or a run-length skip count, and the method then rebuilds
 * both lists from which slots now hold an actor. The movement readers append slots that carry an
 * update block to newIndices. The update readers then walk that list and read each slot's
 * flag-driven byte blocks in a fixed order, applying any deferred step last. All tables hold 2048
 * entries and are shared statically across calls. listFlags carries mark bits from one packet to
 * the next, and packedPositions, packedTargets, extraFlags and cachedBuffers keep a removed
 * player's region, facing, target and appearance so that adding the player again can restore them.
 */
package unnamed;

public class PlayerSyncUpdater {
    /**
     * Movement type byte per player slot. Block 0x1000 sets it, move() receives it for ordinary
     * steps, and readNewPlayer copies it into pathTypes[0]. The reset methods set every entry back
     * to 1, and it persists until block 0x1000 changes it, not just for one packet.
     */
    static byte[] playerMasks = new byte[2048];
    static final int MASK_BITS = 2;
    /**
     * Last appearance block seen for each slot. It is kept after the player's slot is cleared so
     * readNewPlayer can decode the same bytes again when the slot is re-added. The reset methods
     * set the entries to null.
     */
    static ByteBuffer[] cachedBuffers = new ByteBuffer[2048];
    /**
     * Target index saved when movement mode 0 removes a player from a slot; readNewPlayer writes
     * it back into the new Actor2.
     */
    static int[] extraFlags;
    /**
     * The second buffer of the heat field smoothing (FriendManager), swapped with
     * Tables.heatBuffer after every pass; the same size, 128 by 256.
     */
    static int[] smoothBuffer = new int[32768];
    /**
     * Slots that held an actor at the last list rebuild, in ascending slot order because the
     * rebuild scans slots upward; only the first activeCount entries belong to the current list.
     */
    static int[] activeIndices;
    /**
     * Slots that held no actor at the last list rebuild, also in ascending order; only the first
     * inactiveCount entries belong to the current list.
     */
    static int[] inactiveIndices;
    static int activeCount = 0;
    /**
     * Scratch buffer reused by every public-chat block. The compressed bytes are copied into its
     * payload and read back from index 0. The copy length comes from an unsigned byte, so at most
     * 255 bytes ever land in its 5000-byte payload.
     */
    static ByteBuffer sharedBuffer;
    /**
     * Region position of each absent player. The plane sits in bits 28 and up, region x in bits 14
     * and up, and region y in the low bits, where a region coordinate is an absolute coordinate
     * shifted right by 13. Removal writes the entry, and modes 1 to 3 of readNewPlayer adjust it
     * in place.
     */
    static int[] packedPositions;
    static final int maxSyncIndex = 48;
    /**
     * Slots that carry an update block in this packet, appended by the movement and add readers in
     * the order their bits arrive. The update readers walk it in that same order, so it must line
     * up with the order of the blocks in the byte section.
     */
    static int[] newIndices;
    static int newCount;
    /**
     * Two mark bits per slot. A pass sets bit 1 when it skips the slot or its inactive reader
     * returns true. The rebuild shifts bit 1 down into bit 0, and bit 0 decides which of the two
     * passes over each list handles the slot in the next packet.
     */
    static byte[] listFlags = new byte[2048];
    static final int syncVersion = 1;
    /**
     * Facing saved on removal: the pending target orientation if one is set, otherwise the current
     * orientation; readNewPlayer restores it as the new actor's orientation.
     */
    static int[] packedTargets;
    static int inactiveCount;
    static int[] spareIndices;

    static {
        // Every per-slot table gets 2048 entries, so any slot index in 0..2047, the range an
        // 11-bit field can hold, fits.
        activeIndices = new int[2048];
        inactiveCount = 0;
        inactiveIndices = new int[2048];
        packedPositions = new int[2048];
        packedTargets = new int[2048];
        newCount = 0;
        extraFlags = new int[2048];
        newIndices = new int[2048];
        sharedBuffer = new ByteBuffer(new byte[5000]);
    }

    /**
     * Reads a variable-width count. A 2-bit selector picks 0, 5, 8 or 11 further bits, so small
     * values cost few bits. For example, selector 2 followed by the eight bits 00110010 yields 50,
     * and selector 0 reads nothing more and yields 0. The widest form reaches 2047, enough to span
     * every player slot.
     */
    static int readPlayerIndexDelta(PacketBuffer buffer) {
        int mode = buffer.readBits(2, -847148701);
        int delta;
        if (0 == mode) {
            delta = 0;
        } else if (1 == mode) {
            delta = buffer.readBits(5, -1510742634);
        } else if (2 == mode) {
            delta = buffer.readBits(8, -651604873);
        } else {
            delta = buffer.readBits(11, 576174046);
        }
        return delta;
    }

    /**
     * Walks four slot groups in a fixed order, each inside its own bit-access section: active
     * slots with bit 0 clear, active slots with bit 0 set, inactive slots with bit 0 set, then
     * inactive slots with bit 0 clear. Within a pass, each slot is either passed over by a running
     * skip count or handled by one bit. A 0 bit starts a new skip run; a 1 bit hands the slot to
     * readPlayerMovement for active slots or readNewPlayer for inactive ones.
     * Reordering the passes would misread every later bit.
     */
    static final void sortPlayerLists(PacketBuffer buffer) {
        // Skip counter shared by all four passes. It holds the number of slots still to pass over
        // in the current run and must be back at zero whenever a pass ends.
        int i = 0;
        // Switches the buffer to bit reading; every pass is bracketed by a beginBitAccess and
        // endBitAccess pair.
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < activeCount * -1161097351; i1++) {
            int i2 = activeIndices[i1];
            // Only slots whose bit 0 is clear belong to this first pass; slots with bit 0 set are
            // left for the second pass.
            if ((listFlags[i2] & 1) == 0) {
                // While a skip run is open, the slot reads no bits and gets mark bit 1, so after
                // the rebuild shifts the flags it belongs to the other group of its list.
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, 651462542)) {
                    // A 0 bit starts a skip run. The count read covers the slots after this one,
                    // and this slot is skipped and marked too, so a count of 3 skips this slot and
                    // the next three slots of the same pass.
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else {
                    // A 1 bit means this active slot has data for readPlayerMovement. The
                    // slot is not marked, so it stays in the same group for the next packet.
                    readPlayerMovement(buffer, i2);
                }
            }
        }
        buffer.endBitAccess(-939811651);
        // A skip run still open at the end of the pass means the counts disagree with the number
        // of slots. Decoding stops with RuntimeException rather than read the later passes out of
        // step.
        if (i != 0) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < -1161097351 * activeCount; i1++) {
            int i2 = activeIndices[i1];
            // Second pass: the active slots that carried bit 0 from the previous rebuild, with the
            // same skip and mark rules as the first pass.
            if ((listFlags[i2] & 1) != 0) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, 1937487298)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else {
                    readPlayerMovement(buffer, i2);
                }
            }
        }
        buffer.endBitAccess(-1336151096);
        if (0 != i) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        // Third pass moves on to empty slots, those with bit 0 set first. Here a 1 bit goes to
        // readNewPlayer, and the slot is marked only when that call returns true.
        for (int i1 = 0; i1 < PlayerSyncUpdater.inactiveCount * 92024931; i1++) {
            int i2 = inactiveIndices[i1];
            if ((listFlags[i2] & 1) != 0) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, 905142448)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else if (readNewPlayer(buffer, i2)) {
                    listFlags[i2] |= 2;
                }
            }
        }
        buffer.endBitAccess(2007026752);
        if (i != 0) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        // Fourth pass: empty slots whose bit 0 is clear, read with the same rules as the third
        // pass.
        for (int i1 = 0; i1 < 92024931 * PlayerSyncUpdater.inactiveCount; i1++) {
            int i2 = inactiveIndices[i1];
            if (0 == (listFlags[i2] & 1)) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, -1783828419)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else if (readNewPlayer(buffer, i2)) {
                    listFlags[i2] |= 2;
                }
            }
        }
        buffer.endBitAccess(128798834);
        if (0 != i) {
            throw new RuntimeException();
        }
        // Both counts are cleared so the rebuild below refills the lists from scratch rather than
        // appending to the old entries.
        activeCount = 0;
        PlayerSyncUpdater.inactiveCount = 0;
        // Rebuild the active and inactive index lists from the current player table
        for (int i1 = 1; i1 < 2048; i1++) {
            // Shifting right drops last packet's bit 0 and turns this packet's bit 1 into bit 0,
            // which picks the pass that handles the slot next time. A slot that was skipped here
            // therefore moves into the other group of its list.
            listFlags[i1] >>= 1;
            // Slot 0 is never listed because the loop starts at 1. A slot goes to the active list
            // when GameClient.players holds an actor now, including any actor set during the
            // passes above, and to the inactive list otherwise.
            if (null != GameClient.players[i1]) {
                activeIndices[(activeCount -= 511759671) * -1161097351 - 1] = i1;
            } else {
                inactiveIndices[(PlayerSyncUpdater.inactiveCount += 8376651) * 92024931 - 1] = i1;
            }
        }
    }

    // Reads the update blocks of the players collected in newIndices
    static final void readPlayerUpdates(PacketBuffer buffer, int i) {
        // Records the byte position before the update blocks so that the total consumed can be
        // compared with the expected length i at the end.
        int i1 = 1093285509 * buffer.offset;
        // newCount is zeroed before rebuildPlayerListsB runs, so only slots appended during
        // this packet's list reading are walked below.
        newCount = 0;
        rebuildPlayerListsB(buffer);
        for (int i2 = 0; i2 < newCount * -757311547; i2++) {
            int i3 = newIndices[i2];
            Actor2 actor = GameClient.players[i3];
            // Each listed slot's block starts with a flag byte. When bit 0x80 is set, a second
            // byte supplies bits 8 to 15, so the bytes 0x80 then 0x01 yield flags 0x180. The
            // blocks below are read strictly in this order, which must match the order in which
            // their bytes were written.
            int flags = buffer.readUnsignedByte(734303539);
            if ((flags & 0x80) != 0) {
                flags += buffer.readUnsignedByte(-749942373) << 8;
            }
            // Movement type override for the deferred step, read from block 0x200. A value of -1
            // means no override, and 127 turns that step into a teleport.
            byte b = -1;
            if (0 != (flags & 0x200)) {
                b = buffer.readByte(-1025365277);
            }
            if ((flags & 8) != 0) {
                // Forced text block. A leading '~' is stripped and the text also goes to the chat
                // box as type 2; without it, the text reaches the chat box only for the local
                // player. charAt(0) assumes at least one character, and an empty string throws
                // StringIndexOutOfBoundsException.
                actor.overheadText = buffer.readString(-1242353724);
                if (actor.overheadText.charAt(0) == '~') {
                    actor.overheadText = actor.overheadText.substring(1);
                    ChatSender.addMessage(2, actor.username.getName((byte) 17), actor.overheadText, (byte) 74);
                } else if (LocalPlayerHolder.localPlayer == actor) {
                    ChatSender.addMessage(2, actor.username.getName((byte) -70), actor.overheadText, (byte) 79);
                }
                // Forced text clears any colour, effect and auto-chat state left by an earlier
                // public message, and it resets chatCycles to the same value the public-chat block
                // uses.
                actor.autoChat = false;
                actor.overheadTextColor = 0;
                actor.overheadTextEffect = 0;
                actor.overheadTextCycle = 1721115054;
            }
            if ((flags & 0x800) != 0) {
                // Spot animation block: an unsigned short id, then an int whose high 16 bits give
                // the height and whose low 16 bits give a delay added to the current cycle. For
                // example, 0x00640005 means height 100 starting five cycles from now. A future
                // start gives spotAnimationFrame a different initial value, and id 65535 replaces
                // the id with a fixed value.
                actor.spotAnimation = buffer.readUnsignedShort((byte) 94) * -937363593;
                int packed = buffer.readInt(2024115019);
                actor.spotAnimationHeight = -834210659 * (packed >> 16);
                actor.spotAnimationCycle = -940692591 * (181352847 * GameClient.cycle + (packed & 0xffff));
                actor.spotAnimationFrame = 0;
                actor.spotAnimationFrameCycle = 0;
                if (-186780303 * actor.spotAnimationCycle > 181352847 * GameClient.cycle) {
                    actor.spotAnimationFrame = 2134429637;
                }
                if (65535 == actor.spotAnimation * -713878969) {
                    actor.spotAnimation = 937363593;
                }
            }
            if (0 != (flags & 0x400)) {
                // Three strings replace actor.actions[0], [1] and [2] in that order; there is no
                // count, so exactly three are always read.
                for (int i4 = 0; i4 < 3; i4++) {
                    actor.actions[i4] = buffer.readString(-1322121792);
                }
            }
            if (0 != (flags & 0x20)) {
                // Animation block: id 65535 becomes -1, and the following smart value is passed
                // along with it to ChatUtil.updateAnimation.
                int animationId = buffer.readUnsignedShort((byte) 56);
                if (65535 == animationId) {
                    animationId = -1;
                }
                ChatUtil.updateAnimation(actor, animationId, buffer.readSmart(-1886365206), -1474517412);
            }
            if ((flags & 0x40) != 0) {
                // Public chat block. The colour is in the high byte and the effect in the low byte
                // of a short, followed by a config looked up by a smart id, an auto-chat byte and
                // a length byte for the compressed text.
                int colorEffect = buffer.readUnsignedByte2((byte) -69);
                ChatConfig config = (ChatConfig) TimeUtil.forId(MoveState.getAll((byte) 84), buffer.readSmart(-971273380), (byte) 0);
                boolean autoChat = buffer.readUnsignedByte3(-333234069) == 1;
                int length = buffer.readUnsignedByte(-190681762);
                // Position just after the length byte. The block ends by setting writerIndex to
                // this position plus length, whether the message was decoded, dropped, or its
                // sender lacked a definition or appearance. This keeps the following blocks
                // aligned.
                int i4 = 1093285509 * buffer.offset;
                if (actor.username != null && actor.appearance != null) {
                    int i5 = 0;
                    // When the config is filterable and the ignore list holds the sender's name,
                    // the message is dropped without decoding.
                    if (config.filterable && TextTable.friendSystem.ignores.contains(actor.username, 402999848)) {
                        i5 = 1;
                    }
                    // The message is decoded only while publicChatMode is 0 and the actor is not
                    // hidden; otherwise only the skip at the end of the block applies.
                    if (i5 == 0 && GameClient.publicChatMode * 478044173 == 0 && !actor.hidden) {
                        PlayerSyncUpdater.sharedBuffer.offset = 0;
                        // Copies the length bytes into sharedBuffer and rewinds it, so the
                        // readShort below reads the decompressed size from the start of the copied
                        // bytes.
                        buffer.readBytes(PlayerSyncUpdater.sharedBuffer.payload, 0, length, (byte) -35);
                        PlayerSyncUpdater.sharedBuffer.offset = 0;
                        ByteBuffer chatBuffer = PlayerSyncUpdater.sharedBuffer;
                        String text;
                        try {
                            int size = chatBuffer.readShort((short) -24294);
                            // Caps the declared size at 32767 before allocating the output array.
                            if (size > 32767) {
                                size = 32767;
                            }
                            byte[] bytes = new byte[size];
                            // Advances sharedBuffer past the compressed input by the count that
                            // decompress returns.
                            chatBuffer.offset += Decompressor.instance.decompress(chatBuffer.payload, 1093285509 * chatBuffer.offset, bytes, 0, size, 1446797675) * 2125156941;
                            text = Utf8Decoder.decode(bytes, 0, size, -1744201889);
                        } catch (Exception e) {
                            // Any failure in sizing, decompressing or decoding is caught, and the
                            // fixed text "Cabbage" is used instead, so one bad message never
                            // aborts the rest of the packet.
                            text = "Cabbage";
                        }
                        // The text is capitalised sentence by sentence and passed through
                        // TextFilter. The overhead display gets the trimmed text, while the chat
                        // box receives the untrimmed filtered text.
                        String message = TextFilter.filter(TextUtil.capitalizeSentences(text, (byte) 1));
                        actor.overheadText = message.trim();
                        actor.overheadTextColor = -233765731 * (colorEffect >> 8);
                        actor.overheadTextEffect = -1703079237 * (colorEffect & 0xff);
                        actor.overheadTextCycle = 1721115054;
                        actor.autoChat = autoChat;
                        // chatFiltered is set only for other players whose config is filterable,
                        // when GameClient.chatFilter holds text and the lower-cased message does
                        // not contain it.
                        actor.chatFiltered = actor != LocalPlayerHolder.localPlayer && config.filterable && "" != GameClient.filterText
                                && message.toLowerCase().indexOf(GameClient.filterText) == -1;
                        int i6;
                        // Chat box type: privileged configs use 1 and others use 2, with the
                        // auto-chat variants 91 and 90.
                        if (config.privileged) {
                            i6 = autoChat ? 91 : 1;
                        } else {
                            i6 = autoChat ? 90 : 2;
                        }
                        // A config whose icon id is not -1 prefixes the sender's name with an
                        // image tag; for example, icon id 2 puts <img=2> before the name.
                        if (config.iconId * 1058981555 != -1) {
                            int i7 = i6;
                            int i8 = config.iconId * 1058981555;
                            String icon = "<img=" + i8 + ">";
                            ChatSender.addMessage(i7, icon + actor.username.getName((byte) -76), message, (byte) 106);
                        } else {
                            ChatSender.addMessage(i6, actor.username.getName((byte) -105), message, (byte) 84);
                        }
                    }
                }
                buffer.offset = (length + i4) * 2125156941;
            }
            if ((flags & 0x1000) != 0) {
                // Stores a new movement type for the slot. It becomes the default for this
                // player's later steps, both the deferred step below and steps in future packets.
                playerMasks[i3] = buffer.readByte(-1969601549);
            }
            if ((flags & 1) != 0) {
                // Hit-splat block: a smart count, then one entry per splat. The type short 32767
                // introduces an extended form with the real type and three more shorts; 32766
                // gives type -1 and no further shorts; any other value is the type followed by one
                // short passed as i6. Every entry ends with a delay short.
                int count = buffer.readSmart(-1470824420);
                if (count > 0) {
                    for (int i4 = 0; i4 < count; i4++) {
                        int i5 = -1;
                        int i6 = -1;
                        int i7 = -1;
                        int splatType = buffer.readShort((short) -16508);
                        if (splatType == 32767) {
                            splatType = buffer.readShort((short) -7374);
                            i6 = buffer.readShort((short) -10652);
                            i5 = buffer.readShort((short) -15828);
                            i7 = buffer.readShort((short) 31341);
                        } else if (splatType != 32766) {
                            i6 = buffer.readShort((short) -23144);
                        } else {
                            splatType = -1;
                        }
                        int splatDelay = buffer.readShort((short) -9920);
                        // Each splat is stamped with the current cycle and receives its own delay
                        // as a separate argument.
                        actor.addHitSplat(splatType, i6, i5, i7, GameClient.cycle * 181352847, splatDelay, (byte) 18);
                    }
                }
                // Health bars follow in the same block: an unsigned byte count, then an id and a
                // cycle count per bar. A cycle count of 32767 removes that bar. Otherwise a delay
                // and a start value follow, plus a second byte value only when cycles is positive;
                // with zero or negative cycles the start value is passed twice.
                int barCount = buffer.readUnsignedByte(-492434171);
                if (barCount > 0) {
                    for (int i4 = 0; i4 < barCount; i4++) {
                        int barId = buffer.readShort((short) -23588);
                        int barCycles = buffer.readShort((short) 18777);
                        if (barCycles != 32767) {
                            int barDelay = buffer.readShort((short) 3805);
                            int barHealth = buffer.readSmart(1925772423);
                            int i5 = barCycles > 0 ? buffer.readUnsignedByte3(-333234069) : barHealth;
                            actor.addHealthBar(barId, 181352847 * GameClient.cycle, barCycles, barDelay, barHealth, i5, 1854906296);
                        } else {
                            actor.removeHealthBar(barId, 1177237395);
                        }
                    }
                }
            }
            if ((flags & 0x100) != 0) {
                // Forced movement block: start and end offsets, start and end delays relative to
                // the current cycle, and a direction. The offsets become positions by adding the
                // pending destination when a step is pending, or the current path head otherwise.
                actor.moveStartX = buffer.readUnsignedShortAlt(-1435319884) * 734523537;
                actor.moveStartY = buffer.readByte(-932509730) * -99892945;
                actor.moveEndX = buffer.readUnsignedShortAlt(923742467) * 731716325;
                actor.moveEndY = buffer.readByte(-1010978188) * -356609533;
                actor.moveStartCycle = (buffer.readVarInt(1084016458) + 181352847 * GameClient.cycle) * -1861730603;
                actor.moveEndCycle = (buffer.readUnsignedShort((byte) 8) + GameClient.cycle * 181352847) * -1301866013;
                actor.moveDirection = buffer.readUnsignedShort((byte) 76) * -655898819;
                if (actor.pendingMove) {
                    actor.moveStartX += 790440585 * actor.pendingX;
                    actor.moveStartY += actor.pendingY * -91540477;
                    actor.moveEndX += actor.pendingX * -1488886723;
                    actor.moveEndY += actor.pendingY * 795714119;
                    // The pending branch sets pathLength to zero and the other branch sets it to a
                    // fixed value; moveCounter restarts in both cases.
                    actor.pathLength = 0;
                } else {
                    actor.moveStartX += 734523537 * actor.pathX[0];
                    actor.moveStartY += -99892945 * actor.pathY[0];
                    actor.moveEndX += 731716325 * actor.pathX[0];
                    actor.moveEndY += actor.pathY[0] * -356609533;
                    actor.pathLength = 622129473;
                }
                actor.stalledSteps = 0;
            }
            if ((flags & 0x10) != 0) {
                // Target index block: a read value of 65535 replaces the index with a fixed value.
                actor.interactingIndex = buffer.readUnsignedByte2((byte) -22) * -2036959069;
                if (actor.interactingIndex * 1120664331 == 65535) {
                    actor.interactingIndex = 2036959069;
                }
            }
            if ((flags & 4) != 0) {
                // Appearance block: a smart length, then that many bytes copied into a fresh
                // buffer. The buffer is cached for the slot before decoding, so a later re-add can
                // decode the same bytes.
                int count = buffer.readSmart(729922991);
                byte[] bytes = new byte[count];
                ByteBuffer appearanceBuffer = new ByteBuffer(bytes);
                buffer.readBytes(bytes, 0, count, (byte) 72);
                cachedBuffers[i3] = appearanceBuffer;
                actor.decodeAppearance(appearanceBuffer, -2098010002);
            }
            if ((flags & 2) != 0) {
                // Orientation block: when the decoded path length is zero, the value goes straight
                // into orientation and targetOrientation is reset; otherwise it stays as the
                // target.
                actor.facing = buffer.readVarInt(1084016458) * -1704561293;
                if (0 == actor.pathLength * 978362049) {
                    actor.targetOrientation = actor.facing * -276219731;
                    actor.facing = 1704561293;
                }
            }
            // The deferred step stored by the movement reader runs only after all blocks, so a
            // movement type from block 0x200 or 0x1000 applies to it. A value of 127 in b
            // teleports; otherwise move receives b, or the slot's stored type when b is -1.
            if (actor.pendingMove) {
                if (b == 127) {
                    actor.teleport(actor.pendingX * -672131463, 329940333 * actor.pendingY, 1419167620);
                } else {
                    byte b1;
                    if (-1 != b) {
                        b1 = b;
                    } else {
                        b1 = playerMasks[i3];
                    }
                    actor.move(-672131463 * actor.pendingX, 329940333 * actor.pendingY, b1, -1440413395);
                }
            }
        }
        // The bytes consumed since the recorded start must equal i. Otherwise the exception
        // message gives the consumed and expected counts separated by a space, for example "118
        // 120".
        if (buffer.offset * 1093285509 - i1 != i) {
            throw new RuntimeException(buffer.offset * 1093285509 - i1 + " " + i);
        }
    }

    /**
     * Runs the same four marking passes as sortPlayerLists, in the same order: active slots
     * without and then with bit 0, then inactive slots with and then without bit 0. Each pass is a
     * bit-access section that must end with its skip run closed. The list rebuild follows,
     * shifting listFlags and re-sorting slots by whether GameClient.players holds an actor.
     */
    static final void rebuildPlayerListsB(PacketBuffer buffer) {
        int i = 0;
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < activeCount * -1161097351; i1++) {
            int i2 = activeIndices[i1];
            if ((listFlags[i2] & 1) == 0) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, 1479162995)) {
                    // A 0 bit reads the length of a new skip run. This slot counts as skipped and
                    // carries mark bit 1 into the next packet.
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else {
                    readPlayerMovement(buffer, i2);
                }
            }
        }
        buffer.endBitAccess(1431044607);
        if (i != 0) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < -1161097351 * activeCount; i1++) {
            int i2 = activeIndices[i1];
            if ((listFlags[i2] & 1) != 0) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, 127038329)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else {
                    readPlayerMovement(buffer, i2);
                }
            }
        }
        buffer.endBitAccess(-1809208794);
        if (0 != i) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < PlayerSyncUpdater.inactiveCount * 92024931; i1++) {
            int i2 = inactiveIndices[i1];
            if ((listFlags[i2] & 1) != 0) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, 611956133)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else if (readNewPlayer(buffer, i2)) {
                    listFlags[i2] |= 2;
                }
            }
        }
        buffer.endBitAccess(-123995227);
        if (i != 0) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < 92024931 * PlayerSyncUpdater.inactiveCount; i1++) {
            int i2 = inactiveIndices[i1];
            if (0 == (listFlags[i2] & 1)) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, -1824443114)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else if (readNewPlayer(buffer, i2)) {
                    listFlags[i2] |= 2;
                }
            }
        }
        buffer.endBitAccess(-1907193053);
        if (0 != i) {
            throw new RuntimeException();
        }
        activeCount = 0;
        PlayerSyncUpdater.inactiveCount = 0;
        for (int i1 = 1; i1 < 2048; i1++) {
            // Shifting moves this packet's mark bit into bit 0 before each slot is placed in the
            // active or inactive list.
            listFlags[i1] >>= 1;
            if (null != GameClient.players[i1]) {
                activeIndices[(activeCount -= 511759671) * -1161097351 - 1] = i1;
            } else {
                inactiveIndices[(PlayerSyncUpdater.inactiveCount += 8376651) * 92024931 - 1] = i1;
            }
        }
    }

    /**
     * Reads the listed players' update blocks in the same flag order and formats as
     * readPlayerUpdates: a flag byte with optional high byte, then the blocks, then the deferred
     * step. It ends with the same check that exactly i bytes were consumed.
     */
    static final void readPlayerUpdatesLegacy(PacketBuffer buffer, int i) {
        int i1 = 1093285509 * buffer.offset;
        newCount = 0;
        rebuildPlayerListsB(buffer);
        for (int i2 = 0; i2 < newCount * -757311547; i2++) {
            // Slots come from newIndices in the order the movement and add readers appended them
            // during rebuildPlayerListsB.
            int i3 = newIndices[i2];
            Actor2 actor = GameClient.players[i3];
            int flags = buffer.readUnsignedByte(-47496182);
            if ((flags & 0x80) != 0) {
                flags += buffer.readUnsignedByte(1253649857) << 8;
            }
            byte b = -1;
            if (0 != (flags & 0x200)) {
                b = buffer.readByte(-1889728362);
            }
            if ((flags & 8) != 0) {
                actor.overheadText = buffer.readString(-2017865048);
                // As in readPlayerUpdates, a '~' prefix sends the stripped text to the chat box
                // for any player, and otherwise only the local player's text goes there.
                if (actor.overheadText.charAt(0) == '~') {
                    actor.overheadText = actor.overheadText.substring(1);
                    ChatSender.addMessage(2, actor.username.getName((byte) -20), actor.overheadText, (byte) 21);
                } else if (LocalPlayerHolder.localPlayer == actor) {
                    ChatSender.addMessage(2, actor.username.getName((byte) -58), actor.overheadText, (byte) 17);
                }
                actor.autoChat = false;
                actor.overheadTextColor = 0;
                actor.overheadTextEffect = 0;
                actor.overheadTextCycle = 1721115054;
            }
            if ((flags & 0x800) != 0) {
                actor.spotAnimation = buffer.readUnsignedShort((byte) 108) * -937363593;
                int packed = buffer.readInt(2022791110);
                actor.spotAnimationHeight = -834210659 * (packed >> 16);
                actor.spotAnimationCycle = -940692591 * (181352847 * GameClient.cycle + (packed & 0xffff));
                actor.spotAnimationFrame = 0;
                actor.spotAnimationFrameCycle = 0;
                if (-186780303 * actor.spotAnimationCycle > 181352847 * GameClient.cycle) {
                    actor.spotAnimationFrame = 2134429637;
                }
                if (65535 == actor.spotAnimation * -713878969) {
                    actor.spotAnimation = 937363593;
                }
            }
            if (0 != (flags & 0x400)) {
                for (int i4 = 0; i4 < 3; i4++) {
                    actor.actions[i4] = buffer.readString(-1496176212);
                }
            }
            if (0 != (flags & 0x20)) {
                int animationId = buffer.readUnsignedShort((byte) 122);
                if (65535 == animationId) {
                    animationId = -1;
                }
                ChatUtil.updateAnimation(actor, animationId, buffer.readSmart(1917502639), -1470278398);
            }
            if ((flags & 0x40) != 0) {
                int colorEffect = buffer.readUnsignedByte2((byte) -53);
                ChatConfig config = (ChatConfig) TimeUtil.forId(MoveState.getAll((byte) 72), buffer.readSmart(-382639735), (byte) 0);
                boolean autoChat = buffer.readUnsignedByte3(-333234069) == 1;
                int length = buffer.readUnsignedByte(-282800027);
                // Saved position after the length byte; the block is always left at this position
                // plus length, whether or not the message was decoded.
                int i4 = 1093285509 * buffer.offset;
                if (actor.username != null && actor.appearance != null) {
                    int i5 = 0;
                    if (config.filterable && TextTable.friendSystem.ignores.contains(actor.username, -1750330934)) {
                        i5 = 1;
                    }
                    if (i5 == 0 && GameClient.publicChatMode * 478044173 == 0 && !actor.hidden) {
                        PlayerSyncUpdater.sharedBuffer.offset = 0;
                        buffer.readBytes(PlayerSyncUpdater.sharedBuffer.payload, 0, length, (byte) 72);
                        PlayerSyncUpdater.sharedBuffer.offset = 0;
                        ByteBuffer chatBuffer = PlayerSyncUpdater.sharedBuffer;
                        String text;
                        try {
                            int size = chatBuffer.readShort((short) 990);
                            if (size > 32767) {
                                size = 32767;
                            }
                            byte[] bytes = new byte[size];
                            chatBuffer.offset += Decompressor.instance.decompress(chatBuffer.payload, 1093285509 * chatBuffer.offset, bytes, 0, size, 1448295349) * 2125156941;
                            text = Utf8Decoder.decode(bytes, 0, size, -1926138531);
                        } catch (Exception e) {
                            // Decoding failures fall back to the fixed text instead of ending the
                            // packet.
                            text = "Cabbage";
                        }
                        String message = TextFilter.filter(TextUtil.capitalizeSentences(text, (byte) 1));
                        actor.overheadText = message.trim();
                        actor.overheadTextColor = -233765731 * (colorEffect >> 8);
                        actor.overheadTextEffect = -1703079237 * (colorEffect & 0xff);
                        actor.overheadTextCycle = 1721115054;
                        actor.autoChat = autoChat;
                        actor.chatFiltered = actor != LocalPlayerHolder.localPlayer && config.filterable && "" != GameClient.filterText
                                && message.toLowerCase().indexOf(GameClient.filterText) == -1;
                        int i6;
                        if (config.privileged) {
                            i6 = autoChat ? 91 : 1;
                        } else {
                            i6 = autoChat ? 90 : 2;
                        }
                        if (config.iconId * 1058981555 != -1) {
                            int i7 = i6;
                            int i8 = config.iconId * 1058981555;
                            String icon = "<img=" + i8 + ">";
                            ChatSender.addMessage(i7, icon + actor.username.getName((byte) 51), message, (byte) 98);
                        } else {
                            ChatSender.addMessage(i6, actor.username.getName((byte) 68), message, (byte) 108);
                        }
                    }
                }
                // Skips the whole compressed payload even when it was already read into
                // sharedBuffer, because the two paths leave writerIndex at different places.
                buffer.offset = (length + i4) * 2125156941;
            }
            if ((flags & 0x1000) != 0) {
                playerMasks[i3] = buffer.readByte(-1765671053);
            }
            if ((flags & 1) != 0) {
                int count = buffer.readSmart(749081133);
                if (count > 0) {
                    for (int i4 = 0; i4 < count; i4++) {
                        int i5 = -1;
                        int i6 = -1;
                        int i7 = -1;
                        int splatType = buffer.readShort((short) -29278);
                        if (splatType == 32767) {
                            splatType = buffer.readShort((short) 30033);
                            i6 = buffer.readShort((short) 32053);
                            i5 = buffer.readShort((short) 911);
                            i7 = buffer.readShort((short) -28078);
                        } else if (splatType != 32766) {
                            i6 = buffer.readShort((short) 4326);
                        } else {
                            splatType = -1;
                        }
                        int splatDelay = buffer.readShort((short) -22535);
                        actor.addHitSplat(splatType, i6, i5, i7, GameClient.cycle * 181352847, splatDelay, (byte) 88);
                    }
                }
                int barCount = buffer.readUnsignedByte(-195588400);
                if (barCount > 0) {
                    for (int i4 = 0; i4 < barCount; i4++) {
                        int barId = buffer.readShort((short) -13426);
                        int barCycles = buffer.readShort((short) -20327);
                        if (barCycles != 32767) {
                            int barDelay = buffer.readShort((short) -18164);
                            int barHealth = buffer.readSmart(1653209810);
                            // A second health value is read only for bars with positive cycles;
                            // otherwise the start value is reused.
                            int i5 = barCycles > 0 ? buffer.readUnsignedByte3(-333234069) : barHealth;
                            actor.addHealthBar(barId, 181352847 * GameClient.cycle, barCycles, barDelay, barHealth, i5, -1722066406);
                        } else {
                            actor.removeHealthBar(barId, 581888543);
                        }
                    }
                }
            }
            if ((flags & 0x100) != 0) {
                actor.moveStartX = buffer.readUnsignedShortAlt(-1560625815) * 734523537;
                actor.moveStartY = buffer.readByte(-1752238306) * -99892945;
                actor.moveEndX = buffer.readUnsignedShortAlt(224858808) * 731716325;
                actor.moveEndY = buffer.readByte(-1349556764) * -356609533;
                actor.moveStartCycle = (buffer.readVarInt(1084016458) + 181352847 * GameClient.cycle) * -1861730603;
                actor.moveEndCycle = (buffer.readUnsignedShort((byte) 99) + GameClient.cycle * 181352847) * -1301866013;
                actor.moveDirection = buffer.readUnsignedShort((byte) 11) * -655898819;
                if (actor.pendingMove) {
                    actor.moveStartX += 790440585 * actor.pendingX;
                    actor.moveStartY += actor.pendingY * -91540477;
                    actor.moveEndX += actor.pendingX * -1488886723;
                    actor.moveEndY += actor.pendingY * 795714119;
                    actor.pathLength = 0;
                } else {
                    actor.moveStartX += 734523537 * actor.pathX[0];
                    actor.moveStartY += -99892945 * actor.pathY[0];
                    actor.moveEndX += 731716325 * actor.pathX[0];
                    actor.moveEndY += actor.pathY[0] * -356609533;
                    actor.pathLength = 622129473;
                }
                actor.stalledSteps = 0;
            }
            if ((flags & 0x10) != 0) {
                actor.interactingIndex = buffer.readUnsignedByte2((byte) -112) * -2036959069;
                if (actor.interactingIndex * 1120664331 == 65535) {
                    actor.interactingIndex = 2036959069;
                }
            }
            if ((flags & 4) != 0) {
                int count = buffer.readSmart(-1018524637);
                byte[] bytes = new byte[count];
                ByteBuffer appearanceBuffer = new ByteBuffer(bytes);
                buffer.readBytes(bytes, 0, count, (byte) -26);
                cachedBuffers[i3] = appearanceBuffer;
                actor.decodeAppearance(appearanceBuffer, 1128810930);
            }
            if ((flags & 2) != 0) {
                actor.facing = buffer.readVarInt(1084016458) * -1704561293;
                if (0 == actor.pathLength * 978362049) {
                    actor.targetOrientation = actor.facing * -276219731;
                    actor.facing = 1704561293;
                }
            }
            // The pending step runs after every block, so a movement type read in this same packet
            // applies to it.
            if (actor.pendingMove) {
                if (b == 127) {
                    actor.teleport(actor.pendingX * -672131463, 329940333 * actor.pendingY, -1335633934);
                } else {
                    byte b1;
                    if (-1 != b) {
                        b1 = b;
                    } else {
                        b1 = playerMasks[i3];
                    }
                    actor.move(-672131463 * actor.pendingX, 329940333 * actor.pendingY, b1, -1440413395);
                }
            }
        }
        if (buffer.offset * 1093285509 - i1 != i) {
            throw new RuntimeException(buffer.offset * 1093285509 - i1 + " " + i);
        }
    }

    /**
     * Construction always ends in the Error thrown here. The catch clause handles only
     * RuntimeException, so the wrap call never runs and no instance is created.
     */
    PlayerSyncUpdater() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("co.<init>(").append(')').toString());
        }
    }

    /**
     * Reads one active player's movement from the bit stream and either applies it now or stores
     * it as pending until the update blocks are read. A 1-bit update flag comes first, then a
     * 2-bit mode: 0 means no step or removal, 1 a one-tile walk, 2 a two-tile run, and 3 a larger
     * jump that may also change the plane. Removal saves the player's region, facing and target
     * into the per-slot tables, so readNewPlayer can restore them later.
     */
    static void readPlayerMovement(PacketBuffer buffer, int i) {
        // Update bit: 1 appends this slot to newIndices so its update block is read in the byte
        // section.
        int i1 = buffer.readBits(1, -681605967) == 1 ? 1 : 0;
        if (i1 != 0) {
            newIndices[(newCount -= 89190643) * -757311547 - 1] = i;
        }
        int mode = buffer.readBits(2, 1709217728);
        Actor2 actor = GameClient.players[i];
        if (0 == mode) {
            // No movement with an update pending: the player stays, and only pendingMove is
            // cleared.
            if (i1 != 0) {
                actor.pendingMove = false;
                return;
            }
            // With no update, mode 0 removes the player. Removing the local player is refused with
            // RuntimeException.
            if (GameClient.localPlayerIndex * -191538519 == i) {
                throw new RuntimeException();
            }
            // Packs the region position: the absolute x shifted right by 13 goes into bits 14 and
            // up, the plane into bits 28 and up, and the shifted absolute y into the low bits. For
            // example, an absolute x of 16500 gives region 2, stored as 2 << 14 = 32768.
            packedPositions[i] = (actor.pathX[0] + SceneEntity.lastBaseX * 701830261 >> 13 << 14) + (723692473 * actor.plane << 28)
                    + (actor.pathY[0] + 2118745709 * GameClient.baseY >> 13);
            // Saves the pending target orientation when it is anything but -1, and the current
            // facing otherwise.
            if (-1 != 2101458875 * actor.facing) {
                packedTargets[i] = actor.facing * 2101458875;
            } else {
                packedTargets[i] = actor.targetOrientation * 287586055;
            }
            extraFlags[i] = actor.interactingIndex * 1120664331;
            // Clearing the slot is what moves this index into the inactive list at the next
            // rebuild.
            GameClient.players[i] = null;
            // One more bit lets the same packet carry a region update for the now-empty slot right
            // away.
            if (buffer.readBits(1, 494056236) != 0) {
                readNewPlayer(buffer, i);
            }
            return;
        }
        if (1 == mode) {
            // Walk: a 3-bit direction moves one tile. Codes 0 to 2 step y by -1 with x changing by
            // -1, 0 or +1; codes 3 and 4 change x by -1 and +1; codes 5 to 7 step y by +1 with x
            // changing by -1, 0 or +1. For example, code 4 from (50, 60) gives (51, 60).
            int mode1 = buffer.readBits(3, 1829031293);
            int i2 = actor.pathX[0];
            int i3 = actor.pathY[0];
            if (mode1 == 0) {
                i2--;
                i3--;
            } else if (mode1 == 1) {
                i3--;
            } else if (2 == mode1) {
                i2++;
                i3--;
            } else if (mode1 == 3) {
                i2--;
            } else if (mode1 == 4) {
                i2++;
            } else if (5 == mode1) {
                i2--;
                i3++;
            } else if (mode1 == 6) {
                i3++;
            } else if (mode1 == 7) {
                i2++;
                i3++;
            }
            // For the local player, a localX or localY outside 1536..11775 turns the step into a
            // teleport and cancels any pending step.
            if (GameClient.localPlayerIndex * -191538519 == i && (-353812825 * actor.worldX < 1536 || actor.worldY * -135314995 < 1536
                    || (-353812825 * actor.worldX >= 11776 || -135314995 * actor.worldY >= 11776))) {
                actor.teleport(i2, i3, 1204700496);
                actor.pendingMove = false;
            } else if (i1 != 0) {
                actor.pendingMove = true;
                actor.pendingX = 202798025 * i2;
                actor.pendingY = i3 * -709880731;
            } else {
                actor.pendingMove = false;
                actor.move(i2, i3, playerMasks[i], -1440413395);
            }
            return;
        }
        if (2 == mode) {
            // Run: a 4-bit code picks one of the 16 tiles on the ring two tiles away. Codes 0 to 4
            // have y-2 with x from -2 to +2. Codes 5 and 6 are x-2 and x+2 at y-1, codes 7 and 8
            // are at the same y, and codes 9 and 10 are at y+1. Codes 11 to 15 have y+2 with x
            // from -2 to +2. For example, code 6 from (50, 60) lands on (52, 59).
            int mode1 = buffer.readBits(4, -76942852);
            int i2 = actor.pathX[0];
            int i3 = actor.pathY[0];
            if (mode1 == 0) {
                i2 -= 2;
                i3 -= 2;
            } else if (mode1 == 1) {
                i2--;
                i3 -= 2;
            } else if (2 == mode1) {
                i3 -= 2;
            } else if (mode1 == 3) {
                i2++;
                i3 -= 2;
            } else if (4 == mode1) {
                i2 += 2;
                i3 -= 2;
            } else if (5 == mode1) {
                i2 -= 2;
                i3--;
            } else if (mode1 == 6) {
                i2 += 2;
                i3--;
            } else if (mode1 == 7) {
                i2 -= 2;
            } else if (8 == mode1) {
                i2 += 2;
            } else if (9 == mode1) {
                i2 -= 2;
                i3++;
            } else if (mode1 == 10) {
                i2 += 2;
                i3++;
            } else if (11 == mode1) {
                i2 -= 2;
                i3 += 2;
            } else if (12 == mode1) {
                i2--;
                i3 += 2;
            } else if (13 == mode1) {
                i3 += 2;
            } else if (14 == mode1) {
                i2++;
                i3 += 2;
            } else if (mode1 == 15) {
                i2 += 2;
                i3 += 2;
            }
            if (-191538519 * GameClient.localPlayerIndex == i && (actor.worldX * -353812825 < 1536 || actor.worldY * -135314995 < 1536
                    || -353812825 * actor.worldX >= 11776 || actor.worldY * -135314995 >= 11776)) {
                actor.teleport(i2, i3, -990540951);
                actor.pendingMove = false;
            } else if (i1 != 0) {
                actor.pendingMove = true;
                actor.pendingX = i2 * 202798025;
                actor.pendingY = i3 * -709880731;
            } else {
                actor.pendingMove = false;
                actor.move(i2, i3, playerMasks[i], -1440413395);
            }
            return;
        }
        // Mode 3 is split by one more bit: 0 selects a 12-bit relative jump, and 1 selects a
        // 30-bit jump that wraps on absolute coordinates.
        if (buffer.readBits(1, -1407568164) == 0) {
            // The 12 bits hold a plane delta in the top 2 bits and two signed 5-bit offsets;
            // values above 15 have 32 subtracted, giving -16..15. For example, 1150 splits into
            // plane +1, dx 3 and a raw dy of 30, which becomes -2.
            int mode1 = buffer.readBits(12, -1335441672);
            int i2 = mode1 >> 10;
            int i3 = mode1 >> 5 & 0x1f;
            if (i3 > 15) {
                i3 -= 32;
            }
            int i4 = mode1 & 0x1f;
            if (i4 > 15) {
                i4 -= 32;
            }
            int i5 = actor.pathX[0] + i3;
            int i6 = i4 + actor.pathY[0];
            if (-191538519 * GameClient.localPlayerIndex == i && (actor.worldX * -353812825 < 1536
                    || (-135314995 * actor.worldY < 1536 || actor.worldX * -353812825 >= 11776 || actor.worldY * -135314995 >= 11776))) {
                actor.teleport(i5, i6, 1379151818);
                actor.pendingMove = false;
            } else if (i1 != 0) {
                actor.pendingMove = true;
                actor.pendingX = i5 * 202798025;
                actor.pendingY = -709880731 * i6;
            } else {
                actor.pendingMove = false;
                actor.move(i5, i6, playerMasks[i], -1440413395);
            }
            // The plane delta is added modulo 4 after the move, and for the local player
            // WorldState.plane is set to the new plane.
            actor.plane = 819194505 * (byte) (723692473 * actor.plane + i2 & 3);
            if (i == GameClient.localPlayerIndex * -191538519) {
                WorldState.plane = actor.plane * -8197059;
            }
            return;
        }
        // The 30 bits hold a plane delta above bit 28 and two 14-bit offsets. Each offset is added
        // to the absolute coordinate, masked with 0x3fff and converted back to local, so an offset
        // of 16383 moves back one tile wherever the coordinate stays within 1..16383.
        int mode1 = buffer.readBits(30, 810687811);
        int i2 = mode1 >> 28;
        int i3 = mode1 >> 14 & 0x3fff;
        int i4 = mode1 & 0x3fff;
        int i5 = (SceneEntity.lastBaseX * 701830261 + actor.pathX[0] + i3 & 0x3fff) - SceneEntity.lastBaseX * 701830261;
        int i6 = (i4 + (GameClient.baseY * 2118745709 + actor.pathY[0]) & 0x3fff) - GameClient.baseY * 2118745709;
        if (-191538519 * GameClient.localPlayerIndex == i && (-353812825 * actor.worldX < 1536
                || (actor.worldY * -135314995 < 1536 || actor.worldX * -353812825 >= 11776 || actor.worldY * -135314995 >= 11776))) {
            actor.teleport(i5, i6, 545747805);
            actor.pendingMove = false;
        } else if (i1 != 0) {
            actor.pendingMove = true;
            actor.pendingX = i5 * 202798025;
            actor.pendingY = i6 * -709880731;
        } else {
            actor.pendingMove = false;
            actor.move(i5, i6, playerMasks[i], -1440413395);
        }
        actor.plane = (byte) (i2 + 723692473 * actor.plane & 3) * 819194505;
        if (GameClient.localPlayerIndex * -191538519 == i) {
            WorldState.plane = actor.plane * -8197059;
        }
    }

    /**
     * Runs the same sequence as sortPlayerLists: four bit-access passes over the active and
     * inactive lists, split by listFlags bit 0, each closing with a check that no skip run is left
     * open. It finishes by shifting the flags and re-sorting slots into the two lists by whether
     * GameClient.players holds an actor.
     */
    static final void rebuildPlayerListsC(PacketBuffer buffer) {
        int i = 0;
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < activeCount * -1161097351; i1++) {
            int i2 = activeIndices[i1];
            if ((listFlags[i2] & 1) == 0) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, -642750568)) {
                    // The skip count read here also covers this slot, which is marked so that it
                    // changes group at the rebuild.
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else {
                    readPlayerMovement(buffer, i2);
                }
            }
        }
        buffer.endBitAccess(-1783478793);
        if (i != 0) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < -1161097351 * activeCount; i1++) {
            int i2 = activeIndices[i1];
            if ((listFlags[i2] & 1) != 0) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, -1758544550)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else {
                    readPlayerMovement(buffer, i2);
                }
            }
        }
        buffer.endBitAccess(-617023777);
        if (0 != i) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < PlayerSyncUpdater.inactiveCount * 92024931; i1++) {
            int i2 = inactiveIndices[i1];
            if ((listFlags[i2] & 1) != 0) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, 1927448598)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else if (readNewPlayer(buffer, i2)) {
                    // The slot is marked only on a true result from readNewPlayer.
                    listFlags[i2] |= 2;
                }
            }
        }
        buffer.endBitAccess(248976024);
        if (i != 0) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < 92024931 * PlayerSyncUpdater.inactiveCount; i1++) {
            int i2 = inactiveIndices[i1];
            if (0 == (listFlags[i2] & 1)) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, -107906663)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else if (readNewPlayer(buffer, i2)) {
                    listFlags[i2] |= 2;
                }
            }
        }
        buffer.endBitAccess(620919991);
        if (0 != i) {
            throw new RuntimeException();
        }
        activeCount = 0;
        PlayerSyncUpdater.inactiveCount = 0;
        for (int i1 = 1; i1 < 2048; i1++) {
            // Shifting each slot's flags moves the mark bit set in this packet into bit 0 for the
            // next one.
            listFlags[i1] >>= 1;
            if (null != GameClient.players[i1]) {
                activeIndices[(activeCount -= 511759671) * -1161097351 - 1] = i1;
            } else {
                inactiveIndices[(PlayerSyncUpdater.inactiveCount += 8376651) * 92024931 - 1] = i1;
            }
        }
    }

    /**
     * Follows the layout of sortPlayerLists. Skip runs and per-slot reads cover the active and
     * then the inactive slots in four bit-access passes split by listFlags bit 0, each pass
     * checked for an open skip run when it ends, and the lists are then rebuilt from
     * GameClient.players.
     */
    static final void rebuildPlayerListsD(PacketBuffer buffer) {
        int i = 0;
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < activeCount * -1161097351; i1++) {
            int i2 = activeIndices[i1];
            if ((listFlags[i2] & 1) == 0) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, -554702191)) {
                    // A 0 bit starts a skip run that includes this slot, and the slot gets mark
                    // bit 1.
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else {
                    readPlayerMovement(buffer, i2);
                }
            }
        }
        buffer.endBitAccess(-1929567652);
        if (i != 0) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < -1161097351 * activeCount; i1++) {
            int i2 = activeIndices[i1];
            if ((listFlags[i2] & 1) != 0) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, 1118529588)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else {
                    readPlayerMovement(buffer, i2);
                }
            }
        }
        buffer.endBitAccess(-1289863450);
        if (0 != i) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < PlayerSyncUpdater.inactiveCount * 92024931; i1++) {
            int i2 = inactiveIndices[i1];
            if ((listFlags[i2] & 1) != 0) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, -1189235994)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else if (readNewPlayer(buffer, i2)) {
                    listFlags[i2] |= 2;
                }
            }
        }
        buffer.endBitAccess(1677634512);
        if (i != 0) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < 92024931 * PlayerSyncUpdater.inactiveCount; i1++) {
            int i2 = inactiveIndices[i1];
            if (0 == (listFlags[i2] & 1)) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, -258260464)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else if (readNewPlayer(buffer, i2)) {
                    listFlags[i2] |= 2;
                }
            }
        }
        buffer.endBitAccess(-927716786);
        if (0 != i) {
            throw new RuntimeException();
        }
        activeCount = 0;
        PlayerSyncUpdater.inactiveCount = 0;
        for (int i1 = 1; i1 < 2048; i1++) {
            listFlags[i1] >>= 1;
            if (null != GameClient.players[i1]) {
                activeIndices[(activeCount -= 511759671) * -1161097351 - 1] = i1;
            } else {
                inactiveIndices[(PlayerSyncUpdater.inactiveCount += 8376651) * 92024931 - 1] = i1;
            }
        }
    }

    /**
     * Another copy of the four-pass list walk. The passes split active and inactive slots by
     * listFlags bit 0, and a RuntimeException ends decoding whenever a pass leaves a skip run
     * open.
     */
    static final void rebuildPlayerListsE(PacketBuffer buffer) {
        int i = 0;
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < activeCount * -1161097351; i1++) {
            int i2 = activeIndices[i1];
            if ((listFlags[i2] & 1) == 0) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, 1728550501)) {
                    // This slot counts as skipped along with the run that the count read here
                    // starts.
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else {
                    readPlayerMovement(buffer, i2);
                }
            }
        }
        buffer.endBitAccess(-1310151019);
        if (i != 0) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < -1161097351 * activeCount; i1++) {
            int i2 = activeIndices[i1];
            if ((listFlags[i2] & 1) != 0) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, -125404958)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else {
                    readPlayerMovement(buffer, i2);
                }
            }
        }
        buffer.endBitAccess(-1634948390);
        if (0 != i) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < PlayerSyncUpdater.inactiveCount * 92024931; i1++) {
            int i2 = inactiveIndices[i1];
            if ((listFlags[i2] & 1) != 0) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, -1848568822)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else if (readNewPlayer(buffer, i2)) {
                    listFlags[i2] |= 2;
                }
            }
        }
        buffer.endBitAccess(537160618);
        if (i != 0) {
            throw new RuntimeException();
        }
        buffer.beginBitAccess(-1583313616);
        for (int i1 = 0; i1 < 92024931 * PlayerSyncUpdater.inactiveCount; i1++) {
            int i2 = inactiveIndices[i1];
            if (0 == (listFlags[i2] & 1)) {
                if (i > 0) {
                    i--;
                    listFlags[i2] |= 2;
                } else if (0 == buffer.readBits(1, 1142213692)) {
                    i = readPlayerIndexDelta(buffer);
                    listFlags[i2] |= 2;
                } else if (readNewPlayer(buffer, i2)) {
                    listFlags[i2] |= 2;
                }
            }
        }
        buffer.endBitAccess(1354270369);
        if (0 != i) {
            throw new RuntimeException();
        }
        activeCount = 0;
        PlayerSyncUpdater.inactiveCount = 0;
        for (int i1 = 1; i1 < 2048; i1++) {
            listFlags[i1] >>= 1;
            if (null != GameClient.players[i1]) {
                activeIndices[(activeCount -= 511759671) * -1161097351 - 1] = i1;
            } else {
                inactiveIndices[(PlayerSyncUpdater.inactiveCount += 8376651) * 92024931 - 1] = i1;
            }
        }
    }

    /**
     * Uses the same encoding as readPlayerIndexDelta: a 2-bit selector chooses 0, 5, 8 or 11
     * further bits. For example, selector 1 followed by the five bits 10011 yields 19.
     */
    static int readPlayerCountBits(PacketBuffer buffer) {
        int mode = buffer.readBits(2, -119674316);
        int count;
        if (0 == mode) {
            count = 0;
        } else if (1 == mode) {
            count = buffer.readBits(5, 2107338637);
        } else if (2 == mode) {
            count = buffer.readBits(8, 1589545563);
        } else {
            count = buffer.readBits(11, -1256674198);
        }
        return count;
    }

    /**
     * Reads the listed players' update blocks. Like readPlayerUpdates, it begins by resetting
     * newCount, calling rebuildPlayerListsB and recording the start position, and for each
     * listed slot it reads a flag byte and then the blocks. At the end, the bytes consumed are
     * compared with i.
     */
    static final void readPlayerUpdatesExtended(PacketBuffer buffer, int i) {
        int i1 = 1093285509 * buffer.offset;
        newCount = 0;
        rebuildPlayerListsB(buffer);
        for (int i2 = 0; i2 < newCount * -757311547; i2++) {
            int i3 = newIndices[i2];
            Actor2 actor = GameClient.players[i3];
            int flags = buffer.readUnsignedByte(-1016714773);
            // Bit 0x80 of the first flag byte pulls in a second byte as bits 8 to 15.
            if ((flags & 0x80) != 0) {
                flags += buffer.readUnsignedByte(977761048) << 8;
            }
            byte b = -1;
            if (0 != (flags & 0x200)) {
                b = buffer.readByte(-1438505288);
            }
            if ((flags & 8) != 0) {
                actor.overheadText = buffer.readString(-2114716979);
                // A '~' prefix is stripped, and that text always goes to the chat box; unprefixed
                // text goes there only for the local player.
                if (actor.overheadText.charAt(0) == '~') {
                    actor.overheadText = actor.overheadText.substring(1);
                    ChatSender.addMessage(2, actor.username.getName((byte) -18), actor.overheadText, (byte) 102);
                } else if (LocalPlayerHolder.localPlayer == actor) {
                    ChatSender.addMessage(2, actor.username.getName((byte) 38), actor.overheadText, (byte) 114);
                }
                actor.autoChat = false;
                actor.overheadTextColor = 0;
                actor.overheadTextEffect = 0;
                actor.overheadTextCycle = 1721115054;
            }
            if ((flags & 0x800) != 0) {
                actor.spotAnimation = buffer.readUnsignedShort((byte) 52) * 276764660;
                int packed = buffer.readInt(2088360639);
                actor.spotAnimationHeight = -834210659 * (packed >> 16);
                actor.spotAnimationCycle = -1864935476 * (545398492 * GameClient.cycle + (packed & 0xffff));
                actor.spotAnimationFrame = 0;
                actor.spotAnimationFrameCycle = 0;
                if (-186780303 * actor.spotAnimationCycle > 181352847 * GameClient.cycle) {
                    actor.spotAnimationFrame = 1613387141;
                }
                if (65535 == actor.spotAnimation * 1277152233) {
                    actor.spotAnimation = -161559345;
                }
            }
            if (0 != (flags & 0x400)) {
                for (int i4 = 0; i4 < 3; i4++) {
                    actor.actions[i4] = buffer.readString(-1676765060);
                }
            }
            if (0 != (flags & 0x20)) {
                int animationId = buffer.readUnsignedShort((byte) 54);
                if (65535 == animationId) {
                    animationId = -1;
                }
                ChatUtil.updateAnimation(actor, animationId, buffer.readSmart(-191186304), -1333368985);
            }
            if ((flags & 0x40) != 0) {
                int colorEffect = buffer.readUnsignedByte2((byte) -66);
                ChatConfig config = (ChatConfig) TimeUtil.forId(MoveState.getAll((byte) -74), buffer.readSmart(-667692267), (byte) 0);
                boolean autoChat = buffer.readUnsignedByte3(-333234069) == 1;
                int length = buffer.readUnsignedByte(-1706326060);
                int i4 = 1093285509 * buffer.offset;
                if (actor.username != null && actor.appearance != null) {
                    int i5 = 0;
                    if (config.filterable && TextTable.friendSystem.ignores.contains(actor.username, 93360233)) {
                        i5 = 1;
                    }
                    if (i5 == 0 && GameClient.publicChatMode * 507452982 == 0 && !actor.hidden) {
                        PlayerSyncUpdater.sharedBuffer.offset = 0;
                        buffer.readBytes(PlayerSyncUpdater.sharedBuffer.payload, 0, length, (byte) 22);
                        PlayerSyncUpdater.sharedBuffer.offset = 0;
                        ByteBuffer chatBuffer = PlayerSyncUpdater.sharedBuffer;
                        String text;
                        try {
                            int size = chatBuffer.readShort((short) 5706);
                            if (size > 32767) {
                                size = 32767;
                            }
                            byte[] bytes = new byte[size];
                            chatBuffer.offset += Decompressor.instance.decompress(chatBuffer.payload, -1791420635 * chatBuffer.offset, bytes, 0, size, 2145847768) * 2125156941;
                            text = Utf8Decoder.decode(bytes, 0, size, -1397438274);
                        } catch (Exception e) {
                            // Any exception while decoding the chat text falls back to the fixed
                            // text rather than failing the packet.
                            text = "Cabbage";
                        }
                        String message = TextFilter.filter(TextUtil.capitalizeSentences(text, (byte) 1));
                        actor.overheadText = message.trim();
                        actor.overheadTextColor = -233765731 * (colorEffect >> 8);
                        actor.overheadTextEffect = -1703079237 * (colorEffect & 0x118dec65);
                        actor.overheadTextCycle = -296856764;
                        actor.autoChat = autoChat;
                        actor.chatFiltered = actor != LocalPlayerHolder.localPlayer && config.filterable && "" != GameClient.filterText
                                && message.toLowerCase().indexOf(GameClient.filterText) == -1;
                        int i6;
                        if (config.privileged) {
                            i6 = autoChat ? 91 : 1;
                        } else {
                            i6 = autoChat ? 90 : 2;
                        }
                        if (config.iconId * 1058981555 != -1) {
                            int i7 = i6;
                            int i8 = config.iconId * -1224421313;
                            String icon = "<img=" + i8 + ">";
                            ChatSender.addMessage(i7, icon + actor.username.getName((byte) -8), message, (byte) 81);
                        } else {
                            ChatSender.addMessage(i6, actor.username.getName((byte) 66), message, (byte) 20);
                        }
                    }
                }
                // The public chat block is always skipped to the saved position plus its length,
                // decoded or not.
                buffer.offset = (length + i4) * 2125156941;
            }
            if ((flags & 0x1000) != 0) {
                playerMasks[i3] = buffer.readByte(-2126537876);
            }
            if ((flags & 1) != 0) {
                int count = buffer.readSmart(316468819);
                if (count > 0) {
                    for (int i4 = 0; i4 < count; i4++) {
                        int i5 = -1;
                        int i6 = -1;
                        int i7 = -1;
                        int splatType = buffer.readShort((short) 20193);
                        if (splatType == 32767) {
                            splatType = buffer.readShort((short) 6522);
                            i6 = buffer.readShort((short) 7492);
                            i5 = buffer.readShort((short) 16961);
                            i7 = buffer.readShort((short) -22664);
                        } else if (splatType != 32766) {
                            i6 = buffer.readShort((short) 23340);
                        } else {
                            splatType = -1;
                        }
                        int splatDelay = buffer.readShort((short) 12407);
                        actor.addHitSplat(splatType, i6, i5, i7, GameClient.cycle * 181352847, splatDelay, (byte) -36);
                    }
                }
                int barCount = buffer.readUnsignedByte(-1525840098);
                if (barCount > 0) {
                    for (int i4 = 0; i4 < barCount; i4++) {
                        int barId = buffer.readShort((short) 935);
                        int barCycles = buffer.readShort((short) -27740);
                        if (barCycles != 32767) {
                            int barDelay = buffer.readShort((short) -163);
                            int barHealth = buffer.readSmart(1145470507);
                            int i5 = barCycles > 0 ? buffer.readUnsignedByte3(-333234069) : barHealth;
                            actor.addHealthBar(barId, 1198617247 * GameClient.cycle, barCycles, barDelay, barHealth, i5, 503566645);
                        } else {
                            actor.removeHealthBar(barId, 1562729227);
                        }
                    }
                }
            }
            if ((flags & 0xc206297e) != 0) {
                actor.moveStartX = buffer.readUnsignedShortAlt(-1373947446) * 734523537;
                actor.moveStartY = buffer.readByte(-812012678) * 964669167;
                actor.moveEndX = buffer.readUnsignedShortAlt(234072268) * 984873264;
                actor.moveEndY = buffer.readByte(-1220020496) * -1804878748;
                actor.moveStartCycle = (buffer.readVarInt(1084016458) + 235957496 * GameClient.cycle) * -1861730603;
                actor.moveEndCycle = (buffer.readUnsignedShort((byte) 22) + GameClient.cycle * 1312247947) * -1301866013;
                actor.moveDirection = buffer.readUnsignedShort((byte) 24) * -655898819;
                if (actor.pendingMove) {
                    actor.moveStartX += 790440585 * actor.pendingX;
                    actor.moveStartY += actor.pendingY * -91540477;
                    actor.moveEndX += actor.pendingX * 1592296711;
                    actor.moveEndY += actor.pendingY * 795714119;
                    actor.pathLength = 0;
                } else {
                    actor.moveStartX += 734523537 * actor.pathX[0];
                    actor.moveStartY += 1446846191 * actor.pathY[0];
                    actor.moveEndX += -1549716938 * actor.pathX[0];
                    actor.moveEndY += actor.pathY[0] * -356609533;
                    actor.pathLength = 622129473;
                }
                actor.stalledSteps = 0;
            }
            if ((flags & 0x10) != 0) {
                actor.interactingIndex = buffer.readUnsignedByte2((byte) -124) * 1889491533;
                if (actor.interactingIndex * 1120664331 == -678360614) {
                    actor.interactingIndex = 1401988519;
                }
            }
            if ((flags & 4) != 0) {
                int count = buffer.readSmart(1535171684);
                byte[] bytes = new byte[count];
                ByteBuffer appearanceBuffer = new ByteBuffer(bytes);
                buffer.readBytes(bytes, 0, count, (byte) 89);
                // The appearance bytes are cached per slot before decoding so a later re-add can
                // use them again.
                cachedBuffers[i3] = appearanceBuffer;
                actor.decodeAppearance(appearanceBuffer, 186036609);
            }
            if ((flags & 2) != 0) {
                actor.facing = buffer.readVarInt(1084016458) * 1780653581;
                if (0 == actor.pathLength * 978362049) {
                    actor.targetOrientation = actor.facing * -276219731;
                    actor.facing = -1456566432;
                }
            }
            // The pending step runs after every block; b of 127 teleports, and otherwise the
            // override or the stored movement type is used.
            if (actor.pendingMove) {
                if (b == 127) {
                    actor.teleport(actor.pendingX * -672131463, 329940333 * actor.pendingY, 1619734217);
                } else {
                    byte b1;
                    if (-1 != b) {
                        b1 = b;
                    } else {
                        b1 = playerMasks[i3];
                    }
                    actor.move(-672131463 * actor.pendingX, -744330149 * actor.pendingY, b1, -1440413395);
                }
            }
        }
        if (buffer.offset * 1093285509 - i1 != i) {
            throw new RuntimeException(buffer.offset * 1042618140 - i1 + " " + i);
        }
    }

    /**
     * Reads one player's movement with the same bit layout as readPlayerMovement: an update bit,
     * then a 2-bit mode selecting removal or no step, walk, run, or a 12-bit or 30-bit jump. A
     * step is stored as pending when an update block follows, and taken immediately otherwise.
     */
    static void readPlayerMovementAlt(PacketBuffer buffer, int i) {
        // A 1 here appends the slot to newIndices so its update block is read later.
        int i1 = buffer.readBits(1, -1049632878) == 1 ? 1 : 0;
        if (i1 != 0) {
            newIndices[(newCount -= 89190643) * -757311547 - 1] = i;
        }
        int mode = buffer.readBits(2, -1496043416);
        Actor2 actor = GameClient.players[i];
        if (0 == mode) {
            if (i1 != 0) {
                actor.pendingMove = false;
                return;
            }
            if (GameClient.localPlayerIndex * -191538519 == i) {
                throw new RuntimeException();
            }
            packedPositions[i] = (actor.pathX[0] + SceneEntity.lastBaseX * 701830261 >> 13 << 14) + (723692473 * actor.plane << 28)
                    + (actor.pathY[0] + 2118745709 * GameClient.baseY >> 13);
            if (-1 != 2101458875 * actor.facing) {
                packedTargets[i] = actor.facing * 2101458875;
            } else {
                packedTargets[i] = actor.targetOrientation * 287586055;
            }
            extraFlags[i] = actor.interactingIndex * 1120664331;
            GameClient.players[i] = null;
            if (buffer.readBits(1, 139885325) != 0) {
                readNewPlayer(buffer, i);
            }
            return;
        }
        if (1 == mode) {
            // Walk uses the same 3-bit direction table as readPlayerMovement: codes 0 to 2 step y
            // by -1, codes 3 and 4 change x only, and codes 5 to 7 step y by +1.
            int mode1 = buffer.readBits(3, 514026780);
            int i2 = actor.pathX[0];
            int i3 = actor.pathY[0];
            if (mode1 == 0) {
                i2--;
                i3--;
            } else if (mode1 == 1) {
                i3--;
            } else if (2 == mode1) {
                i2++;
                i3--;
            } else if (mode1 == 3) {
                i2--;
            } else if (mode1 == 4) {
                i2++;
            } else if (5 == mode1) {
                i2--;
                i3++;
            } else if (mode1 == 6) {
                i3++;
            } else if (mode1 == 7) {
                i2++;
                i3++;
            }
            if (GameClient.localPlayerIndex * -191538519 == i && (-353812825 * actor.worldX < 1536 || actor.worldY * -135314995 < -2090819143
                    || -353812825 * actor.worldX >= 689305754 || -853631564 * actor.worldY >= 11776)) {
                actor.teleport(i2, i3, 1911839119);
                actor.pendingMove = false;
            } else if (i1 != 0) {
                actor.pendingMove = true;
                actor.pendingX = 671387346 * i2;
                actor.pendingY = i3 * -709880731;
            } else {
                actor.pendingMove = false;
                actor.move(i2, i3, playerMasks[i], -1440413395);
            }
            return;
        }
        if (2 == mode) {
            // Run uses the 16-code ring two tiles away; for example, code 0 is (-2, -2) and code
            // 15 is (+2, +2).
            int mode1 = buffer.readBits(4, 1156040142);
            int i2 = actor.pathX[0];
            int i3 = actor.pathY[0];
            if (mode1 == 0) {
                i2 -= 2;
                i3 -= 2;
            } else if (mode1 == 1) {
                i2--;
                i3 -= 2;
            } else if (2 == mode1) {
                i3 -= 2;
            } else if (mode1 == 3) {
                i2++;
                i3 -= 2;
            } else if (4 == mode1) {
                i2 += 2;
                i3 -= 2;
            } else if (5 == mode1) {
                i2 -= 2;
                i3--;
            } else if (mode1 == 6) {
                i2 += 2;
                i3--;
            } else if (mode1 == 7) {
                i2 -= 2;
            } else if (8 == mode1) {
                i2 += 2;
            } else if (9 == mode1) {
                i2 -= 2;
                i3++;
            } else if (mode1 == 10) {
                i2 += 2;
                i3++;
            } else if (11 == mode1) {
                i2 -= 2;
                i3 += 2;
            } else if (12 == mode1) {
                i2--;
                i3 += 2;
            } else if (13 == mode1) {
                i3 += 2;
            } else if (14 == mode1) {
                i2++;
                i3 += 2;
            } else if (mode1 == 15) {
                i2 += 2;
                i3 += 2;
            }
            if (-191538519 * GameClient.localPlayerIndex == i && (actor.worldX * 1149792371 < 1536 || actor.worldY * 692089104 < 1536
                    || -1957235805 * actor.worldX >= 11776 || actor.worldY * -135314995 >= 11776)) {
                actor.teleport(i2, i3, -1125392395);
                actor.pendingMove = false;
            } else if (i1 != 0) {
                actor.pendingMove = true;
                actor.pendingX = i2 * 1753035604;
                actor.pendingY = i3 * -709880731;
            } else {
                actor.pendingMove = false;
                actor.move(i2, i3, playerMasks[i], -1440413395);
            }
            return;
        }
        if (buffer.readBits(1, -1581930224) == 0) {
            // The 12-bit form splits into a 2-bit plane delta and signed 5-bit x and y offsets,
            // where values above 15 become negative.
            int mode1 = buffer.readBits(12, 82631547);
            int i2 = mode1 >> 10;
            int i3 = mode1 >> 5 & 0x1f;
            if (i3 > 15) {
                i3 -= 32;
            }
            int i4 = mode1 & 0x1f;
            if (i4 > 15) {
                i4 -= 32;
            }
            int i5 = actor.pathX[0] + i3;
            int i6 = i4 + actor.pathY[0];
            if (-1867503064 * GameClient.localPlayerIndex == i && (actor.worldX * -1769682377 < -427094995 || (809365771 * actor.worldY
                    < -1186797871 || actor.worldX * -353812825 >= 11776 || actor.worldY * -135314995 >= 94936941))) {
                actor.teleport(i5, i6, -397207675);
                actor.pendingMove = false;
            } else if (i1 != 0) {
                actor.pendingMove = true;
                actor.pendingX = i5 * 202798025;
                actor.pendingY = -709880731 * i6;
            } else {
                actor.pendingMove = false;
                actor.move(i5, i6, playerMasks[i], -1440413395);
            }
            actor.plane = 819194505 * (byte) (723692473 * actor.plane + i2 & 3);
            if (i == GameClient.localPlayerIndex * -191538519) {
                WorldState.plane = actor.plane * -8197059;
            }
            return;
        }
        int mode1 = buffer.readBits(30, 1696301032);
        int i2 = mode1 >> 28;
        int i3 = mode1 >> 14 & 0x3fff;
        int i4 = mode1 & 0x3fff;
        int i5 = (SceneEntity.lastBaseX * 701830261 + actor.pathX[0] + i3 & 0x3fff) - SceneEntity.lastBaseX * 701830261;
        int i6 = (i4 + (GameClient.baseY * 2118745709 + actor.pathY[0]) & 0x3fff) - GameClient.baseY * 2118745709;
        if (-191538519 * GameClient.localPlayerIndex == i && (-353812825 * actor.worldX < 1536 || actor.worldY * 28626918 < 1536
                || actor.worldX * -822083009 >= 11776 || actor.worldY * -666773754 >= -184336630)) {
            actor.teleport(i5, i6, -1436277185);
            actor.pendingMove = false;
        } else if (i1 != 0) {
            actor.pendingMove = true;
            actor.pendingX = i5 * -1671961188;
            actor.pendingY = i6 * -709880731;
        } else {
            actor.pendingMove = false;
            actor.move(i5, i6, playerMasks[i], -1440413395);
        }
        actor.plane = (byte) (i2 + -846442772 * actor.plane & 3) * 819194505;
        if (GameClient.localPlayerIndex * 1312523535 == i) {
            WorldState.plane = actor.plane * -8197059;
        }
    }

    /**
     * Reads one active player's movement with the same layout and effects as readPlayerMovement:
     * removal with saved region, facing and target in mode 0, walk and run tables in modes 1 and
     * 2, and relative or wrapped jumps in mode 3. Steps are deferred whenever the update bit was
     * set.
     */
    static void readPlayerMovementRaw(PacketBuffer buffer, int i) {
        int i1 = buffer.readBits(1, -602247864) == 1 ? 1 : 0;
        if (i1 != 0) {
            newIndices[(newCount -= 89190643) * -757311547 - 1] = i;
        }
        int mode = buffer.readBits(2, 244926579);
        Actor2 actor = GameClient.players[i];
        if (0 == mode) {
            if (i1 != 0) {
                actor.pendingMove = false;
                return;
            }
            if (GameClient.localPlayerIndex * -191538519 == i) {
                throw new RuntimeException();
            }
            // Same region packing as at removal in readPlayerMovement: plane, shifted absolute x
            // and shifted absolute y, which readNewPlayer later reverses.
            packedPositions[i] = (actor.pathX[0] + SceneEntity.lastBaseX * 701830261 >> 13 << 14) + (723692473 * actor.plane << 28)
                    + (actor.pathY[0] + 2118745709 * GameClient.baseY >> 13);
            if (-1 != 2101458875 * actor.facing) {
                packedTargets[i] = actor.facing * 2101458875;
            } else {
                packedTargets[i] = actor.targetOrientation * 287586055;
            }
            extraFlags[i] = actor.interactingIndex * 1120664331;
            GameClient.players[i] = null;
            if (buffer.readBits(1, -1686813936) != 0) {
                readNewPlayer(buffer, i);
            }
            return;
        }
        if (1 == mode) {
            int mode1 = buffer.readBits(3, 392170917);
            int i2 = actor.pathX[0];
            int i3 = actor.pathY[0];
            if (mode1 == 0) {
                i2--;
                i3--;
            } else if (mode1 == 1) {
                i3--;
            } else if (2 == mode1) {
                i2++;
                i3--;
            } else if (mode1 == 3) {
                i2--;
            } else if (mode1 == 4) {
                i2++;
            } else if (5 == mode1) {
                i2--;
                i3++;
            } else if (mode1 == 6) {
                i3++;
            } else if (mode1 == 7) {
                i2++;
                i3++;
            }
            // A local player whose localX or localY falls outside 1536..11775 is teleported
            // instead of walked, and pendingMove is cleared.
            if (GameClient.localPlayerIndex * -191538519 == i && (-353812825 * actor.worldX < 1536 || actor.worldY * -135314995 < 1536
                    || (-353812825 * actor.worldX >= 11776 || -135314995 * actor.worldY >= 11776))) {
                actor.teleport(i2, i3, -1884303708);
                actor.pendingMove = false;
            } else if (i1 != 0) {
                actor.pendingMove = true;
                actor.pendingX = 202798025 * i2;
                actor.pendingY = i3 * -709880731;
            } else {
                actor.pendingMove = false;
                actor.move(i2, i3, playerMasks[i], -1440413395);
            }
            return;
        }
        if (2 == mode) {
            int mode1 = buffer.readBits(4, -320344819);
            int i2 = actor.pathX[0];
            int i3 = actor.pathY[0];
            if (mode1 == 0) {
                i2 -= 2;
                i3 -= 2;
            } else if (mode1 == 1) {
                i2--;
                i3 -= 2;
            } else if (2 == mode1) {
                i3 -= 2;
            } else if (mode1 == 3) {
                i2++;
                i3 -= 2;
            } else if (4 == mode1) {
                i2 += 2;
                i3 -= 2;
            } else if (5 == mode1) {
                i2 -= 2;
                i3--;
            } else if (mode1 == 6) {
                i2 += 2;
                i3--;
            } else if (mode1 == 7) {
                i2 -= 2;
            } else if (8 == mode1) {
                i2 += 2;
            } else if (9 == mode1) {
                i2 -= 2;
                i3++;
            } else if (mode1 == 10) {
                i2 += 2;
                i3++;
            } else if (11 == mode1) {
                i2 -= 2;
                i3 += 2;
            } else if (12 == mode1) {
                i2--;
                i3 += 2;
            } else if (13 == mode1) {
                i3 += 2;
            } else if (14 == mode1) {
                i2++;
                i3 += 2;
            } else if (mode1 == 15) {
                i2 += 2;
                i3 += 2;
            }
            if (-191538519 * GameClient.localPlayerIndex == i && (actor.worldX * -353812825 < 1536
                    || (actor.worldY * -135314995 < 1536 || -353812825 * actor.worldX >= 11776) || actor.worldY * -135314995 >= 11776)) {
                actor.teleport(i2, i3, -2044510032);
                actor.pendingMove = false;
            } else if (i1 != 0) {
                actor.pendingMove = true;
                actor.pendingX = i2 * 202798025;
                actor.pendingY = i3 * -709880731;
            } else {
                actor.pendingMove = false;
                actor.move(i2, i3, playerMasks[i], -1440413395);
            }
            return;
        }
        if (buffer.readBits(1, -543464454) == 0) {
            int mode1 = buffer.readBits(12, 1441257035);
            int i2 = mode1 >> 10;
            int i3 = mode1 >> 5 & 0x1f;
            if (i3 > 15) {
                i3 -= 32;
            }
            int i4 = mode1 & 0x1f;
            if (i4 > 15) {
                i4 -= 32;
            }
            int i5 = actor.pathX[0] + i3;
            int i6 = i4 + actor.pathY[0];
            if (-191538519 * GameClient.localPlayerIndex == i && (actor.worldX * -353812825 < 1536
                    || (-135314995 * actor.worldY < 1536 || actor.worldX * -353812825 >= 11776 || actor.worldY * -135314995 >= 11776))) {
                actor.teleport(i5, i6, -228504408);
                actor.pendingMove = false;
            } else if (i1 != 0) {
                actor.pendingMove = true;
                actor.pendingX = i5 * 202798025;
                actor.pendingY = -709880731 * i6;
            } else {
                actor.pendingMove = false;
                actor.move(i5, i6, playerMasks[i], -1440413395);
            }
            actor.plane = 819194505 * (byte) (723692473 * actor.plane + i2 & 3);
            if (i == GameClient.localPlayerIndex * -191538519) {
                WorldState.plane = actor.plane * -8197059;
            }
            return;
        }
        int mode1 = buffer.readBits(30, -1063152737);
        int i2 = mode1 >> 28;
        int i3 = mode1 >> 14 & 0x3fff;
        int i4 = mode1 & 0x3fff;
        // The absolute coordinate plus the 14-bit offset is masked with 0x3fff before the base is
        // subtracted again, so large offsets wrap around to move backwards.
        int i5 = (SceneEntity.lastBaseX * 701830261 + actor.pathX[0] + i3 & 0x3fff) - SceneEntity.lastBaseX * 701830261;
        int i6 = (i4 + (GameClient.baseY * 2118745709 + actor.pathY[0]) & 0x3fff) - GameClient.baseY * 2118745709;
        if (-191538519 * GameClient.localPlayerIndex == i && (-353812825 * actor.worldX < 1536 || actor.worldY * -135314995 < 1536
                || actor.worldX * -353812825 >= 11776 || actor.worldY * -135314995 >= 11776)) {
            actor.teleport(i5, i6, 195211194);
            actor.pendingMove = false;
        } else if (i1 != 0) {
            actor.pendingMove = true;
            actor.pendingX = i5 * 202798025;
            actor.pendingY = i6 * -709880731;
        } else {
            actor.pendingMove = false;
            actor.move(i5, i6, playerMasks[i], -1440413395);
        }
        // The new plane is the old plane plus the 2-bit delta, modulo 4.
        actor.plane = (byte) (i2 + 723692473 * actor.plane & 3) * 819194505;
        if (GameClient.localPlayerIndex * -191538519 == i) {
            WorldState.plane = actor.plane * -8197059;
        }
    }

    /**
     * Reads one empty slot's entry. A 2-bit mode selects between adding a player, which returns
     * true, and three region-only updates to packedPositions, which return false. Adding restores
     * the appearance, facing, target, movement type and region saved when the slot was last
     * cleared. The stored region is then combined with 13-bit in-region coordinates to place the
     * new actor.
     */
    static boolean readNewPlayer(PacketBuffer buffer, int i) {
        int mode = buffer.readBits(2, 1952521236);
        if (0 == mode) {
            // A leading bit asks for a nested region update of this slot before the add, so
            // packedPositions is current when it is unpacked below.
            if (buffer.readBits(1, -1792661172) != 0) {
                readNewPlayer(buffer, i);
            }
            // Position inside the region, 13 bits each, giving 0..8191 to match the 13-bit shift
            // used when packing.
            int coordX = buffer.readBits(13, -1079477351);
            int coordY = buffer.readBits(13, -732590579);
            // The update bit queues the slot in newIndices so its appearance and other blocks are
            // read in the byte section.
            if ((buffer.readBits(1, 1365146230) == 1 ? 1 : 0) != 0) {
                newIndices[(newCount -= 89190643) * -757311547 - 1] = i;
            }
            // The slot must be empty; adding over an existing actor is refused with
            // RuntimeException.
            if (GameClient.players[i] != null) {
                throw new RuntimeException();
            }
            Actor2 actor = GameClient.players[i] = new Actor2();
            actor.index = i * 1694327689;
            // Decodes the appearance kept in cachedBuffers from an earlier packet; a null entry
            // leaves the new actor undecoded until an appearance block arrives.
            if (cachedBuffers[i] != null) {
                actor.decodeAppearance(cachedBuffers[i], -232576173);
            }
            actor.targetOrientation = packedTargets[i] * -126253385;
            actor.interactingIndex = -2036959069 * extraFlags[i];
            // Unpacks the plane from bits 28 and up and eight bits each of region x (bits 14 to
            // 21) and region y (bits 0 to 7).
            int i1 = packedPositions[i];
            int i2 = i1 >> 28;
            int i3 = i1 >> 14 & 0xff;
            int i4 = i1 & 0xff;
            actor.pathSpeeds[0] = playerMasks[i];
            actor.plane = 819194505 * (byte) i2;
            // The absolute coordinate is the region shifted left 13 plus the in-region value; for
            // example, region x 2 with coordX 116 gives 16500, from which baseX is subtracted to
            // get the local position.
            actor.teleport(coordX + (i3 << 13) - SceneEntity.lastBaseX * 701830261, (i4 << 13) + coordY - 2118745709 * GameClient.baseY, 1446283420);
            actor.pendingMove = false;
            return true;
        }
        if (1 == mode) {
            // Mode 1 changes only the plane: the 2-bit delta is added modulo 4 and the low 28 bits
            // are kept as they were.
            int planeDelta = buffer.readBits(2, -1619870631);
            int i1 = packedPositions[i];
            packedPositions[i] = ((planeDelta + (i1 >> 28) & 3) << 28) + (i1 & 0xfffffff);
            return false;
        }
        if (2 == mode) {
            // Mode 2 holds a 2-bit plane delta above a 3-bit direction, using the walk table to
            // shift the region coordinates by one; for example, 0b01100 means plane +1 and
            // direction 4, region x +1.
            int packed = buffer.readBits(5, -1453708684);
            int i1 = packed >> 3;
            int i2 = packed & 7;
            int i3 = packedPositions[i];
            int i4 = i1 + (i3 >> 28) & 3;
            int i5 = i3 >> 14 & 0xff;
            int i6 = i3 & 0xff;
            if (i2 == 0) {
                i5--;
                i6--;
            }
            if (1 == i2) {
                i6--;
            }
            if (i2 == 2) {
                i5++;
                i6--;
            }
            if (3 == i2) {
                i5--;
            }
            if (4 == i2) {
                i5++;
            }
            if (5 == i2) {
                i5--;
                i6++;
            }
            if (6 == i2) {
                i6++;
            }
            if (7 == i2) {
                i5++;
                i6++;
            }
            packedPositions[i] = (i5 << 14) + (i4 << 28) + i6;
            return false;
        }
        // Mode 3 holds 18 bits: a 2-bit plane delta and 8-bit x and y region deltas.
        int packed = buffer.readBits(18, 1791956087);
        int i1 = packed >> 16;
        int i2 = packed >> 8 & 0xff;
        int i3 = packed & 0xff;
        int i4 = packedPositions[i];
        // Each 8-bit region coordinate wraps at 256, so a delta of 255 moves back one region; the
        // plane wraps modulo 4.
        packedPositions[i] = (i3 + i4 & 0xff) + (((i2 + (i4 >> 14) & 0xff) << 14) + (((i4 >> 28) + i1 & 3) << 28));
        return false;
    }

    /**
     * Resets activeCount, every cached appearance and every movement type to 1. inactiveCount,
     * listFlags and the saved region tables are left as they are.
     */
    static void resetPlayerSlots() {
        activeCount = 0;
        for (int i = 0; i < 2048; i++) {
            cachedBuffers[i] = null;
            playerMasks[i] = 1;
        }
    }

    /**
     * Resets activeCount to zero, drops every cached appearance, and sets the movement type of all
     * 2048 slots back to 1.
     */
    static void resetPlayerSlotsAlt() {
        activeCount = 0;
        for (int i = 0; i < 2048; i++) {
            cachedBuffers[i] = null;
            playerMasks[i] = 1;
        }
    }

    /**
     * Zeroes activeCount, then clears cached appearances and sets movement types to 1 in a loop.
     */
    static void resetPlayerSlotsLimited() {
        activeCount = 0;
        for (int i = 0; i < 2048; i++) {
            cachedBuffers[i] = null;
            playerMasks[i] = 1;
        }
    }

    /**
     * Returns WorldState.index scaled by a fixed multiplier; the argument is not read, and any
     * RuntimeException is rewrapped through ErrorWrapper.wrap.
     */
    static final int getWorldIndex(int i) {
        try {
            return WorldState.index * -2004293301;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("co.n(").append(')').toString());
        }
    }

    /**
     * Returns widget.pending. A null widget makes the field read throw NullPointerException, which
     * is caught as a RuntimeException and rewrapped through ErrorWrapper.wrap.
     */
    static boolean hasPendingFlag(Widget widget, byte b) {
        try {
            return widget.pending;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("co.jb(").append(')').toString());
        }
    }
}
