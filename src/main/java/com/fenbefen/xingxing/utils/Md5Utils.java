package com.fenbefen.xingxing.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okio.ByteString;

/**
 * MD5 digests as lower-case hex: of request text and bodies (the {@code sign} header) and of files
 * (their upload names).
 */
public class Md5Utils {

    public static String md5(String text) {
        return hex(digest().digest(text.getBytes(Charset.forName("UTF-8"))));
    }

    public static String md5(ByteString bytes) {
        return bytes.md5().hex();
    }

    /**
     * The MD5 of the file's bytes, or null when it cannot be read.
     */
    public static String getFileMd5(String path) {
        MessageDigest md = digest();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(path)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return hex(md.digest());
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
