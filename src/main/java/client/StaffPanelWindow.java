/*
 * Builds a Swing staff control dialog and runs it. Its buttons turn moderator and administrator
 * actions into "staff|action|arg1|arg2" requests for PluginManager.communityRequest, and it shows
 * the server's replies. openFor reads the staff tier once and builds only the sections that tier
 * and the development flag allow. It puts those sections into a CardLayout driven by a sidebar of
 * nav buttons, all on the event thread. State is static and shared: one dialog at a time, a
 * target-name field whose Document several sections reuse, and text areas and status labels that
 * onServerPayload fills from tab-delimited replies. Every staff action goes through send, which
 * cleans and length-checks the request before it leaves.
 */
package client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Holder with only static members; the private constructor blocks instances, so every method works
 * on the single set of static widgets below.
 */
public final class StaffPanelWindow {
	/**
	 * The one current dialog. openFor replaces it, and closeIfOpen and the Close button dispose
	 * it. confirmAction and other prompts use it as their parent, so they centre on the panel
	 * while it exists.
	 */
	private static javax.swing.JDialog dialog;
	/**
	 * Output area for "staffstats" replies. It stays null until a tier-3 panel builds the stats
	 * section, so onServerPayload checks it for null before writing.
	 */
	private static javax.swing.JTextArea statsArea;
	/**
	 * Output area for "staffaudit" replies; built only in the tier-3 Audit Log section and
	 * null-checked by onServerPayload for the same reason.
	 */
	private static javax.swing.JTextArea auditArea;
	/**
	 * Status labels for the four world toggles. buildAdminWorldSection creates them and "worldsys"
	 * replies repaint them. Each is null-checked on update because tiers below 3 never build them.
	 */
	private static javax.swing.JLabel lblGeStatus, lblArenaStatus, lblLottoStatus, lblLoginsStatus;

	private StaffPanelWindow() {
	}

