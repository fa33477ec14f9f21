// Stand-in for Blaze3D's InputConstants: key state queries against the window.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static boolean isKeyDown(long window, int key) {
        Window w = Window.byHandle(window);
        return w != null && w.keysDown.contains(key);
    }
}
