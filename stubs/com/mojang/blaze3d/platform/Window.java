// Stand-in for Blaze3D's Window: a handle, framebuffer size, GUI scale and the keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Window {
    private static final Map<Long, Window> WINDOWS = new ConcurrentHashMap<>();
    private static long nextHandle = 1;

    private final long window;
    private final int framebufferWidth, framebufferHeight;
    private int guiScaledWidth, guiScaledHeight;
    final Set<Integer> keysDown = new HashSet<>();

    /** Host: a window of the game's default size, 854x480 (GUI 427x240 at scale 2). */
    public Window() {
        this(854, 480);
    }

    /** Host: a window of this framebuffer size, at the automatic GUI scale. */
    public Window(int width, int height) {
        synchronized (WINDOWS) { this.window = nextHandle++; }
        this.framebufferWidth = width;
        this.framebufferHeight = height;
        WINDOWS.put(window, this);
        setGuiScale(calculateScale(0, false));
    }

    static Window byHandle(long handle) { return WINDOWS.get(handle); }

    public long getWindow() { return window; }

    /** The largest scale up to guiScale (0: no limit) keeping the GUI at least 320x240. */
    public int calculateScale(int guiScale, boolean forceUnicode) {
        int scale = 1;
        while (scale != guiScale && scale < framebufferWidth && scale < framebufferHeight
                && framebufferWidth / (scale + 1) >= 320 && framebufferHeight / (scale + 1) >= 240) {
            scale++;
        }
        if (forceUnicode && scale % 2 != 0) scale++;
        return scale;
    }

    public void setGuiScale(double scaleFactor) {
        int w = (int) (framebufferWidth / scaleFactor);
        this.guiScaledWidth = framebufferWidth / scaleFactor > w ? w + 1 : w;
        int h = (int) (framebufferHeight / scaleFactor);
        this.guiScaledHeight = framebufferHeight / scaleFactor > h ? h + 1 : h;
    }

    public int getGuiScaledWidth() { return guiScaledWidth; }

    public int getGuiScaledHeight() { return guiScaledHeight; }

    /** Host: press or release a key (a GLFW key code). */
    public void setKeyDown(int key, boolean down) {
        if (down) keysDown.add(key); else keysDown.remove(key);
    }
}
