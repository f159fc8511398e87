// Stand-in for LWJGL's OpenGL 1.1 bindings, not the real class: there is no GL context here, it keeps the enabled capabilities.
package org.lwjgl.opengl;

import java.util.HashSet;
import java.util.Set;

public class GL11 {
    public static final int GL_DEPTH_TEST = 0x0B71;
    /**
     * Depth test starts on; in OpenGL it starts off.
     */
    private static final Set<Integer> ENABLED = new HashSet<>(Set.of(GL_DEPTH_TEST));

    public static void glEnable(int capability) {
        ENABLED.add(capability);
    }

    public static void glDisable(int capability) {
        ENABLED.remove(capability);
    }

    public static boolean glIsEnabled(int capability) {
        return ENABLED.contains(capability);
    }
}
