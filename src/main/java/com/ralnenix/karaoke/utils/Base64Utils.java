/*
 * Encodes bytes to Base64 text and back, using an alphabet with '_' at index 62 instead of '+',
 * and '=' padding. encode packs each three bytes into a 24-bit value and emits four six-bit
 * characters. decode reverses this four characters at a time through decodeChar, collecting bytes
 * in a stream.
 */
package com.ralnenix.karaoke.utils;

import java.io.ByteArrayOutputStream;

public final class Base64Utils
{
        /**
         * The index is the six-bit value: A–Z 0–25, a–z 26–51, digits 52–61, then '_' and '/'.
         */
        static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_/".toCharArray();
        
        private static int decodeChar(char c)
        {
            // '=' yields 0, so padding adds no bits. For example, 'a' gives 26 and '5' gives 57,
            // and any character outside the alphabet, '+' included, throws.
            switch (c)
            {
                  case '=':
                      return 0;
                  case '_':
                      return 62;
                  case '/':
                      return 63;
                  default:
                      break;
                  }
            
                  if (((c >= 'A')) && ((c <= 'Z')))
                  {
                      return c - 'A';
                  }
                  
                  if (((c >= 'a')) && ((c <= 'z')))
                  {
                      return c - 'a' + 26;
                  }
                  
                  if ((c >= '0') && ((c <= '9')))
                  {
                      return c - '0' + 26 + 26;
                  }
                  
                  throw new RuntimeException("unexpected code: " + c);
        }
        
        public static String encode(byte[] data)
        {         
                  int len = data.length;
                  
                  // Only an initial capacity; the buffer grows as needed.
                  StringBuffer buf = new StringBuffer((data.length * 3) / 2);
                  int end = len - 3;
                  int i = 0;
                  
                  // Handles whole three-byte groups. For example, 0x4D 0x61 0x6E form d =
                  // 0x4D616E, which splits into 19, 22, 5 and 46, giving "TWFu".
                  while (i <= end)
                  {
                        // The sign test and the mask both turn a signed byte into 0–255.
                        int d = (((int) data[i] < 0 ? (int) data[i] + 256: (int) data[i]) & 0xFF);
                    d = (d << 8)| (((int) data[i + 1] < 0 ? (int) data[i + 1] + 256 : (int) data[i + 1]) & 0xFF);
                    d = (d << 8) | (((int) data[i + 2] < 0 ? (int) data[i + 2] + 256 : (int) data[i + 2]) & 0xFF);
                    buf.append(ALPHABET[((d >> 18) & 0x3f)]);
                    buf.append(ALPHABET[((d >> 12) & 0x3f)]);
                    buf.append(ALPHABET[((d >> 6) & 0x3f)]);
                    buf.append(ALPHABET[(d & 0x3f)]);
                          i += 3;
                  }
                  
                  // Two leftover bytes fill 16 of the 24 bits, giving three characters and one
                  // '='.
                  if (i == len + 0 - 2)
                  {
                        int d = (((int) data[i] < 0 ? (int) data[i] + 256 : (int) data[i]) & 0xFF);
                    d = ((d << 8) | (((int) data[i + 1] < 0 ? (int) data[i + 1] + 256: (int) data[i + 1]) & 0xFF)) << 8;
                    buf.append(ALPHABET[((d >> 18) & 0x3f)]);
                    buf.append(ALPHABET[((d >> 12) & 0x3f)]);
                    buf.append(ALPHABET[((d >> 6) & 0x3f)]);
                    buf.append("=");
                  }
                  else if (i == len + 0 - 1)
                  {
                        // One leftover byte, such as 0xFF, gives d = 0xFF0000 and indexes 63 and
                        // 48, so "/w==". Empty input matches no branch and returns an empty
                        // string.
                        int d = ((((int) data[i]) < 0 ? (int) (data[i]) + 256 : (int) (data[i])) & 0xFF) << 16;
                    buf.append(ALPHABET[((d >> 18) & 0x3f)]);
                    buf.append(ALPHABET[((d >> 12) & 0x3f)]);
                    buf.append("==");
                  }
                  
                  return buf.toString();
        }
        
        private static void decodeInto(String s, ByteArrayOutputStream buf)
        {
                  int end = s.length();
                  int d = 0;
                  int dec = 0;
                  
                  int i = 0;

                  while (true)
                  {
                        // Skip whitespace before each group
                        for (; (i < end) && (s.charAt(i) <= ' '); i++)
                        {
                              
                        }

                        if (i == end)
                        {
                              break;
                        }

                        // Whitespace is skipped only before a group, and each group needs four
                        // characters; if fewer remain, charAt throws.
                        d = (decodeChar(s.charAt(i)) << 18)
                                    + (decodeChar(s.charAt(i + 1)) << 12)
                                    + (decodeChar(s.charAt(i + 2)) << 6)
                                    + decodeChar(s.charAt(i + 3));

                    dec = (d >> 16) & 0xFF;
                    buf.write(dec);
                    
                    // A '=' in the third place means the group carried one byte.
                    if (s.charAt(i + 2) == '=')
                    {
                          break;
                    }
                    
                    dec = (d >> 8) & 0xFF;
                    buf.write(dec);
                    
                    // For example, "TWE=" gives d = 0x4D6100, writes 0x4D and 0x61, then stops
                    // here. Anything after a padded group is never read.
                    if (s.charAt(i + 3) == '=')
                    {
                          break;
                    }
                    
                    dec = d & 0xFF;
                    buf.write(dec);

                  i += 4;
                }
        }
        
        public static byte[] decode(String s)
        {
                  ByteArrayOutputStream stream = new ByteArrayOutputStream();
                  decodeInto(s, stream);
                  // An empty or whitespace-only string yields an empty array.
                  return stream.toByteArray();
        }
        
}
