/*
 * Creates a fresh EffectItemView for each cell of the mode grid in EffectPanel2.
 */
package com.ralnenix.common.work.effect;

import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemFactory;

/**
 * Produces the same tile type as SoundItemFactory, tied to the owning panel's context.
 */
final class ModeItemFactory implements ItemFactory {
   final EffectPanel2 owner;

   ModeItemFactory(EffectPanel2 effectPanel2) {
      this.owner = effectPanel2;
   }

   @Override
   public final ItemAdapter createItem() {
      EffectItemView itemView = new EffectItemView(this.owner, this.owner.getContext());
      return itemView;
   }
}
