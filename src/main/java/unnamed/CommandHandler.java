/*
 * Holds a queued script call: its arguments, delay and widget references, set through several
 * equivalent setters. Three static helpers sit alongside it. addMenuOption turns an entity's
 * action slot into a menu entry for a widget. resetChatState resets the login screen prompts and
 * credentials. handleDebugCommand applies local client toggles for typed commands, and then always
 * sends the command text to the server.
 */
package unnamed;

public class CommandHandler extends Base {

	int mode;

	int flags;

	boolean enabled;

	int phase;

	Widget menuB;

	int index;

	static final int MAX_HEIGHT = 104;

	String label;

	int count;

	Object[] arguments;

	Widget menuA;

	int delay = 1013747724;

	int limit;

	/**
	 * Set for the events the pointer raised; the pointer position relative to the widget is kept
	 * in mouseX (stored times 631309779, read times -1049191845) and mouseY (stored times
	 * 798501739, read times 1598662979), the key of a key event in keyCode (stored times
	 * 542709999, read times -1181936113) and keyChar (stored times 2111783973, read times
	 * 1478440877).
	 */
	boolean isMouseEvent;

	int mouseX;

	int mouseY;

	int keyCode;

	int keyChar;

	static final int MIN_SIZE = 8;

	static final int TIMEOUT = 19136800;

	static final int LIMIT = 50;

	static final int DEFAULT_SIZE = 8;

	public static final int TILE_SIZE = 8;

	public void setArguments(Object[] arguments) {
		this.arguments = arguments;
	}

