/*
 * Manages a scene's origin and the objects that live inside it. shiftScene rebases the scene when
 * the chunk origin changes. It works out the base delta and subtracts it from npc and player
 * paths, the ground item grid, pending spawn records, the walk destination and the camera, then
 * clears projectiles, graphics objects and collision maps. SceneEntity instances are the spawn
 * records in Client.pendingSpawns, and their tile fields are rebased there. acquireBuffer hands
 * out a reset Buffer from the pool, and queueWalk routes a player through the collision map of its
 * plane.
 */
package unnamed;

public final class SceneEntity extends Base {

	/**
	 * Tile column of a pending spawn record. shiftScene subtracts the base delta from it and
	 * unlinks the record once it leaves the 0..103 grid.
	 */
	int tileX;

	int tileY;

	int plane;

	int priority;

	int hash;

	int width;

	int index;

	int xOffset;

	int extra;

	int phase;

	int kind;

	int sceneSlot;

	public static final int MAX_ROUTE = 3;

	static int lastBaseX;

	static Source lastTable;

	SceneEntity() {
		try {
			this.priority = 0;
			this.hash = -1447368991;
		} catch(RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("bl.<init>(").append(')').toString());
		}
	}

	/**
	 * Reuses a pooled Buffer when poolSize is non-zero and allocates a new one otherwise. In both
	 * cases header, offset and data are reset, and data gets a new ByteBufferReader(5000), so a
	 * reused buffer keeps nothing from its last use.
	 */
	public static Buffer acquireBuffer(int guard) {
		try {
			Buffer created;
			// An empty pool means a fresh buffer, otherwise the last pooled one is reused
			if(0 == Buffer.poolSize * 2054951839) {
				if(guard <= -405103324) {
					throw new IllegalStateException();
				}
				created = new Buffer();
			} else {
				created = Buffer.pool[(Buffer.poolSize -= 1133529183) * 2054951839];
			}

			Buffer buffer = created;
			buffer.type = null;
			buffer.offset = 0;
			buffer.buffer = new ByteBufferReader(5000);
			return buffer;
		} catch(RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("bl.w(").append(')').toString());
		}
	}

	/**
	 * With skipIfUnchanged set, a request for the current chunk returns before anything changes.
	 * Otherwise the method stores the new chunk, sets game state 25 and draws the loading message.
	 * It then derives the new bases from chunkX - 6 and chunkY - 6 and takes deltaX and deltaY as
	 * the new base minus the old one. Everything below depends on that delta.
	 */
	static final void shiftScene(int chunkX, int chunkY, boolean skipIfUnchanged, int guard) {
		try {
			if(skipIfUnchanged) {
				if(guard <= -309539803) {
					throw new IllegalStateException();
				}

				if(SceneAnchor.anchorX * 1306481991 == chunkX) {
					if(guard <= -309539803) {
						throw new IllegalStateException();
					}

					if(chunkY == Palette.anchorY * -1954811163) {
						if(guard <= -309539803) {
							throw new IllegalStateException();
						}

						return;
					}
				}
			}

			SceneAnchor.anchorX = -143408009 * chunkX;
			Palette.anchorY = -678200595 * chunkY;
			MouseFocusHandler.setGameState(25, -1809974461);
			EntryRegistry.drawTooltip(CommandPrefixes.message, true, 1078012147);
			int oldBaseX = lastBaseX * 701830261;
			int oldBaseY = Client.baseY * 2118745709;
			lastBaseX = (chunkX - 6) * -1920409880;
			Client.baseY = 1823595304 * (chunkY - 6);
			int deltaX = 701830261 * lastBaseX - oldBaseX;
			int deltaY = 2118745709 * Client.baseY - oldBaseY;
			int newBaseX = 701830261 * lastBaseX;
			int newBaseY = Client.baseY * 2118745709;
			int slot;

			// Each of the 32768 npc slots has its ten path entries and its fine position shifted
			// by the delta, so the npc keeps the same place in the world after rebasing.
			for(slot = 0; slot < 32768; ++slot) {
				Actor npc = Client.npcs[slot];
				if(null != npc) {
					if(guard <= -309539803) {
						throw new IllegalStateException();
					}

					for(int step = 0; step < 10; ++step) {
						if(guard <= -309539803) {
							return;
						}

						npc.pathX[step] -= deltaX;
						npc.pathY[step] -= deltaY;
					}

					npc.worldX -= deltaX * -297497728;
					npc.worldY -= 1539932800 * deltaY;
				}
			}

			// The same shift runs over the 2048 player slots.
			for(slot = 0; slot < 2048; ++slot) {
				Actor2 player = Client.players[slot];
				if(null != player) {
					if(guard <= -309539803) {
						throw new IllegalStateException();
					}

					for(int step = 0; step < 10; ++step) {
						if(guard <= -309539803) {
							throw new IllegalStateException();
						}

						player.pathX[step] -= deltaX;
						player.pathY[step] -= deltaY;
					}

					player.worldX -= -297497728 * deltaX;
					player.worldY -= deltaY * 1539932800;
				}
			}

			// Walk the tiles so that a moved tile is read before it is overwritten
			int startX = 0;
			int endX = 104;
			int stepX = 1;
			if(deltaX < 0) {
				if(guard <= -309539803) {
					throw new IllegalStateException();
				}

				startX = 103;
				endX = -1;
				stepX = -1;
			}

			int startY = 0;
			int endY = 104;
			int stepY = 1;
			if(deltaY < 0) {
				startY = 103;
				endY = -1;
				stepY = -1;
			}

			// Example: with deltaX 8, tile x 0 takes the items of x 8, and x 96..103 get null
			// because their source would be 104 or more. With deltaX -8 the walk runs downward, so
			// x 103 takes from 95 and x 0..7 get null.
			for(int x = startX; endX != x; x += stepX) {
				for(int y = startY; endY != y; y += stepY) {
					if(guard <= -309539803) {
						throw new IllegalStateException();
					}

					int sourceX = deltaX + x;
					int sourceY = y + deltaY;

					for(int level = 0; level < 4; ++level) {
						if(guard <= -309539803) {
							throw new IllegalStateException();
						}

						if(sourceX >= 0 && sourceY >= 0 && sourceX < 104 && sourceY < 104) {
							if(guard <= -309539803) {
								return;
							}

							Client.groundItems[level][x][y] = Client.groundItems[level][sourceX][sourceY];
						} else {
							Client.groundItems[level][x][y] = null;
						}
					}
				}
			}

			SceneEntity entity;
			// Pending spawn records are shifted in place, and any record whose tile leaves 0..103
			// on either axis is unlinked from the list.
			for(entity = (SceneEntity)Client.pendingSpawns.first(); null != entity; entity = (SceneEntity)Client.pendingSpawns.next()) {
				if(guard <= -309539803) {
					return;
				}

				entity.tileX -= deltaX * 1230402049;
				entity.tileY -= deltaY * -2055209809;
				if(963481089 * entity.tileX >= 0 && entity.tileY * -773006769 >= 0 && entity.tileX * 963481089 < 104 && -773006769 * entity.tileY < 104) {
					if(guard <= -309539803) {
						throw new IllegalStateException();
					}
				} else {
					entity.unlink();
				}
			}

			// A zero destinationX is left untouched, and only a non-zero destination is shifted
			// along with the scene.
			if(-1068898215 * Client.destinationX != 0) {
				if(guard <= -309539803) {
					return;
				}

				Client.destinationX -= deltaX * 1262936041;
				Client.destinationY -= -656127949 * deltaY;
			}

			Client.sceneCycle = 0;
			Client.sceneDirty = false;
			// Camera values move by delta << 7, which is 128 per tile, so a deltaX of 8 moves them
			// by 1024 units before scaling.
			CameraState.cameraX -= -1466969313 * (deltaX << 7);
			Position.cameraZ -= -275446423 * (deltaY << 7);
			CameraX.cameraX -= 1818875027 * (deltaX << 7);
			CameraY.cameraY -= (deltaY << 7) * 1089209025;
			Client.cameraState = -1214720661;
			// Projectiles and graphics objects are cleared rather than shifted, and all four
			// collision maps are reset. The scene has to rebuild them against the new base.
			Client.projectiles.clear();
			Client.graphicsObjects.clear();

			for(slot = 0; slot < 4; ++slot) {
				if(guard <= -309539803) {
					throw new IllegalStateException();
				}

				Client.collisionMaps[slot].reset((byte)113);
			}
		} catch(RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("bl.ga(").append(')').toString());
		}
	}

	/**
	 * Nothing is queued unless both the start tile (path entry 0) and the destination lie in
	 * [size, 104 - size) on both axes. With size 1, that means 1..102.
	 */
	static final void queueWalk(Actor2 player, int destX, int destY, byte moveType, byte guard) {
		try {
			int startX = player.pathX[0];
			int startY = player.pathY[0];
			int size = player.getSize((byte)-34);
			if(startX >= size) {
				if(guard >= 3) {
					throw new IllegalStateException();
				}

				if(startX < 104 - size && startY >= size) {
					if(startY < 104 - size) {
						if(destX >= size) {
							if(guard >= 3) {
								throw new IllegalStateException();
							}

							if(destX < 104 - size) {
								if(guard >= 3) {
									throw new IllegalStateException();
								}

								if(destY >= size) {
									if(guard >= 3) {
										throw new IllegalStateException();
									}

									if(destY < 104 - size) {
										int fromX = startX;
										int fromY = startY;
										int pathSize = player.getSize((byte)20);
										Client.routeStrategy.primaryId = -78350009 * destX;
										Client.routeStrategy.secondaryId = destY * 476980493;
										Client.routeStrategy.sizeX = 234593121;
										Client.routeStrategy.sizeY = 2027440579;
										// The route runs on the collision map of the player's
										// plane and fills Client.routeX and Client.routeY. A
										// result below 1 queues nothing.
										int steps = PathFinder.findPath(fromX, fromY, pathSize, Client.routeStrategy, Client.collisionMaps[723692473 * player.plane], true, Client.routeX, Client.routeY, 190310969);
										if(steps < 1) {
											if(guard >= 3) {
												throw new IllegalStateException();
											}

											return;
										}

										// Only route entries 0 to steps - 2 are added. For
										// example, 5 steps give 4 addPathStep calls, and a 1-step
										// route adds none.
										for(int step = 0; step < steps - 1; ++step) {
											if(guard >= 3) {
												throw new IllegalStateException();
											}

											player.addPathStep(Client.routeX[step], Client.routeY[step], moveType, (byte)12);
										}

										return;
									}
								}
							}
						}

						return;
					}

					if(guard >= 3) {
						return;
					}
				}
			}
		} catch(RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("bl.hm(").append(')').toString());
		}
	}

}
