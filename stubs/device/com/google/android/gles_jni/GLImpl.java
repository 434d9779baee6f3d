// Stand-in for the phone's GL driver, for the tests only. Android's GLImpl is a JNI class that
// Robolectric cannot run, and EGL builds one as soon as it is loaded; this plain-Java one of the
// same name, ahead of android-all on the test class path, only lets it be built.
package com.google.android.gles_jni;

/**
 * Has no methods; Android's implements the GL interfaces.
 */
public class GLImpl {
}
