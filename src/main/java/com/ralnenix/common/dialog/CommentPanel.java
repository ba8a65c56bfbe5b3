/*
 * Comment input panel that stacks, top to bottom, a pull list taking the spare height, the input
 * bar, and a hidden emoji grid. A sticker preview popup is drawn over everything. Subclasses
 * supply the parts through hooks the constructor calls in a fixed order: buildTop must leave
 * listView set, buildContent must leave topBar set, and buildBottom runs just before the grid is
 * built from content.
 */
package com.ralnenix.common.dialog;

import android.content.Context;
import android.graphics.Color;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.common.ui.list.ViewHolderFactory;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public abstract class CommentPanel extends ContainerView implements
		ViewHolderFactory {
	EmojiPanel grid;
	public CommentInputBar topBar;
	public int maxLength = 1000;
	public PullListPanel listView;
	public ItemAdapter bottomBar;
	public JsonWrapper model;
	protected EmojiPanelListener content;

	public CommentPanel(Context context, int width, int height) {
		super(context, width, -1);

		RowLayout rl = new RowLayout(context, width, -1);
		rl.setVertical(true);
		addChildWidget(rl);

		int barHeight = AppUtils.scaleWidth(getContext(), 135);
		buildTop();
		listView.setMargins(0, 0, width, height);
		listView.setBackgroundColor2(Color.WHITE);
		listView.setViewHolderFactory(this);
		// Weight 1 lets the list fill whatever height the bar and the grid leave.
		rl.addChildWidgetWithWeight(listView, 1, 0);

		buildContent(context, width, barHeight);
		rl.addChildWidget(topBar);
		
		int gridH = AppUtils.scaleWidth(getContext(), 725);
		buildBottom();
		grid = new EmojiPanel(context, width, gridH, content);
		grid.setVisible(false);
		rl.addChildWidget(grid);
		// Gives the input bar the grid; hide() below also closes it.
		topBar.setEmojiPanel(grid);
		
		// Voice input bars show their recording hint from the start.
		if(topBar instanceof VoiceInputView) {
	    	VoiceInputView vip =  (VoiceInputView) topBar;
	    	vip.showRecordHint();
	    	
		}
		// Added after the row so it draws over it, and starts hidden. The grid shows it through
		// setPageListener.
		GifPreviewPopup gifView2 = new GifPreviewPopup(context);
		gifView2.setBackgroundResource2(R.drawable.k30_kg_ugc_bq_sk);
		addChildWidget(gifView2);
		gifView2.setVisible(false);
		grid.setPageListener(gifView2);
	}
	
	public final void hide() {
		grid.setVisible(false);
	}
	
	public abstract void refresh();
	protected abstract void buildTop();
	public abstract void buildContent(Context context, int i, int j);
	public abstract void buildBottom();
}
