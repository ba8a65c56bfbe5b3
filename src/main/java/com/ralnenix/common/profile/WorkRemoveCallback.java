/*
 * Request callback for deleting one work. createParams sends the mvid, and every response
 * dismisses loading, shows a success toast and removes the item at the stored position, without
 * reading the response body. Which list loses the item depends on the host's tab when the response
 * arrives: tab 1 updates myWorks and redraws it, and any other tab updates recommendedWorks and
 * redraws the recommended tab. An error dismisses loading and shows its message as a toast.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class WorkRemoveCallback implements ActionListener {
   WorkRemoveCallback(UserSettings host, int position, int mvId) {
      this.host = host;
      this.position = position;
      this.mvId = mvId;
   }

   @Override
   public final void onFinish() {
   }

   @Override
   public final void onError2(String message) {
      this.host.dismissLoading();
      AppUtils.showToast(this.host.getActivity(), message);
   }

   @Override
   public final void onResponse(Object response, String message) {
      this.host.dismissLoading();
      AppUtils.showToast(this.host.getActivity(), AppUtils.getString2(this.host.getActivity(), R.string.wo_sccg));
      if(this.host.currentTab == 1) {
         this.host.myWorks.remove(this.position);
         this.host.showMyWorks();
      } else {
         this.host.recommendedWorks.remove(this.position);
         this.host.showRecommendedTab();
      }

   }

   @Override
   public final JsonWrapper createParams() {
      JsonWrapper params = new JsonWrapper();
      params.putInt("mvid", this.mvId);
      return params;
   }

   @Override
   public final JsonWrapper createEmptyParams() {
      return null;
   }

   final UserSettings host;
   final int position;
   final int mvId;
}
