/*
 * Pager adapter with three fixed pages: a YYChatFragment, a GiftListFragment and a
 * NobleListFragment, created once with the adapter. They are kept in a list that gives both the
 * page count and the page order. Each public method only forwards its data to one page. The target
 * method names differ from the adapter's own, so setConsumes hands its list to addGuardians and
 * updateChat calls removeMessage.
 */
package com.ralnenix.common.liveroom2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYChatModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYFlowersModel;

import java.util.ArrayList;
import java.util.List;

public final class YYPagerAdapter extends FragmentPagerAdapter {
	private YYChatFragment chatPage = new YYChatFragment();
	private GiftListFragment rankPage = new GiftListFragment();
	private NobleListFragment consumePage = new NobleListFragment();

	/**
	 * The order here is the page order: index 0 is chatPage, 1 is rankPage and 2 is consumePage.
	 */
	private List pages = new ArrayList();

	public YYPagerAdapter(FragmentManager fm) {
		super(fm);
		pages.add(chatPage);
		pages.add(rankPage);
		pages.add(consumePage);
	}

    public final void addChat(IYYChatModel chat) {
		chatPage.addMessage(chat);
	}

    public final void addFlowers(IYYFlowersModel flowers) {
		chatPage.addFlowers(flowers);
	}

    public final void setChats(ArrayList chats) {
		chatPage.addMessages(chats);
	}

    public final void setGifts(List itemModels) {
		rankPage.updateItems(itemModels);
	}

    public final void updateChat(IYYChatModel chatModel) {
		chatPage.removeMessage(chatModel);
	}

    public final void setConsumes(List consumes) {
		consumePage.addGuardians(consumes);
	}

    public final void addConsumes(List consumes) {
		consumePage.addNobles(consumes);
	}

    public final void refreshConsumes(List consumes) {
		consumePage.removeNobles(consumes);
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final Fragment getItem(int i) {
		// The modulo keeps any index within the three pages, so 4 maps to page 1. It always
		// returns one of the three existing fragments and never creates a new one.
		return (Fragment) pages.get(i % pages.size());
	}
}
