/*
 * Runs when the user confirms the delete dialog opened by a long press in MyCollectionActivity,
 * and passes the stored id and row position on to deleteCollection.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class DeleteConfirmListener
  implements ConfirmAction
{
  final MyCollectionActivity owner;
  final int collectionId;
  final int position;
  
  DeleteConfirmListener(MyCollectionActivity paramMyCollectionActivity, int paramInt1, int paramInt2)
  {
    this.owner = paramMyCollectionActivity;
    this.collectionId = paramInt1;
    this.position = paramInt2;
  }
  
  @Override
  public final void onAction()
  {
    this.owner.deleteCollection(this.collectionId, this.position);
  }
}
