/*
 * Encrypts and decrypts cache strings with AES in CBC mode with PKCS5 padding, and stores the
 * ciphertext as Base64 text. The public encrypt and decrypt wrap the byte-level helpers. They
 * return null or empty input unchanged, and on any failure they log and return an empty string.
 * Both directions share one static key, derived by PBKDF2 from the password of whichever call runs
 * first.
 */
package com.soldedor.ad.feedback.cache;

import android.text.TextUtils;
import android.util.Base64;

import com.dianping.codelog.NovaCodeLog;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

class CacheCrypto {
	/**
	 * Set on the first encrypt or decrypt and never reset, so later calls with a different
	 * password still use the key derived from the first one.
	 */
	private static byte[] cipherKey;

	public static String decrypt(String key, String ciphertext) {
        if (TextUtils.isEmpty(ciphertext)) {
            return ciphertext;
        }

		try {
			byte[] encrypted = Base64.decode(ciphertext, Base64.DEFAULT);
			byte[] decrypted = decryptBytes(key, encrypted);
			// Built with the platform default charset, matching data.getBytes() in encrypt.
			return new String(decrypted);
		} catch (Exception e) {
			NovaCodeLog.e(CacheCrypto.class, e.getMessage());
		}

		// Reached only after an exception, so a caller cannot tell a failure apart from an empty
		// plaintext.
		return "";
	}

	private static byte[] decryptBytes(String password, byte[] ciphertext) throws Exception {
		if (cipherKey == null) {
			cipherKey = deriveKey(password.toCharArray());
		}
		SecretKey key = new SecretKeySpec(cipherKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The IV is fixed at one cipher block and built the same way as in encryptBytes, which is
		// what lets encrypt output decrypt here.
		IvParameterSpec ivspec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
		cipher.init(Cipher.DECRYPT_MODE, key, ivspec);
		return cipher.doFinal(ciphertext);
	}

	public static String encrypt(String key, String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }

		try {
			byte[] encrypted = encryptBytes(key, data.getBytes());
			return Base64.encodeToString(encrypted, Base64.DEFAULT);
		} catch (Exception e) {
			NovaCodeLog.e(CacheCrypto.class, e.getMessage());
		}

		return "";
	}

	private static byte[] encryptBytes(final String password, final byte[] data) throws Exception {
		if (cipherKey == null) {
			cipherKey = deriveKey(password.toCharArray());
		}
		SecretKey key = new SecretKeySpec(cipherKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec ivspec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
		cipher.init(Cipher.ENCRYPT_MODE, key, ivspec);
		return cipher.doFinal(data);
	}

	private static byte[] deriveKey(char[] password) throws Exception {
		byte[] salt = { (byte)0 }; // placeholder salt
		int pswdInterations = 1;
		// Asking for 256 bits gives 32 key bytes, which SecretKeySpec then uses as an AES-256 key.
		PBEKeySpec pbeKeySpec = new PBEKeySpec(password, salt, pswdInterations, 256);
		SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		SecretKey tmp = secretKeyFactory.generateSecret(pbeKeySpec);
		return tmp.getEncoded();
	}
}
