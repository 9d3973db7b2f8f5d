/*
 * Builds a Swing side panel with two parts: a narrow strip of icon buttons on the right and a
 * collapsible drawer to its left, and the drawer shows one of five tabs (plugin list, settings, XP
 * stats, time tracking, favourites). Every tab switch, search keystroke, option change and
 * one-second tick on the Timers tab goes through rebuildContent. That method throws away the
 * drawer's components, creates them again, and then calls refreshFromServerState to fill the
 * server-dependent checkboxes and labels. Those components are reached through nullable handle
 * fields that are cleared before each rebuild, so a refresh only touches what is on screen. Local
 * settings are written straight into static fields of PluginManager and similar holders and saved
 * through their save calls, while server options go through PluginManager.queueServerOption.
 */
package client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A host places this panel, reads drawerPixelWidth for layout, and is told through the toggle
 * callback when the drawer opens or closes.
 */
public final class GrimWindPluginSidebar extends JPanel {
    /**
     * Preferred width of the icon strip; a 32-pixel strip button plus the strip's 2-pixel left and
     * right insets fits inside it.
     */
    public static final int STRIP_WIDTH = 38;
    /**
     * Width the drawer asks for, and the value drawerPixelWidth reports while the drawer is
     * expanded.
     */
    public static final int DRAWER_WIDTH = 280;

    /**
     * Drawer pages. The title goes into the header label, and the ordinal is the index into the
     * tabs array.
     */
    private enum Tab {
        PLUGINS("Plugins"),
        SETTINGS("Settings"),
        STATS("XP & Stats"),
        TIMERS("Timers"),
        FAVOURITES("Favourites");

        final String title;
        Tab(final String title) {
            this.title = title;
        }
    }

    /**
     * One strip button per Tab, stored at tab.ordinal() by addStripTabButton. rebuildContent and
     * setExpanded assume every slot is filled, which holds because the constructor registers all
     * five tabs before the first rebuild.
     */
    private final JButton[] tabs = new JButton[Tab.values().length];
    /**
     * Run at the end of setExpanded when the caller asks for the host to be notified; it may be
     * null.
     */
    private final Runnable toggleCallback;

    private final JPanel drawer;
    private final JPanel contentPanel;
    private final JLabel headerLabel;
    private final JButton toggleButton;
    private final JButton staffButton;
    private final JButton debugButton;
    private final JTextField searchField;
    /**
     * Page shown in the drawer. It is kept while the drawer is collapsed, so reopening shows the
     * same page.
     */
    private Tab currentTab = Tab.PLUGINS;
    /**
     * True only while refreshFromServerState runs. Server-bound checkbox listeners skip queueing
     * while it is set, so pushing server state into the UI is not sent back as a user change.
     */
    private boolean updatingFromServer = false;

    /**
     * Live handles to the current build's server-bound checkboxes, each mirroring one server flag
     * index from 0 to 14. Each is null whenever its tab is not built.
     */
    private JCheckBox chkScrollbar;
    private JCheckBox chkSidepanels;
    private JCheckBox chkXpTooltip;
    private JCheckBox chkPrayerTips;
    private JCheckBox chkSpecTips;
    private JCheckBox chkHideOrbs;
    private JCheckBox chkTransChat;
    private JCheckBox chkClickChat;
    private JCheckBox chkSidestones;
    private JCheckBox chkHotkeyClose;
    private JCheckBox chkBreakVials;
    private JCheckBox chkHideSpree;
    private JCheckBox chkHpOverlay;
    private JCheckBox chkSwapMage;
    private JCheckBox chkSwapRange;
    /**
     * Live XP labels. buildStatsTab always sets all three together, and refreshFromServerState
     * relies on that when it checks only lblXpTotal before writing all three.
     */
    private JLabel lblXpTotal;
    private JLabel lblXpGained;
    private JLabel lblXpRate;
    /**
     * Buff summary label. It is set only on the Timers tab's fourth sub-tab.
     */
    private JLabel lblTimersSummary;
    /**
     * Selected Time Tracking sub-tab: 0 is timers and stopwatches, 1 is birdhouses, 2 is farming,
     * and any other value is the buff summary. It keeps its value across rebuilds.
     */
    private int timeTrackSubTab = 0;

    /**
     * One-second Swing timer that advances TimeTrackingManager. Swing timers fire on the event
     * thread, so the rebuild it triggers may touch components directly.
     */
    private final Timer trackingTicker;

