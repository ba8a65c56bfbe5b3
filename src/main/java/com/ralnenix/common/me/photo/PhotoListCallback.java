/*
 * Loads the whole album for PhotoPagerActivity in one request and fills the pager. createParams
 * asks for otherUserId's photos from start 0 with length 999. onResponse replaces photoItems with
 * the returned list, builds one ImageBox page per item, installs a fresh adapter, jumps to
 * initialPosition and sets the title. Both the response and the error path dismiss the loading
 * dialog shown in onCreate.
 */
package com.ralnenix.common.me.photo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

final class PhotoListCallback implements ActionListener
{
    final PhotoPagerActivity owner;

    PhotoListCallback(final PhotoPagerActivity photoPagerActivity)
    {
        this.owner = photoPagerActivity;
    }

    @Override
    public final void onError2(final String message)
    {
        // TextUtils.isEmpty treats null as empty, so a null or empty message gives no toast.
        if (!TextUtils.isEmpty(message))
        {
            AppUtils.showToast(this.owner.getActivity(), message);
        }

        this.owner.loadingDialog.dismiss();
    }

    @Override
    public final void onFinish()
    {
    }

    @Override
    public final JsonWrapper createParams()
    {
        final JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putInt("userid", this.owner.otherUserId);
        jsonWrapper.putInt("start", 0);
        jsonWrapper.putInt("length", 999);
        return jsonWrapper;
    }

    @Override
    public final JsonWrapper createEmptyParams()
    {
        return null;
    }

    @Override
    public final void onResponse(final Object o, final String s)
    {
        this.owner.loadingDialog.dismiss();
        this.owner.photoItems = (ArrayList<JsonWrapper>) o;
        // Cleared before rebuilding so pageViews matches photoItems index for index, which
        // PhotoPagerAdapter and the delete path rely on.
        this.owner.pageViews.clear();

        for (int i = 0; i < this.owner.photoItems.size(); ++i)
        {
            final ImageBox imageBox = new ImageBox(this.owner.getActivity());
            imageBox.setSize(-1, -1);
            imageBox.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.owner.pageViews.add(imageBox);
        }

        this.owner.pagerAdapter = new PhotoPagerAdapter(this.owner);
        this.owner.viewPager.setAdapter(this.owner.pagerAdapter);
        this.owner.viewPager.setCurrentItem(this.owner.initialPosition);
        String pageText = "0/0";

        // With initialPosition 2 and 5 photos the title is "3 / 5"; with no photos it is "0/0",
        // the back button is hidden and the empty hint is shown.
        if (this.owner.pageViews.size() > 0)
        {
            int n = this.owner.viewPager.getCurrentItem();
            pageText = n + 1 + " / " + this.owner.pageViews.size();
        }
        else
        {
            this.owner.backButton.setVisibility(View.GONE);
            this.owner.emptyHint.setVisibility(View.VISIBLE);
        }

        this.owner.mainView.setTitle(pageText);
    }
}
