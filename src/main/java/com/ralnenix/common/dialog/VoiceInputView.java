/*
 * Adds two input modes to a comment bar. In text mode the send button is shown. In voice mode,
 * talkButton fills inputRow and records while held. The send button on empty text and the keyboard
 * button switch between the modes. Touches on talkButton go through VoiceTouchListener to
 * recordHint, which calls onIndexSelected with the length, and the .amr file is then uploaded by
 * GifLoader. The voice button opens an image or cover picker; its result comes back through
 * handleCropResult to ProcessFileTask, or is posted directly. Outcomes reach SendResultHandler as
 * message 11 or 10, and then callback. showRecordHint must run before any click or talk touch,
 * because both use recordHint.
 */
package com.ralnenix.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.ui.EmojiEditTextView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.EditFocusListener;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.IconButton;
import com.ralnenix.crop.CropHelper;
import com.ralnenix.emoji.activity.GifLoader;
import com.ralnenix.emoji.activity.IndexListener;
import com.ralnenix.emoji.activity.VoiceRecordView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.LoadingDialogManager;
import com.ralnenix.views.EmojiEditText;

import java.io.File;

/**
 * Input bar that adds voice recording, image or cover sending and a text/voice toggle on top of
 * CommentInputBar. It registers an upload-progress receiver when constructed, so unregisterReceiver2 must
 * be called before the context goes away.
 */