	/**
	 * Posts to the event dispatch thread, so callers on game or network threads may use it. It
	 * does nothing when no dialog was ever built; a dialog hidden by its title-bar close is
	 * disposed too.
	 */
	public static void closeIfOpen() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (dialog != null)
					dialog.dispose();
			}
		});
	}

	/**
	 * Opens with no preselected player, so the Overview card stays in front.
	 */
	public static void open() {
		openFor(null);
	}

	/** Opens the staff panel and pre-fills a clicked player name when supplied. */
	public static void openFor(final String selectedPlayer) {
		// The tier is read once on the calling thread and captured by the Runnable. A tier below 1
		// means no staff role, and the method returns before any Swing work is queued.
		final int tier = PluginHudState.staffTier();
		if (tier < 1)
			return;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Disposing any open dialog first keeps at most one panel on screen. Every static
				// widget field is rebuilt below for the new one.
				if (dialog != null)
					dialog.dispose();
				// A null owner frame and the false modal flag make a free-standing, modeless
				// window, so the game stays usable while the panel is open.
				dialog = new javax.swing.JDialog((Frame) null,
						"Grim-Wind Staff Control Panel — " + roleName(tier), false);
				dialog.setSize(920, 620);
				dialog.setMinimumSize(new Dimension(720, 480));
				dialog.setLocationRelativeTo(null);

				JPanel root = new JPanel(new BorderLayout(10, 10));
				root.setBackground(GamePanelStyle.DARK);
				root.setBorder(BorderFactory.createCompoundBorder(new javax.swing.border.MatteBorder(2, 2, 2, 2,
						GamePanelStyle.EDGE), new javax.swing.border.EmptyBorder(10, 10, 10, 10)));
				JPanel headerPanel = new JPanel(new BorderLayout());
				headerPanel.setBackground(GamePanelStyle.TILE);
				headerPanel.setBorder(BorderFactory.createCompoundBorder(new javax.swing.border.MatteBorder(1, 1, 2, 1,
						GamePanelStyle.GOLD), new javax.swing.border.EmptyBorder(8, 12, 8, 12)));
				JLabel hdr = new JLabel("Grim-Wind Staff Control Panel", PanelIcon.forControl("staff", 18, PanelIcon.Glyph.SHIELD),
						javax.swing.SwingConstants.LEFT);
				hdr.setForeground(GamePanelStyle.GOLD);
				hdr.setFont(GamePanelStyle.BOLD.deriveFont(15f));
				JLabel roleBadge = new JLabel(roleName(tier).toUpperCase());
				roleBadge.setForeground(GamePanelStyle.PAPER);
				roleBadge.setFont(GamePanelStyle.BOLD.deriveFont(12f));
				headerPanel.add(hdr, BorderLayout.WEST);
				headerPanel.add(roleBadge, BorderLayout.EAST);
				root.add(headerPanel, BorderLayout.NORTH);

				// Main content area with sidebar and CardLayout
				final java.awt.CardLayout cards = new java.awt.CardLayout();
				// Each section is a card named by its display string. The same string is the
				// sidebar button label and the argument to cards.show, so a key renamed in only
				// one of those places breaks navigation.
				final JPanel mainArea = new JPanel(cards);
				mainArea.setBackground(GamePanelStyle.DARK);
				mainArea.setBorder(new javax.swing.border.MatteBorder(1, 1, 1, 1, GamePanelStyle.EDGE));

				// LinkedHashMap keeps insertion order, which fixes both the card order and the
				// top-to-bottom button order. Player Management must be built before Player Stats
				// and Economy & Items, because those copy the Document of sharedTargetField, which
				// buildPlayerManagementSection creates.
				final java.util.Map<String, JPanel> sections = new java.util.LinkedHashMap<String, JPanel>();
				sections.put("Overview", wrapScroll(buildOverviewSection(tier)));
				sections.put("Player Management", wrapScroll(buildPlayerManagementSection(tier)));
				// Tiers 1 and 2 get only Overview and Player Management. Tier 3 gets seven
				// sections with development off and nine with it on, and Audit Log is always last.
				if (tier >= 3) {
					sections.put("Player Stats", wrapScroll(buildAdminStatsSection()));
					sections.put("World & Events", wrapScroll(buildAdminWorldSection()));
					sections.put("Economy & Items", wrapScroll(buildAdminEconomySection()));
					sections.put("Diagnostics", wrapScroll(buildDiagnostics()));
					if (PluginHudState.development()) {
						sections.put("Development Tools", wrapScroll(buildDevToolsSection()));
						sections.put("World Editor", wrapScroll(buildWorldEditor()));
					}
					sections.put("Audit Log", wrapScroll(buildAdminAuditSection()));
				}

				// Registers each card under its key; CardLayout shows the first added card,
				// Overview, until a nav button is clicked.
				for (java.util.Map.Entry<String, JPanel> e : sections.entrySet()) {
					mainArea.add(e.getValue(), e.getKey());
				}

				// Sidebar navigation
				JPanel sidebar = new JPanel();
				sidebar.setLayout(new javax.swing.BoxLayout(sidebar, javax.swing.BoxLayout.Y_AXIS));
				sidebar.setBackground(GamePanelStyle.TILE);
				// A preferred width of 175 fixes the sidebar width; the 0 height lets
				// BorderLayout.EAST stretch it to the full dialog height.
				sidebar.setPreferredSize(new Dimension(175, 0));
				sidebar.setBorder(BorderFactory.createCompoundBorder(new javax.swing.border.MatteBorder(1, 1, 1, 1,
						GamePanelStyle.EDGE), new javax.swing.border.EmptyBorder(8, 8, 8, 8)));

				JLabel navLbl = new JLabel("SECTIONS");
				navLbl.setForeground(GamePanelStyle.GOLD);
				navLbl.setFont(GamePanelStyle.BOLD.deriveFont(11f));
				navLbl.setAlignmentX(Component.LEFT_ALIGNMENT);
				sidebar.add(navLbl);
				sidebar.add(javax.swing.Box.createVerticalStrut(6));

				// Filled by the loop below but read only inside the listeners. Those run after the
				// loop has finished, so every button recolours against the complete map.
				final java.util.Map<String, JButton> navButtons = new java.util.LinkedHashMap<String, JButton>();
				for (final String key : sections.keySet()) {
					JButton nb = new JButton(key);
					nb.setAlignmentX(Component.LEFT_ALIGNMENT);
					// Unbounded maximum width with a 32-pixel height lets BoxLayout stretch each
					// button across the sidebar without growing it taller.
					nb.setMaximumSize(new Dimension(Integer.MAX_VALUE, 32));
					nb.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
					nb.setFont(GamePanelStyle.BOLD.deriveFont(12f));
					nb.setFocusPainted(false);
					nb.setBackground(GamePanelStyle.STONE);
					nb.setForeground(GamePanelStyle.PAPER);
					nb.setBorder(BorderFactory.createCompoundBorder(new javax.swing.border.MatteBorder(1, 1, 1, 1,
							GamePanelStyle.EDGE), new javax.swing.border.EmptyBorder(6, 10, 6, 10)));
					nb.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							// Switches the card, then recolours every nav button so that exactly
							// one shows the active brown background and gold text.
							cards.show(mainArea, key);
							for (java.util.Map.Entry<String, JButton> entry : navButtons.entrySet()) {
								boolean active = entry.getKey().equals(key);
								entry.getValue().setBackground(active ? new Color(92, 58, 30) : GamePanelStyle.STONE);
								entry.getValue().setForeground(active ? GamePanelStyle.GOLD : GamePanelStyle.PAPER);
							}
							// Auto-query systems when navigating to World & Events
							if ("World & Events".equals(key)) {
								send("get_world_systems", "", "");
							}
						}
					});
					navButtons.put(key, nb);
					sidebar.add(nb);
					sidebar.add(javax.swing.Box.createVerticalStrut(5));
				}

				// Highlight the first section by default
				if (!navButtons.isEmpty()) {
					JButton first = navButtons.values().iterator().next();
					first.setBackground(new Color(92, 58, 30));
					first.setForeground(GamePanelStyle.GOLD);
				}

				// Vertical glue takes the spare height, pushing the Close button to the bottom of
				// the sidebar.
				sidebar.add(javax.swing.Box.createVerticalGlue());

				// Disposes rather than nulls the dialog, so the static field can still hold a
				// disposed window; disposing it again does no harm.
				JButton closeBtn = staffBtn("Close Panel", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						if (dialog != null)
							dialog.dispose();
					}
				});
				closeBtn.setAlignmentX(Component.LEFT_ALIGNMENT);
				closeBtn.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));
				sidebar.add(closeBtn);

				root.add(mainArea, BorderLayout.CENTER);
				root.add(sidebar, BorderLayout.EAST);
				dialog.setContentPane(root);
				if (selectedPlayer != null) {
					sharedTargetField.setText(selectedPlayer.replaceAll("<[^>]*>", "").replace('\u00a0', ' ').trim());
					navButtons.get("Player Management").doClick(0);
				}
				// Made visible only after the whole content pane is assembled, so the window never
				// shows half-built.
				dialog.setVisible(true);
			}
		});
	}

	/** Wraps a section panel in a scroll pane. */
	private static JPanel wrapScroll(JPanel inner) {
		// Puts each section in a BorderLayout holder with a borderless scroll pane, so tall
		// sections scroll inside the card instead of being clipped.
		JPanel holder = new JPanel(new BorderLayout());
		holder.setBackground(GamePanelStyle.DARK);
		JScrollPane sp = new JScrollPane(inner);
		sp.setBorder(null);
		sp.getViewport().setBackground(GamePanelStyle.DARK);
		// Sets a 16-pixel step for wheel and arrow scrolling of the vertical bar.
		sp.getVerticalScrollBar().setUnitIncrement(16);
		GamePanelStyle.scroll(sp);
		holder.add(sp, BorderLayout.CENTER);
		return holder;
	}

	/**
	 * Turns a tier into a display name; any value outside 1 to 3, such as 0 or 4, gives "None".
	 * openFor already rejects tiers below 1.
	 */
	private static String roleName(int tier) {
		switch (tier) {
		case 1:
			return "Helper";
		case 2:
			return "Moderator";
		case 3:
			return "Administrator";
		default:
			return "None";
		}
	}

	/**
	 * Shows a modal yes/no warning over the panel. It returns true only for Yes, so No or closing
	 * the prompt (CLOSED_OPTION) cancels the caller's action.
	 */
	private static boolean confirmAction(String title, String message) {
		int res = javax.swing.JOptionPane.showConfirmDialog(dialog, message, title,
				javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.WARNING_MESSAGE);
		return res == javax.swing.JOptionPane.YES_OPTION;
	}

	/**
	 * Quick actions in a two-column grid. GridLayout(0, 2) adds rows as needed, so three buttons
	 * fill two rows with one empty cell.
	 */
	private static JPanel buildOverviewSection(int tier) {
		JPanel p = darkPanel();
		p.add(sectionTitle("Staff Overview — " + roleName(tier)));
		JPanel grid = new JPanel(new GridLayout(0, 2, 6, 6));
		grid.setBackground(GamePanelStyle.DARK);

		grid.add(staffBtn("Open Player Reports", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Goes straight to communityRequest instead of through send, so this request has
				// no "staff|" prefix and skips send's cleaning and length check.
				PluginManager.communityRequest("list|||||0|0");
			}
		}));

		if (tier >= 2) {
			grid.add(staffBtn("Clear World Chat", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (confirmAction("Clear Chat", "Clear world chat for all online players?"))
						send("clearchat", "", "");
				}
			}));
		}
		// Staff-zone teleport is tier 3 only; the self-heal button also needs the development
		// flag.
		if (tier >= 3) {
			grid.add(staffBtn("Teleport to Staff Zone", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					send("staffzone", "", "");
				}
			}));
			if (PluginHudState.development()) {
				grid.add(staffBtn("Heal & Restore Self", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						send("heal", "", "");
					}
				}));
			}
		}

		p.add(grid);
		return p;
	}

	// ------------------------------------------------------------- SHARED TARGET
	private static javax.swing.JTextField sharedTargetField;

	private static JPanel buildPlayerManagementSection(int tier) {
		JPanel p = darkPanel();

		// Recreated on every open; the field from an earlier open belongs to the disposed dialog
		// and is dropped here.
		sharedTargetField = darkField(20);
		p.add(row("Target Player:", sharedTargetField));

		if (tier >= 2) {
			p.add(sectionTitle("Moderation"));
			JPanel modGrid = new JPanel(new GridLayout(0, 3, 6, 6));
			modGrid.setBackground(GamePanelStyle.DARK);

			// Lifting actions start with "un"; the code below relies on that prefix to decide
			// whether a duration applies.
			final javax.swing.JComboBox<String> restriction = choice("mute", "unmute", "ban", "unban");
			final javax.swing.JTextField minutes = darkField(6);
			minutes.setText("60");
			final javax.swing.JTextField reason = darkField(24);
			p.add(row("Action", restriction, new JLabel("Minutes"), minutes));
			p.add(row("Reason", reason, staffBtn("Review action", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String name = sharedTargetField.getText().trim();
					String type = (String) restriction.getSelectedItem();
					// "unmute" and "unban" always send duration "0" whatever the minutes field
					// holds. For mute and ban the minutes text is sent as typed, without a numeric
					// check.
					String duration = type.startsWith("un") ? "0" : minutes.getText().trim();
					String note = reason.getText().trim();
					// A blank target, a blank reason or a reason over 120 characters shows one
					// message and sends nothing. For example, a 121-character reason is rejected
					// before any confirmation.
					if (name.isEmpty() || note.isEmpty() || note.length() > 120) {
						javax.swing.JOptionPane.showMessageDialog(dialog, "Enter a player and a reason of 1-120 characters.");
						return;
					}
					// After confirmation the three values are joined with commas; mute, 60 and
					// "spam" become send("restrict", name, "mute,60,spam"). The reason comes last,
					// so commas typed inside it stay at the end of the argument.
					if (confirmAction("Review restriction", type + " " + name
							+ (type.startsWith("un") ? "" : " for " + duration + " minutes") + "? " + note))
						send("restrict", name, type + "," + duration + "," + note);
				}
			})));
			// Kick, Jail, Revoke Yell and Shadow Mute skip a blank target silently, before any
			// confirmation appears.
			modGrid.add(staffBtn("Kick", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String t = sharedTargetField.getText().trim();
					if (!t.isEmpty() && confirmAction("Confirm Kick", "Kick player '" + t + "'?"))
						send("kick", t, "");
				}
			}));
			modGrid.add(staffBtn("Jail", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String t = sharedTargetField.getText().trim();
					if (!t.isEmpty() && confirmAction("Confirm Jail", "Jail player '" + t + "'?"))
						send("jail", t, "");
				}
			}));
			modGrid.add(staffBtn("Unjail", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Sends the raw field text with no confirmation; send trims it, so a blank
					// field goes out as an empty target argument.
					send("unjail", sharedTargetField.getText(), "");
				}
			}));
			if (tier >= 2) {
				modGrid.add(staffBtn("Revoke Yell", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						String t = sharedTargetField.getText().trim();
						if (!t.isEmpty() && confirmAction("Revoke Yell", "Disable ::yell for '" + t + "'?"))
							send("disableyell", t, "");
					}
				}));
				modGrid.add(staffBtn("Restore Yell", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						send("enableyell", sharedTargetField.getText(), "");
					}
				}));
			}
			// Shadow mute and its reversal are tier 3 only, unlike the other moderation buttons.
			if (tier >= 3) {
				modGrid.add(staffBtn("Shadow Mute", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						String t = sharedTargetField.getText().trim();
						if (!t.isEmpty() && confirmAction("Confirm Shadow Mute", "Shadow mute '" + t + "'?"))
							send("shadowmute", t, "");
					}
				}));
				modGrid.add(staffBtn("Unshadow Mute", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						send("unshadowmute", sharedTargetField.getText(), "");
					}
				}));
			}
			p.add(modGrid);
		}

		p.add(javax.swing.Box.createVerticalStrut(8));
		p.add(sectionTitle("Inspection"));
		// Three-column grid; inspection replies come back through the server, not into this panel.
		JPanel inspGrid = new JPanel(new GridLayout(0, 3, 6, 6));
		inspGrid.setBackground(GamePanelStyle.DARK);
		inspGrid.add(staffBtn("Player Info", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("info", sharedTargetField.getText(), "");
			}
		}));
		if (tier >= 2) {
			inspGrid.add(staffBtn("Check Inventory", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					send("checkinv", sharedTargetField.getText(), "");
				}
			}));
			inspGrid.add(staffBtn("Check Bank", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					send("checkbank", sharedTargetField.getText(), "");
				}
			}));
			inspGrid.add(staffBtn("GE History", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					send("geh", sharedTargetField.getText(), "");
				}
			}));
			// The one button in this grid that sends no target name, so it ignores the shared
			// field.
			inspGrid.add(staffBtn("Restore My View", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					send("rview", "", "");
				}
			}));
		}
		if (tier >= 3) {
			// Hardware and account identifier lookups are tier 3 only.
			inspGrid.add(staffBtn("Check HWID", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					send("gethwid", sharedTargetField.getText(), "");
				}
			}));
			inspGrid.add(staffBtn("Check UUID", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					send("getuuid", sharedTargetField.getText(), "");
				}
			}));
		}
		p.add(inspGrid);

		p.add(javax.swing.Box.createVerticalStrut(8));
		p.add(sectionTitle("Movement"));
		JPanel moveGrid = new JPanel(new GridLayout(0, 3, 6, 6));
		moveGrid.setBackground(GamePanelStyle.DARK);
		// Teleport To is open to every staff tier; moving other players needs tier 2.
		moveGrid.add(staffBtn("Teleport To", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("teleto", sharedTargetField.getText(), "");
			}
		}));
		if (tier >= 2) {
			moveGrid.add(staffBtn("Bring Here", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					send("teletome", sharedTargetField.getText(), "");
				}
			}));
			moveGrid.add(staffBtn("Send Home", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					send("sendhome", sharedTargetField.getText(), "");
				}
			}));
			moveGrid.add(staffBtn("Send Staff Zone", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					send("sendstaffzone", sharedTargetField.getText(), "");
				}
			}));
		}
		p.add(moveGrid);

		if (tier >= 2) {
			p.add(javax.swing.Box.createVerticalStrut(8));
			p.add(sectionTitle("Account & Recovery"));
			JPanel accGrid = new JPanel(new GridLayout(0, 3, 6, 6));
			accGrid.setBackground(GamePanelStyle.DARK);
			// Asks for confirmation but does not check for a blank target, so a blank field still
			// sends with an empty argument.
			accGrid.add(staffBtn("Reset Looks", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (confirmAction("Reset appearance", "Confirm this action?"))
						send("resetlooks", sharedTargetField.getText(), "");
				}
			}));
			// Needs a non-empty name, then a reason whose trimmed length is 5 to 120. Cancelling
			// the input returns null and aborts. A short reason such as "ok" aborts silently with
			// no message. The trimmed reason becomes the second argument.
			if (tier >= 3)
				accGrid.add(staffBtn("Reset Bank PIN", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						String name = sharedTargetField.getText().trim();
						if (name.isEmpty()) {
							javax.swing.JOptionPane.showMessageDialog(sharedTargetField, "Select an exact account name first.");
							return;
						}
						String reason = javax.swing.JOptionPane.showInputDialog(sharedTargetField,
								"Reason for reset after verifying ownership (5-120 characters)");
						if (reason == null || reason.trim().length() < 5 || reason.trim().length() > 120)
							return;
						if (confirmAction("Reset Bank PIN",
								"Remove the bank PIN for " + name + "? Login 2FA will stay enabled if configured.")) {
							send("pin_reset", name, reason.trim());
						}
					}
				}));
			if (tier >= 3)
				accGrid.add(staffBtn("Grant Dice Host", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						if (confirmAction("Grant Dice Host", "Confirm this action?"))
							send("setdicer", sharedTargetField.getText(), "");
					}
				}));
			if (tier >= 3)
				accGrid.add(staffBtn("Remove Dice Host", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						if (confirmAction("Remove Dice Host", "Confirm this action?"))
							send("removedicer", sharedTargetField.getText(), "");
					}
				}));
			// Within tier 3, the Slayer reset and loadout export also need the development flag,
			// while Tie Duel Stake is always added.
			if (tier >= 3) {
				if (PluginHudState.development())
					accGrid.add(staffBtn("Reset Slayer Task", new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							if (confirmAction("Reset task", "Clear this player's Slayer task?"))
								send("resettask", sharedTargetField.getText(), "");
						}
					}));
				if (PluginHudState.development())
					accGrid.add(staffBtn("Export loadout to log", new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							send("copyfrom", sharedTargetField.getText(), "");
						}
					}));
				accGrid.add(staffBtn("Tie Duel Stake", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						String t = sharedTargetField.getText().trim();
						if (!t.isEmpty() && confirmAction("Tie Stake", "Force-end stake as tie for '" + t + "'?"))
							send("tiestake", t, "");
					}
				}));
			}
			p.add(accGrid);
		}

		if (tier >= 3) {
			p.add(javax.swing.Box.createVerticalStrut(8));
			// Rank choices stop at Moderator. The chosen display string is sent unchanged, as in
			// send("setrank", name, "Helper").
			final javax.swing.JComboBox<String> rankBox = new javax.swing.JComboBox<String>(
					new String[] { "Player", "Helper", "Moderator" });
			GamePanelStyle.combo(rankBox);
			p.add(row("Staff Rank:", rankBox, staffBtn("Set Rank", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String t = sharedTargetField.getText().trim();
					String r = (String) rankBox.getSelectedItem();
					if (!t.isEmpty() && confirmAction("Change Rank", "Set '" + t + "' rank to " + r + "?"))
						send("setrank", t, r);
				}
			}), staffBtn("Promote (+1)", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String t = sharedTargetField.getText().trim();
					if (!t.isEmpty() && confirmAction("Promote Staff", "Promote '" + t + "'?"))
						send("promoterank", t, "");
				}
			}), staffBtn("Demote (-1)", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String t = sharedTargetField.getText().trim();
					if (!t.isEmpty() && confirmAction("Demote Staff", "Demote '" + t + "'?"))
						send("demoterank", t, "");
				}
			})));
		}

		return p;
	}

	private static JPanel buildDevToolsSection() {
		// Self-targeted testing tools; openFor builds this section only at tier 3 with the
		// development flag on.
		JPanel p = darkPanel();
		p.add(sectionTitle("Movement & Diagnostics"));
		JPanel grid = new JPanel(new GridLayout(0, 2, 6, 6));
		grid.setBackground(GamePanelStyle.DARK);
		grid.add(staffBtn("Heal & Restore", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("heal", "", "");
			}
		}));
		grid.add(staffBtn("Staff Zone", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("staffzone", "", "");
			}
		}));
		grid.add(staffBtn("Toggle Invisibility", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("invis", "", "");
			}
		}));
		grid.add(staffBtn("Toggle Debug", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("debug", "", "");
			}
		}));
		grid.add(staffBtn("Home (Edgeville)", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Sends the same fixed coordinate string the field below starts with, so both
				// paths reach one location.
				send("tele", "3088,3502,0", "");
			}
		}));
		p.add(grid);
		p.add(javax.swing.Box.createVerticalStrut(8));

		final javax.swing.JTextField coords = darkField(14);
		coords.setText("3088,3502,0");
		// The coordinate text is sent as typed, apart from send's trimming; the "x,y,z" form is
		// not checked here.
		p.add(row("Coords (x,y,z):", coords, staffBtn("Teleport", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("tele", coords.getText(), "");
			}
		})));
		p.add(javax.swing.Box.createVerticalStrut(8));

		p.add(sectionTitle("Combat & Resources"));
		final javax.swing.JCheckBox rHp = darkCheck("HP", true);
		final javax.swing.JCheckBox rPray = darkCheck("Prayer", true);
		final javax.swing.JCheckBox rSpec = darkCheck("Spec", true);
		final javax.swing.JCheckBox rEnergy = darkCheck("Energy", true);
		final javax.swing.JCheckBox rCure = darkCheck("Cure", true);
		final javax.swing.JCheckBox rStats = darkCheck("Stats", true);
		p.add(row("Restore:", rHp, rPray, rSpec, rEnergy, rCure, rStats,
				staffBtn("Apply", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// Builds a comma-terminated list of the ticked resources. HP and Cure
						// alone give "hp,cure,"; all six give "hp,pray,spec,energy,cure,stats,";
						// none ticked sends an empty string.
						StringBuilder sb = new StringBuilder();
						if (rHp.isSelected())
							sb.append("hp,");
						if (rPray.isSelected())
							sb.append("pray,");
						if (rSpec.isSelected())
							sb.append("spec,");
						if (rEnergy.isSelected())
							sb.append("energy,");
						if (rCure.isSelected())
							sb.append("cure,");
						if (rStats.isSelected())
							sb.append("stats,");
						send("combat_restore", sb.toString(), "");
					}
				})));

		JPanel testGrid = new JPanel(new GridLayout(0, 2, 6, 6));
		testGrid.setBackground(GamePanelStyle.DARK);
		testGrid.add(staffBtn("Unlimited HP", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("infhp", "", "");
			}
		}));
		testGrid.add(staffBtn("Unlimited Prayer", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("infpray", "", "");
			}
		}));
		testGrid.add(staffBtn("Unlimited Spec", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("infspec", "", "");
			}
		}));
		testGrid.add(staffBtn("Disable Unlimited", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("disable_unlimited", "", "");
			}
		}));
		testGrid.add(staffBtn("Master Combat (99s)", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("master", "", "");
			}
		}));
		testGrid.add(staffBtn("Max All Skills (99)", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Max skills", "Set all your skills to 99?"))
					send("max_all", "", "");
			}
		}));
		testGrid.add(staffBtn("Reset Stats (Lvl 1)", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Reset Stats", "Reset all your skills to level 1 (HP 10)?"))
					send("statreset", "", "");
			}
		}));
		testGrid.add(staffBtn("Melee / ranged max", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("maxhit", "", "");
			}
		}));
		testGrid.add(staffBtn("Calc Max Hit (Magic)", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Cancelling returns null and sends nothing. Typed text is not checked against the
				// 0-999 range the prompt shows.
				String value = javax.swing.JOptionPane.showInputDialog(dialog, "Base spell hit (0-999)");
				if (value != null)
					send("magicmax", value, "");
			}
		}));
		testGrid.add(staffBtn("Unlock Slayer Helm", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("slayhelmlock", "", "");
			}
		}));
		testGrid.add(staffBtn("Fill Bank (Testing)", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Fill Bank", "Fill your bank with testing items?"))
					send("fillbank", "", "");
			}
		}));
		testGrid.add(staffBtn("Test Death (Suicide)", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Test Death", "Kill your character to test death mechanics?"))
					send("suicide", "", "");
			}
		}));
		p.add(javax.swing.Box.createVerticalStrut(6));
		p.add(testGrid);
		p.add(javax.swing.Box.createVerticalStrut(8));
		// The selected preset name itself is the argument, so list entries and server preset names
		// must match.
		final javax.swing.JComboBox<String> loadoutBox = new javax.swing.JComboBox<String>(
				new String[] { "melee", "ranged", "magic" });
		GamePanelStyle.combo(loadoutBox);
		p.add(row("Testing Loadout:", loadoutBox, staffBtn("Add to inventory",
				new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						send("loadout_preset", (String) loadoutBox.getSelectedItem(), "");
					}
				})));
		return p;
	}

	// ------------------------------------------------------------- ADMIN STATS
	private static javax.swing.JPanel buildAdminStatsSection() {
		// Stats and progression editing for one player. Load Stats fills statsArea only after a
		// "staffstats" reply reaches onServerPayload.
		JPanel p = darkPanel();
		p.add(sectionTitle("Player Stats"));

		final javax.swing.JTextField target = darkField(12);
		// Sharing the Document makes this a second view of the shared target name, so text typed
		// here appears in Player Management and the reverse. It needs sharedTargetField to exist
		// already, which the build order in openFor ensures.
		target.setDocument(sharedTargetField.getDocument());

		p.add(row("Player:", target, staffBtn("Load Stats", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("getstats", target.getText(), "");
			}
		})));

		final javax.swing.JComboBox<String> summary = choice("Overview", "Achievements");
		p.add(row("Progression", summary, staffBtn("Inspect", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Sends the chosen summary label, "Overview" or "Achievements", unchanged as the
				// second argument.
				send("progress", target.getText(), (String) summary.getSelectedItem());
			}
		})));
		if (PluginHudState.development()) {
			final javax.swing.JTextField progress = darkField(20);
			p.add(row("Quest or boss key + value", progress, staffBtn("Apply", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (confirmAction("Progression", "Apply " + progress.getText() + " to "
							+ target.getText() + "? Blank target means yourself.")) {
						// A blank target is allowed here; the confirmation text tells the user
						// that blank means their own character.
						send("progress_edit", target.getText(), progress.getText());
					}
				}
			})));
			p.add(row("Quest 0/100 or boss count", staffBtn("Undo last change",
					new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							if (confirmAction("Recovery", "Restore the previous values for this character? Blank target means yourself."))
								send("undo_progress", target.getText(), "");
						}
					})));
		}

		// Each name's position is the index that setstat and setxp send; Attack is 0 and Hitpoints
		// is 3. Reordering this array changes which skill the receiving side alters.
		String[] skills = new String[] { "Attack", "Defence", "Strength", "Hitpoints", "Ranged", "Prayer", "Magic",
				"Cooking", "Woodcutting", "Fletching", "Fishing", "Firemaking", "Crafting", "Smithing", "Mining",
				"Herblore", "Agility", "Thieving", "Slayer", "Farming", "Runecrafting", "Hunter", "Construction" };
		if (PluginHudState.development()) {
			final javax.swing.JComboBox<String> skillBox = new javax.swing.JComboBox<String>(skills);
			GamePanelStyle.combo(skillBox);
			final javax.swing.JTextField lvlField = darkField(4);
			lvlField.setText("99");

			p.add(row("Skill / Lvl:", skillBox, lvlField, staffBtn("Set Level & XP", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String t = target.getText().trim();
					// Needs a non-blank target and a confirmation. Target "Alpha", Strength and
					// "99" send send("setstat", "Alpha", "2,99"), with the level text not checked.
					if (!t.isEmpty() && confirmAction("Modify Stat", "Set " + t + "'s " + skillBox.getSelectedItem()
							+ " to " + lvlField.getText() + "?")) {
						send("setstat", t, skillBox.getSelectedIndex() + "," + lvlField.getText());
					}
				}
			})));
			final javax.swing.JTextField xp = darkField(10);
			p.add(row("Selected skill XP", xp, staffBtn("Set exact XP", new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The same index scheme as above; xp text is sent as typed, for example
					// "1,500" for Defence with 500 entered.
					if (!target.getText().trim().isEmpty() && confirmAction("Set XP",
							"Set " + skillBox.getSelectedItem() + " to " + xp.getText() + " XP for " + target.getText() + "?"))
						send("setxp", target.getText(), skillBox.getSelectedIndex() + "," + xp.getText());
				}
			})));
		}
		// Recreated whenever the section is built, so the static reference always points at the
		// current dialog's area.
		statsArea = new javax.swing.JTextArea(10, 46);
		statsArea.setEditable(false);
		statsArea.setBackground(GamePanelStyle.STONE);
		statsArea.setForeground(GamePanelStyle.PAPER);
		statsArea.setFont(GamePanelStyle.BODY.deriveFont(12f));
		statsArea.setText("Enter an online player name and click 'Load Stats'.");
		JScrollPane sp = new JScrollPane(statsArea);
		GamePanelStyle.scroll(sp);
		sp.setBorder(new javax.swing.border.MatteBorder(1, 1, 1, 1, GamePanelStyle.EDGE));
		p.add(javax.swing.Box.createVerticalStrut(6));
		p.add(sp);

		return p;
	}

	private static JPanel buildAdminAuditSection() {
		// Audit history view; a blank filter is allowed and sent as an empty argument.
		JPanel p = darkPanel();
		p.add(sectionTitle("Staff Audit History"));
		final javax.swing.JTextField filter = darkField(18);
		p.add(row("Filter (Staff/Action):", filter, staffBtn("Search / Refresh", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The reply arrives as a "staffaudit" payload and replaces the whole text of
				// auditArea.
				send("audit", filter.getText(), "");
			}
		})));
		auditArea = new javax.swing.JTextArea(16, 48);
		auditArea.setEditable(false);
		auditArea.setBackground(GamePanelStyle.STONE);
		auditArea.setForeground(GamePanelStyle.PAPER);
		auditArea.setFont(GamePanelStyle.BODY.deriveFont(12f));
		auditArea.setText("Click 'Search / Refresh' to load recent staff action history.");
		JScrollPane sp = new JScrollPane(auditArea);
		GamePanelStyle.scroll(sp);
		sp.setBorder(new javax.swing.border.MatteBorder(1, 1, 1, 1, GamePanelStyle.EDGE));
		p.add(javax.swing.Box.createVerticalStrut(6));
		p.add(sp);
		return p;
	}

	// ------------------------------------------------------------- SERVER PAYLOADS
	public static void onServerPayload(final String payload) {
		// Runs on the event thread, so any thread may deliver replies. The payload must be
		// non-null, since every branch calls startsWith on it. A payload with no known prefix, or
		// one that arrives before its target widget exists, is dropped.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (payload.startsWith("staffstats\t") && statsArea != null) {
					// A split limit of 3 keeps tabs inside the body. "staffstats\tAlpha\tAtk
					// 99\tDef 1" shows the header "=== Alpha ===" above "Atk 99\tDef 1". A reply
					// with fewer than three parts is ignored.
					String[] parts = payload.split("\t", 3);
					if (parts.length >= 3) {
						statsArea.setText("=== " + parts[1] + " ===\n" + parts[2]);
						// Moves the caret to the start so the view opens at the top of the new
						// text.
						statsArea.setCaretPosition(0);
					}
				} else if (payload.startsWith("staffaudit\t") && auditArea != null) {
					// Everything after the prefix is shown as sent, tabs and newlines included.
					String body = payload.substring("staffaudit\t".length());
					auditArea.setText(body);
					auditArea.setCaretPosition(0);
				} else if (payload.startsWith("worldsys\t")) {
					String body = payload.substring("worldsys\t".length());
					// Splits entries on ';' and each entry once on '='. "ge=1;arena=0;lotto=x"
					// shows GE as ENABLED in green and Arena and Lottery as DISABLED in red, since
					// only an exact "1" counts. Entries without '=' and unknown keys are skipped.
					for (String kv : body.split(";")) {
						String[] p = kv.split("=", 2);
						if (p.length == 2) {
							boolean on = "1".equals(p[1]);
							String txt = on ? "ENABLED" : "DISABLED";
							Color col = on ? new Color(85, 204, 102) : new Color(221, 85, 85);
							if ("ge".equals(p[0]) && lblGeStatus != null) {
								lblGeStatus.setText(txt);
								lblGeStatus.setForeground(col);
							} else if ("arena".equals(p[0]) && lblArenaStatus != null) {
								lblArenaStatus.setText(txt);
								lblArenaStatus.setForeground(col);
							} else if ("lotto".equals(p[0]) && lblLottoStatus != null) {
								lblLottoStatus.setText(txt);
								lblLottoStatus.setForeground(col);
							} else if ("logins".equals(p[0]) && lblLoginsStatus != null) {
								lblLoginsStatus.setText(txt);
								lblLoginsStatus.setForeground(col);
							}
						}
					}
				}
			}
		});
	}

	// ------------------------------------------------------------- ADMIN ECONOMY
	private static JPanel buildAdminEconomySection() {
		// Economy tools. The development flag gates item search, spawning, currency grants and
		// supply kits; the confiscation part below is always built.
		JPanel p = darkPanel();

		if (PluginHudState.development()) {
			p.add(sectionTitle("Item & Equipment Manager"));

		final javax.swing.JTextField query = darkField(16);
		p.add(row("Name or ID", query, staffBtn("Find items", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				send("item_search", query.getText(), "");
			}
		})));

		final javax.swing.JTextField itemId = darkField(8);
		final javax.swing.JTextField itemAmt = darkField(8);
		itemAmt.setText("1");
		p.add(row("Spawn Item ID / Qty:", itemId, itemAmt,
				staffBtn("Spawn", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// Item ID and quantity are sent as typed; send only trims them.
						send("item", itemId.getText(), itemAmt.getText());
					}
				})));
		p.add(javax.swing.Box.createVerticalStrut(6));

		final javax.swing.JTextField target = darkField(12);
		// Another view of the shared target Document, so grants below go to whatever name Player
		// Management shows.
		target.setDocument(sharedTargetField.getDocument());
		final javax.swing.JTextField qty = darkField(6);
		qty.setText("1");
		p.add(row("Player / Amount:", target, qty));

		JPanel grid = new JPanel(new GridLayout(0, 2, 6, 6));
		grid.setBackground(GamePanelStyle.DARK);

		// Each grant confirms with the quantity and target text, then sends the quantity unchecked
		// as the second argument.
		grid.add(staffBtn("Give Donator Bonds", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Grant Bonds", "Give " + qty.getText() + " Donator Bond(s) to "
						+ target.getText() + "?"))
					send("give_donator_bond", target.getText(), qty.getText());
			}
		}));
		grid.add(staffBtn("Give Credit Bonds", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Grant Bonds", "Give " + qty.getText() + " Credit Bond(s) to "
						+ target.getText() + "?"))
					send("give_credit_bond", target.getText(), qty.getText());
			}
		}));
		grid.add(staffBtn("Give Store Credits", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Grant Credits", "Give " + qty.getText() + " Store Credits to "
						+ target.getText() + "?"))
					send("give_credits", target.getText(), qty.getText());
			}
		}));
		grid.add(staffBtn("Give Vote Tickets (5020)", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Grant Votes", "Give " + qty.getText() + " Vote Ticket(s) to "
						+ target.getText() + "?"))
					send("give_votes", target.getText(), qty.getText());
			}
		}));
		p.add(javax.swing.Box.createVerticalStrut(6));
		p.add(grid);
		p.add(javax.swing.Box.createVerticalStrut(10));
		p.add(sectionTitle("Administrative Supplies"));
		final javax.swing.JComboBox<String> kitBox = new javax.swing.JComboBox<String>(
				new String[] { "food", "pots", "runes", "ancients", "lunar", "modern" });
		GamePanelStyle.combo(kitBox);
		final javax.swing.JComboBox<String> destBox = new javax.swing.JComboBox<String>(
				new String[] { "Inventory", "Bank" });
		GamePanelStyle.combo(destBox);
		p.add(row("Preset / Dest:", kitBox, destBox, staffBtn("Give Supplies", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Maps the display choice to its short code: "Bank" sends "bank" and "Inventory"
				// sends "inv".
				String d = "Bank".equals(destBox.getSelectedItem()) ? "bank" : "inv";
				send("supply_kit", (String) kitBox.getSelectedItem(), d);
			}
		})));
		p.add(javax.swing.Box.createVerticalStrut(10));
		}

		p.add(sectionTitle("Confiscate Item (Audited)"));
		final javax.swing.JTextField confPlayer = darkField(10);
		// Shares the target Document as well, so confiscation follows the same selected player.
		confPlayer.setDocument(sharedTargetField.getDocument());
		final javax.swing.JComboBox<String> confCont = new javax.swing.JComboBox<String>(
				new String[] { "inv", "worn" });
		GamePanelStyle.combo(confCont);
		final javax.swing.JTextField confId = darkField(6);
		final javax.swing.JTextField confAmt = darkField(5);
		confAmt.setText("1");
		p.add(row("Player / Cont:", confPlayer, confCont));
		p.add(row("Item ID / Qty:", confId, confAmt, staffBtn("Confiscate", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				String t = confPlayer.getText().trim();
				// A blank player name returns silently, before the confirmation.
				if (t.isEmpty())
					return;
				if (confirmAction("Confiscate Item", "Remove " + confAmt.getText() + "x item #" + confId.getText()
						+ " from " + t + "'s " + confCont.getSelectedItem() + "?")) {
					// Joins container, ID and quantity with single spaces; inv, "10" and " 2" give
					// "inv 10 2", since ID and quantity are trimmed first.
					send("takeitem", t, confCont.getSelectedItem() + " " + confId.getText().trim() + " "
							+ confAmt.getText().trim());
				}
			}
		})));

		return p;
	}

	// ------------------------------------------------------------- ADMIN WORLD
	private static JPanel buildAdminWorldSection() {
		JPanel p = darkPanel();
		p.add(sectionTitle("World Systems (Emergency Controls)"));

		// Each label shows a dash until a "worldsys" reply sets it to ENABLED or DISABLED.
		lblGeStatus = new JLabel("—");
		lblArenaStatus = new JLabel("—");
		lblLottoStatus = new JLabel("—");
		lblLoginsStatus = new JLabel("—");

		// Each toggle flips state on the server side; the label changes only when a later
		// "worldsys" reply arrives, such as the one sent on entering this section.
		p.add(row("Grand Exchange:", lblGeStatus, staffBtn("Toggle GE", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Toggle GE", "Toggle Grand Exchange state?"))
					send("togglege", "", "");
			}
		})));

		p.add(row("Duel Arena:", lblArenaStatus, staffBtn("Toggle Arena", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Toggle Arena", "Toggle Duel Arena state?"))
					send("togglearena", "", "");
			}
		})));

		p.add(row("Lottery:", lblLottoStatus, staffBtn("Toggle Lottery", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Toggle Lottery", "Toggle Lottery state?"))
					send("togglelotto", "", "");
			}
		})));

		p.add(row("Account Logins:", lblLoginsStatus, staffBtn("Toggle Logins", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Toggle Logins", "Toggle server login acceptance?"))
					send("togglelogins", "", "");
			}
		})));

		p.add(javax.swing.Box.createVerticalStrut(8));
		p.add(sectionTitle("Events & Reloads"));

		JPanel grid = new JPanel(new GridLayout(0, 2, 6, 6));
		grid.setBackground(GamePanelStyle.DARK);

		grid.add(staffBtn("Trigger Shooting Star", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Trigger Shooting Star", "Confirm this action?"))
					send("star", "", "");
			}
		}));
		grid.add(staffBtn("Cycle Blessing", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Trigger blessing cycle", "Confirm this action?"))
					send("blessing", "", "");
			}
		}));
		grid.add(staffBtn("Reload Shops", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Reload shops", "Confirm this action?"))
					send("reload_shops", "", "");
			}
		}));
		grid.add(staffBtn("Reload Drops", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Reload drops", "Confirm this action?"))
					send("reload_drops", "", "");
			}
		}));
		p.add(grid);

		p.add(javax.swing.Box.createVerticalStrut(8));
		final javax.swing.JTextField xpField = darkField(6);
		xpField.setText("1");
		// The 1 to 50 range appears only in the label; the field text is sent unchecked after
		// confirmation.
		p.add(row("PVP skilling XP (1-50):", xpField, staffBtn("Set XP Rate", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Change PVP skilling XP multiplier (inactive on eco worlds)", "Confirm this action?"))
					send("xpm", xpField.getText(), "");
			}
		})));
		p.add(javax.swing.Box.createVerticalStrut(8));

		final javax.swing.JTextField yellMsg = darkField(22);
		// The announcement goes out as typed after a generic confirmation; long text may exceed
		// send's size limit and be refused there.
		p.add(row("Announcement:", yellMsg, staffBtn("Broadcast", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Broadcast to all players", "Confirm this action?"))
					send("announce", yellMsg.getText(), "");
			}
		})));

		p.add(javax.swing.Box.createVerticalStrut(8));
		p.add(sectionTitle("Edgeville Town Crier"));
		final javax.swing.JTextField notice = darkField(24);
		// The confirmation shows the notice text itself as its message, so staff see exactly what
		// will be published.
		p.add(row("Update", notice,
				staffBtn("Publish", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						if (confirmAction("Publish update", notice.getText()))
							send("publish", notice.getText(), "");
					}
				}),
				actionButton("View updates", "updates")));
		final javax.swing.JTextField ores = darkField(6);
		p.add(row("Ores for new sentences", ores, staffBtn("Set until restart",
				new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// The confirmation repeats the typed ore count, which is then sent
						// unchecked.
						if (confirmAction("Jail settings", "Require " + ores.getText() + " ores for future sentences?"))
							send("jail_config", ores.getText(), "");
					}
				})));

		p.add(sectionTitle("Server Maintenance (System Update)"));
		final javax.swing.JComboBox<String> updBox = new javax.swing.JComboBox<String>(
				new String[] { "5m", "10m", "15m", "30m", "cancel" });
		GamePanelStyle.combo(updBox);
		p.add(row("Update Timer:", updBox, staffBtn("Apply Update", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				String v = (String) updBox.getSelectedItem();
				if (confirmAction("System Update", "Set system update to '" + v + "'?")) {
					send("sysupdate", v, "");
				}
			}
		}), staffBtn("Toggle Refunds", new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (confirmAction("Toggle Refunds", "Toggle Refund Handler NPC?"))
					send("togglerefunds", "", "");
			}
		})));

		return p;
	}

	/**
	 * Builds a styled combo box from the given strings, in the order given.
	 */
	private static javax.swing.JComboBox<String> choice(final String... values) {
		JComboBox<String> box = new JComboBox<String>(values);
		GamePanelStyle.combo(box);
		return box;
	}

	/**
	 * Button that sends a bare action name with empty arguments and no confirmation.
	 */
	private static javax.swing.JButton actionButton(String title, final String action) {
		return staffBtn(title, new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				send(action, "", "");
			}
		});
	}

	private static JPanel buildDiagnostics() {
		// Each diagnostic button sends only an action name; results are not shown in this panel.
		JPanel panel = darkPanel();
		panel.add(sectionTitle("Server diagnostics"));
		panel.add(row("World", actionButton("Events & economy", "diagnostics"), actionButton("Database pool", "database")));
		panel.add(row("Location", actionButton("Inspect nearby", "inspect"), actionButton("Debug overlay", "debug")));
		panel.add(row("Combat", actionButton("Melee / ranged max", "maxhit")));
		return panel;
	}

	/**
	 * Every tool here uses the "world_edit" action. The first argument names the tool or placement
	 * kind, and the second carries the typed text.
	 */
	private static JPanel buildWorldEditor() {
		JPanel panel = darkPanel();
		panel.add(sectionTitle("Temporary placements on this tile"));
		final javax.swing.JComboBox<String> kind = choice("npc", "object");
		final javax.swing.JTextField params = darkField(15);
		final javax.swing.JTextField lookup = darkField(16);
		panel.add(row("Name or ID", lookup,
				worldButton("Find NPC", "find_npc", lookup),
				worldButton("Find object", "find_object", lookup)));
		// A row with only a label, used as a hint line for the format of the Place parameters.
		panel.add(row("NPC ID [radius] or object ID [rotation] [type]"));
		panel.add(row("Place", kind, params,
				staffBtn("Preview", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent event) {
						// Preview puts the selected kind ("npc" or "object") as the tool argument
						// and the raw parameter text second.
						send("world_edit", (String) kind.getSelectedItem(), params.getText());
					}
				})));
		panel.add(row("Changes", worldButton("Undo last", "undo", null), worldButton("Export CSV", "export", null)));
		panel.add(sectionTitle("Development locations"));
		final javax.swing.JTextField location = darkField(14);
		panel.add(row("Name", location,
				worldButton("Save here", "save", location),
				worldButton("Visit", "visit", location)));
		panel.add(row("Map", actionButton("Tile & instance", "inspect")));
		panel.add(sectionTitle("Character previews"));
		final javax.swing.JComboBox<String> type = choice("interface", "anim", "gfx", "sound");
		final javax.swing.JTextField id = darkField(7);
		panel.add(row("Asset ID", type, id,
				staffBtn("Play", new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent event) {
						send("preview", (String) type.getSelectedItem(), id.getText());
					}
				}),
				worldButton("Reset", "reset", null)));
		return panel;
	}

	/**
	 * Builds a "world_edit" button. The input field is read at click time; a null input always
	 * sends an empty second argument.
	 */
	private static javax.swing.JButton worldButton(String title, final String tool,
			final javax.swing.JTextField input) {
		return staffBtn(title, new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				send("world_edit", tool, input == null ? "" : input.getText());
			}
		});
	}

	/**
	 * Replaces '|' with spaces and trims both arguments, turning null into empty, so the
	 * four-field format cannot be split by typed text. For example, send("kick", " a|b ", null)
	 * yields "staff|kick|a b|".
	 */
	private static void send(String action, String a1, String a2) {
		String s1 = a1 == null ? "" : a1.replace('|', ' ').trim();
		String s2 = a2 == null ? "" : a2.replace('|', ' ').trim();
		String wire = "staff|" + action + "|" + s1 + "|" + s2;
		// The 245-character limit covers the whole string, including the prefix. send("announce",
		// text, "") with 240 characters of text gives 6 + 8 + 1 + 240 + 1 = 256, so it shows a
		// message and sends nothing.
		if (wire.length() > 245) {
			javax.swing.JOptionPane.showMessageDialog(dialog, "Please shorten the request.");
			return;
		}
		PluginManager.communityRequest(wire);
	}

	// ------------------------------------------------------------- HELPERS
	private static JLabel sectionTitle(String text) {
		JLabel l = new JLabel(text);
		l.setForeground(GamePanelStyle.GOLD);
		l.setFont(GamePanelStyle.BOLD.deriveFont(13f));
		l.setAlignmentX(Component.LEFT_ALIGNMENT);
		l.setBorder(new javax.swing.border.EmptyBorder(2, 4, 4, 4));
		return l;
	}

	/**
	 * Vertical BoxLayout base for every section; components stack in the order they are added.
	 */
	private static JPanel darkPanel() {
		JPanel p = new JPanel();
		p.setLayout(new javax.swing.BoxLayout(p, javax.swing.BoxLayout.Y_AXIS));
		p.setBackground(GamePanelStyle.DARK);
		p.setBorder(new javax.swing.border.EmptyBorder(10, 10, 10, 10));
		return p;
	}

	/**
	 * Always adds the label first, then the components, in a left-aligned FlowLayout that wraps
	 * when the row is too narrow.
	 */
	private static JPanel row(String label, JComponent... comps) {
		JPanel r = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 4));
		r.setBackground(GamePanelStyle.DARK);
		r.setAlignmentX(Component.LEFT_ALIGNMENT);
		JLabel l = new JLabel(label);
		l.setForeground(GamePanelStyle.PAPER);
		r.add(l);
		for (JComponent c : comps)
			r.add(c);
		return r;
	}

	/**
	 * Text field with the given column count as its width hint and the panel's dark style.
	 */
	private static javax.swing.JTextField darkField(int cols) {
		javax.swing.JTextField f = new javax.swing.JTextField(cols);
		f.setBackground(GamePanelStyle.STONE);
		f.setForeground(GamePanelStyle.PAPER);
		f.setCaretColor(GamePanelStyle.GOLD);
		f.setFont(GamePanelStyle.BODY.deriveFont(13f));
		f.setBorder(BorderFactory.createCompoundBorder(
				new javax.swing.border.MatteBorder(1, 1, 1, 1, GamePanelStyle.EDGE),
				new javax.swing.border.EmptyBorder(4, 6, 4, 6)));
		return f;
	}

	/**
	 * Check box styled to sit on the dark background; the initial ticked state comes from the
	 * caller.
	 */
	private static javax.swing.JCheckBox darkCheck(String text, boolean selected) {
		javax.swing.JCheckBox c = new javax.swing.JCheckBox(text, selected);
		c.setBackground(GamePanelStyle.DARK);
		c.setForeground(GamePanelStyle.PAPER);
		c.setFocusPainted(false);
		return c;
	}

	/**
	 * Sets a 160 by 30 preferred size, which FlowLayout rows respect; GridLayout grids ignore it
	 * and stretch buttons to fill their cells.
	 */
	private static JButton staffBtn(String text, java.awt.event.ActionListener al) {
		javax.swing.JButton b = new javax.swing.JButton(text);
		b.setBackground(GamePanelStyle.TILE);
		b.setForeground(GamePanelStyle.GOLD);
		b.setFont(GamePanelStyle.BOLD.deriveFont(12f));
		b.setFocusPainted(false);
		b.setBorder(new javax.swing.border.MatteBorder(1, 1, 1, 1, GamePanelStyle.EDGE));
		b.setPreferredSize(new Dimension(160, 30));
		b.addActionListener(al);
		return b;
	}
}
