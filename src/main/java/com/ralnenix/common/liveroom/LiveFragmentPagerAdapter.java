/*
 * Supplies a pager with three chat fragments that share one ChatItemListener, and routes incoming
 * playlist entries to one of them by page number. The constructor creates the fragments once and
 * keeps them in named fields, which updateFragment uses, and in a list, which getCount and getItem
 * use. Both therefore refer to the same three instances.
 */
package com.ralnenix.common.liveroom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralnenix.common.live.ChatItemListener;
import com.ralnenix.common.live.LiveChatFragment;
import com.ralnenix.kroom.model.PlaylistEntry;

import java.util.ArrayList;
import java.util.List;

public final class LiveFragmentPagerAdapter extends FragmentPagerAdapter {

    private LiveChatFragment firstFragment ;
    private LiveChatFragment secondFragment;
    private LiveChatFragment thirdFragment;
    private List fragments;

    public LiveFragmentPagerAdapter(FragmentManager fm,ChatItemListener listener) {
        super(fm);

        firstFragment=new LiveChatFragment();
        firstFragment.setListener(listener);

        secondFragment=new LiveChatFragment();
        secondFragment.setListener(listener);

        thirdFragment=new LiveChatFragment();
        thirdFragment.setListener(listener);

        this.fragments = new ArrayList();
        this.fragments.add(firstFragment);
        this.fragments.add(secondFragment);
        this.fragments.add(thirdFragment);
    }

    public void updateFragment(PlaylistEntry entry, int page){

        // Pages are numbered from 1 here. Page 1 goes to the first fragment and 2 to the second;
        // any other value, such as 0 or 3, goes to the third.
        if(page==1)
        {
            if(firstFragment!=null)
                firstFragment.addMessage(entry);
        }
        else if(page==2){
            if(secondFragment!=null)
                secondFragment.addMessage(entry);
        }
        else
        {
            if(thirdFragment!=null)
                thirdFragment.addMessage(entry);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo keeps any position inside the three-item list; for example, position 4 maps
        // to index 1.
        return (Fragment) fragments.get(position % fragments.size());
    }

}
