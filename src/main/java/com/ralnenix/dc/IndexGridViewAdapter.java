/*
 * Draws the letter cells of the index strip from a Model list that the owning screen shares and
 * updates, highlighting entries whose checked flag is set. Each cell's text view gets its list
 * position as tag and the screen object as touch listener, which is how CategoryProgramDC.onTouch
 * learns which letter was touched. Text size and padding depend on the exact width returned by
 * Utils.getScreenWidth, and the unchecked text colour on the skin id set through setSkingId.
 */
package com.ralnenix.dc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.model.Model;
import com.ralnenix.pivot.BaseDC;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.utils.Utils;

import java.util.ArrayList;

public class IndexGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the owner's changes appear after notifyDataSetChanged.
     */
    private ArrayList<Model> datas;
    private BaseDC dc;
    private LayoutInflater layoutInflater = null;

    private int skinid = 0;

    public IndexGridViewAdapter(Context context, ArrayList<Model> datas, BaseDC dc) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.datas = datas;
        this.dc = dc;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return -2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates a cell only when none is recycled, keeping its TextView in a ViewHolder tag for
        // reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.my_index_gallery_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.indexitem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(datas.get(position).name);
        // Checked cell: skin background and white text, sized for widths 320, 480, 960 and 1196,
        // with size 26 for any other width; context must be an Activity for these casts.
        if (datas.get(position).checked) {
            updateTitleBg(viewHolder);
            viewHolder.title.setTextColor(Color.WHITE);
            if (Utils.getScreenWidth((Activity) context) == 320) {
                viewHolder.title.setTextSize(22);
                viewHolder.title.setPadding(0, 0, 0, 2);
            } else if (Utils.getScreenWidth((Activity) context) == 480) {
                viewHolder.title.setTextSize(20);
                viewHolder.title.setPadding(1, 0, 1, 2);
            } else if (Utils.getScreenWidth((Activity) context) == 960) {
                viewHolder.title.setTextSize(26);
                viewHolder.title.setPadding(0, 0, 0, 10);
            } else if (Utils.getScreenWidth((Activity) context) == 1196) {
                viewHolder.title.setPadding(0, 0, 0, 10);
                viewHolder.title.setTextSize(22);
            } else {
                viewHolder.title.setPadding(0, 0, 0, 5);
                viewHolder.title.setTextSize(26);
            }
            AppLogger.LogOut("index end....c......." + Utils.getScreenWidth((Activity) context));
        } else {
            // Skin ids other than 0, 1 and 2 set no colour, so a recycled cell keeps its previous
            // text colour.
            switch (skinid) {
                case 0:
                    viewHolder.title.setTextColor(Color.WHITE);
                    break;
                case 1:
                    viewHolder.title.setTextColor(Color.rgb(44, 26, 2));
                    break;
                case 2:
                    viewHolder.title.setTextColor(Color.WHITE);
                    break;
            }

            // Clears any highlight background a recycled cell carried and sets the base size 18;
            // at width 1196 size 22 and a plain background resource replace these, and every other
            // width gets top padding 8.
            viewHolder.title.setBackgroundDrawable(null);
            viewHolder.title.setTextSize(18);
            if (Utils.getScreenWidth((Activity) context) == 320) {

                viewHolder.title.setPadding(0, 8, 0, 0);
            }
            if (Utils.getScreenWidth((Activity) context) == 1196) {
                viewHolder.title.setPadding(0, 0, 0, 10);
                viewHolder.title.setTextSize(22);
                viewHolder.title.setBackgroundResource(R.drawable.z_indexgalleryitembg);
            } else {
                viewHolder.title.setPadding(0, 8, 0, 0);
            }
        }
        // Tag and listener are set on every bind, so a recycled cell reports its new position.
        viewHolder.title.setTag(position);
        viewHolder.title.setOnTouchListener(dc);
        return convertView;
    }

    /**
     * Loads the highlight drawable from the skin context's resources so it follows the current
     * skin.
     */
    public void updateTitleBg(ViewHolder viewHolder) {
        viewHolder.title.setBackgroundDrawable(
                RalnenixMainActivity.application.contextSkin.getResources().getDrawable(R.drawable.indexgalleryitembg));
    }

    public void setSkingId(int skinid) {
        this.skinid = skinid;
    }

    public final class ViewHolder {
        public TextView title;
    }
}
