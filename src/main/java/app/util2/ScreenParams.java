/*
 * Static fields for screen width and display density values, set and read from elsewhere; each
 * stays 0 until it is assigned.
 */
package app.util2;

public final class ScreenParams {
   public static int screenWidth;
   public static float density;
   public static float scaledDensity;
   public static int densityDpi;
}
