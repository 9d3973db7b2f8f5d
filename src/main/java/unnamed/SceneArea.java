/*
 * Holds a map element anchored at baseX/baseY and answers whether a point falls inside its
 * sprite-sized box or inside the box of its optional label, with anchor rules read from the
 * element's ElementDefinition entry. The class also carries static client routines that read and
 * write the shared client_2 state. renderEntities walks a widget array recursively: it computes
 * each widget's clip rectangle, runs special content such as the 3D viewport, and then draws the
 * widget by type. printChatMessage adds an npc's right-click menu entries, and openDefaultDialog
 * posts one chat message. Rendering depends on Rasterizer2D's current clip, which renderEntities
 * puts back to its caller's rectangle after every nested draw.
 */
package unnamed;

public class SceneArea {
	/**
	 * Anchor x for every hit test. The horizontal anchor decides whether the sprite box is centred
	 * on it, ends at it or starts at it, and the label box is always centred on it. The
	 * constructor does not assign it, so it stays 0 until it is assigned.
	 */
	int baseX;
	public final Coord targetRegion;
	static TileType[] tileTypes;
	static String labelText;
	/**
	 * Sprite height of the element's definition, fixed at construction. It is 0 when the
	 * definition has no sprite; the vertical range then shrinks to the single row at baseY for
	 * anchor 1 and to nothing for anchors 0 and 2.
	 */
	final int height;
	/**
	 * Index into ElementDefinition.definitions. Every hit test and the constructor look the
	 * definition up again through it, so the table entry must exist whenever this object is
	 * tested.
	 */
	public final int regionId;
	static final int DEFAULT_LIMIT = 1001;
	/**
	 * Sprite width taken at construction, or 0 when there is no sprite. With 0, the centred case
	 * accepts only x equal to baseX and the other two cases accept nothing.
	 */
	final int width;
	public final Coord sourceRegion;
	static ErrorReporter errorReporter;
	/**
	 * Anchor y. It is the top edge for vertical anchor 0 and for the label box, the centre for
	 * anchor 1 and the bottom edge for anchor 2; like baseX, the constructor leaves it unset.
	 */
	int baseY;
	/**
	 * Optional label whose width and height form a second hit box. When it is null, that box is
	 * disabled and inAreaBounds always answers false.
	 */
	final MapLabel area;
	static final int DEFAULT_SPACING = 12;
	/**
	 * Scene that the viewport pass in renderEntities fills with projectiles and graphics objects
	 * each frame, then draws from the camera; clearTemporaryEntities is called on it right after
	 * drawing.
	 */
	static Scene renderer;
	static TextFormatter textFormatter;

	/**
	 * A point counts when it lies in the anchored sprite box or, failing that, in the label box;
	 * the label test runs only when the sprite test misses.
	 */
	boolean containsPoint(int x, int y) {
		if (inBounds(x, y, -1022312970)) {
			return true;
		} else if (inAreaBounds(x, y, (byte)-92)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Gives the same answer as containsPoint, except that a guard of -1312637593 or more turns a
	 * sprite-box hit into an IllegalStateException. Any RuntimeException on the way, that one
	 * included, is rethrown wrapped by ErrorReporter.wrap with this method's tag.
	 */
	boolean containsPointChecked(int x, int y, int guard) {
		try {
			if (inBounds(x, y, -1022312970)) {
				if (guard >= -1312637593) {
					throw new IllegalStateException();
				}

				return true;
			} else if (inAreaBounds(x, y, (byte)-43)) {
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException exception) {
			throw ErrorReporter.wrap(exception, "ab.z(" + ')');
		}
	}

	/**
	 * Tests the point against the element's sprite box, placed by the definition's horizontal and
	 * vertical anchors. Each axis is checked in turn, and a miss on either returns false. Anchor
	 * values other than 0, 1 and 2 reach the default branch, which accepts any coordinate on that
	 * axis. The guard must be -1022312970, which every call in this class passes; any other value
	 * turns an in-range coordinate into an exception.
	 */
	boolean inBounds(int x, int y, int guard) {
		try {
			MapElement definition = ElementDefinition.definitions[regionId * -634505767];
			switch(definition.horizontalAnchor.id * 1528745209) {
				// Anchor 0 centres the box on baseX with both edges inclusive: baseX 100 and width
				// 20 accept x from 90 to 110. An odd width such as 21 still gives a half of 10
				// through integer division.
				case 0:
					if (x >= -1300917331 * baseX - width * -39739323 / 2) {
						if (guard != -1022312970) {
							throw new IllegalStateException();
						}

						if (x <= width * -39739323 / 2 + -1300917331 * baseX) {
							break;
						}

						if (guard != -1022312970) {
							throw new IllegalStateException();
						}
					}

					return false;
				// Anchor 1 puts the right edge at baseX and excludes the left edge: baseX 100 and
				// width 20 accept x from 81 to 100.
				case 1:
					if (x > baseX * -1300917331 - -39739323 * width) {
						if (guard != -1022312970) {
							throw new IllegalStateException();
						}

						if (x <= -1300917331 * baseX) {
							break;
						}

						if (guard != -1022312970) {
							throw new IllegalStateException();
						}
					}

					return false;
				// Anchor 2 puts the left edge at baseX and excludes the right edge: baseX 100 and
				// width 20 accept x from 100 to 119.
				case 2:
					if (x >= baseX * -1300917331) {
						if (guard != -1022312970) {
							throw new IllegalStateException();
						}

						if (x < baseX * -1300917331 + width * -39739323) {
							break;
						}
					}

					return false;
				default:
					break;
			}

			// The vertical check runs only after x has passed, and a miss here still returns
			// false.
			switch(-71275381 * definition.verticalAnchor.id) {
				// Anchor 0 starts the box at baseY and extends it down by height, bottom excluded:
				// baseY 50 and height 10 accept y from 50 to 59.
				case 0:
					if (y >= 484533419 * baseY) {
						if (guard != -1022312970) {
							throw new IllegalStateException();
						}

						if (y < 484533419 * baseY + 1039553607 * height) {
							break;
						}

						if (guard != -1022312970) {
							throw new IllegalStateException();
						}
					}

					return false;
				// Anchor 1 centres the box on baseY with both edges inclusive: baseY 50 and height
				// 10 accept y from 45 to 55.
				case 1:
					if (y >= baseY * 484533419 - height * 1039553607 / 2) {
						if (guard != -1022312970) {
							throw new IllegalStateException();
						}

						if (y <= baseY * 484533419 + height * 1039553607 / 2) {
							break;
						}

						if (guard != -1022312970) {
							throw new IllegalStateException();
						}
					}

					return false;
				// Anchor 2 ends the box at baseY, top excluded: baseY 50 and height 10 accept y
				// from 41 to 50.
				case 2:
					if (y > baseY * 484533419 - height * 1039553607) {
						if (guard != -1022312970) {
							throw new IllegalStateException();
						}

						if (y <= baseY * 484533419) {
							break;
						}
					}

					return false;
				default:
					break;
			}

			return true;
		} catch (RuntimeException exception) {
			throw ErrorReporter.wrap(exception, "ab.w(" + ')');
		}
	}

	/**
	 * Tests the label box. It is centred on baseX with half the label width on each side and
	 * reaches from baseY down to baseY plus the label height, all edges inclusive. With baseX 100,
	 * baseY 50 and a 30 by 12 label, it accepts x from 85 to 115 and y from 50 to 62. A guard of
	 * -1 throws once x clears the left edge; the calls in this class pass -92, -43, 11 and -60.
	 */
	boolean inAreaBounds(int x, int y, byte guard) {
		try {
			// With no label there is no second hit box.
			if (area == null) {
				return false;
			}

			if (x >= -1300917331 * baseX - -595301837 * area.width / 2) {
				if (guard == -1) {
					throw new IllegalStateException();
				}

				if (x <= -1300917331 * baseX + -595301837 * area.width / 2) {
					if (y >= 484533419 * baseY) {
						if (guard == -1) {
							throw new IllegalStateException();
						}

						if (y <= area.height * 252294915 + baseY * 484533419) {
							return true;
						}
					}

					return false;
				}

				if (guard == -1) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException exception) {
			throw ErrorReporter.wrap(exception, "ab.s(" + ')');
		}
	}

	/**
	 * Draws every widget in entities whose parent id equals entityType, at offsetX/offsetY and
	 * clipped to the given rectangle, and recurses into containers with their own inner clip. Each
	 * widget passes through the same stages: parent filter, root bookkeeping, hidden check,
	 * content-type adjustments, drag placement, inner clip, special content, container recursion,
	 * redraw check, and finally drawing by widget type. A guard of -738682956 stops the walk at
	 * once.
	 */
	static final void renderEntities(Widget[] entities, int entityType, int clipMinX, int clipMinY, int clipMaxX, int clipMaxY, int offsetX, int offsetY, int rootIndex, int guard) {
		try {
			// The clip for this level is installed before any widget is looked at, so every
			// drawing call below stays inside the parent's rectangle until a branch narrows it.
			Rasterizer2D.setClip(clipMinX, clipMinY, clipMaxX, clipMaxY);
			Rasterizer3D.resetClip();

			for (int index = 0; index < entities.length; ++index) {
				if (guard == -738682956) {
					return;
				}

				Widget widget = entities[index];
				// Null slots in the array are skipped and have no effect.
				if (widget == null) {
					if (guard == -738682956) {
						throw new IllegalStateException();
					}
				} else {
					// A widget outside this parent is skipped, with one exception: when entityType
					// is -1412584499, the clicked widget is drawn whatever its parent. Together
					// with the deferral further down, this keeps a clicked widget out of its
					// group's normal pass and draws it in a pass made with that special value.
					if (entityType != widget.parentId * -1465800991) {
						if (guard == -738682956) {
							throw new IllegalStateException();
						}

						if (-1412584499 != entityType) {
							continue;
						}

						if (guard == -738682956) {
							throw new IllegalStateException();
						}

						if (widget != Client.draggedWidget) {
							if (guard == -738682956) {
								return;
							}

							continue;
						}
					}

					int root;
					// A rootIndex of -1 marks a top-level widget. Its position and size go into
					// the next free slot of the root arrays, the root count is advanced, and root
					// becomes the index of the slot just filled, so children drawn through the
					// recursion below share it.
					if (-1 == rootIndex) {
						if (guard == -738682956) {
							return;
						}

						Client.rootWidgetXs[-219746745 * Client.rootWidgetCount] = offsetX + widget.relativeX * -1137308091;
						Client.rootWidgetYs[Client.rootWidgetCount * -219746745] = widget.relativeY * -981606173 + offsetY;
						Client.rootWidgetWidths[-219746745 * Client.rootWidgetCount] = -454161677 * widget.width;
						Client.rootWidgetHeights[Client.rootWidgetCount * -219746745] = widget.height * -2010186681;
						root = (Client.rootWidgetCount -= 1234412681) * -219746745 - 1;
					} else {
						root = rootIndex;
					}

					// Every processed widget records its root slot and the current cycle, even one
					// that is later skipped as hidden, clipped away or unchanged.
					widget.rootIndex = root * 933905637;
					widget.cycle = 943560845 * Client.cycle;
					if (widget.isIf3) {
						if (guard == -738682956) {
							throw new IllegalStateException();
						}

						// Hidden if3 widgets are skipped entirely, so their children are never
						// visited either.
						if (PlayerList.isWidgetHidden(widget, (byte)-27)) {
							continue;
						}
					}

					// Positive content types adjust the widget before it is drawn. The cases here
					// only change its sprite or model fields, and the widget then goes on to
					// normal drawing.
					if (-751199817 * widget.contentType > 0) {
						int contentType = widget.contentType * -751199817;
						// Types 324 and 325 choose between the two saved sprite ids by
						// localAppearance.isFemale. Type 324 takes savedSpriteId when isFemale is
						// true and the alternate otherwise; type 325 does the opposite.
						if (324 == contentType) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							// The sprite pair is captured only from the first such widget, while
							// savedSpriteId still reads -1; later widgets reuse that pair instead
							// of their own ids.
							if (-1805517847 * Client.savedSpriteId == -1) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								Client.savedSpriteId = widget.spriteId * 1134481283;
								Client.savedAlternateSpriteId = widget.alternateSpriteId * 797459101;
							}

							if (Client.localAppearance.isFemale) {
								if (guard == -738682956) {
									return;
								}

								widget.spriteId = 1223309099 * Client.savedSpriteId;
							} else {
								widget.spriteId = -2013881765 * Client.savedAlternateSpriteId;
							}
						} else if (contentType == 325) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							if (-1805517847 * Client.savedSpriteId == -1) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								Client.savedSpriteId = widget.spriteId * 1134481283;
								Client.savedAlternateSpriteId = widget.alternateSpriteId * 797459101;
							}

							if (Client.localAppearance.isFemale) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								widget.spriteId = Client.savedAlternateSpriteId * -2013881765;
							} else {
								widget.spriteId = 1223309099 * Client.savedSpriteId;
							}
						} else if (contentType == 327) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							widget.modelAngleX = 1324872438;
							// The Y angle follows a sine of the cycle divided by 40, scaled by 256
							// and masked into 0 to 2047, so a sine of -0.5 gives -128, which the
							// mask turns into 1920. Types 327 and 328 differ only in the model id
							// they set.
							widget.modelAngleY = ((int)(Math.sin((double)(181352847 * Client.cycle) / 40.0D) * 256.0D) & 2047) * 658286835;
							widget.modelType = -2019251261;
							widget.modelId = 0;
						} else if (contentType == 328) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							widget.modelAngleX = 1324872438;
							widget.modelAngleY = ((int)(Math.sin((double)(181352847 * Client.cycle) / 40.0D) * 256.0D) & 2047) * 658286835;
							widget.modelType = -2019251261;
							widget.modelId = 286168363;
						}
					}

					// The client package lays out the character design interface's widgets: it
					// hides some and sets the designY of each widget, its relative y otherwise.
					if (!client.ViewportHud.design(widget, -981606173 * widget.relativeY)) {
						continue;
					}

					// The screen position is the parent offset plus the widget's relative
					// position. Alpha starts from the widget's transparency and may be overridden
					// below for a clicked widget.
					int drawX = -1137308091 * widget.relativeX + offsetX;
					int drawY = offsetY + widget.designY;
					int alpha = widget.transparency * -2108273789;
					if (Client.draggedWidget == widget) {
						// In an ordinary pass, a clicked widget that is not a scroll bar is not
						// drawn at all: the continue below skips it and its children and leaves it
						// for the special pass.
						if (entityType != -1412584499) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							if (!widget.isScrollBar) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								// remember the dragged widget's group and draw offset instead of drawing it here
								WidgetState.draggedWidgetGroup = entities;
								DragState.draggedWidgetOffsetX = offsetX * 2126616257;
								TextInterpolator.draggedWidgetOffsetY = -2061430135 * offsetY;
								continue;
							}
						}

