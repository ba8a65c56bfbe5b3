/*
 * Holds the karaoke audio engine as one static helper and keeps the effect state shared with the
 * effect panel. init must run first: it creates the engine, reads volumes, the effect index and
 * the three saved slots from preferences, and allocates the preset cache. Until then every engine
 * call is skipped and the setters return 0. applyCurrentEffect resolves effectIndex to a built-in
 * preset, a saved slot or currentEffect and pushes it to the engine. loadDefaultEffect fills the
 * preset cache by reading back what the engine reports after it selects a preset. saveVolumes and
 * saveEffect write state back under the same preference keys init reads.
 */
package com.ralnenix.common.work.effect;

import android.content.Context;
import android.text.TextUtils;

import com.ralnenix.common.play.karaoke.HeadsetMonitor;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.vivo.karaoke.KaraokeMediaHelper;

public class AudioEffectManager {
   /**
    * Persisted by saveVolumes and read back by init; applyCurrentEffect and loadCurrentSettings
    * reset it to 0 when it is out of range or names an empty slot.
    */
   public static int effectIndex;
   /**
    * 0 makes applyCurrentEffect zero the feedback and EQ values instead of applying an effect;
    * applyNoiseSuppression acts only when it is 1.
    */
   public static int effectOpen;
   public static int musicVolume;
   public static int voiceVolume;
   /**
    * Working effect that the panel sliders edit in place. loadCurrentSettings and
    * SoundSelectListener assign it a fresh copy, so slider edits never reach the cached presets or
    * saved slots.
    */
   public static EffectSettings currentEffect;
   /**
    * Eight slots, null until loadDefaultEffect caches what the engine reports for that preset.
    */
   public static EffectSettings[] defaultEffect;
   /**
    * Three user slots read from the preferences "effect0" to "effect2"; a null slot means nothing
    * has been saved there.
    */
   public static EffectSettings[] modeEffect;
   /**
    * Created once by init; each public method tests it for null, so calls made before init change
    * nothing.
    */
   private static KaraokeMediaHelper engine;

   /**
    * Channels 0 to 4 map to mic EQ bands 1 to 5. Any other channel reaches no engine call but
    * still returns value; without an engine it returns 0.
    */
   public static int applyChannel(int channel, int value) {
      int result;
      if(engine == null) {
         result = 0;
      } else {
         switch(channel) {
         case 0:
            engine.setMicEqBand1(value);
            break;
         case 1:
            engine.setMicEqBand2(value);
            break;
         case 2:
            engine.setMicEqBand3(value);
            break;
         case 3:
            engine.setMicEqBand4(value);
            break;
         case 4:
            engine.setMicEqBand5(value);
         }

         result = value;
      }

      return result;
   }

   public static void setEffectOpen(int open) {
      effectOpen = open;
   }

   public static void init(Context context) {
      if(engine == null) {
         // The static helper keeps the application context, which outlives any Activity passed in.
         Context appContext = context.getApplicationContext();
         engine = new KaraokeMediaHelper(appContext);
         // The key control ends at 0 after these two calls.
         setPitch(1);
         setPitch(0);
         voiceVolume = AppUtils.getPrefInt(context, "voiceVol", 10);
         musicVolume = AppUtils.getPrefInt(context, "musicVol", 12);
         effectIndex = AppUtils.getPrefInt(context, "effect", 3);
         effectOpen = AppUtils.getPrefInt(context, "effectOpen", 1);
         if(AppSettings.debugEnabled) {
            AppLogger.log("defaultEffect = initDefaultEffectModel");
         }

         // Every preset slot starts null and is filled on demand by loadDefaultEffect.
         defaultEffect = new EffectSettings[8];
         modeEffect = new EffectSettings[3];

         for(int i = 0; i < 3; ++i) {
            String saved = AppUtils.getPrefString(context, "effect" + i, "");
            // A slot with no stored string stays null; parse exceptions from a malformed string
            // are not caught here.
            if(!TextUtils.isEmpty(saved)) {
               modeEffect[i] = EffectSettings.parse(saved);
            }
         }

      }
   }

   public static void saveEffect(Context context, int modeIndex, EffectSettings settings) {
      // Stores a copy, so later slider edits to settings leave the slot unchanged. init must have
      // run and modeIndex must be 0 to 2, the length of modeEffect.
      modeEffect[modeIndex] = new EffectSettings(settings);
      AppUtils.setPrefString(context, "effect" + modeIndex, settings.toString());
   }