public final class VoiceInputView
	extends CommentInputBar
	implements View.OnClickListener, EditFocusListener, IndexListener
{

    /**
     * Starts in text mode. keyboardButton and talkButton are hidden, and sendButton is shown with
     * no label and the icon background, which matches SendButtonTextWatcher's empty state.
     * inputRow, inputField, sendArea and sendButton come from CommentInputBar.
     */
    public VoiceInputView(Context context, int id, int style, CommentSender par)
    {
        super(context, id, style, par);
        voiceButton = new IconButton(context);
        voiceButton.setBackgroundResource(R.drawable.k30_w_sx_zk);
        voiceButton.setOnClickListener(this);
        voiceButton.setBounds(150, 30, 69, 69);
        addChildWidget((ListBindable)voiceButton);
        inputRow.setBounds(249, 18, 691, 96);
        progressDialog = new LoadingDialogManager(context);
        keyboardButton = new ImageButton(context);
        keyboardButton.setBounds(25, 35, 85, 62);
        keyboardButton.setOnClickListener(this);
        keyboardButton.setBackgroundResource(R.drawable.k30_w_sx_jp);
        sendArea.addChildWidget(keyboardButton);
        sendButton.setVisible(true);
        sendButton.setText2("");
        ((EmojiEditTextView)inputField.getView()).setMaxLength(300, new InputHintListener(this));
        ((EmojiEditTextView)inputField.getView()).addTextChangedListener(new SendButtonTextWatcher(this));
        sendButton.setBackgroundResource(R.drawable.k30_w_sx_fyy);
        keyboardButton.setVisible(false);
        talkButton = new ImageButton(context);
        talkButton.setBounds(0, 0, -1, -1);
        talkButton.setTextSize(47);
        talkButton.setText2(AppUtils.getString2(getContext(), R.string.azsh));
        talkButton.setGravity(17);
        talkButton.setTextSize(47);
        talkButton.setTextColor(context.getResources().getColor(R.color.main_btn_sel));
        talkButton.setBackgroundResource(R.drawable.k30_w_sx_srk2);
        talkButton.setVisible(false);
        inputRow.addChildWidget(talkButton);
        talkButton.getView().setOnTouchListener(new VoiceTouchListener(this));
        // The instance initializer runs before this constructor body, so handler already exists
        // here.
        uploader = new GifLoader(handler, (Activity)getContext());
        uploadReceiver = new UploadProgressReceiver(this);
        registerReceiver2();
    }

    public final void registerReceiver2()
    {
        // The flag keeps repeated calls to a single registration. unregisterReceiver2 reverses it.
        if(!receiverRegistered)
        {
            getContext().registerReceiver(uploadReceiver, new IntentFilter("UpLoadTipBroadcast"));
            receiverRegistered = true;
        }
    }

    @Override
    public final void onIndexSelected(int i)
    {
        if(voiceFile != null)
        {
            sendType = 3;
            long l = i;
            duration = l;
            progressDialog.show(getContext().getString(R.string.micleavelword_sending));
            GifLoader gifloader = uploader;
            File file = voiceFile;
            // sendType was just set to 3, so this always yields "voice".
            String s = sendType != 2 ? sendType != 3 ? "" : "voice" : "image";
            gifloader.execute(file, "", s);
        }
    }

    public final void onActivityResult(int reqCode, int resCode, Intent data)
    {
        // Activity results are always handled as non-crop.
        handleCropResult(reqCode, false, resCode, data);
    }

    /**
     * useCropAlbum, set by CoverChoiceListener, picks the source. When true, the cropped path is
     * used. When false, the picked image path is used unless resCode is 30000. A non-null path
     * starts ProcessFileTask.
     */
    public final void handleCropResult(int reqCode, boolean isCrop, int resCode, Intent data)
    {
        boolean flag = useCropAlbum;
        String s = null;
        if(flag)
            s = CropHelper.getCroppedPath(getContext(), isCrop, reqCode, resCode, data);
        else
        if(!useCropAlbum && resCode != 30000)
            s = CropHelper.getImagePath(getContext(), reqCode, resCode, data);
        if(s != null)
            (new ProcessFileTask(this)).execute(new String[] {
                s
            });
        // A cover result (request 10000, result 20000) carries URLs in extras. They are packed
        // under the same keys as ProcessFileTask's reply ("smallimage", "text") and posted as
        // message 11 with sendType 2, so SendResultHandler builds the same image payload. Both
        // branches can run for one result.
        if(reqCode == 10000 && resCode == 20000 && data != null)
        {
            JsonWrapper jsonwrapper = new JsonWrapper((byte) 0);
            jsonwrapper.putObject("smallimage", data.getStringExtra("back_header_url"));
            jsonwrapper.putObject("text", data.getStringExtra("back_cover_url"));
            sendType = 2;
            handler.sendMessage(handler.obtainMessage(11, jsonwrapper));
        }
    }

    public final void setCallback(MessageSendListener l)
    {
        callback = l;
    }

    public final void showRecordHint()
    {
        // Assumes the grandparent of this view is a RelativeLayout. The hint is added there,
        // centred, and starts hidden.
        RelativeLayout rl = (RelativeLayout)getView().getParent().getParent();
        hintLayout = (LinearLayout)View.inflate(getContext(), R.layout.voice_rcd_hint_window, null);
        RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        vp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(hintLayout, vp);
        hintLayout.setVisibility(View.GONE);
        recordHint = new VoiceRecordView(getContext(), hintLayout);
        recordHint.setListener(this);
        recordHint.setRecordButton((TextView)talkButton.getView());
        recordHint.disableShowText();
    }

    /**
     * Makes sure voiceRecordDir is a directory, deleting a plain file in its way. It then points
     * voiceFile at dir + time + ".amr" and deletes any existing file with that name.
     */
    protected final void prepareVoiceFile(String time)
    {
        voiceFile = new File(AppSettings.voiceRecordDir);
        if(!voiceFile.isDirectory())
        {
            if(voiceFile.exists())
                voiceFile.delete();
            voiceFile.mkdirs();
        }
        voiceFile = new File((new StringBuilder()).append(AppSettings.voiceRecordDir).append(time).append(".amr").toString());
        if(voiceFile.exists())
        {
            voiceFile.delete();
            voiceFile = new File((new StringBuilder()).append(AppSettings.voiceRecordDir).append(time).append(".amr").toString());
        }
    }

    public final void unregisterReceiver2()
    {
        if(receiverRegistered)
        {
            // The flag is cleared first. A second call does nothing.
            receiverRegistered = false;
            getContext().unregisterReceiver(uploadReceiver);
        }
    }

    @Override
    public final void onClick(View v)
    {
        // While recordHint reports state 2, every click is ignored, including CommentInputBar's own.
        if(recordHint.getRecordState() == 2)
            return;
        // Returns to text mode.
        if(v == keyboardButton.getView())
        {
            if(LoginActivity.startIfLoggedOut((Activity)getContext()))
                return;
            talkButton.setVisible(false);
            keyboardButton.setVisible(false);
            inputField.setVisible(true);
            sendButton.setVisible(true);
        } else
        if(sendButton.getView() == v)
        {
            // When LoginActivity.startIfLoggedOut returns true, the click stops here. The same
            // check guards the voice button.
            if(LoginActivity.startIfLoggedOut((Activity)getContext()))
                return;
            ImageButton talkView = talkButton;
            ImageButton keyboardView = keyboardButton;
            // Empty text switches to voice mode and hides the keyboard. Non-empty text falls
            // through to CommentInputBar.
            if(TextUtils.isEmpty(((EmojiEditText)inputField.getView()).getText().toString()))
            {
                talkView.setVisible(true);
                keyboardView.setVisible(true);
                inputField.setVisible(false);
                sendButton.setVisible(false);
                AppUtils.hideKeyboard(getContext(), inputField.getView());
                return;
            }
        } else
        if(v == voiceButton.getView())
        {
            if(LoginActivity.startIfLoggedOut((Activity)getContext()))
                return;
            // The voice button opens the create_Logo choice list handled by CoverChoiceListener
            // and never reaches super.
            ChoiceDialog dialog = new ChoiceDialog(getContext());
            dialog.setItems(getResources().getStringArray(R.array.create_Logo));
            dialog.setItemClickListener(new CoverChoiceListener(this));
            dialog.show();
            return;
        }
        // Non-empty sends and every other view fall through to CommentInputBar.
        super.onClick(v);
    }


    protected ImageButton keyboardButton;
    protected ImageButton talkButton;
    protected IconButton voiceButton;
    protected LinearLayout hintLayout;
    /**
     * Must be set before an upload finishes, because SendResultHandler calls it.
     */
    MessageSendListener callback;
    File voiceFile;
    long duration;
    /**
     * 2 means image and 3 means voice. Readers building the payload depend on it.
     */
    int sendType;
    VoiceRecordView recordHint;
    Handler handler;
    /**
     * Time of the last accepted talk-button press, used by VoiceTouchListener's 600 ms check.
     */
    long lastTouchTime;
    LoadingDialogManager progressDialog;
    private GifLoader uploader;
    private UploadProgressReceiver uploadReceiver;
    private boolean receiverRegistered;
    /**
     * Chooses between the cropped path and the plain image path in handleCropResult.
     */
    boolean useCropAlbum;

    {
    	// Runs before the constructor body, so handler exists when GifLoader is created.
    	voiceFile = null;
    	duration = 0L;
    	sendType = 3;
    	handler = new SendResultHandler(this);
    }
}
