/*
 * Shows one category level: a horizontal gallery of the current CategoryModel's children, an
 * optional grid of first-letter index buttons, arrow buttons and a search box. onDataReceived
 * stores the model, rebuilds AtoZList from the children's initials and resets the selection.
 * Gallery selection, index-grid taps and index touches each move the selection and keep two sets
 * of checked flags in step: the children's, read by CgAdapter to highlight the selected cover, and
 * AtoZList's, read by indexAdapter to highlight a letter. Item taps and searches are passed to the
 * manager as messages 0 and 7.
 */
package com.ralnenix.dc;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.engine.ImageLoader;
import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.manager.CategoryManager;
import com.ralnenix.model.CategoryModel;
import com.ralnenix.model.Model;
import com.ralnenix.pivot.BaseManager;

import java.util.ArrayList;

public class CategoryDC extends BaseTitleDC implements
        AdapterView.OnItemClickListener,
        DialogInterface.OnCancelListener,
        View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    public BaseAdapter myAdapter;
    private Gallery mainGallery;
    private GridView indexGallery;
    public CategoryModel model;
    /**
     * Field initializers run after the superclass constructor returns, so this lookup happens only
     * once super(...) has run.
     */
    private Button cgScButton = (Button) this.findViewById(R.id.cgScButton);
    public EditText scEditText;
    public TextView title;

    private Button headLeftBtn;
    private Button mainGellery_left_btn, mainGellery_right_btn;
    private RelativeLayout indexLayout;
    private Button indexDownBtn;
    private int skinId;
    /**
     * Stays 0 in the code shown, and setBackgroundResource(0) removes the background of a checked
     * item's image layout.
     */
    private int selectImageBg = 0;

    boolean isSearch;
    /**
     * One entry per distinct first letter among the children, in order of first appearance; each
     * entry's id holds, as a string, the child position that letter jumps to.
     */
    private ArrayList<Model> AtoZList = new ArrayList<Model>();
    private IndexGridViewAdapter indexAdapter = new IndexGridViewAdapter(context, AtoZList,
            this);

    public CategoryDC(Context context, int layoutId, BaseManager manager, String t) {
        super(context, layoutId, manager);

        cgScButton.setOnClickListener(this);
        headLeftBtn = (Button) findViewById(R.id.head_left_btn_Id);
        headLeftBtn.setOnClickListener(this);
        mainGellery_left_btn = (Button) findViewById(R.id.mainGellery_left_btn_Id);
        mainGellery_left_btn.setOnClickListener(this);
        mainGellery_right_btn = (Button) findViewById(R.id.mainGellery_right_btn_Id);
        mainGellery_right_btn.setOnClickListener(this);
        indexDownBtn = (Button) findViewById(R.id.indexDownBtn);

        scEditText = (EditText) this.findViewById(R.id.cgScEdit);
        scEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        title = (TextView) this.findViewById(R.id.titleId);
        title.setText(t);

        mainGallery = (Gallery) this.findViewById(R.id.mainGallery);
        mainGallery.setOnItemClickListener(this);
        mainGallery.setOnItemSelectedListener(this);

        myAdapter = new CgAdapter(context);
        mainGallery.setAdapter(myAdapter);

        indexGallery = (GridView) findViewById(R.id.indexGallery);
        indexGallery.setVerticalScrollBarEnabled(false);
        indexGallery.setHorizontalScrollBarEnabled(false);
        indexGallery.setOnItemSelectedListener(this);
        indexGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View picView, int i, long id) {
                // Jumps straight to the first child with this letter, not one past it as onTouch
                // does on ACTION_UP.
                mainGallery.setSelection(Integer.valueOf(AtoZList.get(i).id));
                refreshIndexListViewForUpdateBg(i);

            }
        });
        indexLayout = (RelativeLayout) findViewById(R.id.indexLayoutId);
    }

    /*
     * 左右键和开始搜索键的事件
     */
    @Override
    public void onClicked(View view) {
        if (view.getId() == R.id.mainGellery_left_btn_Id) {
            int positon = mainGallery.getSelectedItemPosition();
            // The left arrow never moves below position 1, so with the selection at 1 or 0 it does
            // nothing.
            if (positon > 1) {
                mainGallery.setSelection(positon - 1);
            }

        } else if (view.getId() == R.id.mainGellery_right_btn_Id) {

            int positon = mainGallery.getSelectedItemPosition();
            // The right arrow stops at count - 2: with 10 children and position 8, 8 < 8 fails and
            // nothing moves, so the last child is reached only by swiping or tapping.
            if (positon < myAdapter.getCount() - 2) {
                mainGallery.setSelection(positon + 1);
            }
        } else if (view.getId() == R.id.cgScButton) {
            //开始搜索操作

            StringBuilder sb = new StringBuilder();
            // Whitespace-only input counts as empty and only raises a tip.
            if (scEditText.getEditableText().toString().trim().length() < 1) {
                showAlert(context.getString(R.string.cgScTip1));
            } else {
                // Text containing '#' is refused, so the only '#' in the payload is the one before
                // the "#4" suffix.
                if (scEditText.getEditableText().toString().indexOf("#") != -1) {
                    showAlert(context.getString(R.string.cgScTip2));
                } else {
                    sb.append(scEditText.getEditableText().toString()).append("#4");
                    manager.sendMessage(manager.obtainMessage(7, sb.toString()));
                }

            }
        }

        // Runs for every click, including the arrows and the search button, after the local
        // handling above.
        manager.onClicked(view.getId());

    }

    /*
     * 点击gallery item的事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while notAnimition() is false. arg1 carries the tapped position and
        // arg2 the tapped view's top edge.
        if (this.notAnimition()) {
            Message msg = manager.obtainMessage(0, model.child.get(position));
            msg.arg1 = position;
            msg.arg2 = view.getTop();
            manager.sendMessage(msg);
        }
    }

    public void setIsSearch(boolean b) {
        isSearch = b;
    }

    public void onDataReceived(CategoryModel model) {
        this.model = model;
        // If the model is non-null but has no children, the index views keep whatever visibility
        // they already had.
        if (this.model != null && this.model.child != null) {
            if (!model.isShowIndex) {
                indexLayout.setVisibility(View.GONE);
                indexGallery.setVisibility(View.GONE);
            } else {
                indexLayout.setVisibility(View.VISIBLE);
                indexGallery.setVisibility(View.VISIBLE);

                // AtoZList is cleared and refilled in place, not replaced, before the grid adapter
                // is set again.
                AtoZList.clear();
                getIndexDataNotAll(model.child);
                indexGallery.setAdapter(indexAdapter);
                // One column per letter keeps the whole index on a single row.
                indexGallery.setNumColumns(AtoZList.size());
            }
        }

        mainGellery_left_btn.setVisibility(View.VISIBLE);
        mainGellery_right_btn.setVisibility(View.VISIBLE);
        headLeftBtn.setVisibility(View.VISIBLE);
        // Starts on position 1 when there are at least two children, the same lower bound the left arrow keeps.
        mainGallery.setSelection(model == null || model.child == null || model.child.size() < 2 ? 0 : 1);
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        ((CategoryManager) manager).onCancel();
    }

    @Override
    public void onShow() {
        // Refreshes the gallery from the current model before the search box loses focus.
        refreshList();

        scEditText.clearFocus();
    }

    public void refreshList() {
        if (myAdapter != null)
            myAdapter.notifyDataSetChanged();

    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * Returns the letter's position in CategoryManager.IndexAtoZ, or -1 if it is not listed there.
     */
    private int getIndex(String s) {
        for (int i = 0; i < CategoryManager.IndexAtoZ.length; i++) {
            if (CategoryManager.IndexAtoZ[i].equals(s)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the position of the entry named s in AtoZList, or -1 when absent.
     */
    private int getIndexInAtoZList(String s) {
        for (int i = 0; i < this.AtoZList.size(); i++) {
            if (AtoZList.get(i).name.equals(s))
                return i;
        }
        return -1;
    }

    public void setHeadLeftBtnText(String strText) {
        headLeftBtn.setText(strText);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (model.child == null || model.child.size() == 0) return;
        // CgAdapter reports -1 for every item id, so this branch handles selections from the main
        // gallery; events from an adapter that reports other ids are skipped.
        if (id == -1) {
            for (int i = 0; i < model.child.size(); i++) {
                if (i == position) {

                    model.child.get(i).checked = true;

                    // Moves the index highlight to the selected child's letter; a letter with no
                    // entry highlights entry 0 instead.
                    int indexs = getIndexInAtoZList(String.valueOf(model.child.get(i).initial).toUpperCase());
                    indexs = indexs < 0 ? 0 : indexs;
                    refreshIndexListViewForUpdateBg(indexs);
                } else {
                    model.child.get(i).checked = false;
                }
            }

            myAdapter.notifyDataSetChanged();
            // The right arrow hides only on the last child: with 10 children, position 9 hides it
            // and position 8 shows it. Lists of two or fewer never hide it.
            if (model.child.size() > 2 && position > model.child.size() - 2) {
                mainGellery_right_btn.setVisibility(View.INVISIBLE);
            } else {
                mainGellery_right_btn.setVisibility(View.VISIBLE);
            }
            // The left arrow hides only at position 0.
            if (position < 1) {
                mainGellery_left_btn.setVisibility(View.INVISIBLE);
            } else {
                mainGellery_left_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Binds each child of the current model to a cover-and-title view; getCount is 0 while there
     * is no model or child list.
     */
    public class CgAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater = null;

        public CgAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return model == null || model.child == null ? 0 : model.child.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            // Every id is -1, which is the value onItemSelected checks for.
            return -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View v = convertView;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                v = layoutInflater.inflate(R.layout.category1item, null);
                viewHolder.title = (TextView) v.findViewById(R.id.cg1ItemText);
                viewHolder.image = (ImageView) v.findViewById(R.id.cg1ItemImg);
                viewHolder.imageLayout = (RelativeLayout) v.findViewById(R.id.cg1ItemImgLayout);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }
            // Only CategoryModel children are bound; for other children the incoming convertView
            // is returned unchanged.
            if (model.child.get(position) instanceof CategoryModel) {
                CategoryModel m = (CategoryModel) model.child.get(position);
                if (model.isCover) {
                    viewHolder.image.setVisibility(View.VISIBLE);
                    // A cover URL of five characters or fewer is treated as absent and shows the
                    // info drawable; a null bitmap from the loader falls back to it too.
                    if (m.coverUrl != null && m.coverUrl.length() > 5) {
                        ImageLoader imageLoader = null;
                        Bitmap b;
                        imageLoader = new ImageLoader();
                        b = imageLoader.loadImg(m.coverUrl, viewHolder.image);
                        if (b == null)
                            viewHolder.image.setImageResource(R.drawable.info);
                        else
                            viewHolder.image.setImageBitmap(b);

                    } else {
                        viewHolder.image.setImageResource(R.drawable.info);
                    }
                } else {
                    viewHolder.image.setVisibility(View.GONE);
                    viewHolder.imageLayout.setVisibility(View.GONE);
                }
                viewHolder.title.setText(" " + m.name);

                // Only checked items get the selected background; unchecked items keep whatever
                // background their reused view already has.
                if (m.checked) {
                    viewHolder.imageLayout.setBackgroundResource(selectImageBg);
                    viewHolder.imageLayout.invalidate();
                }
                convertView = v;
            }
            return convertView;
        }

        public final class ViewHolder {
            public TextView title;
            public ImageView image;
            public RelativeLayout imageLayout;
        }
    }

    /**
     * 更新Index gallery背景
     */
    private void refreshIndexListViewForUpdateBg(int index) {
        // Checks exactly the entry at index and clears the rest; an index outside the list clears
        // every entry.
        for (int i = 0; i < this.AtoZList.size(); i++) {
            if (i == index) {
                AtoZList.get(i).checked = true;
            } else {
                AtoZList.get(i).checked = false;
            }
        }
        indexAdapter.notifyDataSetChanged();
    }

    /**
     * set page's skin
     */
    @Override
    public void setSkin(int id) {
        super.setSkin(id);
        skinId = id;

        indexAdapter.setSkingId(id);
        indexAdapter.notifyDataSetChanged();

        // Every skinned drawable is read from the skin context's resources, so switching skin
        // swaps the arrows, search field, index background and popup letter at once.
        indexLayout.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.letterbg));
        mainGellery_left_btn.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.left_jiantou));
        mainGellery_right_btn.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.right_jiantou));
        scEditText.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.search_text_bg));
        headLeftBtn.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.head_button_left));

        indexDownBtn.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.
                getResources().getDrawable(R.drawable.letter_pres_bg));

        // Skins 0, 1 and 2 each pick their own header button text colour; any other id leaves the
        // colour unchanged.
        switch (skinId) {
            case 0:
                updateBtnColor(headLeftBtn, R.color.head_button_text);
                break;
            case 1:

                updateBtnColor(headLeftBtn, R.color.s1_head_button_text);

                break;
            case 2:

                updateBtnColor(headLeftBtn, R.color.s2_head_button_text);

                break;
            default:
                break;

        }
    }

    /**
     * Builds AtoZList from the children. For initials b, c, b at positions 0 to 2 it yields B with
     * id 0 and C with id 1. An initial not found in IndexAtoZ is filed under "A" with its own
     * position, and a later child with a real A then adds nothing, because "A" already exists.
     */
    private void getIndexDataNotAll(ArrayList<Model> newChild) {
        if (newChild == null || newChild.size() == 0)
            return;
        for (int mm = 0; mm < newChild.size(); mm++) {
            String initial = String.valueOf(newChild.get(mm).initial).toUpperCase();
            if (this.getIndex(initial) == -1) {
                if (!this.isContainC("A")) {
                    Model sm = new Model();
                    sm.checked = false;
                    sm.id = String.valueOf(mm);
                    sm.name = "A";
                    AtoZList.add(sm);

                }
            } else {
                if (!this.isContainC(initial)) {
                    Model sm = new Model();
                    sm.checked = false;
                    sm.id = String.valueOf(mm);
                    sm.name = initial;
                    AtoZList.add(sm);
                }
            }
        }

    }

    /**
     * Compares names exactly, so callers must pass the upper-cased letter.
     */
    private boolean isContainC(String name) {
        for (int ss = 0; ss < AtoZList.size(); ss++) {
            if (AtoZList.get(ss).name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touched view's tag must be an Integer index into AtoZList.
        int index = (Integer) v.getTag();
        // rawX minus x is the touched view's left edge in screen coordinates; the popup letter is
        // placed 9 pixels left of it.
        float offsetLeft = event.getRawX() - event.getX() - 9;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RelativeLayout.LayoutParams rellp = (RelativeLayout.LayoutParams) indexDownBtn.getLayoutParams();
            rellp.leftMargin = Math.round(offsetLeft);
            indexDownBtn.setLayoutParams(rellp);
            indexDownBtn.setText(AtoZList.get(index).name);
            indexDownBtn.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            indexDownBtn.setVisibility(View.GONE);
            // On release the selection goes one past the letter's first child when that child
            // exists: id "3" with 10 children selects 4, while id "9" selects 9.
            int pos = Integer.valueOf(AtoZList.get(index).id);
            if ((pos + 1) < model.child.size()) {
                mainGallery.setSelection(pos + 1);
            } else {
                mainGallery.setSelection(pos);
            }
            refreshIndexListViewForUpdateBg(index);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            indexDownBtn.setVisibility(View.GONE);
            mainGallery.setSelection(Integer.valueOf(AtoZList.get(index).id));
            refreshIndexListViewForUpdateBg(index);
        }

        // Every touch is consumed, whatever its action.
        return true;
    }

}
