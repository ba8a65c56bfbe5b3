/*
 * Shows a help screen of ten images in a Gallery, where tapping an image scrolls to the next one
 * and tapping the last shows a closing toast. The adapter loads each image from the application's
 * current skin context. As a result, onShow and setSkin only need notifyDataSetChanged to rebind
 * the visible images with the active skin's drawables.
 */
package com.ralnenix.dc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.pivot.BaseManager;

public class AssistDC extends BaseTitleDC implements AdapterView.OnItemClickListener{

	private Gallery helpGallery = null;
	private HelpAdapter helpAdapter = null;
	// 图片ID
	private Integer[] imgid = { R.drawable.assist_img_1, R.drawable.assist_img_2,
			R.drawable.assist_img_3, R.drawable.assist_img_4,
			R.drawable.assist_img_5, R.drawable.assist_img_6, 
			R.drawable.assist_img_7, R.drawable.assist_img_8,
			R.drawable.assist_img_9, R.drawable.assist_img_10 };

	public AssistDC(Context context, int layoutId, BaseManager manager) {
		super(context, layoutId, manager);
		helpGallery = (Gallery) findViewById(R.id.helpGallery);
		helpAdapter = new HelpAdapter(context);
		helpGallery.setAdapter(helpAdapter);
		helpGallery.setOnItemClickListener(this);
		
	}
	@Override
	public void onShow() {
		
		super.onShow();
		helpAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void setSkin(int skinId) {
		
		super.setSkin(skinId);
		// Requests a garbage collection before the gallery rebinds its images.
		System.gc();
		helpAdapter.notifyDataSetChanged();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With ten images, taps on positions 0 to 8 advance one slide, and only position 9 shows
		// the toast.
		if(position != imgid.length-1)
		{
			//滚动到下一张
			helpGallery.setSelection(position + 1);
		}
		else
		{
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(context,"您已经阅读完了帮助，现在去首页看看吧！" , 0).show();
		}
	}
	class HelpAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater = null;

		public HelpAdapter(Context context) {
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return imgid.length;
		}

		@Override
		public Object getItem(int position) {
			return imgid[position];
		}

		/**
		 * Every item reports id 0; onItemClick does not read the id.
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			// Recycled views keep their ViewHolder in the tag, so only new views are inflated and
			// searched.
			if (convertView == null) {

				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.assist_item, null);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.assist_item_img);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// This app's resource id is resolved against the skin context's resources on every
			// bind, so the image follows the active skin.
			viewHolder.image.setImageDrawable(RalnenixMainActivity.application.contextSkin.getResources().getDrawable(imgid[position]));
			
			return convertView;
		}

	}
	
	public final class ViewHolder {
		public ImageView image;
	}


	
}
