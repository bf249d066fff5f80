/* Stand-in for the game's native library, which can't be had here: it keeps the last pointer position and
 * each frame draws a short text near the top left and sprite 0 at that position through CApp's own statics.
 * Back is never taken; the other calls do nothing. */
#include <jni.h>

#define CAPP(name) JNICALL Java_com_galsatix_branch_google_free_CApp_##name

static jint pointerX, pointerY;

JNIEXPORT void CAPP(nativeInit)(JNIEnv *env, jclass app) {}
JNIEXPORT void CAPP(nativeResume)(JNIEnv *env, jclass app) {}
JNIEXPORT void CAPP(nativePause)(JNIEnv *env, jclass app) {}
JNIEXPORT void CAPP(nativeConnected)(JNIEnv *env, jclass app) {}
JNIEXPORT void CAPP(nativeTick)(JNIEnv *env, jobject app, jlong time) {}
JNIEXPORT void CAPP(nativeExit)(JNIEnv *env, jobject app) {}

JNIEXPORT jboolean CAPP(nativeBack)(JNIEnv *env, jobject app) {
    return JNI_FALSE;
}

JNIEXPORT void CAPP(nativePointer)(JNIEnv *env, jobject app, jint type, jint x, jint y) {
    pointerX = x;
    pointerY = y;
}

JNIEXPORT void CAPP(nativePaint)(JNIEnv *env, jobject app) {
    jclass type = (*env)->GetObjectClass(env, app);
    jmethodID drawString = (*env)->GetStaticMethodID(env, type, "drawString", "(Ljava/lang/String;III)V");
    jmethodID drawSprite = (*env)->GetStaticMethodID(env, type, "drawSprite", "(III)V");
    (*env)->CallStaticVoidMethod(env, type, drawString, (*env)->NewStringUTF(env, "GAME"), 4, 4, 0xFFFFFF);
    (*env)->CallStaticVoidMethod(env, type, drawSprite, 0, pointerX, pointerY);
}
