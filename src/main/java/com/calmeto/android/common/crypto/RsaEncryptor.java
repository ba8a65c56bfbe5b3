/*
 * Encrypts a string with an RSA public key supplied as Base64 text and returns the ciphertext as
 * Base64 text. encrypt is static and reads only the static transformation, so it can be called
 * without getInstance.
 */
package com.calmeto.android.common.crypto;

import com.calmeto.android.common.helper.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaEncryptor {

	/**
	 * PKCS#1 v1.5 padding uses 11 bytes of each block, so with a 1024-bit key plainText may encode
	 * to at most 117 bytes, or doFinal throws IllegalBlockSizeException.
	 */
	private static String transformation = "RSA/ECB/PKCS1Padding";
	private static int keySize = 1024;
	private static RsaEncryptor instance = null;
	
	private RsaEncryptor() 
	{
	}
	
	public static RsaEncryptor getInstance()
	{
		if(instance == null)
			instance = new RsaEncryptor();
		return instance;
	}
	
	/**
	* 使用公钥加密
	* @param key	公钥字符串
	* @param plainText 加密的字符
	* @return 加密后的结果
	* @throws UnsupportedEncodingException 
	* @throws InvalidKeyException 
	* @throws NoSuchAlgorithmException 
	* @throws InvalidKeySpecException 
	* @throws BadPaddingException 
	* @throws IllegalBlockSizeException 
	* @throws NoSuchPaddingException 
	*/
	public static String encrypt(String plainText, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		
		//处理公钥
		byte[] publicKeyBytes = Base64.decode(key.getBytes());
		// The decoded bytes must be a DER X.509 SubjectPublicKeyInfo; any other content makes
		// generatePublic throw InvalidKeySpecException.
		X509EncodedKeySpec  bobPubKeySpec = new X509EncodedKeySpec(publicKeyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey pubKey = keyFactory.generatePublic(bobPubKeySpec); 
		
		//加密处理
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);
		// plainText is encoded with the platform default charset, and PKCS#1 encryption padding is
		// random, so the same input gives a different result on each call.
		byte[] enBytes = cipher.doFinal(plainText.getBytes());
		// Base64 text holds only ASCII characters, which decode unchanged under GBK.
		String encryptedResults = new String(Base64.encode(enBytes),"GBK");
		
		return encryptedResults;
	}
}
