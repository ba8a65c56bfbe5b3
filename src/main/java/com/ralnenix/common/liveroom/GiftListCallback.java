/*
 * Rebuilds RenderManager's shared gift list from the gift-list reply. On result 1 it clears
 * owner.gifts, parses each giftList element into a Particle and appends it, then hands that same
 * list object to the listener if one is set.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.common.particle.Particle;
import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class GiftListCallback extends EmptyActionListener
{

    final RenderManager owner;

    GiftListCallback(RenderManager renderManager)
    {
        super();
        owner = renderManager;
    }

    @Override
    public void onResponse(Object obj, String s)
    {
        JsonWrapper wrapper=(JsonWrapper)obj;
        int result = wrapper.getInt("result");
        if (result == 1) {
            // Clearing first means a second successful load replaces the list instead of adding to
            // it. Any other result leaves the earlier list untouched.
            owner.gifts.clear();
            JsonWrapper list[] = wrapper.getArray("giftList");
            for (int i = 0; i < list.length; i++) {
                Particle particle = new Particle();
                particle.parse(list[i]);
                owner.gifts.add(particle);
            }
            if (owner.listener != null)
                owner.listener.onGiftsLoaded(owner.gifts);
        }
    }
}
