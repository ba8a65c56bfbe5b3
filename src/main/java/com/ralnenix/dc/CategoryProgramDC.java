/*
 * Shows a category's child programs in a list with a letter index strip above it, and turns list
 * taps and row buttons into messages to the category manager. onDataReceived stores the model and,
 * when the model asks for an index, fills AtoZList with one entry per first-seen initial, whose id
 * is the list position of that child; indexAdapter draws the same list. Tapping or touching a
 * letter jumps the list to that stored position and checks the letter, while scrolling checks the
 * letter of the first visible row once scrolling stops. In search mode, reaching the end of the
 * list asks the manager for the next page instead.
 */
package com.ralnenix.dc;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.manager.CategoryManager;
import com.ralnenix.model.CategoryModel;
import com.ralnenix.model.Model;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.pivot.BaseManager;

import java.util.ArrayList;

public class CategoryProgramDC extends BaseTitleDC implements AdapterView.OnItemClickListener, DialogInterface.OnCancelListener, View.OnClickListener {

	ListView listView = null;
	public BaseAdapter myAdapter;
	public CategoryModel model;
	private CategoryManager categoryManager;
	public RelativeLayout indexLayout;
	/**
	 * Letter entries shared with indexAdapter: each Model's name is the letter, its id is the
	 * decimal list position of the first child with that initial, and checked marks the
	 * highlighted letter. Entries are only ever appended, by getIndexDataNotAll.
	 */
	private ArrayList<Model> AtoZList = new ArrayList<Model>();
	/**
	 * Built by a field initializer, which Java runs after the superclass constructor returns, so
	 * it receives whatever context the base class holds by then.
	 */
	private IndexGridViewAdapter indexAdapter = new IndexGridViewAdapter(context, AtoZList, this);
	private Button headLeftBtn;
	private GridView indexGallery;
	private Button indexDownBtn;
	/**
	 * Skin id handed to each list row in getView; set by setSkin.
	 */
	private int skinId;

	public TextView title;
	/**
	 * When true, stopping at the end of the list can request the next search page; set through
	 * setIsSearch.
	 */
	boolean isSearch;

