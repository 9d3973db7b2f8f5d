/*
 * Gives Swing controls one dark look by replacing their UI delegates, renderers, borders and icons
 * with versions that paint from a shared palette of static colors, fonts and borders. Each method
 * takes a component the caller has already built and changes it in place. Later calls to setUI or
 * updateUI, for example from a look-and-feel switch, would replace these delegates. The frame
 * helper supplies the bevelled rim for buttons, fields and combo boxes, and arrow supplies every
 * arrow button.
 */
package client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicScrollBarUI;
import javax.swing.plaf.basic.BasicSliderUI;
import javax.swing.plaf.basic.BasicSpinnerUI;
import javax.swing.table.DefaultTableCellRenderer;

/** One dark style for Swing controls. */
final class GamePanelStyle {
    static final Color DARK = new Color(0x24211C);
    static final Color STONE = new Color(0x3E3428);
    static final Color TILE = new Color(0x2E261D);
    static final Color EDGE = new Color(0x82704E);
    static final Color GOLD = new Color(0xC7A13E);
    static final Color PAPER = new Color(0xD8CBB3);
    static final Color MUTED = new Color(0xB8A88C);
    static final Color RED = new Color(0x803524);
    static final Font BODY = new Font("Dialog", Font.PLAIN, 13);
    /**
     * Derived from BODY, so bold text keeps the Dialog family and size 13.
     */
    static final Font BOLD = BODY.deriveFont(Font.BOLD);
    /**
     * The matte part draws EDGE only on the top and left, giving a one-pixel highlight inside the
     * dark outline.
     */
    static final Border RAISED = BorderFactory.createCompoundBorder(
        new LineBorder(new Color(0x16120E)),
        BorderFactory.createMatteBorder(1, 1, 0, 0, EDGE));
    /**
     * y pads top and bottom, and x pads left and right. For example, frame(true, 3, 6) puts 3 px
     * above and below the content and 6 px beside it, inside a lowered bevel with an EDGE outline.
     * When inset is false, the bevel is raised and the outline is DARK.
     */
    static Border frame(boolean inset, int y, int x) {
        Border rim = BorderFactory.createCompoundBorder(
            new LineBorder(inset ? EDGE : DARK),
            BorderFactory.createBevelBorder(inset ? BevelBorder.LOWERED : BevelBorder.RAISED,
                EDGE, new Color(0x695945), new Color(0x261F18), new Color(0x372D24)));
        return BorderFactory.createCompoundBorder(rim, new EmptyBorder(y, x, y, x));
    }
    static JLabel title(String text) {
        JLabel label = new JLabel(text, SwingConstants.CENTER) {
            protected void paintComponent(Graphics g) {
                int y = getHeight() / 2;
                // Each side line ends 13 px short of the text. With a width of 300 and text 100
                // wide, edge is 87: the left line spans 3 to 87 and the right line spans 213 to
                // 297.
                int edge = (getWidth() - getFontMetrics(getFont()).stringWidth(getText())) / 2 - 13;
                // Narrow labels, where 9 px or less of line would fit, show only the text.
                if (edge > 9)
                    for (int i = 0; i < 2; i++) {
                        // Pass 0 draws the left segment and pass 1 draws its mirror on the right.
                        int a = i == 0 ? 3 : getWidth() - edge;
                        int b = i == 0 ? edge : getWidth() - 3;
                        g.setColor(DARK);
                        g.drawLine(a, y + 1, b, y + 1);
                        g.setColor(EDGE);
                        g.drawLine(a, y, b, y);
                        // The gold diamond sits at the end of each line nearest the text.
                        int p = i == 0 ? b : a;
                        g.setColor(GOLD);
                        g.fillPolygon(new int[] {p - 3, p, p + 3, p}, new int[] {y, y - 3, y, y + 3}, 4);
                    }
                // The text is painted after the ornaments, so it stays on top. If the label were
                // made opaque, its background fill here would cover the lines.
                super.paintComponent(g);
            }
        };
        label.setFont(BOLD.deriveFont(17f));
        label.setForeground(GOLD);
        label.setBorder(new EmptyBorder(4, 0, 8, 0));
        return label;
    }
    static void button(JButton b, boolean small) {
        b.setUI(new BasicButtonUI() {
            public void paint(Graphics g, JComponent c) {
                JButton b = (JButton) c; ButtonModel m = b.getModel();
                // A selected model shows RED instead of the button's own background.
                Color base = m.isSelected() ? RED : b.getBackground();
                // Pressed is checked before rollover, so a pressed button under the mouse darkens
                // rather than brightens.
                g.setColor(m.isPressed() ? base.darker() : m.isRollover() ? base.brighter() : base);
                // The fill comes before super.paint, so the text and icon are drawn over it.
                g.fillRect(0, 0, c.getWidth(), c.getHeight()); super.paint(g, c);
                if (b.hasFocus() || m.isRollover()) { g.setColor(GOLD); g.drawRect(1, 1, c.getWidth() - 3, c.getHeight() - 3); }
            }
        });
        // With no content fill and no opacity, the delegate's fillRect is the only background
        // painting. Rollover must be enabled or isRollover never changes.
        b.setOpaque(false); b.setContentAreaFilled(false); b.setFocusPainted(false); b.setRolloverEnabled(true);
        b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); b.setFont(BOLD);
        b.setBorder(frame(false, small ? 0 : 4, small ? 0 : 10));
    }
    static void field(JTextField f) {
        f.setFont(BODY); f.setForeground(PAPER); f.setBackground(DARK);
        f.setCaretColor(GOLD); f.setSelectionColor(RED); f.setSelectedTextColor(PAPER);
        f.setBorder(frame(true, 3, 6));
    }
    static void check(JCheckBox b) {
        b.setBorder(new EmptyBorder(3, 0, 3, 0)); b.setIconTextGap(8);
        // Only the default icon is set, so this one painter serves every state and reads the model
        // itself.
        b.setIcon(new Icon() {
            public int getIconWidth() { return 16; } public int getIconHeight() { return 16; }
            public void paintIcon(Component c, Graphics g, int x, int y) {
                ButtonModel m = ((JCheckBox) c).getModel();
                g.setColor(DARK); g.fillRect(x, y, 16, 16);
                g.setColor(m.isRollover() || c.hasFocus() ? GOLD : EDGE); g.drawRect(x, y, 15, 15);
                if (m.isSelected()) { g.setColor(new Color(0x9ACC54));
                    // The check mark is ten 2x3 blocks stepping right. Their vertical offsets are
                    // 0, 1, 2 for the short stroke, then 4 down to -2 for the rising stroke.
                    for (int i = 0; i < 10; i++) g.fillRect(x + 2 + i, y + 7 + (i < 3 ? i : 7 - i), 2, 3); }
            }
        });
    }
    static void scroll(JScrollPane pane) {
        // Fills the part of the viewport that the view does not cover.
        pane.getViewport().setBackground(DARK);
        for (JScrollBar bar : new JScrollBar[] {pane.getVerticalScrollBar(), pane.getHorizontalScrollBar()}) {
            bar.setUI(new BasicScrollBarUI() {
                // The basic delegate calls this while installing, so the colors are set here
                // rather than in a constructor.
                protected void configureScrollBarColors() { trackColor = DARK; thumbColor = new Color(0x806442);
                    thumbHighlightColor = EDGE; thumbLightShadowColor = STONE; thumbDarkShadowColor = DARK; }
                protected JButton createDecreaseButton(int d) { return arrow(d); }
                protected JButton createIncreaseButton(int d) { return arrow(d); }
            });
            // 15 fixes the width of the vertical bar and the height of the horizontal bar.
            bar.setPreferredSize(new Dimension(15, 15));
        }
    }
    private static JButton arrow(int direction) { return new BasicArrowButton(direction, TILE, DARK, GOLD, EDGE); }
    static void slider(JSlider control) {
        control.setUI(new BasicSliderUI(control) {
            public void paintTrack(Graphics g) {
                // The 5 px dark groove is centred on the track. The 3 px EDGE bar runs from the
                // track start to the thumb centre: with a track x of 10 and a thumb x of 50 and
                // width of 10, it is 45 px wide.
                int y = trackRect.y + trackRect.height / 2;
                g.setColor(DARK); g.fillRect(trackRect.x, y - 2, trackRect.width, 5);
                g.setColor(EDGE); g.fillRect(trackRect.x, y - 1, thumbRect.x + thumbRect.width / 2 - trackRect.x, 3);
            }
            public void paintThumb(Graphics g) {
                g.setColor(DARK); g.fillRect(thumbRect.x, thumbRect.y, thumbRect.width, thumbRect.height);
                // Leaves a 2 px dark rim around the gold thumb.
                g.setColor(GOLD); g.fillRect(thumbRect.x + 2, thumbRect.y + 2, thumbRect.width - 4, thumbRect.height - 4);
            }
        });
    }
    static void spinner(JSpinner spinner) {
        spinner.setUI(new BasicSpinnerUI() {
            protected Component createNextButton() {
                // Without the installed listeners, the custom arrow would not change the value.
                JButton b = arrow(SwingConstants.NORTH); installNextButtonListeners(b); return b;
            }
            protected Component createPreviousButton() {
                JButton b = arrow(SwingConstants.SOUTH); installPreviousButtonListeners(b); return b;
            }
        });
        // The cast requires a JSpinner.DefaultEditor subclass, such as the number, date or list
        // editors; any other editor throws ClassCastException.
        field(((JSpinner.DefaultEditor) spinner.getEditor()).getTextField());
        // Drops the spinner's own border so only the text field's frame shows.
        spinner.setBorder(null);
    }
    static void combo(JComboBox<?> box) {
        box.setUI(new BasicComboBoxUI() {
            protected JButton createArrowButton() { return arrow(SwingConstants.SOUTH); }
            // Always dark, regardless of focus.
            public void paintCurrentValueBackground(Graphics g, Rectangle bounds, boolean focus) {
                g.setColor(DARK); g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
            }
        });
        box.setFont(BODY); box.setBackground(DARK); box.setForeground(PAPER); box.setBorder(frame(true, 0, 0));
        box.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean selected, boolean focus) {
                // The super call sets the text and icon from the value. Its colors and border are
                // then overwritten.
                super.getListCellRendererComponent(list, value, index, selected, focus);
                setBackground(selected ? RED : DARK); setForeground(selected ? GOLD : PAPER);
                setBorder(new EmptyBorder(3, 6, 3, 6)); return this;
            }
        });
    }
    static void table(JTable t) {
        t.setBackground(DARK); t.setForeground(PAPER); t.setSelectionBackground(RED); t.setSelectionForeground(PAPER);
        t.setGridColor(STONE);
        // Replacing the header renderer loses the default sort arrows, so they are added back
        // below.
        t.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int r, int c) {
                super.getTableCellRendererComponent(t, v, s, f, r, c);
                setBackground(TILE); setForeground(GOLD); setFont(BOLD);
                setBorder(BorderFactory.createCompoundBorder(RAISED, new EmptyBorder(4, 4, 4, 4)));
                // One renderer instance paints every column, so an icon left over from the sorted
                // column must be cleared.
                setIcon(null);
                // Only the primary sort key gets an arrow.
                if (t.getRowSorter() != null && !t.getRowSorter().getSortKeys().isEmpty()) {
                    RowSorter.SortKey key = t.getRowSorter().getSortKeys().get(0);
                    // Sort keys hold model indexes, while c is a view index. If model column 2 is
                    // dragged to view position 0, the arrow still follows it.
                    if (key.getColumn() == t.convertColumnIndexToModel(c))
                        setIcon(UIManager.getIcon(key.getSortOrder() == SortOrder.ASCENDING ?
                            "Table.ascendingSortIcon" : "Table.descendingSortIcon"));
                }
                return this;
            }
        });
    }
}
