/*
 * Shows a QR card by reusing the profile package's QrCardFragment. start packs a title, the QR
 * URL, a header value, a name and an intro into extras, and createFragment maps them onto the
 * fragment's fields.
 */
package com.ralnenix.common.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.common.profile.QrCardFragment;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class GroupQRActivity extends BaseFragmentActivity
{

    public static void start(Activity activity, String title, String qrUrl, String qrHeader, String qrName, String qrIntro)
    {
        Intent intent = new Intent(activity, GroupQRActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("qrUrl", qrUrl);
        intent.putExtra("qrHeader", qrHeader);
        intent.putExtra("qrName", qrName);
        intent.putExtra("qrIntro", qrIntro);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment()
    {
        QrCardFragment fragment;
        Intent intent;
        fragment = new QrCardFragment();
        intent = getIntent();
        if( intent != null){
                // The keys are renamed on the way in: qrUrl goes to qrContent, qrHeader to
                // avatarUrl, qrName to nickname and qrIntro to signature. Any extra that is
                // missing yields null.
                fragment.title = intent.getStringExtra("title");
                fragment.qrContent = intent.getStringExtra("qrUrl");
                fragment.avatarUrl = intent.getStringExtra("qrHeader");
                fragment.nickname = intent.getStringExtra("qrName");
                fragment.signature = intent.getStringExtra("qrIntro");
        }
        return fragment;
    }
}
