/*
 * Handles a choice from a per-item menu. The action depends on the tapped index, the host's
 * current tab and the item's type, which is read once when this listener is built. Index 0
 * removes, deletes or opens the photo picker, depending on the tab. Indexes 1 and 2 open the
 * visibility menu or the ordering screen, depending on the type. Any other index, including 2 when
 * the type is 0, falls back to confirmRemoveRecommend.
 */
package com.ralnenix.common.profile;

import com.ralnenix.common.me.photo.UgcPhotoOrderActivity;
import com.ralnenix.karaoke.pivot.ItemClickListener;

final class PhotoMenuListener implements ItemClickListener {
   public PhotoMenuListener(UserSettings host) {
      this.host = host;
      this.menuType = 0;
      this.menuType = host.selectedItem.getInt("type");
   }

   @Override
   public final void onItemClick(int index) {
      if(index == 0) {
         if(this.host.currentTab == 0) {
            this.host.confirmRemoveRecommend(this.host.selectedItem);
         } else if(this.host.currentTab == 3) {
            this.host.confirmDeleteWork(this.host.selectedItem);
         } else {
            this.host.showPhotoPicker(false, false, true);
         }
      } else if(index == 1) {
         if(this.menuType == 0) {
            this.host.showVisibilityMenu(this.host.selectedItem);
         } else {
            UgcPhotoOrderActivity.startUgcOrder(this.host.getActivity(), this.host.userId, this.host.selectedItem.getInt(""));
         }
      } else if(index == 2 && this.menuType != 0) {
         this.host.showVisibilityMenu(this.host.selectedItem);
      } else {
         this.host.confirmRemoveRecommend(this.host.selectedItem);
      }

   }

   final UserSettings host;
   int menuType;
}
