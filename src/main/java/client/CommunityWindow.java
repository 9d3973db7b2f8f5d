/*
 * Shows one non-modal dialog whose layout is chosen by the first tab-separated field of a payload:
 * a command browser, a bond panel, a player report form, a staff report list, a report detail
 * view, or a plain message. The static open method buffers chunked command text and appends a chat
 * preview to report payloads. It then builds the dialog on the Swing thread, replacing any window
 * already shown. Footer buttons become pipe-separated request strings passed to
 * PluginManager.communityRequest. The last list query is kept so a detail view can return to it,
 * and logout clears that state.
 */
package client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * One instance per payload; it listens to its own footer buttons and tells them apart only by
 * their label text.
 */
public final class CommunityWindow implements ActionListener {

  /**
   * Category indices travel between client and server, so the order of this array matters. List
   * rows and detail payloads carry an index into it, and the report form sends
   * categories.getSelectedIndex().
   */
  private static final String[] CATEGORIES = {
    "Offensive language",
    "Harassment",
    "Scamming",
    "Botting or macroing",
    "Real-world trading",
    "Bug abuse",
    "Item duplication",
    "Advertising",
    "Staff impersonation",
    "Inappropriate username",
    "Threatening behaviour",
    "Other"
  };

  /**
   * Action labels are sent unchanged inside "act" requests; the constructor and the action combo
   * narrow this list by staff tier.
   */
  private static final String[] ACTIONS = {
    "Assign",
    "Note",
    "Escalate",
    "Dismiss",
    "Warn",
    "Mute",
    "Unmute",
    "Temp ban",
    "Perm ban",
    "Remove ban"
  };

  /**
   * Written inside the Swing task in open and cleared by logout from the thread that calls it;
   * volatile makes the latest window visible to both.
   */
  private static volatile CommunityWindow active;
  /**
   * Pipe-separated list query reused by "Back to reports"; the default has every filter empty and
   * page 0.
   */
  private static String lastList = "list|||||0|0";

  /**
   * Payload split with limit -1 so trailing empty fields survive and each mode can read fixed
   * indices such as data[5] even when they are blank.
   */
  private final String[] data;
  private final JPanel root = new JPanel(new BorderLayout(8, 8));
  private final JPanel top = new JPanel();
  /**
   * Created with row's left-aligned FlowLayout and switched to a centred layout at the end of the
   * constructor.
   */
  private final JPanel footer = row();
  /**
   * Assigned by title; style skips it so the heading keeps its own look, and receipts recolour it.
   */
  private JLabel heading;
  /**
   * A single space keeps the status line's height before any message is shown.
   */
  private final JLabel error = new JLabel(" ");
  private final JTextField name = new JTextField(14);
  private final JTextField date = new JTextField(10);
  private final JTextField reason = new JTextField(24);
  /**
   * In list mode "All categories" is inserted at index 0, so selected indices there are one more
   * than CATEGORIES indices.
   */
  private final JComboBox<String> categories =
      new JComboBox<String>(CATEGORIES.clone());
  /**
   * Index 0 means no status filter and sends an empty field.
   */
  private final JComboBox<String> status =
      new JComboBox<String>(
          new String[] {"All statuses", "Open", "Reviewing", "Escalated", "Resolved"});
  /**
   * Tier 1 staff only get Note and Escalate; the constructor also removes Perm ban below tier 3.
   */
  private final JComboBox<String> action =
      new JComboBox<String>(
          PluginHudState.staffTier() == 1
              ? new String[] {"Note", "Escalate"}
              : ACTIONS);
  private final JCheckBox frequent = new JCheckBox("Most reported");
  /**
   * Bond quantity, read in actionPerformed after commitEdit.
   */
  private final JSpinner count = new JSpinner(new SpinnerNumberModel(1, 1, 4294967, 1));
  /**
   * Duration in minutes, sent only with Mute and Temp ban; starts at 60 and steps by 15.
   */
  private final JSpinner minutes = new JSpinner(new SpinnerNumberModel(60, 1, 43200, 15));
  private JTable table;
  private JDialog window;

