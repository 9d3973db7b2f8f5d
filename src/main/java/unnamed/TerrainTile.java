/*
 * Holds one animated, rotatable scenery model placed on the tile grid, together with a static
 * routine that moves the camera each cycle. The constructor records the model id, rotation, height
 * level, tile corner and an optional animation. It can also take over the frame and timer of a
 * previous tile playing the same sequence. Each frame-building override advances that animation
 * against `Client.cycle`. It then loads the model and averages the terrain height under the
 * model's footprint centre before asking the model for a frame. `updateCamera` reads and writes
 * shared `Client`, camera and keyboard state and has no link to the instance fields.
 */
package unnamed;

public class TerrainTile extends Renderable {

	/**
	 * Tile x of the footprint's low corner; the footprint centre is derived from this and the
	 * model size.
	 */
	int baseX;

	/**
	 * Cycle at which the current animation frame started; elapsed time is `Client.cycle` minus
	 * this.
	 */
	int timer;

	/**
	 * Quarter-turn count; values 1 and 3 swap the model's width and length when the footprint is
	 * measured.
	 */
	int rotation;

	/**
	 * Subtracted from the free-camera move angle before the sine and cosine lookup.
	 */
	static int yawOffset;

	/**
	 * Animation being played; null when there is none or once playback runs past its valid frames.
	 */
	SequenceDefinition sequence;

	int baseY;

	int plane;

	int frameIndex;

	/**
	 * Index into `SceneData.tileHeights` that picks the height map used for the footprint.
	 */
	int level;

	/**
	 * Id passed to `ArchiveLoader.getDefinition` to fetch the model each time a frame is built.
	 */
	int fileId;

