// Stand-in for the com.sdk.security helpers, which Maven Central doesn't serve: RSA with the JDK's Cipher.
package com.sdk.security;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class SignUtils {

    /** RSA-decrypts Base64 ciphertext block by block with a Base64 key (X.509 public or PKCS#8 private). */
    public static String decrypt(String key, String data) throws Exception {
        byte[] keyBytes = Base64.getMimeDecoder().decode(key);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        Key rsaKey;
        try {
            rsaKey = factory.generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (Exception notPublic) {
            rsaKey = factory.generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsaKey);
        int block = (((RSAKey) rsaKey).getModulus().bitLength() + 7) / 8;
        byte[] in = Base64.getMimeDecoder().decode(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block) {
            out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static String decryptBase64Str(String key, String data) throws Exception {
        return decrypt(key, data);
    }
}
