/*
 * Hashes text as UTF-8 with MessageDigest MD5 and turns the 16-byte digest into lowercase hex;
 * text must not be null.
 */
package com.evlalin.golf.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要(密码提交前加密、缓存文件命名)
 */
public class MD5 {

    /**
     * 32 位小写十六进制的 MD5，例如 "123456" 为 "e10adc3949ba59abbe56e057f20f883e"
     */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, and %02x pads
                // values below 16, so each byte gives exactly two characters and the result always
                // has 32.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
