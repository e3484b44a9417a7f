package com.a.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK server protocol's and the saved-accounts store's encoding.
 * Encrypted text = Base64 (standard alphabet, padded, no line breaks) of a random 16-byte IV followed by
 * AES/CBC/PKCS5Padding of the UTF-8 text; the AES-128 key is the 16 raw bytes of MD5(UTF-8 of the key text):
 * - aesEn(text, tts), userRegiter(pass, tts): key text is the request time "tts" sent with it;
 * - userLogin(pass, authcode): key text is the auth code the server gave (sent as "authcode");
 * - findPassword(pass, code): key text is the verification code (sent as "code");
 * - userDe(user, secrect): the server encrypts the user JSON with the login's "secrect" as key text;
 * - dbPassEn/dbPassDe: local store only, key text is DB_KEY.
 * urlDe/payUrlDe: the server sends the pay callback URL / pay URL as Base64 of its UTF-8 text.
 */
public class EnDeHelp {
    private static final String DB_KEY = "com.a.sdk.saved.accounts";

    public static String aesEn(String text, String tts) {
        return encrypt(text, tts);
    }

    public static String userRegiter(String pass, String tts) {
        return encrypt(pass, tts);
    }

    public static String userLogin(String pass, String authcode) {
        return encrypt(pass, authcode);
    }

    public static String findPassword(String pass, String code) {
        return encrypt(pass, code);
    }

    public static String userDe(String user, String secrect) {
        return decrypt(user, secrect);
    }

    public static String dbPassEn(String text) {
        return encrypt(text, DB_KEY);
    }

    public static String dbPassDe(String text) {
        return decrypt(text, DB_KEY);
    }

    public static String urlDe(String url) {
        return new String(Base64.decode(url, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String payUrlDe(String payurl) {
        return urlDe(payurl);
    }

    private static String encrypt(String text, String keyText) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(keyText), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(String text, String keyText) {
        try {
            byte[] in = Base64.decode(text, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(keyText), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec key(String keyText) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), "AES");
    }
}
