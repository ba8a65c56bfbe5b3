/*
 * Shows the live room chat as ChatMessageItem rows over a "nobody has spoken yet" hint. Single
 * messages, flower notices and batches go into one list, which is trimmed at about 100 entries.
 * Each change rebinds the list and scrolls to the newest row.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaoke.impls.model.yy.YYChatModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYChatModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYFlowersModel;

import java.util.ArrayList;

public final class YYChatFragment extends BaseFragment {
    protected ArrayList messages = new ArrayList();
    private PagedListView messageList;
    private LabelView2 emptyHint;

    /**
     * Removes only the oldest entry, and only when the size exceeds 100. From 101 entries it drops
     * to 100 and the add brings it back to 101, while addMessages can push it higher.
     */
    private void trimMessages() {
        if (messages != null && messages.size() > 100) {
            messages.remove(0);
        }
    }

    private void refresh() {
        messageList.setItems(messages);
        // Scrolls to the last row; the hint is only ever hidden here and never shown again.
        messageList.getListView().setSelection(messages.size() - 1);
        if (messages.size() > 0 && emptyHint.getVisibility() == 0) {
            emptyHint.setVisible(false);
        }
    }

    public final void addMessage(IYYChatModel model) {
        if (model.getText() == null) return;
        if (model.getText().startsWith("")) return;
        trimMessages();
        messages.add(model);
        refresh();
    }

    public final void addFlowers(IYYFlowersModel model) {
        trimMessages();
        IYYChatModel msg = new YYChatModel();
        // The flower text is flattened to a plain string, so any spans from buildFlowerText are
        // lost in the stored chat model.
        msg.setText(model.buildFlowerText(getActivity()).toString());
        messages.add(msg);
        refresh();
    }

    public final void addMessages(ArrayList list) {
        trimMessages();
        messages.addAll(list);
        refresh();
    }

    public final void removeMessage(IYYChatModel model) {
        if (messages.size() <= 0) {
            return;
        }
        if (messages != null) {
            messages.remove(model);
            refresh();
        }
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        messageList = new PagedListView(getActivity(), 0, new ChatItemFactory(this));
        messageList.setLayout(0, 0, -1, -1);
        // 2 is AbsListView's always-scroll transcript mode, which keeps new rows in view.
        messageList.getListView().setTranscriptMode(2);
        contentView.addChild((ListBindable) messageList);
        if (messages.size() > 0) {
            messageList.setItems(messages);
        }
        emptyHint = new LabelView2(getActivity());
        emptyHint.setTextStyle(17, 40, -16777216);
        emptyHint.setSize(-1, -1);
        emptyHint.setText("还没有人发言");
        contentView.addChild(emptyHint, 13);
    }
}
