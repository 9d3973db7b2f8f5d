/*
 * Keeps a registry of ComponentEntry records, turns widget actions into queued CommandHandler
 * objects, and draws two overlay boxes. registerEntry and registerEntryCopy look up or create a
 * Component2 per key in groupMap and have it build an entry. That entry is then stored in two
 * places: the entries cache, keyed by its scaled id, and the sentinel list, which the getParent*
 * methods read back through entry.parent. Several pass methods walk entries and call process or
 * update on each one. drawTooltip and drawInventoryPanel rasterize their boxes and set
 * Client.hovered for the slots they overlap. reset must clear all three stores together.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EntryRegistry
{
    /**
     * One Component2 per key. It is created the first time a key is registered and reused
     * afterwards, so entries sharing a key are built by the same Component2.
     */
    static final Map                                      groupMap   = new HashMap();
    /**
     * Every registered entry, keyed by entry.id * -216410853. The get* methods take that same
     * product as their id argument, so a value returned by getParentId can be looked up again to
     * climb another level.
     */
    static final NodeCache                                entries    = new NodeCache( 1024 );
    static final int                                      charSpace  = 32;
    public static final int                               charHash   = 35;
    /**
     * Ordered list that every registered entry is appended to. The getParent* methods treat
     * sentinel.head as the end of the chain and return -1 there.
     */
    static final NodeSentinel                             sentinel   = new NodeSentinel();
    static final int                                      charBracket = 91;
    /**
     * Only reset writes this in this class, setting it back to 0 along with the stores.
     */
    static int                                            entryCount = 0;
    static final int                                      indentWidth = 8;

    /**
     * Walks widgets in array order. For a widget whose visibility is 0 it first recurses into the
     * widget's children and then into the group named by its ScriptCounters slot, and only
     * afterwards queues the widget's own action, so nested handlers are queued ahead of their
     * parent's. An eventType of 0 queues actionA, 1 queues actionB, and any other value only
     * recurses. Every guard test throws or returns when guard is at or below -1143153222; both
     * recursive calls pass values above that threshold, so nested calls never take those branches.
     */
    static final void fireWidgetEvents(Widget[] widgets, int eventType, int guard)
    {
        try
        {
            for (int index = 0; index < widgets.length; index++)
            {
                if (guard <= -1143153222)
                {
                    throw new IllegalStateException();
                }

                Widget widget = widgets[index];

                // A null slot is skipped and the walk carries on with the next index.
                if (null == widget)
                {
                    if (guard <= -1143153222)
                    {
                        return;
                    }
                    continue;
                }

                // -2005948083 is odd, so this product is zero only when visibility itself is zero.
                // A widget that fails the test is not recursed into, but it still reaches the
                // action checks below.
                if (-2005948083 * widget.type == 0)
                {
                    if (widget.children != null)
                    {
                        if (guard <= -1143153222)
                        {
                            throw new IllegalStateException();
                        }

                        fireWidgetEvents(widget.children, eventType, 655983779);
                    }

                    // A ScriptCounters cached under the widget's id links the widget to a group in
                    // ObjectTable.groups. That group is walked only when loadModelGroup reports
                    // its slot as loaded; otherwise it is skipped on this pass.
                    ScriptCounters counter = (ScriptCounters) Client.subInterfaces.get(231011067 * widget.id);

                    if (counter != null)
                    {
                        if (guard <= -1143153222)
                        {
                            return;
                        }

                        int slot = -432145823 * counter.groupId;
                        if (!ObjectDefinition3.loadModelGroup(slot, (byte) 19))
                        {
                            if (guard <= -1143153222)
                            {
                                throw new IllegalStateException();
                            }
                        }
                        else
                        {
                            fireWidgetEvents(ObjectTable.groups[slot], eventType, 1053089610);
                        }
                    }
                }

                if (0 == eventType)
                {
                    if (guard <= -1143153222)
                    {
                        throw new IllegalStateException();
                    }

                    // A null actionA queues nothing. Otherwise the handler carries the widget and
                    // its actionA array and is handed to MapEffect.prepareSource.
                    if (widget.actionA != null)
                    {
                        if (guard <= -1143153222)
                        {
                            return;
                        }

                        CommandHandler handler = new CommandHandler();

                        handler.menuA = widget;

                        handler.arguments = widget.actionA;

                        MapEffect.prepareSource(handler, 996469850);
                    }
                }

                if (eventType == 1)
                {
                    if (guard <= -1143153222)
                    {
                        throw new IllegalStateException();
                    }

                    if (widget.actionB != null)
                    {
                        if (guard <= -1143153222)
                        {
                            throw new IllegalStateException();
                        }

                        // When the childIndex product is negative, the parent check is skipped and
                        // the handler is queued directly. A non-negative value must match this
                        // widget's position in its parent's children.
                        if (widget.childIndex * 254280843 >= 0)
                        {
                            if (guard <= -1143153222)
                            {
                                return;
                            }

                            // Only fire for a widget that is still at its slot in the parent's children
                            Widget other = MiscUtil.lookupEntry(widget.id * 231011067, (byte) -23);
                            // Each of these conditions drops only this widget's actionB handler:
                            // the parent lookup fails, the parent has no children, or the index
                            // runs past the end. For example, a childIndex of 5 against a
                            // 3-element children array is skipped here.
                            if (other == null || (other.children == null || 254280843 * widget.childIndex >= other.children.length))
                            {
                                continue;
                            }

                            if (guard <= -1143153222)
                            {
                                return;
                            }

                            if (other.children[widget.childIndex * 254280843] != widget)
                            {
                                if (guard <= -1143153222)
                                {
                                    return;
                                }
                                continue;
                            }
                        }

                        CommandHandler handler = new CommandHandler();

                        handler.menuA = widget;

                        handler.arguments = widget.actionB;

                        MapEffect.prepareSource(handler, -1402187097);
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            // Every try block in this class rethrows a RuntimeException through ErrorWrapper.wrap,
            // tagged with a short method label such as "cl.ib()".
            throw ErrorWrapper.wrap(e, "cl.ib(" + ')');
        }
    }

    /**
     * Calls process(-1755490583) on every entry in the iteration order of entries.
     * notifyAllEntries and tickEntries do the same with different arguments.
     */
    static void flushEntries()
    {
        Iterator iterator = entries.iterator();

        while (iterator.hasNext())
        {
            ComponentEntry entry = (ComponentEntry) iterator.next();

            entry.process(-1755490583);
        }
    }

    /**
     * id must already be in key form, as stored by registerEntry. The method returns -1 when no
     * entry has that key or when the entry's parent is sentinel.head. Otherwise it returns the
     * parent's id times -216410853, which is the key form again, so feeding the result back in
     * gives the grandparent or -1. getParentSlot and getParentOffset compute the same value.
     */
    static int getParentId(int id)
    {
        ComponentEntry entry = (ComponentEntry) entries.get(id);
        if (null == entry)
        {
            return -1;
        }
        if (entry.parent == sentinel.head)
        {
            return -1;
        }
        return ((ComponentEntry) entry.parent).id * -216410853;
    }

    /**
     * Passes the message on with a null fourth string. addSystemMessage and addGameMessage differ
     * from this method only in the final argument.
     */
    static void addChatMessage(int type, String name, String text)
    {
        GameScriptHandler.registerEntry(type, name, text, null, -106256286);
    }

    // Not instantiable
    EntryRegistry()
        throws Throwable
    {
        try
        {
            // Error is not a RuntimeException, so the catch below never runs and the Error reaches
            // whoever invoked the constructor.
            throw new Error();
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "cl.<init>(" + ')');
        }
    }

    /**
     * The order of steps matters: the Component2 must exist before createEntry is called. The
     * entry is then put under its scaled id, so getEntry with that value finds it, and is appended
     * to sentinel for the parent links. Registering the same key twice reuses the Component2 and
     * adds a second entry.
     */
    static void registerEntry(int key, String name, String value, String extra)
    {
        Component2 component = (Component2) groupMap.get(key);
        if (null == component)
        {
            component = new Component2();
            groupMap.put(key, component);
        }
        ComponentEntry entry = component.createEntry(key, name, value, extra, (byte) 46);
        entries.put(entry, entry.id * -216410853);
        EntryRegistry.sentinel.add(entry);
        // Stamps the current Client.cycle, multiplied by -1882313685, as the cycle of the latest
        // registration.
        Client.chatTransmitCycle = -1882313685 * Client.cycle;
    }

    static void notifyAllEntries()
    {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext())
        {
            ComponentEntry entry = (ComponentEntry) iterator.next();
            entry.process(-1932320057);
        }
    }

    /**
     * A plain lookup that returns null for an unknown key; getEntryAt behaves the same. The id
     * must be the scaled form used at insertion.
     */
    static ComponentEntry getEntry(int id)
    {
        return (ComponentEntry) entries.get(id);
    }

    static ComponentEntry getEntryAt(int id)
    {
        return (ComponentEntry) entries.get(id);
    }

    /**
     * All three stores are cleared together. Clearing only some of them would leave parent links
     * pointing at entries that getEntry no longer finds, or carry old Component2 instances into
     * new registrations.
     */
    static void reset()
    {
        groupMap.clear();
        entries.clear();
        sentinel.clear();
        entryCount = 0;
    }

    static void tickEntries()
    {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext())
        {
            ComponentEntry entry = (ComponentEntry) iterator.next();
            entry.process(-1889683702);
        }
    }

    /**
     * Draws text in a padded box at a fixed corner, where x and y are both 10 and the box begins 4
     * pixels earlier. With a measured width of 100 and a measureHeight of 2, textHeight is 26. The
     * fill and the outline then both cover (6,6) sized 108 by 34, and markOverlapping receives the
     * same rectangle. A guard at or below 639643798 throws wherever it is tested.
     */
    static final void drawTooltip(String text, boolean showDefault, int guard)
    {
        try
        {
            // With tooltips disabled, nothing is drawn and no slots are flagged.
            if (!Client.tooltipsEnabled)
            {
                if (guard <= 639643798)
                {
                    throw new IllegalStateException();
                }
                return;
            }
            int padding = 4;
            int x = padding + 6;
            int y = 6 + padding;
            int textWidth = Fonts.regular.measureWidth(text, 250);
            // The measureHeight result is multiplied by 13 pixels per unit.
            int textHeight = Fonts.regular.measureHeight(text, 250) * 13;

            Rasterizer.fillRect(x - padding, y - padding, padding + (textWidth + padding), padding + (padding + textHeight), 0);
            Rasterizer.drawRect(x - padding, y - padding, padding + textWidth + padding, textHeight + padding + padding, 16777215);
            Fonts.regular.drawText(text, x, y, textWidth, textHeight, 16777215, -1, 1, 1, 0);
            MouseFocusHandler.markOverlapping(x - padding, y - padding, padding + textWidth + padding, padding + (padding + textHeight), 1368654361);

            // showDefault resets the active scroller to (0,0) instead of flagging overlapped
            // slots.
            if (showDefault)
            {
                Scroller.active.setScroll(0, 0, -1986786716);
            }
            else
            {
                int px = x;
                int py = y;
                int pw = textWidth;
                int ph = textHeight;
                // Loops over entityCount * -219746745 slots and sets Client.hovered for each slot
                // whose position and size values pass the four comparisons against the unpadded
                // text rectangle. Flags are only set here, never cleared.
                for (int index = 0; index < -219746745 * Client.rootWidgetCount; index++)
                {
                    if (Client.rootWidgetXs[index] + Client.rootWidgetWidths[index] > px)
                    {
                        if (guard <= 639643798)
                        {
                            throw new IllegalStateException();
                        }

                        if (Client.rootWidgetXs[index] < px + pw)
                        {
                            if (guard <= 639643798)
                            {
                                throw new IllegalStateException();
                            }

                            if (Client.rootWidgetYs[index] + Client.rootWidgetHeights[index] > py)
                            {
                                if (guard <= 639643798)
                                {
                                    throw new IllegalStateException();
                                }

                                if (Client.rootWidgetYs[index] < ph + py)
                                {
                                    if (guard <= 639643798)
                                    {
                                        throw new IllegalStateException();
                                    }

                                    Client.rootWidgetsChanged[index] = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "cl.gv(" + ')');
        }
    }

    /**
     * Calls update on every entry; dispatchEntries does the same with another argument.
     */
    static void updateEntries()
    {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext())
        {
            ComponentEntry entry = (ComponentEntry) iterator.next();
            entry.update(-1451501782);
        }
    }

    static void dispatchEntries()
    {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext())
        {
            ComponentEntry entry = (ComponentEntry) iterator.next();
            entry.update(-336174697);
        }
    }

    /**
     * Uses the same lookup and the same -1 cases as getParentId, but multiplies the parent's id by
     * -1832642508 rather than -216410853.
     */
    static int getParentIndex(int id)
    {
        ComponentEntry entry = (ComponentEntry) entries.get(id);
        if (null == entry)
        {
            return -1;
        }
        if (entry.parent == sentinel.head)
        {
            return -1;
        }
        return ((ComponentEntry) entry.parent).id * -1832642508;
    }

    static void addSystemMessage(int type, String name, String text)
    {
        GameScriptHandler.registerEntry(type, name, text, null, -798578009);
    }

    static int getParentSlot(int id)
    {
        ComponentEntry entry = (ComponentEntry) entries.get(id);
        if (null == entry)
        {
            return -1;
        }
        if (entry.parent == sentinel.head)
        {
            return -1;
        }
        return ((ComponentEntry) entry.parent).id * -216410853;
    }

    static int getParentOffset(int id)
    {
        ComponentEntry entry = (ComponentEntry) entries.get(id);
        if (null == entry)
        {
            return -1;
        }
        if (entry.parent == sentinel.head)
        {
            return -1;
        }
        return ((ComponentEntry) entry.parent).id * -216410853;
    }

    /**
     * The panel bounds come from four fields, each multiplied by its own constant: left from
     * unusedCounter, top from Frame.top, width from Toolbar.width and height from Footer.height.
     * The whole area is filled with 6116423, then a 16-pixel header strip is filled inset by 1. An
     * outline starts at y+18 with height-19, and the title goes at (x+3, y+14).
     */
    static final void drawInventoryPanel(int guard)
    {
        try
        {
            int x = MouseFocusHandler.unusedCounter * -1699928239;
            int y = 469420815 * Frame.top;
            int width = Toolbar.width * 1445652317;
            int height = Footer.height * -1606452513;
            int color = 6116423;

            Rasterizer.fillRect(x, y, width, height, color);
            Rasterizer.fillRect(x + 1, 1 + y, width - 2, 16, 0);
            Rasterizer.drawRect(x + 1, 18 + y, width - 2, height - 19, 0);

            GraphicsTarget.target.drawText(CommandPrefixes.font, x + 3, y + 14, color, -1);

            int pendingValue = MouseInput.currentX * -333703105;
            int sequenceValue = MouseInput.currentY * 827915123;

            // Rows stack upward from row 0 using rowY = y + 31 + 15*(count-1-row). With 3 items,
            // row 0 sits at y+61, row 1 at y+46 and row 2 at y+31.
            for (int row = 0; row < Client.menuOptionsCount * -1800746037; row++)
            {
                if (guard <= 875717645)
                {
                    throw new IllegalStateException();
                }

                // Rows are drawn bottom-up; highlight the one under the pointer
                int rowY = y + 31 + 15 * (Client.menuOptionsCount * -1800746037 - 1 - row);
                int color2 = 16777215;
                // Both bounds are exclusive. x must lie strictly inside (x, x+width) and y inside
                // (rowY-13, rowY+3), a 15-value band that matches the row spacing. A hit switches
                // the row colour to 16776960.
                if (pendingValue > x && pendingValue < width + x)
                {
                    if (guard <= 875717645)
                    {
                        return;
                    }
                    if (sequenceValue > rowY - 13 && sequenceValue < 3 + rowY)
                    {
                        if (guard <= 875717645)
                        {
                            throw new IllegalStateException();
                        }
                        color2 = 16776960;
                    }
                }

                // Each row's text comes from TimeFormatter.format applied to the row index itself.
                GraphicsTarget.target.drawText(TimeFormatter.format(row, 1591082216), x + 3, rowY, color2, 0);
            }

            // The same four fields are read again to flag every slot overlapping the panel, using
            // the same comparisons as drawTooltip.
            int left = -1699928239 * MouseFocusHandler.unusedCounter;
            int top = 469420815 * Frame.top;
            int w = Toolbar.width * 1445652317;
            int h = Footer.height * -1606452513;

            for (int index = 0; index < -219746745 * Client.rootWidgetCount; index++)
            {
                if (guard <= 875717645)
                {
                    throw new IllegalStateException();
                }

                if (Client.rootWidgetXs[index] + Client.rootWidgetWidths[index] > left && Client.rootWidgetXs[index] < left + w)
                {
                    if (guard <= 875717645)
                    {
                        throw new IllegalStateException();
                    }

                    if (Client.rootWidgetYs[index] + Client.rootWidgetHeights[index] > top && Client.rootWidgetYs[index] < top + h)
                    {
                        if (guard <= 875717645)
                        {
                            throw new IllegalStateException();
                        }

                        Client.rootWidgetsChanged[index] = true;
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "cl.he(" + ')');
        }
    }

    /**
     * Follows the same steps as registerEntry, except that createEntry receives 119 instead of 46.
     * Both methods share groupMap, so a given key yields the same Component2 from either.
     */
    static void registerEntryCopy(int key, String name, String value, String extra)
    {
        Component2 component = (Component2) groupMap.get(key);
        if (null == component)
        {
            component = new Component2();
            groupMap.put(key, component);
        }
        ComponentEntry entry = component.createEntry(key, name, value, extra, (byte) 119);
        entries.put(entry, entry.id * -216410853);
        EntryRegistry.sentinel.add(entry);
        Client.chatTransmitCycle = -1882313685 * Client.cycle;
    }

    static void addGameMessage(int type, String name, String text)
    {
        GameScriptHandler.registerEntry(type, name, text, null, -77705797);
    }
}
