// Stand-in for LWJGL's GLFW bindings: there is no window; the mouse buttons are as the last input event left them.
package org.lwjgl.glfw;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GLFW {
    public static final int GLFW_RELEASE = 0;
    public static final int GLFW_PRESS = 1;
    public static final int GLFW_MOUSE_BUTTON_LEFT = 0;

    private static final Set<Integer> PRESSED = ConcurrentHashMap.newKeySet();

    private GLFW() {
    }

    public static int glfwGetMouseButton(long window, int button) {
        return PRESSED.contains(button) ? GLFW_PRESS : GLFW_RELEASE;
    }

    /** An input event: the button goes down (GLFW_PRESS) or up (GLFW_RELEASE). */
    public static void mouseButton(int button, int action) {
        if (action == GLFW_PRESS) {
            PRESSED.add(button);
        } else {
            PRESSED.remove(button);
        }
    }
}
