/*
 * Holds the screen width and height as shared static fields, zero until assigned.
 */
package screen;

/**
 * The screen size that MainActivity stores when it is created; the movie preview is sized from it.
 */
public final class ScreenInfo {
    public static int screenWidth;
    public static int screenHeight;
}
