/* Stand-in for libgojni.so (the gomobile runtime of sing-box's libbox, an Android build that no registry
   serves). go.Seq (stand-in in stubs/java) keeps its System.loadLibrary("gojni"); this library only has to
   load. The libbox calls themselves are Java stand-ins in stubs/java/io/nekohasekai/libbox. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) { return JNI_VERSION_1_6; }
