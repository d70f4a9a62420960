/* Stand-in for the maker's native library "cherry" (System.loadLibrary in com.renbevia.MainActivity),
 * which can't be had. It checks nothing: init() reports failure, releaseApp() does nothing. */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_renbevia_MainActivity_init(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_renbevia_MainActivity_releaseApp(JNIEnv *env, jobject self) {
}
