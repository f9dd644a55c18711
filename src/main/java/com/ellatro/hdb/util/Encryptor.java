/*
 * Encrypts bytes with AES in ECB mode with PKCS5 padding under the key in KEY and returns Base64
 * text; decrypt undoes the Base64 and then the cipher. Each call gets a fresh Cipher from
 * cipher(mode), so no state is shared between calls.
 */
package com.ellatro.hdb.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 账号与密码在发送前加密：AES，结果以 Base64 文本发送；服务端用 decrypt 还原。
 */
public class Encryptor {

	private static final byte[] KEY = "eventbar-app-key".getBytes(Charset.forName("UTF-8"));

	public static String encrypt(byte[] data) {
		try {
			return java.util.Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data));
		} catch (Exception e) {
			// Any failure is rethrown unchecked, wrapping the cause.
			throw new IllegalStateException(e);
		}
	}

	public static byte[] decrypt(String text) {
		try {
			return cipher(Cipher.DECRYPT_MODE).doFinal(java.util.Base64.getDecoder().decode(text));
		} catch (Exception e) {
			// Bad Base64, bad padding or a wrong length all end here as IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"));
		return cipher;
	}
}
