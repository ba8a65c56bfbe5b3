/*
 * Shows and edits the user's profile. setupViews builds a ProfileInfoPanel, registers this
 * fragment as its ProfileActionListener and requests the profile, and ProfileLoadCallback writes
 * the response into this fragment's fields and into the panel. Each row tap reaches one of the
 * on...Click handlers, which either open a dialog tied to the row's label or start another
 * activity; some of those results come back through onActivityResult. The panel's labels hold the
 * edited state, and onMoreClick reads them back, turns gender, constellation and birthday into
 * numeric codes and sends the change request. saveProfile stores a reply and closes the screen.
 */
package com.ralnenix.common.profile;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.widget.AgeSelectDialog;
import com.ralnenix.common.widget.ConfirmDialog;
import com.ralnenix.common.widget.ConstellationDialog;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.LoadTask;
import com.ralnenix.karaoke.utils.ResultCallback;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.EmojiEditText;
import com.ralnenix.views.EmojiTextView;

public class ProfileFragment extends BaseListFragment implements ProfileActionListener, ResultCallback {

    /**
     * Reloaded from R.array.wo_sel_pic on every onAvatarClick; being static, it is shared by all
     * instances of the fragment.
     */
    private static String[] pickOptions;
    ProfileInfoPanel infoPanel;
    JsonWrapper requestParams;
    String headImageUrl;
    String nickname;
    String email;
    String phone;
    /**
     * Gender code: 1 for the male label and 2 otherwise, as onMoreClick derives it and as
     * ProfileInfoPanel.setProfile reads it.
     */
    int sex;
    String birthday;
    /**
     * Server constellation code from 1 to 12, or -1 when onMoreClick finds no matching label.
     */
    int constellation;
    String signature;
    /**
     * Read from the profile response's "source" field and passed on to the email and phone check
     * activities.
     */
    int source;
    /**
     * Set to 1 whenever a new avatar URL is taken, from onResult or from request code 1 in
     * onActivityResult; nothing here sets it back to 0.
     */
    int headImageChanged = 0;
    private String backString;
    static String pendingValue;

    public ProfileFragment() {
        // Turns on the base fragment's more button, which initMoreButton relabels and onMoreClick
        // handles.
        showMore = true;
    }

    public static void setPendingValue(String value) {
        pendingValue = value;
    }

    @Override
    protected final void initMainView() {
        super.initMainView();
        mainView.setText(AppUtils.getString2(getActivity(), R.string.wo_wdzl));
    }

