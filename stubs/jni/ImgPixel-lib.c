/* Stand-in for the native ImgPixel-lib: an empty library, so that System.loadLibrary succeeds.
   The pixel work itself is done in Java by jni.util.JniUtil in stubs/. */
