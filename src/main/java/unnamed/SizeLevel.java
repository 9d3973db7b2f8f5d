/*
 * Defines three fixed SizeLevel values, each holding a label, width, code and threshold, which can
 * be looked up by code and tested against a float threshold. The class also carries several static
 * routines that have nothing to do with those values. The largest walks one level of a widget tree
 * per call and recurses into children: it clips each widget to its parent, builds right-click menu
 * entries for scene picks and item slots, queues script events on shared Client lists, and drives
 * drag, tooltip and scrollbar state. Another walks tiles from the camera to its target to choose a
 * plane. The last two store a graphic in a cache and queue an outgoing name packet. All of them
 * read and write static state in Client, MouseInput and WorldState instead of returning rich
 * results.
 */
package unnamed;

/**
 * Both lookups return one of the three constants built in the static block. Every int field is
 * stored multiplied by a constant, and every read multiplies it by another constant. Any new read
 * or write of a field must use the same factors as the existing code, not the raw number.
 */
public class SizeLevel {
    /**
     * These are assigned in the static block at the end of the class, so they are null until class
     * initialisation has run. Both lookups scan them in the order LARGE, SMALL, MEDIUM.
     */
    public static final SizeLevel SMALL;
    public static final SizeLevel MEDIUM;
    public static final SizeLevel LARGE;
    /**
     * Holds the text given to the constructor; the static block passes each constant's own name.
     */
    final String label;
    static final int bufferCapacity = 32768;
    /**
     * The constructor stores its code argument times 257268941. forValueChecked multiplies this
     * field by 94613509 and forValue multiplies it by 685395988 before comparing, so the raw field
     * is never compared directly.
     */
    final int code;
    /**
     * Stored as the constructor argument times -447676185. Each meets method multiplies it by
     * -321383721 and compares the float argument against that product.
     */
    final int threshold;
    static final int spriteHeightOffset = 38;
    static final int spriteWidthOffset = 37;
    /**
     * Stored as the constructor argument times -1918733475.
     */
    final int width;
    static final int shiftAmount = 14;
    public static final int renderLimit = 1012;

    /**
     * Returns the level whose code, multiplied by 94613509, equals vanityLevel, or null when none
     * does. The scan order does not affect the result. The constructor's multiplier and this one
     * are both odd, so each maps distinct ints to distinct ints. The codes 0, 1 and 2 therefore
     * give distinct products, and at most one level can match. Any RuntimeException raised inside
     * is rethrown through ErrorWrapper.wrap.
     */
    static SizeLevel forValueChecked(int vanityLevel, byte guard) {
        try {
            SizeLevel[] levels = new SizeLevel[]{LARGE, SMALL, MEDIUM};

            for (int index = 0; index < levels.length; index++) {
                // The guard is tested before each level is examined. Passing -1 throws
                // IllegalStateException on the first iteration, even when LARGE would have
                // matched.
                if (guard == -1) {
                    throw new IllegalStateException();
                }

                SizeLevel level = levels[index];
                // The product wraps on overflow as Java int arithmetic does. The test is exact
                // equality of the 32-bit results, never a range check, so a vanityLevel that
                // equals no product falls through to null.
                if (level.code * 94613509 == vanityLevel) {
                    if (guard == -1) {
                        throw new IllegalStateException();
                    }

                    return level;
                }
            }

            // Null means no level carries this code, so callers must check for it before use.
            return null;
        } catch (RuntimeException e) {
            // Every RuntimeException from the loop, including the guard's IllegalStateException,
            // is rethrown through ErrorWrapper.wrap with a short method tag. The other guarded
            // methods in this class use the same pattern.
            throw ErrorWrapper.wrap(e, "n.w(" + ')');
        }
    }

