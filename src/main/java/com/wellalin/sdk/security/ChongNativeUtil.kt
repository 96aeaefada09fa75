/*
 * Exposes ten static JNI entry points backed by the native library tvchongnative, and @JvmStatic
 * lets Java call them as plain static methods. Five take a string and return a string; the other
 * five take nothing.
 */
package com.wellalin.sdk.security

import kotlin.jvm.JvmStatic

class ChongNativeUtil {

    companion object {

        /**
         * Loads the library when the class is first initialised, before any getMethod call can
         * run; if it cannot be found, loading throws UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("tvchongnative")
        }

        @JvmStatic
        external fun getMethod0(content: String): String
        @JvmStatic
        external fun getMethod1(content: String): String
        @JvmStatic
        external fun getMethod2(conent: String): String
        @JvmStatic
        external fun getMethod3(): String
        @JvmStatic
        external fun getMethod4(conent: String): String
        @JvmStatic
        external fun getMethod5(conent: String): String
        @JvmStatic
        external fun getMethod6(): String
        @JvmStatic
        external fun getMethod7(): String
        @JvmStatic
        external fun getMethod8(): String
        @JvmStatic
        external fun getMethod9(): String

    }
}
