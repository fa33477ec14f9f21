// Stand-in for Blaze3D's RenderSystem: keeps the render state flags the game would send to GL.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    /** GL blend factors: ONE, ZERO, SRC_ALPHA, ONE_MINUS_SRC_ALPHA. */
    public static final int GL_ONE = 1, GL_ZERO = 0, GL_SRC_ALPHA = 770, GL_ONE_MINUS_SRC_ALPHA = 771;
    public static boolean blend;
    public static boolean depthTest = true;
    public static boolean depthMask = true;
    /** Source and destination factors for colour, then alpha. */
    public static int[] blendFunc = {GL_ONE, GL_ZERO, GL_ONE, GL_ZERO};

    private RenderSystem() {}

    public static void enableBlend() { blend = true; }

    public static void defaultBlendFunc() {
        blendFunc = new int[] {GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA, GL_ONE, GL_ONE_MINUS_SRC_ALPHA};
    }

    public static void enableDepthTest() { depthTest = true; }

    public static void disableDepthTest() { depthTest = false; }

    public static void depthMask(boolean flag) { depthMask = flag; }
}
