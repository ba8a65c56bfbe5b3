/*
 * Shows the top-level category screen: a MirrorView gallery fed by MainAdapter and a search box. A
 * gallery tap sends message -1 to the manager with a new CategoryModel holding the item's id and
 * name and childType 0. A search sends message 7 with the text followed by "#3". Touching the
 * search box opens the input method before the base touch handling runs.
 */
package com.ralnenix.dc;

import android.content.Context;
import android.os.Message;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.model.CategoryModel;
import com.ralnenix.model.Model;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.utils.Utils;
import com.ralnenix.widget.MirrorView;

import java.util.ArrayList;

public class CategoryMainDC extends BaseTitleDC implements AdapterView.OnItemClickListener {
    /**
     * Nothing in the code shown reads or fills this list.
     */
    ArrayList<Model> child = new ArrayList<Model>();
    MainAdapter myAdapter = new MainAdapter(context);
    private Button cgScButton = (Button) this.findViewById(R.id.cgScButton);
    public EditText scEditText;

    public CategoryMainDC(Context context, int layoutId, BaseManager manager) {
        super(context, layoutId, manager);

        cgScButton.setOnClickListener(this);
        scEditText = (EditText) this.findViewById(R.id.cgScEdit);
        scEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        scEditText.setOnTouchListener(this);

        MirrorView exampleGallery = (MirrorView) findViewById(R.id.examplegallery);
        int windowWidth = Utils.getScreenWidth(RalnenixMainActivity.application);
        // Only on screens wider than 800 pixels with density above 1.0 is the gallery pulled up 10
        // pixels and the search field's weight set to 90% of the width, for example 1152 on a
        // 1280-pixel screen.
        if (windowWidth > 800 && getResources().getDisplayMetrics().density > 1.0f) {
            RelativeLayout.LayoutParams rellp = (RelativeLayout.LayoutParams) exampleGallery.getLayoutParams();
            rellp.topMargin = -10;
            exampleGallery.requestLayout();
            LinearLayout.LayoutParams linlp = (LinearLayout.LayoutParams) this.scEditText.getLayoutParams();
            linlp.weight = (windowWidth * 90) / 100;

            scEditText.requestLayout();
        }
        exampleGallery.setAdapter(myAdapter);
        exampleGallery.setSelection(1073741823);
        exampleGallery.setOnItemClickListener(this);
    }

    @Override
    public void onClicked(View view) {
        if (view.getId() == R.id.cgScButton) {
            // Uses the same empty and '#' checks as the category page, but with the "#3" suffix.
            if (scEditText.getEditableText().toString().trim().length() < 1) {
                showAlert(context.getString(R.string.cgScTip1));

            } else {
                if (scEditText.getEditableText().toString().indexOf("#") != -1) {
                    showAlert(context.getString(R.string.cgScTip2));
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(scEditText.getEditableText().toString()).append("#3");
                    manager.sendMessage(manager.obtainMessage(7, sb.toString()));
                }
            }
        }
    }

    @Override
    public void onShow() {
        // The base onShow runs first, then the gallery is refreshed and the search box drops
        // focus.
        super.onShow();
        myAdapter.notifyDataSetChanged();

        scEditText.clearFocus();
        AppLogger.LogOut("notifyDataSetChanged");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CategoryModel cmodel = new CategoryModel();
        cmodel.id = String.valueOf(id);
        // The adapter's getItem must return a String here, or the cast throws.
        cmodel.name = (String) myAdapter.getItem(position);
        cmodel.childType = 0;
        Message msg = this.manager.obtainMessage(-1);
        msg.obj = cmodel;
        manager.sendMessage(msg);
    }

    @Override
    public void setSkin(int id) {
        super.setSkin(id);
        myAdapter.setSkinImage(id);
        myAdapter.notifyDataSetChanged();
        scEditText.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin.
                getResources().getDrawable(R.drawable.search_text_bg));

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Registered on the search box in the constructor, so any touch on it opens the input
        // method first.
        showInput();
        return super.onTouch(v, event);
    }

}
