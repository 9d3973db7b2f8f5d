/*
 * A canvas that forwards update and paint to a wrapped component, so that component draws with
 * this canvas's graphics.
 */
package client;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

public final class GameCanvas extends Canvas {

    public static int canvasCount;
    Component target;

    GameCanvas(Component component) {
        target = component;
    }

    @Override
    public final void update(Graphics graphics) {
        target.update(graphics);
    }

    @Override
    public final void paint(Graphics graphics) {
        target.paint(graphics);
    }
}