    /**
     * Walks one level of a widget tree per call. For each widget whose parent id equals parentId,
     * it builds an absolute origin from offsetX/offsetY and clips the widget's rectangle to the
     * half-open bounds clipLeft..clipRight and clipTop..clipBottom. Then, by content type, type
     * and flags, it adds menu entries, queues script events, updates drag, hover and scrollbar
     * state, and recurses into children with the tightened bounds. Every guard test compares
     * against 1667341178. The recursive calls pass other values, so none of those tests fire
     * there.
     */
    static final void drawSprites(Widget[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int guard) {
        try {
            // The array is flat. Children are not nested inside it; each one carries its parent's
            // id. The loop therefore visits every entry and filters by parentId, and each
            // container level costs one full scan of the array.
            for (int index = 0; index < widgets.length; index++) {
                if (guard == 1667341178) {
                    throw new IllegalStateException();
                }

                Widget widget = widgets[index];
                // Null entries are allowed and are passed over without effect.
                if (widget == null) {
                    if (guard == 1667341178) {
                        throw new IllegalStateException();
                    }
                } else {
                    // Scripted widgets can be dropped here before any geometry is computed. A
                    // scripted widget is dropped when it is not a container (type 0), has no
                    // listeners, and WidgetFlags.of returns zero for it. It is kept if it is the
                    // current drag parent or has content type 1338, which must still reach the
                    // MinimapInput branch below. Containers are never dropped here, so their
                    // children are still visited.
                    if (widget.isIf3) {
                        if (guard == 1667341178) {
                            throw new IllegalStateException();
                        }

                        if (0 != -2005948083 * widget.type && !widget.hasListeners) {
                            if (guard == 1667341178) {
                                throw new IllegalStateException();
                            }

                            if (WidgetFlags.of(widget, (byte) -62) == 0) {
                                if (widget != Client.dragParentWidget) {
                                    if (guard == 1667341178) {
                                        throw new IllegalStateException();
                                    }

                                    if (1338 != widget.contentType * -751199817) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        continue;
                                    }
                                }
                            }
                        }
                    }

                    // Only widgets whose parent id equals parentId are handled in this call. The
                    // recursive calls below pass a container's own id, and sub-interface roots are
                    // reached with parentId -1.
                    if (-1465800991 * widget.parentId != parentId) {
                        if (guard == 1667341178) {
                            throw new IllegalStateException();
                        }
                    } else {
                        if (widget.isIf3) {
                            if (guard == 1667341178) {
                                throw new IllegalStateException();
                            }

                            // A scripted widget for which PlayerList.isWidgetHidden returns
                            // true is skipped entirely. Its menus, its events and its children are
                            // all left out on this pass.
                            if (PlayerList.isWidgetHidden(widget, (byte) -10)) {
                                if (guard == 1667341178) {
                                    return;
                                }
                                continue;
                            }
                        }

                        // The absolute origin is the parent origin plus the widget's relative
                        // offset. For example, offsetX 100 and relativeX 20 give absoluteX 120.
                        // The parent origin already has the parent's scroll subtracted, so
                        // scrolled content moves without any extra work here.
                        int absoluteX = widget.relativeX * -1137308091 + offsetX;
                        int absoluteY = -981606173 * widget.relativeY + offsetY;
                        int left;
                        int top;
                        int right;
                        int bottom;
                        // Item grids (type 2) take the parent's clip rectangle unchanged instead
                        // of intersecting it with their own size. The hover test below therefore
                        // covers the whole clip area, and per-slot hit testing is left to the grid
                        // loop further down.
                        if (2 == -2005948083 * widget.type) {
                            left = clipLeft;
                            top = clipTop;
                            right = clipRight;
                            bottom = clipBottom;
                        } else if (9 == widget.type * -2005948083) {
                            if (guard == 1667341178) {
                                return;
                            }

                            // Line widgets may have negative extents, so order the corners before clipping.
                            int lineLeft = absoluteX;
                            int lineTop = absoluteY;
                            // The far corner is the origin plus width and height. For a line it
                            // may lie left of or above the origin, and the swaps below put the
                            // smaller value first.
                            int lineRight = -454161677 * widget.width + absoluteX;
                            int lineBottom = -2010186681 * widget.height + absoluteY;
                            // Only the x extents are swapped here; the y extents get the same
                            // treatment next, so each axis is ordered independently.
                            if (lineRight < lineLeft) {
                                if (guard == 1667341178) {
                                    return;
                                }

                                int swap = lineLeft;
                                lineLeft = lineRight;
                                lineRight = swap;
                            }

                            if (lineBottom < lineTop) {
                                if (guard == 1667341178) {
                                    return;
                                }

                                int swap = lineTop;
                                lineTop = lineBottom;
                                lineBottom = swap;
                            }

                            // Incrementing makes the right and bottom edges exclusive while
                            // keeping the end pixel inside. Example: a line at x 10 with width -5
                            // has corners 10 and 5. The swap orders them as 5 and 10, and the
                            // increment yields 5..11, which covers pixels 5 through 10.
                            ++lineRight;
                            ++lineBottom;
                            // Each edge is clamped to the parent: the larger left and top win and
                            // the smaller right and bottom win. The result is the intersection,
                            // which is empty when left >= right or top >= bottom.
                            if (lineLeft > clipLeft) {
                                if (guard == 1667341178) {
                                    throw new IllegalStateException();
                                }

                                left = lineLeft;
                            } else {
                                left = clipLeft;
                            }

                            if (lineTop > clipTop) {
                                if (guard == 1667341178) {
                                    throw new IllegalStateException();
                                }

                                top = lineTop;
                            } else {
                                top = clipTop;
                            }

                            if (lineRight < clipRight) {
                                if (guard == 1667341178) {
                                    return;
                                }

                                right = lineRight;
                            } else {
                                right = clipRight;
                            }

                            if (lineBottom < clipBottom) {
                                if (guard == 1667341178) {
                                    return;
                                }

                                bottom = lineBottom;
                            } else {
                                bottom = clipBottom;
                            }
                        } else {
                            // Ordinary widgets span from the origin to the origin plus width and
                            // height, without the extra pixel the line case adds. Example: with
                            // clip 0..512, a widget at x 500 with width 40 gets right 540, which
                            // is clamped to 512.
                            int widgetRight = absoluteX + widget.width * -454161677;
                            int widgetBottom = absoluteY + -2010186681 * widget.height;
                            left = absoluteX > clipLeft ? absoluteX : clipLeft;
                            if (absoluteY > clipTop) {
                                if (guard == 1667341178) {
                                    throw new IllegalStateException();
                                }

                                top = absoluteY;
                            } else {
                                top = clipTop;
                            }

                            if (widgetRight < clipRight) {
                                if (guard == 1667341178) {
                                    throw new IllegalStateException();
                                }

                                right = widgetRight;
                            } else {
                                right = clipRight;
                            }

                            if (widgetBottom < clipBottom) {
                                if (guard == 1667341178) {
                                    return;
                                }

                                bottom = widgetBottom;
                            } else {
                                bottom = clipBottom;
                            }
                        }

                        // When the dragged widget is reached, it sets draggedWidgetVisible and
                        // stores its absolute origin in Client through multipliers. This happens
                        // even if its clip rectangle later turns out to be empty.
                        if (widget == Client.draggedWidget) {
                            Client.draggedWidgetVisible = true;
                            Client.draggedWidgetX = 10949251 * absoluteX;
                            Client.draggedWidgetY = -581714845 * absoluteY;
                        }

                        // For scripted widgets, an empty clip rectangle ends processing here. A
                        // widget scrolled fully out of its parent's view gets no menus, no events
                        // and no children. Non-scripted widgets continue with an empty rectangle;
                        // their hit tests simply fail, because no point satisfies left <= x <
                        // right.
                        if (widget.isIf3) {
                            if (guard == 1667341178) {
                                return;
                            }

                            if (left >= right) {
                                continue;
                            }

                            if (guard == 1667341178) {
                                throw new IllegalStateException();
                            }

                            if (top >= bottom) {
                                if (guard == 1667341178) {
                                    throw new IllegalStateException();
                                }

                                continue;
                            }
                        }

                        // Hit testing uses the current pointer position unless a click button was
                        // recorded this cycle. In that case the click's coordinates replace it, so
                        // menu entries are built for the point where the click happened even if
                        // the pointer has since moved.
                        int mouseX = MouseInput.currentX * -333703105;
                        int mouseY = 827915123 * MouseInput.currentY;
                        if (1681711897 * MouseInput.clickButton != 0) {
                            if (guard == 1667341178) {
                                return;
                            }

                            mouseX = MouseInput.clickX * -1469671121;
                            mouseY = MouseInput.clickY * -2008842241;
                        }

                        // mouseInside uses half-open bounds, so a pointer with x equal to right is
                        // outside. It feeds the menu builders and the coordinate-widget hover
                        // update. The script events use mouseOver instead, which is computed later
                        // from the current position only.
                        boolean mouseInside = false;
                        if (mouseX >= left) {
                            if (guard == 1667341178) {
                                return;
                            }

                            if (mouseY >= top) {
                                if (guard == 1667341178) {
                                    throw new IllegalStateException();
                                }

                                if (mouseX < right) {
                                    if (guard == 1667341178) {
                                        throw new IllegalStateException();
                                    }

                                    if (mouseY < bottom) {
                                        if (guard == 1667341178) {
                                            return;
                                        }

                                        mouseInside = true;
                                    }
                                }
                            }
                        }

                        // Content type 1337 turns the pick list in EntityPicks into scene menu
                        // entries. This runs only when Client.viewportDisabled is false, no menu
                        // is open and the pointer is inside. Widgets of this content type, like
                        // those of type 1338 below, skip all remaining per-widget handling,
                        // including recursion into children and script events.
                        if (1337 == -751199817 * widget.contentType) {
                            if (guard == 1667341178) {
                                throw new IllegalStateException();
                            }

                            if (!Client.viewportDisabled) {
                                if (guard == 1667341178) {
                                    throw new IllegalStateException();
                                }

                                if (!Client.menuOpen) {
                                    if (guard == 1667341178) {
                                        return;
                                    }

                                    if (mouseInside) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        // The walk entry is offered only when no item and no spell
                                        // is selected. Its coordinates are relative to the clipped
                                        // top-left corner, not the widget's origin, so the two
                                        // differ when the widget is partly clipped.
                                        if (0 == Client.itemSelectionState * -676779145) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            if (!Client.isSpellSelected) {
                                                // The walk entry carries empty target text, id 0 and
                                                // opcode 23, plus the relative pointer position.
                                                MenuHelper.insertMenuItem(Strings.walkHereOption, "", 23, 0, mouseX - left, mouseY - top, -1119730379);
                                            }
                                        }

                                        // lastTag drops a pick whose tag equals the one just
                                        // handled. selectedTag remembers the local player's tag,
                                        // so that player's own options are added once, after every
                                        // other pick. Only adjacent duplicates are dropped; a tag
                                        // that reappears later in the list is handled again.
                                        long selectedTag = -1L;
                                        long lastTag = -1L;

                                        // The loop bound is re-read from EntityPicks.count on
                                        // every iteration. MoveState.tagAt, Animator.sceneXAt,
                                        // Geometry.sceneYAt and GroundItem.idAt each return one
                                        // value for the same pick index.
                                        for (int entityIndex = 0; entityIndex < 127802141 * EntityPicks.entityCount; ++entityIndex) {
                                            long tag = MoveState.tagAt(entityIndex, -1525705371);
                                            if (tag == lastTag) {
                                                if (guard == 1667341178) {
                                                    throw new IllegalStateException();
                                                }
                                            } else {
                                                lastTag = tag;
                                                int sceneX = Animator.sceneXAt(entityIndex, (byte) -32);
                                                int sceneY = Geometry.sceneYAt(entityIndex, (byte) 60);
                                                // The entity kind sits in bits 14 and 15 of the tag.
                                                // The branches below use 0 for Client.players, 1 for
                                                // Client.npcs, 2 for object definitions and 3 for
                                                // ground item piles. Example: a tag of 0x8000
                                                // shifted right by 14 gives 2, and 2 & 3 is 2, so
                                                // the pick is handled as an object.
                                                int entityType = (int) (EntityPicks.tags[entityIndex] >>> 14 & 3L);
                                                int entityId = GroundItem.idAt(entityIndex, 916064134);

                                                // An object pick is used only when
                                                // SceneArea.renderer still reports a non-negative
                                                // config for that tag on the current plane at the
                                                // pick's tile. Otherwise the pick adds nothing.
                                                if (entityType == 2 && SceneArea.renderer.objectConfigAt(-1440413395 * WorldState.plane, sceneX, sceneY, tag) >= 0) {
                                                    if (guard == 1667341178) {
                                                        return;
                                                    }

                                                    // When the definition has transforms, transform
                                                    // returns the variant to use, which may be null. A
                                                    // null result skips the pick entirely.
                                                    Model2 objectDef = ObjectLookup.get(entityId, (byte) 0);
                                                    if (null != objectDef.transforms) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        objectDef = objectDef.transform(504367695);
                                                    }

                                                    if (objectDef == null) {
                                                        if (guard == 1667341178) {
                                                            return;
                                                        }
                                                        continue;
                                                    }

                                                    // Exactly one of three groups is added for the
                                                    // object. The first is Use with the selected item
                                                    // (opcode 1). The second is a spell cast (opcode 2).
                                                    // The third is the object's own actions followed by
                                                    // Examine. The object name is always prefixed with
                                                    // colorTag(65535).
                                                    if (-676779145 * Client.itemSelectionState == 1) {
                                                        if (guard == 1667341178) {
                                                            return;
                                                        }

                                                        // The target text is the selected item's name, an
                                                        // arrow symbol and the coloured object name. The
                                                        // pick's scene x and y fill the last two coordinate
                                                        // slots.
                                                        MenuHelper.insertMenuItem(Strings.useOption, Client.selectedItemName + " " + TextSymbols.arrow + " " + ColorTable.colorTag(65535, (byte) 2) + objectDef.name, 1, entityId, sceneX, sceneY, 958081);
                                                    } else if (Client.isSpellSelected) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        // Bit 4 of SpellState.targetMask lets the selected
                                                        // spell be cast on objects. When that bit is clear,
                                                        // a selected spell adds nothing for the object, not
                                                        // even Examine.
                                                        if (4 == (1597177489 * SpellState.targetMask & 4)) {
                                                            if (guard == 1667341178) {
                                                                throw new IllegalStateException();
                                                            }

                                                            MenuHelper.insertMenuItem(Client.selectedSpellAction, Client.selectedSpellName + " " + TextSymbols.arrow + " " + ColorTable.colorTag(65535, (byte) 2) + objectDef.name, 2, entityId, sceneX, sceneY, -1448600391);
                                                        }
                                                    } else {
                                                        String[] actions = objectDef.actions;
                                                        if (actions != null) {
                                                            if (guard == 1667341178) {
                                                                return;
                                                            }

                                                            // Actions are inserted from index 4 down to 0 with
                                                            // opcodes 1001, 6, 5, 4 and 3, so index 0 goes in
                                                            // last. The loop reads five entries, so an actions
                                                            // array must hold at least five.
                                                            for (int actionIndex = 4; actionIndex >= 0; --actionIndex) {
                                                                if (guard == 1667341178) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                if (actions[actionIndex] != null) {
                                                                    int opcode = 0;
                                                                    if (0 == actionIndex) {
                                                                        if (guard == 1667341178) {
                                                                            throw new IllegalStateException();
                                                                        }

                                                                        opcode = 3;
                                                                    }

                                                                    if (1 == actionIndex) {
                                                                        opcode = 4;
                                                                    }

                                                                    if (2 == actionIndex) {
                                                                        if (guard == 1667341178) {
                                                                            throw new IllegalStateException();
                                                                        }

                                                                        opcode = 5;
                                                                    }

                                                                    if (3 == actionIndex) {
                                                                        if (guard == 1667341178) {
                                                                            throw new IllegalStateException();
                                                                        }

                                                                        opcode = 6;
                                                                    }

                                                                    if (4 == actionIndex) {
                                                                        opcode = 1001;
                                                                    }

                                                                    MenuHelper.insertMenuItem(actions[actionIndex], ColorTable.colorTag(65535, (byte) 2) + objectDef.name, opcode, entityId, sceneX, sceneY, 238630117);
                                                                }
                                                            }
                                                        }

                                                        // Examine uses opcode 1002 and passes the
                                                        // definition's own id rather than the pick's
                                                        // entityId. It is added only when no item or spell
                                                        // is selected.
                                                        MenuHelper.insertMenuItem(Strings.examineOption, ColorTable.colorTag(65535, (byte) 2) + objectDef.name, 1002, -1656921837 * objectDef.id, sceneX, sceneY, 749514812);
                                                    }
                                                }

                                                // NPCs are handled next. A size-1 NPC standing
                                                // exactly at a tile centre first collects every
                                                // other size-1 NPC and every player at the same
                                                // exact position, so stacked actors each get
                                                // entries. A position is centred when its low seven
                                                // bits equal 64. For example, posX 6464 gives 6464 &
                                                // 127 = 64, on tile 6464 >> 7 = 50.
                                                if (entityType == 1) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    // A slot with no NPC skips the pick, just as a
                                                    // missing player does below.
                                                    Actor npc = Client.npcs[entityId];
                                                    if (npc == null) {
                                                        if (guard == 1667341178) {
                                                            return;
                                                        }
                                                        continue;
                                                    }

                                                    if (1 == npc.definition.size * -254804359) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (64 == (npc.worldX * -353812825 & 127) && 64 == (npc.worldY * -135314995 & 127)) {
                                                            if (guard == 1667341178) {
                                                                throw new IllegalStateException();
                                                            }

                                                            // Client.npcIndices lists the active NPC slots. The
                                                            // picked NPC itself is excluded by reference, and
                                                            // only size-1 NPCs whose x and y match exactly are
                                                            // offered.
                                                            for (int npcIndex = 0; npcIndex < Client.npcCount * -931637927; ++npcIndex) {
                                                                if (guard == 1667341178) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                Actor otherNpc = Client.npcs[Client.npcIndices[npcIndex]];
                                                                if (null != otherNpc) {
                                                                    if (guard == 1667341178) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    if (npc != otherNpc) {
                                                                        if (guard == 1667341178) {
                                                                            throw new IllegalStateException();
                                                                        }

                                                                        if (1 == otherNpc.definition.size * -254804359 && -353812825 * otherNpc.worldX == npc.worldX * -353812825 && -135314995 * npc.worldY == otherNpc.worldY * -135314995) {
                                                                            if (guard == 1667341178) {
                                                                                throw new IllegalStateException();
                                                                            }

                                                                            // Each stacked NPC goes through the same
                                                                            // SceneArea.printChatMessage call used for the
                                                                            // picked NPC. It passes its own definition and slot
                                                                            // index, but the pick's scene coordinates.
                                                                            SceneArea.printChatMessage(otherNpc.definition, Client.npcIndices[npcIndex], sceneX, sceneY, -801364707);
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // Players stacked on the NPC come from
                                                            // PlayerSyncUpdater's active list. Each match gets
                                                            // its options through PlayerMenu.addOptions with the
                                                            // pick's scene coordinates.
                                                            int playerCount = -1161097351 * PlayerSyncUpdater.activeCount;
                                                            int[] playerIndices = PlayerSyncUpdater.activeIndices;

                                                            for (int playerIndex = 0; playerIndex < playerCount; ++playerIndex) {
                                                                Actor2 nearbyPlayer = Client.players[playerIndices[playerIndex]];
                                                                if (null != nearbyPlayer) {
                                                                    if (guard == 1667341178) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    // The position match is exact on both axes, not per
                                                                    // tile, so only actors at the very same point count
                                                                    // as stacked.
                                                                    if (-353812825 * nearbyPlayer.worldX == npc.worldX * -353812825 && -135314995 * nearbyPlayer.worldY == npc.worldY * -135314995) {
                                                                        if (guard == 1667341178) {
                                                                            return;
                                                                        }

                                                                        PlayerMenu.addOptions(nearbyPlayer, playerIndices[playerIndex], sceneX, sceneY, 1484605782);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // The picked NPC's own call comes after the entries
                                                    // of any stacked actors, and it runs whether or not
                                                    // the stacking checks applied.
                                                    SceneArea.printChatMessage(npc.definition, entityId, sceneX, sceneY, -977141620);
                                                }

                                                // Player picks mirror the NPC case. A player centred
                                                // on a tile first offers size-1 NPCs and other
                                                // players at the same exact position, and then
                                                // itself.
                                                if (entityType == 0) {
                                                    Actor2 player = Client.players[entityId];
                                                    if (player == null) {
                                                        if (guard == 1667341178) {
                                                            return;
                                                        }
                                                        continue;
                                                    }

                                                    if ((player.worldX * -353812825 & 127) == 64) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (64 == (player.worldY * -135314995 & 127)) {
                                                            if (guard == 1667341178) {
                                                                throw new IllegalStateException();
                                                            }

                                                            for (int npcIndex = 0; npcIndex < Client.npcCount * -931637927; ++npcIndex) {
                                                                if (guard == 1667341178) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                Actor nearbyNpc = Client.npcs[Client.npcIndices[npcIndex]];
                                                                if (null != nearbyNpc && 1 == -254804359 * nearbyNpc.definition.size) {
                                                                    if (guard == 1667341178) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    if (player.worldX * -353812825 == -353812825 * nearbyNpc.worldX) {
                                                                        if (guard == 1667341178) {
                                                                            throw new IllegalStateException();
                                                                        }

                                                                        if (nearbyNpc.worldY * -135314995 == player.worldY * -135314995) {
                                                                            if (guard == 1667341178) {
                                                                                throw new IllegalStateException();
                                                                            }

                                                                            SceneArea.printChatMessage(nearbyNpc.definition, Client.npcIndices[npcIndex], sceneX, sceneY, -422325801);
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            int playerCount = PlayerSyncUpdater.activeCount * -1161097351;
                                                            int[] playerIndices = PlayerSyncUpdater.activeIndices;

                                                            for (int playerIndex = 0; playerIndex < playerCount; ++playerIndex) {
                                                                if (guard == 1667341178) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                Actor2 otherPlayer = Client.players[playerIndices[playerIndex]];
                                                                if (otherPlayer != null) {
                                                                    if (guard == 1667341178) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    if (otherPlayer != player) {
                                                                        if (guard == 1667341178) {
                                                                            throw new IllegalStateException();
                                                                        }

                                                                        if (player.worldX * -353812825 == -353812825 * otherPlayer.worldX && otherPlayer.worldY * -135314995 == -135314995 * player.worldY) {
                                                                            if (guard == 1667341178) {
                                                                                return;
                                                                            }

                                                                            PlayerMenu.addOptions(otherPlayer, playerIndices[playerIndex], sceneX, sceneY, -1608622776);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // The local player is not offered here. Its tag is
                                                    // kept in selectedTag, and its options are added
                                                    // once after the loop, after every other pick's
                                                    // entries.
                                                    if (1859815185 * Client.combatTargetIndex != entityId) {
                                                        PlayerMenu.addOptions(player, entityId, sceneX, sceneY, 2073501500);
                                                    } else {
                                                        selectedTag = lastTag;
                                                    }
                                                }

                                                // Ground items: every item in the pile at the pick's
                                                // tile on the current plane gets entries, coloured
                                                // with colorTag(16748608). Use with the selected
                                                // item is opcode 16 and a spell cast is opcode 17.
                                                // Otherwise the item gets its ground actions and
                                                // Examine (opcode 1004).
                                                if (3 == entityType) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    // The pile is indexed by plane, then scene x, then
                                                    // scene y. A tile holding null adds nothing.
                                                    NodeList itemPile = Client.groundItems[WorldState.plane * -1440413395][sceneX][sceneY];
                                                    if (itemPile != null) {
                                                        for (GroundItem groundItem = (GroundItem) itemPile.first(); groundItem != null; groundItem = (GroundItem) itemPile.next()) {
                                                            if (guard == 1667341178) {
                                                                throw new IllegalStateException();
                                                            }

                                                            // Each item's definition comes from
                                                            // SpriteTable.itemDefinition with the stored item
                                                            // id, and its name supplies the menu target.
                                                            CameraPitch itemDef = SpriteTable.itemDefinition(groundItem.itemId * 540016053, (byte) 56);
                                                            if (Client.itemSelectionState * -676779145 == 1) {
                                                                MenuHelper.insertMenuItem(Strings.useOption, Client.selectedItemName + " " + TextSymbols.arrow + " " + ColorTable.colorTag(16748608, (byte) 2) + itemDef.name, 16, groundItem.itemId * 540016053, sceneX, sceneY, -2061994694);
                                                            } else if (Client.isSpellSelected) {
                                                                // Bit 1 of the target mask lets the spell be cast on
                                                                // ground items. When that bit is clear, a selected
                                                                // spell adds no entry for the item.
                                                                if (1 == (1597177489 * SpellState.targetMask & 1)) {
                                                                    if (guard == 1667341178) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    MenuHelper.insertMenuItem(Client.selectedSpellAction, Client.selectedSpellName + " " + TextSymbols.arrow + " " + ColorTable.colorTag(16748608, (byte) 2) + itemDef.name, 17, groundItem.itemId * 540016053, sceneX, sceneY, -23719847);
                                                                }
                                                            } else {
                                                                String[] groundActions = itemDef.groundActions;

                                                                // Indices run from 4 down to 0. A present action
                                                                // gets opcode 18 plus its index, and the continue
                                                                // skips the fallback below. Example: an item with
                                                                // only an action at index 0 gets that action (18), a
                                                                // Take entry in place of index 2, and Examine.
                                                                for (int actionIndex = 4; actionIndex >= 0; --actionIndex) {
                                                                    if (groundActions != null) {
                                                                        if (guard == 1667341178) {
                                                                            return;
                                                                        }

                                                                        if (groundActions[actionIndex] != null) {
                                                                            if (guard == 1667341178) {
                                                                                throw new IllegalStateException();
                                                                            }

                                                                            int opcode = 0;
                                                                            if (actionIndex == 0) {
                                                                                opcode = 18;
                                                                            }

                                                                            if (actionIndex == 1) {
                                                                                if (guard == 1667341178) {
                                                                                    throw new IllegalStateException();
                                                                                }

                                                                                opcode = 19;
                                                                            }

                                                                            if (actionIndex == 2) {
                                                                                opcode = 20;
                                                                            }

                                                                            if (actionIndex == 3) {
                                                                                opcode = 21;
                                                                            }

                                                                            if (actionIndex == 4) {
                                                                                if (guard == 1667341178) {
                                                                                    return;
                                                                                }

                                                                                opcode = 22;
                                                                            }

                                                                            MenuHelper.insertMenuItem(groundActions[actionIndex], ColorTable.colorTag(16748608, (byte) 2) + itemDef.name, opcode, 540016053 * groundItem.itemId, sceneX, sceneY, 92607779);
                                                                            continue;
                                                                        }
                                                                    }

                                                                    // This is reached only when the action at this index
                                                                    // is missing or the array is null, and the fallback
                                                                    // applies to index 2 alone. An item with no ground
                                                                    // actions therefore still offers Take (opcode 20)
                                                                    // and Examine.
                                                                    if (2 == actionIndex) {
                                                                        MenuHelper.insertMenuItem(Strings.takeOption, ColorTable.colorTag(16748608, (byte) 2) + itemDef.name, 20, groundItem.itemId * 540016053, sceneX, sceneY, 390589634);
                                                                    }
                                                                }

                                                                // Examine is added once per item, after its actions,
                                                                // and only when nothing is selected.
                                                                MenuHelper.insertMenuItem(Strings.examineOption, ColorTable.colorTag(16748608, (byte) 2) + itemDef.name, 1004, 540016053 * groundItem.itemId, sceneX, sceneY, 300490845);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        // After all picks, the local player's options are added at
                                        // the tile unpacked from its tag by SceneTags.tagX and
                                        // CameraX.tagY, not at any pick's scene coordinates.
                                        if (selectedTag != -1L) {
                                            int tileX = SceneTags.tagX(selectedTag);
                                            int tileY = CameraX.tagY(selectedTag);
                                            PlayerMenu.addOptions(Client.players[1859815185 * Client.combatTargetIndex], Client.combatTargetIndex * 1859815185, tileX, tileY, -1709674854);
                                        }
                                    }
                                }
                            }
                        } else if (1338 == -751199817 * widget.contentType) {
                            if (guard == 1667341178) {
                                throw new IllegalStateException();
                            }

                            // Content type 1338 passes the widget and its absolute origin to
                            // Cache.sendPlacement and does nothing else. It gets no menu
                            // entries, no script events and no child recursion here.
                            Cache.sendPlacement(widget, absoluteX, absoluteY, -201841471);
                        } else {
                            // Content type 1400 updates SlotTable.coordWidget's hover state on
                            // every pass. It uses the current pointer rather than the click
                            // position, together with the mouseInside flag and the widget's origin
                            // and size.
                            if (1400 == -751199817 * widget.contentType) {
                                if (guard == 1667341178) {
                                    return;
                                }

                                SlotTable.coordWidget.updateHover(MouseInput.currentX * -333703105, MouseInput.currentY * 827915123, mouseInside, absoluteX, absoluteY, widget.width * -454161677, widget.height * -2010186681, -767391754);
                            }

                            // Menu entries for all remaining widgets are built only while no menu
                            // is open and the pointer, or the click point, is inside the clipped
                            // rectangle.
                            if (!Client.menuOpen) {
                                if (guard == 1667341178) {
                                    throw new IllegalStateException();
                                }

                                if (mouseInside) {
                                    if (guard == 1667341178) {
                                        throw new IllegalStateException();
                                    }

                                    // Content type 1400 passes the unclipped rectangle and the hit
                                    // point to handleClick and adds no button or grid entries.
                                    if (1400 == widget.contentType * -751199817) {
                                        if (guard == 1667341178) {
                                            return;
                                        }

                                        SlotTable.coordWidget.handleClick(absoluteX, absoluteY, widget.width * -454161677, widget.height * -2010186681, mouseX, mouseY, -766143801);
                                    } else {
                                        // This is the pointer position relative to the widget's
                                        // unclipped origin. The grid slot tests use it because
                                        // they measure slots from the origin.
                                        int relativeMouseX = mouseX - absoluteX;
                                        int relativeMouseY = mouseY - absoluteY;
                                        // Button types 1 to 6 each add one fixed entry keyed by
                                        // the widget id. Type 1 adds the tooltip (24) and type 2
                                        // adds EventText.spellVerb (25). Type 2 applies only when
                                        // no spell is selected and a verb exists. Type 3 adds
                                        // Close (26), types 4 and 5 add the tooltip (28 and 29),
                                        // and type 6 adds the tooltip (30) only while
                                        // Client.pauseWidget is null.
                                        if (1466855767 * widget.buttonType == 1) {
                                            if (guard == 1667341178) {
                                                return;
                                            }

                                            MenuHelper.insertMenuItem(widget.tooltip, "", 24, 0, 0, 231011067 * widget.id, -419230286);
                                        }

                                        if (2 == widget.buttonType * 1466855767) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            if (!Client.isSpellSelected) {
                                                String verb = EventText.spellVerb(widget, -2016324060);
                                                if (verb != null) {
                                                    MenuHelper.insertMenuItem(verb, ColorTable.colorTag(65280, (byte) 2) + widget.spellName, 25, 0, -1, 231011067 * widget.id, 600974616);
                                                }
                                            }
                                        }

                                        if (1466855767 * widget.buttonType == 3) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            MenuHelper.insertMenuItem(Strings.closeOption, "", 26, 0, 0, 231011067 * widget.id, -1104627662);
                                        }

                                        if (widget.buttonType * 1466855767 == 4) {
                                            MenuHelper.insertMenuItem(widget.tooltip, "", 28, 0, 0, widget.id * 231011067, -1310868884);
                                        }

                                        if (1466855767 * widget.buttonType == 5) {
                                            MenuHelper.insertMenuItem(widget.tooltip, "", 29, 0, 0, widget.id * 231011067, 123972216);
                                        }

                                        if (widget.buttonType * 1466855767 == 6) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            if (null == Client.pauseWidget) {
                                                if (guard == 1667341178) {
                                                    throw new IllegalStateException();
                                                }

                                                MenuHelper.insertMenuItem(widget.tooltip, "", 30, 0, -1, 231011067 * widget.id, -350698298);
                                            }
                                        }

                                        // Item grids are laid out row by row, with height rows and
                                        // width columns of 32-pixel cells separated by paddingX
                                        // and paddingY. Only the first 20 cells add per-slot
                                        // offsets from slotOffsetsX and slotOffsetsY.
                                        if (2 == -2005948083 * widget.type) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            int slot = 0;

                                            // Rows count up to height and columns up to width, so
                                            // a grid's height and width are measured in cells, not
                                            // pixels.
                                            for (int row = 0; row < widget.height * -2010186681; ++row) {
                                                if (guard == 1667341178) {
                                                    return;
                                                }

                                                for (int column = 0; column < widget.width * -454161677; ++column) {
                                                    if (guard == 1667341178) {
                                                        return;
                                                    }

                                                    // Example: with paddingX 10, column 3 starts at x
                                                    // (32 + 10) * 3 = 126. A relative pointer x of 130
                                                    // lies within 126..157 and hits that column.
                                                    int slotX = (32 + widget.paddingX * 217634969) * column;
                                                    int slotY = row * (32 + widget.paddingY * -1086825383);
                                                    if (slot < 20) {
                                                        slotX += widget.slotOffsetsX[slot];
                                                        slotY += widget.slotOffsetsY[slot];
                                                    }

                                                    // The labelled block lets the selection and spell
                                                    // branches leave a slot with a single break. The
                                                    // break skips the normal options but still reaches
                                                    // the slot increment.
                                                    slotCheck:
                                                    {
                                                        if (relativeMouseX >= slotX) {
                                                            if (guard == 1667341178) {
                                                                throw new IllegalStateException();
                                                            }

                                                            if (relativeMouseY >= slotY) {
                                                                if (guard == 1667341178) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                if (relativeMouseX < slotX + 32) {
                                                                    if (guard == 1667341178) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    if (relativeMouseY < 32 + slotY) {
                                                                        if (guard == 1667341178) {
                                                                            throw new IllegalStateException();
                                                                        }

                                                                        // The hovered slot and widget are recorded for any
                                                                        // slot under the pointer, empty or not. The slot
                                                                        // number passes through a multiplier as it is
                                                                        // stored.
                                                                        Client.hoveredItemSlot = slot * -1315903629;
                                                                        HoverState.hoveredWidget = widget;
                                                                        // itemIds holds the item id plus one. Zero marks an
                                                                        // empty slot, and the definition is fetched with the
                                                                        // stored value minus one.
                                                                        if (widget.itemIds[slot] > 0) {
                                                                            if (guard == 1667341178) {
                                                                                throw new IllegalStateException();
                                                                            }

                                                                            CameraPitch itemDef = SpriteTable.itemDefinition(widget.itemIds[slot] - 1, (byte) 56);
                                                                            // With an item selected and the grid's flags
                                                                            // allowing interaction, a Use-on entry (opcode 31)
                                                                            // is added. The one exception is the very slot of
                                                                            // the same widget the selected item came from, which
                                                                            // gets nothing. Either way the break skips the
                                                                            // slot's remaining entries. If the flags refuse
                                                                            // interaction, processing falls through to the spell
                                                                            // and normal options.
                                                                            if (1 == Client.itemSelectionState * -676779145) {
                                                                                if (guard == 1667341178) {
                                                                                    return;
                                                                                }

                                                                                if (ItemFlags.interactable(WidgetFlags.of(widget, (byte) -11), 1075370368)) {
                                                                                    if (guard == 1667341178) {
                                                                                        throw new IllegalStateException();
                                                                                    }

                                                                                    // Use-on is withheld only when both the widget id
                                                                                    // and the slot equal those of the selected item, so
                                                                                    // other slots in the same grid can still be
                                                                                    // targeted.
                                                                                    if (231011067 * widget.id == ItemSelection.selectedWidgetId * -83256289) {
                                                                                        if (guard == 1667341178) {
                                                                                            throw new IllegalStateException();
                                                                                        }

                                                                                        if (1699850059 * WorldState.selectedItemSlot == slot) {
                                                                                            break slotCheck;
                                                                                        }
                                                                                    }

                                                                                    MenuHelper.insertMenuItem(Strings.useOption, Client.selectedItemName + " " + TextSymbols.arrow + " " + ColorTable.colorTag(16748608, (byte) 2) + itemDef.name, 31, itemDef.id * 1212562411, slot, widget.id * 231011067, -1157314575);
                                                                                    break slotCheck;
                                                                                }
                                                                            }

                                                                            // With a spell selected and interaction allowed, the
                                                                            // cast entry (opcode 32) is added only when bit 16
                                                                            // of the target mask is set. The remaining entries
                                                                            // are skipped in either case.
                                                                            if (Client.isSpellSelected) {
                                                                                if (guard == 1667341178) {
                                                                                    throw new IllegalStateException();
                                                                                }

                                                                                if (ItemFlags.interactable(WidgetFlags.of(widget, (byte) -37), 763302428)) {
                                                                                    if (guard == 1667341178) {
                                                                                        throw new IllegalStateException();
                                                                                    }

                                                                                    if (16 == (1597177489 * SpellState.targetMask & 16)) {
                                                                                        if (guard == 1667341178) {
                                                                                            throw new IllegalStateException();
                                                                                        }

                                                                                        MenuHelper.insertMenuItem(Client.selectedSpellAction, Client.selectedSpellName + " " + TextSymbols.arrow + " " + ColorTable.colorTag(16748608, (byte) 2) + itemDef.name, 32, 1212562411 * itemDef.id, slot, widget.id * 231011067, -1688309936);
                                                                                    }
                                                                                    break slotCheck;
                                                                                }
                                                                            }

                                                                            // For shift-click, when Client.shiftClickDrop is on
                                                                            // and either key 81 in Keyboard.pressedKeys is
                                                                            // down or Client.shiftOverride is set,
                                                                            // itemDef.shiftClickOption picks one option index.
                                                                            // That index is left out of both option loops and
                                                                            // added last with the final flag true. A negative
                                                                            // index adds nothing extra.
                                                                            String[] inventoryActions = itemDef.inventoryActions;
                                                                            int shiftClickOption = -1;
                                                                            if (Client.shiftClickDrop) {
                                                                                if (guard == 1667341178) {
                                                                                    throw new IllegalStateException();
                                                                                }

                                                                                boolean shiftPressed;
                                                                                if (!Client.shiftOverride) {
                                                                                    // Key index 81 is read from Keyboard.pressedKeys,
                                                                                    // and shiftOverride forces the same outcome without
                                                                                    // it.
                                                                                    if (Keyboard.pressedKeys[81]) {
                                                                                        if (guard == 1667341178) {
                                                                                            throw new IllegalStateException();
                                                                                        }

                                                                                        shiftPressed = true;
                                                                                    } else {
                                                                                        shiftPressed = false;
                                                                                    }
                                                                                } else {
                                                                                    shiftPressed = true;
                                                                                }

                                                                                boolean shiftActive = shiftPressed;
                                                                                if (shiftActive) {
                                                                                    if (guard == 1667341178) {
                                                                                        throw new IllegalStateException();
                                                                                    }

                                                                                    shiftClickOption = itemDef.shiftClickOption(1322817925);
                                                                                }
                                                                            }

                                                                            if (ItemFlags.interactable(WidgetFlags.of(widget, (byte) -21), -963200521)) {
                                                                                if (guard == 1667341178) {
                                                                                    throw new IllegalStateException();
                                                                                }

                                                                                // An occupied slot lists its entries in this order.
                                                                                // Options 4 and 3 come first, then Use (38), then
                                                                                // options 2, 1 and 0. After those come the shift
                                                                                // option if any, the widget's itemActions from 4
                                                                                // down to 0 (opcodes 43 down to 39), and Examine
                                                                                // (1005). CommandHandler.addMenuOption adds the
                                                                                // item's own options.
                                                                                for (int optionIndex = 4; optionIndex >= 3; --optionIndex) {
                                                                                    if (guard == 1667341178) {
                                                                                        return;
                                                                                    }

                                                                                    // The shift option is withheld here so that it is
                                                                                    // not listed twice.
                                                                                    if (shiftClickOption == optionIndex) {
                                                                                        if (guard == 1667341178) {
                                                                                            throw new IllegalStateException();
                                                                                        }
                                                                                    } else {
                                                                                        CommandHandler.addMenuOption(widget, itemDef, slot, optionIndex, false, -2096518256);
                                                                                    }
                                                                                }
                                                                            }

                                                                            // Use is gated by UseFlags.usable rather than
                                                                            // ItemFlags.interactable, so a grid can allow one
                                                                            // without the other.
                                                                            if (UseFlags.usable(WidgetFlags.of(widget, (byte) -24), -2017324363)) {
                                                                                if (guard == 1667341178) {
                                                                                    return;
                                                                                }

                                                                                MenuHelper.insertMenuItem(Strings.useOption, ColorTable.colorTag(16748608, (byte) 2) + itemDef.name, 38, itemDef.id * 1212562411, slot, widget.id * 231011067, 393487832);
                                                                            }

                                                                            if (ItemFlags.interactable(WidgetFlags.of(widget, (byte) -76), 1086985237)) {
                                                                                if (guard == 1667341178) {
                                                                                    throw new IllegalStateException();
                                                                                }

                                                                                for (int optionIndex = 2; optionIndex >= 0; --optionIndex) {
                                                                                    if (guard == 1667341178) {
                                                                                        return;
                                                                                    }

                                                                                    if (optionIndex == shiftClickOption) {
                                                                                        if (guard == 1667341178) {
                                                                                            return;
                                                                                        }
                                                                                    } else {
                                                                                        CommandHandler.addMenuOption(widget, itemDef, slot, optionIndex, false, -678380505);
                                                                                    }
                                                                                }

                                                                                // The shift option goes in after the regular ones,
                                                                                // with true as its flag, and only while the grid
                                                                                // allows interaction.
                                                                                if (shiftClickOption >= 0) {
                                                                                    if (guard == 1667341178) {
                                                                                        throw new IllegalStateException();
                                                                                    }

                                                                                    CommandHandler.addMenuOption(widget, itemDef, slot, shiftClickOption, true, 1005524612);
                                                                                }
                                                                            }

                                                                            // The widget's itemActions are shared by every slot
                                                                            // of the grid. Each action is added with opcode 39
                                                                            // plus its index, with the index running from 4 down
                                                                            // to 0.
                                                                            String[] itemActions = widget.itemActions;
                                                                            if (itemActions != null) {
                                                                                if (guard == 1667341178) {
                                                                                    throw new IllegalStateException();
                                                                                }

                                                                                for (int actionIndex = 4; actionIndex >= 0; --actionIndex) {
                                                                                    if (guard == 1667341178) {
                                                                                        throw new IllegalStateException();
                                                                                    }

                                                                                    if (null != itemActions[actionIndex]) {
                                                                                        if (guard == 1667341178) {
                                                                                            return;
                                                                                        }

                                                                                        int opcode = 0;
                                                                                        if (0 == actionIndex) {
                                                                                            if (guard == 1667341178) {
                                                                                                return;
                                                                                            }

                                                                                            opcode = 39;
                                                                                        }

                                                                                        if (1 == actionIndex) {
                                                                                            if (guard == 1667341178) {
                                                                                                throw new IllegalStateException();
                                                                                            }

                                                                                            opcode = 40;
                                                                                        }

                                                                                        if (2 == actionIndex) {
                                                                                            if (guard == 1667341178) {
                                                                                                throw new IllegalStateException();
                                                                                            }

                                                                                            opcode = 41;
                                                                                        }

                                                                                        if (3 == actionIndex) {
                                                                                            opcode = 42;
                                                                                        }

                                                                                        if (actionIndex == 4) {
                                                                                            if (guard == 1667341178) {
                                                                                                throw new IllegalStateException();
                                                                                            }

                                                                                            opcode = 43;
                                                                                        }

                                                                                        MenuHelper.insertMenuItem(itemActions[actionIndex], ColorTable.colorTag(16748608, (byte) 2) + itemDef.name, opcode, 1212562411 * itemDef.id, slot, widget.id * 231011067, 46415526);
                                                                                    }
                                                                                }
                                                                            }

                                                                            // Examine is added for every occupied slot that
                                                                            // reaches this point, whatever the flags say.
                                                                            MenuHelper.insertMenuItem(Strings.examineOption, ColorTable.colorTag(16748608, (byte) 2) + itemDef.name, 1005, 1212562411 * itemDef.id, slot, widget.id * 231011067, -191839999);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // slot advances for every cell, hit or not, so a
                                                    // cell's number is row * width + column. A hit does
                                                    // not stop the loop.
                                                    ++slot;
                                                }
                                            }
                                        }

                                        // Scripted widgets under the pointer add script-driven
                                        // entries. With a spell selected, the only candidate is a
                                        // cast (opcode 58). Otherwise the entries are ops 9 down
                                        // to 5 (1007), the spell verb (25), ops 4 down to 0 (57),
                                        // and Continue (30) when flag bit 0 is set. The entries
                                        // carry the child index and the widget id.
                                        if (widget.isIf3) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            if (Client.isSpellSelected) {
                                                if (guard == 1667341178) {
                                                    return;
                                                }

                                                boolean spellTargetable;
                                                // Bit 21 of the widget's flags lets the selected
                                                // spell be cast on it. When that bit is clear,
                                                // nothing is added while a spell is selected.
                                                if ((WidgetFlags.of(widget, (byte) 0) >> 21 & 1) != 0) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    spellTargetable = true;
                                                } else {
                                                    spellTargetable = false;
                                                }

                                                boolean canTarget = spellTargetable;
                                                if (canTarget) {
                                                    if (guard == 1667341178) {
                                                        return;
                                                    }

                                                    if (32 == (SpellState.targetMask * 1597177489 & 32)) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        MenuHelper.insertMenuItem(Client.selectedSpellAction, Client.selectedSpellName + " " + TextSymbols.arrow + " " + widget.opBase, 58, 0, widget.childIndex * 254280843, widget.id * 231011067, -405533202);
                                                    }
                                                }
                                            } else {
                                                // Ops 9 down to 5 come first, each with opcode 1007
                                                // and op number index plus one; op index 7, for
                                                // example, is sent as 8.
                                                for (int actionIndex = 9; actionIndex >= 5; --actionIndex) {
                                                    String action = DialogText.action(widget, actionIndex, 878774611);
                                                    if (null != action) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        MenuHelper.insertMenuItem(action, widget.opBase, 1007, actionIndex + 1, widget.childIndex * 254280843, widget.id * 231011067, -1717814369);
                                                    }
                                                }

                                                String verb = EventText.spellVerb(widget, -1954142270);
                                                if (null != verb) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    MenuHelper.insertMenuItem(verb, widget.opBase, 25, 0, 254280843 * widget.childIndex, widget.id * 231011067, 578321308);
                                                }

                                                // Ops 4 down to 0 use opcode 57 and are again
                                                // numbered index plus one.
                                                for (int actionIndex = 4; actionIndex >= 0; --actionIndex) {
                                                    String action = DialogText.action(widget, actionIndex, 1061418289);
                                                    if (action != null) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        MenuHelper.insertMenuItem(action, widget.opBase, 57, actionIndex + 1, widget.childIndex * 254280843, widget.id * 231011067, 841060613);
                                                    }
                                                }

                                                boolean pauseButton;
                                                // Bit 0 of the widget's flags adds a Continue entry
                                                // with opcode 30, the same opcode that button type 6
                                                // uses.
                                                if (0 != (WidgetFlags.of(widget, (byte) -74) & 1)) {
                                                    pauseButton = true;
                                                } else {
                                                    pauseButton = false;
                                                }

                                                if (pauseButton) {
                                                    if (guard == 1667341178) {
                                                        return;
                                                    }

                                                    MenuHelper.insertMenuItem(Strings.continueOption, "", 30, 0, 254280843 * widget.childIndex, widget.id * 231011067, -143755570);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Containers (type 0) recurse into their children, passing their own
                            // id as parent and their clip rectangle as the new bounds. A
                            // non-scripted container with a pending flag is skipped, children
                            // included, unless it is Chat.hoveredWidget.
                            if (0 == widget.type * -2005948083) {
                                if (guard == 1667341178) {
                                    return;
                                }

                                if (!widget.isIf3) {
                                    if (guard == 1667341178) {
                                        return;
                                    }

                                    if (PlayerSyncUpdater.hasPendingFlag(widget, (byte) -82)) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (widget != Chat.hoveredWidget) {
                                            if (guard == 1667341178) {
                                                return;
                                            }
                                            continue;
                                        }
                                    }
                                }

                                // Two recursions run here. The first scans the same flat array for
                                // widgets that name this one as parent; the second walks
                                // widget.children. Both use the origin minus scroll. For example,
                                // absoluteY 200 and scrollY 50 put a child with relativeY 60 at
                                // 210.
                                drawSprites(widgets, widget.id * 231011067, left, top, right, bottom, absoluteX - widget.scrollX * 1491928557, absoluteY - widget.scrollY * -1332801903, -976243362);
                                if (null != widget.children) {
                                    if (guard == 1667341178) {
                                        throw new IllegalStateException();
                                    }

                                    drawSprites(widget.children, widget.id * 231011067, left, top, right, bottom, absoluteX - widget.scrollX * 1491928557, absoluteY - widget.scrollY * -1332801903, -1661413802);
                                }

                                // An open sub-interface keyed by this widget's id is handled after
                                // the children. For a type 0 sub-interface, a pointer over the
                                // container with no menu open drops every queued mouse event. It
                                // also clears drag state when no button is down and calls
                                // MenuState.close, so mouse events queued earlier in this pass are
                                // discarded.
                                ScriptCounters subInterface = (ScriptCounters) Client.subInterfaces.get(widget.id * 231011067);
                                if (subInterface != null) {
                                    if (0 == -1556790455 * subInterface.type && -333703105 * MouseInput.currentX >= left) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (MouseInput.currentY * 827915123 >= top) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            if (MouseInput.currentX * -333703105 < right) {
                                                if (guard == 1667341178) {
                                                    return;
                                                }

                                                if (827915123 * MouseInput.currentY < bottom && !Client.menuOpen) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    // Only events whose isMouseEvent is true are
                                                    // unlinked. The hovered flag of each one's widget is
                                                    // cleared, so that widget sees a fresh hover on a
                                                    // later pass.
                                                    for (CommandHandler event = (CommandHandler) Client.mouseEvents.first(); null != event; event = (CommandHandler) Client.mouseEvents.next()) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (event.isMouseEvent) {
                                                            if (guard == 1667341178) {
                                                                throw new IllegalStateException();
                                                            }

                                                            event.unlink();
                                                            event.menuA.hovered = false;
                                                        }
                                                    }

                                                    // Drag state is cleared only when
                                                    // ColorTable.mouseButtonState reads 0, so a drag
                                                    // continues while a button is still down.
                                                    if (0 == ColorTable.mouseButtonState * -1755726803) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        Client.draggedWidget = null;
                                                        Client.dragParentWidget = null;
                                                    }

                                                    if (!Client.menuOpen) {
                                                        MenuState.close(-670001179);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // The sub-interface's group is recursed with parentId -1,
                                    // which selects its root widgets, but only when
                                    // ObjectDefinition3.loadModelGroup reports it as loaded.
                                    // Otherwise the group is skipped for this pass. Its origin is
                                    // the container's absolute origin, with no scroll subtracted.
                                    int groupId = subInterface.groupId * -432145823;
                                    if (!ObjectDefinition3.loadModelGroup(groupId, (byte) -21)) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }
                                    } else {
                                        drawSprites(ObjectTable.groups[groupId], -1, left, top, right, bottom, absoluteX, absoluteY, 2106724986);
                                    }
                                }
                            }

                            // From here on, scripted widgets turn pointer state into script events
                            // and drag bookkeeping.
                            if (widget.isIf3) {
                                if (guard == 1667341178) {
                                    throw new IllegalStateException();
                                }

                                // For noClickThrough, with the pointer over the widget, every
                                // queued mouse event is dropped and the affected widgets lose
                                // hover. Drag state is cleared when no button is down, and
                                // MenuState.close is called. Widgets handled earlier in this pass
                                // therefore lose their pending mouse input.
                                if (widget.noClickThrough) {
                                    if (guard == 1667341178) {
                                        throw new IllegalStateException();
                                    }

                                    if (MouseInput.currentX * -333703105 >= left) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (MouseInput.currentY * 827915123 >= top) {
                                            if (guard == 1667341178) {
                                                return;
                                            }

                                            if (MouseInput.currentX * -333703105 < right) {
                                                if (guard == 1667341178) {
                                                    throw new IllegalStateException();
                                                }

                                                if (827915123 * MouseInput.currentY < bottom) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    for (CommandHandler event = (CommandHandler) Client.mouseEvents.first(); event != null; event = (CommandHandler) Client.mouseEvents.next()) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (event.isMouseEvent) {
                                                            if (guard == 1667341178) {
                                                                throw new IllegalStateException();
                                                            }

                                                            event.unlink();
                                                            event.menuA.hovered = false;
                                                        }
                                                    }

                                                    if (ColorTable.mouseButtonState * -1755726803 == 0) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        Client.draggedWidget = null;
                                                        Client.dragParentWidget = null;
                                                    }

                                                    if (!Client.menuOpen) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        MenuState.close(-2081168912);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (widget.noScrollThrough) {
                                    // noScrollThrough is narrower. With the pointer over the
                                    // widget, only queued mouse events whose args are their own
                                    // widget's onScroll are unlinked. Earlier scroll handlers are
                                    // cancelled, but click and hover events stay.
                                    if (guard == 1667341178) {
                                        throw new IllegalStateException();
                                    }

                                    if (-333703105 * MouseInput.currentX >= left) {
                                        if (guard == 1667341178) {
                                            return;
                                        }

                                        if (827915123 * MouseInput.currentY >= top) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            if (MouseInput.currentX * -333703105 < right) {
                                                if (guard == 1667341178) {
                                                    throw new IllegalStateException();
                                                }

                                                if (827915123 * MouseInput.currentY < bottom) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    for (CommandHandler event = (CommandHandler) Client.mouseEvents.first(); event != null; event = (CommandHandler) Client.mouseEvents.next()) {
                                                        if (event.isMouseEvent) {
                                                            if (guard == 1667341178) {
                                                                throw new IllegalStateException();
                                                            }

                                                            // The comparison is by reference, so only events
                                                            // created from the widget's onScroll array itself
                                                            // are removed.
                                                            if (event.arguments == event.menuA.onScroll) {
                                                                if (guard == 1667341178) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                event.unlink();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // mouseOver always uses the current pointer, never the click
                                // position, with the same half-open bounds as before.
                                boolean mouseOver = false;
                                if (MouseInput.currentX * -333703105 >= left) {
                                    if (guard == 1667341178) {
                                        return;
                                    }

                                    if (MouseInput.currentY * 827915123 >= top) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (-333703105 * MouseInput.currentX < right) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            if (MouseInput.currentY * 827915123 < bottom) {
                                                if (guard == 1667341178) {
                                                    throw new IllegalStateException();
                                                }

                                                mouseOver = true;
                                            }
                                        }
                                    }
                                }

                                // mouseHeld is true when the pointer is over the widget and the
                                // held button is 1, or 4 when Settings.singleButtonMouse is off.
                                // clicked follows the same button rule for the click button.
                                boolean mouseHeld = false;
                                heldCheck:
                                {
                                    if (1 != MouseInput.heldButton * -182158863) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (Settings.singleButtonMouse) {
                                            break heldCheck;
                                        }

                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (MouseInput.heldButton * -182158863 != 4) {
                                            break heldCheck;
                                        }

                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }
                                    }

                                    if (mouseOver) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        mouseHeld = true;
                                    }
                                }

                                boolean clicked = false;
                                clickCheck:
                                {
                                    if (1 != 1681711897 * MouseInput.clickButton) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (Settings.singleButtonMouse) {
                                            break clickCheck;
                                        }

                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (4 != MouseInput.clickButton * 1681711897) {
                                            break clickCheck;
                                        }

                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }
                                    }

                                    // The click region test uses the click position rather than
                                    // the current pointer, so clicked can be true while mouseOver
                                    // is false.
                                    if (-1469671121 * MouseInput.clickX >= left) {
                                        if (guard == 1667341178) {
                                            return;
                                        }

                                        if (-2008842241 * MouseInput.clickY >= top) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            if (-1469671121 * MouseInput.clickX < right) {
                                                if (guard == 1667341178) {
                                                    return;
                                                }

                                                if (-2008842241 * MouseInput.clickY < bottom) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    clicked = true;
                                                }
                                            }
                                        }
                                    }
                                }

                                // FrameUtil.clickWidget receives the click point relative to the
                                // widget's origin; for example, click x 150 on a widget at 120
                                // gives 30.
                                if (clicked) {
                                    if (guard == 1667341178) {
                                        return;
                                    }

                                    FrameUtil.clickWidget(widget, -1469671121 * MouseInput.clickX - absoluteX, MouseInput.clickY * -2008842241 - absoluteY, (byte) 0);
                                }

                                // For content type 1400, the coordinate widget also receives hold
                                // and click states, each combined with mouseOver using the
                                // non-short-circuit & operator.
                                if (-751199817 * widget.contentType == 1400) {
                                    if (guard == 1667341178) {
                                        throw new IllegalStateException();
                                    }

                                    SlotTable.coordWidget.handleMouse(mouseX, mouseY, mouseOver & mouseHeld, mouseOver & clicked, (byte) 110);
                                }

                                // While a widget is being dragged, any other widget under the
                                // pointer whose flags have bit 20 set becomes
                                // Client.dropTargetWidget. Later widgets in the pass overwrite
                                // earlier ones, so the last qualifying widget wins.
                                if (null != Client.draggedWidget) {
                                    if (guard == 1667341178) {
                                        return;
                                    }

                                    if (widget != Client.draggedWidget) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (mouseOver) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            boolean dropTarget;
                                            if ((WidgetFlags.of(widget, (byte) -26) >> 20 & 1) != 0) {
                                                dropTarget = true;
                                            } else {
                                                dropTarget = false;
                                            }

                                            boolean canDrop = dropTarget;
                                            if (canDrop) {
                                                Client.dropTargetWidget = widget;
                                            }
                                        }
                                    }
                                }

                                // When the drag parent is reached, it records that fact and its
                                // absolute origin, mirroring the dragged-widget case above.
                                if (Client.dragParentWidget == widget) {
                                    if (guard == 1667341178) {
                                        throw new IllegalStateException();
                                    }

                                    Client.dragParentVisible = true;
                                    Client.dragParentX = 732374153 * absoluteX;
                                    Client.dragParentY = absoluteY * -1060539943;
                                }

                                // Everything from here through the key events runs only for
                                // widgets with listeners. This is the only place in the method
                                // that creates script events.
                                if (widget.hasListeners) {
                                    if (guard == 1667341178) {
                                        return;
                                    }

                                    if (mouseOver) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        // A scroll event is queued only when the pointer is over
                                        // the widget and the scroll delta is nonzero. The delta is
                                        // carried in the event's mouseY field.
                                        if (Client.scrollDelta * -1369280353 != 0) {
                                            if (guard == 1667341178) {
                                                return;
                                            }

                                            if (null != widget.onScroll) {
                                                if (guard == 1667341178) {
                                                    throw new IllegalStateException();
                                                }

                                                CommandHandler event = new CommandHandler();
                                                event.isMouseEvent = true;
                                                event.menuA = widget;
                                                event.mouseY = 2071447413 * Client.scrollDelta;
                                                event.arguments = widget.onScroll;
                                                Client.mouseEvents.add(event);
                                            }
                                        }
                                    }

                                    // Clicked, mouseHeld and mouseOver are forced false while a
                                    // widget is dragged, while DragState.heldWidget is set, or
                                    // while a menu is open. The state machines below then treat
                                    // the pointer as away: a pressed widget is released and a
                                    // hovered one gets its leave event.
                                    if (Client.draggedWidget == null) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (null == DragState.heldWidget) {
                                            if (Client.menuOpen) {
                                                if (guard == 1667341178) {
                                                    throw new IllegalStateException();
                                                }

                                                clicked = false;
                                                mouseHeld = false;
                                                mouseOver = false;
                                            }
                                        } else {
                                            clicked = false;
                                            mouseHeld = false;
                                            mouseOver = false;
                                        }
                                    } else {
                                        clicked = false;
                                        mouseHeld = false;
                                        mouseOver = false;
                                    }

                                    // Press handling moves through states across passes. A click
                                    // on an unpressed widget sets pressed and queues onClick with
                                    // click-relative coordinates. While pressed and held,
                                    // onClickRepeat is queued, which can happen in the clicking
                                    // pass itself. On the first pass without a hold, pressed
                                    // clears and onRelease goes to Client.releaseEvents. A new
                                    // click on a widget that is already pressed is ignored.
                                    if (!widget.pressed) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (clicked) {
                                            widget.pressed = true;
                                            if (null != widget.onClick) {
                                                CommandHandler event = new CommandHandler();
                                                event.isMouseEvent = true;
                                                event.menuA = widget;
                                                // Event coordinates are relative to the widget's
                                                // absolute origin and are stored through
                                                // multipliers. A click at x 150 on a widget at 120
                                                // is recorded as 30.
                                                event.mouseX = 631309779 * (MouseInput.clickX * -1469671121 - absoluteX);
                                                event.mouseY = (-2008842241 * MouseInput.clickY - absoluteY) * 798501739;
                                                event.arguments = widget.onClick;
                                                Client.mouseEvents.add(event);
                                            }
                                        }
                                    }

                                    if (widget.pressed) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (mouseHeld && null != widget.onClickRepeat) {
                                            CommandHandler event = new CommandHandler();
                                            event.isMouseEvent = true;
                                            event.menuA = widget;
                                            event.mouseX = 631309779 * (-333703105 * MouseInput.currentX - absoluteX);
                                            event.mouseY = 798501739 * (827915123 * MouseInput.currentY - absoluteY);
                                            event.arguments = widget.onClickRepeat;
                                            Client.mouseEvents.add(event);
                                        }
                                    }

                                    if (widget.pressed) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (!mouseHeld) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            widget.pressed = false;
                                            if (widget.onRelease != null) {
                                                if (guard == 1667341178) {
                                                    return;
                                                }

                                                CommandHandler event = new CommandHandler();
                                                event.isMouseEvent = true;
                                                event.menuA = widget;
                                                event.mouseX = 631309779 * (MouseInput.currentX * -333703105 - absoluteX);
                                                event.mouseY = (827915123 * MouseInput.currentY - absoluteY) * 798501739;
                                                event.arguments = widget.onRelease;
                                                // Release events go to Client.releaseEvents, a
                                                // separate list from mouseEvents. The click-through
                                                // loops above never remove them.
                                                Client.releaseEvents.add(event);
                                            }
                                        }
                                    }

                                    // onHold is queued on every pass in which the button is held
                                    // over the widget, whether or not the widget is pressed.
                                    if (mouseHeld && null != widget.onHold) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        CommandHandler event = new CommandHandler();
                                        event.isMouseEvent = true;
                                        event.menuA = widget;
                                        event.mouseX = (-333703105 * MouseInput.currentX - absoluteX) * 631309779;
                                        event.mouseY = (827915123 * MouseInput.currentY - absoluteY) * 798501739;
                                        event.arguments = widget.onHold;
                                        Client.mouseEvents.add(event);
                                    }

                                    // Hover follows the same pattern. Entering sets hovered and
                                    // queues onMouseOver. Every pass over the widget, including
                                    // the entering one, queues onMouseRepeat.
                                    if (!widget.hovered) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (mouseOver) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            widget.hovered = true;
                                            if (widget.onMouseOver != null) {
                                                if (guard == 1667341178) {
                                                    throw new IllegalStateException();
                                                }

                                                CommandHandler event = new CommandHandler();
                                                event.isMouseEvent = true;
                                                event.menuA = widget;
                                                event.mouseX = 631309779 * (-333703105 * MouseInput.currentX - absoluteX);
                                                event.mouseY = (MouseInput.currentY * 827915123 - absoluteY) * 798501739;
                                                event.arguments = widget.onMouseOver;
                                                Client.mouseEvents.add(event);
                                            }
                                        }
                                    }

                                    if (widget.hovered) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (mouseOver) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            if (widget.onMouseRepeat != null) {
                                                if (guard == 1667341178) {
                                                    throw new IllegalStateException();
                                                }

                                                CommandHandler event = new CommandHandler();
                                                event.isMouseEvent = true;
                                                event.menuA = widget;
                                                event.mouseX = 631309779 * (MouseInput.currentX * -333703105 - absoluteX);
                                                event.mouseY = (MouseInput.currentY * 827915123 - absoluteY) * 798501739;
                                                event.arguments = widget.onMouseRepeat;
                                                Client.mouseEvents.add(event);
                                            }
                                        }
                                    }

                                    // Leaving clears hovered and sends onMouseLeave to
                                    // releaseEvents. A widget handled later with noClickThrough
                                    // therefore cannot cancel the leave event.
                                    if (widget.hovered && !mouseOver) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        widget.hovered = false;
                                        if (widget.onMouseLeave != null) {
                                            if (guard == 1667341178) {
                                                return;
                                            }

                                            CommandHandler event = new CommandHandler();
                                            event.isMouseEvent = true;
                                            event.menuA = widget;
                                            event.mouseX = (MouseInput.currentX * -333703105 - absoluteX) * 631309779;
                                            event.mouseY = (827915123 * MouseInput.currentY - absoluteY) * 798501739;
                                            event.arguments = widget.onMouseLeave;
                                            Client.releaseEvents.add(event);
                                        }
                                    }

                                    // onTimer is queued into Client.timerEvents on every pass that
                                    // reaches this widget, with no pointer condition.
                                    if (null != widget.onTimer) {
                                        CommandHandler event = new CommandHandler();
                                        event.menuA = widget;
                                        event.arguments = widget.onTimer;
                                        Client.timerEvents.add(event);
                                    }

                                    // Transmit handlers fire only when one of their trigger ids changed since the last run.
                                    if (null != widget.onVarTransmit && -2132588897 * Client.varTransmitCount > 455522749 * widget.lastVarTransmit) {
                                        varTransmit:
                                        {
                                            // Matching by id needs a trigger list. Without one,
                                            // the handler runs on any change newer than the
                                            // watermark.
                                            if (null != widget.varTransmitTriggers) {
                                                if (guard == 1667341178) {
                                                    throw new IllegalStateException();
                                                }

                                                // Changed ids are held in a 32-entry ring indexed by
                                                // counter & 31. When at most 32 changes have
                                                // happened since lastVarTransmit, each one is
                                                // compared with the triggers. With more changes the
                                                // older entries are overwritten, so the handler is
                                                // queued without matching. Example: lastVarTransmit
                                                // 10 and count 13 check ring slots 10, 11 and 12.
                                                if (Client.varTransmitCount * -2132588897 - widget.lastVarTransmit * 455522749 <= 32) {
                                                    int counter = 455522749 * widget.lastVarTransmit;
                                                    varScan:
                                                    while (counter < -2132588897 * Client.varTransmitCount) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        int changedId = Client.varTransmitIds[counter & 31];
                                                        int triggerIndex = 0;

                                                        while (true) {
                                                            if (triggerIndex >= widget.varTransmitTriggers.length) {
                                                                ++counter;
                                                                break;
                                                            }

                                                            if (guard == 1667341178) {
                                                                throw new IllegalStateException();
                                                            }

                                                            if (changedId == widget.varTransmitTriggers[triggerIndex]) {
                                                                if (guard == 1667341178) {
                                                                    return;
                                                                }

                                                                CommandHandler event = new CommandHandler();
                                                                event.menuA = widget;
                                                                event.arguments = widget.onVarTransmit;
                                                                Client.mouseEvents.add(event);
                                                                // The labelled break ends the scan at the first
                                                                // match, so one handler run covers all changes since
                                                                // the watermark.
                                                                break varScan;
                                                            }

                                                            ++triggerIndex;
                                                        }
                                                    }
                                                    break varTransmit;
                                                }

                                                if (guard == 1667341178) {
                                                    return;
                                                }
                                            }

                                            // Reached when the gap exceeds 32 or no trigger list
                                            // exists; the handler is queued without matching.
                                            CommandHandler event = new CommandHandler();
                                            event.menuA = widget;
                                            event.arguments = widget.onVarTransmit;
                                            Client.mouseEvents.add(event);
                                        }

                                        // The watermark moves to the current count whether or not
                                        // the handler fired, so each change is examined only once.
                                        widget.lastVarTransmit = Client.varTransmitCount * 1415606667;
                                    }

                                    // Inventory transmits use the same ring-and-watermark scheme
                                    // with invTransmitIds and invTransmitTriggers. The count
                                    // comparison comes first, so an unchanged count skips both the
                                    // scan and the watermark update.
                                    if (widget.onInvTransmit != null) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (-490868275 * Client.invTransmitCount > -1388004751 * widget.lastInvTransmit) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            invTransmit:
                                            {
                                                if (widget.invTransmitTriggers != null) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (Client.invTransmitCount * -490868275 - widget.lastInvTransmit * -1388004751 <= 32) {
                                                        int counter = widget.lastInvTransmit * -1388004751;
                                                        invScan:
                                                        while (counter < -490868275 * Client.invTransmitCount) {
                                                            if (guard == 1667341178) {
                                                                return;
                                                            }

                                                            int changedId = Client.invTransmitIds[counter & 31];
                                                            int triggerIndex = 0;

                                                            while (true) {
                                                                if (triggerIndex >= widget.invTransmitTriggers.length) {
                                                                    ++counter;
                                                                    break;
                                                                }

                                                                if (guard == 1667341178) {
                                                                    return;
                                                                }

                                                                if (changedId == widget.invTransmitTriggers[triggerIndex]) {
                                                                    if (guard == 1667341178) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    CommandHandler event = new CommandHandler();
                                                                    event.menuA = widget;
                                                                    event.arguments = widget.onInvTransmit;
                                                                    Client.mouseEvents.add(event);
                                                                    break invScan;
                                                                }

                                                                ++triggerIndex;
                                                            }
                                                        }
                                                        break invTransmit;
                                                    }
                                                }

                                                CommandHandler event = new CommandHandler();
                                                event.menuA = widget;
                                                event.arguments = widget.onInvTransmit;
                                                Client.mouseEvents.add(event);
                                            }

                                            // The watermark advances after every check, whether or
                                            // not a trigger matched.
                                            widget.lastInvTransmit = Client.invTransmitCount * -740457699;
                                        }
                                    }

                                    // Stat transmits repeat the scheme with statTransmitIds and
                                    // statTransmitTriggers, again limited to a gap of 32.
                                    if (widget.onStatTransmit != null) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (-103494083 * Client.statTransmitCount > 1765036859 * widget.lastStatTransmit) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            statTransmit:
                                            {
                                                if (widget.statTransmitTriggers != null) {
                                                    if (Client.statTransmitCount * -103494083 - widget.lastStatTransmit * 1765036859 <= 32) {
                                                        int counter = 1765036859 * widget.lastStatTransmit;
                                                        statScan:
                                                        while (counter < -103494083 * Client.statTransmitCount) {
                                                            if (guard == 1667341178) {
                                                                return;
                                                            }

                                                            int changedId = Client.statTransmitIds[counter & 31];
                                                            int triggerIndex = 0;

                                                            while (true) {
                                                                if (triggerIndex >= widget.statTransmitTriggers.length) {
                                                                    ++counter;
                                                                    break;
                                                                }

                                                                if (guard == 1667341178) {
                                                                    return;
                                                                }

                                                                if (changedId == widget.statTransmitTriggers[triggerIndex]) {
                                                                    if (guard == 1667341178) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    CommandHandler event = new CommandHandler();
                                                                    event.menuA = widget;
                                                                    event.arguments = widget.onStatTransmit;
                                                                    Client.mouseEvents.add(event);
                                                                    break statScan;
                                                                }

                                                                ++triggerIndex;
                                                            }
                                                        }
                                                        break statTransmit;
                                                    }

                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }
                                                }

                                                CommandHandler event = new CommandHandler();
                                                event.menuA = widget;
                                                event.arguments = widget.onStatTransmit;
                                                Client.mouseEvents.add(event);
                                            }

                                            widget.lastStatTransmit = Client.statTransmitCount * 1020648679;
                                        }
                                    }

                                    // The chat, friend, clan, stock, misc and ignore handlers fire
                                    // when their global cycle stamp is newer than
                                    // widget.lastTransmitCycle. All six share that one field. A
                                    // stamp that is not newer than the last pass's cycle no longer
                                    // triggers them.
                                    if (-629448147 * Client.chatTransmitCycle > widget.lastTransmitCycle * 652604613) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (widget.onChatTransmit != null) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            CommandHandler event = new CommandHandler();
                                            event.menuA = widget;
                                            event.arguments = widget.onChatTransmit;
                                            Client.mouseEvents.add(event);
                                        }
                                    }

                                    if (Client.friendTransmitCycle * 1012359925 > 652604613 * widget.lastTransmitCycle) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (widget.onFriendTransmit != null) {
                                            if (guard == 1667341178) {
                                                return;
                                            }

                                            CommandHandler event = new CommandHandler();
                                            event.menuA = widget;
                                            event.arguments = widget.onFriendTransmit;
                                            Client.mouseEvents.add(event);
                                        }
                                    }

                                    if (828997815 * Client.clanTransmitCycle > 652604613 * widget.lastTransmitCycle && widget.onClanTransmit != null) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        CommandHandler event = new CommandHandler();
                                        event.menuA = widget;
                                        event.arguments = widget.onClanTransmit;
                                        Client.mouseEvents.add(event);
                                    }

                                    if (Client.stockTransmitCycle * -957267283 > widget.lastTransmitCycle * 652604613) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (widget.onStockTransmit != null) {
                                            CommandHandler event = new CommandHandler();
                                            event.menuA = widget;
                                            event.arguments = widget.onStockTransmit;
                                            Client.mouseEvents.add(event);
                                        }
                                    }

                                    if (2070972527 * Client.miscTransmitCycle > 652604613 * widget.lastTransmitCycle) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (widget.onMiscTransmit != null) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            CommandHandler event = new CommandHandler();
                                            event.menuA = widget;
                                            event.arguments = widget.onMiscTransmit;
                                            Client.mouseEvents.add(event);
                                        }
                                    }

                                    if (Client.ignoreTransmitCycle * 1175233069 > widget.lastTransmitCycle * 652604613) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        if (null != widget.onIgnoreTransmit) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            CommandHandler event = new CommandHandler();
                                            event.menuA = widget;
                                            event.arguments = widget.onIgnoreTransmit;
                                            Client.mouseEvents.add(event);
                                        }
                                    }

                                    // The field is updated only after all six checks, so every
                                    // check compares against the same previous cycle.
                                    widget.lastTransmitCycle = -1752817085 * Client.cycle;
                                    // One key event is queued per key recorded this cycle,
                                    // carrying its code and character. All of them go onto
                                    // mouseEvents.
                                    if (widget.onKey != null) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }

                                        for (int keyIndex = 0; keyIndex < Client.keyEventCount * -1015108907; ++keyIndex) {
                                            if (guard == 1667341178) {
                                                return;
                                            }

                                            CommandHandler event = new CommandHandler();
                                            event.menuA = widget;
                                            event.keyCode = Client.keyCodes[keyIndex] * 542709999;
                                            event.keyChar = 2111783973 * Client.keyChars[keyIndex];
                                            event.arguments = widget.onKey;
                                            Client.mouseEvents.add(event);
                                        }
                                    }
                                }
                            }

                            // Non-scripted widgets handle drag zones, tooltips and scrollbars
                            // here, but only when nothing is dragged or held and no menu is open.
                            if (!widget.isIf3) {
                                if (guard == 1667341178) {
                                    return;
                                }

                                if (null == Client.draggedWidget && DragState.heldWidget == null) {
                                    if (guard == 1667341178) {
                                        return;
                                    }

                                    if (Client.menuOpen) {
                                        if (guard == 1667341178) {
                                            throw new IllegalStateException();
                                        }
                                    } else {
                                        dragZoneCheck:
                                        {
                                            // A widget with a negative dragParentIndex and
                                            // dragZone 0 is not a drag source. Otherwise, with the
                                            // pointer inside, Chat.hoveredWidget becomes
                                            // either the widget at dragParentIndex or, when that
                                            // index is negative, the widget itself.
                                            if (1537280045 * widget.dragParentIndex < 0) {
                                                if (guard == 1667341178) {
                                                    throw new IllegalStateException();
                                                }

                                                if (0 == widget.hoverColor * -1091495249) {
                                                    break dragZoneCheck;
                                                }

                                                if (guard == 1667341178) {
                                                    return;
                                                }
                                            }

                                            if (-333703105 * MouseInput.currentX >= left) {
                                                if (guard == 1667341178) {
                                                    return;
                                                }

                                                if (827915123 * MouseInput.currentY >= top) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (MouseInput.currentX * -333703105 < right) {
                                                        if (guard == 1667341178) {
                                                            return;
                                                        }

                                                        if (827915123 * MouseInput.currentY < bottom) {
                                                            if (guard == 1667341178) {
                                                                throw new IllegalStateException();
                                                            }

                                                            if (widget.dragParentIndex * 1537280045 >= 0) {
                                                                if (guard == 1667341178) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                // dragParentIndex indexes the same widgets array
                                                                // that is being walked, not widget.children.
                                                                Chat.hoveredWidget = widgets[1537280045 * widget.dragParentIndex];
                                                            } else {
                                                                Chat.hoveredWidget = widget;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Type 8 widgets under the pointer become
                                        // TooltipState.widget. The last one in pass order wins.
                                        if (-2005948083 * widget.type == 8) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            if (MouseInput.currentX * -333703105 >= left) {
                                                if (guard == 1667341178) {
                                                    return;
                                                }

                                                if (MouseInput.currentY * 827915123 >= top) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (MouseInput.currentX * -333703105 < right) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (MouseInput.currentY * 827915123 < bottom) {
                                                            if (guard == 1667341178) {
                                                                throw new IllegalStateException();
                                                            }

                                                            TooltipState.widget = widget;
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Scrollbar: arrow buttons, thumb dragging and mouse wheel.
                                        if (1343437837 * widget.scrollHeight > -2010186681 * widget.height) {
                                            if (guard == 1667341178) {
                                                throw new IllegalStateException();
                                            }

                                            // The scrollbar is a 16-pixel column just right of the
                                            // widget, starting at absoluteX plus width. It has
                                            // 16-pixel arrow buttons at the top and bottom, with
                                            // the thumb track between them.
                                            int scrollbarX = absoluteX + -454161677 * widget.width;
                                            int viewHeight = widget.height * -2010186681;
                                            int contentHeight = 1343437837 * widget.scrollHeight;
                                            int cursorX = -333703105 * MouseInput.currentX;
                                            int cursorY = MouseInput.currentY * 827915123;
                                            // scrollbarGrabWidth is nonzero only when the previous
                                            // pass left the thumb being dragged. The thumb test
                                            // uses it to widen the column on both sides, so a drag
                                            // continues while the pointer drifts sideways. The
                                            // dragging flag is then cleared and is set again only
                                            // if the thumb is still held this pass.
                                            if (Client.scrollbarDragging) {
                                                if (guard == 1667341178) {
                                                    return;
                                                }

                                                Client.scrollbarGrabWidth = 291358304;
                                            } else {
                                                Client.scrollbarGrabWidth = 0;
                                            }

                                            Client.scrollbarDragging = false;
                                            scrollbarInput:
                                            {
                                                // Arrow and thumb input need the same held-button
                                                // rule as mouseHeld. Without a qualifying button,
                                                // only the wheel check below applies.
                                                if (1 != -182158863 * MouseInput.heldButton) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (Settings.singleButtonMouse) {
                                                        break scrollbarInput;
                                                    }

                                                    if (guard == 1667341178) {
                                                        return;
                                                    }

                                                    if (4 != MouseInput.heldButton * -182158863) {
                                                        break scrollbarInput;
                                                    }

                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }
                                                }

                                                // The top arrow covers the first 16 rows. Holding a
                                                // button there changes scrollY by one fixed stored
                                                // step and calls Actor2.invalidate; the bottom arrow
                                                // applies the same step with the opposite sign. The
                                                // step is applied on every pass while the button
                                                // stays held.
                                                if (cursorX >= scrollbarX && cursorX < scrollbarX + 16) {
                                                    if (guard == 1667341178) {
                                                        return;
                                                    }

                                                    if (cursorY >= absoluteY) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (cursorY < 16 + absoluteY) {
                                                            if (guard == 1667341178) {
                                                                throw new IllegalStateException();
                                                            }

                                                            widget.scrollY -= -2047227452;
                                                            Actor2.invalidateWidget(widget, 934389372);
                                                            break scrollbarInput;
                                                        }
                                                    }
                                                }

                                                if (cursorX >= scrollbarX) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    // The bottom arrow covers the last 16 rows of the
                                                    // view height, from absoluteY + viewHeight - 16 up
                                                    // to but not including absoluteY + viewHeight.
                                                    if (cursorX < scrollbarX + 16 && cursorY >= absoluteY + viewHeight - 16) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (cursorY < absoluteY + viewHeight) {
                                                            widget.scrollY -= 2047227452;
                                                            Actor2.invalidateWidget(widget, -208048646);
                                                            break scrollbarInput;
                                                        }
                                                    }
                                                }

                                                // The thumb zone is the scrollbar column widened by
                                                // scrollbarGrabWidth on both sides, lying vertically
                                                // between the two arrows.
                                                if (cursorX >= scrollbarX - -1967538949 * Client.scrollbarGrabWidth) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (cursorX < 16 + scrollbarX + -1967538949 * Client.scrollbarGrabWidth) {
                                                        if (guard == 1667341178) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (cursorY >= absoluteY + 16 && cursorY < absoluteY + viewHeight - 16) {
                                                            if (guard == 1667341178) {
                                                                return;
                                                            }

                                                            // Thumb height is proportional to the visible share
                                                            // of the content, with a minimum of 8 pixels.
                                                            // Example: view height 100 and content height 300
                                                            // give 100 * 68 / 300 = 22.
                                                            int thumbHeight = viewHeight * (viewHeight - 32) / contentHeight;
                                                            if (thumbHeight < 8) {
                                                                if (guard == 1667341178) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                thumbHeight = 8;
                                                            }

                                                            // The pointer maps linearly onto the scroll range,
                                                            // with the thumb centred on it. Continuing the
                                                            // example, a pointer 50 rows below the top gives (50
                                                            // - 16 - 11) * 200 / (68 - 22) = 100, half of the
                                                            // 200-pixel range. The result is not clamped here.
                                                            int scrollPosition = (cursorY - absoluteY - 16 - thumbHeight / 2) * (contentHeight - viewHeight) / (viewHeight - 32 - thumbHeight);
                                                            widget.scrollY = -1585548687 * scrollPosition;
                                                            Actor2.invalidateWidget(widget, 1483943742);
                                                            // Setting the flag keeps the widened grab zone for
                                                            // the next pass.
                                                            Client.scrollbarDragging = true;
                                                        }
                                                    }
                                                }
                                            }

                                            // The wheel scrolls when the pointer lies anywhere
                                            // from the widget's left edge (scrollbarX minus width)
                                            // to the scrollbar's right edge, and from absoluteY to
                                            // absoluteY + viewHeight inclusive. No button is
                                            // needed.
                                            if (-1369280353 * Client.scrollDelta != 0) {
                                                if (guard == 1667341178) {
                                                    throw new IllegalStateException();
                                                }

                                                if (cursorX >= scrollbarX - -454161677 * widget.width && cursorY >= absoluteY) {
                                                    if (guard == 1667341178) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (cursorX < scrollbarX + 16 && cursorY <= viewHeight + absoluteY) {
                                                        widget.scrollY += Client.scrollDelta * -1295827901;
                                                        Actor2.invalidateWidget(widget, 253782601);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            // Any RuntimeException raised during the walk, including one from a recursive call, is
            // rethrown through ErrorWrapper.wrap with this method's tag.
            throw ErrorWrapper.wrap(e, "n.ii(" + ')');
        }
    }

    /**
     * Returns true when value is at least the threshold multiplied by -321383721; the int product
     * is widened to float for the comparison. Passing guard 0 throws IllegalStateException, but
     * only when the value meets the threshold.
     */
    boolean meetsThreshold(float value, byte guard) {
        try {
            boolean meets;
            if (value >= -321383721 * threshold) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }

                meets = true;
            } else {
                meets = false;
            }

            return meets;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "n.z(" + ')');
        }
    }

    /**
     * Stores graphic in TileMap.objectCache under a key built by RenderUtils.pack from x, y and 0.
     * A later store with the same x and y uses the same key.
     */
    static void storeGraphic(GraphicsHelper graphic, int x, int y, int guard) {
        try {
            TileMap.objectCache.put(graphic, RenderUtils.pack(x, y, 0, -884021515));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "n.s(" + ')');
        }
    }

    /**
     * Keeps the label as given and stores each int argument multiplied by its field's constant.
     */
    SizeLevel(String label, int width, int code, int threshold) {
        try {
            this.label = label;
            this.width = width * -1918733475;
            this.code = 257268941 * code;
            this.threshold = threshold * -447676185;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "n.<init>(" + ')');
        }
    }

    /**
     * Returns true when value is at least the threshold multiplied by -321383721; a value equal to
     * it counts. It has no guard and no exception wrapper.
     */
    boolean meetsLowerBound(float value) {
        return value >= -321383721 * threshold;
    }

    /**
     * Returns true when value is at least the threshold multiplied by -321383721, with equality
     * counting as a pass.
     */
    boolean meetsUpperBound(float value) {
        return value >= -321383721 * threshold;
    }

    /**
     * Returns true when value reaches the threshold multiplied by -321383721; there is no guard or
     * wrapper.
     */
    boolean meetsLimit(float value) {
        return value >= -321383721 * threshold;
    }

    /**
     * Returns either 3 or WorldState.plane. It returns the current plane when hideRoofs is set, or
     * when the camera, its target or the local player lies outside the 104-tile area. It also does
     * so when a tile with bit 4 in tileSettings lies on the tile path from camera to target, or
     * under the local player. Guard values other than 65280 throw.
     */
    static final int computeTileFlag(int guard) {
        try {
            // With hideRoofs set, the current plane is returned before any camera or tile lookup.
            if (Settings.preferences.hideRoofs) {
                return WorldState.plane * -1440413395;
            } else {
                // 3 is the result when no checked tile has bit 4 set.
                int plane = 3;
                int cameraTileX;
                int cameraTileY;
                int deltaX;
                // The path walk runs only when the camera pitch is below 310. At higher pitches
                // only the player's own tile is checked.
                if (CameraPitch.pitch * -567041405 < 310) {
                    if (guard != 65280) {
                        throw new IllegalStateException();
                    }

                    int targetX;
                    int targetY;
                    // Camera mode 1 aims at the CameraX/CameraY focus point; any other mode aims
                    // at the local player. Positions are divided by 128 with >> 7, so 6464 becomes
                    // tile 50.
                    if (2077901199 * Client.cameraMode == 1) {
                        targetX = -1361811045 * CameraX.cameraX >> 7;
                        targetY = -313553599 * CameraY.cameraY >> 7;
                    } else {
                        targetX = -353812825 * Client.localPlayer.worldX >> 7;
                        targetY = Client.localPlayer.worldY * -135314995 >> 7;
                    }

                    // The camera tile comes from CameraState.cameraX and Position.cameraZ, also
                    // divided by 128.
                    cameraTileX = CameraState.cameraX * -616699681 >> 7;
                    cameraTileY = Position.cameraZ * -1575232807 >> 7;
                    // A coordinate outside 0..103 on either axis ends the method with the current
                    // plane, before the path or the player's tile is checked.
                    if (cameraTileX < 0) {
                        return -1440413395 * WorldState.plane;
                    }

                    if (guard != 65280) {
                        throw new IllegalStateException();
                    }

                    if (cameraTileY < 0) {
                        return -1440413395 * WorldState.plane;
                    }

                    if (guard != 65280) {
                        throw new IllegalStateException();
                    }

                    if (cameraTileX >= 104) {
                        return -1440413395 * WorldState.plane;
                    }

                    if (guard != 65280) {
                        throw new IllegalStateException();
                    }

                    if (cameraTileY >= 104) {
                        return -1440413395 * WorldState.plane;
                    }

                    if (targetX < 0) {
                        return WorldState.plane * -1440413395;
                    }

                    if (guard != 65280) {
                        throw new IllegalStateException();
                    }

                    if (targetY < 0 || targetX >= 104) {
                        return WorldState.plane * -1440413395;
                    }

                    if (guard != 65280) {
                        throw new IllegalStateException();
                    }

                    if (targetY >= 104) {
                        return WorldState.plane * -1440413395;
                    }

                    // The camera's own tile is checked before any stepping.
                    if ((SceneData.flags[WorldState.plane * -1440413395][cameraTileX][cameraTileY] & 4) != 0) {
                        plane = WorldState.plane * -1440413395;
                    }

                    // deltaX and deltaY are absolute distances. The direction of each step is
                    // recovered by comparing against the target.
                    if (targetX > cameraTileX) {
                        deltaX = targetX - cameraTileX;
                    } else {
                        deltaX = cameraTileX - targetX;
                    }

                    int deltaY;
                    if (targetY > cameraTileY) {
                        if (guard != 65280) {
                            throw new IllegalStateException();
                        }

                        deltaY = targetY - cameraTileY;
                    } else {
                        deltaY = cameraTileY - targetY;
                    }

                    // Walk the tiles between camera and target with a 16.16 fixed-point line.
                    int slope;
                    // slope is the minor-axis step per major-axis step in units of 1/65536. The
                    // accumulator starts at 32768, half a tile, so the minor coordinate steps at
                    // rounded positions.
                    int accumulator;
                    if (deltaX > deltaY) {
                        if (guard != 65280) {
                            throw new IllegalStateException();
                        }

                        // Example: deltaX 4 and deltaY 2 give slope 32768. The accumulator reaches
                        // 65536 after the first and third x steps, so y moves twice and the walk
                        // ends on the target. Each new tile is tested for bit 4 after the x step
                        // and again after any y step.
                        slope = 65536 * deltaY / deltaX;
                        accumulator = 32768;

                        while (cameraTileX != targetX) {
                            if (guard != 65280) {
                                throw new IllegalStateException();
                            }

                            if (cameraTileX < targetX) {
                                if (guard != 65280) {
                                    throw new IllegalStateException();
                                }

                                ++cameraTileX;
                            } else if (cameraTileX > targetX) {
                                if (guard != 65280) {
                                    throw new IllegalStateException();
                                }

                                --cameraTileX;
                            }

                            if (0 != (SceneData.flags[WorldState.plane * -1440413395][cameraTileX][cameraTileY] & 4)) {
                                if (guard != 65280) {
                                    throw new IllegalStateException();
                                }

                                plane = WorldState.plane * -1440413395;
                            }

                            accumulator += slope;
                            // Subtracting 65536 keeps the fractional part, so rounding error does
                            // not build up over long paths.
                            if (accumulator >= 65536) {
                                accumulator -= 65536;
                                if (cameraTileY < targetY) {
                                    if (guard != 65280) {
                                        throw new IllegalStateException();
                                    }

                                    ++cameraTileY;
                                } else if (cameraTileY > targetY) {
                                    --cameraTileY;
                                }

                                if (0 != (SceneData.flags[WorldState.plane * -1440413395][cameraTileX][cameraTileY] & 4)) {
                                    if (guard != 65280) {
                                        throw new IllegalStateException();
                                    }

                                    plane = -1440413395 * WorldState.plane;
                                }
                            }
                        }
                    } else if (deltaY > 0) {
                        // The y-major walk mirrors the x-major one. When both deltas are 0, the
                        // camera is on the target tile and no walk happens.
                        if (guard != 65280) {
                            throw new IllegalStateException();
                        }

                        slope = 65536 * deltaX / deltaY;
                        accumulator = 32768;

                        while (targetY != cameraTileY) {
                            if (guard != 65280) {
                                throw new IllegalStateException();
                            }

                            if (cameraTileY < targetY) {
                                if (guard != 65280) {
                                    throw new IllegalStateException();
                                }

                                ++cameraTileY;
                            } else if (cameraTileY > targetY) {
                                if (guard != 65280) {
                                    throw new IllegalStateException();
                                }

                                --cameraTileY;
                            }

                            if (0 != (SceneData.flags[WorldState.plane * -1440413395][cameraTileX][cameraTileY] & 4)) {
                                if (guard != 65280) {
                                    throw new IllegalStateException();
                                }

                                plane = -1440413395 * WorldState.plane;
                            }

                            accumulator += slope;
                            if (accumulator >= 65536) {
                                if (guard != 65280) {
                                    throw new IllegalStateException();
                                }

                                accumulator -= 65536;
                                if (cameraTileX < targetX) {
                                    if (guard != 65280) {
                                        throw new IllegalStateException();
                                    }

                                    ++cameraTileX;
                                } else if (cameraTileX > targetX) {
                                    if (guard != 65280) {
                                        throw new IllegalStateException();
                                    }

                                    --cameraTileX;
                                }

                                if ((SceneData.flags[WorldState.plane * -1440413395][cameraTileX][cameraTileY] & 4) != 0) {
                                    if (guard != 65280) {
                                        throw new IllegalStateException();
                                    }

                                    plane = -1440413395 * WorldState.plane;
                                }
                            }
                        }
                    }
                }

                // The player position must lie in 0..13311, which is 104 tiles of 128 units.
                // Outside that range the method returns the current plane and discards any result
                // from the path walk.
                if (-353812825 * Client.localPlayer.worldX >= 0) {
                    if (guard != 65280) {
                        throw new IllegalStateException();
                    }

                    if (Client.localPlayer.worldY * -135314995 >= 0 && -353812825 * Client.localPlayer.worldX < 13312) {
                        if (guard != 65280) {
                            throw new IllegalStateException();
                        }

                        if (Client.localPlayer.worldY * -135314995 < 13312) {
                            // Bit 4 on the local player's tile also selects the current plane.
                            if (0 != (SceneData.flags[-1440413395 * WorldState.plane][-353812825 * Client.localPlayer.worldX >> 7][Client.localPlayer.worldY * -135314995 >> 7] & 4)) {
                                if (guard != 65280) {
                                    throw new IllegalStateException();
                                }

                                plane = WorldState.plane * -1440413395;
                            }

                            return plane;
                        }

                        if (guard != 65280) {
                            throw new IllegalStateException();
                        }
                    }
                }

                // Reached when the local player's position falls outside the area; the current
                // plane is returned.
                return WorldState.plane * -1440413395;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "n.go(" + ')');
        }
    }

    /**
     * An unguarded lookup that scans LARGE, SMALL and MEDIUM in that order. It returns the first
     * level whose stored code times 685395988 equals value, or null when none matches.
     */
    static SizeLevel forValue(int value) {
        SizeLevel[] levels = new SizeLevel[]{LARGE, SMALL, MEDIUM};

        for (int index = 0; index < levels.length; index++) {
            SizeLevel level = levels[index];
            if (level.code * 685395988 == value) {
                return level;
            }
        }

        return null;
    }

    /**
     * Sends a name as a packet. A non-empty name is written into a packet of type
     * FrameUtil.nameLookupPacket, set up with the connection's cipher. The payload is one length
     * byte from StringUtil.encodedLength followed by the string, and the packet is queued on
     * Client.connection. A null name fails at equals and is rethrown through ErrorWrapper.wrap.
     */
    static final void sendNameRequest(String name, int guard) {
        try {
            // An empty name returns without creating or queuing a packet.
            if (name.equals("")) {
                if (guard >= 1507064972) {
                    throw new IllegalStateException();
                }
            } else {
                Buffer packet = MiscUtil.createPacket(FrameUtil.nameLookupPacket, Client.connection.cipher, 1008001859);
                packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 932291036);
                packet.buffer.writeString(name, 1199940995);
                Client.connection.send(packet, (byte) 1);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "n.jw(" + ')');
        }
    }

    static {
        // The constants are created with (width, code, threshold) values as follows: SMALL (0, 0,
        // 4), MEDIUM (2, 1, 2) and LARGE (1, 2, 0). A higher code goes with a lower threshold.
        SMALL = new SizeLevel("SMALL", 0, 0, 4);
        MEDIUM = new SizeLevel("MEDIUM", 2, 1, 2);
        LARGE = new SizeLevel("LARGE", 1, 2, 0);
    }

}
