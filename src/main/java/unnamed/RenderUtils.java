/*
 * Static helpers for rendering setup: choosing a renderer, testing a menu entry's opcode, fitting
 * the 3D viewport into a screen rectangle, clearing an object-definition cache and packing three
 * small values into one key. applyViewport is the main path. It derives field of view from the
 * height and keeps the aspect within GameClient limits by narrowing the viewport, painting bars if
 * asked. It rebuilds the projection only when the size changes, then stores the new viewport in
 * GameClient. The class cannot be instantiated.
 */
package unnamed;

import javax.imageio.ImageIO;

public class RenderUtils {

    protected static Renderer renderer;
    protected static final int SIZE = 32;
    static Bitmap[] pixelBuffers;
    static final int DEFAULT_COLOR = -3407872;

    static {
        // ImageIO keeps its stream cache in memory rather than in temporary files for every later
        // image read in the process.
        ImageIO.setUseCache(false);
    }
    public static Renderer createRenderer(int dummy) {
        try {
            try {
                // Throwable is caught, so Errors as well as exceptions from creating the hardware
                // renderer fall back to the software one.
                return new HardwareRenderer();
            } catch (Throwable ignored) {
                return new SoftwareRenderer();
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ae.e(" + ')');
        }
    }

    static final boolean isSpecial(int index, byte dummy) {
        try {
            if (index < 0) {
                if (dummy != 0) {
                    throw new IllegalStateException();
                }

                return false;
            } else {
                // Opcodes of 2000 or more are reduced by 2000 before the test; 3007 becomes 1007
                // and returns true, while 1007 itself also matches.
                int id = GameClient.entryKinds[index];
                if (id >= 2000) {
                    if (dummy != 0) {
                        throw new IllegalStateException();
                    }

                    id -= 2000;
                }
                if (id == 1007) {
                    if (dummy != 0) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ae.ha(" + ')');
        }
    }

    static final void applyViewport(int x, int y, int width, int height, boolean tightFit, int dummy) {
        try {
            // Width and height are clamped to at least 1 so the divisions below never divide by
            // zero.
            if (width < 1) {
                if (dummy != 2123332164) {
                    throw new IllegalStateException();
                }
                width = 1;
            }

            if (height < 1) {
                if (dummy != 2123332164) {
                    throw new IllegalStateException();
                }
                height = 1;
            }

            // zoomPct is how far the height exceeds 334, clamped to 0..100; a height of 384 gives
            // 50, which puts baseFov halfway between fovLow and fovHigh.
            int zoomPct = height - 334;
            if (zoomPct < 0) {
                zoomPct = 0;
            } else if (zoomPct > 100) {
                if (dummy != 2123332164) {
                    throw new IllegalStateException();
                }
                zoomPct = 100;
            }

            int baseFov = GameClient.fovLow + ((GameClient.fovHigh - GameClient.fovLow) * zoomPct) / 100;
            // ratio rises with height and falls with width; it is tested against aspectMin and
            // aspectMax.
            int ratio = (height * baseFov * 512) / (width * 334);
            int targetFov;
            int cropped;
            int bars;
            if (ratio < GameClient.aspectMin) {
                if (dummy != 2123332164) {
                    throw new IllegalStateException();
                }
                targetFov = GameClient.aspectMin;
                // baseFov is solved back from aspectMin. Only when that exceeds fovMax is the
                // field of view capped and the width cut to cropped, with bars getting half the
                // leftover on each side.
                baseFov = (targetFov * width * 334) / (height * 512);
                if (baseFov > GameClient.fovMax) {
                    // too wide: fill black bars on the left and right
                    baseFov = GameClient.fovMax;
                    cropped = 512 * (baseFov * height) / (334 * targetFov);
                    bars = (width - cropped) / 2;
                    // tightFit only decides whether bars are painted; the viewport is narrowed
                    // either way. A mismatched dummy here returns before the viewport is stored.
                    if (tightFit) {
                        if (dummy != 2123332164) {
                            return;
                        }
                        Rasterizer.resetClip();
                        Rasterizer.fillRectangle(x, y, bars, height, -16777216);
                        Rasterizer.fillRectangle(x + width - bars, y, bars, height, -16777216);
                    }

                    x += bars;
                    width -= bars * 2;
                }
            } else if (ratio > GameClient.aspectMax) {
                if (dummy != 2123332164) {
                    throw new IllegalStateException();
                }

                targetFov = GameClient.aspectMax;
                baseFov = (targetFov * width * 334) / (height * 512);
                if (baseFov < GameClient.fovMin) {
                    if (dummy != 2123332164) {
                        throw new IllegalStateException();
                    }
                    // too tall: fill black bars at the top and bottom
                    baseFov = GameClient.fovMin;
                    // Here cropped is the height removed from each of the top and bottom.
                    cropped = (height - targetFov * width * 334 / (baseFov * 512)) / 2;
                    if (tightFit) {
                        Rasterizer.resetClip();
                        Rasterizer.fillRectangle(x, y, width, cropped, -16777216);
                        Rasterizer.fillRectangle(x, height + y - cropped, width, cropped, -16777216);
                    }

                    y += cropped;
                    height -= cropped * 2;
                }
            }

            // The scale uses the final baseFov and height, with scaleLow and scaleHigh blended by
            // the same zoomPct as the field of view.
            GameClient.viewportScale = 2020649977 * (((baseFov * height * (GameClient.scaleLow + ((GameClient.scaleHigh - GameClient.scaleLow) * zoomPct) / 100)) / 85504) << 1);

            do {
                // only rebuild the projection when the viewport size changed
                if (width == GameClient.viewportWidth * -1734003973) {
                    if (dummy != 2123332164) {
                        throw new IllegalStateException();
                    }
                    if (GameClient.viewportHeight * 1052760379 == height) {
                        break;
                    }
                    if (dummy != 2123332164) {
                        throw new IllegalStateException();
                    }
                }

                int[] kernelWeights = new int[9];

                for (cropped = 0; cropped < 9; ++cropped) {
                    if (dummy != 2123332164) {
                        throw new IllegalStateException();
                    }

                    // Entries 0 to 8 read TrigTables.sine at indexes 143, 175, and so on up to
                    // 399; each value is multiplied by 3 × index + 600, then shifted right by 16.
                    bars = cropped * 32 + 128 + 15;
                    int zoomWeight = (bars * 3 + 600) * TrigTables.sine[bars];
                    kernelWeights[cropped] = zoomWeight >> 16;
                }

                SceneProjection.setViewport(kernelWeights, 500, 800, width, height);
            } while (false);

            // The viewport is stored in scaled form last, so the next call compares its size
            // against these values.
            GameClient.viewportX = x * 306032483;
            GameClient.viewportY = 230524005 * y;
            GameClient.viewportWidth = width * -934475725;
            GameClient.viewportHeight = height * 806983667;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ae.gb(" + ')');
        }
    }

    public static void flush(int dummy) {
        try {
            // Empties ObjectDefinition.modelCache.
            ObjectDefinition.modelCache.clear();
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ae.i(" + ')');
        }
    }

    // packs three values into one key, high value in the top bits
    static long pack(int mid, int low, int high, int dummy) {
        try {
            // The shifts run in int and only then widen to long, so no bits are masked. mid and
            // low must stay below 256 and high below 32768 to keep their fields apart and the sign
            // clear. For example mid 2, low 3, high 1 gives 65536 + 512 + 3 = 66051.
            return (long) (high << 16 | mid << 8 | low);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ae.z(" + ')');
        }
    }

    RenderUtils() throws Throwable {
        try {
            // Every constructor call throws Error, so the class is used only through its static
            // members.
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ae.<init>(" + ')');
        }
    }
}
