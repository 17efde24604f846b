/*
 * Stand-in for the app's secret_key native library, which can't be had here. RetrofitClient asks
 * its stringFromJNI for the server's base URL: this one returns the KIOSK_BASE_URL environment
 * variable, or the stand-in kiosk server's default address on this machine when it is unset.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_selrolia_ticketbookingsolution_network_RetrofitClient_stringFromJNI(JNIEnv *env, jobject thiz) {
    const char *url = getenv("KIOSK_BASE_URL");
    return (*env)->NewStringUTF(env, url && *url ? url : "http://127.0.0.1:8080/");
}