	/**
	 * Callers must pass 1 as `guard`; any other value makes the method return early or throw
	 * partway through an update.
	 */
	static final void updateCamera(byte guard) {
		try {
			if (0 == 2077901199 * Client.cameraMode) {
				int playerX = -353812825 * Client.localPlayer.worldX;
				int playerY = -135314995 * Client.localPlayer.worldY;
				// snap to the player when too far away
				if (CameraX.cameraX * -1361811045 - playerX >= -500) {
					if (guard != 1) return;
					if (-1361811045 * CameraX.cameraX - playerX <= 500) {
						if (guard != 1) throw new IllegalStateException();
						if (CameraY.cameraY * -313553599 - playerY >= -500) {
							if (-313553599 * CameraY.cameraY - playerY > 500) {
								if (guard != 1) throw new IllegalStateException();
								CameraX.cameraX = 1818875027 * playerX;
								CameraY.cameraY = 1089209025 * playerY;
							}
						} else {
							CameraX.cameraX = 1818875027 * playerX;
							CameraY.cameraY = 1089209025 * playerY;
						}
					} else {
						CameraX.cameraX = 1818875027 * playerX;
						CameraY.cameraY = 1089209025 * playerY;
					}
				} else {
					CameraX.cameraX = 1818875027 * playerX;
					CameraY.cameraY = 1089209025 * playerY;
				}
				if (playerX != CameraX.cameraX * -1361811045) {
					if (guard != 1) throw new IllegalStateException();
					// Eases by a sixteenth of the gap, so a 160-unit gap closes by 10 this cycle.
					// Integer division leaves gaps under 16 units unchanged.
					CameraX.cameraX += 1818875027 * ((playerX - -1361811045 * CameraX.cameraX) / 16);
				}
				if (playerY != -313553599 * CameraY.cameraY) {
					if (guard != 1) throw new IllegalStateException();
					CameraY.cameraY += (playerY - CameraY.cameraY * -313553599) / 16 * 1089209025;
				}
				// Shifting by 7 turns world units into tiles of 128 units, so 6400 becomes tile
				// 50.
				int tileX = CameraX.cameraX * -1361811045 >> 7;
				int tileY = -313553599 * CameraY.cameraY >> 7;
				int baseHeight = Geometry.getTileHeight(-1361811045 * CameraX.cameraX, CameraY.cameraY * -313553599, -1440413395 * WorldState.plane, 555037408);
				int maxDiff = 0;
				// Scanning 4 tiles either side needs a tile above 3 and below 100, which keeps the
				// indices between 0 and 103.
				if (tileX > 3) {
					if (guard != 1) return;
					if (tileY > 3) {
						if (guard != 1) throw new IllegalStateException();
						if (tileX < 100 && tileY < 100) {
							if (guard != 1) throw new IllegalStateException();
							for (int tx = tileX - 4; tx <= 4 + tileX; tx++) {
								for (int ty = tileY - 4; ty <= tileY + 4; ty++) {
									if (guard != 1) throw new IllegalStateException();
									int level = -1440413395 * WorldState.plane;
									// Where bit 2 is set on the base plane's settings, the tile's
									// height is read from one level up, capped at level 3.
									if (level < 3 && 2 == (SceneData.flags[1][tx][ty] & 2)) {
										if (guard != 1) return;
										level++;
									}
									int diff = baseHeight - SceneData.tileHeights[level][tx][ty];
									if (diff > maxDiff) maxDiff = diff;
								}
							}
						}
					}
				}
				// Each unit of the largest drop below the camera tile adds 192 zoom. A drop of 200
				// gives 38400, clamped to the range 32768 to 98048.
				int zoom = 192 * maxDiff;
				if (zoom > 98048) {
					if (guard != 1) throw new IllegalStateException();
					zoom = 98048;
				}
				if (zoom < 32768) {
					if (guard != 1) return;
					zoom = 32768;
				}
				// Zoom grows toward the target by a 24th of the gap but shrinks by only an 80th,
				// so it widens faster than it narrows.
				if (zoom > 1345648571 * Client.cameraZoom) {
					if (guard != 1) return;
					Client.cameraZoom += 277951859 * ((zoom - 1345648571 * Client.cameraZoom) / 24);
				} else if (zoom < 1345648571 * Client.cameraZoom) {
					if (guard != 1) return;
					Client.cameraZoom += 277951859 * ((zoom - Client.cameraZoom * 1345648571) / 80);
				}
				// Camera height follows the ground under the player, offset by
				// `cameraHeightOffset`.
				CameraPitch.cameraZ = (Geometry.getTileHeight(-353812825 * Client.localPlayer.worldX, Client.localPlayer.worldY * -135314995,
						-1440413395 * WorldState.plane, -340236005) - -2071897465 * Client.cameraHeightOffset) * -269156721;
			} else if (2077901199 * Client.cameraMode == 1) {
				if (guard != 1) throw new IllegalStateException();
				InputHandler.processInput(799584462);
				// Angles use a 2048-step circle. Keys 33 and 49 pick 0 or 1024, and keys 48 and 50
				// turn that into a diagonal or a pure sideways angle.
				int angle = -1;
				if (Keyboard.pressedKeys[33]) {
					if (guard != 1) throw new IllegalStateException();
					angle = 0;
				} else if (Keyboard.pressedKeys[49]) {
					if (guard != 1) throw new IllegalStateException();
					angle = 1024;
				}
				if (Keyboard.pressedKeys[48]) {
					if (guard != 1) throw new IllegalStateException();
					// With key 48, forward 0 becomes 1792, backward 1024 becomes 1280, and no
					// forward key gives 1536.
					if (0 == angle) {
						if (guard != 1) throw new IllegalStateException();
						angle = 1792;
					} else if (1024 == angle) {
						if (guard != 1) throw new IllegalStateException();
						angle = 1280;
					} else angle = 1536;
				} else if (Keyboard.pressedKeys[50]) {
					if (guard != 1) throw new IllegalStateException();
					if (0 == angle) {
						if (guard != 1) throw new IllegalStateException();
						angle = 256;
					} else if (angle == 1024) {
						if (guard != 1) throw new IllegalStateException();
						angle = 768;
					} else angle = 512;
				}
				// Keys 35 and 51 give a vertical direction of -1 or +1, which is applied to
				// `cameraZ` below.
				int turn = 0;
				if (Keyboard.pressedKeys[35]) turn = -1;
				else if (Keyboard.pressedKeys[51]) {
					if (guard != 1) throw new IllegalStateException();
					turn = 1;
				}
				int speed = 0;
				if (angle < 0) {
					if (guard != 1) throw new IllegalStateException();
					if (0 != turn && guard != 1) return;
				}
				// A target speed is set only while a direction or vertical key is held. Key 81
				// selects the fast speed, and the base is multiplied by 16.
				if (angle >= 0 || 0 != turn) {
					int baseSpeed;
					if (Keyboard.pressedKeys[81]) {
						if (guard != 1) throw new IllegalStateException();
						baseSpeed = -1328369009 * Client.fastCameraSpeed;
					} else baseSpeed = 980219711 * Client.cameraSpeed;
					speed = 16 * baseSpeed;
					Client.cameraMoveAngle = -509149581 * angle;
					Client.cameraMoveVertical = 1450930915 * turn;
				}
				// Speed ramps up by an eighth of the target per cycle without overshooting it, and
				// is reduced when above the target.
				if (-588909329 * Client.cameraMoveSpeed < speed) {
					if (guard != 1) throw new IllegalStateException();
					Client.cameraMoveSpeed += 142588431 * (speed / 8);
					if (-588909329 * Client.cameraMoveSpeed > speed) Client.cameraMoveSpeed = 142588431 * speed;
				} else if (-588909329 * Client.cameraMoveSpeed > speed) Client.cameraMoveSpeed = -1005216665 * Client.cameraMoveSpeed / 10 * 142588431;
				if (-588909329 * Client.cameraMoveSpeed > 0) {
					if (guard != 1) throw new IllegalStateException();
					// The per-cycle step is speed divided by 16. The sine and cosine tables are
					// scaled by 65536, so each product is divided back down.
					int step = -588909329 * Client.cameraMoveSpeed / 16;
					if (-1066346821 * Client.cameraMoveAngle >= 0) {
						int angleIndex = -1066346821 * Client.cameraMoveAngle - -127094665 * yawOffset & 0x7ff;
						int dsin = TrigTables.sine[angleIndex];
						int dcos = TrigTables.cosine[angleIndex];
						CameraX.cameraX += 1818875027 * (dsin * step / 65536);
						CameraY.cameraY += 1089209025 * (step * dcos / 65536);
					}
					if (170615499 * Client.cameraMoveVertical != 0) {
						if (guard != 1) throw new IllegalStateException();
						CameraPitch.cameraZ += -269156721 * (Client.cameraMoveVertical * 170615499 * step);
						// `cameraZ` is never allowed above zero.
						if (1034969199 * CameraPitch.cameraZ > 0) {
							if (guard != 1) throw new IllegalStateException();
							CameraPitch.cameraZ = 0;
						}
					}
				} else {
					// Once speed reaches zero, the stored move angle and vertical direction are
					// reset.
					Client.cameraMoveAngle = 509149581;
					Client.cameraMoveVertical = -1450930915;
				}
				// Key 13 sends the leave-free-camera packet and returns to the following mode
				// (mode 0).
				if (Keyboard.pressedKeys[13]) {
					if (guard != 1) return;
					Client.connection.send(MiscUtil.createPacket(Constants.leaveFreeCamera, Client.connection.cipher, 2057583268), (byte) 1);
					Client.cameraMode = 0;
				}
			}
			if (4 == -182158863 * MouseInput.heldButton && guard != 1) {
				throw new IllegalStateException();
			}
			// While dragging, velocity comes from how far the pointer moved since the last sample.
			// The stored sample then moves halfway toward the pointer, or straight onto it when
			// the move is exactly one unit.
			if (4 == -182158863 * MouseInput.heldButton && Flags.mouseCamera) {
				int deltaX = 827915123 * MouseInput.currentY - -423690659 * Client.lastDragX;
				Client.pitchVelocity = deltaX * 1800392146;
				int avgX;
				if (deltaX != -1) {
					if (guard != 1) return;
					if (1 != deltaX) avgX = (827915123 * MouseInput.currentY + Client.lastDragX * -423690659) / 2;
					else {
						if (guard != 1) throw new IllegalStateException();
						avgX = 827915123 * MouseInput.currentY;
					}
				} else avgX = 827915123 * MouseInput.currentY;
				Client.lastDragX = 1976419829 * avgX;
				int deltaY = 555568127 * Client.lastDragY - MouseInput.currentX * -333703105;
				Client.yawVelocity = deltaY * 1768701310;
				int avgY;
				if (-1 != deltaY) {
					if (guard != 1) return;
					if (deltaY != 1) avgY = (MouseInput.currentX * -333703105 + 555568127 * Client.lastDragY) / 2;
					else {
						if (guard != 1) throw new IllegalStateException();
						avgY = -333703105 * MouseInput.currentX;
					}
				} else avgY = -333703105 * MouseInput.currentX;
				Client.lastDragY = -799886337 * avgY;
			} else {
				// Without a drag, keys 96 and 97 pull yaw velocity halfway toward -24 or +24 each
				// cycle, and otherwise halve it. Keys 98 and 99 do the same for pitch toward +12
				// or -12.
				if (Keyboard.pressedKeys[96]) Client.yawVelocity += (-24 - Client.yawVelocity * 697061695) / 2 * 884350655;
				else if (Keyboard.pressedKeys[97]) {
					if (guard != 1) throw new IllegalStateException();
					Client.yawVelocity += 884350655 * ((24 - Client.yawVelocity * 697061695) / 2);
				} else Client.yawVelocity = 884350655 * (697061695 * Client.yawVelocity / 2);
				if (Keyboard.pressedKeys[98]) {
					if (guard != 1) return;
					Client.pitchVelocity += (12 - Client.pitchVelocity * -1956032167) / 2 * 900196073;
				} else if (Keyboard.pressedKeys[99]) Client.pitchVelocity += (-12 - -1956032167 * Client.pitchVelocity) / 2 * 900196073;
				else Client.pitchVelocity = Client.pitchVelocity * -1956032167 / 2 * 900196073;
				// The drag reference is kept on the current pointer so the next drag starts with
				// no jump.
				Client.lastDragX = -1648417777 * MouseInput.currentY;
				Client.lastDragY = -920767551 * MouseInput.currentX;
			}
			// Yaw advances by half its velocity and wraps into 0 to 2047 through the mask.
			Client.cameraYaw = -1613384261 * (-956184717 * Client.cameraYaw + 697061695 * Client.yawVelocity / 2 & 0x7ff);
			Client.cameraPitch += -1956032167 * Client.pitchVelocity / 2 * 234365699;
			// Pitch is clamped to the range 128 to 383.
			if (-873734229 * Client.cameraPitch < 128) {
				if (guard != 1) return;
				Client.cameraPitch = -65961600;
			}
			if (-873734229 * Client.cameraPitch > 383) {
				if (guard != 1) throw new IllegalStateException();
				Client.cameraPitch = -432250499;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ch.fy(" + ')');
		}
	}

	@Override
	protected final FrameCopy buildFrame() {
		// Each frame is held for its `frameLengths` entry. For example, with lengths 5, 5, 5,
		// frame 0 and 12 cycles elapsed, playback steps to frame 2 with 2 cycles left over.
		if (null != sequence) {
			int remaining = 181352847 * Client.cycle - timer * -71136025;
			// For looping sequences, elapsed time is capped at 100 so a long gap does not replay
			// many frames at once.
			if (remaining > 100 && sequence.loopOffset * 375095033 > 0) {
				remaining = 100;
			}
			while (remaining > sequence.frameLengths[1387682185 * this.frameIndex]) {
				remaining -= sequence.frameLengths[this.frameIndex * 1387682185];
				this.frameIndex += 964160697;
				if (1387682185 * this.frameIndex < sequence.frameIds.length) {
					continue;
				}
				// Past the last frame, playback steps back by `loopOffset` frames. A result
				// outside the frame range ends the animation by clearing `sequence`.
				this.frameIndex -= -135574031 * sequence.loopOffset;
				if (this.frameIndex * 1387682185 < 0 || this.frameIndex * 1387682185 >= sequence.frameIds.length) {
					sequence = null;
					break;
				}
			}
			// The leftover time is kept by backdating `timer`, so partial progress into the
			// current frame carries to the next call.
			timer = (Client.cycle * 181352847 - remaining) * -2026387753;
		}
		Model2 model = ArchiveLoader.getDefinition(-718862821 * fileId, (byte) 0);
		// Models with `transforms` are replaced by the result of `transform`. A null model here
		// yields no frame.
		if (null != model.transforms) {
			model = model.transform(504367695);
		}
		if (null == model) {
			return null;
		} else {
			int sizeX;
			int sizeY;
			// Rotations 1 and 3 are quarter turns that swap width and length on the grid.
			if (811632703 * rotation != 1 && 811632703 * rotation != 3) {
				sizeX = model.width * 721994233;
				sizeY = 456178229 * model.length;
			} else {
				sizeX = 456178229 * model.length;
				sizeY = model.width * 721994233;
			}
			// The floor and ceiling of half the size pick the centre tiles. For baseX 10 and size
			// 3 they are 11 and 12, and for size 2 both are 11.
			int x0 = (sizeX >> 1) + baseX * -1730539295;
			int x1 = (sizeX + 1 >> 1) + -1730539295 * baseX;
			int y0 = baseY * -2035092851 + (sizeY >> 1);
			int y1 = (1 + sizeY >> 1) + -2035092851 * baseY;
			int[][] heights = SceneData.tileHeights[level * 263990655];
			// The four centre-tile heights are averaged by summing and shifting right by 2.
			int avgHeight = heights[x1][y1] + (heights[x0][y1] + (heights[x1][y0] + heights[x0][y0])) >> 2;
			// The pixel centre is the corner times 128 plus the size times 64. For baseX 10 and
			// size 3 this is 1280 + 192 = 1472.
			int pixelX = (baseX * -1730539295 << 7) + (sizeX << 6);
			int pixelY = (-2035092851 * baseY << 7) + (sizeY << 6);
			return model.getFrame(plane * 715597741, 811632703 * rotation, heights,
					pixelX, avgHeight, pixelY, sequence, 1387682185 * this.frameIndex, -383683785);
		}
	}

	@Override
	protected final FrameCopy buildFrameChecked(int guard) {
		try {
			if (null != sequence) {
				if (guard <= 2077901199) {
					throw new IllegalStateException();
				}
				int remaining = 181352847 * Client.cycle - timer * -71136025;
				if (remaining > 100 && sequence.loopOffset * 375095033 > 0) {
					if (guard <= 2077901199) {
						throw new IllegalStateException();
					}
					remaining = 100;
				}
				while (remaining > sequence.frameLengths[1387682185 * this.frameIndex]) {
					if (guard <= 2077901199) {
						throw new IllegalStateException();
					}
					remaining -= sequence.frameLengths[this.frameIndex * 1387682185];
					this.frameIndex += 964160697;
					if (1387682185 * this.frameIndex < sequence.frameIds.length) {
						continue;
					}
					if (guard <= 2077901199) {
						throw new IllegalStateException();
					}
					this.frameIndex -= -135574031 * sequence.loopOffset;
					// A frame index is accepted after looping back only if it lands inside the
					// frame range. Otherwise the animation is cleared.
					if (this.frameIndex * 1387682185 >= 0) {
						if (guard <= 2077901199) {
							throw new IllegalStateException();
						}
						if (this.frameIndex * 1387682185 < sequence.frameIds.length) {
							continue;
						}
						if (guard <= 2077901199) {
							throw new IllegalStateException();
						}
					}
					sequence = null;
					break;
				}
				timer = (Client.cycle * 181352847 - remaining) * -2026387753;
			}
			Model2 model = ArchiveLoader.getDefinition(-718862821 * fileId, (byte) 0);
			if (null != model.transforms) {
				if (guard <= 2077901199) {
					throw new IllegalStateException();
				}
				model = model.transform(504367695);
			}
			if (null == model) {
				if (guard <= 2077901199) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				int sizeY;
				int sizeX;
				if (811632703 * rotation != 1) {
					if (811632703 * rotation == 3) {
						if (guard <= 2077901199) {
							throw new IllegalStateException();
						}
						sizeX = 456178229 * model.length;
						sizeY = model.width * 721994233;
					} else {
						sizeX = model.width * 721994233;
						sizeY = 456178229 * model.length;
					}
				} else {
					sizeX = 456178229 * model.length;
					sizeY = model.width * 721994233;
				}
				int x0 = (sizeX >> 1) + baseX * -1730539295;
				int x1 = (sizeX + 1 >> 1) + -1730539295 * baseX;
				int y0 = baseY * -2035092851 + (sizeY >> 1);
				int y1 = (1 + sizeY >> 1) + -2035092851 * baseY;
				int[][] heights = SceneData.tileHeights[level * 263990655];
				int avgHeight = heights[x1][y1] + (heights[x0][y1] + (heights[x1][y0] + heights[x0][y0])) >> 2;
				int pixelX = (baseX * -1730539295 << 7) + (sizeX << 6);
				int pixelY = (-2035092851 * baseY << 7) + (sizeY << 6);
				return model.getFrame(plane * 715597741, 811632703 * rotation, heights,
						pixelX, avgHeight, pixelY, sequence, 1387682185 * this.frameIndex, 1680442057);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, ("ch.e(" + ')'));
		}
	}

	@Override
	protected final FrameCopy buildFrameAlt() {
		if (null != sequence) {
			int remaining = -1809510243 * Client.cycle - timer * -691349681;
			if (remaining > 100 && sequence.loopOffset * 375095033 > 0) {
				remaining = 100;
			}
			while (remaining > sequence.frameLengths[1387682185 * this.frameIndex]) {
				remaining -= sequence.frameLengths[this.frameIndex * 1406896342];
				this.frameIndex -= 14345236;
				if (1716134526 * this.frameIndex < sequence.frameIds.length) {
					continue;
				}
				this.frameIndex -= -2067906948 * sequence.loopOffset;
				if (this.frameIndex * 1387682185 < 0 || this.frameIndex * 191159026 >= sequence.frameIds.length) {
					sequence = null;
					break;
				}
			}
			timer = (Client.cycle * 181352847 - remaining) * -968345687;
		}
		Model2 model = ArchiveLoader.getDefinition(-430142903 * fileId, (byte) 0);
		if (null != model.transforms) {
			model = model.transform(504367695);
		}
		if (null == model) {
			return null;
		} else {
			int sizeX;
			int sizeY;
			if (811632703 * rotation != 1 && 811632703 * rotation != 3) {
				sizeX = model.width * 721994233;
				sizeY = 456178229 * model.length;
			} else {
				sizeX = 456178229 * model.length;
				sizeY = model.width * 890498231;
			}
			int x0 = (sizeX >> 1) + baseX * -2114506775;
			int x1 = (sizeX + 1 >> 1) + -1730539295 * baseX;
			int y0 = baseY * -2005193157 + (sizeY >> 1);
			int y1 = (1 + sizeY >> 1) + -2035092851 * baseY;
			int[][] heights = SceneData.tileHeights[level * -1471465477];
			int avgHeight = heights[x1][y1] + (heights[x0][y1] + (heights[x1][y0] + heights[x0][y0])) >> 2;
			int pixelX = (baseX * -1730539295 << 7) + (sizeX << 6);
			int pixelY = (-2035092851 * baseY << 7) + (sizeY << 6);
			return model.getFrame(plane * -1718838165, 811632703 * rotation, heights,
					pixelX, avgHeight, pixelY, sequence, 1387682185 * this.frameIndex, -1106910212);
		}
	}

	@Override
	protected final FrameCopy buildFrameMirrored() {
		if (null != sequence) {
			int remaining = 1550879496 * Client.cycle - timer * -71136025;
			if (remaining > 100 && sequence.loopOffset * -480228109 > 0) {
				remaining = 100;
			}
			while (remaining > sequence.frameLengths[1387682185 * this.frameIndex]) {
				remaining -= sequence.frameLengths[this.frameIndex * -294104371];
				this.frameIndex += 964160697;
				if (1387682185 * this.frameIndex < sequence.frameIds.length) {
					continue;
				}
				this.frameIndex -= -135574031 * sequence.loopOffset;
				if (this.frameIndex * 1286162222 < 0 || this.frameIndex * 669653357 >= sequence.frameIds.length) {
					sequence = null;
					break;
				}
			}
			timer = (Client.cycle * -1242707260 - remaining) * 1563258626;
		}
		Model2 model = ArchiveLoader.getDefinition(-557276382 * fileId, (byte) 0);
		if (null != model.transforms) {
			model = model.transform(504367695);
		}
		if (null == model) {
			return null;
		} else {
			int sizeX;
			int sizeY;
			if (-621971083 * rotation != 1 && 672081251 * rotation != 3) {
				sizeY = model.width * 891328903;
				sizeX = -506050607 * model.length;
			} else {
				sizeY = 275403136 * model.length;
				sizeX = model.width * -164770487;
			}
			int x0 = (sizeY >> 1) + baseX * 1590520488;
			int x1 = (sizeY + 1 >> 1) + -1868410894 * baseX;
			int y0 = baseY * -2035092851 + (sizeX >> 1);
			int y1 = (1 + sizeX >> 1) + -648255246 * baseY;
			int[][] heights = SceneData.tileHeights[level * 263990655];
			int avgHeight = heights[x1][y1] + (heights[x0][y1] + (heights[x1][y0] + heights[x0][y0])) >> 2;
			int pixelX = (baseX * -1730539295 << 7) + (sizeY << 6);
			int pixelY = (-2035092851 * baseY << 7) + (sizeX << 6);
			return model.getFrame(plane * -539026544, 304200003 * rotation, heights,
					pixelX, avgHeight, pixelY, sequence, 1387682185 * this.frameIndex, -1895813298);
		}
	}

	/**
	 * `sequenceId` -1 means no animation. `previous` is consulted only when it is also a
	 * `TerrainTile`.
	 */
	TerrainTile(int file, int plane, int rotation, int level, int baseX, int baseY, int sequenceId, boolean randomStart, Renderable previous) {
		try {
			this.fileId = -1431804909 * file;
			this.plane = plane * -596847579;
			this.rotation = 1284990911 * rotation;
			this.level = 265130623 * level;
			this.baseX = baseX * 275198753;
			this.baseY = baseY * -570482619;
			if (-1 != sequenceId) {
				sequence = SequenceLoader.get(sequenceId, -1743757930);
				this.frameIndex = 0;
				// A new animation starts at frame 0 with its timer taken from the current cycle.
				timer = 558297369 * Client.cycle - -2026387753;
				// continue the animation of the previous tile when it plays the same sequence
				if (sequence.replayMode * -1665152249 == 0 && (null != previous && previous instanceof TerrainTile)) {
					TerrainTile prev = (TerrainTile) previous;
					if (sequence == prev.sequence != false) {
						this.frameIndex = prev.frameIndex;
						timer = prev.timer;
						return;
					}
				}
				// Unless `loopOffset` is -1, a random start picks any frame and backdates the
				// timer by a random part of that frame's length. Tiles created together therefore
				// begin at different points.
				if (randomStart && 375095033 * sequence.loopOffset != -1) {
					this.frameIndex = (int) (Math.random() * sequence.frameIds.length) * 964160697;
					timer -= (int) (Math.random() * sequence.frameLengths[this.frameIndex * 1387682185]) * -2026387753;
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ch.<init>(" + ')');
		}
	}

}
