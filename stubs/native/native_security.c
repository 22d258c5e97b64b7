/*
 * Stand-in for the app's native library libnative_security, which the source does not hold: HomeBoxActivity
 * loads it and asks it for the security token that goes with stream and log requests. build/Prepare.java
 * builds it with the machine's gcc for the JVM that hosts the app under Robolectric. The token is the
 * FNV-1a hash of seed, time and version in hex; the stand-in server takes it as an opaque value.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static jstring token(JNIEnv *env, jstring seed, jlong time, jstring version) {
    char text[512];
    const char *s = seed ? (*env)->GetStringUTFChars(env, seed, NULL) : "";
    const char *v = version ? (*env)->GetStringUTFChars(env, version, NULL) : "";
    snprintf(text, sizeof text, "%s:%lld:%s", s, (long long) time, v);
    if (seed) (*env)->ReleaseStringUTFChars(env, seed, s);
    if (version) (*env)->ReleaseStringUTFChars(env, version, v);
    unsigned long long h = 1469598103934665603ULL;
    for (const char *p = text; *p; p++) h = (h ^ (unsigned char) *p) * 1099511628211ULL;
    char out[17];
    snprintf(out, sizeof out, "%016llx", h);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL
Java_com_jalrolix_tv360_ui_home_HomeBoxActivity_getSecurity__Ljava_lang_String_2J(
        JNIEnv *env, jobject self, jstring seed, jlong time) {
    return token(env, seed, time, NULL);
}

JNIEXPORT jstring JNICALL
Java_com_jalrolix_tv360_ui_home_HomeBoxActivity_getSecurity__Ljava_lang_String_2JLjava_lang_String_2(
        JNIEnv *env, jobject self, jstring seed, jlong time, jstring version) {
    return token(env, seed, time, version);
}
