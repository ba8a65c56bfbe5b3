package com.ralnenix.kalaoke.impls.business.yy;

import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.ralnenix.karaoke.utils.BytesDownloader;
import com.ralnenix.kalaoke.impls.model.yy.ComboPropsModel;
import com.ralnenix.kalaoke.impls.model.yy.FreePropsModel;
import com.ralnenix.kalaoke.impls.model.yy.YYMessageModel;
import com.ralnenix.kalaoke.interfaces.business.IGroupManager;
import com.ralnenix.kalaoke.interfaces.business.IListListener;
import com.ralnenix.kalaoke.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * The room's gift config (the XML at the gateway's gift_config xmlurl): each addItem downloads it
 * on its own thread into the given directory and reads its props (the gifts, getHistory), free
 * props (getPending) and combo props (getGroups); the list listener then gets the gifts on the main
 * thread. The XML holds elements prop (id, name, price, image, icon, effect, desc), free_prop (id,
 * name, icon) and combo_prop (id, effect), their fields as attributes.
 */
public final class GiftConfigManager implements IGroupManager {
	private List groups = new ArrayList();
	private List history = new ArrayList();
	private List pending = new ArrayList();
	private IListListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public final void addItem(final String url, final String dir) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] data = BytesDownloader.downloadBytes(url);
				if (data == null) {
					Logger.log("gift config not loaded: " + url);
					return;
				}
				save(data, new File(dir, url.substring(url.lastIndexOf('/') + 1)));
				parse(data);
			}
		}).start();
	}

	private static void save(byte[] data, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parse(byte[] data) {
		final List gifts = new ArrayList();
		final List free = new ArrayList();
		final List combos = new ArrayList();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new ByteArrayInputStream(data), "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("prop".equals(parser.getName())) {
					YYMessageModel gift = new YYMessageModel();
					gift.id = parser.getAttributeValue(null, "id");
					gift.name = parser.getAttributeValue(null, "name");
					gift.price = parser.getAttributeValue(null, "price");
					gift.imageUrl = parser.getAttributeValue(null, "image");
					gift.iconUrl = parser.getAttributeValue(null, "icon");
					gift.effectUrl = parser.getAttributeValue(null, "effect");
					gift.description = parser.getAttributeValue(null, "desc");
					gifts.add(gift);
				} else if ("free_prop".equals(parser.getName())) {
					FreePropsModel prop = new FreePropsModel();
					prop.id = parser.getAttributeValue(null, "id");
					prop.name = parser.getAttributeValue(null, "name");
					prop.iconUrl = parser.getAttributeValue(null, "icon");
					free.add(prop);
				} else if ("combo_prop".equals(parser.getName())) {
					ComboPropsModel prop = new ComboPropsModel();
					prop.id = parser.getAttributeValue(null, "id");
					prop.effectUrl = parser.getAttributeValue(null, "effect");
					combos.add(prop);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				history = gifts;
				pending = free;
				groups = combos;
				if (listener != null) {
					listener.onListChanged(gifts);
				}
			}
		});
	}

	@Override
	public final List getGroups() {
		return groups;
	}

	@Override
	public final List getHistory() {
		return history;
	}

	@Override
	public final List getPending() {
		return pending;
	}

	@Override
	public final void setListListener(IListListener listener) {
		this.listener = listener;
	}
}
