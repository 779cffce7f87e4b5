/*
 * Stand-in for libgame, the game's native (cocos2d-x C++) side, which cannot be had here: only the
 * com.zaltador.JniMethod natives that the Java side calls. It writes each event it receives to standard
 * error and answers nativeGetAccessToken with the token of the last login event (none after a failed one).
 */
#include <jni.h>
#include <stdio.h>

static char access_token[256];

JNIEXPORT jstring JNICALL Java_com_zaltador_JniMethod_nativeGetAccessToken(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, access_token);
}

JNIEXPORT void JNICALL Java_com_zaltador_JniMethod_nativeGFPushLoginSuccessEvent(JNIEnv *env, jclass cls,
		jstring token, jstring userId)
{
	const char *t = (*env)->GetStringUTFChars(env, token, NULL);
	const char *u = (*env)->GetStringUTFChars(env, userId, NULL);
	snprintf(access_token, sizeof(access_token), "%s", t);
	fprintf(stderr, "game: GF login success, token %s, user %s\n", t, u);
	(*env)->ReleaseStringUTFChars(env, token, t);
	(*env)->ReleaseStringUTFChars(env, userId, u);
}

JNIEXPORT void JNICALL Java_com_zaltador_JniMethod_nativeGFPushLoginFailedEvent(JNIEnv *env, jclass cls, jint code)
{
	access_token[0] = 0;
	fprintf(stderr, "game: GF login failed, code %d\n", code);
}

JNIEXPORT void JNICALL Java_com_zaltador_JniMethod_nativePushShareEvent(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "game: share event\n");
}