  /**
   * Left-aligned strip that holds the given components in order.
   */
  private static JPanel row(Component... parts) {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 4));
    for (Component part : parts) {
      panel.add(part);
    }
    return panel;
  }

  /**
   * The label doubles as the action command that actionPerformed dispatches on, so it must match
   * the strings compared there.
   */
  private void button(String label) {
    JButton button = new JButton(label);
    button.setFocusPainted(false);
    button.addActionListener(this);
    footer.add(button);
  }

  private void title(String label) {
    heading = GamePanelStyle.title(label);
    heading.setAlignmentX(Component.CENTER_ALIGNMENT);
    heading.setMaximumSize(new Dimension(Integer.MAX_VALUE, 36));
    top.add(heading);
  }

  /**
   * Lays out a four-column grid. Row 0 holds player and category, row 1 the details field spanning
   * columns 1 to 3, and row 2 a hint with a character counter. Below that sits a read-only chat
   * preview.
   */
  private void reportForm() {
    title("Report player");
    name.setText(data[1]);
    JPanel form = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(3, 5, 3, 5);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = 0;
    form.add(new JLabel("Player"), c);
    c.gridx = 1;
    c.weightx = 1;
    form.add(name, c);
    c.gridx = 2;
    c.weightx = 0;
    form.add(new JLabel("Category"), c);
    c.gridx = 3;
    c.weightx = 1;
    form.add(categories, c);
    c.gridx = 0;
    c.gridy = 1;
    c.weightx = 0;
    form.add(new JLabel("Details"), c);
    c.gridx = 1;
    c.gridwidth = 3;
    form.add(reason, c);
    // The counter only warns, turning to a warning colour past 160. Typing is never blocked;
    // Submit report enforces the limit.
    JLabel remaining = new JLabel("0 / 160");
    reason.getDocument()
        .addDocumentListener(
            new DocumentListener() {
              private void update() {
                int length = reason.getDocument().getLength();
                remaining.setText(length + " / 160");
                remaining.setForeground(
                    length > 160 ? new Color(0xFF9980) : GamePanelStyle.MUTED);
              }

              @Override
              public void insertUpdate(DocumentEvent event) {
                update();
              }

              @Override
              public void removeUpdate(DocumentEvent event) {
                update();
              }

              @Override
              public void changedUpdate(DocumentEvent event) {
                update();
              }
            });
    // gridx is still 1 from the Details row, so the hint spans columns 1 and 2 and the counter
    // takes column 3.
    c.gridy = 2;
    c.gridwidth = 2;
    form.add(new JLabel("Optional. Describe what happened."), c);
    c.gridx = 3;
    c.gridwidth = 1;
    remaining.setHorizontalAlignment(SwingConstants.RIGHT);
    form.add(remaining, c);
    top.add(form);
    top.add(row(new JLabel("Recent public chat  -  Local preview")));
    // data[2] is the chat preview that open appends to report payloads; blank or whitespace-only
    // text gets a placeholder.
    body(
        data.length > 2 && !data[2].trim().isEmpty()
            ? data[2]
            : "No recent public chat to show.");
    // The status line first carries this notice; it is replaced once the user presses a button.
    error.setText(
        "Staff receive recent public chat from both players when available. Private messages are excluded.");
    button("Submit report");
  }

  /**
   * Read-only wrapped text in the centre area; caret position 0 makes the scroll pane start at the
   * top.
   */
  private void body(String text) {
    JTextArea area = new JTextArea(text);
    area.setEditable(false);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    area.setMargin(new Insets(12, 12, 12, 12));
    area.setCaretPosition(0);
    root.add(new JScrollPane(area), BorderLayout.CENTER);
  }

  CommunityWindow(String value) {
    // Applied before the payload is read; for tier 1 the combo has no Perm ban, so nothing is
    // removed.
    if (PluginHudState.staffTier() < 3) {
      action.removeItem("Perm ban");
    }
    data = value.split("\t", -1);
    root.setBorder(GamePanelStyle.frame(false, 9, 12));
    top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
    root.add(top, BorderLayout.NORTH);
    JPanel bottom = new JPanel(new BorderLayout());
    bottom.add(error, BorderLayout.NORTH);
    bottom.add(footer, BorderLayout.SOUTH);
    root.add(bottom, BorderLayout.SOUTH);

    // In commands mode the rest of the payload holds newline-separated rows of tab-separated
    // fields.
    if ("commands".equals(data[0])) {
      title("Commands");
      JTextField search = new JTextField(22);
      JLabel found = new JLabel();
      top.add(row(new JLabel("Search"), search, found));
      top.add(
          row(
              new JLabel(
                  "Edgeville claims    /    Bonds at the Credit Manager    /    Votes at the Vote Manager")));
      DefaultTableModel model =
          new DefaultTableModel(new String[] {"Command", "Source / rank", "Usage"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
              return false;
            }
          };
      // substring(9) skips the nine-character "commands\t" prefix. Splitting with limit 3 keeps
      // any further tabs inside the usage text, and lines with fewer than three fields are
      // dropped.
      for (String line : value.substring(9).split("\n")) {
        String[] parts = line.split("\t", 3);
        if (parts.length == 3) {
          model.addRow(parts);
        }
      }
      table =
          new JTable(model) {
            @Override
            public String getToolTipText(MouseEvent event) {
              int row = rowAtPoint(event.getPoint());
              return row < 0 ? null : getValueAt(row, 2).toString();
            }
          };
      table.setRowHeight(24);
      table.getColumnModel().getColumn(0).setPreferredWidth(180);
      table.getColumnModel().getColumn(1).setPreferredWidth(115);
      table.getColumnModel().getColumn(2).setPreferredWidth(510);
      TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(model);
      table.setRowSorter(sorter);
      found.setText(model.getRowCount() + " available");
      search.getDocument()
          .addDocumentListener(
              new DocumentListener() {
                // Pattern.quote makes the search literal and (?i) ignores case. With no column
                // indices the filter matches any column, and an empty search matches every row.
                // The count shown is the number of visible rows.
                private void filter() {
                  sorter.setRowFilter(
                      RowFilter.regexFilter(
                          "(?i)" + Pattern.quote(search.getText().trim())));
                  found.setText(table.getRowCount() + " matches");
                }

                @Override
                public void insertUpdate(DocumentEvent event) {
                  filter();
                }

                @Override
                public void removeUpdate(DocumentEvent event) {
                  filter();
                }

                @Override
                public void changedUpdate(DocumentEvent event) {
                  filter();
                }
              });
      root.add(new JScrollPane(table), BorderLayout.CENTER);
    } else if ("bonds".equals(data[0])) {
      // Bond payload: data[1] is echoed back in every bond request. Fields 2 to 4 are the pouch,
      // inventory and credit figures, and data[5] is the redemption history.
      title("Grim-Wind Bonds");
      top.add(
          row(
              new JLabel(
                  "Pouch   "
                      + data[2]
                      + "        Inventory   "
                      + data[3]
                      + "        Store credits   "
                      + data[4])));
      // The 500 credits and $5 per bond shown here match the totals in the Redeem confirmation.
      top.add(row(new JLabel("Quantity"), count, new JLabel("Each bond grants 500 credits and $5 of rank progress.")));
      body(
          "Collect new purchases from the Credit Manager in Edgeville.\n\nREDEMPTIONS    /    latest 30\n\n"
              + (data[5].isEmpty() ? "No redemptions yet." : data[5]));
      for (String label : new String[] {"Redeem", "Deposit all", "Withdraw", "Store", "Refresh"}) {
        button(label);
      }
    } else if ("report".equals(data[0])) {
      reportForm();
    } else if ("list".equals(data[0])) {
      // data[6] is the zero-based page, shown one-based: page field 0 displays "page 1".
      title("Player reports    /    page " + (Integer.parseInt(data[6]) + 1));
      // Drops the last tab field, the row block, and turns tabs into pipes. For example
      // "list\tbob\tOpen\t2\t\t0\t1\trows" becomes "list|bob|Open|2||0|1", the format
      // actionPerformed builds.
      lastList = value.substring(0, value.lastIndexOf('\t')).replace('\t', '|');
      name.setText(data[1]);
      if (!data[2].isEmpty()) {
        status.setSelectedItem(data[2]);
      }
      categories.insertItemAt("All categories", 0);
      // A stored category index of 2 selects combo index 3 because of the inserted "All
      // categories".
      categories.setSelectedIndex(data[3].isEmpty() ? 0 : Integer.parseInt(data[3]) + 1);
      date.setText(data[4]);
      frequent.setSelected("1".equals(data[5]));
      top.add(row(new JLabel("Name or ID"), name, new JLabel("YYYY-MM-DD"), date, frequent));
      top.add(row(status, categories));
      DefaultTableModel model =
          new DefaultTableModel(
              new String[] {
                "Ref", "Player", "Category", "Count", "Status", "Date", "Staff", "ID"
              },
              0) {
            @Override
            public boolean isCellEditable(int row, int column) {
              return false;
            }
          };
      // Each row is pipe-separated with limit -1 so empty cells stay in place; column 2 arrives as
      // a category index and is shown as its name.
      for (String line : data[7].split("\n")) {
        if (!line.isEmpty()) {
          String[] parts = line.split("\\|", -1);
          parts[2] = CATEGORIES[Integer.parseInt(parts[2])];
          model.addRow(parts);
        }
      }
      table = new JTable(model);
      table.setRowHeight(24);
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.getColumnModel().getColumn(2).setPreferredWidth(160);
      // setAutoCreateRowSorter installs a TableRowSorter, which the cast below relies on.
      table.setAutoCreateRowSorter(true);
      @SuppressWarnings("unchecked")
      TableRowSorter<DefaultTableModel> sorter =
          (TableRowSorter<DefaultTableModel>) table.getRowSorter();
      // Ref, Count and ID are compared as numbers so "10" sorts after "9"; those columns must hold
      // integers.
      Comparator<String> numeric =
          new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
              return Long.compare(Long.parseLong(left), Long.parseLong(right));
            }
          };
      for (int column : new int[] {0, 3, 7}) {
        sorter.setComparator(column, numeric);
      }
      root.add(new JScrollPane(table), BorderLayout.CENTER);
      button("Search");
      button("Previous");
      button("Next");
      button("Review");
    } else if ("detail".equals(data[0])) {
      // Detail payload: data[1] is the report reference and data[2] is sent back with actions.
      // data[3] is a category index, and data[4] is the body whose second line serves as the
      // subject.
      title("Report #" + data[1] + "    /    " + CATEGORIES[Integer.parseInt(data[3])]);
      body(data[4]);
      top.add(row(action, new JLabel("Timed actions (min)"), minutes));
      top.add(row(new JLabel("Reason or note"), reason));
      button("Apply");
      button("Back to reports");
    } else {
      // Any other mode shows data[1] as text; "house" gets its own title and everything else,
      // including "receipt", reads "Report received".
      title("house".equals(data[0]) ? "House Options" : "Report received");
      body(data[1]);
    }
    // Every mode ends with Close, added last so it sits at the right of the footer.
    button("Close");
    // Styling runs once after all components exist, since it walks the tree as it is at this
    // moment.
    style(root);
    if ("receipt".equals(data[0])) {
      heading.setForeground(new Color(0xB8DF74));
    }
    // Set after style so the status line keeps the muted colour instead of the gold given to
    // labels.
    error.setForeground(GamePanelStyle.MUTED);
    error.setFont(GamePanelStyle.BODY);
    footer.setLayout(new FlowLayout(FlowLayout.CENTER, 8, 4));
  }

  /**
   * Recursively themes a component tree. Labels get gold text and other components paper text.
   * Close buttons get the tile colour and other buttons red. Scroll panes recurse into their view
   * and panels into their children; the heading is left untouched.
   */
  private void style(Component component) {
    if (component == heading) {
      return;
    }
    component.setBackground(GamePanelStyle.STONE);
    component.setForeground(
        component instanceof JLabel ? GamePanelStyle.GOLD : GamePanelStyle.PAPER);
    component.setFont(GamePanelStyle.BODY);
    if (component instanceof JButton) {
      JButton button = (JButton) component;
      button.setBackground("Close".equals(button.getText())
          ? GamePanelStyle.TILE
          : GamePanelStyle.RED);
      GamePanelStyle.button(button, false);
    } else if (component instanceof JTextField) {
      GamePanelStyle.field((JTextField) component);
    } else if (component instanceof JTextArea) {
      component.setBackground(GamePanelStyle.DARK);
      component.setFont(GamePanelStyle.BODY.deriveFont(13f));
    } else if (component instanceof JComboBox) {
      GamePanelStyle.combo((JComboBox) component);
    } else if (component instanceof JCheckBox) {
      GamePanelStyle.check((JCheckBox) component);
    } else if (component instanceof JTable) {
      GamePanelStyle.table((JTable) component);
    } else if (component instanceof JScrollPane) {
      JScrollPane pane = (JScrollPane) component;
      pane.setBorder(GamePanelStyle.frame(true, 0, 0));
      GamePanelStyle.scroll(pane);
      style(pane.getViewport().getView());
    } else if (component instanceof JSpinner) {
      GamePanelStyle.spinner((JSpinner) component);
    } else if (component instanceof JPanel) {
      for (Component child : ((JPanel) component).getComponents()) {
        style(child);
      }
    }
  }

  /**
   * Clamps the frame size minus margins to 680 to 950 wide and 380 to 680 high. An 800x600 frame
   * gives 752x528, and a 1200x900 frame gives 950x680.
   */
  static Dimension sizeFor(int frameWidth, int frameHeight) {
    return new Dimension(
        Math.min(950, Math.max(680, frameWidth - 48)),
        Math.min(680, Math.max(380, frameHeight - 72)));
  }

  private void showWindow() {
    // Non-modal and owned by the game frame, so the game keeps running while it is open.
    window = new JDialog(Loader.gameFrame, "Grim-Wind", false);
    window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    window.setContentPane(root);
    Dimension size =
        sizeFor(Loader.gameFrame.getWidth(), Loader.gameFrame.getHeight());
    // The report form always uses a fixed 680x420 instead of following the frame.
    if ("report".equals(data[0])) {
      size = new Dimension(680, 420);
    }
    window.setSize(size);
    window.setMinimumSize(new Dimension(660, 370));
    window.setLocationRelativeTo(Loader.gameFrame);
    window.setVisible(true);
  }

  /**
   * Trims input and replaces every character outside printable ASCII, plus |, < and >, with a
   * space. Since | separates request fields, "a|b" is sent as "a b".
   */
  private static String value(JTextField field) {
    return field.getText().trim().replaceAll("[^ -~]|[|<>]", " ");
  }

  /**
   * Blocks in a modal dialog until Confirm, Cancel or the close box; only Confirm sets the flag.
   * It also returns false if the main window stopped showing meanwhile, for example after logout
   * disposed it.
   */
  private boolean confirm(String message) {
    JTextArea text = new JTextArea(message, 4, 36);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    text.setEditable(false);
    JDialog dialog = new JDialog(window, "Confirm action", true);
    JButton yes = new JButton("Confirm");
    JButton no = new JButton("Cancel");
    // One-element array because the anonymous listener cannot assign a captured local.
    boolean[] accepted = {false};
    ActionListener listener =
        new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent event) {
            accepted[0] = event.getSource() == yes;
            dialog.dispose();
          }
        };
    yes.addActionListener(listener);
    no.addActionListener(listener);
    JPanel panel = new JPanel(new BorderLayout(6, 6));
    panel.setBorder(GamePanelStyle.frame(false, 8, 10));
    panel.add(new JScrollPane(text), BorderLayout.CENTER);
    panel.add(row(yes, no), BorderLayout.SOUTH);
    style(panel);
    no.setBackground(GamePanelStyle.TILE);
    dialog.setContentPane(panel);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    // Cancel is the default button, so pressing Enter declines.
    dialog.getRootPane().setDefaultButton(no);
    dialog.pack();
    dialog.setLocationRelativeTo(window);
    dialog.setVisible(true);
    return accepted[0] && window.isShowing();
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    String label = event.getActionCommand();
    if (label.equals("Close")) {
      window.dispose();
      return;
    }
    error.setForeground(new Color(0xFFAD92));
    String text = value(reason);
    try {
      count.commitEdit();
      minutes.commitEdit();
    } catch (ParseException ignored) {
      error.setText("Check the amount.");
      return;
    }
    String cmd;
    if (label.equals("Submit report")) {
      // Name rule after cleanup: 1 to 12 letters, digits, spaces, underscores or hyphens, plus at
      // most 160 characters of details.
      if (!value(name).matches("[a-zA-Z0-9 _-]{1,12}") || text.length() > 160) {
        error.setText("Check the name and the 160 character limit.");
        return;
      }
      cmd = "report|" + value(name) + "|" + categories.getSelectedIndex() + "|" + text;
    } else if (label.equals("Review")) {
      if (table.getSelectedRow() < 0) {
        error.setText("Select a report.");
        return;
      }
      // Column 0 is the reference; getSelectedRow and getValueAt both work in view order, so the
      // pick stays right after sorting.
      cmd = "detail|" + table.getValueAt(table.getSelectedRow(), 0);
    } else if (label.equals("Back to reports")) {
      cmd = lastList;
    } else if (label.equals("Apply")) {
      String act = (String) action.getSelectedItem();
      // Other actions send a duration of 0.
      int duration = act.equals("Mute") || act.equals("Temp ban") ? (Integer) minutes.getValue() : 0;
      // Actions require a reason of at most 150 characters, fewer than the report form's 160.
      if (text.isEmpty() || text.length() > 150) {
        error.setText("Enter a reason of 1 to 150 characters.");
        return;
      }
      // The subject is the second line of the detail body, so data[4] needs at least one newline.
      String subject = data[4].split("\\n", 3)[1];
      if (!confirm(
          act
              + " on report #"
              + data[1]
              + " / "
              + subject
              + (duration > 0 ? " for " + duration + " minutes" : "")
              + "?\n"
              + text)) {
        return;
      }
      cmd = "act|" + data[1] + "|" + data[2] + "|" + act + "|" + duration + "|" + text + "|confirm";
    } else if ("list".equals(data[0])) {
      int page =
          label.equals("Search")
              ? 0
              : Math.max(0, Integer.parseInt(data[6]) + (label.equals("Next") ? 1 : -1));
      // Field order matches the lastList format and the list payload indices 1 to 6.
      cmd =
          "list|"
              + value(name)
              + "|"
              + (status.getSelectedIndex() == 0 ? "" : status.getSelectedItem())
              + "|"
              + (categories.getSelectedIndex() == 0 ? "" : categories.getSelectedIndex() - 1)
              + "|"
              + value(date)
              + "|"
              + (frequent.isSelected() ? 1 : 0)
              + "|"
              + page;
    } else {
      // Remaining bond buttons. Only Redeem asks for confirmation, and its totals use long
      // arithmetic.
      int n = (Integer) count.getValue();
      if (label.equals("Redeem")
          && !confirm(
              "Spend " + n + " bonds for " + (500L * n) + " store credits and $" + (5L * n) + " rank progress?")) {
        return;
      }
      // "Deposit all" becomes deposit and other labels are lowercased, for example
      // "bond|<data[1]>|withdraw|3".
      cmd = "bond|" + data[1] + "|" + (label.equals("Deposit all") ? "deposit" : label.toLowerCase(Locale.ROOT)) + "|" + n;
    }
    // The whole command, not just the user text, is capped at 245 characters.
    if (cmd.length() > 245) {
      error.setText("Shorten your input.");
      return;
    }
    PluginManager.communityRequest(cmd);
    error.setForeground(GamePanelStyle.MUTED);
    error.setText("Request sent. Check game chat for any errors.");
  }

  /**
   * Accumulates the command list from cmdstart and cmdpart messages until a bare "commands\t"
   * arrives. It is touched by open and logout on their callers' threads, not in the Swing task.
   */
  private static final StringBuilder commandRows = new StringBuilder();

  public static void report(String target) {
    // Strips <...> tags and non-breaking spaces from the target; null opens the form with an empty
    // name.
    open("report\t" + (target == null ? "" : target.replaceAll("<[^>]*>", "").replace('\u00A0', ' ').trim()));
  }

  static String preview() {
    // Reads chat channel 2; a missing channel gives an empty preview.
    ChatBuffer channel = (ChatBuffer) ChatChannels.channels.get(2);
    if (channel == null) {
      return "";
    }
    StringBuilder recent = new StringBuilder();
    // Walks at most the first eight slots in reverse index order. It skips incomplete messages and
    // those more than 15000 clock units older than GameClient.clock.
    for (int i = Math.min(8, channel.size) - 1; i >= 0; i--) {
      ChatMessage message = channel.messages[i];
      if (message == null || message.sender == null || message.text == null) {
        continue;
      }
      if (GameClient.clock - message.time > 15000L) {
        continue;
      }
      recent.append(message.sender).append(": ").append(message.text).append('\n');
    }
    // Tags are removed, and tabs replaced because they would split the payload into extra fields.
    return recent.toString().replaceAll("<[^>]*>", "").replace('\t', ' ');
  }

  static void open(String value) {
    // cmdstart clears the buffer before appending, so an unfinished earlier sequence is discarded.
    if (value.startsWith("cmdstart\t")) {
      commandRows.setLength(0);
    }
    if (value.startsWith("cmdstart\t") || value.startsWith("cmdpart\t")) {
      commandRows.append(value.substring(value.indexOf('\t') + 1));
      return;
    }
    // Only the exact bare "commands\t" splices in the buffered rows, which are then cleared for
    // the next sequence.
    if (value.equals("commands\t")) {
      value += commandRows.toString();
      commandRows.setLength(0);
    }
    // A report payload gains the preview as its third field, which reportForm reads as data[2].
    final String payload =
        value.startsWith("report\t") ? value + "\t" + preview() : value;
    SwingUtilities.invokeLater(
        new Runnable() {
          @Override
          public void run() {
            // Checked when the task runs, not when open was called; nothing is shown unless
            // GameClient.state is 30.
            if (GameClient.state != 30) {
              return;
            }
            // Only one window exists at a time; the previous one is disposed before the new one is
            // built.
            if (active != null) {
              active.window.dispose();
            }
            CommunityWindow created = new CommunityWindow(payload);
            active = created;
            created.showWindow();
            created.window.toFront();
            created.window.requestFocus();
          }
        });
  }

  /**
   * The buffer clears at once. active is nulled before the deferred disposal so a later open
   * cannot dispose the same window again. lastList resets on the Swing thread together with the
   * disposal.
   */
  static void logout() {
    commandRows.setLength(0);
    if (active == null) {
      return;
    }
    final CommunityWindow old = active;
    active = null;
    SwingUtilities.invokeLater(
        new Runnable() {
          @Override
          public void run() {
            old.window.dispose();
            lastList = "list|||||0|0";
          }
        });
  }
}