						// While a drag is in progress, the widget follows the mouse minus the grab
						// offset, clamped so it stays inside draggedParent. With the parent at x
						// 100 and 200 wide and a widget 50 wide, a raw dragX of 280 would end at
						// 330, past 300, so it is pulled back to 250. Y is clamped the same way.
						if (Client.isDraggingWidget && Client.dragStarted) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							int mouseX = -333703105 * MouseInput.currentX;
							int mouseY = MouseInput.currentY * 827915123;
							int dragX = mouseX - Client.dragOffsetX * -948387719;
							int dragY = mouseY - Client.dragOffsetY * -1681068877;
							if (dragX < Client.dragParentX * 1025348025) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								dragX = 1025348025 * Client.dragParentX;
							}

							if (dragX + -454161677 * widget.width > Client.dragParentWidget.width * -454161677 + 1025348025 * Client.dragParentX) {
								if (guard == -738682956) {
									return;
								}

								dragX = 1025348025 * Client.dragParentX + -454161677 * Client.dragParentWidget.width - widget.width * -454161677;
							}

							if (dragY < Client.dragParentY * 333708905) {
								if (guard == -738682956) {
									return;
								}

								dragY = 333708905 * Client.dragParentY;
							}

							if (dragY + -2010186681 * widget.height > 333708905 * Client.dragParentY + Client.dragParentWidget.height * -2010186681) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								dragY = 333708905 * Client.dragParentY + -2010186681 * Client.dragParentWidget.height - -2010186681 * widget.height;
							}

							drawX = dragX;
							drawY = dragY;
						}

						// A clicked widget that gets here and is not a scroll bar is drawn half
						// transparent with alpha 128, which replaces its own transparency.
						if (!widget.isScrollBar) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							alpha = 128;
						}
					}

					// The inner rectangle is this widget's area intersected with the current clip.
					// It becomes the clip for the container recursion below and the emptiness test
					// for if3 widgets.
					int innerLeft;
					int innerBottom;
					int innerRight;
					int innerTop;
					// Type 2 widgets keep the parent's clip unchanged as their inner rectangle.
					if (-2005948083 * widget.type == 2) {
						if (guard == -738682956) {
							throw new IllegalStateException();
						}

						innerLeft = clipMinX;
						innerTop = clipMinY;
						innerRight = clipMaxX;
						innerBottom = clipMaxY;
					} else if (9 == -2005948083 * widget.type) {
						if (guard == -738682956) {
							throw new IllegalStateException();
						}

						int left = drawX;
						int top = drawY;
						int right = drawX + -454161677 * widget.width;
						int bottom = -2010186681 * widget.height + drawY;
						if (right < left) {
							if (guard == -738682956) {
								return;
							}

							int swap = left;
							left = right;
							right = swap;
						}

						if (bottom < top) {
							if (guard == -738682956) {
								return;
							}

							int swap = top;
							top = bottom;
							bottom = swap;
						}

						right++;
						bottom++;
						int clampedLeft;
						if (left > clipMinX) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							clampedLeft = left;
						} else {
							clampedLeft = clipMinX;
						}

						innerLeft = clampedLeft;
						int clampedTop;
						if (top > clipMinY) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							clampedTop = top;
						} else {
							clampedTop = clipMinY;
						}

						innerTop = clampedTop;
						int clampedRight;
						if (right < clipMaxX) {
							if (guard == -738682956) {
								return;
							}

							clampedRight = right;
						} else {
							clampedRight = clipMaxX;
						}

						innerRight = clampedRight;
						int clampedBottom;
						if (bottom < clipMaxY) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							clampedBottom = bottom;
						} else {
							clampedBottom = clipMaxY;
						}

						innerBottom = clampedBottom;
					} else {
						// Other types are intersected directly: with a clip from 0 to 500, drawX
						// -10 and width 100, the inner rectangle runs from 0 to 90.
						int right = drawX + -454161677 * widget.width;
						int bottom = -2010186681 * widget.height + drawY;
						int clampedLeft;
						if (drawX > clipMinX) {
							if (guard == -738682956) {
								return;
							}

							clampedLeft = drawX;
						} else {
							clampedLeft = clipMinX;
						}

						innerLeft = clampedLeft;
						int clampedTop;
						if (drawY > clipMinY) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							clampedTop = drawY;
						} else {
							clampedTop = clipMinY;
						}

						innerTop = clampedTop;
						int clampedRight;
						if (right < clipMaxX) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							clampedRight = right;
						} else {
							clampedRight = clipMaxX;
						}

						innerRight = clampedRight;
						int clampedBottom;
						if (bottom < clipMaxY) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							clampedBottom = bottom;
						} else {
							clampedBottom = clipMaxY;
						}

						innerBottom = clampedBottom;
					}

					// An if3 widget whose inner rectangle is empty on either axis is skipped along
					// with its children, since none of it can be visible.
					if (widget.isIf3) {
						if (guard == -738682956) {
							throw new IllegalStateException();
						}

						if (innerLeft >= innerRight) {
							continue;
						}

						if (guard == -738682956) {
							throw new IllegalStateException();
						}

						if (innerTop >= innerBottom) {
							if (guard == -738682956) {
								return;
							}

							continue;
						}
					}

					if (-751199817 * widget.contentType != 0) {
						if (guard == -738682956) {
							throw new IllegalStateException();
						}

						// Content type 1336 prints the frame rate and the used heap at the
						// widget's right edge, 15 pixels apart, when displayFps is on. In either
						// case nothing else is drawn for this widget.
						if (-751199817 * widget.contentType == 1336) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							if (Client.displayFps) {
								drawY += 15;
								Base.secondaryFont.drawRightAligned("Fps:" + Client.fps * -1422310459, drawX + -454161677 * widget.width, drawY, 16776960, -1);
								drawY += 15;
								Runtime runtime = Runtime.getRuntime();
								// Used heap in kilobytes is total memory minus free memory. Above
								// 327680, the memory line switches colour unless the client runs
								// in low detail.
								int memoryKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
								int memoryColor = 16776960;
								if (memoryKb > 327680 && !Client.lowDetail) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									memoryColor = 16711680;
								}

								Base.secondaryFont.drawRightAligned("Mem:" + memoryKb + "k", drawX + -454161677 * widget.width, drawY, memoryColor, -1);
								drawY += 15;
							}

							continue;
						}

						// Content type 1337 is the 3D viewport, and its steps run in a fixed
						// order. Entity, object, animation and actor updates come first.
						// Projectiles and graphics objects are then added to the scene, and the
						// camera is placed and shaken. The scene is drawn, and overlays and
						// overhead text go on top of it. Finally the camera is restored and the
						// root is marked drawn.
						if (-751199817 * widget.contentType == 1337) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							Client.viewportWidgetX = 4419859 * drawX;
							Client.viewportWidgetY = 1200545411 * drawY;
							int widgetX = drawX;
							int widgetY = drawY;
							int widgetWidth = -454161677 * widget.width;
							int widgetHeight = -2010186681 * widget.height;
							Client.viewportCycle -= 1174653533;
							// These updates run before the projectile pass, which reads npc and
							// player coordinates when it retargets projectiles.
							EntityUpdater.updateEntities((byte)1);
							ObjectUpdater.updateObjects((byte)2);
							ClientTasks.updateAnimations((byte)-93);
							SyncMode.processVisible(true, -1818336157);
							FriendManager.refreshFriendSlots(1786186478);
							SyncMode.processVisible(false, -1818336157);

							// Each projectile is either kept or unlinked. One on another plane or
							// past its endCycle is removed, and one not yet at its startCycle is
							// kept but not drawn. An active one is retargeted, advanced by
							// cycleDelta and added to the scene.
							for (Projectile projectile = (Projectile)Client.projectiles.first(); null != projectile; projectile = (Projectile)Client.projectiles.next()) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								if (projectile.plane * -137784953 == GameWorld.plane * -1440413395) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									if (181352847 * Client.cycle <= -620277071 * projectile.endCycle) {
										if (Client.cycle * 181352847 >= -904504589 * projectile.startCycle) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											// A positive targetIndex names npc slot targetIndex
											// minus 1. The projectile is retargeted only while
											// that npc exists and its x and y both lie from 0 to
											// 13311, aiming at the terrain height there minus
											// heightOffset.
											if (projectile.targetIndex * -1202003677 > 0) {
												if (guard == -738682956) {
													throw new IllegalStateException();
												}

												Actor npc = Client.npcs[-1202003677 * projectile.targetIndex - 1];
												if (npc != null) {
													if (guard == -738682956) {
														throw new IllegalStateException();
													}

													if (npc.worldX * -353812825 >= 0) {
														if (guard == -738682956) {
															throw new IllegalStateException();
														}

														if (-353812825 * npc.worldX < 13312) {
															if (guard == -738682956) {
																throw new IllegalStateException();
															}

															if (npc.worldY * -135314995 >= 0) {
																if (guard == -738682956) {
																	throw new IllegalStateException();
																}

																if (npc.worldY * -135314995 < 13312) {
																	projectile.setTarget(-353812825 * npc.worldX, npc.worldY * -135314995, Terrain.getHeight(npc.worldX * -353812825, npc.worldY * -135314995, -137784953 * projectile.plane, -1573436795) - projectile.heightOffset * 392987725, 181352847 * Client.cycle, 1078453344);
																}
															}
														}
													}
												}
											}

											// A negative targetIndex names a player, so -5 gives
											// player 4. The local player's index resolves to
											// PlayerRef.localPlayer rather than the players array,
											// and the same bounds check applies.
											if (projectile.targetIndex * -1202003677 < 0) {
												int playerIndex = -(-1202003677 * projectile.targetIndex) - 1;
												Actor2 player;
												if (playerIndex == -191538519 * Client.localPlayerIndex) {
													if (guard == -738682956) {
														throw new IllegalStateException();
													}

													player = PlayerRef.localPlayer;
												} else {
													player = Client.players[playerIndex];
												}

												if (null != player) {
													if (guard == -738682956) {
														return;
													}

													if (-353812825 * player.worldX >= 0) {
														if (guard == -738682956) {
															throw new IllegalStateException();
														}

														if (player.worldX * -353812825 < 13312) {
															if (guard == -738682956) {
																throw new IllegalStateException();
															}

															if (player.worldY * -135314995 >= 0) {
																if (guard == -738682956) {
																	throw new IllegalStateException();
																}

																if (player.worldY * -135314995 < 13312) {
																	if (guard == -738682956) {
																		return;
																	}

																	projectile.setTarget(player.worldX * -353812825, -135314995 * player.worldY, Terrain.getHeight(player.worldX * -353812825, -135314995 * player.worldY, projectile.plane * -137784953, -1804521343) - projectile.heightOffset * 392987725, 181352847 * Client.cycle, -769144122);
																}
															}
														}
													}
												}
											}

											projectile.advance(-366074461 * Client.cycleStep, -1768751642);
											// The projectile enters the scene at its truncated
											// coordinates with a fixed size of 60 and its own
											// orientation.
											renderer.addEntity(GameWorld.plane * -1440413395, (int)projectile.x, (int)projectile.y, (int)projectile.z, 60, projectile, 82611727 * projectile.orientation, -1L, false);
										}

										continue;
									}
								}

								projectile.unlink();
							}

							// Graphics objects follow the same keep-or-unlink rule: ones on
							// another plane or already finished are unlinked, and ones before
							// their startCycle wait undrawn. An active one is advanced first and
							// unlinked at once if that finishes it, so it is never added after its
							// last frame.
							for (GraphicsObject graphic = (GraphicsObject)Client.graphicsObjects.first(); null != graphic; graphic = (GraphicsObject)Client.graphicsObjects.next()) {
								if (guard == -738682956) {
									return;
								}

								if (GameWorld.plane * -1440413395 == graphic.plane * 1389377337) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									if (!graphic.finished) {
										if (Client.cycle * 181352847 >= graphic.startCycle * -975475893) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											graphic.advance(Client.cycleStep * -366074461, (byte)-58);
											if (graphic.finished) {
												if (guard == -738682956) {
													return;
												}

												graphic.unlink();
												continue;
											}

											renderer.addEntity(graphic.plane * 1389377337, 1930171125 * graphic.x, graphic.y * 1202134777, graphic.height * -904369215, 60, graphic, 0, -1L, false);
										}

										continue;
									}

									if (guard == -738682956) {
										throw new IllegalStateException();
									}
								}

								graphic.unlink();
							}

							// After prepareViewport, the viewport rectangle is read back from
							// client_2 and made the clip, so everything drawn until the end of
							// this branch stays inside it.
							RenderUtils.applyViewport(widgetX, widgetY, widgetWidth, widgetHeight, true, 2123332164);
							int viewX = Client.viewportX * -263632309;
							int viewY = Client.viewportY * 623349101;
							int viewWidth = Client.viewportWidth * -1734003973;
							int viewHeight = Client.viewportHeight * 1052760379;
							Rasterizer2D.setClip(viewX, viewY, viewWidth + viewX, viewHeight + viewY);
							Rasterizer3D.resetClip();
							// With the camera unlocked, the pitch target is raised to at least
							// pitchFloor divided by 256, and, while pitch shake slot 4 is active,
							// to at least 128 plus its amplitude. The camera then focuses at a
							// distance of 600 plus three times the pitch, so a pitch of 200 gives
							// 1200.
							if (!Client.isCameraLocked) {
								if (guard == -738682956) {
									return;
								}

								int pitch = Client.cameraPitch * -873734229;
								if (Client.cameraZoom * 1345648571 / 256 > pitch) {
									pitch = 1345648571 * Client.cameraZoom / 256;
								}

								if (Client.cameraShaking[4]) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									if (128 + Client.cameraShakeAmplitude[4] > pitch) {
										if (guard == -738682956) {
											return;
										}

										pitch = 128 + Client.cameraShakeAmplitude[4];
									}
								}

								int yaw = -956184717 * Client.cameraYaw & 2047;
								CameraControl.focusOn(-1361811045 * CameraX.cameraX, CameraPitch.cameraZ * 1034969199, CameraY.cameraY * -313553599, pitch, yaw, 600 + pitch * 3, (byte)35);
							}

							// When the camera is unlocked, the plane to draw comes from
							// PlaneSelector. When it is locked, the current plane is used if roofs
							// are hidden, or if terrain height under the camera minus cameraY is
							// below 800 and the tile under the camera has flag 4 set; otherwise
							// plane 3 is drawn. The tile is found by shifting camera coordinates
							// right by 7, so cameraX 6400 lands on tile 50.
							int drawPlane;
							if (!Client.isCameraLocked) {
								if (guard == -738682956) {
									return;
								}

								drawPlane = PlaneSelector.selectDrawPlane(65280);
							} else {
								int plane;
								if (Settings.preferences.hideRoofs) {
									plane = GameWorld.plane * -1440413395;
								} else if (Terrain.getHeight(CameraState.cameraX * -616699681, -1575232807 * Position.cameraZ, -1440413395 * GameWorld.plane, 1491299960) - CameraHeight.cameraY * 1694856473 < 800 && (SceneData.flags[-1440413395 * GameWorld.plane][-616699681 * CameraState.cameraX >> 7][Position.cameraZ * -1575232807 >> 7] & 4) != 0) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									plane = GameWorld.plane * -1440413395;
								} else {
									plane = 3;
								}

								drawPlane = plane;
							}

							// The camera is saved before shaking so the shake offsets affect this
							// frame only; the saved values are written back after the overlays.
							int savedCameraX = -616699681 * CameraState.cameraX;
							int savedCameraY = CameraHeight.cameraY * 1694856473;
							int savedCameraZ = -1575232807 * Position.cameraZ;
							int savedPitch = CameraPitch.pitch * -567041405;
							int savedYaw = CameraYaw.yaw * -127094665;

							// apply camera shake to each camera axis
							for (int shakeIndex = 0; shakeIndex < 5; ++shakeIndex) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								if (Client.cameraShaking[shakeIndex]) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									// Each shaken axis moves by a random jitter between minus and
									// plus the jitter value, plus a sine of its shake cycle times
									// speed over 100, scaled by the amplitude. With jitter 2,
									// amplitude 10 and a sine of 0.5, the offset is between 3 and
									// just under 8 and truncates to 3 through 7. Slots 0 to 2 move
									// the camera position, slot 3 turns yaw and wraps it into 0 to
									// 2047, and slot 4 tilts pitch.
									int shakeOffset = (int)(Math.random() * (double)(2 * Client.cameraShakeJitter[shakeIndex] + 1) - (double)Client.cameraShakeJitter[shakeIndex] + Math.sin((double)Client.cameraShakeCycle[shakeIndex] * ((double)Client.cameraShakeSpeed[shakeIndex] / 100.0D)) * (double)Client.cameraShakeAmplitude[shakeIndex]);
									if (0 == shakeIndex) {
										CameraState.cameraX += shakeOffset * -1466969313;
									}

									if (shakeIndex == 1) {
										if (guard == -738682956) {
											return;
										}

										CameraHeight.cameraY += 2043877161 * shakeOffset;
									}

									if (shakeIndex == 2) {
										if (guard == -738682956) {
											return;
										}

										Position.cameraZ += -275446423 * shakeOffset;
									}

									if (shakeIndex == 3) {
										if (guard == -738682956) {
											return;
										}

										CameraYaw.yaw = -1725421241 * (shakeOffset + CameraYaw.yaw * -127094665 & 2047);
									}

									if (shakeIndex == 4) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										// Pitch shake is bounded: a result below 128 or above 383
										// is replaced by a fixed stored pitch.
										CameraPitch.pitch += 121584683 * shakeOffset;
										if (CameraPitch.pitch * -567041405 < 128) {
											if (guard == -738682956) {
												return;
											}

											CameraPitch.pitch = -1617029760;
										}

										if (CameraPitch.pitch * -567041405 > 383) {
											if (guard == -738682956) {
												return;
											}

											CameraPitch.pitch = -677706667;
										}
									}
								}
							}

							// Picking uses the press position while a button is held and the
							// current mouse position otherwise. Only a pointer inside the viewport
							// reaches ViewportMouse.update, in viewport-relative coordinates; any
							// other position clears the hover state.
							int pointerX = -333703105 * MouseInput.currentX;
							int pointerY = 827915123 * MouseInput.currentY;
							if (MouseInput.clickButton * 1681711897 != 0) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								pointerX = -1469671121 * MouseInput.clickX;
								pointerY = MouseInput.clickY * -2008842241;
							}

							if (pointerX >= viewX) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								if (pointerX < viewX + viewWidth) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									if (pointerY >= viewY) {
										if (guard == -738682956) {
											return;
										}

										if (pointerY < viewY + viewHeight) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											ViewportMouse.update(pointerX - viewX, pointerY - viewY, (byte)0);
										} else {
											ViewportHover.inViewport = false;
											ViewportHover.entityCount = 0;
										}
									} else {
										ViewportHover.inViewport = false;
										ViewportHover.entityCount = 0;
									}
								} else {
									ViewportHover.inViewport = false;
									ViewportHover.entityCount = 0;
								}
							} else {
								ViewportHover.inViewport = false;
								ViewportHover.entityCount = 0;
							}

							ClientTasks.process(2135430291);
							// The viewport is cleared to colour 0, and the scene is drawn with the
							// viewport's zoom. The previous Rasterizer3D zoom is put back right
							// after, so later 3D drawing such as widget models keeps its own zoom.
							Rasterizer2D.fillRect(viewX, viewY, viewWidth, viewHeight, 0);
							ClientTasks.process(2138690876);
							int savedZoom = Rasterizer3D.zoom;
							Rasterizer3D.zoom = 119023177 * Client.viewportScale;
							renderer.draw(-616699681 * CameraState.cameraX, CameraHeight.cameraY * 1694856473, -1575232807 * Position.cameraZ, -567041405 * CameraPitch.pitch, -127094665 * CameraYaw.yaw, drawPlane);
							Rasterizer3D.zoom = savedZoom;
							ClientTasks.process(2110283382);
							renderer.clearTemporaryEntities();
							// The overhead text list is emptied before the actor overlay pass, and
							// the text loop below reads whatever that pass leaves in it.
							Client.overheadTextCount = 0;
							int targetFound = 0;
							int targetIndex = -1;
							int selfIndex = -1;
							int playerCount = -1161097351 * PlayerSyncUpdater.activeCount;
							int[] playerIndices = PlayerSyncUpdater.activeIndices;

							// Players come first and npcs after them, all under one counter. The
							// combat target player and the local player are left out of the loop
							// and drawn afterwards, the local player only when renderSelf is set,
							// and the target last of all.
							for (int actorIndex = 0; actorIndex < playerCount + Client.npcCount * -931637927; ++actorIndex) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								MovingEntity actor;
								if (actorIndex < playerCount) {
									actor = Client.players[playerIndices[actorIndex]];
									if (1859815185 * Client.combatTargetIndex == playerIndices[actorIndex]) {
										if (guard == -738682956) {
											return;
										}

										targetFound = 1;
										targetIndex = actorIndex;
										continue;
									}

									if (PlayerRef.localPlayer == actor) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										selfIndex = actorIndex;
										continue;
									}
								} else {
									actor = Client.npcs[Client.npcIndices[actorIndex - playerCount]];
								}

								CollisionMask.drawActor(actor, actorIndex, viewX, viewY, viewWidth, viewHeight, (byte)13);
							}

							if (Client.renderSelf) {
								if (guard == -738682956) {
									return;
								}

								if (-1 != selfIndex) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									CollisionMask.drawActor(PlayerRef.localPlayer, selfIndex, viewX, viewY, viewWidth, viewHeight, (byte)14);
								}
							}

							if (targetFound != 0) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								CollisionMask.drawActor(Client.players[1859815185 * Client.combatTargetIndex], targetIndex, viewX, viewY, viewWidth, viewHeight, (byte)2);
							}

							// Texts are handled in list order, and each one is compared only with
							// earlier texts, whose positions are already final.
							for (int textIndex = 0; textIndex < -351366969 * Client.overheadTextCount; ++textIndex) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								int textX = Client.overheadTextXs[textIndex];
								int textY = Client.overheadTextYs[textIndex];
								int halfWidth = Client.overheadTextHalfWidths[textIndex];
								int textHeight = Client.overheadTextHeights[textIndex];
								int moved = 1;

								// push this text upwards until it no longer overlaps an earlier one
								while (moved != 0) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									moved = 0;

									for (int other = 0; other < textIndex; ++other) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										// Two texts overlap when their vertical spans, widened by
										// 2 pixels, and their horizontal spans intersect. The
										// later text is then lifted so its y becomes the earlier
										// one's y minus that one's height. A lift can cause a new
										// overlap with another earlier text, so the scan repeats
										// until a full pass moves nothing.
										if (textY + 2 > Client.overheadTextYs[other] - Client.overheadTextHeights[other]) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											if (textY - textHeight < Client.overheadTextYs[other] + 2) {
												if (guard == -738682956) {
													throw new IllegalStateException();
												}

												if (textX - halfWidth < Client.overheadTextHalfWidths[other] + Client.overheadTextXs[other]) {
													if (guard == -738682956) {
														throw new IllegalStateException();
													}

													if (halfWidth + textX > Client.overheadTextXs[other] - Client.overheadTextHalfWidths[other]) {
														if (guard == -738682956) {
															throw new IllegalStateException();
														}

														if (Client.overheadTextYs[other] - Client.overheadTextHeights[other] < textY) {
															if (guard == -738682956) {
																throw new IllegalStateException();
															}

															textY = Client.overheadTextYs[other] - Client.overheadTextHeights[other];
															moved = 1;
														}
													}
												}
											}
										}
									}
								}

								// The settled y is stored back, so texts later in the list are
								// tested against where this one is actually drawn.
								Client.screenX = 463918961 * Client.overheadTextXs[textIndex];
								Client.overheadTextYs[textIndex] = textY;
								Client.screenY = textY * 438926445;
								String text = Client.overheadTexts[textIndex];
								// With chat effects enabled, each text's colour code and effect
								// code are honoured; otherwise every text is drawn centred in a
								// single fixed colour.
								if (1361959827 * Client.chatEffects == 0) {
									if (guard == -738682956) {
										return;
									}

									int color = 16776960;
									// Colour codes 0 to 5 index overheadColorTable, codes 6, 7 and
									// 8 alternate between two fixed colours, and codes 9 to 11
									// blend over the text's lifetime.
									if (Client.overheadTextColors[textIndex] < 6) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										color = Client.overheadColorTable[Client.overheadTextColors[textIndex]];
									}

									if (Client.overheadTextColors[textIndex] == 6) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										int flashColor;
										// The alternation uses the viewport cycle modulo 20:
										// remainders 0 to 9 give the first colour and 10 to 19 the
										// second.
										if (-1388927477 * Client.viewportCycle % 20 < 10) {
											if (guard == -738682956) {
												return;
											}

											flashColor = 16711680;
										} else {
											flashColor = 16776960;
										}

										color = flashColor;
									}

									if (Client.overheadTextColors[textIndex] == 7) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										int flashColor;
										if (-1388927477 * Client.viewportCycle % 20 < 10) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											flashColor = 255;
										} else {
											flashColor = 65535;
										}

										color = flashColor;
									}

									if (8 == Client.overheadTextColors[textIndex]) {
										if (guard == -738682956) {
											return;
										}

										int flashColor;
										if (-1388927477 * Client.viewportCycle % 20 < 10) {
											if (guard == -738682956) {
												return;
											}

											flashColor = 45056;
										} else {
											flashColor = 8454016;
										}

										color = flashColor;
									}

									if (9 == Client.overheadTextColors[textIndex]) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										// Progress counts up from 0 as overheadTextCycles counts
										// down from 150, and each third of 50 steps uses its own
										// linear formula. At progress 30, code 9 gives 16711680
										// plus 38400, which is 16750080. A progress of 150 or more
										// keeps the default colour.
										int progress = 150 - Client.overheadTextCycles[textIndex];
										if (progress < 50) {
											if (guard == -738682956) {
												return;
											}

											color = 16711680 + 1280 * progress;
										} else if (progress < 100) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											color = 16776960 - 327680 * (progress - 50);
										} else if (progress < 150) {
											if (guard == -738682956) {
												return;
											}

											color = (progress - 100) * 5 + 65280;
										}
									}

									if (10 == Client.overheadTextColors[textIndex]) {
										if (guard == -738682956) {
											return;
										}

										int progress = 150 - Client.overheadTextCycles[textIndex];
										if (progress < 50) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											color = 16711680 + 5 * progress;
										} else if (progress < 100) {
											if (guard == -738682956) {
												return;
											}

											color = 16711935 - (progress - 50) * 327680;
										} else if (progress < 150) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											color = 255 + 327680 * (progress - 100) - 5 * (progress - 100);
										}
									}

									if (Client.overheadTextColors[textIndex] == 11) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										int progress = 150 - Client.overheadTextCycles[textIndex];
										if (progress < 50) {
											if (guard == -738682956) {
												return;
											}

											color = 16777215 - 327685 * progress;
										} else if (progress < 100) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											color = (progress - 50) * 327685 + 65280;
										} else if (progress < 150) {
											color = 16777215 - 327680 * (progress - 100);
										}
									}

									// Effect 0 draws the text centred. Effects 1, 2 and 3 call the
									// font's wave, vertical wave and shake variants with the
									// viewport cycle, and 3 also passes the progress. Effect 4
									// scrolls the text through a window and effect 5 slides it,
									// while effects above 5 draw nothing.
									if (Client.overheadTextEffects[textIndex] == 0) {
										if (guard == -738682956) {
											return;
										}

										Fonts.overheadFont.drawCentered(text, viewX + -750974575 * Client.screenX, viewY + Client.screenY * 43380069, color, 0);
									}

									if (Client.overheadTextEffects[textIndex] == 1) {
										Fonts.overheadFont.drawCenteredWave(text, viewX + -750974575 * Client.screenX, 43380069 * Client.screenY + viewY, color, 0, -1388927477 * Client.viewportCycle);
									}

									if (Client.overheadTextEffects[textIndex] == 2) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										Fonts.overheadFont.drawCenteredWaveVertical(text, viewX + Client.screenX * -750974575, 43380069 * Client.screenY + viewY, color, 0, Client.viewportCycle * -1388927477);
									}

									if (Client.overheadTextEffects[textIndex] == 3) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										Fonts.overheadFont.drawCenteredShake(text, Client.screenX * -750974575 + viewX, Client.screenY * 43380069 + viewY, color, 0, -1388927477 * Client.viewportCycle, 150 - Client.overheadTextCycles[textIndex]);
									}

									if (Client.overheadTextEffects[textIndex] == 4) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										// The scroll offset grows from 0 to the text width plus
										// 100 over the 150 steps, so a 60-pixel text at progress
										// 75 is shifted by 80. The clip is narrowed to 100 pixels
										// around the text position and restored to the viewport
										// afterwards.
										int scrollOffset = (150 - Client.overheadTextCycles[textIndex]) * (Fonts.overheadFont.stringWidth(text) + 100) / 150;
										Rasterizer2D.restrictClip(viewX + Client.screenX * -750974575 - 50, viewY, viewX + -750974575 * Client.screenX + 50, viewY + viewHeight);
										Fonts.overheadFont.drawLeftAligned(text, -750974575 * Client.screenX + viewX + 50 - scrollOffset, Client.screenY * 43380069 + viewY, color, 0);
										Rasterizer2D.setClip(viewX, viewY, viewX + viewWidth, viewHeight + viewY);
									}

									if (Client.overheadTextEffects[textIndex] == 5) {
										// The vertical offset is progress minus 25 during the
										// first 25 steps, 0 in the middle and progress minus 125
										// after step 125. The text therefore enters from above and
										// leaves downward, through a clip band around its line.
										int progress = 150 - Client.overheadTextCycles[textIndex];
										int verticalOffset = 0;
										if (progress < 25) {
											verticalOffset = progress - 25;
										} else if (progress > 125) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											verticalOffset = progress - 125;
										}

										Rasterizer2D.restrictClip(viewX, Client.screenY * 43380069 + viewY - Fonts.overheadFont.ascent - 1, viewWidth + viewX, 5 + (viewY + 43380069 * Client.screenY));
										Fonts.overheadFont.drawCentered(text, -750974575 * Client.screenX + viewX, verticalOffset + (viewY + 43380069 * Client.screenY), color, 0);
										Rasterizer2D.setClip(viewX, viewY, viewX + viewWidth, viewY + viewHeight);
									}
								} else {
									Fonts.overheadFont.drawCentered(text, viewX + Client.screenX * -750974575, 43380069 * Client.screenY + viewY, 16776960, 0);
								}
							}

							// Hint arrow type 2 projects the arrow's tile, made relative to the
							// region base and shifted left by 7, plus its fine offsets. The sprite
							// is drawn at overheadTextX and overheadTextY, read after the
							// projection, and only when x is above -1 and in the first 10 of every
							// 20 cycles, so it blinks.
							if (2 != -940910327 * Client.hintArrowType) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}
							} else {
								Projection.worldToScreen(-169903469 * Client.hintArrowOffsetX + (Client.hintArrowX * 304122621 - 701830261 * SceneEntity.lastBaseX << 7), (Client.hintArrowY * -1345747809 - 2118745709 * Client.baseY << 7) + 1735835325 * Client.hintArrowOffsetY, Client.hintArrowHeight * 1152705786, 111587198);
								if (-750974575 * Client.screenX > -1) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									if (181352847 * Client.cycle % 20 < 10) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										SoftwareRenderer.hintIcons[0].draw(viewX + -750974575 * Client.screenX - 12, 43380069 * Client.screenY + viewY - 28);
									}
								}
							}

							((TextureProvider)Rasterizer3D.textureLoader).animate(-366074461 * Client.cycleStep, (byte)0);
							ViewportOverlay.draw(viewX, viewY, viewWidth, viewHeight, -327616642);
							// The saved camera is written back only after texture animation and
							// the viewport overlay, so the shake lasts through the whole viewport
							// pass.
							CameraState.cameraX = savedCameraX * -1466969313;
							CameraHeight.cameraY = savedCameraY * 2043877161;
							Position.cameraZ = -275446423 * savedCameraZ;
							CameraPitch.pitch = savedPitch * 121584683;
							CameraYaw.yaw = savedYaw * -1725421241;
							// Loading ends once LoadingState.progress reports 0. Until then, the
							// freshly drawn viewport is covered with colour 0 and the loading
							// message.
							if (Client.isLoading && LoadingState.progress(true, false, -249249572) == 0) {
								if (guard == -738682956) {
									return;
								}

								Client.isLoading = false;
							}

							if (Client.isLoading) {
								if (guard == -738682956) {
									return;
								}

								Rasterizer2D.fillRect(viewX, viewY, viewWidth, viewHeight, 0);
								EntryRegistry.drawTooltip(Strings.loadingMessage, false, 1166040522);
							}

							// The root slot is marked drawn and the clip is returned to this
							// level's rectangle, because the viewport branch replaced it.
							Client.rootWidgetsDrawn[2038028525 * widget.rootIndex] = true;
							Rasterizer2D.setClip(clipMinX, clipMinY, clipMaxX, clipMaxY);
							continue;
						}

						// Content 1338 draws the minimap (renderSceneEntities) and then restores this
						// level's clip; nothing else is drawn for it.
						if (1338 == widget.contentType * -751199817) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							GameScriptHandler.renderSceneEntities(widget, drawX, drawY, root, (short)-9115);
							Rasterizer2D.setClip(clipMinX, clipMinY, clipMaxX, clipMaxY);
							continue;
						}

						// Content 1339 uses the widget's sprite mask. With no mask nothing is
						// drawn. With minimapState below 3, the compass sprite is drawn rotated by
						// the camera angle inside the mask; otherwise the mask area is filled with
						// colour 0.
						if (widget.contentType * -751199817 == 1339) {
							if (guard == -738682956) {
								return;
							}

							SpriteMask mask = widget.getSpriteMask(false, -957474508);
							if (null == mask) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}
							} else if (-1771806997 * Client.viewMode < 3) {
								if (guard == -738682956) {
									return;
								}

								Decoration.compass.drawRotatedMasked(drawX, drawY, -260867157 * mask.width, 1228930619 * mask.height, 25, 25, Client.cameraYaw * -956184717, 256, mask.xStarts, mask.xWidths);
							} else {
								Rasterizer2D.fillMask(drawX, drawY, 0, mask.xStarts, mask.xWidths);
							}

							Rasterizer2D.setClip(clipMinX, clipMinY, clipMaxX, clipMaxY);
							continue;
						}

						// Content types 1400 and 1401 draw the world map or its overview. Unlike
						// the cases above, they do not stop here, so the widget still goes on to
						// container and type drawing.
						if (-751199817 * widget.contentType == 1400) {
							ArchiveLoader.worldMapLoader.draw(drawX, drawY, widget.width * -454161677, widget.height * -2010186681, 181352847 * Client.cycle, 115608881);
						}

						if (1401 == -751199817 * widget.contentType) {
							if (guard == -738682956) {
								return;
							}

							ArchiveLoader.worldMapLoader.drawOverview(drawX, drawY, -454161677 * widget.width, -2010186681 * widget.height, (byte)-56);
						}
					}

					// Type 0 is a container. A non-if3 container flagged hoverOnly is drawn only
					// while it is the hovered widget, and its scroll position is checked before
					// its contents are drawn.
					if (-2005948083 * widget.type == 0) {
						if (guard == -738682956) {
							throw new IllegalStateException();
						}

						if (!widget.isIf3) {
							if (guard == -738682956) {
								return;
							}

							if (widget.hoverOnly) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								if (Chat.hoveredWidget != widget) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									continue;
								}
							}
						}

						if (!widget.isIf3) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							// A scrollY past the end of the content is reset, and a negative one
							// becomes 0.
							if (widget.scrollY * -1332801903 > widget.scrollHeight * 1343437837 - widget.height * -2010186681) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								widget.scrollY = -1532933187 * widget.scrollHeight - -620299945 * widget.height;
							}

							if (-1332801903 * widget.scrollY < 0) {
								widget.scrollY = 0;
							}
						}

						// Contents are drawn by recursing over the same array with this widget's
						// id as the parent, offset by the scroll amount, clipped to the inner
						// rectangle and sharing this widget's root. Its own children array
						// follows, then any group attached in widgetParents. The clip is reset to
						// this level's rectangle afterwards.
						renderEntities(entities, 231011067 * widget.id, innerLeft, innerTop, innerRight, innerBottom, drawX - 1491928557 * widget.scrollX, drawY - -1332801903 * widget.scrollY, root, 1436094149);
						if (widget.children != null) {
							if (guard == -738682956) {
								return;
							}

							renderEntities(widget.children, 231011067 * widget.id, innerLeft, innerTop, innerRight, innerBottom, drawX - widget.scrollX * 1491928557, drawY - -1332801903 * widget.scrollY, root, -1200897538);
						}

						ScriptCounters parent = (ScriptCounters)Client.subInterfaces.get(231011067 * widget.id);
						if (parent != null) {
							CollisionMask.drawSlotOverlay(parent.groupId * -432145823, innerLeft, innerTop, innerRight, innerBottom, drawX, drawY, root, (byte)46);
						}

						Rasterizer2D.setClip(clipMinX, clipMinY, clipMaxX, clipMaxY);
						Rasterizer3D.resetClip();
					}

					// In a partial redraw, a widget whose root is not flagged in
					// rootWidgetsChanged skips its own drawing, unless drawingMode is above 1. A
					// container's contents have already been handled above, so only its own pixels
					// are skipped.
					if (!Client.fullRedraw) {
						if (guard == -738682956) {
							return;
						}

						if (!Client.rootWidgetsChanged[root] && Client.drawingMode * -1675720495 <= 1) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							continue;
						}
					}

					if (0 == widget.type * -2005948083) {
						if (guard == -738682956) {
							return;
						}

						if (!widget.isIf3) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							// A non-if3 container whose content is taller than itself gets a
							// 16-pixel scroll bar at its right edge. The bar has arrows at top and
							// bottom, a track between them and a bevelled thumb whose size and
							// position follow the scroll.
							if (widget.scrollHeight * 1343437837 > -2010186681 * widget.height && !client.ViewportHud.scrollbar(widget, drawX + -454161677 * widget.width, drawY)) {
								int barX = drawX + -454161677 * widget.width;
								int scrollPosition = -1332801903 * widget.scrollY;
								int barHeight = widget.height * -2010186681;
								int contentHeight = widget.scrollHeight * 1343437837;
								ScrollbarSprites.arrows[0].drawAt(barX, drawY);
								ScrollbarSprites.arrows[1].drawAt(barX, barHeight + drawY - 16);
								Rasterizer2D.fillRect(barX, drawY + 16, 16, barHeight - 32, Client.scrollbarTrackColor * -1770894231);
								// The thumb length is the track length scaled by visible height
								// over total height, but at least 8 pixels: a 100-high box with
								// 300 of content gives 68 times 100 over 300, which is 22. Its
								// offset scales scrollY over the scrollable range, so scrollY 100
								// gives 100 times 46 over 200, which is 23.
								int thumbHeight = (barHeight - 32) * barHeight / contentHeight;
								if (thumbHeight < 8) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									thumbHeight = 8;
								}

								int thumbY = scrollPosition * (barHeight - 32 - thumbHeight) / (contentHeight - barHeight);
								Rasterizer2D.fillRect(barX, drawY + 16 + thumbY, 16, thumbHeight, -1167871243 * Client.scrollbarThumbColor);
								Rasterizer2D.drawVerticalLine(barX, thumbY + (drawY + 16), thumbHeight, Client.scrollbarLightColor * 480766297);
								Rasterizer2D.drawVerticalLine(barX + 1, drawY + 16 + thumbY, thumbHeight, Client.scrollbarLightColor * 480766297);
								Rasterizer2D.drawHorizontalLine(barX, drawY + 16 + thumbY, 16, Client.scrollbarLightColor * 480766297);
								Rasterizer2D.drawHorizontalLine(barX, thumbY + (drawY + 17), 16, Client.scrollbarLightColor * 480766297);
								Rasterizer2D.drawVerticalLine(15 + barX, drawY + 16 + thumbY, thumbHeight, -1584882163 * Client.scrollbarDarkColor);
								Rasterizer2D.drawVerticalLine(barX + 14, thumbY + (drawY + 17), thumbHeight - 1, -1584882163 * Client.scrollbarDarkColor);
								Rasterizer2D.drawHorizontalLine(barX, drawY + 15 + thumbY + thumbHeight, 16, Client.scrollbarDarkColor * -1584882163);
								Rasterizer2D.drawHorizontalLine(1 + barX, thumbY + (drawY + 14) + thumbHeight, 15, Client.scrollbarDarkColor * -1584882163);
							}
						}
					}

					if (-2005948083 * widget.type == 1) {
						if (guard == -738682956) {
							throw new IllegalStateException();
						}
					} else if (2 == -2005948083 * widget.type) {
						if (guard == -738682956) {
							throw new IllegalStateException();
						}

						// Type 2 is an item grid filled row by row. Cells are 32 pixels plus
						// padding apart, and only the first 20 cells take the per-slot extra
						// offsets. itemIds holds the item id plus one, so 0 marks an empty slot.
						int slotIndex = 0;

						for (int row = 0; row < widget.gridRows * 669161155; ++row) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							for (int column = 0; column < widget.gridColumns * -251897491; ++column) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								int slotX = (217634969 * widget.paddingX + 32) * column + drawX;
								int slotY = row * (32 + -1086825383 * widget.paddingY) + drawY;
								if (slotIndex < 20) {
									if (guard == -738682956) {
										return;
									}

									slotX += widget.slotOffsetsX[slotIndex];
									slotY += widget.slotOffsetsY[slotIndex];
								}

								slot: {
									if (widget.itemIds[slotIndex] > 0) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										int slotOffsetX = 0;
										int slotOffsetY = 0;
										int itemId = widget.itemIds[slotIndex] - 1;
										// A slot is drawn when its 32-pixel square touches the
										// clip. A slot outside the clip is still drawn if it is
										// the slot being dragged out of this widget, because its
										// image is placed at the mouse offset.
										onScreen: {
											if (slotX + 32 > clipMinX) {
												if (guard == -738682956) {
													return;
												}

												if (slotX < clipMaxX) {
													if (guard == -738682956) {
														throw new IllegalStateException();
													}

													if (slotY + 32 > clipMinY) {
														if (slotY < clipMaxY) {
															break onScreen;
														}

														if (guard == -738682956) {
															return;
														}
													}
												}
											}

											if (ItemDrag.draggedItemWidget != widget) {
												break slot;
											}

											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											if (Client.draggedItemSlot * -585352053 != slotIndex) {
												break slot;
											}

											if (guard == -738682956) {
												throw new IllegalStateException();
											}
										}

										Sprite itemSprite;
										// While an item is selected for use, the selected slot of
										// the selected widget gets a different sprite variant;
										// every other slot uses the default variant.
										if (1 == -676779145 * Client.itemSelectionState) {
											if (guard == -738682956) {
												return;
											}

											if (slotIndex == 1699850059 * GameWorld.selectedItemSlot) {
												if (guard == -738682956) {
													throw new IllegalStateException();
												}

												if (-83256289 * ItemSelection.selectedWidgetId == 231011067 * widget.id) {
													if (guard == -738682956) {
														return;
													}

													itemSprite = ItemSprites.get(itemId, widget.itemQuantities[slotIndex], 2, 0, 2, false, 445296746);
												} else {
													itemSprite = ItemSprites.get(itemId, widget.itemQuantities[slotIndex], 1, 3153952, 2, false, -1686094834);
												}
											} else {
												itemSprite = ItemSprites.get(itemId, widget.itemQuantities[slotIndex], 1, 3153952, 2, false, -1686094834);
											}
										} else {
											itemSprite = ItemSprites.get(itemId, widget.itemQuantities[slotIndex], 1, 3153952, 2, false, -1686094834);
										}

										if (itemSprite != null) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											if (widget == ItemDrag.draggedItemWidget) {
												if (guard == -738682956) {
													throw new IllegalStateException();
												}

												if (slotIndex == Client.draggedItemSlot * -585352053) {
													if (guard == -738682956) {
														return;
													}

													// The dragged item follows the mouse from the drag
													// start. A movement within 4 pixels either way
													// counts as none, so a delta of 3 becomes 0 while 5
													// or -5 is kept, and there is no movement at all
													// until itemDragCycles reaches 5. The item is drawn
													// half transparent.
													int deltaX = MouseInput.currentX * -333703105 - Client.dragStartX * 152338269;
													int deltaY = MouseInput.currentY * 827915123 - 552112291 * Client.dragStartY;
													if (deltaX < 5) {
														if (guard == -738682956) {
															return;
														}

														if (deltaX > -5) {
															if (guard == -738682956) {
																return;
															}

															deltaX = 0;
														}
													}

													if (deltaY < 5) {
														if (guard == -738682956) {
															throw new IllegalStateException();
														}

														if (deltaY > -5) {
															if (guard == -738682956) {
																return;
															}

															deltaY = 0;
														}
													}

													if (-1783112029 * Client.itemDragCycles < 5) {
														if (guard == -738682956) {
															throw new IllegalStateException();
														}

														deltaX = 0;
														deltaY = 0;
													}

													itemSprite.drawTransparent(deltaX + slotX, slotY + deltaY, 128);
													// The parent is looked up in this same array by the
													// low 16 bits of entityType, so that value must
													// index it; an entityType of -1 never scrolls
													// anything.
													if (entityType != -1) {
														// scroll the parent container while an item is dragged past its edges
														Widget scrollParent = entities[entityType & 65535];
														if (deltaY + slotY < Rasterizer2D.clipTop) {
															if (guard == -738682956) {
																return;
															}

															if (scrollParent.scrollY * -1332801903 > 0) {
																if (guard == -738682956) {
																	throw new IllegalStateException();
																}

																// The scroll step is a third of the overshoot times
																// cycleDelta, capped per cycle and by how far the
																// parent can still scroll. dragStartY shifts by the
																// same step so the item keeps its place under the
																// mouse, and the parent is invalidated so it
																// redraws.
																int scrollAmount = (Rasterizer2D.clipTop - slotY - deltaY) * (Client.cycleStep * -366074461) / 3;
																if (scrollAmount > Client.cycleStep * 634222686) {
																	scrollAmount = 634222686 * Client.cycleStep;
																}

																if (scrollAmount > scrollParent.scrollY * -1332801903) {
																	if (guard == -738682956) {
																		throw new IllegalStateException();
																	}

																	scrollAmount = scrollParent.scrollY * -1332801903;
																}

																scrollParent.scrollY -= scrollAmount * -1585548687;
																Client.dragStartY += -1827757301 * scrollAmount;
																Player.invalidateWidget(scrollParent, -469027547);
															}
														}

														if (32 + (deltaY + slotY) > Rasterizer2D.clipBottom) {
															if (guard == -738682956) {
																throw new IllegalStateException();
															}

															if (-1332801903 * scrollParent.scrollY < 1343437837 * scrollParent.scrollHeight - -2010186681 * scrollParent.height) {
																if (guard == -738682956) {
																	return;
																}

																int scrollAmount = (32 + (deltaY + slotY) - Rasterizer2D.clipBottom) * (-366074461 * Client.cycleStep) / 3;
																if (scrollAmount > 634222686 * Client.cycleStep) {
																	if (guard == -738682956) {
																		return;
																	}

																	scrollAmount = 634222686 * Client.cycleStep;
																}

																if (scrollAmount > 1343437837 * scrollParent.scrollHeight - scrollParent.height * -2010186681 - -1332801903 * scrollParent.scrollY) {
																	scrollAmount = scrollParent.scrollHeight * 1343437837 - -2010186681 * scrollParent.height - scrollParent.scrollY * -1332801903;
																}

																scrollParent.scrollY += -1585548687 * scrollAmount;
																Client.dragStartY -= -1827757301 * scrollAmount;
																Player.invalidateWidget(scrollParent, 1517167015);
															}
														}
													}

													break slot;
												}
											}

											// Outside a drag, the slot selected in
											// InventorySelection.selectedWidget is drawn half
											// transparent and every other item is drawn normally.
											if (widget == InventorySelection.selectedWidget) {
												if (guard == -738682956) {
													throw new IllegalStateException();
												}

												if (-956121107 * Client.selectedInventorySlot == slotIndex) {
													if (guard == -738682956) {
														throw new IllegalStateException();
													}

													itemSprite.drawTransparent(slotX, slotY, 128);
												} else {
													itemSprite.draw(slotX, slotY);
												}
											} else {
												itemSprite.draw(slotX, slotY);
											}
										} else {
											// A null item sprite invalidates the widget so that it
											// is drawn again later.
											Player.invalidateWidget(widget, -1817844355);
										}
									} else if (null != widget.slotSprites) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										if (slotIndex < 20) {
											Sprite slotSprite = widget.getSlotSprite(slotIndex, -1216140087);
											if (slotSprite != null) {
												if (guard == -738682956) {
													throw new IllegalStateException();
												}

												slotSprite.draw(slotX, slotY);
											} else if (Widget.assetsMissing) {
												if (guard == -738682956) {
													return;
												}

												Player.invalidateWidget(widget, 629695129);
											}
										}
									}
								}

								++slotIndex;
							}
						}
					} else if (3 == widget.type * -2005948083 && !client.ViewportHud.rect(widget, drawX, drawY)) {
						int color;
						if (WidgetState.isActive(widget, -2063892769)) {
							if (guard == -738682956) {
								return;
							}

							color = 774662625 * widget.activeColor;
							if (Chat.hoveredWidget == widget) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								if (widget.activeHoverColor * 91798411 != 0) {
									color = 91798411 * widget.activeHoverColor;
								}
							}
						} else {
							color = 444645093 * widget.color;
							if (widget == Chat.hoveredWidget) {
								if (guard == -738682956) {
									return;
								}

								if (0 != -1091495249 * widget.hoverColor) {
									if (guard == -738682956) {
										return;
									}

									color = widget.hoverColor * -1091495249;
								}
							}
						}

						if (widget.filled) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							// Fill modes 1 to 4 draw gradients from color to activeColor. Each end
							// has its own opacity of 256 minus the low byte of transparency or
							// transparencyBottom, so a transparency of 64 gives 192. These
							// gradients ignore the hover colour and the drag alpha. Other modes
							// fill solid, blending only when alpha is non-zero.
							switch(-1008174629 * widget.fillMode.id) {
								case 1:
									Rasterizer2D.fillVerticalGradient(drawX, drawY, -454161677 * widget.width, -2010186681 * widget.height, widget.color * 444645093, 774662625 * widget.activeColor, 256 - (-2108273789 * widget.transparency & 255), 256 - (1695335479 * widget.transparencyBottom & 255));
									break;
								case 2:
									Rasterizer2D.fillHorizontalGradient(drawX, drawY, -454161677 * widget.width, widget.height * -2010186681, widget.color * 444645093, 774662625 * widget.activeColor, 256 - (widget.transparency * -2108273789 & 255), 256 - (widget.transparencyBottom * 1695335479 & 255));
									break;
								case 3:
									Rasterizer2D.fillDiagonalGradient(drawX, drawY, -454161677 * widget.width, widget.height * -2010186681, widget.color * 444645093, widget.activeColor * 774662625, 256 - (widget.transparency * -2108273789 & 255), 256 - (widget.transparencyBottom * 1695335479 & 255));
									break;
								case 4:
									Rasterizer2D.fillAntiDiagonalGradient(drawX, drawY, widget.width * -454161677, widget.height * -2010186681, 444645093 * widget.color, widget.activeColor * 774662625, 256 - (widget.transparency * -2108273789 & 255), 256 - (widget.transparencyBottom * 1695335479 & 255));
									break;
								default:
									if (alpha == 0) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										Rasterizer2D.fillRect(drawX, drawY, -454161677 * widget.width, widget.height * -2010186681, color);
										break;
									}

									Rasterizer2D.fillRectAlpha(drawX, drawY, -454161677 * widget.width, widget.height * -2010186681, color, 256 - (alpha & 255));
									break;
							}
						} else if (0 == alpha) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							Rasterizer2D.drawRect(drawX, drawY, -454161677 * widget.width, -2010186681 * widget.height, color);
						} else {
							Rasterizer2D.drawRectAlpha(drawX, drawY, widget.width * -454161677, -2010186681 * widget.height, color, 256 - (alpha & 255));
						}
					} else if (4 == -2005948083 * widget.type) {
						Font font = widget.getFont(2002416924);
						if (null == font) {
							if (guard == -738682956) {
								return;
							}

							if (Widget.assetsMissing) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								Player.invalidateWidget(widget, 103049902);
							}
						} else {
							String text = widget.text;
							int color;
							if (WidgetState.isActive(widget, -2063892769)) {
								if (guard == -738682956) {
									return;
								}

								color = widget.activeColor * 774662625;
								if (widget == Chat.hoveredWidget && widget.activeHoverColor * 91798411 != 0) {
									if (guard == -738682956) {
										return;
									}

									color = widget.activeHoverColor * 91798411;
								}

								if (widget.activeText.length() > 0) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									text = widget.activeText;
								}
							} else {
								color = widget.color * 444645093;
								if (widget == Chat.hoveredWidget) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									if (widget.hoverColor * -1091495249 != 0) {
										color = -1091495249 * widget.hoverColor;
									}
								}
							}

							itemName: {
								if (widget.isIf3) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									// An if3 text with an item shows the item's name, or
									// Strings.nullName when it has none, followed by a coloured x
									// and the formatted quantity. The suffix is left off for a
									// non-stackable item with quantity 1 and for a quantity of -1.
									if (679339815 * widget.itemId != -1) {
										if (guard == -738682956) {
											return;
										}

										ItemDefinition item = TextureProvider.getItemDefinition(679339815 * widget.itemId, (byte)56);
										text = item.name;
										if (null == text) {
											text = Strings.nullName;
										}

										if (1 != -112366113 * item.stackable) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											if (-103624357 * widget.itemQuantity == 1) {
												break itemName;
											}

											if (guard == -738682956) {
												return;
											}
										}

										if (-1 != widget.itemQuantity * -103624357) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											text = ColorTags.open(16748608, (byte)2) + text + TextSymbols.colorClose + " " + 'x' + CollisionMask.formatCoins(-103624357 * widget.itemQuantity, (byte)1);
										}
									}
								}
							}

							// The continue widget always shows Strings.continueText in its normal
							// colour, which overrides any item or active text.
							if (Client.pauseWidget == widget) {
								text = Strings.continueText;
								color = widget.color * 444645093;
							}

							// Only non-if3 text goes through TextInterpolator before it is drawn.
							if (!widget.isIf3) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								text = TextInterpolator.interpolate(text, widget, 1244240994);
							}

							text = client.ViewportHud.text(widget, text, drawX, drawY, widget == Chat.hoveredWidget);
							color = client.ViewportHud.ink(widget, color);
							String lineText = text;
							int textX = drawX;
							int textY = drawY;
							int textWidth = widget.width * -454161677;
							int textHeight = widget.height * -2010186681;
							int textColor = color;
							int shadow;
							// A shadowed text passes shadow colour 0 and an unshadowed one passes
							// -1.
							if (widget.textShadowed) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								shadow = 0;
							} else {
								shadow = -1;
							}

							font.drawLines(lineText, textX, textY, textWidth, textHeight, textColor, shadow, -446990967 * widget.textXAlignment, -849095139 * widget.textYAlignment, widget.textLineHeight * 849123069);
						}
					} else if (5 == -2005948083 * widget.type && !client.ViewportHud.sprite(widget, drawX, drawY)) {
						if (!widget.isIf3) {
							if (guard == -738682956) {
								return;
							}

							Sprite sprite = widget.getSprite(WidgetState.isActive(widget, -2063892769), -172671235);
							if (sprite != null) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								sprite.draw(drawX, drawY);
							} else if (Widget.assetsMissing) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								Player.invalidateWidget(widget, -1837711397);
							}
						} else {
							Sprite sprite;
							if (-1 != 679339815 * widget.itemId) {
								sprite = ItemSprites.get(679339815 * widget.itemId, -103624357 * widget.itemQuantity, -1140770333 * widget.spriteOutline, widget.spriteShadow * 2018360605, 180472627 * widget.itemQuantityMode, false, 1881886762);
							} else {
								sprite = widget.getSprite(false, -220935646);
							}

							if (null != sprite) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								int spriteWidth = sprite.frameCount;
								int spriteHeight = sprite.baseIndex;
								if (widget.spriteTiling) {
									if (guard == -738682956) {
										return;
									}

									Rasterizer2D.restrictClip(drawX, drawY, widget.width * -454161677 + drawX, widget.height * -2010186681 + drawY);
									// Tiling covers the widget with whole sprites, rounded up: a
									// 100-wide widget with a 32-wide sprite needs 4 columns, the
									// last one cut off by the clip narrowed to the widget.
									// Afterwards the clip is put back to this level's rectangle.
									int tilesX = (spriteWidth - 1 + widget.width * -454161677) / spriteWidth;
									int tilesY = (spriteHeight - 1 + -2010186681 * widget.height) / spriteHeight;

									for (int tileX = 0; tileX < tilesX; ++tileX) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										for (int tileY = 0; tileY < tilesY; ++tileY) {
											if (guard == -738682956) {
												return;
											}

											if (569665807 * widget.spriteAngle != 0) {
												if (guard == -738682956) {
													throw new IllegalStateException();
												}

												sprite.drawRotated(spriteWidth / 2 + (drawX + tileX * spriteWidth), spriteHeight * tileY + drawY + spriteHeight / 2, 569665807 * widget.spriteAngle, 4096);
											} else if (alpha != 0) {
												if (guard == -738682956) {
													return;
												}

												sprite.drawTransparent(tileX * spriteWidth + drawX, spriteHeight * tileY + drawY, 256 - (alpha & 255));
											} else {
												sprite.draw(drawX + spriteWidth * tileX, spriteHeight * tileY + drawY);
											}
										}
									}

									Rasterizer2D.setClip(clipMinX, clipMinY, clipMaxX, clipMaxY);
								} else {
									// An untiled sprite is rotated when spriteAngle is non-zero
									// and otherwise drawn scaled to the widget. A sprite already
									// exactly the widget's size is drawn as it is, and the
									// continue then ends this widget.
									int scale = widget.width * -525389824 / spriteWidth;
									if (0 != 569665807 * widget.spriteAngle) {
										sprite.drawRotated(-454161677 * widget.width / 2 + drawX, widget.height * -2010186681 / 2 + drawY, widget.spriteAngle * 569665807, scale);
									} else if (alpha != 0) {
										if (guard == -738682956) {
											return;
										}

										sprite.drawScaledTransparent(drawX, drawY, widget.width * -454161677, -2010186681 * widget.height, 256 - (alpha & 255));
									} else {
										if (spriteWidth == -454161677 * widget.width) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											if (spriteHeight == widget.height * -2010186681) {
												sprite.draw(drawX, drawY);
												continue;
											}

											if (guard == -738682956) {
												throw new IllegalStateException();
											}
										}

										sprite.drawScaled(drawX, drawY, widget.width * -454161677, widget.height * -2010186681);
									}
								}
							} else if (Widget.assetsMissing) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								Player.invalidateWidget(widget, -2103573603);
							}
						}
					} else if (widget.type * -2005948083 == 6) {
						if (guard == -738682956) {
							throw new IllegalStateException();
						}

						boolean active = WidgetState.isActive(widget, -2063892769);
						int animationId;
						if (active) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							animationId = 1929741509 * widget.activeAnimationId;
						} else {
							animationId = 213546045 * widget.animationId;
						}

						FrameCopy model = null;
						int heightOffset = 0;
						if (-1 != 679339815 * widget.itemId) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							ItemDefinition item = TextureProvider.getItemDefinition(679339815 * widget.itemId, (byte)56);
							if (null != item) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								// An item whose model cannot be built invalidates the widget for a
								// later redraw, whether or not assetsMissing is set.
								model = item.getModelData(widget.itemQuantity * -103624357, -2018272794).toModel(1, -2040430719);
								if (model != null) {
									model.calculateBounds();
									heightOffset = 762597167 * model.maxHeight / 2;
								} else {
									Player.invalidateWidget(widget, 1710032797);
								}
							}
						} else if (-1230270313 * widget.modelType == 5) {
							if (-744652413 * widget.modelId == 0) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								model = Client.localAppearance.getModel(null, -1, null, -1, 960437328);
							} else {
								model = PlayerRef.localPlayer.getModel(2119202332);
							}
						} else if (animationId == -1) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							model = widget.getModel(null, -1, active, PlayerRef.localPlayer.appearance, 931323458);
							// A null non-item model invalidates the widget only while
							// assetsMissing is set.
							if (model == null && Widget.assetsMissing) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								Player.invalidateWidget(widget, -1903809270);
							}
						} else {
							model = widget.getModel(Sequences.get(animationId, -1932645201), widget.animationFrame * 1837227605, active, PlayerRef.localPlayer.appearance, 931323458);
							if (null == model && Widget.assetsMissing) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								Player.invalidateWidget(widget, 1480515601);
							}
						}

						// The 3D centre is moved to the widget's middle and reset after drawing,
						// so other 3D drawing keeps the default centre. rotatedX and rotatedY
						// split modelZoom by the sine and cosine of modelAngleX, each shifted
						// right by 16.
						Rasterizer3D.setCenter(-454161677 * widget.width / 2 + drawX, widget.height * -2010186681 / 2 + drawY);
						int rotatedX = -70992365 * widget.modelZoom * Rasterizer3D.sine[widget.modelAngleX * -1175694479] >> 16;
						int rotatedY = -70992365 * widget.modelZoom * Rasterizer3D.cosine[-1175694479 * widget.modelAngleX] >> 16;
						if (null != model) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							// Non-if3 models use only the X and Y angles. If3 models add the Z
							// angle, the offsets and the item lift, and can be drawn
							// orthographically with the zoom.
							if (!widget.isIf3) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								model.draw(0, widget.modelAngleY * -1825918917, 0, -1175694479 * widget.modelAngleX, 0, rotatedX, rotatedY);
							} else {
								model.calculateBounds();
								if (widget.modelOrthographic) {
									if (guard == -738682956) {
										return;
									}

									model.drawOrtho(0, -1825918917 * widget.modelAngleY, widget.modelAngleZ * 553826787, -1175694479 * widget.modelAngleX, widget.modelOffsetX * 485446341, widget.modelOffsetY * 394379167 + (rotatedX + heightOffset), rotatedY + widget.modelOffsetY * 394379167, widget.modelZoom * -70992365);
								} else {
									model.draw(0, -1825918917 * widget.modelAngleY, 553826787 * widget.modelAngleZ, widget.modelAngleX * -1175694479, 485446341 * widget.modelOffsetX, 394379167 * widget.modelOffsetY + (heightOffset + rotatedX), widget.modelOffsetY * 394379167 + rotatedY);
								}
							}
						}

						Rasterizer3D.resetCenter();
					} else {
						// Type 7 writes item labels in a grid, with the same quantity suffix rule
						// as item text. Each cell is 115 pixels plus paddingX wide and 12 plus
						// paddingY high. Alignment 0 draws from the cell's left, 1 centres on half
						// the widget width, and any other value right-aligns at the widget width
						// minus one. A null font skips the widget and invalidates it while
						// assetsMissing is set.
						if (-2005948083 * widget.type == 7) {
							if (guard == -738682956) {
								throw new IllegalStateException();
							}

							Font font = widget.getFont(-1686552059);
							if (null == font) {
								if (guard == -738682956) {
									return;
								}

								if (Widget.assetsMissing) {
									if (guard == -738682956) {
										return;
									}

									Player.invalidateWidget(widget, -1901066722);
								}

								continue;
							}

							int slotIndex = 0;

							for (int row = 0; row < widget.gridRows * 669161155; ++row) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								for (int column = 0; column < widget.gridColumns * -251897491; ++column) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									if (widget.itemIds[slotIndex] > 0) {
										if (guard == -738682956) {
											return;
										}

										ItemDefinition item = TextureProvider.getItemDefinition(widget.itemIds[slotIndex] - 1, (byte)56);
										String label;
										quantityLabel: {
											if (-112366113 * item.stackable != 1) {
												if (guard == -738682956) {
													throw new IllegalStateException();
												}

												if (widget.itemQuantities[slotIndex] == 1) {
													label = ColorTags.open(16748608, (byte)2) + item.name + TextSymbols.colorClose;
													break quantityLabel;
												}

												if (guard == -738682956) {
													return;
												}
											}

											label = new StringBuilder().append(ColorTags.open(16748608, (byte)2)).append(item.name).append(TextSymbols.colorClose).append(" ").append('x').append(CollisionMask.formatCoins(widget.itemQuantities[slotIndex], (byte)1)).toString();
										}

										int labelX = (115 + widget.paddingX * 217634969) * column + drawX;
										int labelY = drawY + row * (widget.paddingY * -1086825383 + 12);
										if (-446990967 * widget.textXAlignment == 0) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											String labelText = label;
											int labelColor = 444645093 * widget.color;
											int shadow;
											if (widget.textShadowed) {
												if (guard == -738682956) {
													throw new IllegalStateException();
												}

												shadow = 0;
											} else {
												shadow = -1;
											}

											font.drawLeftAligned(labelText, labelX, labelY, labelColor, shadow);
										} else if (-446990967 * widget.textXAlignment == 1) {
											String labelText = label;
											int anchorX = -454161677 * widget.width / 2 + labelX;
											int labelColor = 444645093 * widget.color;
											int shadow;
											if (widget.textShadowed) {
												if (guard == -738682956) {
													throw new IllegalStateException();
												}

												shadow = 0;
											} else {
												shadow = -1;
											}

											font.drawCentered(labelText, anchorX, labelY, labelColor, shadow);
										} else {
											String labelText = label;
											int anchorX = -454161677 * widget.width + labelX - 1;
											int labelColor = widget.color * 444645093;
											int shadow;
											if (widget.textShadowed) {
												if (guard == -738682956) {
													return;
												}

												shadow = 0;
											} else {
												shadow = -1;
											}

											font.drawRightAligned(labelText, anchorX, labelY, labelColor, shadow);
										}
									}

									++slotIndex;
								}
							}
						}

						// Type 8 is a tooltip. It is drawn only for TooltipState.widget and only
						// while tooltipCycle equals tooltipDelay.
						if (-2005948083 * widget.type == 8) {
							if (guard == -738682956) {
								return;
							}

							if (TooltipState.widget == widget) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								if (Client.tooltipCycle * 1536477871 == 1797385119 * Client.tooltipDelay) {
									if (guard == -738682956) {
										throw new IllegalStateException();
									}

									int tooltipWidth = 0;
									int tooltipHeight = 0;
									Font font = Base.secondaryFont;
									String remaining = TextInterpolator.interpolate(widget.text, widget, 1717246035);

									// measure the tooltip text line by line
									while (remaining.length() > 0) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										// Lines are split at TextSymbols.lineBreak, and four
										// characters from its start are dropped. Measuring and
										// drawing use the same split, so the box fits the drawn
										// lines.
										int lineBreak = remaining.indexOf(TextSymbols.lineBreak);
										String line;
										if (-1 != lineBreak) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											line = remaining.substring(0, lineBreak);
											remaining = remaining.substring(lineBreak + 4);
										} else {
											line = remaining;
											remaining = "";
										}

										int lineWidth = font.stringWidth(line);
										if (lineWidth > tooltipWidth) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											tooltipWidth = lineWidth;
										}

										tooltipHeight += font.ascent + 1;
									}

									tooltipWidth += 6;
									tooltipHeight += 7;
									int boxX = widget.width * -454161677 + drawX - 5 - tooltipWidth;
									int boxY = -2010186681 * widget.height + drawY + 5;
									if (boxX < 5 + drawX) {
										boxX = drawX + 5;
									}

									if (tooltipWidth + boxX > clipMaxX) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										boxX = clipMaxX - tooltipWidth;
									}

									if (tooltipHeight + boxY > clipMaxY) {
										if (guard == -738682956) {
											throw new IllegalStateException();
										}

										boxY = clipMaxY - tooltipHeight;
									}

									// The box is filled in one colour and outlined in colour 0.
									// The text is interpolated again and drawn line by line,
									// starting two pixels plus one ascent below the top.
									Rasterizer2D.fillRect(boxX, boxY, tooltipWidth, tooltipHeight, 16777120);
									Rasterizer2D.drawRect(boxX, boxY, tooltipWidth, tooltipHeight, 0);
									String text = widget.text;
									int lineY = 2 + (font.ascent + boxY);
									String remainingText = TextInterpolator.interpolate(text, widget, -1859043829);

									while (remainingText.length() > 0) {
										int lineBreak = remainingText.indexOf(TextSymbols.lineBreak);
										String currentLine;
										if (lineBreak != -1) {
											if (guard == -738682956) {
												throw new IllegalStateException();
											}

											currentLine = remainingText.substring(0, lineBreak);
											remainingText = remainingText.substring(lineBreak + 4);
										} else {
											currentLine = remainingText;
											remainingText = "";
										}

										font.drawLeftAligned(currentLine, 3 + boxX, lineY, 0, -1);
										lineY += font.ascent + 1;
									}
								}
							}
						}

						// Type 9 is a line across the widget's box, from top-left to bottom-right,
						// or from bottom-left to top-right when lineMirrored is set.
						if (9 == -2005948083 * widget.type) {
							int startY;
							int endY;
							int startX;
							int endX;
							if (widget.lineMirrored) {
								if (guard == -738682956) {
									throw new IllegalStateException();
								}

								startX = drawX;
								startY = drawY + -2010186681 * widget.height;
								endX = -454161677 * widget.width + drawX;
								endY = drawY;
							} else {
								startX = drawX;
								startY = drawY;
								endX = -454161677 * widget.width + drawX;
								endY = widget.height * -2010186681 + drawY;
							}

							// A width of exactly 1 uses the plain line routine; any other width, 0
							// included, takes the triangle path.
							if (1 == -1124771101 * widget.lineWidth) {
								Rasterizer2D.drawLine(startX, startY, endX, endY, 444645093 * widget.color);
							} else {
								// thick lines are drawn as two triangles
								int lineX = startX;
								int lineY = startY;
								int lineColor = 444645093 * widget.color;
								int thickness = -1124771101 * widget.lineWidth;
								int deltaX = endX - lineX;
								int deltaY = endY - lineY;
								int absX = deltaX >= 0 ? deltaX : -deltaX;
								int absY = deltaY >= 0 ? deltaY : -deltaY;
								int length = absX;
								if (length < absY) {
									length = absY;
								}

								// A zero-length line draws nothing. Otherwise the direction
								// becomes a 16.16 step per unit of the longer axis, and one
								// component is negated to turn it perpendicular. Shifting
								// thickness times step right by 17 gives half the width. For a
								// 100-pixel horizontal line of thickness 4, stepX becomes -65536
								// and stepY 0, so the corners sit 2 pixels above and below each
								// end.
								if (0 != length) {
									int stepX = (deltaX << 16) / length;
									int stepY = (deltaY << 16) / length;
									if (stepY <= stepX) {
										stepX = -stepX;
									} else {
										stepY = -stepY;
									}

									int halfWidthY = thickness * stepY >> 17;
									int halfWidthYRounded = 1 + stepY * thickness >> 17;
									int halfWidthX = thickness * stepX >> 17;
									int halfWidthXRounded = 1 + stepX * thickness >> 17;
									// Corner coordinates are made relative to the clip's left and
									// top, and the triangle filler receives the y values before
									// the x values.
									int localX = lineX - Rasterizer2D.clipLeft;
									int localY = lineY - Rasterizer2D.clipTop;
									int x1 = localX + halfWidthY;
									int x2 = localX - halfWidthYRounded;
									int x3 = localX + deltaX - halfWidthYRounded;
									int x4 = halfWidthY + (deltaX + localX);
									int y1 = localY + halfWidthX;
									int y2 = localY - halfWidthXRounded;
									int y3 = localY + deltaY - halfWidthXRounded;
									int y4 = localY + deltaY + halfWidthX;
									Rasterizer3D.setTriangleBounds(x1, x2, x3);
									Rasterizer3D.fillTriangle(y1, y2, y3, x1, x2, x3, lineColor);
									Rasterizer3D.setTriangleBounds(x1, x3, x4);
									Rasterizer3D.fillTriangle(y1, y3, y4, x1, x3, x4, lineColor);
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException exception) {
			throw ErrorReporter.wrap(exception, "ab.iw(" + ')');
		}
	}

	/**
	 * Gives the same answer as containsPoint. The only difference is the guard passed to
	 * inAreaBounds, which is not -1 here.
	 */
	boolean isWithinExtendedBounds(int x, int y) {
		if (inBounds(x, y, -1022312970)) {
			return true;
		} else if (inAreaBounds(x, y, (byte)11)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Another point test with the same answer as containsPoint; its inAreaBounds guard is likewise
	 * not -1.
	 */
	boolean isWithinAlternateBounds(int x, int y) {
		if (inBounds(x, y, -1022312970)) {
			return true;
		} else if (inAreaBounds(x, y, (byte)-60)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Unguarded form of inBounds with the same anchor rules and the same inclusive or exclusive
	 * edges. An unknown anchor value again leaves that axis unrestricted, so the result matches
	 * inBounds for every point.
	 */
	boolean inRegion(int x, int y) {
		MapElement definition = ElementDefinition.definitions[regionId * -634505767];
		switch(definition.horizontalAnchor.id * 1528745209) {
			case 0:
				if (x < -1300917331 * baseX - width * -39739323 / 2) {
					return false;
				}

				if (x > baseX * -1300917331 + -39739323 * width / 2) {
					return false;
				}
				break;
			case 1:
				if (x <= baseX * -1300917331 - -39739323 * width) {
					return false;
				}

				if (x > baseX * -1300917331) {
					return false;
				}
				break;
			case 2:
				if (x < baseX * -1300917331) {
					return false;
				}

				if (x >= baseX * -1300917331 + -39739323 * width) {
					return false;
				}
		}

		switch(-71275381 * definition.verticalAnchor.id) {
			case 0:
				if (y < baseY * 484533419) {
					return false;
				}

				if (y >= baseY * 484533419 + 1039553607 * height) {
					return false;
				}
				break;
			case 1:
				if (y < baseY * 484533419 - height * 1039553607 / 2) {
					return false;
				}

				if (y > baseY * 484533419 + height * 1039553607 / 2) {
					return false;
				}
				break;
			case 2:
				if (y <= baseY * 484533419 - height * 1039553607) {
					return false;
				}

				if (y > baseY * 484533419) {
					return false;
				}
		}

		return true;
	}

	/**
	 * Performs the same checks as inRegion, edge for edge.
	 */
	boolean inRegionStrict(int x, int y) {
		MapElement definition = ElementDefinition.definitions[regionId * -634505767];
		switch(definition.horizontalAnchor.id * 1528745209) {
			case 0:
				if (x < -1300917331 * baseX - width * -39739323 / 2) {
					return false;
				}

				if (x > baseX * -1300917331 + -39739323 * width / 2) {
					return false;
				}
				break;
			case 1:
				if (x <= baseX * -1300917331 - -39739323 * width) {
					return false;
				}

				if (x > baseX * -1300917331) {
					return false;
				}
				break;
			case 2:
				if (x < baseX * -1300917331) {
					return false;
				}

				if (x >= baseX * -1300917331 + -39739323 * width) {
					return false;
				}
		}

		switch(-71275381 * definition.verticalAnchor.id) {
			case 0:
				if (y < baseY * 484533419) {
					return false;
				}

				if (y >= baseY * 484533419 + 1039553607 * height) {
					return false;
				}
				break;
			case 1:
				if (y < baseY * 484533419 - height * 1039553607 / 2) {
					return false;
				}

				if (y > baseY * 484533419 + height * 1039553607 / 2) {
					return false;
				}
				break;
			case 2:
				if (y <= baseY * 484533419 - height * 1039553607) {
					return false;
				}

				if (y > baseY * 484533419) {
					return false;
				}
		}

		return true;
	}

	/**
	 * Follows inRegion's anchor cases, but its edge terms and the horizontal anchor read use their
	 * own factors, so its answer for a point can differ from inRegion's.
	 */
	boolean inRegionExpanded(int x, int y) {
		MapElement definition = ElementDefinition.definitions[regionId * -634505767];
		switch(definition.horizontalAnchor.id * 1008067530) {
			case 0:
				if (x < -1300917331 * baseX - width * -39739323 / 2) {
					return false;
				}

				if (x > baseX * -1300917331 + width * -1310592724 / 2) {
					return false;
				}
				break;
			case 1:
				if (x <= baseX * -1300917331 - 108682820 * width) {
					return false;
				}

				if (x > baseX * -1300917331) {
					return false;
				}
				break;
			case 2:
				if (x < baseX * -1300917331) {
					return false;
				}

				if (x >= baseX * -1832245532 + -39739323 * width) {
					return false;
				}
		}

		switch(-71275381 * definition.verticalAnchor.id) {
			case 0:
				if (y < baseY * -1679415840) {
					return false;
				}

				if (y >= baseY * -1160936111 + 1039553607 * height) {
					return false;
				}
				break;
			case 1:
				if (y < baseY * 586229301 - height * 437129538 / 2) {
					return false;
				}

				if (y > baseY * -119859773 + height * 1039553607 / 2) {
					return false;
				}
				break;
			case 2:
				if (y <= baseY * 641796546 - height * -1659828229) {
					return false;
				}

				if (y > baseY * 1611433007) {
					return false;
				}
		}

		return true;
	}

	/**
	 * Unguarded twin of the three-argument inAreaBounds: a null label gives false, and the
	 * centred, inclusive label box is tested the same way.
	 */
	boolean inAreaBounds(int x, int y) {
		if (area == null) {
			return false;
		} else if (x < -1300917331 * baseX - -595301837 * area.width / 2) {
			return false;
		} else if (x > -1300917331 * baseX + -595301837 * area.width / 2) {
			return false;
		} else if (y < baseY * 484533419) {
			return false;
		} else {
			return y <= baseY * 484533419 + 252294915 * area.height;
		}
	}

	/**
	 * Stores the element index, both positions and the label, then sizes the sprite box from the
	 * definition's sprite. The definition must exist at construction, and baseX and baseY are not
	 * set here.
	 */
	SceneArea(int elementId, Coord sourceRegion, Coord targetRegion, MapLabel label) {
		try {
			regionId = elementId * -1637418391;
			this.sourceRegion = sourceRegion;
			this.targetRegion = targetRegion;
			this.area = label;
			Sprite sprite = ElementDefinition.definitions[-634505767 * regionId].getSprite(false, (byte)64);
			// Without a sprite both sizes are 0, which leaves the label box as the only hit area
			// that can contain points off the anchor.
			if (sprite != null) {
				width = sprite.width * 300708493;
				height = 423826807 * sprite.height;
			} else {
				width = 0;
				height = 0;
			}

		} catch (RuntimeException exception) {
			throw ErrorReporter.wrap(exception, "ab.<init>(" + ')');
		}
	}

	/**
	 * Adds the right-click menu entries for an npc, given its definition, its index and two values
	 * passed through to every insertMenuItem call. A definition with transforms is first replaced
	 * by its transformed form. A null result, a non-interactable npc, or a follower whose index is
	 * not followerIndex adds nothing.
	 */
	static final void printChatMessage(NpcDefinition definition, int npcIndex, int sceneX, int textSpaceRight, int guard) {
		try {
			// The 400-entry cap is checked before anything else, so a full menu returns before
			// transforms are resolved.
			if (-1800746037 * Client.menuOptionsCount >= 400) {
				return;
			}

			if (definition.transforms != null) {
				if (guard == 543504023) {
					return;
				}

				definition = definition.transform(-1834963481);
			}

			if (definition == null) {
				if (guard == 543504023) {
					throw new IllegalStateException();
				}

				return;
			}

			if (!definition.isInteractable) {
				if (guard == 543504023) {
					throw new IllegalStateException();
				}

				return;
			}

			if (definition.isFollower && npcIndex != Client.followerIndex * -111588181) {
				if (guard == 543504023) {
					return;
				}

				return;
			}

			String name = definition.name;
			// A non-zero combat level appends a level tag, coloured by comparing that level with
			// the local player's.
			if (0 != definition.combatLevel * -152867383) {
				if (guard == 543504023) {
					throw new IllegalStateException();
				}

				name = name + TextFormatter.combatLevelColor(definition.combatLevel * -152867383, PlayerRef.localPlayer.combatLevel * -2003980775, 37914027) + " " + TextSymbols.openParen + Strings.levelLabel + definition.combatLevel * -152867383 + TextSymbols.closeParen;
			}

			// When follower options are low priority, the examine entry is added here, up front,
			// and the examine at the end is skipped, so a follower gets exactly one.
			if (definition.isFollower) {
				if (guard == 543504023) {
					throw new IllegalStateException();
				}

				if (Client.followerOptionsLowPriority) {
					if (guard == 543504023) {
						return;
					}

					MenuActions.insertMenuItem(Strings.examine, ColorTags.open(16776960, (byte)2) + name, 1003, npcIndex, sceneX, textSpaceRight, -394538433);
				}
			}

			// With an item selected, only the use entry with opcode 7 is added. With a spell
			// selected, only a cast entry with opcode 8 is added, and only when bit 2 of
			// selectedSpellFlags is set. In both cases the action list and the trailing examine
			// entry are left out.
			if (-676779145 * Client.itemSelectionState == 1) {
				if (guard == 543504023) {
					return;
				}

				MenuActions.insertMenuItem(Strings.use, Client.selectedItemName + " " + TextSymbols.arrow + " " + ColorTags.open(16776960, (byte)2) + name, 7, npcIndex, sceneX, textSpaceRight, 319517400);
			} else if (Client.isSpellSelected) {
				if (guard == 543504023) {
					throw new IllegalStateException();
				}

				if ((SpellState.targetMask * 1597177489 & 2) == 2) {
					if (guard == 543504023) {
						throw new IllegalStateException();
					}

					MenuActions.insertMenuItem(Client.selectedSpellAction, Client.selectedSpellName + " " + TextSymbols.arrow + " " + ColorTags.open(16776960, (byte)2) + name, 8, npcIndex, sceneX, textSpaceRight, 637283359);
				}
			} else {
				// Action entries get opcodes 9 to 13 for slots 0 to 4, plus 2000 for a follower
				// whose options are low priority, so slot 2 of such a follower gives 2011.
				int priority;
				if (definition.isFollower) {
					if (guard == 543504023) {
						throw new IllegalStateException();
					}

					if (Client.followerOptionsLowPriority) {
						if (guard == 543504023) {
							throw new IllegalStateException();
						}

						priority = 2000;
					} else {
						priority = 0;
					}
				} else {
					priority = 0;
				}

				int opcodeOffset = priority;
				String[] actions = definition.actions;
				if (null != actions) {
					if (guard == 543504023) {
						throw new IllegalStateException();
					}

					// Actions are offered from slot 4 down to slot 0, and this first pass takes
					// every non-null action except attack. The actions array must have at least
					// five slots.
					for (int actionIndex = 4; actionIndex >= 0; --actionIndex) {
						if (guard == 543504023) {
							return;
						}

						if (actions[actionIndex] != null) {
							if (guard == 543504023) {
								return;
							}

							if (!actions[actionIndex].equalsIgnoreCase(Strings.attack)) {
								if (guard == 543504023) {
									return;
								}

								int opcode = 0;
								if (0 == actionIndex) {
									if (guard == 543504023) {
										throw new IllegalStateException();
									}

									opcode = opcodeOffset + 9;
								}

								if (actionIndex == 1) {
									if (guard == 543504023) {
										throw new IllegalStateException();
									}

									opcode = 10 + opcodeOffset;
								}

								if (actionIndex == 2) {
									opcode = 11 + opcodeOffset;
								}

								if (3 == actionIndex) {
									opcode = 12 + opcodeOffset;
								}

								if (actionIndex == 4) {
									opcode = 13 + opcodeOffset;
								}

								MenuActions.insertMenuItem(actions[actionIndex], ColorTags.open(16776960, (byte)2) + name, opcode, npcIndex, sceneX, textSpaceRight, 794599756);
							}
						}
					}
				}

				if (null != actions) {
					if (guard == 543504023) {
						return;
					}

					// The second pass adds only attack actions, with an offset taken from
					// npcAttackOption instead of the follower offset. HIDDEN adds no entry,
					// ALWAYS_RIGHT_CLICK adds 2000, LEVEL_DEPENDENT adds 2000 only when the npc's
					// level exceeds the local player's, and any other option adds 0. An attack in
					// slot 1 on a stronger npc under LEVEL_DEPENDENT therefore gets opcode 2010.
					for (int actionIndex = 4; actionIndex >= 0; --actionIndex) {
						if (guard == 543504023) {
							return;
						}

						if (null != actions[actionIndex]) {
							if (guard == 543504023) {
								return;
							}

							if (actions[actionIndex].equalsIgnoreCase(Strings.attack)) {
								if (guard == 543504023) {
									throw new IllegalStateException();
								}

								int attackOffset = 0;
								if (Client.npcAttackOption == AttackOption.HIDDEN) {
									if (guard == 543504023) {
										throw new IllegalStateException();
									}
								} else {
									if (Client.npcAttackOption != AttackOption.ALWAYS_RIGHT_CLICK) {
										if (guard == 543504023) {
											return;
										}

										if (AttackOption.LEVEL_DEPENDENT == Client.npcAttackOption) {
											if (guard == 543504023) {
												throw new IllegalStateException();
											}

											if (-152867383 * definition.combatLevel > PlayerRef.localPlayer.combatLevel * -2003980775) {
												if (guard == 543504023) {
													throw new IllegalStateException();
												}

												attackOffset = 2000;
											}
										}
									} else {
										attackOffset = 2000;
									}

									int opcode = 0;
									if (0 == actionIndex) {
										if (guard == 543504023) {
											throw new IllegalStateException();
										}

										opcode = 9 + attackOffset;
									}

									if (1 == actionIndex) {
										if (guard == 543504023) {
											throw new IllegalStateException();
										}

										opcode = 10 + attackOffset;
									}

									if (2 == actionIndex) {
										if (guard == 543504023) {
											throw new IllegalStateException();
										}

										opcode = attackOffset + 11;
									}

									if (3 == actionIndex) {
										if (guard == 543504023) {
											throw new IllegalStateException();
										}

										opcode = 12 + attackOffset;
									}

									if (actionIndex == 4) {
										if (guard == 543504023) {
											throw new IllegalStateException();
										}

										opcode = 13 + attackOffset;
									}

									MenuActions.insertMenuItem(actions[actionIndex], ColorTags.open(16776960, (byte)2) + name, opcode, npcIndex, sceneX, textSpaceRight, 329875173);
								}
							}
						}
					}
				}

				if (definition.isFollower) {
					if (guard == 543504023) {
						throw new IllegalStateException();
					}

					if (Client.followerOptionsLowPriority) {
						return;
					}

					if (guard == 543504023) {
						throw new IllegalStateException();
					}
				}

				// Examine always uses opcode 1003, whatever the follower priority.
				MenuActions.insertMenuItem(Strings.examine, ColorTags.open(16776960, (byte)2) + name, 1003, npcIndex, sceneX, textSpaceRight, -1598701272);
			}

		} catch (RuntimeException exception) {
			throw ErrorReporter.wrap(exception, "ab.if(" + ')');
		}
	}

	/**
	 * Posts a chat message of type 30 with an empty sender and Strings.defaultMessage; the guard
	 * value does not change what happens.
	 */
	static final void openDefaultDialog(int guard) {
		try {
			Strings unusedStrings = (Strings)null;
			Chat.addMessage(30, "", Strings.defaultMessage, (byte)109);
		} catch (RuntimeException exception) {
			throw ErrorReporter.wrap(exception, "ab.f(" + ')');
		}
	}

	/**
	 * The "ignore list is full" notice under the name the add-ignore checks use; it is
	 * openDefaultDialog.
	 */
	static final void notifyIgnoreListFull(int guard) {
		openDefaultDialog(guard);
	}
}
