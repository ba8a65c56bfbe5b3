package com.calmeto.android.common.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (DESede/ECB) with a 24-character key; RequestManager encrypts each request body and
 * decrypts each reply with it. A failure returns null.
 */
public final class TripleDes {

	private static final String transformation = "DESede/ECB/PKCS5Padding";
	private static TripleDes instance = null;

	private TripleDes() {
	}

	public static TripleDes getInstance() {
		if (instance == null)
			instance = new TripleDes();
		return instance;
	}

	/**
	 * @param flags 0 at every call; no other value is used
	 */
	public byte[] encryptEBC(String key, String text, int flags) {
		try {
			return cipher(Cipher.ENCRYPT_MODE, key.getBytes()).doFinal(text.getBytes());
		} catch (Exception e) {
			return null;
		}
	}

	public byte[] decryptEBC(byte[] key, byte[] data, int flags) {
		try {
			return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, byte[] key) throws Exception {
		SecretKey secretKey = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key));
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(mode, secretKey);
		return cipher;
	}
}
