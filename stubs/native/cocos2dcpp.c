/*
 * Stand-in for the native game libcocos2dcpp.so (the C++ game is not rebuilt here); see
 * README.md, "Stand-ins". Each JNI function the Java side calls prints its name and arguments
 * through System.out, so that the lines keep their order with the Java side's output.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass stream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, text));
}

static void copy(JNIEnv *env, jstring s, char *buf, size_t size)
{
    const char *c;
    if (s == NULL) {
        snprintf(buf, size, "null");
        return;
    }
    c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT void JNICALL Java_com_solmetro_zhanshen_brahmaHelper_onLoginSuccess(JNIEnv *env, jclass cls,
        jstring userId, jstring token)
{
    char a[256], b[256], line[600];
    copy(env, userId, a, sizeof a);
    copy(env, token, b, sizeof b);
    snprintf(line, sizeof line, "native onLoginSuccess(%s, %s)", a, b);
    say(env, line);
}

JNIEXPORT void JNICALL Java_com_solmetro_zhanshen_brahmaHelper_onLoginSuccessNew(JNIEnv *env, jclass cls,
        jstring token, jstring uid, jint channel, jint childChannel, jint platformId)
{
    char a[256], b[256], line[600];
    copy(env, token, a, sizeof a);
    copy(env, uid, b, sizeof b);
    snprintf(line, sizeof line, "native onLoginSuccessNew(%s, %s, %d, %d, %d)", a, b,
            (int) channel, (int) childChannel, (int) platformId);
    say(env, line);
}

JNIEXPORT void JNICALL Java_com_solmetro_zhanshen_brahmaHelper_onLogout(JNIEnv *env, jclass cls)
{
    say(env, "native onLogout()");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxVideo_onVideoEnd(JNIEnv *env, jclass cls)
{
    say(env, "native onVideoEnd()");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxVideo_onVideoError(JNIEnv *env, jclass cls)
{
    say(env, "native onVideoError()");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxVideo_onVideoRead(JNIEnv *env, jclass cls)
{
    say(env, "native onVideoRead()");
}