   private static void applyPreset(EffectSettings settings) {
      if(engine != null) {
         if(settings == null) {
            // A null argument falls back to the cached preset in slot 3.
            settings = defaultEffect[3];
         }

         // musicGain goes to the feedback delay and voiceGain to the feedback gain, the same
         // pairing loadDefaultEffect uses when it reads these values back.
         engine.setFbDelay(settings.musicGain);
         engine.setFbGain(settings.voiceGain);
         engine.setMicEqBand1(settings.bandGains[0]);
         engine.setMicEqBand2(settings.bandGains[1]);
         engine.setMicEqBand3(settings.bandGains[2]);
         engine.setMicEqBand4(settings.bandGains[3]);
         engine.setMicEqBand5(settings.bandGains[4]);
         engine.setRoomType(settings.modeIndex);
      }
   }

   public static void setVoiceOutput(boolean open) {
      if(engine != null) {
         if(open) {
            engine.setPlaySource(2);
         } else {
            engine.setPlaySource(0);
         }
      }
   }

   public static boolean isEngineReady() {
      return engine != null?engine.isKtvAvailable():false;
   }

   // Index 0-7 selects a built-in preset, 8-10 a saved slot, 11 the custom setting.
   public static void applyCurrentEffect() {
      if(effectIndex < 0 || effectIndex > 11 || effectIndex == 11 && currentEffect == null || effectIndex >= 8 && effectIndex < 11 && modeEffect[effectIndex - 8] == null) {
         effectIndex = 0;
      }

      // With effects off, echo is disabled and the feedback and all five bands are zeroed; no
      // stored settings change.
      if(effectOpen == 0) {
         if(engine != null) {
            engine.disableVolumeEcho();
            engine.setFbDelay(0);
            engine.setFbGain(0);
            engine.setMicEqBand1(0);
            engine.setMicEqBand2(0);
            engine.setMicEqBand3(0);
            engine.setMicEqBand4(0);
            engine.setMicEqBand5(0);
            AppLogger.log("xxxyyyxxxx setZdyModeZero:");
         }
      } else if(effectIndex < 8) {
         // For example, effectIndex 3 selects engine preset 4 through loadDefaultEffect.
         loadDefaultEffect(effectIndex);
      } else if(effectIndex == 11) {
         applyPreset(currentEffect);
      } else {
         applyPreset(modeEffect[effectIndex - 8]);
      }

   }

   /**
    * Selects engine preset index + 1 on every call. Only the first time for a given index does it
    * read the engine's resulting gains, room type and bands into defaultEffect[index]. Index must
    * be 0 to 7, and init must have run so defaultEffect exists.
    */
   public static void loadDefaultEffect(int index) {
      if(engine != null) {
         engine.setPresetEffect(index + 1);
         if(defaultEffect[index] == null) {
            EffectSettings[] presets = defaultEffect;
            EffectSettings s;
            if(engine == null) {
               s = new EffectSettings(0, 0, 0, 0, 0, 0, 0, 0);
            } else {
               int voiceGain = engine.getFbGain();
               int musicGain = engine.getFbDelay();
               int modeIndex = engine.getRoomType();
               int band0 = engine.getMicEqBand1();
               int band1 = engine.getMicEqBand2();
               int band2 = engine.getMicEqBand3();
               int band3 = engine.getMicEqBand4();
               int band4 = engine.getMicEqBand5();
               s = new EffectSettings(voiceGain, musicGain, modeIndex, band0, band1, band2, band3, band4);
            }

            presets[index] = s;
         }

      }
   }

   public static void saveVolumes(Context context) {
      AppUtils.setPrefInt(context, "musicVol", musicVolume);
      AppUtils.setPrefInt(context, "voiceVol", voiceVolume);
      AppUtils.setPrefInt(context, "effect", effectIndex);
      AppUtils.setPrefInt(context, "effectOpen", effectOpen);
   }

   /**
    * Rebuilds currentEffect from effectIndex so the panel can show it; it does not touch the
    * engine.
    */
   public static void loadCurrentSettings() {
      if(AppSettings.debugEnabled) {
         AppLogger.log(AudioEffectManager.class.getSimpleName() + ", effect = " + effectIndex);
      }

      // An out-of-range index or an empty saved slot falls back to preset 0, as in
      // applyCurrentEffect.
      if(effectIndex < 0 || effectIndex > 11 || effectIndex >= 8 && effectIndex < 11 && modeEffect[effectIndex - 8] == null) {
         effectIndex = 0;
      }

      // At index 11, currentEffect is kept as it is.
      if(effectIndex != 11) {
         if(AppSettings.debugEnabled && defaultEffect != null) {
            for(int i = 0; i < defaultEffect.length; ++i) {
               EffectSettings effect = defaultEffect[i];
               if(effect != null) {
                  AppLogger.log("defaultEffect = " + effect.musicGain + " " + effect.voiceGain + " " + effect.modeIndex);
               } else {
                  AppLogger.log("defaultEffect = " + i);
               }
            }
         }

         if(effectIndex < 8) {
            // A copy, so slider edits do not alter the cache. If that preset was never loaded, all
            // values start at zero.
            currentEffect = defaultEffect[effectIndex] != null ? new EffectSettings(defaultEffect[effectIndex]) : new EffectSettings(0, 0, 0, 0, 0, 0, 0, 0);
         } else {
            currentEffect = new EffectSettings(modeEffect[effectIndex - 8]);
         }

      }
   }