    @Override
    public final void onNicknameClick(LabelView labelView) {
        String hint = AppUtils.getString2(getActivity(), R.string.wo_qsrndnc);
        
        // A single-line emoji field is the dialog body; setLimit is given a limit of 20 and a
        // NicknameLimitListener bound to this fragment.
        EmojiEditText contactCheckCode = new EmojiEditText(getActivity());
        contactCheckCode.setEmojiHint(hint);
        
        contactCheckCode.setBackgroundResource(R.drawable.inputdialog_bg);
        contactCheckCode.setSingleLine();
        contactCheckCode.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        contactCheckCode.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_878787));
        contactCheckCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(getActivity(), 57));
        contactCheckCode.setLimit(20, new NicknameLimitListener(this));
        String title = AppUtils.getString2(getActivity(), R.string.wo_xgndnc);
        String error = AppUtils.getString2(getActivity(), R.string.wo_qsrnc);
        
        ConfirmDialog confirmDialog =new ConfirmDialog(getActivity());
        confirmDialog.setTitle(title);
        confirmDialog.setContent(contactCheckCode);
        // The confirm listener gets the input field, the error text, the dialog and the nickname
        // label it belongs to.
        confirmDialog.setConfirmCallback(new NicknameConfirmListener(this, contactCheckCode, error, confirmDialog,
                labelView));
        
        confirmDialog.show();
    }

    @Override
    public final void onResult(JsonWrapper result) {
        // Receives the result of the LoadTask started in onActivityResult; its "albumsmall" URL
        // becomes the avatar shown and the one saved.
        headImageUrl = result.getString("albumsmall");
        infoPanel.setAvatar(headImageUrl);
        headImageChanged = 1;
    }

    @Override
    public final void onGenderClick(LabelView labelView) {
        
        ChoiceDialog pickerDialog = new ChoiceDialog(getActivity());
        
        // Index 0 is preselected when the label shows the male string, and index 1 for any other
        // text, an empty label included; the index follows the order of the two items passed
        // below.
        int selectGender = 0;
        if (labelView.getText().toString()
                .equals(AppUtils.getString2(getActivity(), R.string.wo_nan))) {
            selectGender = 0;
        } else {
            selectGender = 1;
        }
        pickerDialog.setItems(new String[]{AppUtils.getString2(getActivity(), R.string.wo_nan),
                AppUtils.getString2(getActivity(), R.string.wo_nv)}, selectGender);
        pickerDialog.setItemClickListener(new GenderSelectListener(this, labelView));
        pickerDialog.show();
    }

	public void saveProfile(JsonWrapper response) {
        // A null response does nothing and the screen stays open; otherwise the user name and head
        // image go to AccountStore, the settings model is refilled from the same response and the
        // activity closes.
        if (response != null) {
        	AccountStore.getInstance(getActivity()).saveAccount(
        			response.getString("username"),
        			response.getString("headImg"));
            AppSettings.settingsModel.fillFrom(response,
                    getActivity());
            ActivityTransition.finishWithAnimation(getActivity());
        }
    }

    @Override
    public final void onAvatarClick() {
        // The options come from resources on every tap, so the list always matches the current
        // resources.
        pickOptions = getResources()
                .getStringArray(R.array.wo_sel_pic);
        ChoiceDialog pickerDialog = new ChoiceDialog(
                getActivity());
        pickerDialog.setItems(pickOptions);
        pickerDialog.setItemClickListener(new AvatarSourceListener(this));
        pickerDialog.show();
    }

    @Override
    public final void onBirthdayClick(LabelView labelView) {
        String string = labelView.getText().toString().trim();
        
        // The trimmed label text is the dialog's starting value; the cast requires
        // LabelView.getView() to return an EmojiTextView, which the dialog gets as its target.
        AgeSelectDialog ageSelectDialog = new AgeSelectDialog(getActivity(), string);
        ageSelectDialog.setTargetView((EmojiTextView) labelView.getView());
        ageSelectDialog.show();
    }

    @Override
    public final void onEmailClick() {
        RalnenixMailCheckActivity.start(getActivity(), true, source);
    }

    @Override
    public final void onConstellationClick(LabelView labelView) {
        String con = labelView.getText().toString().trim();
        // isMale is 1 when the panel's gender label equals the male string and 0 otherwise; like
        // the birthday dialog, this one gets the current text and the label's EmojiTextView.
        int isMale =
                infoPanel.getGender().equals(AppUtils.getString2(getActivity(),
                        R.string.wo_nan)) ? 1 : 0;
        ConstellationDialog dialog =
                new ConstellationDialog(getActivity(), isMale, con);
        dialog.setTargetView((EmojiTextView) labelView.getView());
        dialog.show();
    }

    @Override
    public final void onPhoneClick() {
        RalnenixPhoneCheckActivity.start(getActivity(), true, source);
    }

    @Override
    public final void onSignatureClick(LabelView labelView) {
        EditSignatureActivity.start(getActivity(), labelView.getText().toString());
    }

    @Override
    public final void onSocialBindClick() {
        BindSocialAccoutActivity.start(getActivity());
    }

    @Override
    protected final void initMoreButton() {
        super.initMoreButton();
        moreButton.setText(AppUtils.getString2(getActivity(), R.string.wancheng));
    }

    @Override
    protected final void onMoreClick() {
        // Edits live in the panel's labels, so every value is read back from them here rather than
        // from the fields set on load.
        nickname = infoPanel.getNickname();
        email = infoPanel.getEmail();
        signature = infoPanel.getSignature();
        String lb = infoPanel.getConstellation();
        String[] ll =
                getResources().getStringArray(R.array.wo_xingzuo_arr);
        // maps the displayed sign to the server's constellation code
        int con = -1;
        // Resource index i gives code (i + 3) % 12 + 1: index 9 gives 1, index 0 gives 4 and index
        // 8 gives 12; text matching no entry keeps -1.
        if (lb.equals(ll[9])) {
            con = 1;
        } else if (lb.equals(ll[10])) {
            con = 2;
        } else if (lb.equals(ll[11])) {
            con = 3;
        } else if (lb.equals(ll[0])) {
            con = 4;
        } else if (lb.equals(ll[1])) {
            con = 5;
        } else if (lb.equals(ll[2])) {
            con = 6;
        } else if (lb.equals(ll[3])) {
            con = 7;
        } else if (lb.equals(ll[4])) {
            con = 8;
        } else if (lb.equals(ll[5])) {
            con = 9;
        } else if (lb.equals(ll[6])) {
            con = 10;
        } else if (lb.equals(ll[7])) {
            con = 11;
        } else if (lb.equals(ll[8])) {
            con = 12;
        }
        constellation = con;
        // The male label gives 1 and any other text gives 2, the same codes setProfile turns back
        // into labels.
        sex =
                infoPanel.getSexLabel().equals(
                        AppUtils.getString2(getActivity(), R.string.wo_nan)) ? 1
                        : 2;
        String abir = infoPanel.getBirthday();
        int birth = 0;
        // Each decade string maps to a fixed year and any other text falls back to 1990, so the
        // sent date is always January 1st; for example the wo_age_80 string yields "1980-01-01".
        if (abir.equals(AppUtils.getString2(getActivity(),
                R.string.wo_age_70q))) {
            birth = 1960;
        } else if (abir.equals(AppUtils.getString2(getActivity(),
                R.string.wo_age_70))) {
            birth = 1970;
        } else if (abir.equals(AppUtils.getString2(getActivity(),
                R.string.wo_age_80))) {
            birth = 1980;
        } else if (abir.equals(AppUtils.getString2(getActivity(),
                R.string.wo_age_90))) {
            birth = 1990;
        } else if (abir.equals(AppUtils.getString2(getActivity(),
                R.string.wo_age_00))) {
            birth = 2000;
        } else if (abir.equals(AppUtils.getString2(getActivity(),
                R.string.wo_age_10))) {
            birth = 2010;
        } else {
            birth = 1990;
        }
        birthday = birth + "-01-01";
        // The fields above are filled before the request starts; SaveProfileCallback is handed
        // this fragment, and the loading dialog is shown before load() runs.
        NetworkListLoader networkListLoader = new NetworkListLoader(getActivity(), "/tian/user/changeInfo.action");
        networkListLoader.setCallback(new SaveProfileCallback(this));
        
        showLoadingDialog(AppUtils.getString2(getActivity(), R.string.loading));
        networkListLoader.load();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result code 20000 carries a finished avatar URL in
        // "back_header_url"; the null check on data keeps getStringExtra off a missing Intent.
        if (requestCode == 1 && resultCode == 20000 && data != null) {
            String url = data.getStringExtra("back_header_url");
            headImageUrl = url;
            infoPanel.setAvatar(url);
            headImageChanged = 1;
        } else if (requestCode == 2 && resultCode == 10000 && data != null) {
            backString = data.getStringExtra("backString");
            // Goes through the panel's static setter into valueViews[6], the label onMoreClick
            // later reads as the signature.
            ProfileInfoPanel.setSignature(backString);
        } else {
        	// Any other result is handed to CropHelper; TextUtils.isEmpty covers both null and "",
        	// and either one ends handling here.
        	String path = com.ralnenix.crop.CropHelper.getResultPath(this, requestCode,
                    resultCode, data);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // A LoadTask in mode 1 runs on the path with this fragment as its ResultCallback, so
            // onResult receives its JsonWrapper.
            LoadTask loadTask = new LoadTask(getActivity());
            loadTask.setCallback(this);
            loadTask.setMode(1);
            loadTask.execute(path);
        }
    }
    
	@Override
	public void onResume() {
		super.onResume();
		// Both icons are cleared first, so a shorter or missing SNS list leaves no icon behind
		// from an earlier resume.
		infoPanel.iconFirst.setBackgroundResource(0);
		infoPanel.iconSecond.setBackgroundResource(0);
		
		org.json.JSONArray snsList = AppSettings.getSnsList(getActivity());
		if (snsList != null) {
    		// Only the first two entries are shown, one per icon slot; a name outside the four
    		// platforms checked, or a JSONException, leaves snsIcon at 0 and that slot blank.
    		for (int i = 0; i < 2 && i < snsList.length(); ++i) {
    			int snsIcon = 0;
    			try {
    				String name = snsList.getString(i);
    				if (SinaWeibo.NAME.equals(name)) {
    					snsIcon = R.drawable.k30_kg_fx_xlwb;
    				} else if (TencentWeibo.NAME.equals(name)) {
    					snsIcon = R.drawable.k30_kg_fx_txwb;
    				} else if (QZone.NAME.equals(name)) {
    					snsIcon = R.drawable.k30_kg_fx_kj;
    				} else if (Wechat.NAME.equals(name)) {
    					snsIcon = R.drawable.k30_kg_fx_wx;
    				}
    			} catch (org.json.JSONException e) {
    				e.printStackTrace();
    			}
    			if (i == 0) {
    				infoPanel.iconFirst.setBackgroundResource(snsIcon);
    			} else {
    				infoPanel.iconSecond.setBackgroundResource(snsIcon);
    			}
    		}
    	}
	}
    @Override
	protected final void setupViews() {
		super.setupViews();
		// The panel sits just below the title bar; its onClick skips listener calls while the
		// listener is null, so it is set right away.
		infoPanel = new ProfileInfoPanel(getActivity());
		infoPanel.setMargins(0, titleBarHeight, -1,
				-1);
		infoPanel.setListener(this);
		// The panel gets the negation of isRalneNixLogin; setLoggedIn decides from that which rows
		// are shown.
		infoPanel.setLoggedIn(!AppSettings.isRalneNixLogin(getActivity()));
		contentView.addChild((ListBindable) infoPanel);

		NetworkListLoader networkListLoader;
		// ProfileLoadCallback dismisses the loading dialog and fills the fragment's fields and the
		// panel when the response arrives.
		networkListLoader = new NetworkListLoader(getActivity(), "/tian/user/userProfile.action");

		networkListLoader.setCallback(new ProfileLoadCallback(this));
		networkListLoader.load();
		showLoadingDialog(AppUtils.getString2(getActivity(), R.string.loading));
	}
}
