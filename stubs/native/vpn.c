/* Stand-in for libvpn.so (keys, device id, Firebase setup string and the HTTP fetch behind HTTPGenerator;
   the real one is an Android build that no registry serves). Each JNI function of
   com.melmeza.vpnsdk.util.HTTPGenerator and app.obrevik.utils.HTTPGenerator calls back into the Java
   stand-in standin.vpn.VpnNative, which hands out its own keys and does the fetch for real. */
#include <jni.h>

static jclass helper(JNIEnv *env) {
    return (*env)->FindClass(env, "standin/vpn/VpnNative");
}

static jstring key(JNIEnv *env, int n) {
    jclass c = helper(env);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "key", "(I)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, (jint) n);
}

static jstring udid(JNIEnv *env, jobject ctx) {
    jclass c = helper(env);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "udid", "(Landroid/content/Context;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, ctx);
}

static jstring firebase(JNIEnv *env) {
    jclass c = helper(env);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "firebaseGoogleService", "()Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m);
}

/* Builds an object of httpDataClass (constructor (int, String, String)) from VpnNative.fetch's result. */
static jobject curl(JNIEnv *env, jobject ctx, jstring url, const char *httpDataClass) {
    jclass c = helper(env);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "fetch",
        "(Landroid/content/Context;Ljava/lang/String;)[Ljava/lang/Object;");
    jobjectArray r = (jobjectArray) (*env)->CallStaticObjectMethod(env, c, m, ctx, url);
    if (r == NULL || (*env)->ExceptionCheck(env)) return NULL;
    jobject codeObj = (*env)->GetObjectArrayElement(env, r, 0);
    jclass integer = (*env)->FindClass(env, "java/lang/Integer");
    jint code = (*env)->CallIntMethod(env, codeObj, (*env)->GetMethodID(env, integer, "intValue", "()I"));
    jobject msg = (*env)->GetObjectArrayElement(env, r, 1);
    jobject body = (*env)->GetObjectArrayElement(env, r, 2);
    jclass hd = (*env)->FindClass(env, httpDataClass);
    if (hd == NULL) return NULL;
    jmethodID ctor = (*env)->GetMethodID(env, hd, "<init>", "(ILjava/lang/String;Ljava/lang/String;)V");
    return (*env)->NewObject(env, hd, ctor, code, msg, body);
}

/* com.melmeza.vpnsdk.util.HTTPGenerator */
JNIEXPORT jstring JNICALL Java_com_melmeza_vpnsdk_util_HTTPGenerator_getKey1(JNIEnv *env, jobject self) { return key(env, 1); }
JNIEXPORT jstring JNICALL Java_com_melmeza_vpnsdk_util_HTTPGenerator_getKey2(JNIEnv *env, jobject self) { return key(env, 2); }
JNIEXPORT jstring JNICALL Java_com_melmeza_vpnsdk_util_HTTPGenerator_getKey3(JNIEnv *env, jobject self) { return key(env, 3); }
JNIEXPORT jstring JNICALL Java_com_melmeza_vpnsdk_util_HTTPGenerator_getFirebaseGoogleService(JNIEnv *env, jobject self) { return firebase(env); }
JNIEXPORT jstring JNICALL Java_com_melmeza_vpnsdk_util_HTTPGenerator_getUdId(JNIEnv *env, jobject self, jobject ctx) { return udid(env, ctx); }
JNIEXPORT jobject JNICALL Java_com_melmeza_vpnsdk_util_HTTPGenerator_getCurlResponse(JNIEnv *env, jobject self, jobject ctx, jstring url) {
    return curl(env, ctx, url, "com/melmeza/vpnsdk/model/HttpData");
}

/* app.obrevik.utils.HTTPGenerator (older UI) */
JNIEXPORT jstring JNICALL Java_app_obrevik_utils_HTTPGenerator_getKey1(JNIEnv *env, jobject self) { return key(env, 1); }
JNIEXPORT jstring JNICALL Java_app_obrevik_utils_HTTPGenerator_getKey2(JNIEnv *env, jobject self) { return key(env, 2); }
JNIEXPORT jstring JNICALL Java_app_obrevik_utils_HTTPGenerator_getKey3(JNIEnv *env, jobject self) { return key(env, 3); }
JNIEXPORT jstring JNICALL Java_app_obrevik_utils_HTTPGenerator_getUdId(JNIEnv *env, jobject self, jobject ctx) { return udid(env, ctx); }
JNIEXPORT jobject JNICALL Java_app_obrevik_utils_HTTPGenerator_getCurlResponse(JNIEnv *env, jobject self, jobject ctx, jstring url) {
    return curl(env, ctx, url, "app/obrevik/utils/HttpData");
}
