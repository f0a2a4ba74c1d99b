/*
 * Encrypts and decrypts strings with AES under one fixed key from the class field, carrying
 * ciphertext as Base64 text. Both methods swallow every exception through a return in finally:
 * encrypt then gives an empty string, and decrypt gives null.
 */
package com.melmerix.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

	/**
	 * The key bytes come from the platform default charset and must total 16, 24 or 32 for AES.
	 */
	private static byte[] key = "YOUR_AES_KEY_16B".getBytes();

	public static String encrypt(String value) {
		byte[] enc = null;
		try {
			SecretKeySpec sksSpec = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, sksSpec);
			enc = cipher.doFinal(value.getBytes());
			enc = Base64.encode(enc, Base64.DEFAULT);
		} catch (Exception e) {
		} finally{
			return null != enc ? new String(enc) : "";
		}
	}

	public static String decrypt(String encrypted) {
		byte[] decrypted = null;
		try {
			SecretKeySpec sksSpec = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, sksSpec);
			decrypted = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
		} catch (Exception e) {
		} finally{
			return null != decrypted ? new String(decrypted) : null;
		}
	}
}
