/*
 * Shows a QR card. start packs five strings into extras, and createFragment copies them into
 * QrCardFragment. The extra keys differ from the field names on both ends.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.common.group.GroupQRActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class MyQRActivity extends BaseFragmentActivity
{
    public static void start(Activity activity, String data, String url, String header, String name, String intro)
    {
        // The mapping runs: data to "title" to title, url to "qrUrl" to qrContent, header to
        // "qrHeader" to avatarUrl, name to "qrName" to nickname, intro to "qrIntro" to signature.
        final Intent intent = new Intent(activity, MyQRActivity.class);
        intent.putExtra("title", data);
        intent.putExtra("qrUrl", url);
        intent.putExtra("qrHeader", header);
        intent.putExtra("qrName", name);
        intent.putExtra("qrIntro", intro);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment()
    {
        QrCardFragment fragment = new QrCardFragment();
        Intent intent = getIntent();
        // Without an intent, all five fields keep their defaults.
        if (intent != null)
        {
            fragment.title = intent.getStringExtra("title");
            fragment.qrContent = intent.getStringExtra("qrUrl");
            fragment.avatarUrl = intent.getStringExtra("qrHeader");
            fragment.nickname = intent.getStringExtra("qrName");
            fragment.signature = intent.getStringExtra("qrIntro");
        }

        return fragment;
    }
}
