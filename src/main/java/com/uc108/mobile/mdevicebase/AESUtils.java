/*
 * Encrypts and decrypts text with AES-128 in CBC mode and PKCS5 padding. Both directions derive
 * the key the same way, from the first 16 bytes of the passphrase's SHA-256 digest. Encryption
 * prepends a fresh random IV, and decryption reads it back from the first 16 bytes of the decoded
 * Base64.
 */
package com.uc108.mobile.mdevicebase;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密文本: AES-128/CBC/PKCS5Padding, 密钥取口令SHA-256的前16字节,
 * 密文为 Base64(16字节随机IV + 密文), 可按文本写入文件
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encrypt(String key, String text) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A new random IV on each call means the same text and key give different output each
        // time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
        // For example, a 5-byte text pads to one 16-byte block. With the IV that makes 32 bytes,
        // which encodes to 44 Base64 characters.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * 密文不完整或口令不对时抛出异常
     */
    public static String decrypt(String key, String encrypted) throws Exception {
        // trim drops surrounding whitespace, such as a trailing newline left when the text was
        // read from a file.
        byte[] in = Base64.decode(encrypted.trim(), Base64.NO_WRAP);
        // 16 bytes or fewer would hold the IV but no cipher block, so the method fails early.
        if (in.length <= IV_LENGTH) {
            throw new IllegalArgumentException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(Arrays.copyOf(in, IV_LENGTH)));
        byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, "UTF-8");
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        // Truncating the 32-byte digest to 16 bytes gives an AES-128 key; the same passphrase
        // always yields the same key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
