/* Stand-in for the native library tvchongnative that ChongNativeUtil loads (the real one isn't available).
 * Own stand-in keys only. getMethod6: request secret; getMethod2: hex HMAC-SHA256 keyed with that secret
 * (req_key); getMethod4: request-body encoding, Base64 of the UTF-8 bytes XORed with the secret;
 * getMethod3: a stand-in RSA public key (Base64 X.509); getMethod5: text after RSA, unchanged;
 * getMethod7: SHA-256 of the signing certificate an installed build carries. The crypto runs in the JDK. */
#include <jni.h>
#include <string.h>
#include <stdlib.h>

static const char SECRET[] = "ralviza-standin-secret";
static const char RSA_PUBLIC_KEY[] = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC32b3c5jINJIopXH1UHRRFbVvgpr3Jaem5DAcXOc7B/WuAozkPnfGh4SptqdD/S8huwsKZCZljOjVWsckd7pVoCOHxK3UlH7W+8HdfFzjib4UBlgu6bVHMj+73hRCOB6dgmXCUEjt2EG3WbjDFn/g/lV1VVQRSGRoH7l+mQl1InwIDAQAB";
static const char CERT_SHA256[] = "af919251657c17c42d5536d6b04b51578820625ceebe2226b6384dd379f31032";

static jbyteArray utf8(JNIEnv *env, jstring s) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, string, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
}

static jbyteArray secret_bytes(JNIEnv *env) {
    jbyteArray key = (*env)->NewByteArray(env, (jsize) strlen(SECRET));
    (*env)->SetByteArrayRegion(env, key, 0, (jsize) strlen(SECRET), (const jbyte *) SECRET);
    return key;
}

static jstring hmac_hex(JNIEnv *env, jstring content) {
    jclass macClass = (*env)->FindClass(env, "javax/crypto/Mac");
    jstring algorithm = (*env)->NewStringUTF(env, "HmacSHA256");
    jobject mac = (*env)->CallStaticObjectMethod(env, macClass,
        (*env)->GetStaticMethodID(env, macClass, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Mac;"), algorithm);
    jclass specClass = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    jobject spec = (*env)->NewObject(env, specClass,
        (*env)->GetMethodID(env, specClass, "<init>", "([BLjava/lang/String;)V"), secret_bytes(env), algorithm);
    (*env)->CallVoidMethod(env, mac, (*env)->GetMethodID(env, macClass, "init", "(Ljava/security/Key;)V"), spec);
    jbyteArray digest = (jbyteArray) (*env)->CallObjectMethod(env, mac,
        (*env)->GetMethodID(env, macClass, "doFinal", "([B)[B"), utf8(env, content));
    if ((*env)->ExceptionCheck(env)) return NULL;
    jsize n = (*env)->GetArrayLength(env, digest);
    jbyte *bytes = (*env)->GetByteArrayElements(env, digest, NULL);
    char *hex = malloc((size_t) n * 2 + 1);
    for (jsize i = 0; i < n; i++) {
        static const char digits[] = "0123456789abcdef";
        hex[2 * i] = digits[(bytes[i] >> 4) & 0xf];
        hex[2 * i + 1] = digits[bytes[i] & 0xf];
    }
    hex[n * 2] = 0;
    (*env)->ReleaseByteArrayElements(env, digest, bytes, JNI_ABORT);
    jstring result = (*env)->NewStringUTF(env, hex);
    free(hex);
    return result;
}

static jstring encode_body(JNIEnv *env, jstring content) {
    jbyteArray data = utf8(env, content);
    jsize n = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    size_t k = strlen(SECRET);
    for (jsize i = 0; i < n; i++) bytes[i] ^= SECRET[i % k];
    (*env)->ReleaseByteArrayElements(env, data, bytes, 0);
    jclass base64 = (*env)->FindClass(env, "java/util/Base64");
    jobject encoder = (*env)->CallStaticObjectMethod(env, base64,
        (*env)->GetStaticMethodID(env, base64, "getEncoder", "()Ljava/util/Base64$Encoder;"));
    jclass encoderClass = (*env)->FindClass(env, "java/util/Base64$Encoder");
    return (jstring) (*env)->CallObjectMethod(env, encoder,
        (*env)->GetMethodID(env, encoderClass, "encodeToString", "([B)Ljava/lang/String;"), data);
}

/* Kotlin's @JvmStatic external members of the companion: the static methods on ChongNativeUtil, and the
 * companion's own methods, are both native. */
#define WITH_ARG(name, expr) \
    JNIEXPORT jstring JNICALL Java_com_wellalin_sdk_security_ChongNativeUtil_##name(JNIEnv *env, jclass cls, jstring s) { return expr; } \
    JNIEXPORT jstring JNICALL Java_com_wellalin_sdk_security_ChongNativeUtil_00024Companion_##name(JNIEnv *env, jobject self, jstring s) { return expr; }
#define NO_ARG(name, value) \
    JNIEXPORT jstring JNICALL Java_com_wellalin_sdk_security_ChongNativeUtil_##name(JNIEnv *env, jclass cls) { return (*env)->NewStringUTF(env, value); } \
    JNIEXPORT jstring JNICALL Java_com_wellalin_sdk_security_ChongNativeUtil_00024Companion_##name(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, value); }

WITH_ARG(getMethod0, (*env)->NewStringUTF(env, ""))
WITH_ARG(getMethod1, (*env)->NewStringUTF(env, ""))
WITH_ARG(getMethod2, hmac_hex(env, s))
NO_ARG(getMethod3, RSA_PUBLIC_KEY)
WITH_ARG(getMethod4, encode_body(env, s))
WITH_ARG(getMethod5, s)
NO_ARG(getMethod6, SECRET)
NO_ARG(getMethod7, CERT_SHA256)
NO_ARG(getMethod8, "")
NO_ARG(getMethod9, "")