   public static void setEffectIndex(int index) {
      effectIndex = index;
   }

   public static int getEffectIndex() {
      return effectIndex;
   }

   /**
    * Clamps to -6..6 before sending it to the engine. For example, 9 becomes 6 and 6 is returned.
    */
   public static int setPitch(int semiTone) {
      int result;
      if(engine == null) {
         result = 0;
      } else {
         if(semiTone < -6) {
            semiTone = -6;
         } else if(semiTone > 6) {
            semiTone = 6;
         }

         engine.setKeyControl(semiTone);
         result = semiTone;
      }

      return result;
   }

   /**
    * Clamps to 0..7, which matches the eight mode items in the panel. For example, -2 sends and
    * returns 0.
    */
   public static int setReverb(int mode) {
      int result;
      if(engine == null) {
         result = 0;
      } else {
         if(mode < 0) {
            mode = 0;
         }

         if(mode > 7) {
            mode = 7;
         }

         engine.setRoomType(mode);
         result = mode;
      }

      return result;
   }

   /**
    * Turns KTV on only if it is off, and sets noise suppression and the external speaker only at
    * that moment. The record source, vocal cancel, current effect and mic volume are then sent
    * again on every call.
    */
   public static void onHeadsetConnected() {
      if(engine != null) {
         if(!engine.isKtvOn()) {
            engine.enableKtv();
            if(AppSettings.debugEnabled) {
               AppLogger.log("HeadsetListener.headsetOn openVivo:" + HeadsetMonitor.headsetPlugged);
            }

            engine.setNsMode(AppSettings.noiseSuppress?1:0);
            // Sends 1 only when the headset microphone is not on and the external speaker setting
            // is enabled; otherwise it sends 0.
            engine.setExtSpeaker(HeadsetMonitor.microphoneOn || !AppSettings.extSpeaker?0:1);
         }

         engine.setRecSourceKtv();
         if(AppSettings.vivoSwitch) {
            engine.setVocalCancel(1);
         } else {
            engine.setVocalCancel(0);
         }

         applyCurrentEffect();
         // Re-sends the stored mic volume, clamped to 0..15.
         setVolumeLevel(voiceVolume);
      }
   }

   public static int setVoiceGain(int value) {
      int result;
      if(engine == null) {
         result = 0;
      } else {
         engine.setFbGain(value);
         result = value;
      }

      return result;
   }

   public static void applyNoiseSuppression() {
      if(AppSettings.debugEnabled) {
         AppLogger.log("HeadsetListener.headsetOn doNosie:" + HeadsetMonitor.headsetPlugged);
      }

      if(engine != null && effectOpen == 1) {
         engine.setExtSpeaker(HeadsetMonitor.microphoneOn || !AppSettings.extSpeaker?0:1);
      }

   }

   public static int setMusicGain(int value) {
      int result;
      if(engine == null) {
         result = 0;
      } else {
         engine.setFbDelay(value);
         result = value;
      }

      return result;
   }

   /**
    * Pitch is reset to 0 before KTV is disabled; the engine object itself is kept.
    */
   public static void release() {
      if(engine != null) {
         setPitch(0);
         engine.disableKtv();
      }
   }

   public static void resetEngine() {
      if(engine != null) {
         engine.setVolumeMic(13);
      }

   }

   public static void setVolume(int volume) {
      // A value equal to the stored voiceVolume is not sent again.
      if(volume != voiceVolume) {
         setVolumeLevel(volume);
      }

   }

   /**
    * Clamps to 0..15. For example, 20 sends 15. voiceVolume is updated only when an engine exists,
    * so without one the stored value stays put.
    */
   private static void setVolumeLevel(int value) {
      if(engine != null) {
         if(value < 0) {
            value = 0;
         } else if(value > 15) {
            value = 15;
         }

         engine.setVolumeMic(value);
         voiceVolume = value;
      }

   }
}
