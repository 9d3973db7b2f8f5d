/*
 * Submits a visible actor to the renderer as either a bounded move or a plain step, first deciding
 * whether it counts as arrived under heavy load. It also sets up the widget system: init stores
 * four archives in shared static fields and sizes the widget table and menu flag array from the
 * widget archive's group count, so it must run before code indexes those arrays. Runtime errors
 * are rethrown through ErrorWrapper with a method label.
 */
package unnamed;

public class MovementController {

	static final int MODE_TWO = 2;

	static final int MODE_ONE = 1;
	static final int MODE_THREE = 3;
	static final int MODE_ZERO = 0;
	static int pendingLoad;
	static int[] collisionFlags;

    /**
     * Construction always fails: the thrown Error is not a RuntimeException, so the handler below
     * never wraps it and it propagates as is.
     */
    MovementController() throws Throwable
    {
        try {
            throw new Error();
        }
        catch (RuntimeException e)
        {
          throw ErrorWrapper.wrap(e, "b.<init>(" + ')');
        }
    }

    /**
     * Acts only on a non-null actor that has flag 5 and is not dead; any other actor returns with
     * no change. An arg2 at or above 477409192 makes each step throw IllegalStateException or
     * return early.
     */
    static void submitActor(Actor2 user, boolean settleFlag, int arg2)
    {
        try {
            if (user != null) {
                if (arg2 >= 477409192) {
                    throw new IllegalStateException();
                }
                if (user.hasFlag((byte) 5)) {
                    if (arg2 >= 477409192) {
                        throw new IllegalStateException();
                    }
                    if (!user.dead) {
                        if (arg2 >= 477409192) {
                            throw new IllegalStateException();
                        }
                        // Cleared first, so arrived stays true only when the load test below sets
                        // it again, or on the early return just after.
                        user.arrived = false;

                        if (Client.pathBlocked && arg2 >= 477409192) {
                            return;
                        }
                        // Under heavy load an actor that has reached the end of its path counts as arrived
                        if ((Client.pathBlocked && PlayerSyncUpdater.activeCount * -1161097351 > 50) || PlayerSyncUpdater.activeCount * -1161097351 > 200) {
                            if (settleFlag) {
                                if (arg2 >= 477409192) {
                                    throw new IllegalStateException();
                                }
                                if (user.pathIndex * -1027122581 == user.currentMoveAnimation * 78044413) {
                                    if (arg2 >= 477409192) {
                                        throw new IllegalStateException();
                                    }
                                    user.arrived = true;
                                }
                            }
                        }

                        // Positions use 128 units per tile, so shifting by 7 gives the tile index;
                        // a product of 6464 gives tile 50, and 6464 & 127 is 64, which passes the
                        // tile centre test further down.
                        int x = (-353812825 * user.worldX) >> 7;
                        int y = (user.worldY * -135314995) >> 7;

                        if (x >= 0) {
                            if (arg2 >= 477409192) {
                                throw new IllegalStateException();
                            }
                            // Tiles outside 0 to 103 on either axis are skipped, which keeps the
                            // routeCache lookups below in bounds.
                            if (x < 104) {
                                if (arg2 >= 477409192) {
                                    throw new IllegalStateException();
                                }
                                if (y >= 0 && y < 104) {
                                    if (arg2 >= 477409192) {
                                        return;
                                    }
                                    // Built once here and passed to whichever of the two
                                    // submissions is made.
                                    long packed = RsaConfig.packFlags(0, 0, 0, false, user.index * -2042887495, 1942133853);

                                    if (user.transformModel != null) {
                                        if (arg2 >= 477409192) {
                                            return;
                                        }
                                        // The bounded move is used only while the current cycle
                                        // lies in the window from threshold up to but not
                                        // including timeout; outside it, the actor falls through
                                        // to a plain step.
                                        if (Client.cycle * 181352847 >= user.transformStart * -1490301437) {
                                            if (arg2 >= 477409192) {
                                                throw new IllegalStateException();
                                            }
                                            if (181352847 * Client.cycle < 1922127141 * user.transformEnd) {
                                                if (arg2 >= 477409192) {
                                                    throw new IllegalStateException();
                                                }
                                                // route comes from the ground height at the actor's
                                                // position, and lastDrawCycle records the cycle in which
                                                // the actor was submitted.
                                                user.arrived = false;
                                                user.route = Geometry.getHeight(user.worldX * -353812825, user.worldY * -135314995, -1440413395 * WorldState.plane, -771189830) * -519112121;
                                                user.lastDrawCycle = Client.cycle * -1533194773;
                                                SceneArea.renderer.submitMove(WorldState.plane * -1440413395, user.worldX * -353812825, user.worldY * -135314995, user.route * 2078576503, 60, user, user.orientation * 1566108753, packed, user.minX * 668730737, user.minY * 293985015, user.maxX * -1873032529, user.maxY * -1295532419);
                                                // Returning here stops the same actor from also
                                                // being submitted as a step in this call.
                                                return;
                                            }
                                        }
                                    }

                                    // Only one actor per tile centre is submitted in each stamp
                                    if (((user.worldX * -353812825) & 127) == 64 && ((user.worldY * -135314995) & 127) == 64) {
                                        // Matching the current stamp means this centre tile was
                                        // already claimed; writing the stamp claims it, and actors
                                        // off a tile centre skip the check entirely.
                                        if (Client.viewportCycle * -1388927477 == Client.regionFlags[x][y]) {
                                            return;
                                        }

                                        Client.regionFlags[x][y] = Client.viewportCycle * -1388927477;
                                    }

                                    user.route = Geometry.getHeight(user.worldX * -353812825, user.worldY * -135314995, -1440413395 * WorldState.plane, 1019769393) * -519112121;
                                    user.lastDrawCycle = Client.cycle * -1533194773;
                                    // Same as the move submission, but passes the model
                                    // source (the appearance) instead of start and end bounds.
                                    SceneArea.renderer.drawActor(WorldState.plane * -1440413395, user.worldX * -353812825, user.worldY * -135314995, user.route * 2078576503, 60, user, user.orientation * 1566108753, packed, user.appearance);
                                }
                            }
                        }
                    }
                }
            }
            return;
        }
        catch (RuntimeException e)
        {
          throw ErrorWrapper.wrap(e, "b.gr(" + ')');
        }
    }

    /**
     * The argument plays no part in the result; it always returns 11.
     */
    static int getDefaultSize(int arg0)
    {
        try {
              return 11;
        }
        catch (RuntimeException e)
        {
          throw ErrorWrapper.wrap(e, "b.w(" + ')');
        }
    }

    
    /**
     * The outer widget array gets one entry per group, each starting null, and VisibilityMap.loaded gets one
     * false entry per group.
     */
    public static void init(Archive widgetArchive, Archive spriteArchive, Archive configArchive, Archive fontArchive, short arg4)
    {
      try {
      Widget.widgetArchive = widgetArchive;
      Widget.spriteArchive = spriteArchive;
        ContextHolder.configArchive = configArchive;
        Widget.fontArchive = fontArchive;
        ObjectTable.groups = Widget.LOADED = new Widget[Widget.widgetArchive.getGroupCount(252467795)][];
        VisibilityMap.loaded = new boolean[Widget.widgetArchive.getGroupCount(105248180)];
        return;
      }
      catch (RuntimeException e)
      {
        throw ErrorWrapper.wrap(e, "b.z(" + ')');
      }
    }


}
