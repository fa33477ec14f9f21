// Stand-in for Minecraft's Mth math helpers.
package net.minecraft.util;

public final class Mth {
    public static int floor(double v) {
        int i = (int) v;
        return v < i ? i - 1 : i;
    }

    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
}