    public GrimWindPluginSidebar(final Runnable toggleCallback) {
        this.toggleCallback = toggleCallback;
        this.trackingTicker = new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // The tick happens on every tab and while the drawer is collapsed, so countdowns
                // and stopwatches keep counting. Only the redraw is limited to the open Timers
                // tab.
                TimeTrackingManager.tickOneSecond();
                if (currentTab == Tab.TIMERS && PluginManager.sidebarExpanded) rebuildContent();
            }
        });
        // Started at construction; nothing in this class ever stops it.
        trackingTicker.start();
        setLayout(new BorderLayout());
        setBackground(GamePanelStyle.DARK);
        setBorder(new MatteBorder(0, 1, 0, 0, GamePanelStyle.EDGE));

        final JPanel strip = new JPanel();
        strip.setLayout(new BoxLayout(strip, BoxLayout.Y_AXIS));
        strip.setBackground(GamePanelStyle.DARK);
        // The height of 500 is only a preference. BorderLayout's EAST slot stretches the strip to
        // the full panel height.
        strip.setPreferredSize(new Dimension(STRIP_WIDTH, 500));
        strip.setBorder(new EmptyBorder(4, 2, 4, 2));

        // Text is empty because the icon carries the meaning. The icon reads collapse while open
        // and expand while closed, and setExpanded keeps it in step.
        toggleButton = styleStripButton("", "Toggle Grim-Wind Plugins");
        toggleButton.setIcon(PanelIcon.forControl(PluginManager.sidebarExpanded ? "collapse" : "expand", 16, PanelIcon.Glyph.SETTINGS));
        toggleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Flips the saved expanded flag and notifies the host, so it can lay out around
                // the new drawerPixelWidth.
                setExpanded(!PluginManager.sidebarExpanded, true);
            }
        });
        strip.add(toggleButton);
        strip.add(Box.createVerticalStrut(6));

        // Tab buttons are added in strip order; their position in the strip is independent of the
        // Tab ordinal they are stored under.
        addStripTabButton(strip, PanelIcon.forPlugin("status_indicators", 16, PanelIcon.Glyph.SETTINGS), "Plugins", Tab.PLUGINS);
        addStripTabButton(strip, PanelIcon.forControl("settings", 16, PanelIcon.Glyph.SETTINGS), "Client Settings", Tab.SETTINGS);
        addStripTabButton(strip, PanelIcon.forPlugin("xp_tracker", 16, PanelIcon.Glyph.STATS), "XP Tracker & Stats", Tab.STATS);
        addStripTabButton(strip, PanelIcon.forPlugin("logout_timer", 16, PanelIcon.Glyph.TIMER), "Active Timers", Tab.TIMERS);
        addStripTabButton(strip, PanelIcon.forControl("favourites", 16, PanelIcon.Glyph.STAR), "Favourite Plugins", Tab.FAVOURITES);

        // Glue takes up the spare height, pushing the debug and staff buttons to the bottom of the
        // strip.
        strip.add(Box.createVerticalGlue());

        staffButton = styleStripButton("", "Staff Control Panel");
        staffButton.setIcon(PanelIcon.forControl("staff", 16, PanelIcon.Glyph.SHIELD));
        // Hidden until refreshFromServerState sees a staff tier of at least 1.
        staffButton.setVisible(false);
        staffButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                StaffPanelWindow.open();
            }
        });
        // Uses text instead of an icon. It is visible only at staff tier 3, and its text turns
        // gold while the debug overlay is reported as enabled.
        debugButton = styleStripButton("ID", "Administrator debug overlay");
        debugButton.setVisible(false);
        debugButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // The tier is checked again at click time, so the request is sent only while the
                // current tier is 3.
                if (PluginHudState.staffTier() == 3) PluginManager.communityRequest("staff|debug||");
            }
        });
        strip.add(debugButton);
        strip.add(staffButton);

        drawer = new JPanel(new BorderLayout());
        drawer.setBackground(GamePanelStyle.STONE);
        // As with the strip, the height is only a preference. WEST placement stretches the drawer
        // vertically and keeps its preferred width.
        drawer.setPreferredSize(new Dimension(DRAWER_WIDTH, 500));
        drawer.setBorder(new MatteBorder(0, 0, 0, 1, GamePanelStyle.EDGE));

        final JPanel topBar = new JPanel(new BorderLayout(4, 4));
        topBar.setBackground(GamePanelStyle.STONE);
        topBar.setBorder(new EmptyBorder(8, 8, 6, 8));
        // The header text is replaced with the current tab's title on every rebuild.
        headerLabel = GamePanelStyle.title("Plugins");
        topBar.add(headerLabel, BorderLayout.NORTH);

        // Paints placeholder text over the field while it is empty and unfocused. The y offset of
        // height/2 + 4 roughly centres the baseline; a 24-pixel-high field, for example, draws it
        // at y 16.
        searchField = new JTextField() {
            @Override
            protected void paintComponent(final Graphics g) {
                super.paintComponent(g);
                if (getText().isEmpty() && !hasFocus()) {
                    g.setColor(GamePanelStyle.MUTED);
                    g.drawString("Search plugins...", 9, getHeight() / 2 + 4);
                }
            }
        };
        GamePanelStyle.field(searchField);
        searchField.setToolTipText("Filter plugins");
        // Each insertion or removal rebuilds the list, so filtering updates on every keystroke.
        // The other tabs hide the field and ignore its edits.
        searchField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(final DocumentEvent e) {
                if (currentTab == Tab.PLUGINS || currentTab == Tab.FAVOURITES) rebuildContent();
            }

            @Override
            public void removeUpdate(final DocumentEvent e) {
                if (currentTab == Tab.PLUGINS || currentTab == Tab.FAVOURITES) rebuildContent();
            }

            // Plain text fields never report attribute changes, so there is nothing to do here.
            @Override
            public void changedUpdate(final DocumentEvent e) {
            }
        });
        topBar.add(searchField, BorderLayout.SOUTH);

        // Vertical stack that holds everything the tab builders create. rebuildContent empties it
        // at the start of every rebuild.
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBackground(GamePanelStyle.STONE);
        contentPanel.setBorder(new EmptyBorder(4, 8, 8, 8));

        final JScrollPane scroll = new JScrollPane(contentPanel);
        scroll.setBorder(null);
        GamePanelStyle.scroll(scroll);
        scroll.getViewport().setBackground(GamePanelStyle.STONE);
        // Scrolls 14 pixels per wheel notch or arrow step. With horizontal scrolling turned off,
        // cards must fit the drawer width.
        scroll.getVerticalScrollBar().setUnitIncrement(14);
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        drawer.add(topBar, BorderLayout.NORTH);
        drawer.add(scroll, BorderLayout.CENTER);
        // Initial visibility follows the saved flag, so the drawer comes back in its last state.
        drawer.setVisible(PluginManager.sidebarExpanded);

        // The drawer sits WEST of the strip, so it opens to the left of the icon column.
        add(drawer, BorderLayout.WEST);
        add(strip, BorderLayout.EAST);

        // Fills the drawer for the initial tab; this also sets each tab button's highlight.
        rebuildContent();
    }

    /**
     * Adds a tab button that selects its tab. When the drawer is closed, the click sets currentTab
     * first and then expands, because setExpanded(true) rebuilds from currentTab; a single click
     * both opens the drawer and shows that page.
     */
    private void addStripTabButton(final JPanel strip, final javax.swing.Icon icon, final String tip, final Tab tab) {
        final JButton btn = styleStripButton("", tip);
        btn.setIcon(icon);
        // The button has no visible text, so the tooltip string also serves as its accessible
        // name.
        btn.getAccessibleContext().setAccessibleName(tip);
        tabs[tab.ordinal()] = btn;
        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                final boolean wasCollapsed = !PluginManager.sidebarExpanded;
                currentTab = tab;
                if (wasCollapsed) setExpanded(true, true);
                else rebuildContent();
            }
        });
        strip.add(btn);
        strip.add(Box.createVerticalStrut(4));
    }

    /**
     * Shared look for strip buttons. The maximum size matches the preferred 32 by 30, so the
     * vertical BoxLayout does not stretch buttons to the strip width, and centre alignment lines
     * them up in the column.
     */
    private JButton styleStripButton(final String text, final String tip) {
        final JButton btn = new JButton(text);
        btn.setToolTipText(tip);
        btn.setFocusPainted(false);
        btn.setMaximumSize(new Dimension(32, 30));
        btn.setPreferredSize(new Dimension(32, 30));
        btn.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btn.setFont(new Font("SansSerif", Font.BOLD, 11));
        btn.setBackground(GamePanelStyle.TILE);
        btn.setForeground(GamePanelStyle.GOLD);
        GamePanelStyle.button(btn, true);
        btn.setAlignmentX(Component.CENTER_ALIGNMENT);
        return btn;
    }

    /**
     * Width the host should reserve for the drawer: 280 while expanded, 0 while collapsed. The
     * strip's own width is not included.
     */
    public int drawerPixelWidth() {
        return PluginManager.sidebarExpanded ? DRAWER_WIDTH : 0;
    }

    /**
     * Saves and applies the drawer state. Expanding rebuilds the content, which also highlights
     * the current tab again. Collapsing skips the rebuild and only clears the current tab's
     * highlight, since no tab is active while closed. Passing notifyHost as false changes the
     * state without running the callback.
     */
    public void setExpanded(final boolean expanded, final boolean notifyHost) {
        PluginManager.sidebarExpanded = expanded;
        // Saving here means every change is stored, including an expand triggered by a tab click.
        PluginManager.save();
        drawer.setVisible(expanded);
        toggleButton.setIcon(PanelIcon.forControl(expanded ? "collapse" : "expand", 16, PanelIcon.Glyph.SETTINGS));
        if (expanded) rebuildContent();
        else {
            // Matches rebuildContent's rule that a tab is highlighted only while the drawer is
            // open.
            tabs[currentTab.ordinal()].setSelected(false);
            tabs[currentTab.ordinal()].setForeground(GamePanelStyle.MUTED);
        }
        // Revalidating is needed because showing or hiding the drawer changes this panel's
        // preferred width.
        revalidate();
        repaint();
        if (notifyHost && toggleCallback != null) toggleCallback.run();
    }

    /**
     * Copies the latest server state into whichever live components exist. It can be called at any
     * time: every handle is null-checked, and tabs that are not shown leave their handles null.
     */
    public void refreshFromServerState() {
        updatingFromServer = true;
        try {
            if (debugButton != null) {
                // The debug button is shown only at tier 3, and the staff button from tier 1
                // upwards.
                debugButton.setVisible(PluginHudState.staffTier() == 3);
                debugButton.setForeground(PluginHudState.debugEnabled() ? GamePanelStyle.GOLD : GamePanelStyle.PAPER);
            }
            if (staffButton != null) {
                staffButton.setVisible(PluginHudState.staffTier() >= 1);
            }
            // Flag indices are fixed: 0 is the scrollbar through 12 the HP overlay, and 13 and 14
            // are the prayer swaps. This mapping must match the labels and command keys passed to
            // addServerCheck in buildPluginSettings.
            if (chkScrollbar != null) chkScrollbar.setSelected(PluginHudState.hasServerFlag(0));
            if (chkSidepanels != null) chkSidepanels.setSelected(PluginHudState.hasServerFlag(1));
            if (chkXpTooltip != null) chkXpTooltip.setSelected(PluginHudState.hasServerFlag(2));
            if (chkPrayerTips != null) chkPrayerTips.setSelected(PluginHudState.hasServerFlag(3));
            if (chkSpecTips != null) chkSpecTips.setSelected(PluginHudState.hasServerFlag(4));
            if (chkHideOrbs != null) chkHideOrbs.setSelected(PluginHudState.hasServerFlag(5));
            if (chkTransChat != null) chkTransChat.setSelected(PluginHudState.hasServerFlag(6));
            if (chkClickChat != null) chkClickChat.setSelected(PluginHudState.hasServerFlag(7));
            if (chkSidestones != null) chkSidestones.setSelected(PluginHudState.hasServerFlag(8));
            if (chkHotkeyClose != null) chkHotkeyClose.setSelected(PluginHudState.hasServerFlag(9));
            if (chkBreakVials != null) chkBreakVials.setSelected(PluginHudState.hasServerFlag(10));
            if (chkHideSpree != null) chkHideSpree.setSelected(PluginHudState.hasServerFlag(11));
            if (chkHpOverlay != null) chkHpOverlay.setSelected(PluginHudState.hasServerFlag(12));
            if (chkSwapMage != null) chkSwapMage.setSelected(PluginHudState.hasServerFlag(13));
            if (chkSwapRange != null) chkSwapRange.setSelected(PluginHudState.hasServerFlag(14));
            if (lblXpTotal != null) {
                // NumberFormat groups digits for the default locale; in an English locale,
                // 13034431 becomes 13,034,431. Total XP shows a dash until synced, while the
                // session and hourly figures are always formatted.
                final NumberFormat nf = NumberFormat.getInstance();
                lblXpTotal.setText("Total XP: " + (PluginHudState.synced ? nf.format(PluginHudState.totalXp) : "-"));
                lblXpGained.setText("Session XP: " + nf.format(PluginHudState.xpGained()));
                lblXpRate.setText("XP / Hour: " + nf.format(PluginHudState.xpPerHour()));
            }
            if (lblTimersSummary != null) {
                // Recomputed on each refresh, so the buff summary follows server updates without a
                // full rebuild.
                lblTimersSummary.setText(buildTimersHtml());
            }
        } finally {
            // Cleared in finally, so an exception from a state getter cannot leave the server
            // checkboxes muted.
            updatingFromServer = false;
        }
    }

    /**
     * Nulls every live handle, so refreshFromServerState cannot write to components of a page that
     * was just removed. It must run before the builders, which set the handles again.
     */
    private void clearLiveHandles() {
        chkScrollbar = null;
        chkSidepanels = null;
        chkXpTooltip = null;
        chkPrayerTips = null;
        chkSpecTips = null;
        chkHideOrbs = null;
        chkTransChat = null;
        chkClickChat = null;
        chkSidestones = null;
        chkHotkeyClose = null;
        chkBreakVials = null;
        chkHideSpree = null;
        chkHpOverlay = null;
        chkSwapMage = null;
        chkSwapRange = null;
        lblXpTotal = null;
        lblXpGained = null;
        lblXpRate = null;
        lblTimersSummary = null;
    }

    /**
     * The single path that redraws the drawer: clear handles, empty the panel, update the header
     * and tab highlights, build the current page, then pull server state into it. Any state change
     * that affects the display calls this method; apart from refreshFromServerState, no code
     * patches components in place.
     */
    private void rebuildContent() {
        clearLiveHandles();
        contentPanel.removeAll();
        headerLabel.setText(currentTab.title);
        for (final Tab tab : Tab.values()) {
            final JButton b = tabs[tab.ordinal()];
            // A tab is highlighted only while the drawer is open.
            final boolean active = tab == currentTab && PluginManager.sidebarExpanded;
            b.setSelected(active);
            b.setForeground(active ? GamePanelStyle.GOLD : GamePanelStyle.MUTED);
        }
        // The search field applies only to the plugin list and its favourites view, so it is
        // hidden elsewhere.
        searchField.setVisible(currentTab == Tab.PLUGINS || currentTab == Tab.FAVOURITES);
        // Favourites reuse the plugin list with a filter. Settings, Stats and Timers each have
        // their own builder, and no other tab value exists.
        if (currentTab == Tab.PLUGINS || currentTab == Tab.FAVOURITES) buildPluginsTab(currentTab == Tab.FAVOURITES);
        else if (currentTab == Tab.SETTINGS) buildSettingsTab();
        else if (currentTab == Tab.STATS) buildStatsTab();
        else if (currentTab == Tab.TIMERS) buildTimersTab();
        // Runs after the builders so the new server checkboxes start from server state rather than
        // unchecked.
        refreshFromServerState();
        // Components were added to a panel that is already displayed, so revalidate and repaint
        // are needed for them to appear.
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Adds one card per visible plugin, filtered by favourite status and by a case-insensitive
     * substring of name or description. For example, the query " XP " is trimmed and lowered to
     * "xp" and keeps any plugin whose name or description contains "xp". A reset button follows
     * the cards, or a hint label replaces them when none match.
     */
    private void buildPluginsTab(final boolean onlyFavs) {
        final String query = searchField.getText() == null ? "" : searchField.getText().trim().toLowerCase();
        final List<GrimWindPlugin> list = PluginManager.all();
        for (int i = 0; i < list.size(); i++) {
            final GrimWindPlugin p = list.get(i);
            // These ids are never listed here. The Settings tab shows option panels for five of
            // them, and farming_tracker appears on neither page.
            if ("advanced_options".equals(p.id) || "interface_settings".equals(p.id) || "prayer_layout".equals(p.id)
                    || "pvp_indicators".equals(p.id) || "farming_tracker".equals(p.id) || "despawn_timers".equals(p.id))
                continue;
            if (onlyFavs && !p.favourite) continue;
            // An empty query keeps every plugin that passed the earlier checks.
            if (!query.isEmpty() && !p.name.toLowerCase().contains(query) && !p.description.toLowerCase().contains(query))
                continue;

            final JPanel card = new JPanel(new BorderLayout(4, 4));
            card.setBackground(GamePanelStyle.TILE);
            card.setBorder(GamePanelStyle.frame(false, 7, 8));
            card.setAlignmentX(Component.LEFT_ALIGNMENT);

            final JPanel row = new JPanel(new BorderLayout(5, 0));
            row.setBackground(GamePanelStyle.TILE);
            final JLabel pluginIcon = new JLabel(PanelIcon.forPlugin(p.id, 16, PanelIcon.Glyph.SETTINGS));
            pluginIcon.setVerticalAlignment(SwingConstants.CENTER);
            // The checkbox starts from the plugin's enabled state and writes changes straight
            // through setEnabled, without a rebuild.
            final JCheckBox toggle = new JCheckBox(p.name, p.enabled);
            toggle.setBackground(GamePanelStyle.TILE);
            GamePanelStyle.check(toggle);
            toggle.setForeground(GamePanelStyle.GOLD);
            toggle.setFont(GamePanelStyle.BOLD);
            toggle.setFocusPainted(false);
            toggle.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.setEnabled(p.id, toggle.isSelected());
                }
            });
            final JButton favBtn = new JButton(PanelIcon.forControl("favourites", 16, PanelIcon.Glyph.STAR));
            favBtn.setPreferredSize(new Dimension(22, 20));
            favBtn.setMargin(new java.awt.Insets(0, 0, 0, 0));
            favBtn.setFocusPainted(false);
            favBtn.setBackground(GamePanelStyle.STONE);
            // A gold star marks a favourite; EDGE colour shows that it is not one.
            favBtn.setForeground(p.favourite ? GamePanelStyle.GOLD : GamePanelStyle.EDGE);
            GamePanelStyle.button(favBtn, true);
            favBtn.setToolTipText(p.favourite ? "Remove from favourites" : "Add to favourites");
            favBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Rebuilds afterwards so the star colour, the tooltip and, on the Favourites
                    // tab, whether the card is shown all reflect the new value.
                    PluginManager.setFavourite(p.id, !p.favourite);
                    rebuildContent();
                }
            });

            row.add(pluginIcon, BorderLayout.WEST);
            row.add(toggle, BorderLayout.CENTER);
            row.add(favBtn, BorderLayout.EAST);

            card.add(row, BorderLayout.NORTH);

            // The fixed 170pt HTML width makes the description wrap inside the card.
            final JLabel desc = new JLabel("<html><body style='width:170pt'>" + p.description + "</body></html>");
            desc.setForeground(GamePanelStyle.MUTED);
            desc.setFont(GamePanelStyle.BODY.deriveFont(12f));
            card.add(desc, BorderLayout.CENTER);

            // Only plugins with extra options get a settings box; null means the card has none.
            final JPanel settingsBox = buildPluginSettings(p.id);
            if (settingsBox != null) card.add(settingsBox, BorderLayout.SOUTH);

            // Capping the maximum height at the preferred height stops BoxLayout from stretching
            // cards to fill spare vertical space.
            card.setMaximumSize(new Dimension(Integer.MAX_VALUE, card.getPreferredSize().height));
            contentPanel.add(card);
            contentPanel.add(Box.createVerticalStrut(8));
        }
        // rebuildContent emptied the panel, so zero components means no card passed the filters.
        // An empty query gets the favourites hint, a non-empty one gets the no-match text, and no
        // reset button is added in either case.
        if (contentPanel.getComponentCount() == 0) {
            contentPanel.add(infoLabel(query.isEmpty() ? "Star a plugin to add it here." : "No matching plugins."));
            return;
        }
        final JButton resetBtn = styleActionButton("Reset Plugin Defaults");
        resetBtn.setIcon(PanelIcon.forControl("reset", 16, PanelIcon.Glyph.SETTINGS));
        resetBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Rebuilds so every card shows the restored defaults.
                PluginManager.resetDefaults();
                rebuildContent();
            }
        });
        contentPanel.add(resetBtn);
    }

    /**
     * Builds the option controls for one plugin id and returns them in a vertical box, or null for
     * ids without options. Server-bound options are stored in the live handle fields, so if one
     * rebuild built the same id twice, the handles would point at the later box.
     */
    private JPanel buildPluginSettings(final String pluginId) {
        final JPanel box = new JPanel();
        box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
        box.setBackground(GamePanelStyle.TILE);
        box.setBorder(new EmptyBorder(4, 2, 0, 2));

        if ("advanced_options".equals(pluginId)) {
            // addServerCheck creates each box unchecked, and refreshFromServerState later ticks it
            // from the matching flag. The second string is the command key that queueServerOption
            // receives when the user clicks.
            chkScrollbar = addServerCheck(box, "Scrollbar on left", "adv_scrollbar");
            chkSidepanels = addServerCheck(box, "Transparent side-panel", "adv_sidepanels");
            chkXpTooltip = addServerCheck(box, "Remaining XP tooltip", "adv_xp_tooltip");
            chkPrayerTips = addServerCheck(box, "Prayer tooltips", "adv_prayer_tips");
            chkSpecTips = addServerCheck(box, "Special attack tooltips", "adv_spec_tips");
            chkHideOrbs = addServerCheck(box, "Hide data orbs", "adv_hide_orbs");
            chkTransChat = addServerCheck(box, "Transparent chatbox", "adv_trans_chat");
            chkClickChat = addServerCheck(box, "Click through chatbox", "adv_click_chat");
            chkSidestones = addServerCheck(box, "Side-stones bottom line", "adv_sidestones");
            chkHotkeyClose = addServerCheck(box, "Hotkeys close side panel", "adv_hotkey_close");
            chkBreakVials = addServerCheck(box, "Break empty potion vials", "break_vials");

            // Starts unchecked when there is no options object; in that case clicks change
            // nothing.
            final JCheckBox chkHideRoofs = styleSmallCheck("Hide roofs",
                    ClientOptionsHolder.preferences != null && ClientOptionsHolder.preferences.hideRoofs);
            chkHideRoofs.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    if (ClientOptionsHolder.preferences != null) {
                        ClientOptionsHolder.preferences.hideRoofs = chkHideRoofs.isSelected();
                        // Writes the options straight after each change, using the argument
                        // exactly as given.
                        OptionsStore.save(-1243055213);
                    }
                }
            });
            box.add(chkHideRoofs);

            // The FPS and mouseover choices are only assigned to GameClient fields; nothing here
            // saves them.
            final JCheckBox chkFps = styleSmallCheck("Show FPS counter", GameClient.showFps);
            chkFps.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    GameClient.showFps = chkFps.isSelected();
                }
            });
            box.add(chkFps);

            final JCheckBox chkMouseover = styleSmallCheck("Show mouseover text", GameClient.showMouseover);
            chkMouseover.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    GameClient.showMouseover = chkMouseover.isSelected();
                }
            });
            box.add(chkMouseover);

            final JPanel dragWrap = new JPanel();
            dragWrap.setLayout(new BoxLayout(dragWrap, BoxLayout.Y_AXIS));
            dragWrap.setBackground(GamePanelStyle.TILE);
            dragWrap.setAlignmentX(Component.LEFT_ALIGNMENT);
            final JLabel dragLbl = new JLabel("Drag threshold (px):");
            dragLbl.setForeground(GamePanelStyle.PAPER);
            dragLbl.setFont(GamePanelStyle.BODY.deriveFont(12f));
            dragLbl.setAlignmentX(Component.LEFT_ALIGNMENT);
            final JPanel dragRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 2));
            dragRow.setBackground(GamePanelStyle.TILE);
            dragRow.setAlignmentX(Component.LEFT_ALIGNMENT);
            // Clamped to 1–50 because SpinnerNumberModel rejects an initial value outside its
            // bounds. A stored 0 shows as 1 and a stored 80 as 50, but the stored value itself
            // changes only when the user edits the spinner.
            final int curDrag = Math.max(1, Math.min(50, Custom.DRAG_THRESHOLD));
            final JSpinner dragSpinner = new JSpinner(new SpinnerNumberModel(curDrag, 1, 50, 1));
            dragSpinner.setPreferredSize(new Dimension(56, 24));
            dragSpinner.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(final ChangeEvent e) {
                    // Every spinner step is stored and written at once.
                    Custom.DRAG_THRESHOLD = ((Number) dragSpinner.getValue()).intValue();
                    Custom.writeDrag();
                }
            });
            final JButton dragReset = styleActionButton("Reset");
            dragReset.setPreferredSize(new Dimension(72, 24));
            dragReset.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Changing the spinner value also fires its change listener, so both the
                    // spinner and the stored threshold end up at 15.
                    dragSpinner.setValue(15);
                    Custom.DRAG_THRESHOLD = 15;
                    Custom.writeDrag();
                }
            });
            dragRow.add(dragSpinner);
            dragRow.add(dragReset);
            dragWrap.add(dragLbl);
            dragWrap.add(dragRow);
            box.add(dragWrap);
            return box;
        }

        if ("prayer_layout".equals(pluginId)) {
            chkSwapMage = addServerCheck(box, "Swap Magic Prayer layout", "swap_mage");
            chkSwapRange = addServerCheck(box, "Swap Ranged Prayer layout", "swap_range");
            // A local setting saved through PluginManager, unlike the two server-bound swaps above
            // it.
            final JCheckBox cfgPrayChk = styleSmallCheck("Configure / Show hidden prayers", PluginManager.prayerConfigureMode);
            cfgPrayChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.prayerConfigureMode = cfgPrayChk.isSelected();
                    PluginManager.save();
                }
            });
            box.add(cfgPrayChk);
            final JButton resetPrayBtn = styleActionButton("Reset Prayer Order");
            resetPrayBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Resets the order without a rebuild; nothing in this box displays the order.
                    PluginManager.resetPrayerLayout();
                }
            });
            box.add(Box.createVerticalStrut(4));
            box.add(resetPrayBtn);
            return box;
        }

        if ("pvp_indicators".equals(pluginId)) {
            chkHideSpree = addServerCheck(box, "Hide PvP spree icons", "hide_spree");
            chkHpOverlay = addServerCheck(box, "Show target HP overlay", "hp_overlay");
            return box;
        }

        if ("interface_settings".equals(pluginId)) {
            // Index 0 is Top-Right and index 1 is Top-Left, matching the strings written below.
            final JComboBox<String> cornerBox = new JComboBox<String>(new String[] { "Top-Right", "Top-Left" });
            // Index 1 means TOP_LEFT. Any other stored value, including null, shows Top-Right.
            cornerBox.setSelectedIndex("TOP_LEFT".equals(PluginManager.overlayCorner) ? 1 : 0);
            GamePanelStyle.combo(cornerBox);
            cornerBox.setMaximumSize(new Dimension(200, 28));
            cornerBox.setAlignmentX(Component.LEFT_ALIGNMENT);
            cornerBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.overlayCorner = cornerBox.getSelectedIndex() == 1 ? "TOP_LEFT" : "TOP_RIGHT";
                    PluginManager.save();
                }
            });
            box.add(cornerBox);
            box.add(Box.createVerticalStrut(4));

            final JLabel opLbl = new JLabel("Overlay opacity:");
            opLbl.setForeground(GamePanelStyle.MUTED);
            opLbl.setFont(GamePanelStyle.BODY.deriveFont(12f));
            box.add(opLbl);
            // The range is 60 to 240, and overlayOpacity must lie within it, since the slider's
            // model rejects a starting value outside its bounds.
            final JSlider slider = new JSlider(60, 240, PluginManager.overlayOpacity);
            GamePanelStyle.slider(slider);
            slider.setBackground(GamePanelStyle.TILE);
            slider.setAlignmentX(Component.LEFT_ALIGNMENT);
            slider.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(final ChangeEvent e) {
                    PluginManager.overlayOpacity = slider.getValue();
                    // The value is applied live while dragging but saved only once the drag ends,
                    // so there is no save on every intermediate step.
                    if (!slider.getValueIsAdjusting()) PluginManager.save();
                }
            });
            box.add(slider);

            final JCheckBox compactChk = styleSmallCheck("Compact HUD pills", PluginManager.overlayCompact);
            compactChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.overlayCompact = compactChk.isSelected();
                    PluginManager.save();
                }
            });
            box.add(compactChk);

            final JCheckBox timersChk = styleSmallCheck("Show countdown text", PluginManager.overlayShowTimerText);
            timersChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.overlayShowTimerText = timersChk.isSelected();
                    PluginManager.save();
                }
            });
            box.add(timersChk);

            final JCheckBox warnChk = styleSmallCheck("Flash expiring warnings", PluginManager.overlayExpiryWarning);
            warnChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.overlayExpiryWarning = warnChk.isSelected();
                    PluginManager.save();
                }
            });
            box.add(warnChk);

            final JCheckBox clickThroughChk = styleSmallCheck("Click through HUD overlays", PluginManager.overlayClickThrough);
            clickThroughChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.overlayClickThrough = clickThroughChk.isSelected();
                    PluginManager.save();
                }
            });
            box.add(clickThroughChk);

            final JCheckBox playerNpChk = styleSmallCheck("Show player nameplates overhead", PluginManager.playerNameplatesEnabled);
            playerNpChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.playerNameplatesEnabled = playerNpChk.isSelected();
                    PluginManager.save();
                }
            });
            box.add(playerNpChk);

            final JCheckBox npcNpChk = styleSmallCheck("Show NPC nameplates overhead", PluginManager.npcNameplatesEnabled);
            npcNpChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.npcNameplatesEnabled = npcNpChk.isSelected();
                    PluginManager.save();
                }
            });
            box.add(npcNpChk);
            return box;
        }

        if ("despawn_timers".equals(pluginId)) {
            // Drives the same enabled flag as a plugin toggle; it appears here because this plugin
            // is never listed on the Plugins tab.
            final JCheckBox enableChk = styleSmallCheck("Enable ground item timers", PluginManager.isEnabled("despawn_timers"));
            enableChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.setEnabled("despawn_timers", enableChk.isSelected());
                }
            });
            box.add(enableChk);

            final JCheckBox circleChk = styleSmallCheck("Show color circles (green/amber/red)", PluginManager.despawnCircleMode);
            circleChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.despawnCircleMode = circleChk.isSelected();
                    PluginManager.save();
                }
            });
            box.add(circleChk);

            final JLabel szLbl = new JLabel("Timer size (1 - 4):");
            szLbl.setForeground(GamePanelStyle.MUTED);
            szLbl.setFont(GamePanelStyle.BODY.deriveFont(12f));
            box.add(szLbl);
            // despawnTimerSize must be between 1 and 4 for the slider to accept it. As with
            // opacity, the save waits until the drag ends.
            final JSlider szSlider = new JSlider(1, 4, PluginManager.despawnTimerSize);
            GamePanelStyle.slider(szSlider);
            szSlider.setBackground(GamePanelStyle.TILE);
            szSlider.setAlignmentX(Component.LEFT_ALIGNMENT);
            szSlider.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(final ChangeEvent e) {
                    PluginManager.despawnTimerSize = szSlider.getValue();
                    if (!szSlider.getValueIsAdjusting()) PluginManager.save();
                }
            });
            box.add(szSlider);
            return box;
        }

        if ("logout_timer".equals(pluginId)) {
            final JCheckBox sndChk = styleSmallCheck("Play warning sound before auto-logout", PluginManager.logoutSoundEnabled);
            sndChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.logoutSoundEnabled = sndChk.isSelected();
                    PluginManager.save();
                }
            });
            box.add(sndChk);
            return box;
        }

        if ("farming_tracker".equals(pluginId)) {
            // &gt; is the HTML escape for the > character, needed because the label is rendered as
            // HTML.
            box.add(infoLabel("<html>Live crop timers appear under Time Tracking &gt; Farming.</html>"));
            return box;
        }

        return null;
    }

    /**
     * Creates an unchecked checkbox that queues cmdKey with its new state on each user click,
     * unless the click comes while refreshFromServerState is running. The next refresh sets the
     * box again from the server flag.
     */
    private JCheckBox addServerCheck(final JPanel parent, final String label, final String cmdKey) {
        final JCheckBox chk = styleSmallCheck(label, false);
        chk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                if (!updatingFromServer) PluginManager.queueServerOption(cmdKey, chk.isSelected());
            }
        });
        parent.add(chk);
        return chk;
    }

    /**
     * Shared look for option checkboxes. The left alignment keeps them flush inside vertical
     * BoxLayout containers.
     */
    private JCheckBox styleSmallCheck(final String label, final boolean selected) {
        final JCheckBox chk = new JCheckBox(label, selected);
        GamePanelStyle.check(chk);
        chk.setBackground(GamePanelStyle.TILE);
        chk.setForeground(GamePanelStyle.PAPER);
        chk.setFont(GamePanelStyle.BODY.deriveFont(12f));
        chk.setFocusPainted(false);
        chk.setAlignmentX(Component.LEFT_ALIGNMENT);
        return chk;
    }

    /**
     * Red action button. Left alignment matches the checkboxes it sits among.
     */
    private JButton styleActionButton(final String text) {
        final JButton btn = new JButton(text);
        btn.setBackground(GamePanelStyle.RED);
        btn.setForeground(GamePanelStyle.PAPER);
        btn.setFocusPainted(false);
        GamePanelStyle.button(btn, false);
        btn.setAlignmentX(Component.LEFT_ALIGNMENT);
        return btn;
    }

    /**
     * Creates the three XP labels with placeholder text; the refresh that rebuildContent runs next
     * replaces it with real values.
     */
    private void buildStatsTab() {
        lblXpTotal = infoLabel("Total XP: -");
        lblXpGained = infoLabel("Session XP: 0");
        lblXpRate = infoLabel("XP / Hour: 0");
        contentPanel.add(lblXpTotal);
        contentPanel.add(Box.createVerticalStrut(4));
        contentPanel.add(lblXpGained);
        contentPanel.add(Box.createVerticalStrut(4));
        contentPanel.add(lblXpRate);
        contentPanel.add(Box.createVerticalStrut(8));
        final JButton reset = styleActionButton("Reset Session XP");
        reset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Refreshes rather than rebuilds, since only the label text changes.
                PluginHudState.resetXpTracker();
                refreshFromServerState();
            }
        });
        contentPanel.add(reset);
    }

    /**
     * The Settings tab is a series of titled cards, one per entry in ids, each filled by
     * buildPluginSettings. ids and titles are parallel arrays and must keep the same length and
     * order.
     */
    private void buildSettingsTab() {
        // Section layout: headers (bold GOLD) + edge border + TILE content box.
        final String[] ids = {
                "interface_settings",
                "advanced_options",
                "prayer_layout",
                "pvp_indicators",
                "despawn_timers"
        };
        final String[] titles = {
                "Overlay & Interface",
                "Client & Display Options",
                "Prayer Layout",
                "PvP Indicators",
                "Ground Item Timers"
        };
        for (int i = 0; i < ids.length; i++) {
            final JPanel card = createSectionCard(titles[i]);
            // Raises the section card's default height cap of 160 pixels to 420, so long option
            // lists such as advanced_options are not squeezed.
            card.setMaximumSize(new Dimension(Integer.MAX_VALUE, 420));
            final JPanel inner = buildPluginSettings(ids[i]);
            // Every id in the list returns a box, but the check keeps an unknown id from adding a
            // null component.
            if (inner != null) card.add(inner, BorderLayout.CENTER);
            contentPanel.add(card);
            contentPanel.add(Box.createVerticalStrut(6));
        }
    }

    /**
     * Shows a notice when the time_tracking plugin is off. Otherwise it shows a row of four icon
     * buttons for the sub-tabs, followed by the page for timeTrackSubTab.
     */
    private void buildTimersTab() {
        if (!PluginManager.isEnabled("time_tracking")) {
            contentPanel.add(infoLabel("<html><body style='width:184pt'><b>Time Tracking</b> plugin is disabled."
                    + "<br><br>Enable it in the <b>Plugins</b> tab to track Birdhouses, Bird Nests, Farming, and Buffs.</body></html>"));
            return;
        }

        // Sub-tabs navigation row
        final JPanel nav = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
        nav.setBackground(GamePanelStyle.STONE);
        nav.setAlignmentX(Component.LEFT_ALIGNMENT);
        final String[] labels = { "Timers", "Birdhouses", "Farming", "Buffs" };
        // Icons pair with labels by index, so both arrays must keep the same length and order.
        final javax.swing.Icon[] icons = {
                PanelIcon.forPlugin("logout_timer", 16, PanelIcon.Glyph.TIMER),
                PanelIcon.forPlugin("farming_tracker", 16, PanelIcon.Glyph.EVENTS),
                PanelIcon.forPlugin("goodwill_fountain", 16, PanelIcon.Glyph.STATS),
                PanelIcon.forPlugin("active_blessings", 16, PanelIcon.Glyph.STAR)
        };
        for (int i = 0; i < labels.length; i++) {
            final int idx = i;
            final JButton tabBtn = new JButton(icons[i]);
            tabBtn.setToolTipText(labels[i]);
            tabBtn.setPreferredSize(new Dimension(28, 26));
            tabBtn.setFocusPainted(false);
            // The selected sub-tab is marked by a TILE background and a gold border.
            tabBtn.setBackground(timeTrackSubTab == idx ? GamePanelStyle.TILE : GamePanelStyle.DARK);
            tabBtn.setBorder(new MatteBorder(1, 1, 2, 1, timeTrackSubTab == idx ? GamePanelStyle.GOLD : GamePanelStyle.EDGE));
            tabBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // idx is a per-iteration copy because anonymous classes can only capture
                    // effectively final locals.
                    timeTrackSubTab = idx;
                    rebuildContent();
                }
            });
            nav.add(tabBtn);
        }
        contentPanel.add(nav);
        contentPanel.add(Box.createVerticalStrut(6));

        // Sub-tab 0 shows countdown timers and stopwatches together on one page.
        if (timeTrackSubTab == 0) {
            // Merged Timers + Stopwatches layout
            buildTimersAndStopwatchesPanel();
        } else if (timeTrackSubTab == 1) {
            final JPanel card = createSectionCard("Birdhouses & Bird Nests");
            card.setMaximumSize(new Dimension(Integer.MAX_VALUE, 260));
            final JPanel inner = new JPanel();
            inner.setLayout(new BoxLayout(inner, BoxLayout.Y_AXIS));
            inner.setBackground(GamePanelStyle.TILE);
            final JCheckBox bhChk = styleSmallCheck("Track Fossil Island Birdhouses", PluginManager.timerBirdhousesEnabled);
            bhChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.timerBirdhousesEnabled = bhChk.isSelected();
                    PluginManager.save();
                }
            });
            final JCheckBox nestChk = styleSmallCheck("Alert on Bird Nest drops", PluginManager.timerBirdNestsEnabled);
            nestChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.timerBirdNestsEnabled = nestChk.isSelected();
                    PluginManager.save();
                }
            });
            final JButton startBh = styleActionButton("Start 50m Birdhouse Timer");
            startBh.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // CountdownTimer durations are in seconds, as the mins * 60 in the add dialog
                    // shows: 3000 seconds is the 50 minutes in the label.
                    TimeTrackingManager.TIMERS.add(new TimeTrackingManager.CountdownTimer("Birdhouse Run", 3000));
                    // Switching to sub-tab 0 shows the new timer straight away.
                    timeTrackSubTab = 0;
                    rebuildContent();
                }
            });
            inner.add(bhChk);
            inner.add(nestChk);
            inner.add(Box.createVerticalStrut(4));
            inner.add(startBh);
            card.add(inner, BorderLayout.CENTER);
            contentPanel.add(card);
        } else if (timeTrackSubTab == 2) {
            final JPanel card = createSectionCard("Farming Patch Timers");
            final JPanel inner = new JPanel();
            inner.setLayout(new BoxLayout(inner, BoxLayout.Y_AXIS));
            inner.setBackground(GamePanelStyle.TILE);
            // One label per crop summary line, wrapped at 154pt with a small gap after each.
            for (final String line : StatusOverlayRenderer.cropSummary()) {
                inner.add(infoLabel("<html><body style='width:154pt'>" + line + "</body></html>"));
                inner.add(Box.createVerticalStrut(5));
            }
            final JCheckBox treesChk = styleSmallCheck("Track Trees", PluginManager.timerTreesEnabled);
            treesChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.timerTreesEnabled = treesChk.isSelected();
                    PluginManager.save();
                }
            });
            final JCheckBox herbsChk = styleSmallCheck("Track Herbs", PluginManager.timerHerbsEnabled);
            herbsChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.timerHerbsEnabled = herbsChk.isSelected();
                    PluginManager.save();
                }
            });
            final JCheckBox allotChk = styleSmallCheck("Track Allotments", PluginManager.timerAllotmentsEnabled);
            allotChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    PluginManager.timerAllotmentsEnabled = allotChk.isSelected();
                    PluginManager.save();
                }
            });
            inner.add(treesChk);
            inner.add(herbsChk);
            inner.add(allotChk);
            card.add(inner, BorderLayout.CENTER);
            contentPanel.add(card);
        } else {
            // Buff page. The label is kept as a live handle so refreshFromServerState can update
            // its text on later refreshes.
            lblTimersSummary = infoLabel(buildTimersHtml());
            contentPanel.add(lblTimersSummary);
        }
    }

    /**
     * Lists countdown timers, then stopwatches, each under a header whose + button asks for a name
     * (and, for timers, minutes) through dialogs. Every control on a card changes the shared
     * TimeTrackingManager lists or objects and then rebuilds; the one-second ticker also rebuilds
     * this page.
     */
    private void buildTimersAndStopwatchesPanel() {
        // Timers Section
        final JPanel timerHdr = new JPanel(new BorderLayout());
        timerHdr.setBackground(GamePanelStyle.STONE);
        timerHdr.setAlignmentX(Component.LEFT_ALIGNMENT);
        final JLabel tLbl = new JLabel("Timers");
        tLbl.setForeground(GamePanelStyle.GOLD);
        tLbl.setFont(GamePanelStyle.BOLD);
        final JButton addTimerBtn = new JButton("+");
        addTimerBtn.setForeground(new Color(85, 255, 85));
        addTimerBtn.setBackground(GamePanelStyle.TILE);
        addTimerBtn.setFocusPainted(false);
        addTimerBtn.setMargin(new java.awt.Insets(0, 6, 0, 6));
        addTimerBtn.setToolTipText("Add countdown timer");
        addTimerBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                final String name = JOptionPane.showInputDialog(GrimWindPluginSidebar.this, "Timer name:", "Birdhouse Run");
                // Cancel or a blank name stops here without creating anything.
                if (name == null || name.trim().isEmpty()) return;
                final String minsStr = JOptionPane.showInputDialog(GrimWindPluginSidebar.this, "Duration (minutes):", "50");
                // Cancelling the minutes dialog also adds nothing.
                if (minsStr == null) return;
                try {
                    // Text that is not a number, including values beyond int range, throws and is
                    // ignored below, so nothing is added. Zero or negative minutes become 1; "90"
                    // gives 90 * 60 = 5400 seconds.
                    final int mins = Math.max(1, Integer.parseInt(minsStr.trim()));
                    TimeTrackingManager.TIMERS.add(new TimeTrackingManager.CountdownTimer(name.trim(), mins * 60));
                    rebuildContent();
                } catch (final NumberFormatException ignored) {}
            }
        });
        timerHdr.add(tLbl, BorderLayout.WEST);
        timerHdr.add(addTimerBtn, BorderLayout.EAST);
        timerHdr.setMaximumSize(new Dimension(Integer.MAX_VALUE, 24));
        contentPanel.add(timerHdr);
        contentPanel.add(Box.createVerticalStrut(4));

        for (int i = 0; i < TimeTrackingManager.TIMERS.size(); i++) {
            final int idx = i;
            final TimeTrackingManager.CountdownTimer t = TimeTrackingManager.TIMERS.get(i);
            final JPanel card = createSectionCard(t.title);

            final JLabel timeLbl = new JLabel(TimeTrackingManager.formatHhMmSs(t.remainingSeconds), SwingConstants.CENTER);
            // A finished countdown, with 0 seconds left, shows its time in green.
            timeLbl.setForeground(t.remainingSeconds == 0 ? new Color(85, 255, 85) : GamePanelStyle.PAPER);
            timeLbl.setFont(GamePanelStyle.BOLD.deriveFont(15f));
            card.add(timeLbl, BorderLayout.CENTER);

            final JPanel ctrls = new JPanel(new BorderLayout());
            ctrls.setBackground(GamePanelStyle.TILE);

            final JPanel leftBtns = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
            leftBtns.setBackground(GamePanelStyle.TILE);
            // The button text and tooltip reflect the current running state, which is why toggling
            // rebuilds.
            final JButton pauseBtn = miniIconBtn(t.running ? "||" : ">", t.running ? "Pause" : "Resume");
            pauseBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    t.running = !t.running;
                    rebuildContent();
                }
            });
            final JButton resetBtn = miniIconBtn("R", "Reset");
            resetBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Restores the full duration without changing whether the timer is running.
                    t.remainingSeconds = t.durationSeconds;
                    rebuildContent();
                }
            });
            leftBtns.add(pauseBtn);
            leftBtns.add(resetBtn);

            final JButton delBtn = miniIconBtn("X", "Remove");
            delBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // idx was captured at build time; the bound check prevents an
                    // IndexOutOfBoundsException if the list shrank before the click. Each removal
                    // rebuilds, so the remaining cards get fresh indices.
                    if (idx < TimeTrackingManager.TIMERS.size()) {
                        TimeTrackingManager.TIMERS.remove(idx);
                        rebuildContent();
                    }
                }
            });
            ctrls.add(leftBtns, BorderLayout.WEST);
            ctrls.add(delBtn, BorderLayout.EAST);
            card.add(ctrls, BorderLayout.SOUTH);

            contentPanel.add(card);
            contentPanel.add(Box.createVerticalStrut(6));
        }

        // Stopwatches Section
        final JPanel swHdr = new JPanel(new BorderLayout());
        swHdr.setBackground(GamePanelStyle.STONE);
        swHdr.setAlignmentX(Component.LEFT_ALIGNMENT);
        final JLabel sLbl = new JLabel("Stopwatches");
        sLbl.setForeground(GamePanelStyle.GOLD);
        sLbl.setFont(GamePanelStyle.BOLD);
        final JButton addSwBtn = new JButton("+");
        addSwBtn.setForeground(new Color(85, 255, 85));
        addSwBtn.setBackground(GamePanelStyle.TILE);
        addSwBtn.setFocusPainted(false);
        addSwBtn.setMargin(new java.awt.Insets(0, 6, 0, 6));
        addSwBtn.setToolTipText("Add stopwatch");
        addSwBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                final String name = JOptionPane.showInputDialog(GrimWindPluginSidebar.this, "Stopwatch name:", "Boss Trip");
                // A cancelled dialog or a blank name adds no stopwatch.
                if (name != null && !name.trim().isEmpty()) {
                    TimeTrackingManager.STOPWATCHES.add(new TimeTrackingManager.Stopwatch(name.trim()));
                    rebuildContent();
                }
            }
        });
        swHdr.add(sLbl, BorderLayout.WEST);
        swHdr.add(addSwBtn, BorderLayout.EAST);
        swHdr.setMaximumSize(new Dimension(Integer.MAX_VALUE, 24));
        contentPanel.add(swHdr);
        contentPanel.add(Box.createVerticalStrut(4));

        for (int i = 0; i < TimeTrackingManager.STOPWATCHES.size(); i++) {
            final int idx = i;
            final TimeTrackingManager.Stopwatch sw = TimeTrackingManager.STOPWATCHES.get(i);
            final JPanel card = createSectionCard(sw.title);

            final JPanel mid = new JPanel();
            mid.setLayout(new BoxLayout(mid, BoxLayout.Y_AXIS));
            mid.setBackground(GamePanelStyle.TILE);
            final JLabel timeLbl = new JLabel(TimeTrackingManager.formatHhMmSs(sw.elapsedSeconds), SwingConstants.CENTER);
            timeLbl.setForeground(GamePanelStyle.PAPER);
            timeLbl.setFont(GamePanelStyle.BOLD.deriveFont(15f));
            timeLbl.setAlignmentX(Component.CENTER_ALIGNMENT);
            mid.add(timeLbl);

            // Splits view
            final int startLap = Math.max(0, sw.lapSplits.size() - 4);
            for (int l = startLap; l < sw.lapSplits.size(); l++) {
                // Each row gives the lap number, that lap's split time and the running total at
                // that lap.
                final String row = String.format("%d   %s   %s",
                        (l + 1),
                        TimeTrackingManager.formatHhMmSs(sw.lapSplits.get(l)),
                        TimeTrackingManager.formatHhMmSs(sw.lapTotals.get(l)));
                final JLabel lapLbl = new JLabel(row);
                lapLbl.setForeground(GamePanelStyle.MUTED);
                lapLbl.setFont(GamePanelStyle.BODY.deriveFont(11f));
                lapLbl.setAlignmentX(Component.CENTER_ALIGNMENT);
                mid.add(lapLbl);
            }
            card.add(mid, BorderLayout.CENTER);

            final JPanel ctrls = new JPanel(new BorderLayout());
            ctrls.setBackground(GamePanelStyle.TILE);

            final JPanel leftBtns = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
            leftBtns.setBackground(GamePanelStyle.TILE);
            // Same running-state label as the countdown cards; the rebuild after a toggle updates
            // it.
            final JButton pauseBtn = miniIconBtn(sw.running ? "||" : ">", sw.running ? "Pause" : "Resume");
            pauseBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    sw.running = !sw.running;
                    rebuildContent();
                }
            });
            final JButton resetBtn = miniIconBtn("R", "Reset");
            resetBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    sw.reset();
                    rebuildContent();
                }
            });
            final JButton lapBtn = miniIconBtn("L", "Record Lap");
            lapBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // The rebuild shows the new split in the last-four-laps list.
                    sw.lap();
                    rebuildContent();
                }
            });
            leftBtns.add(pauseBtn);
            leftBtns.add(resetBtn);
            leftBtns.add(lapBtn);

            final JButton delBtn = miniIconBtn("X", "Remove");
            delBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // The same stale-index guard as for timers.
                    if (idx < TimeTrackingManager.STOPWATCHES.size()) {
                        TimeTrackingManager.STOPWATCHES.remove(idx);
                        rebuildContent();
                    }
                }
            });
            ctrls.add(leftBtns, BorderLayout.WEST);
            ctrls.add(delBtn, BorderLayout.EAST);
            card.add(ctrls, BorderLayout.SOUTH);

            contentPanel.add(card);
            contentPanel.add(Box.createVerticalStrut(6));
        }

        // The hint appears only when both lists are empty; the section headers and their add
        // buttons are always shown.
        if (TimeTrackingManager.TIMERS.isEmpty() && TimeTrackingManager.STOPWATCHES.isEmpty()) {
            contentPanel.add(infoLabel("<html><body style='width:184pt'>Click <b>+</b> above to add a countdown timer or stopwatch.</body></html>"));
        }
    }

    /**
     * Titled card with a gold heading above a bottom rule. Its maximum size caps the height at 160
     * pixels, and callers may raise that cap afterwards.
     */
    private JPanel createSectionCard(final String heading) {
        final JPanel card = new JPanel(new BorderLayout(4, 4));
        card.setBackground(GamePanelStyle.TILE);
        card.setBorder(GamePanelStyle.frame(false, 6, 8));
        card.setAlignmentX(Component.LEFT_ALIGNMENT);

        final JLabel lbl = new JLabel(heading);
        lbl.setForeground(GamePanelStyle.GOLD);
        lbl.setFont(GamePanelStyle.BOLD.deriveFont(12f));
        lbl.setBorder(new MatteBorder(0, 0, 1, 0, GamePanelStyle.EDGE));
        card.add(lbl, BorderLayout.NORTH);

        card.setMaximumSize(new Dimension(Integer.MAX_VALUE, 160));
        return card;
    }

    /**
     * Small text button used for the pause, reset, lap and remove controls on timer and stopwatch
     * cards.
     */
    private JButton miniIconBtn(final String txt, final String tip) {
        final JButton btn = new JButton(txt);
        btn.setToolTipText(tip);
        btn.setBackground(GamePanelStyle.STONE);
        btn.setForeground(GamePanelStyle.PAPER);
        btn.setFont(GamePanelStyle.BOLD.deriveFont(11f));
        btn.setFocusPainted(false);
        btn.setMargin(new java.awt.Insets(1, 5, 1, 5));
        return btn;
    }

    /**
     * Plain label for notices. Swing renders text that starts with <html> as HTML, which the
     * wrapped messages rely on.
     */
    private JLabel infoLabel(final String text) {
        final JLabel lbl = new JLabel(text);
        lbl.setForeground(GamePanelStyle.PAPER);
        lbl.setFont(GamePanelStyle.BODY);
        lbl.setAlignmentX(Component.LEFT_ALIGNMENT);
        return lbl;
    }

    /**
     * Builds the buff summary: a login notice until synced, otherwise one line per active effect.
     * Venom takes precedence over poison, so at most one of the two is listed. The other effects
     * appear only when their seconds are above zero, and with nothing active the body is empty.
     */
    private String buildTimersHtml() {
        if (!PluginHudState.synced) return "<html>Log in to view live timers.</html>";
        final StringBuilder sb = new StringBuilder("<html><body style='width:184pt'>");
        // Poison shows both its damage and its remaining time, while venom shows only damage.
        if (PluginHudState.venomDamage > 0) sb.append("<b>Venom:</b> ").append(PluginHudState.venomDamage).append(" dmg<br>");
        else if (PluginHudState.poisonDamage > 0) sb.append("<b>Poison:</b> ").append(PluginHudState.poisonDamage).append(" (").append(PluginHudState.formatMmSs(PluginHudState.poisonSeconds)).append(")<br>");
        if (PluginHudState.antipoisonSeconds > 0) sb.append("<b>Antipoison:</b> ").append(PluginHudState.formatMmSs(PluginHudState.antipoisonSeconds)).append("<br>");
        if (PluginHudState.antifireSeconds > 0) sb.append("<b>Antifire:</b> ").append(PluginHudState.formatMmSs(PluginHudState.antifireSeconds)).append("<br>");
        if (PluginHudState.staminaSeconds > 0) sb.append("<b>Stamina:</b> ").append(PluginHudState.formatMmSs(PluginHudState.staminaSeconds)).append("<br>");
        sb.append("</body></html>");
        return sb.toString();
    }
}
