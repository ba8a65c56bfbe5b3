/*
 * Receives the reply to the delete request started by PhotoPagerActivity.deletePhoto. createParams
 * sends the picId captured at construction, and onResponse, on success, drops the current page
 * from both parallel lists, rebuilds the pager and updates the title and empty-state views. Errors
 * show their message as a toast. The loading dialog shown by deletePhoto is dismissed on every
 * response and every error.
 */
package com.ralnenix.common.me.photo;

import android.view.View;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class DeletePhotoCallback2 implements ActionListener
{
    final PhotoPagerActivity owner;
    final int picId;

    DeletePhotoCallback2(
        final PhotoPagerActivity photoPagerActivity,
        final int picId)
    {
        this.owner = photoPagerActivity;
        this.picId = picId;
    }

    @Override
    public final void onError2(final String message)
    {
        AppUtils.showToast(this.owner.getActivity(), message);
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
        jsonWrapper.putInt("picId", this.picId);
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
        final JsonWrapper result = (JsonWrapper) o;

        // Any other result value only closes the dialog; the pages stay as they were.
        if (result.getInt("result") == 1)
        {
            AppUtils.showToast(this.owner.getActivity(), AppUtils.getString(this.owner.getActivity(), R.string.wo_sccg));
            PhotoPagerActivity.photoDeleted = true;
            int index = this.owner.viewPager.getCurrentItem();
            this.owner.photoItems.remove(index);
            this.owner.pageViews.remove(index);
            // Steps back one page, clamped at 0: deleting position 2 of 3 selects position 1
            // (title "2 / 2"), while deleting position 0 of 3 stays at 0 and shows what was the
            // second photo.
            int newIndex = index - 1;

            if (newIndex < 0)
            {
                newIndex = 0;
            }

            // A new adapter is set because the page count changed; its getCount reads pageViews,
            // which was just trimmed.
            this.owner.pagerAdapter = new PhotoPagerAdapter(this.owner);
            this.owner.viewPager.setAdapter(this.owner.pagerAdapter);
            this.owner.viewPager.selectPage(newIndex);
            String pageText = "0/0";

            if (this.owner.pageViews.size() > 0)
            {
                newIndex = this.owner.viewPager.getCurrentItem();
                pageText = newIndex + 1 + " / " + this.owner.pageViews.size();
            }
            else
            {
                this.owner.backButton.setVisibility(View.GONE);
                this.owner.deleteButton.setVisibility(View.GONE);
                this.owner.emptyHint.setVisibility(View.VISIBLE);
            }

            this.owner.mainView.setTitle(pageText);
        }
    }
}
