/*
 * Handles taps in the preset grid. It applies the built-in preset and replaces currentEffect with
 * a copy of it. It then refreshes the panel and reports the choice through the panel's callback.
 */
package com.ralnenix.common.work.effect;

import com.ralnenix.common.ui.list.ItemClickListener;

final class SoundSelectListener implements ItemClickListener {
   final EffectPanel2 owner;

   SoundSelectListener(EffectPanel2 effectPanel2) {
      this.owner = effectPanel2;
   }

   @Override
   public final void onItemSelected(int index) {
      // This call must come first: it fills defaultEffect[index], which the next line copies.
      AudioEffectManager.loadDefaultEffect(index);
      AudioEffectManager.currentEffect = new EffectSettings(AudioEffectManager.defaultEffect[index]);
      this.owner.selectSoundItem(index);
      this.owner.refreshSliders();
      // A fresh preset counts as unmodified. effectIndex is not changed here; the index is passed
      // on through onPresetSelected.
      this.owner.changed = false;
      this.owner.effectCallback.onPresetSelected(index);
   }
}
