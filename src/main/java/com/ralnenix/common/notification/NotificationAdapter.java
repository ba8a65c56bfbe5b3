package com.ralnenix.common.notification;

import android.app.Activity;
import android.content.Context;

import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ItemLongClickListener;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/**
 * 消息适配器
 */
public final class NotificationAdapter extends PullListPanel implements ItemClickListener2, ItemLongClickListener
{
    /**
     * Fragment that owns this list; its activity is used for the row views, the dialog and string
     * lookups.
     */
    final PrivateMessageFragment host;

    public NotificationAdapter(PrivateMessageFragment context, Context widgetContext)
    {
        super(widgetContext, 0, null);
        host = context;
        setItemClickListener(this);
        setItemLongClickListener(this);
    }

    @Override
    protected final ItemAdapter createDefaultHolder()
    {
        // The row view casts its context to Activity, so the fragment's activity is passed rather
        // than the widget context.
        return new NotificationItemView(host.getActivity(), width);
    }

    @Override
    public final void onItemClick2(PullListContainer parent, ArrayList items, int position, ItemAdapter view)
    {
        final JsonWrapper data = (JsonWrapper) items.get(position);
        // Group rows keep the group id in "userid", so groupId equals userid only when isGroup is
        // 1 and stays 0 otherwise.
        int groupId = 0;
        if (data.getInt("isGroup") == 1)
        {
            groupId = data.getInt("userid");
        }
        MsgDetailActivity.start((Activity) getContext(), data.getInt("userid"), groupId, data.getString("nickname"));
    }

    @Override
    public final void onItemLongClick2(ArrayList items, int index)
    {
        JsonWrapper jsonWrapper = (JsonWrapper) items.get(index);
        // Nothing is removed until the user confirms; the listener keeps the row to delete.
        AppUtils.showMessageDialog(host.getActivity(), AppUtils.getString2(host.getActivity(), R.string.mv_nqdyscztsxm), new DeleteConfirmListener(this, jsonWrapper));
    }

    public final void refresh3()
    {
        NotificationManager manager = NotificationManager.getInstance(host.getActivity());
        ArrayList items;
        // Before the service is bound the list is emptied rather than left stale.
        if (manager.service == null)
        {
            items = new ArrayList();
        }
        else
        {
            items = manager.service.getConversations();
        }

        this.items.clear();
        this.items.addAll(items);
        // An empty result, including the unbound case, also shows a toast.
        if (items.size() == 0)
        {
            AppUtils.showToast(this.getContext(), AppUtils.getString2(host.getActivity(), R.string.mv_nhmysdgsx));
        }
        adapter.notifyDataSetChanged();
    }
}
