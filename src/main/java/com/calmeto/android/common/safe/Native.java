/*
 * Declares the native routines behind the safe keyboard. The static block loads the shared library
 * when the class is first used, before any of these methods can run. The keyboard keeps only
 * asterisks in its text field and passes each real key to addInput.
 */
package com.calmeto.android.common.safe;

public class Native
{
  static
  {
    System.loadLibrary("yeepaysdk");
  }
  
  public static native void init();
  
  public static native int[] getRandomNumbers(int count);
  
  public static native void release();
  
  public static native void addInput(String key, int keyType);
  
  public static native void delInput();
  
  public static native void savePwd(int saveTag, String cipherClass);
  
  public static native int getPasswordLength(int saveTag);
  
  public static native String finish();
  
  public static native int compare(int first, int second);
  
}
