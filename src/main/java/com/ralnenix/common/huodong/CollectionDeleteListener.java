/*
 * Holds a collection id, and when its action fires it asks ActivityListFragment to delete that
 * collection through deleteCollection.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class CollectionDeleteListener implements ConfirmAction{ 
	
	final int collectionId;
	final ActivityListFragment mListFragment;
	
	CollectionDeleteListener(ActivityListFragment lstFragment,int cId){
		
		mListFragment=lstFragment;
		collectionId=cId;
	}
	
	@Override
	public void onAction()
	{
		mListFragment.deleteCollection(collectionId);
	}
}
