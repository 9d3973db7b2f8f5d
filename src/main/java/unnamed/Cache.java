/*
 * Sends a map-click movement request and rebuilds the state of the file-request connection.
 * sendPlacement turns a pointer position over a widget into world tile coordinates. It rotates
 * them by camera yaw around the local player, writes them with fixed bytes into a packet sent over
 * GameClient.connection, and records the destination. reset installs a new socket for FileRequests
 * and clears partial response state. It then moves every request already sent back into the
 * pending tables so it is asked for again, and may write a short key message. A Cache instance
 * only holds a size and two Location references.
 */
package unnamed;

import java.io.IOException;

public class Cache {
    public Location primaryHandler;
    public int size;
    static ResourceLoader resourceLoader;
    static CacheArchive cacheArchive;
    public Location secondaryHandler;
    static final int SLOT_KIND = 43;
    static final int SLOT_LIMIT = 17;
    static Bitmap[] buffers;
    static Listener listener;

    static final void sendPlacement(Widget widget, int localX, int localY, int dummy) {
        try {
            // Goes on only when the scaled interfaceMode is 0 or 3; any other mode returns without
            // sending.
            if (0 != -1771806997 * GameClient.viewMode) {
                if (dummy != -201841471) {
                    throw new IllegalStateException();
                }
                if (-1771806997 * GameClient.viewMode != 3) {
                    if (dummy != -201841471) {
                        return;
                    }

                    return;
                }
            }

            // Goes on when the scaled dragCount is 1, or when it is 4 and Flags.blocked is false;
            // every other case returns.
            if (MouseInput.clickButton * 1681711897 != 1) {
                if (dummy != -201841471) {
                    throw new IllegalStateException();
                }

                if (Flags.mouseCamera) {
                    return;
                }

                if (dummy != -201841471) {
                    throw new IllegalStateException();
                }

                if (MouseInput.clickButton * 1681711897 != 4) {
                    return;
                }

                if (dummy != -201841471) {
                    return;
                }
            }

            // With no placement for the widget, nothing is sent.
            SpriteMask placement = widget.getSpriteMask(true, -957474508);
            if (null == placement) {
                if (dummy != -201841471) {
                    throw new IllegalStateException();
                }

            } else {
                // x and y are the scaled MouseFocusHandler fields minus the local offsets, giving
                // a position relative to the widget's origin.
                int x = -1469671121 * MouseInput.clickX - localX;
                int y = MouseInput.clickY * -2008842241 - localY;

                // Only a position inside the placement produces a packet.
                if (placement.contains(x, y, (byte) 1)) {
                    if (dummy != -201841471) {
                        throw new IllegalStateException();
                    }

                    // Offsets are measured from the placement's centre; for a width of 100 and x
                    // of 70, offsetX is 70 - 50 = 20.
                    int offsetX = x - -260867157 * placement.width / 2;
                    int offsetY = y - placement.height * 1228930619 / 2;
                    // rotate the offset by the camera angle
                    int angle = GameClient.cameraYaw * -956184717 & 2047;
                    // Masking the angle with 2047 keeps the table index between 0 and 2047
                    // whatever the yaw value.
                    int sin = TrigTables.sine[angle];
                    int cos = TrigTables.cosine[angle];
                    // Both rotated products are shifted right by 11. The y term uses the opposite
                    // sign, which is why rotatedY is subtracted from the player's y below.
                    int rotatedX = offsetX * cos + sin * offsetY >> 11;
                    int rotatedY = cos * offsetY - sin * offsetX >> 11;
                    // Shifting right by 7 divides by 128 to reach tile units; a player x of 6400
                    // plus a rotatedX of 64 gives 6464 >> 7 = 50.
                    int tileX = LocalPlayerHolder.localPlayer.worldX * -353812825 + rotatedX >> 7;
                    int tileY = -135314995 * LocalPlayerHolder.localPlayer.worldY - rotatedY >> 7;
                    Buffer buffer = MiscUtil.createMapTile(Constants.placementPacket, GameClient.connection.cipher, 644694866);
                    buffer.buffer.writeByte(18, 1030450856);
                    // The tile X is written as an absolute value by adding the scaled
                    // SceneEntity.lastBaseX; tile Y is written later with GameClient.baseY in the
                    // alternate short form.
                    buffer.buffer.writeShort(tileX + SceneEntity.lastBaseX * 701830261, -272736960);

                    int motion;
                    // motion is 0 when key slot 82 is up, 1 when only 82 is held, and 2 when 81 is
                    // held as well.
                    if (Keyboard.pressedKeys[82]) {
                        if (dummy != -201841471) {
                            return;
                        }

                        if (Keyboard.pressedKeys[81]) {
                            if (dummy != -201841471) {
                                throw new IllegalStateException();
                            }

                            motion = 2;
                        } else {
                            motion = 1;
                        }
                    } else {
                        motion = 0;
                    }

                    PacketBuffer stream = buffer.buffer;
                    int motionType = motion;
                    stream.writeByteAlt(motionType, (byte) 4);

                    buffer.buffer.writeShortAlt(tileY + 2118745709 * GameClient.baseY, (byte) -92);
                    buffer.buffer.writeByte(offsetX, 1386056992);
                    buffer.buffer.writeByte(offsetY, 677913810);
                    buffer.buffer.writeShort(-956184717 * GameClient.cameraYaw, -1965472676);
                    // Fixed bytes and the player's own position follow the camera yaw in a set
                    // order after the coordinates.
                    buffer.buffer.writeByte(57, 2062198380);
                    buffer.buffer.writeByte(0, 1746252891);
                    buffer.buffer.writeByte(0, 2070502866);
                    buffer.buffer.writeByte(89, 982105647);
                    buffer.buffer.writeShort(LocalPlayerHolder.localPlayer.worldX * -353812825, -367287591);
                    buffer.buffer.writeShort(LocalPlayerHolder.localPlayer.worldY * -135314995, -1603157799);
                    buffer.buffer.writeByte(63, 1996861921);

                    GameClient.connection.send(buffer, (byte) 1);
                    // The destination tile is stored in scaled form after the packet is handed to
                    // the connection.
                    GameClient.destinationX = tileX * 1262936041;
                    GameClient.destinationY = tileY * -656127949;
                }

            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ac.fn(" + ')');
        }
    }

    /**
     * The size is stored multiplied by a constant; the two handlers are kept as given.
     */
    public Cache(int size, Location primaryHandler, Location secondaryHandler) {
        try {
            this.size = 1269056953 * size;
            this.primaryHandler = primaryHandler;
            this.secondaryHandler = secondaryHandler;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ac.<init>(" + ')');
        }
    }

    public static void reset(Source source, boolean enabled, int dummy) {
        try {
            // The old socket is closed first, and a failure while closing is swallowed so it
            // cannot stop the reset.
            if (null != FileRequests.socket) {
                if (dummy >= -1725421241) {
                    throw new IllegalStateException();
                }

                try {
                    FileRequests.socket.close(1775992211);
                } catch (Exception ignored) {
                }

                FileRequests.socket = null;
            }

            // The new source is installed even when it is null, because this line runs whether or
            // not an old socket existed.
            FileRequests.socket = source;
            SessionFlags.apply(enabled, 1679554365);
            // Partial response state is cleared so bytes read on the old connection are not joined
            // to a reply on the new one.
            FileRequests.header.offset = 0;
            FileRequests.currentRequest = null;
            ResponseData.buffer = null;
            FileRequests.readOffset = 0;

            // move every sent request back to the pending tables
            while (true) {
                // Requests already sent as urgent go back only into urgentPending under
                // request.key, and the counters move by scaled steps.
                CacheIndex request = (CacheIndex) FileRequests.urgentSent.poll();
                if (null == request) {
                    if (dummy >= -1725421241) {
                        throw new IllegalStateException();
                    }

                    while (true) {
                        // Normal requests already sent go back into both normalQueue and
                        // normalPending.
                        request = (CacheIndex) FileRequests.normalSent.poll();
                        if (request == null) {
                            if (dummy >= -1725421241) {
                                // The outer loops end only here. When dummy is -1725421241 or
                                // higher, this return also skips the key message and the timestamp
                                // reset.
                                return;
                            }

                            if (0 != FileRequests.xorKey) {
                                if (dummy >= -1725421241) {
                                    throw new IllegalStateException();
                                }

                                try {
                                    // Four-byte message: the byte 4, the xorKey byte, then a zero
                                    // short.
                                    MessageBuffer message = new MessageBuffer(4);
                                    message.writeByte(4, 448119601);
                                    message.writeByte(FileRequests.xorKey, 1299004761);
                                    message.writeShort(0, -612456179);
                                    FileRequests.socket.write(message.payload, 0, 4, (byte) -72);
                                } catch (IOException e) {
                                    // On a write failure the socket is closed and dropped and
                                    // errorCount is raised, so FileRequests.socket is null
                                    // afterward.
                                    try {
                                        FileRequests.socket.close(1775992211);
                                    } catch (Exception ignored) {
                                    }

                                    FileRequests.errorCount += 1713887089;
                                    FileRequests.socket = null;
                                }
                            }

                            // The idle count and lastActivity restart for the new connection,
                            // including when the key write failed.
                            FileRequests.idleTicks = 0;
                            FileRequests.lastActivity = MessageBuffer.currentTimeMillis(604838575) * -7864397328998908935L;
                            return;
                        }

                        FileRequests.normalQueue.add(request);
                        FileRequests.normalPending.put(request, request.key);
                        FileRequests.normalPendingCount += 1927809783;
                        FileRequests.normalSentCount -= -490586239;
                    }
                }

                FileRequests.urgentPending.put(request, request.key);
                FileRequests.urgentPendingCount += 376776851;
                FileRequests.urgentSentCount -= -921708445;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ac.w(" + ')');
        }
    }
}
