package com.ralnenix.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemViewBase;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.views.EmojiEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The private-message input bar (VoiceInputView on CommentInputBar) in a comment panel, built the
 * way the chat screen's panel builds it: typed text goes to the panel's sender and the field
 * empties; the send button with no text switches the bar to voice input and sends nothing; the
 * emoji button, with no emoji pack on the card, offers the pack's download instead of the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageInputBarTest {
    private final List<String> sent = new ArrayList<String>();
    private VoiceInputView bar;

    /** A chat panel as MsgDetailPanel builds it: list on top, the voice input bar, the emoji grid. */
    private final class ChatPanel extends CommentPanel {
        ChatPanel(Context context) {
            super(context, -1, -1);
        }

        @Override
        protected void buildTop() {
            listView = new PullListPanel(getContext(), this);
        }

        @Override
        public void buildContent(Context context, int width, int height) {
            topBar = new VoiceInputView(context, width, height, new CommentSender() {
                public void onSend(String text) {
                    sent.add(text);
                }
            });
        }

        @Override
        public void buildBottom() {
        }

        @Override
        public void refresh() {
        }

        @Override
        public ItemAdapter createViewHolder() {
            return new ItemViewBase(getContext());
        }
    }

    @Before
    public void setUp() {
        ShadowKaraoke.setCheck(1);
        AppSettings.login = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatPanel panel = new ChatPanel(activity);
        activity.setContentView(panel.getView());
        ShadowLooper.idleMainLooper();
        bar = (VoiceInputView) panel.topBar;
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        AppSettings.login = false;
    }

    @Test
    public void typedTextGoesToTheSenderAndTheFieldEmpties() {
        EmojiEditText field = (EmojiEditText) bar.inputField.getView();
        field.setText("hello");
        assertEquals(bar.getContext().getString(R.string.send_fs), bar.sendButton.getText2().toString());
        bar.sendButton.getView().performClick();
        assertEquals("[hello]", sent.toString());
        assertEquals("", field.getText().toString());
    }

    @Test
    public void emojiButtonWithoutPacksOffersTheDownload() {
        Context context = bar.getContext();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        File emojiDir = new File(AppSettings.emojiDirPath);
        delete(emojiDir);

        bar.emojiButton.getView().performClick();
        ShadowLooper.idleMainLooper();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof com.ralnenix.emoji.activity.ConfirmDialog);
        assertTrue(prompt.isShowing());
        assertEquals(0, bar.state);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    @Test
    public void sendWithoutTextSwitchesToVoiceInput() {
        assertEquals(View.GONE, bar.talkButton.getView().getVisibility());
        bar.sendButton.getView().performClick();
        assertEquals(View.VISIBLE, bar.talkButton.getView().getVisibility());
        assertEquals(View.VISIBLE, bar.keyboardButton.getView().getVisibility());
        assertEquals(View.GONE, bar.inputField.getView().getVisibility());
        assertTrue(sent.isEmpty());

        bar.keyboardButton.getView().performClick();
        assertEquals(View.VISIBLE, bar.inputField.getView().getVisibility());
        assertEquals(View.GONE, bar.talkButton.getView().getVisibility());
    }
}
