/*
 * Records the latest mouse and focus input from AWT into static fields that other code reads. One
 * shared instance, created at class load, acts as an on/off switch: every handler updates state
 * only while instance is non-null, so clearInstance stops all recording, while popup triggers are
 * still consumed. Presses store position, time and a button class, and set heldButton; releases
 * and focus loss clear heldButton. Moves, drags and enters store the pointer position, and an exit
 * restores the startup position. Every mouse handler also zeroes seed, which the next… methods
 * advance, and the class hosts static helpers that switch the client's game state, test a client
 * flag and mark regions overlapping a rectangle.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Collects mouse and focus input into static fields. The stored values are
 * scaled by constant multipliers and unscaled where they are read.
 */
public class MouseFocusHandler implements MouseListener, MouseMotionListener, FocusListener {
    /**
     * Counter that every mouse handler resets to 0 and that nextSeed, nextToken, nextIndex and
     * nextId advance; the set… methods overwrite it with a scaled argument.
     */
    static volatile int seed;
    
    static final int RIGHT_BUTTON;
    public static int pendingX;
    /**
     * The press fields are written inside synchronized handlers on the AWT event thread; volatile
     * makes each write visible to readers that never take the lock.
     */
    public static volatile int pressX;
    public static volatile int pressButton;
    /**
     * Pointer position, updated by moves, drags and enters, and reset on exit to the same pair the
     * static initializer assigns.
     */
    public static volatile int moveX;
    public static volatile int moveY;
    /**
     * Nonzero while a button is held: set from pressButton on a press and cleared on release or
     * focus loss.
     */
    public static volatile int heldButton;
    public static int pendingFlag;
    public static int sequenceNumber;
    static final int LEFT_BUTTON;
    public static int mouseState;
    /**
     * The shared handler; while non-null it enables recording in every handler, and it is also the
     * monitor clearInstance locks.
     */
    public static MouseFocusHandler instance;
    public static volatile long pressTime;
    public static int dragCount;
    public static int releaseCount;
    public static long lastTime;
    public static volatile int pressY;
    static int unusedCounter;
    /**
     * Holds 25, the previous-state value for which setGameState resets the loading fields.
     */
    static final int TARGET_STATE;
    
    public static void clearInstance() {
        // Locking the current instance waits for any synchronized handler running on that object
        // before recording is turned off; a second call sees null and does nothing.
        if (null != instance) {
            synchronized (instance) {
                instance = null;
            }
        }
    }
    
    // 4 for alt or button 2, 2 for meta or button 3, otherwise 1
    final int classifyButton(MouseEvent event, int guard) {
        // Alt is tested before meta, so a press with both down, or button 3 with alt down, yields
        // 4. When alt is not down, a guard at or above -1793284165 throws; every caller here
        // passes a smaller value. Any runtime exception is rethrown through ErrorWrapper.wrap with
        // this method's tag.
        try {
            int n = event.getButton();
            if (!event.isAltDown()) {
                if (guard >= -1793284165) {
                    throw new IllegalStateException();
                }
                if (n != 2) {
                    if (!event.isMetaDown()) {
                        if (guard >= -1793284165) {
                            throw new IllegalStateException();
                        }
                        if (n != 3) {
                            return 1;
                        }
                        if (guard >= -1793284165) {
                            throw new IllegalStateException();
                        }
                    }
                    return 2;
                }
                if (guard >= -1793284165) {
                    throw new IllegalStateException();
                }
            }
            return 4;
        }
        catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ax.l(" + ')');
        }
    }
    
