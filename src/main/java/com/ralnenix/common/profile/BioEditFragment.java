/*
 * Screen holding a LimitedTextEditLayout below the bar and an extra TitleButton that takes the
 * place of the standard more button. setupViews creates the editor and initMoreButton hides
 * moreButton and creates the button. A press on that button copies the editor's trimmed input into
 * text. Every other click goes to the base class.
 */
package com.ralnenix.common.profile;

import android.os.Bundle;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public class BioEditFragment extends BaseListFragment {

	public BioEditFragment() {
		showMore = true;
	}

	protected TitleButton dialog;
	protected LimitedTextEditLayout editor;
	protected String text; 

	public void createDialog() {
		dialog = new TitleButton(getActivity());
		dialog.setText(AppUtils.getString2(getActivity(), R.string.title_gengduo));
		listView.addChild(dialog,
				11);
		dialog.setOnClickListener(this);
	}

	public void readText() {
		// trim drops leading and trailing whitespace, so input made only of spaces is stored as an
		// empty string.
		text = editor.input.getText().toString().trim();
	}

	public void createEditor() {
		// barHeight becomes the layout's top margin, which places the editor directly under the
		// bar.
		editor = new LimitedTextEditLayout(getActivity(), barHeight);
		contentView.addChild((ListBindable) editor);
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		createEditor();
	}

	@Override
	protected final void initMoreButton() {
		super.initMoreButton();
		moreButton.setVisibility(View.GONE);
		createDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// The button's view is what reaches onClick, so the button is matched through getView()
		// rather than by comparing it to v directly.
		if(dialog.getView() == v){
			readText();
		}else{
			super.onClick(v);
		}
		
	}

}
