/*
 * Produces lowercase hexadecimal MD5 digests: md5 hashes raw bytes, and hmacSign builds an
 * HMAC-MD5 tag from a key and a message, both encoded as UTF-8. Both methods pass the 16-byte
 * digest to toHex, and getInstance hands out one shared instance.
 */
package com.calmeto.android.common.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class MD5
{
  private static MD5 instance = null;
  public static final String ENCODE = "UTF-8";
  
  public static MD5 getInstance()
  {
    if (instance == null) {
      instance = new MD5();
    }
    return instance;
  }
  
  private MD5()
  {
  }
  
  // HMAC-MD5 of aValue keyed with aKey, returned as lowercase hex
  public String hmacSign(String aValue, String aKey)
  { byte k_ipad[]=new byte[64];
    byte k_opad[]=new byte[64];
    byte[] keyb;
    byte[] value;
    
    // If UTF-8 is unavailable, the platform default charset is used for both the key and the
    // value.
    try {
    keyb = aKey.getBytes(ENCODE);
    value = aValue.getBytes(ENCODE);
    }
    catch(UnsupportedEncodingException e) {
    	keyb = aKey.getBytes();
        value = aValue.getBytes();
    }
    
    // The key must be at most 64 bytes, or Arrays.fill throws. Pad bytes past the key get 0x36
    // (54) and 0x5c (92), the same result as XORing a zero byte.
    Arrays.fill(k_ipad, keyb.length , 64, (byte) 54);
    Arrays.fill(k_opad, keyb.length , 64, (byte) 92);
    for (int i = 0; i < keyb.length; i++) {
      k_ipad[i] = (byte)(keyb[i] ^ 0x36);
      k_opad[i] = (byte)(keyb[i] ^ 0x5c);
    }
    MessageDigest digest=null;
    try
    {
      digest = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
      return null;
    }
    // The inner hash is MD5(k_ipad || value); the outer pass below hashes k_opad followed by all
    // 16 bytes of that result.
    digest.update(k_ipad);
    digest.update(value);
    byte dg[] = digest.digest();
    digest.reset();
    digest.update(k_opad);
    digest.update(dg,0,16);
    dg = digest.digest();
    return toHex(dg);
  }
  
  public String md5(byte[] valueByte)
  {
    MessageDigest digest=null;
    try
    {
      digest = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
    }
    digest.update(valueByte);
    
    byte md[] = digest.digest();
    return toHex(md);
  }
  
  public String toHex(byte[] input)
  {
    if (input == null) {
      return null;
    }
    StringBuffer output = new StringBuffer(input.length * 2);
    for (int i = 0; i < input.length; i++)
    {
      // Masking makes the byte unsigned, and values below 16 get a leading zero so each byte takes
      // two characters: 0x0A gives "0a" and -1 gives "ff".
      int current = input[i] & 0xFF;
      if (current < 16) {
        output.append("0");
      }
      output.append(Integer.toString(current, 16));
    }
    return output.toString();
  }
}