    @Override
    public final synchronized void mousePressed(final MouseEvent event) {
        try {
            // Each value is stored multiplied by its own fixed constant, so a reader must use the
            // factor paired with that particular field.
            if (null != MouseFocusHandler.instance) {
                MouseFocusHandler.seed = 0;
                MouseFocusHandler.pressX = event.getX() * -258354807;
                MouseFocusHandler.pressY = event.getY() * 8786905;
                MouseFocusHandler.pressTime = Buffer2.currentTime(604838575) * 3029544889596487607L;
                MouseFocusHandler.pressButton = this.classifyButton(event, -1838071369) * 1647278619;
                // heldButton is written only when the stored class reads back as nonzero;
                // otherwise the previous held value stays.
                if (0 != -569585645 * MouseFocusHandler.pressButton) {
                    MouseFocusHandler.heldButton = 88253499 * MouseFocusHandler.pressButton;
                }
            }
            // Runs even when recording is off, so popup triggers are consumed either way.
            if (event.isPopupTrigger()) {
                event.consume();
            }
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ax.mousePressed(" + ')');
        }
    }
    
    @Override
    public final synchronized void mouseReleased(final MouseEvent event) {
        try {
            // Only heldButton is cleared; the press position, time and button stay readable after
            // the release.
            if (null != MouseFocusHandler.instance) {
                MouseFocusHandler.seed = 0;
                MouseFocusHandler.heldButton = 0;
            }
            if (event.isPopupTrigger()) {
                event.consume();
            }
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ax.mouseReleased(" + ')');
        }
    }
    
    public final synchronized void recordPosition(final MouseEvent event) {
        // Same position update as mouseMoved, without the exception wrapping.
        if (null != MouseFocusHandler.instance) {
            MouseFocusHandler.seed = 0;
            MouseFocusHandler.moveX = event.getX() * 2092828759;
            MouseFocusHandler.moveY = event.getY() * 2619001;
        }
    }
    
    @Override
    public final synchronized void mouseEntered(final MouseEvent event) {
        try {
            if (MouseFocusHandler.instance != null) {
                MouseFocusHandler.seed = 0;
                MouseFocusHandler.moveX = event.getX() * 2092828759;
                MouseFocusHandler.moveY = event.getY() * 2619001;
            }
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ax.mouseEntered(" + ')');
        }
    }
    
    public static int nextSeed() {
        // Adds a fixed step to seed and returns it scaled, minus one; because the handlers zero
        // seed, the sequence starts over after any recorded mouse input.
        return (MouseFocusHandler.seed += 947310683) * 1210703827 - 1;
    }
    
    @Override
    public final synchronized void mouseDragged(final MouseEvent event) {
        try {
            // A drag stores the position exactly as a move does, so moveX and moveY alone cannot
            // tell the two apart.
            if (null != MouseFocusHandler.instance) {
                MouseFocusHandler.seed = 0;
                MouseFocusHandler.moveX = event.getX() * 2092828759;
                MouseFocusHandler.moveY = event.getY() * 2619001;
            }
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ax.mouseDragged(" + ')');
        }
    }
    
    @Override
    public final synchronized void mouseMoved(final MouseEvent event) {
        try {
            if (MouseFocusHandler.instance != null) {
                MouseFocusHandler.seed = 0;
                MouseFocusHandler.moveX = event.getX() * 2092828759;
                MouseFocusHandler.moveY = event.getY() * 2619001;
            }
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ax.mouseMoved(" + ')');
        }
    }
    
    public final void consumePopupTrigger(final MouseEvent event) {
        // Not synchronized and independent of instance; it only stops further handling of a popup
        // trigger.
        if (event.isPopupTrigger()) {
            event.consume();
        }
    }
    
    @Override
    public final synchronized void focusLost(final FocusEvent event) {
        try {
            if (null != MouseFocusHandler.instance) {
                // Clears the held button so a release the component never receives cannot leave it
                // set; unlike the mouse handlers, seed is left untouched.
                MouseFocusHandler.heldButton = 0;
            }
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ax.focusLost(" + ')');
        }
    }
    
    /**
     * Empty focus handler; calling it changes nothing.
     */
    public final void ignoreFocusA(final FocusEvent event) {
    }
    
    public final void ignoreFocusB(final FocusEvent event) {
    }
    
    public final void ignoreFocusC(final FocusEvent event) {
    }
    
    public final synchronized void recordPress(final MouseEvent event) {
        // Same press recording as mousePressed, without the exception wrapping.
        if (null != MouseFocusHandler.instance) {
            MouseFocusHandler.seed = 0;
            MouseFocusHandler.pressX = event.getX() * -258354807;
            MouseFocusHandler.pressY = event.getY() * 8786905;
            MouseFocusHandler.pressTime = Buffer2.currentTime(604838575) * 3029544889596487607L;
            MouseFocusHandler.pressButton = this.classifyButton(event, -1867474160) * 1647278619;
            if (0 != -569585645 * MouseFocusHandler.pressButton) {
                MouseFocusHandler.heldButton = 88253499 * MouseFocusHandler.pressButton;
            }
        }
        if (event.isPopupTrigger()) {
            event.consume();
        }
    }
    
    public final synchronized void clearHeld(final FocusEvent event) {
        // Same effect as focusLost.
        if (null != MouseFocusHandler.instance) {
            MouseFocusHandler.heldButton = 0;
        }
    }
    
    public static void setSeed(final int n) {
        // Stores n times the step nextSeed adds, so setSeed(k) leaves seed where k calls to
        // nextSeed from zero would, in int arithmetic.
        MouseFocusHandler.seed = 947310683 * n;
    }
    
    MouseFocusHandler() {
    }
    
    static {
        // Runs at class load; instance is created here, so handlers record from the start, and
        // moveX and moveY get the same pair mouseExited later restores.
        MouseFocusHandler.seed = 0;
        LEFT_BUTTON = 1;
        RIGHT_BUTTON = 2;
        MouseFocusHandler.heldButton = 0;
        TARGET_STATE = 25;
        MouseFocusHandler.moveX = -2092828759;
        MouseFocusHandler.moveY = -2619001;
        MouseFocusHandler.instance = new MouseFocusHandler();
        MouseFocusHandler.pendingX = 0;
        MouseFocusHandler.pendingFlag = 0;
        MouseFocusHandler.sequenceNumber = 0;
        MouseFocusHandler.pressButton = 0;
        MouseFocusHandler.pressX = 0;
        MouseFocusHandler.pressY = 0;
        MouseFocusHandler.pressTime = 0L;
        MouseFocusHandler.dragCount = 0;
        MouseFocusHandler.releaseCount = 0;
        MouseFocusHandler.mouseState = 0;
        MouseFocusHandler.lastTime = 0L;
    }
    
    public static int nextToken() {
        return (MouseFocusHandler.seed += 947310683) * 1210703827 - 1;
    }
    
    public static void setSeedFrom(final int n) {
        // Uses a different multiplier from setSeed, so equal arguments give different seeds.
        MouseFocusHandler.seed = -1807714345 * n;
    }
    
    final int buttonType(MouseEvent event) {
        // Same classification as classifyButton without guard or wrapping: alt or button 2 gives
        // 4, else meta or button 3 gives 2, else 1.
        int n = event.getButton();
        if (!event.isAltDown() && 2 != n) {
            return (!event.isMetaDown() && n != 3) ? 1 : 2;
        }
        return 4;
    }
    
    public final synchronized void clearHeldAlt(final FocusEvent event) {
        // Same effect as focusLost.
        if (null != MouseFocusHandler.instance) {
            MouseFocusHandler.heldButton = 0;
        }
    }
    
    @Override
    public final synchronized void mouseExited(final MouseEvent event) {
        try {
            if (MouseFocusHandler.instance != null) {
                MouseFocusHandler.seed = 0;
                // Leaving the component writes the startup pair instead of the last coordinates.
                MouseFocusHandler.moveX = -2092828759;
                MouseFocusHandler.moveY = -2619001;
            }
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ax.mouseExited(" + ')');
        }
    }
    
    public static void resetSeed(final int n) {
        // Same as setSeed.
        MouseFocusHandler.seed = 947310683 * n;
    }
    
    public static void initSeed(final int n) {
        // Same as setSeed.
        MouseFocusHandler.seed = 947310683 * n;
    }
    
    final int buttonKind(MouseEvent event) {
        // Same classification as buttonType.
        int n = event.getButton();
        if (!event.isAltDown() && 2 != n) {
            return (!event.isMetaDown() && n != 3) ? 1 : 2;
        }
        return 4;
    }
    
    @Override
    public final void mouseClicked(final MouseEvent event) {
        try {
            // Not synchronized and records nothing; only popup triggers are consumed.
            if (event.isPopupTrigger()) {
                event.consume();
            }
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ax.mouseClicked(" + ')');
        }
    }
    
    public final synchronized void recordPressSecondary(final MouseEvent event) {
        // Press recording in the same steps as mousePressed.
        if (null != MouseFocusHandler.instance) {
            MouseFocusHandler.seed = 0;
            MouseFocusHandler.pressX = event.getX() * -258354807;
            MouseFocusHandler.pressY = event.getY() * 8786905;
            MouseFocusHandler.pressTime = Buffer2.currentTime(604838575) * 3029544889596487607L;
            MouseFocusHandler.pressButton = this.classifyButton(event, -1896471405) * 1647278619;
            if (0 != 318249119 * MouseFocusHandler.pressButton) {
                MouseFocusHandler.heldButton = 88253499 * MouseFocusHandler.pressButton;
            }
        }
        if (event.isPopupTrigger()) {
            event.consume();
        }
    }
    
    public final synchronized void recordPressTertiary(final MouseEvent event) {
        if (null != MouseFocusHandler.instance) {
            MouseFocusHandler.seed = 0;
            MouseFocusHandler.pressX = event.getX() * -258354807;
            MouseFocusHandler.pressY = event.getY() * 8786905;
            MouseFocusHandler.pressTime = Buffer2.currentTime(604838575) * 3029544889596487607L;
            MouseFocusHandler.pressButton = this.classifyButton(event, -1804795996) * 1647278619;
            if (0 != -569585645 * MouseFocusHandler.pressButton) {
                MouseFocusHandler.heldButton = 88253499 * MouseFocusHandler.pressButton;
            }
        }
        if (event.isPopupTrigger()) {
            event.consume();
        }
    }
    
    public final synchronized void recordPositionB(final MouseEvent event) {
        if (MouseFocusHandler.instance != null) {
            MouseFocusHandler.seed = 0;
            MouseFocusHandler.moveX = event.getX() * 2092828759;
            MouseFocusHandler.moveY = event.getY() * 1827455931;
        }
    }
    
    public final synchronized void recordRelease(final MouseEvent event) {
        // Same as mouseReleased, without the exception wrapping.
        if (null != MouseFocusHandler.instance) {
            MouseFocusHandler.seed = 0;
            MouseFocusHandler.heldButton = 0;
        }
        if (event.isPopupTrigger()) {
            event.consume();
        }
    }
    
    public final synchronized void recordReleaseAlt(final MouseEvent event) {
        if (null != MouseFocusHandler.instance) {
            MouseFocusHandler.seed = 0;
            MouseFocusHandler.heldButton = 0;
        }
        if (event.isPopupTrigger()) {
            event.consume();
        }
    }
    
    @Override
    public final void focusGained(final FocusEvent event) {
        // Does nothing on focus gain; the held state cleared on loss is never restored here.
        try {
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ax.focusGained(" + ')');
        }
    }
    
    public final synchronized void recordPositionC(final MouseEvent event) {
        if (MouseFocusHandler.instance != null) {
            MouseFocusHandler.seed = 0;
            MouseFocusHandler.moveX = event.getX() * 2092828759;
            MouseFocusHandler.moveY = event.getY() * 2619001;
        }
    }
    
    public final void consumePopupEvent(MouseEvent event) {
        if (event.isPopupTrigger()) {
            event.consume();
        }
    }
    
    public final synchronized void recordPositionD(final MouseEvent event) {
        if (MouseFocusHandler.instance != null) {
            MouseFocusHandler.seed = 0;
            MouseFocusHandler.moveX = event.getX() * 2092828759;
            MouseFocusHandler.moveY = event.getY() * 2619001;
        }
    }
    
    public final synchronized void resetPosition(final MouseEvent event) {
        if (MouseFocusHandler.instance != null) {
            MouseFocusHandler.seed = 0;
            MouseFocusHandler.moveX = 1219339174;
            MouseFocusHandler.moveY = 1854596343;
        }
    }
    
    public final synchronized void resetPositionAlt(final MouseEvent event) {
        if (MouseFocusHandler.instance != null) {
            MouseFocusHandler.seed = 0;
            MouseFocusHandler.moveX = -108485747;
            MouseFocusHandler.moveY = -2619001;
        }
    }
    
    static boolean hasFlag(byte guard) {
        try {
            boolean b = false;
            // Tests the bit of value 2 in client.flags after unscaling. When the bit is set the
            // guard must be 96 or this throws; when it is clear, false is returned for any guard.
            if (0 != (Client.nameDisplayFlags * -387109961 & 2)) {
                if (96 != guard) {
                    throw new IllegalStateException();
                }
                b = true;
            }
            return b;
        }
        catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ax.gq(" + ')');
        }
    }
    
    public static int nextIndex() {
        // Steps seed by a different amount than nextSeed but scales the result the same way.
        return (MouseFocusHandler.seed += 1293100050) * 1210703827 - 1;
    }
    
    public final synchronized void recordPositionE(final MouseEvent event) {
        if (MouseFocusHandler.instance != null) {
            MouseFocusHandler.seed = 0;
            MouseFocusHandler.moveX = event.getX() * 2092828759;
            MouseFocusHandler.moveY = event.getY() * 2619001;
        }
    }
    
    public final synchronized void recordPositionF(final MouseEvent event) {
        if (MouseFocusHandler.instance != null) {
            MouseFocusHandler.seed = 0;
            MouseFocusHandler.moveX = event.getX() * 2092828759;
            MouseFocusHandler.moveY = event.getY() * 2619001;
        }
    }
    
    // Switches the client to a new game state, tidying up after the previous one.
    static void setGameState(int state, int guard) {
        try {
            // Nothing happens when the requested state equals the current one, which is stored
            // scaled. Otherwise cleanup runs against the old state and gameState is written only
            // at the end, so every check below still sees the previous state. Most branches throw
            // when guard is at or above 868884103.
            if (state != Client.gameState * 1544810619) {
                // Leaving state 0 finishes the startup task.
                if (0 == Client.gameState * 1544810619) {
                    if (guard >= 868884103) {
                        throw new IllegalStateException();
                    }
                    Buffer2.startupTask.finish((byte)-82);
                }
                if (20 != state && guard >= 868884103) {
                    throw new IllegalStateException();
                }
                // States 20, 40 and 45 restart the login counters and notify stateListener; 40 and
                // 45 also reset the session through InterfaceManager.
                if (20 == state || 40 == state || 45 == state) {
                    Client.loginStage = 0;
                    Client.loginAttempts = 0;
                    Client.loginTicks = 0;
                    Client.stateListener.stateChanged(state, -2082197473);
                    if (20 != state) {
                        InterfaceManager.resetSession(false, 515441646);
                    }
                }
                // Every new state other than 20 and 40 closes and drops lastTable, so it survives
                // only into those two.
                if (20 != state && 40 != state && null != SceneEntity.lastTable) {
                    if (guard >= 868884103) {
                        throw new IllegalStateException();
                    }
                    SceneEntity.lastTable.close(1775992211);
                    SceneEntity.lastTable = null;
                }
                // Leaving state 25 resets the loading counters; two of them take scaled values,
                // like other client fields.
                if (Client.gameState * 1544810619 == 25) {
                    if (guard >= 868884103) {
                        throw new IllegalStateException();
                    }
                    Client.loadingStage = 0;
                    Client.loadingStep = 0;
                    Client.loadingTarget = -73109383;
                    Client.loadingTicks = 0;
                    Client.loadingPercent = 647569413;
                }
                // Choose the title screen: 5 or 10 show it with flag true and mode 0; 20 shows it
                // with true and mode 4 when coming from 11, else mode 0; 11 shows it with false
                // and mode 4; any other state calls resetTitleScreen.
                if (5 != state && 10 != state) {
                    if (guard >= 868884103) {
                        throw new IllegalStateException();
                    }
                    if (20 == state) {
                        if (guard >= 868884103) {
                            throw new IllegalStateException();
                        }
                        int mode;
                        if (11 == Client.gameState * 1544810619) {
                            if (guard >= 868884103) {
                                throw new IllegalStateException();
                            }
                            mode = 4;
                        }
                        else {
                            mode = 0;
                        }
                        InterfaceManager.showTitleScreen(WidgetHolder.titleWidgets, MenuHolder.titleMenu, true, mode, 1008052413);
                    }
                    else if (11 == state) {
                        if (guard >= 868884103) {
                            throw new IllegalStateException();
                        }
                        InterfaceManager.showTitleScreen(WidgetHolder.titleWidgets, MenuHolder.titleMenu, false, 4, 1386028858);
                    }
                    else {
                        ClientStateHelper.releaseAll(46558014);
                    }
                }
                else {
                    if (guard >= 868884103) {
                        throw new IllegalStateException();
                    }
                    InterfaceManager.showTitleScreen(WidgetHolder.titleWidgets, MenuHolder.titleMenu, true, 0, 1336777365);
                }
                // Stored scaled; readers multiply by 1544810619, as the checks above do.
                Client.gameState = state * -770806093;
            }
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ax.ej(" + ')');
        }
    }
    
    // Flags every region that overlaps the given rectangle.
    static final void markOverlapping(int x, int y, int width, int height, int guard) {
        try {
            // Strict comparisons treat spans as half-open: a region at x 10 with width 5 covers 10
            // to 14, so it overlaps a rectangle at x 14 with width 3 (15 > 14 and 10 < 17) but not
            // one at x 15. The same rule holds on y. A guard at or below -2074675394 throws on the
            // first region, and with no regions nothing runs. Flags are only set, never cleared.
            for (int i = 0; i < -219746745 * Client.rootWidgetCount; ++i) {
                if (guard <= -2074675394) {
                    throw new IllegalStateException();
                }
                if (Client.rootWidgetXs[i] + Client.rootWidgetWidths[i] > x) {
                    if (guard <= -2074675394) {
                        throw new IllegalStateException();
                    }
                    if (Client.rootWidgetXs[i] < x + width) {
                        if (guard <= -2074675394) {
                            throw new IllegalStateException();
                        }
                        if (Client.rootWidgetYs[i] + Client.rootWidgetHeights[i] > y) {
                            if (guard <= -2074675394) {
                                return;
                            }
                            if (Client.rootWidgetYs[i] < height + y) {
                                if (guard <= -2074675394) {
                                    return;
                                }
                                Client.rootWidgetsChanged[i] = true;
                            }
                        }
                    }
                }
            }
        }
        catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ax.hx(" + ')');
        }
    }
    
    public static int nextId() {
        // Same as nextSeed and nextToken; all three share and advance the one seed.
        return (MouseFocusHandler.seed += 947310683) * 1210703827 - 1;
    }
}
