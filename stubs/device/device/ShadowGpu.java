// Stand-in for the phone's GPU driver, for the tests only: Robolectric's ShadowGLES20 fakes the
// int[] queries; libGDX asks through IntBuffer and reads the driver's extension list, so this
// shadow answers those too (with no extensions). It draws nothing.
package device;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class ShadowGpu extends ShadowGLES20 {
    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        int[] value = new int[1];
        glGetShaderiv(shader, pname, value, 0);
        params.put(params.position(), value[0]);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        int[] value = new int[1];
        glGetProgramiv(program, pname, value, 0);
        params.put(params.position(), value[0]);
    }

    /**
     * Returns an empty string for every name, whereas a driver reports its version, vendor and
     * extensions.
     */
    @Implementation
    protected static String glGetString(int name) {
        return "";
    }
}