	public CategoryProgramDC(Context context, int resId, BaseManager manager, String titles) {
		super(context, resId, manager);
		categoryManager = (CategoryManager) manager;
		headLeftBtn = (Button) findViewById(R.id.head_left_btn_Id);
		headLeftBtn.setOnClickListener(this);
		indexDownBtn = (Button) findViewById(R.id.indexDownBtn);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setLongClickable(false);
		listView.setFocusable(false);
		myAdapter = new PgAdapter(context);
		listView.setAdapter(myAdapter);
		title = (TextView) findViewById(R.id.titleId);
		title.setText(titles);
		indexGallery = (GridView) findViewById(R.id.indexGallery);
		indexGallery.setVerticalScrollBarEnabled(false);
		indexGallery.setHorizontalScrollBarEnabled(false);
		// A letter click scrolls to the position stored in the entry's id, checks only that entry,
		// and hides the floating letter button.
		indexGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listView.setSelection(Integer.valueOf(AtoZList.get(position).id));
				for(int i = 0; i < AtoZList.size(); i++) {
					if (i == position) {
						AtoZList.get(i).checked = true;
					} else {
						AtoZList.get(i).checked = false;
					}
				}

				indexDownBtn.setVisibility(View.GONE);
				indexAdapter.notifyDataSetChanged();
			}
		});
		indexLayout = (RelativeLayout) findViewById(R.id.indexLayoutId);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Position in AtoZList of the first visible row's letter, or -1 when that letter has
			// no entry; it is highlighted when scrolling goes idle.
			int letterPosition = 0;
			// One past the last visible row, so it equals getCount when the last row is on screen,
			// e.g. first row 40 plus 10 visible gives 50 of 50.
			int visibleLastIndex = 0;
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Acts only when scrolling stops; whenever the paging condition fails, including
				// in search mode, the highlight is updated from letterPosition instead.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// load the next search page once the last item is visible
					if (isSearch && visibleLastIndex == myAdapter.getCount() && myAdapter.getCount() == categoryManager.seachStartIndex) {
						categoryManager.getSeachList(model);
					} else {
						refreshIndexListViewForUpdateBg(letterPosition);
					}

				}
			}
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (model != null && model.child != null) {
					// Skips the lookup when firstVisibleItem lies outside child, keeping the
					// previous letterPosition.
					if (model.child.size() - 1 >= firstVisibleItem) {
						letterPosition = getIndexInAtoZList(String.valueOf(model.child.get(firstVisibleItem).initial).toUpperCase());
					}
				}
				visibleLastIndex = firstVisibleItem + visibleItemCount;
			}
		});
	}

	/**
	 * Routes row button clicks: the R.id.favoriteOrdel button sends message 4 with the row's
	 * ProgramModel from the view tag, the row download button sends message 10 with type set to 3,
	 * and any other id goes to manager.onClicked.
	 */
	public void onClicked(View v) {
		if (v.getId() == R.id.favoriteOrdel) {
			ProgramModel m = (ProgramModel) v.getTag();
			manager.sendMessage(manager.obtainMessage(4, m));
		} else if (v.getId() == R.id.cg2ItemDownBtn) {
			ProgramModel m = (ProgramModel) v.getTag();
			m.type = 3;
			manager.sendMessage(manager.obtainMessage(10, m));
		} else {
			manager.onClicked(v.getId());
		}
	}

	/**
	 * A row tap sends the same message 10 with type 3 as the row download button; the child at
	 * that position is cast to ProgramModel.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		ProgramModel m = (ProgramModel) model.child.get(position);
		m.type = 3;
		manager.sendMessage(manager.obtainMessage(10, m));
	}

	public void setIsSearch(boolean is) {
		isSearch = is;
	}

	/**
	 * The model is stored first because PgAdapter and the scroll listener read this.model; a null
	 * model or null child list leaves the index strip untouched.
	 */
	public void onDataReceived(CategoryModel model) {

		this.model = model;
		if (this.model != null && this.model.child != null) {
			if (this.model.isShowIndex) {
				getIndexDataNotAll(this.model.child);
				indexGallery.setAdapter(indexAdapter);
				// One grid column per letter entry, so all letters sit in a single row.
				indexGallery.setNumColumns(AtoZList.size());
				int index = 0;

				// Picks the letter to check: none (-1) for an empty list, the last child's initial
				// after a later search page, otherwise the first child's initial. The value is the
				// initial's position in CategoryManager.IndexAtoZ, or -1 when it is not there.
				if (model.child.isEmpty())
					index = -1;
				else if (categoryManager.seachPage > 0&&isSearch )
					index = getIndex(String.valueOf(model.child.get(model.child.size()-1).initial).toUpperCase());
				else
					index = getIndex(String.valueOf(model.child.get(0).initial).toUpperCase());
				refreshIndexListViewForUpdateBg(index);

			} else {
				// Hides the whole index strip when the model does not ask for one.
				indexLayout.setVisibility(View.GONE);
			}
		}

	}

	public void onCancel(DialogInterface dialog) {
		((CategoryManager) manager).onCancel();
	}

	/**
	 * Hands this list's adapter to myAccompanyManager, then redraws the rows so each is rendered
	 * again through synProgramModel.
	 */
	public void onShow() {
		RalnenixMainActivity.application.myAccompanyManager.setAdater(myAdapter);
		refreshList();
	}

	public void refreshList() {
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Renders model.child as rows; the count is 0 while there is no model or child list, and
	 * getItem and getItemId return null and 2 for every position.
	 */
	public class PgAdapter extends BaseAdapter {
		Context mContext = null;

		public PgAdapter(Context context) {
			this.mContext = context;
		}

		public int getCount() {
			return (model != null && model.child != null) ? model.child.size() : 0;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return (long) 2;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			BaseListItem item = null;
			// Reuses a recycled row through the BaseListItem expected in its tag, creating one
			// only for a new row.
			if (convertView == null) {
				item = new BaseListItem(mContext, CategoryProgramDC.this, 1);
			} else {
				item = (BaseListItem) convertView.getTag();
			}
			View view = null;
			if (model.child != null && model.child.size() > position) {
				if (model.child.get(position) instanceof ProgramModel) {
					ProgramModel m = (ProgramModel) model.child.get(position);
					// Renders the model returned by synProgramModel rather than the stored child,
					// after applying the current skin.
					m = RalnenixMainActivity.application.myAccompanyManager.synProgramModel(m);
					item.setSkinid(skinId);
					item.updateView(m);
					view = item.getView();
				} else {
					view = item.getView();
				}
			} else {
				view = item.getView();
			}

			return view;
		}

	}

	public void setTitle(String title) {
		this.title.setText(title);
	}

	public void updateButtonText(String str) {

	}

	/**
	 * Linear, case-sensitive search of CategoryManager.IndexAtoZ returning the first match or -1;
	 * callers upper-case the initial first.
	 */
	private int getIndex(String c) {
		int i = -1;
		for (int n = 0; n < CategoryManager.IndexAtoZ.length; n++) {
			if (CategoryManager.IndexAtoZ[n].equals(c)) {
				i = n;
				break;
			}
		}
		return i;
	}

	public void setHeadLeftBtnText(String name) {
		headLeftBtn.setText(name);
	}

	/**
	 * Checks only the entry at position and unchecks the rest; -1 or a position past the end
	 * unchecks every entry.
	 */
	private void refreshIndexListViewForUpdateBg(int position) {
		for( int i = 0;i < AtoZList.size();i++) {
			if (i == position) {
				AtoZList.get(i).checked = true;
			} else {
				AtoZList.get(i).checked = false;
			}
		}

		indexAdapter.notifyDataSetChanged();

	}

	/**
	 * Stores the skin for list rows and the index strip, reloads backgrounds from the skin
	 * resources, then sets the left button's text colour for skins 0 to 2; any other id leaves
	 * that colour unchanged.
	 */
	public void setSkin(int skinId) {
		this.skinId = skinId;
		indexAdapter.setSkingId(skinId);
		indexAdapter.notifyDataSetChanged();
		super.setSkin(skinId);
		indexLayout.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.letterbg));
		headLeftBtn.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.head_button_left));
		indexDownBtn.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.letter_pres_bg));
		switch (skinId) {
			case 0:
				this.updateBtnColor(headLeftBtn, R.color.head_button_text);
				break;
			case 1:
				this.updateBtnColor(headLeftBtn, R.color.s1_head_button_text);
				break;
			case 2:
				this.updateBtnColor(headLeftBtn, R.color.s2_head_button_text);
				break;
		}
	}

	/**
	 * Appends one entry per initial not yet in AtoZList, in order of first appearance, with id set
	 * to that child's position. Example: initials b, c, b, d give B with id 0, C with id 1 and D
	 * with id 3 when all are in IndexAtoZ; an initial not found there adds A with that child's
	 * position unless A already exists.
	 */
	private void getIndexDataNotAll(ArrayList<Model> data) {

		if (data == null || data.size() == 0)
			return;
		for (int i = 0; i < data.size(); i++) {
			String c = String.valueOf(data.get(i).initial).toUpperCase();
			// initials outside the A-Z index are grouped under "A"
			if (getIndex(c) == -1) {
				if (!isContainC("A")) {
					Model m = new Model();
					m.checked = false;
					m.id = String.valueOf(i);
					m.name = "A";
					AtoZList.add(m);
				}
			} else {
				if (!isContainC(c)) {
					Model m = new Model();
					m.checked = false;
					m.id = String.valueOf(i);
					m.name = c;
					AtoZList.add(m);
				}
			}
		}
	}

	/**
	 * Exact name match against the existing entries, used to keep letters unique.
	 */
	private boolean isContainC(String c) {
		boolean b = false;
		for (int i = 0; i < AtoZList.size(); i++) {
			if (AtoZList.get(i).name.equals(c)) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * Same search as isContainC but returns the entry's position or -1; an initial grouped under A
	 * is not found, because only A was stored for it.
	 */
	private int getIndexInAtoZList(String c) {
		for (int i = 0; i < AtoZList.size(); i++) {
			if (AtoZList.get(i).name.equals(c)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Touch handler for each letter cell, whose tag is its position in AtoZList as set by
	 * IndexGridViewAdapter.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int position = (Integer) v.getTag();
		// x is the touched cell's left edge on screen (raw minus local coordinate), moved 4 pixels
		// left when there are six or more letters.
		float x = 0;
		if (AtoZList != null && AtoZList.size() < 6) {
			x = event.getRawX() - event.getX();
		} else {
			x = event.getRawX() - event.getX() - 4;
		}

		// On press the floating indexDownBtn is moved over the cell and shows its letter; on
		// release or cancel it is hidden, the list jumps to the letter's stored position and the
		// letter is checked.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) indexDownBtn.getLayoutParams();
			btnParams.leftMargin = Math.round(x);
			indexDownBtn.setLayoutParams(btnParams);
			indexDownBtn.setText(AtoZList.get(position).name);
			indexDownBtn.setVisibility(View.VISIBLE);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			indexDownBtn.setVisibility(View.GONE);
			listView.setSelection(Integer.valueOf(AtoZList.get(position).id));
			refreshIndexListViewForUpdateBg(position);
			return super.onTouch(v, event);

		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			indexDownBtn.setVisibility(View.GONE);
			listView.setSelection(Integer.valueOf(AtoZList.get(position).id));
			refreshIndexListViewForUpdateBg(position);
			return super.onTouch(v, event);
		}
		// Returning true for the press keeps the later move and release events coming to this
		// listener, since Android stops delivering a gesture whose down event was not consumed.
		return true;
	}
}