	public void setArgumentsChecked(Object[] arguments, byte guard) {
		try {
			this.arguments = arguments;
		} catch(RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("bo.z(").append(')').toString());
		}
	}

	/**
	 * Action slots 0..3 map to opcodes 33..36, and any other index whose action is non-null maps
	 * to 37. When actions is null or the slot is empty, only index 4 gives an entry: opcode 37
	 * with the default option text. Example: optionIndex 2 with actions[2] set gives opcode 35.
	 * When actions is non-null, optionIndex must be within its length.
	 */
	static final void addMenuOption(Widget widget, CameraPitch entity, int index, int optionIndex, boolean prioritized, int guard) {
		try {
			String[] actions = entity.inventoryActions;
			int opcode = -1;
			String option = null;
			pick: {
				if(actions != null) {
					if(guard == -1769648052) {
						throw new IllegalStateException();
					}

					if(actions[optionIndex] != null) {
						if(guard == -1769648052) {
							throw new IllegalStateException();
						}

						if(0 == optionIndex) {
							if(guard == -1769648052) {
								throw new IllegalStateException();
							}

							opcode = 33;
						} else if(1 == optionIndex) {
							opcode = 34;
						} else if(2 == optionIndex) {
							if(guard == -1769648052) {
								throw new IllegalStateException();
							}

							opcode = 35;
						} else if(3 == optionIndex) {
							if(guard == -1769648052) {
								throw new IllegalStateException();
							}

							opcode = 36;
						} else {
							opcode = 37;
						}

						option = actions[optionIndex];
						break pick;
					}
				}

				if(optionIndex == 4) {
					if(guard == -1769648052) {
						throw new IllegalStateException();
					}

					opcode = 37;
					option = CommandPrefixes.defaultOption;
				}
			}

			if(-1 != opcode) {
				if(guard == -1769648052) {
					throw new IllegalStateException();
				}

				if(null != option) {
					if(guard == -1769648052) {
						throw new IllegalStateException();
					}

					// The target text is the entity name behind a colour tag. The entry carries
					// the entity id, the caller's index and the widget id, so a later menu click
					// can find the source.
					BuildState.addMessage(option, ColorTable.colorTag(16748608, (byte)2) + entity.name, opcode, entity.id * 1212562411, index, widget.id * 231011067, prioritized, (byte)0);
				}
			}
		} catch(RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("bo.io(").append(')').toString());
		}
	}

	public void setPhaseAlt(int value) {
		this.delay = 1200106065 * value;
	}

	public void setDelay(int value, int guard) {
		try {
			this.delay = 1200106065 * value;
		} catch(RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("bo.w(").append(')').toString());
		}
	}

	/**
	 * Restores the three prompt lines and the login state, and blanks the password when asked. A
	 * non-empty username is kept, and the method returns after refreshLogin. Otherwise a
	 * remembered username from preferences is filled in and usernameRemembered is set; without
	 * one, the flag is cleared. refreshLogin runs on every path.
	 */
	static void resetChatState(boolean clearPassword, int guard) {
		try {
			LoginScreen.line1 = CommandPrefixes.loginPrompt1;
			LoginScreen.line2 = CommandPrefixes.loginPrompt2;
			LoginScreen.line3 = CommandPrefixes.loginPrompt3;
			LoginScreen.state = -1219281226;
			if(clearPassword) {
				if(guard <= 488838003) {
					throw new IllegalStateException();
				}

				LoginScreen.password = "";
			}

			if(null != LoginScreen.username) {
				if(guard <= 488838003) {
					throw new IllegalStateException();
				}

				if(LoginScreen.username.length() > 0) {
					if(guard <= 488838003) {
						throw new IllegalStateException();
					}

					SharedState.refreshLogin(1079339167);
					return;
				}
			}

			if(Settings.preferences.rememberedUsername != null) {
				if(guard <= 488838003) {
					throw new IllegalStateException();
				}

				LoginScreen.username = Settings.preferences.rememberedUsername;
				LoginScreen.usernameRemembered = true;
			} else {
				LoginScreen.usernameRemembered = false;
			}

			SharedState.refreshLogin(1079339167);
		} catch(RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("bo.x(").append(')').toString());
		}
	}

	/**
	 * handleDebugCommand under the name the chat script opcode and the client package's command
	 * queue call.
	 */
	public static void execute(String command, byte guard) {
		handleDebugCommand(command, guard);
	}

	/**
	 * Each command is matched case-insensitively in its own if, so the checks are independent.
	 * toggleroof flips hideRoofs, saves the preferences and posts a chat message describing the
	 * new mode.
	 */
	static final void handleDebugCommand(String command, byte guard) {
		try {
			if(command.equalsIgnoreCase("toggleroof")) {
				if(8 == guard) {
					throw new IllegalStateException();
				}

				Settings.preferences.hideRoofs = !Settings.preferences.hideRoofs;
				Timing.savePreferences(-1243055213);
				if(Settings.preferences.hideRoofs) {
					if(8 == guard) {
						throw new IllegalStateException();
					}

					ColorMath.addMessage(99, "", "Roofs are now all hidden", (byte)77);
				} else {
					ColorMath.addMessage(99, "", "Roofs will only be removed selectively", (byte)121);
				}
			}

			if(command.equalsIgnoreCase("displayfps")) {
				if(8 == guard) {
					throw new IllegalStateException();
				}

				Client.displayFps = !Client.displayFps;
			}

			if(command.equalsIgnoreCase("renderself")) {
				if(!Client.renderSelf) {
					if(8 == guard) {
						throw new IllegalStateException();
					}

					Client.renderSelf = true;
				} else {
					Client.renderSelf = false;
				}
			}

			if(command.equalsIgnoreCase("mouseovertext")) {
				if(8 == guard) {
					return;
				}

				Client.showMouseOverText = !Client.showMouseOverText;
			}

			// The remaining commands are only handled locally for privileged accounts
			if(Client.staffLevel * 1090303845 >= 2) {
				if(8 == guard) {
					return;
				}

				if(command.equalsIgnoreCase("showcoord")) {
					if(8 == guard) {
						throw new IllegalStateException();
					}

					SlotTable.coordWidget.showCoordinates = !SlotTable.coordWidget.showCoordinates;
				}

				if(command.equalsIgnoreCase("fpson")) {
					if(8 == guard) {
						throw new IllegalStateException();
					}

					Client.displayFps = true;
				}

				if(command.equalsIgnoreCase("fpsoff")) {
					if(8 == guard) {
						throw new IllegalStateException();
					}

					Client.displayFps = false;
				}

				if(command.equalsIgnoreCase("gc")) {
					if(8 == guard) {
						return;
					}

					System.gc();
				}

				if(command.equalsIgnoreCase("clientdrop")) {
					if(8 == guard) {
						throw new IllegalStateException();
					}

					WorldGrid.restoreSession(-330580575);
					// the connection it would go on is gone
					return;
				}
			}

			// Every other command, whether or not it matched above, goes to the server. The length byte
			// is one more than command.length(), followed by the string.
			Buffer packet = MiscUtil.createPacket(Constants.clientCommand, Client.connection.cipher, 1535459233);
			packet.buffer.writeByte(command.length() + 1, 245542309);
			packet.buffer.writeString(command, 1527366920);
			Client.connection.send(packet, (byte)1);
		} catch(RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("bo.fg(").append(')').toString());
		}
	}

	public void setDelayAlt(int value) {
		this.delay = 1200106065 * value;
	}

	public void setArgumentsB(Object[] arguments) {
		this.arguments = arguments;
	}

	public void setArgumentsAlt(Object[] arguments) {
		this.arguments = arguments;
	}

}
