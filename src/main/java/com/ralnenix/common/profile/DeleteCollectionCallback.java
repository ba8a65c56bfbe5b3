/*
 * Completes the deletion of one collected item for MyCollectionActivity. It sends the item's id,
 * and on a success result it removes the row locally and refreshes the list. The owner shows a
 * loading indicator when the request starts, and each outcome here dismisses it.
 */
package com.ralnenix.common.profile;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class DeleteCollectionCallback
  implements ActionListener
{
  final MyCollectionActivity owner;
  final int position;
  final int collectionId;
  
  DeleteCollectionCallback(MyCollectionActivity paramMyCollectionActivity, int paramInt1, int paramInt2)
  {
    this.owner = paramMyCollectionActivity;
    this.position = paramInt1;
    this.collectionId = paramInt2;
  }
  
  @Override
  public final void onError2(String paramString)
  {
    this.owner.dismissLoading();
    AppUtils.showToast(this.owner.getActivity(), paramString);
  }
  
  @Override
  public final void onResponse(Object paramObject, String paramString)
  {
    this.owner.dismissLoading();
    JsonWrapper localJsonWrapper = (JsonWrapper)paramObject;
    // Any result other than 1 only dismisses the loading indicator and leaves the list unchanged.
    if (localJsonWrapper.getInt("result") == 1)
    {
      AppUtils.showToast(this.owner.getActivity(), AppUtils.getString2(this.owner.getActivity(), R.string.wo_sccg));
      // position is an int, so this removes by index; it must still be the row's index in
      // owner.items.
      this.owner.items.remove(this.position);
      this.owner.listView.setData(this.owner.items);
      // When the last row is deleted, the page closes itself instead of showing an empty list.
      if (this.owner.items.size() == 0) {
        ActivityTransition.finishWithAnimation(this.owner.getActivity());
      }
    }
  }
  
  @Override
  public final com.ralnenix.karaoke.utils.JsonWrapper createEmptyParams()
  {
    return null;
  }
  
  @Override
  public final com.ralnenix.karaoke.utils.JsonWrapper createParams()
  {
    JsonWrapper localJsonWrapper = new JsonWrapper();
    localJsonWrapper.putInt("id", this.collectionId);
    return localJsonWrapper;
  }
  
  @Override
  public final void onFinish() {}
}
