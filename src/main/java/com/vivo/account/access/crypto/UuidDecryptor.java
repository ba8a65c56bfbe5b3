/*
 * Turns a stored, encrypted UUID back into text. The input is Base64-decoded, the resulting text
 * is read as hex pairs into bytes, and those bytes are AES-decrypted. The key is assembled from a
 * fixed character set and parts of the logged-in account's type string. Any exception in decoding
 * or decryption is printed and yields null.
 */
package com.vivo.account.access.crypto;

import android.content.Context;
import android.util.Base64;

import com.vivo.account.access.account.AccountLookup;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/** 
 * uuid解码的工具类
 * 
 */  
public final class UuidDecryptor {
    /** 
     * 解码uuid。 
     * @param code 被加密的uuid
     * @param context 上下文对象
     * @return 解码后的uuid字符串
     */  
    public static String decryptUuid(String code, Context context) {

            // The key depends on the account type, so such an account must be registered;
            // characters 1 to 13 of its type are read below, so the type needs at least 14
            // characters.
            String aInfo = (new AccountLookup(context)).getAccount().type;
 
        
            // 十六进制字符 "0123456789ABCDEF"
            String b = "";
            for (int i = 0; i < 10; i++) {
                b += String.valueOf(i);
            }
            for (int i = 65; i < 71; i++) {
                b += (char) i;
            }

            // 由上面的字符与帐号类型拼出密钥
            String c = "";
            // Five substrings of 5, 9, 11, 4 and 3 characters give a 32-character key, a 32-byte
            // AES key when the characters are single-byte; changing any index or the order changes
            // the key.
            c += b.substring(3, 8);
            c += aInfo.substring(1, 10);
            c += b.substring(1, 12);
            c += b.substring(11, 15);
            c += aInfo.substring(11, 14);

            String result = null;
            try {
                // The Base64 output becomes a String in the platform charset and must hold hex
                // digits, which aesDecrypt turns into ciphertext bytes.
                String a64Format = new String(Base64.decode(code, Base64.DEFAULT));
                result = aesDecrypt(c, a64Format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }


    
  
    /**
     * Reads code two characters at a time, e.g. "ff" parses to 255 and byteValue stores -1, so an
     * odd trailing character is dropped; plain "AES" uses the provider's default mode and padding.
     */
    private static String aesDecrypt(String keyString, String code) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] rawKey = keyString.getBytes();
        int length = code.length() / 2;
        byte[] encrypted = new byte[length];
        for (int i = 0; i < length; i++) {
            String item = code.substring(i * 2, i * 2 + 2);
            Integer digit = Integer.valueOf(item, 16);
            encrypted[i] = digit.byteValue();
        }

        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return new String(decrypted);
    }
}
