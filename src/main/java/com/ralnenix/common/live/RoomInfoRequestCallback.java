/*
 * Handles the getRoomInfo reply for RoomInfoFragment: createParams supplies the roomId, and
 * onResponse writes the reply into the fragment's views. Both onResponse and onError2 first
 * dismiss the loading dialog the fragment opened. A result of 2 shows the server's text as a
 * toast, 1 fills the screen, and any other value changes nothing else.
 */
package com.ralnenix.common.live;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class RoomInfoRequestCallback implements ActionListener {
        final RoomInfoFragment fragment;
        final LoadingDialog progressDialog;

        RoomInfoRequestCallback(RoomInfoFragment fragment, LoadingDialog progressDialog) {
            this.fragment = fragment;
            this.progressDialog = progressDialog;
        }

        @Override
        public final void onResponse(final Object response, final String message) {
            progressDialog.dismiss();
            JsonWrapper json = (JsonWrapper) response;
            if (json.getInt("result") == 2) {
                String text = json.getString("text");
                AppUtils.showToast(fragment.getActivity(), text);
            } else if (json.getInt("result") == 1) {
                fragment.backgroundImage.setImageUrl(json.getString("imgUrl"), 0);
                fragment.headingImage.setImageUrl(json.getString("userHeadingUrl"), 0);
                int ticketPrice = json.getInt("ticketPrice");
                // A price of 0 shows the free label; otherwise the number is followed by the
                // live_k_bi string, so 50 becomes "50" plus that string.
                if (ticketPrice == 0) {
                    fragment.ticketPriceText.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_mianfei));
                } else {
                    fragment.ticketPriceText.setText(ticketPrice + AppUtils.getString2(fragment.getActivity(), R.string.live_k_bi));
                }
                fragment.nickNameText.setText(json.getString("nickName"));
                // level is read as a string and prefixed, so "12" is shown as LV12.
                fragment.levelText.setText("LV" + json.getString("level"));
                // constellation arrives as a string and is parsed here; a non-numeric value throws
                // NumberFormatException out of onResponse after the fields above have been set.
                AppUtils.setAvatarBackground(Integer.parseInt(json.getString("constellation")),json.getInt("sex"),(ImageView) fragment.avatarView.getView());
                // Any roomPwd other than 1 counts as public; 1 sets the password text and makes
                // the lock icon visible (0 is View.VISIBLE).
                if (json.getInt("roomPwd") != 1) {
                    fragment.passwordStatusText.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_fjgk));
                } else {
                    fragment.passwordStatusText.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_fjjm));
                    fragment.lockIcon.setVisibility(0);
                }
                String birthday;
                // Without a birthday key, the age label keeps the placeholder set in setupViews.
                if (json.hasKey("birthday")) {
                    birthday = json.getString("birthday");
                    fragment.birthdayText.setText(AppUtils.formatAge(fragment.getActivity(), birthday));
                }
                fragment.roomNameText.setText(json.getString("roomName"));
                // Shows the fragment's own roomId, the value sent in createParams, not a field of
                // the reply.
                fragment.roomIdText.setText("" + fragment.roomId);
                fragment.roomDescText.setText(json.getString("roomDesc"));
                // entryLimit 0 and 1 each pick their own text; every other value shows the
                // password-required text.
                if (json.getInt("entryLimit") == 0) {
                    fragment.entryLimitText.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_yxsyrjr));
                } else if (json.getInt("entryLimit") == 1) {
                    fragment.entryLimitText.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_zyxwgzdkyjr));
                } else {
                    fragment.entryLimitText.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_xymmjr));
                }
                // This runs after the entryLimit branch, so a roomPwd of 1 replaces
                // that text with the password-required text.
                int roomPwd = json.getInt("roomPwd");
                if (roomPwd == 1) {
                    fragment.entryLimitText.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_xymmjr));
                }
                // selectSong 0, 1 and 2 each have a text; any other value falls to live_xymm.
                int selectSong = json.getInt("selectSong");
                if (selectSong == 0) {
                    fragment.selectSongText.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_yxsyrpm));
                } else if (selectSong == 1) {
                    fragment.selectSongText.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_zyxwpm));
                } else if (selectSong == 2) {
                    fragment.selectSongText.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_zyxwgzdrpm));
                } else {
                    fragment.selectSongText.setText(AppUtils.getString2(fragment.getActivity(), R.string.live_xymm));
                }
            }
        }

        @Override
        public final void onError2(final String message) {
            progressDialog.dismiss();

        }

        @Override
        public final void onFinish() {
        }

        @Override
        public final JsonWrapper createParams() {
            JsonWrapper params = new JsonWrapper();
            // This is the only request parameter; roomId is 0 if the fragment's arguments lacked
            // the key, because Bundle.getInt defaults to 0.
            params.putInt("roomId", fragment.roomId);
            return params;
        }

        @Override
        public final JsonWrapper createEmptyParams() {
            return null;
        }
    }
