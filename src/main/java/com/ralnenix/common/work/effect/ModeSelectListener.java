/*
 * Handles taps in the mode grid: the tapped position becomes the room type, both in currentEffect
 * and on the engine.
 */
package com.ralnenix.common.work.effect;

import com.ralnenix.common.ui.list.ItemClickListener;

final class ModeSelectListener implements ItemClickListener {
   final EffectPanel2 owner;

   ModeSelectListener(EffectPanel2 effectPanel2) {
      this.owner = effectPanel2;
   }

   @Override
   public final void onItemSelected(int index) {
      AudioEffectManager.currentEffect.modeIndex = index;
      // setReverb clamps the value to 0..7, but currentEffect keeps the raw index.
      AudioEffectManager.setReverb(index);
      this.owner.selectModeItem(index);
      this.owner.changed = true;
   }
}
