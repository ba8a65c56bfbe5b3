/*
 * Holds one effect: two feedback values, a room mode and five EQ band gains. It round-trips
 * through a '^'-joined string used for preference storage. For example, voiceGain 3, musicGain 5,
 * mode 2 and bands 1 to 5 give "3^5^2^1^2^3^4^5^".
 */
package com.ralnenix.common.work.effect;

public final class EffectSettings {
   public int voiceGain;
   public int musicGain;
   public int modeIndex;
   /**
    * Always five entries, one per mic EQ band 1 to 5.
    */
   public int[] bandGains;

   public EffectSettings(int voiceGain, int musicGain, int modeIndex, int band0, int band1, int band2, int band3, int band4) {
      this.voiceGain = voiceGain;
      this.musicGain = musicGain;
      this.modeIndex = modeIndex;
      this.bandGains = new int[5];
      this.bandGains[0] = band0;
      this.bandGains[1] = band1;
      this.bandGains[2] = band2;
      this.bandGains[3] = band3;
      this.bandGains[4] = band4;
   }

   /**
    * Copies the band values into a new array, so the copy and the source never share bandGains.
    */
   public EffectSettings(EffectSettings settings) {
      this(settings.voiceGain, settings.musicGain, settings.modeIndex, settings.bandGains[0], settings.bandGains[1], settings.bandGains[2], settings.bandGains[3], settings.bandGains[4]);
   }

   // Reads the '^'-separated form written by toString().
   static EffectSettings parse(String info) {
      // split drops the trailing empty field left by the final '^', leaving eight parts. A string
      // with fewer parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
      // NumberFormatException.
      String[] arr = info.split("\\^");
      int voiceGain = Integer.valueOf(arr[0]).intValue();
      int musicGain = Integer.valueOf(arr[1]).intValue();
      int modeIndex = Integer.valueOf(arr[2]).intValue();
      int[] gainArr = new int[5];

      for(int i = 0; i < 5; ++i) {
         gainArr[i] = Integer.valueOf(arr[i + 3]).intValue();
      }

      EffectSettings settings = new EffectSettings(voiceGain, musicGain, modeIndex, gainArr[0], gainArr[1], gainArr[2], gainArr[3], gainArr[4]);
      return settings;
   }

   @Override
   public final String toString() {
      String modeStr = this.voiceGain + "^";
      modeStr = modeStr + this.musicGain + "^";
      modeStr = modeStr + this.modeIndex + "^";

      for(int i = 0; i < 5; ++i) {
         modeStr = modeStr + this.bandGains[i] + "^";
      }

      return modeStr;
   }
}
