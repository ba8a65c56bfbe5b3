/*
 * Receives room events from the native room engine as static callbacks and turns them into UI
 * updates along two routes. Chat, gift, announcement and system text become PlaylistEntry objects
 * posted to the shared Handler hander, and Message.arg1 tells these kinds apart. Status-only
 * events post a Message whose what is one of the public constants. Singer and login state go
 * straight to every RoomUICallBack registered through addUICallBack, in registration order. Both
 * hander and context are static and are set from outside. Login and server-loss events also write
 * RoomProxyEngine.inRoom and serverClosed.
 */
package com.ralnenix.kroom.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kroom.model.PlaylistEntry;
import com.ralnenix.kroom.model.IndexedText;
import com.ralnenix.kroom.model.RoomModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

public class RoomProxyCallBack {
	public static final int MSG_WHAT_ROOM_ANNOUNCEMENT = 1001;
	public static final int MSG_WHAT_GIFT_MSG = 1002;
	public static final int HANDLE_ID_PLAY_OVER = 1003;
	public static final int HANDLE_ID_MSG = 1;
	//用户列表
	public static final  int E_USER_LIST = 500;
	//麦序列表
	public static final  int E_MAI_LIST = 501;
	//操作响应
	public static final  int E_OPT_RESP = 502;
	public static final  int E_SHANG_MEI_HINT = 503;
	public static final  int E_SINGER_START = 504;
	public static final  int E_PRIVATE_MSG_ERR = 505;
	public static final  int E_ROOM_NUM = 506;
	//有人进入房间
	public static final int SOME_ENTER_ROOM=0x28;
	public static final int SOME_GO_OUT=0x29;
	public static final int SOME_ORDER_MIC=0x2a;
	/**
	 * Static Context handed to AppUtils.getString2 for each resource string built here; nothing in
	 * this class assigns it.
	 */
	public static Context context;


	/**
	 * 用户登录
	 */
	public static void onLoginSomeOne(int id) {
	}
	
	public static void onLogoutSomeOne(int id) {
	}
	
	
	public static StringBuffer hallStringBuffer = new StringBuffer();

	/**
	 * Target of every Handler post in this class; each post is skipped while it is null, so events
	 * that arrive before it is set are lost.
	 */
	public static Handler hander;
	/**
	 * Stamps the album with the current time and posts the entry with what HANDLE_ID_MSG and arg1
	 * 1. Announcements and private messages use arg1 2 and gift entries use 3, so the receiver can
	 * tell the kinds apart by arg1.
	 */
	private static void addString(PlaylistEntry entry) {
		entry.setAlbum(AppUtils.formatNow());
		if (hander != null) {
			Message msg = hander.obtainMessage(HANDLE_ID_MSG);
			msg.what=1;
			msg.arg1=1;
			msg.obj=entry;
			hander.sendMessage(msg);
		}

	}

	/**
	 * 接收到系统消息
	 */
	public static void onReceiveSystemMsg(int index, byte[] content) {
		// Starts empty so the branches and the later contains checks always get a string; a null
		// content throws NullPointerException inside the try and leaves msgs empty.
		String msgs = "";
		try {
			msgs = new String(content, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Indexes 99, 96, 95 and 89 post nothing, and the contains check after this chain still
		// runs for every index.
		if (index == 99) {
			for (Iterator iterator = mCallBackUI.iterator(); iterator.hasNext();) {
				RoomUICallBack ui = (RoomUICallBack) iterator.next();
			}
			for (Iterator iterator = mCallBackUI.iterator(); iterator.hasNext();) {
				RoomUICallBack ui = (RoomUICallBack) iterator.next();
			}
			

		} else if (index == 98) {//服务器断开
			Log.d("NativeRoom", "msgType == 98");
			// Marks the engine as out of the room and the server as closed; onLoginResult sets
			// inRoom back to true on a later successful login.
			RoomProxyEngine.inRoom = false;
			RoomProxyEngine.serverClosed = true;
			
			for (Iterator iterator = mCallBackUI.iterator(); iterator.hasNext();) {
				RoomUICallBack ui = (RoomUICallBack) iterator.next();
			}
		} else if (index == 97) {
			for (Iterator iterator = mCallBackUI.iterator(); iterator.hasNext();) {
				RoomUICallBack ui = (RoomUICallBack) iterator.next();
				// Same listener call that onSingerChange makes for singer 0.
				ui.onSingerIdle();
			}
			
		} else if (index == 96) {

		} else if (index == 95) {

		} else if (index == 94) {
			if (hander != null) {
				// Forwards the decoded text with what HANDLE_ID_PLAY_OVER.
				Message msg = hander.obtainMessage(HANDLE_ID_PLAY_OVER);
				msg.obj=msgs;
				hander.sendMessage(msg);
			}

		} else if (index == 93) {//房间公告
			PlaylistEntry entry = new PlaylistEntry();
			// Unlike other notices, the announcement sets status 1 and is posted directly with
			// arg1 2 rather than through addString, so it stamps its own album.
			entry.setSortOrder(0);
			entry.setTitle(AppUtils.getString2(context, R.string.other_fjgg));
			entry.setArtist(msgs);
			entry.setAlbum(AppUtils.formatNow());
			entry.setStatus(1);
			if (hander != null) {
				Message msg = hander.obtainMessage(HANDLE_ID_MSG, 2, 0);
				
				msg.obj=entry;
				hander.sendMessage(msg);
			}
		} else if (index == 91) {
			if (hander != null) {
				// For 91 and 92 the index itself is the message what, with no payload.
				hander.sendEmptyMessage(91);
			}
		} else if (index == 92) {
			if (hander != null) {
				hander.sendEmptyMessage(92);
			}
		} else if (index == 90) {// 送礼物

			PlaylistEntry entry = new PlaylistEntry();
			entry.setSortOrder(100);
			entry.setTitle(AppUtils.getString2(context, R.string.other_liwu));

			// Splits at the last caret: for "abc^3" the artist becomes "abc" and the count 3, and
			// the count is posted with what 9 in arg1. The part after the caret must parse as an
			// int, or Integer.parseInt throws NumberFormatException out of this callback.
			int index0 = msgs.lastIndexOf("^");

			int cout = Integer.parseInt(msgs.substring(index0 + 1));

			entry.setArtist(msgs.substring(0, index0));

			entry.setAlbum(AppUtils.formatNow());

			if (hander != null) {
				Message msg = hander.obtainMessage(MSG_WHAT_GIFT_MSG);
				
				msg.obj=entry;
				hander.sendMessage(msg);
				hander.sendMessage(hander.obtainMessage(9, cout, 0));
			}
		} else if (index == 89) {
			
		} else if (index == 100) {
			if (hander != null) {
				// Index 100 carries no payload; only E_SHANG_MEI_HINT is posted.
				hander.sendEmptyMessage(E_SHANG_MEI_HINT);
			}
			
		} else if (index == 101) {//存在私聊错误
			if (hander != null) {
				Message msg = hander.obtainMessage(E_PRIVATE_MSG_ERR);
				msg.obj=msgs;
				hander.sendMessage(msg);
			}
		} else {
			// Any index not matched above, for example 5, is shown as a notice titled with
			// other_xtgg and posted through addString.
			PlaylistEntry entry = new PlaylistEntry();
			entry.setSortOrder(0);
			entry.setTitle(AppUtils.getString2(context, R.string.other_xtgg));
			entry.setArtist(msgs);
			addString(entry);
		}
		
		//消息含点播或结束时，通知麦序变化
		if(msgs.contains(AppUtils.getString2(context, R.string.other_dianbo))||msgs.contains(AppUtils.getString2(context, R.string.other_jieshu))){
			// Runs after whichever branch handled the index, so an announcement whose text
			// contains either string both shows the entry and posts SOME_ORDER_MIC.
			if (hander != null) {
				hander.sendEmptyMessage(SOME_ORDER_MIC);
			}
		}
		
	}

	/**
	 * 用户退出
	 */
	public static void onLogoutSomeOne(String userId, String nickname) {
		
	}

	/**
	 * 接受到房间列表
	 */
	public static void onReceiveRoomList(RoomModel[] list) {
		StringBuffer sb = new StringBuffer(AppUtils.getString2(context, R.string.other_jsdfjlb));
		if (list == null) {
			sb.append("list = null");
		} else {
			for (int i = 0; i < list.length; i++) {
				sb.append(";roomId=" + list[i].id);
				sb.append(",roomName=" + list[i].name);
			}
		}
		for (Iterator iterator = mCallBackUI.iterator(); iterator.hasNext();) {
			RoomUICallBack ui = (RoomUICallBack) iterator.next();
		}
	}

	/**
	 * 消息接收
	 */
	public static void onReceiveMsg(int userId,byte[] nickName, byte[] toWho,
			byte[] msg,int per,byte[] fontInfo) {

		// The first argument is the speaker and the second the addressee, joined by the other_dui
		// and other_shuo strings; for sender A writing to B the title reads A, other_dui, B,
		// other_shuo.
		String format="%1$s"+AppUtils.getString2(context, R.string.other_dui)+"%2$s"+AppUtils.getString2(context, R.string.other_shuo);
		PlaylistEntry entry = new PlaylistEntry();
		entry.setSortOrder(1);
		// Chat data is carried in PlaylistEntry fields: per goes into file size, and userId goes
		// into duration further down.
		entry.setFileSize(per);
		try {
			String toWhoStr="";
			if (toWho!=null) {
				toWhoStr= new String(toWho,"utf-8");
			}
			// With no addressee the title is just the sender's nickname.
			if (!"".equals(toWhoStr)) {
				// Own messages are recognised by user id, and messages to the local user by
				// comparing toWho with the AppSettings nickname. In each branch, path and data
				// hold the other party: the addressee when the local user speaks, otherwise the
				// sender.
				if (userId == AppSettings.settingsModel.getUserId()) {//自己发言,系统
					entry.setTitle(String.format(format, AppUtils.getString2(context, R.string.other_wo), toWhoStr));
					entry.setPath(toWhoStr);//<---交互过用户昵称
					entry.setData(toWho);
				}else if (toWhoStr.equals(AppSettings.settingsModel.getNickName())) {//对我发言
					entry.setTitle(String.format(format, new String(nickName,"utf-8"), AppUtils.getString2(context, R.string.other_wo)));
					entry.setPath(new String(nickName,"utf-8"));//<---交互过用户昵称
					entry.setData(nickName);
				} else {
					entry.setTitle(String.format(format, new String(nickName,"utf-8"), toWhoStr));
					entry.setPath(new String(nickName,"utf-8"));//<---交互过用户昵称
					entry.setData(nickName);
				}
			} else {
				entry.setTitle(new String(nickName,"utf-8"));
				entry.setPath(new String(nickName,"utf-8"));//<---交互过用户昵称
				entry.setData(nickName);
			}
			entry.setDuration(userId);
			entry.setLyrics(new String(fontInfo,"utf-8"));
			entry.setArtist(new String(msg,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// Goes out through addString, so chat entries arrive with arg1 1 and the current time as
		// album.
		addString(entry);
	}

	/**
	 * 登陆房间的结果
	 */
	public static void onLoginResult(int userId, String e) {

		// The native layer reports success as 2. That is mapped to status 0 for the UI, and every
		// other value to 2, matching the RoomUICallBack contract.
		if (userId == 2) {
			Log.d("NativeRoom", "entry room succ");
			RoomProxyEngine.inRoom = true;
			
			for (Iterator iterator = mCallBackUI.iterator(); iterator.hasNext();) {
				RoomUICallBack ui = (RoomUICallBack) iterator.next();
				ui.onLoginResult(0);
			}
		} else {
			RoomProxyEngine.inRoom = false;
			
			for (Iterator iterator = mCallBackUI.iterator(); iterator.hasNext();) {
				RoomUICallBack ui = (RoomUICallBack) iterator.next();
				ui.onLoginResult(2);
			}
		}
		
		for (Iterator iterator = mCallBackUI.iterator(); iterator.hasNext();) {
			RoomUICallBack ui = (RoomUICallBack) iterator.next();
		}
		 
	}

	/**
	 * 用户进入或离开房间
	 */
	public static void onLogIOSomeOne(int roomId, byte[] logIO) {
		PlaylistEntry entry = new PlaylistEntry();
		entry.setSortOrder(0);
		entry.setTitle(AppUtils.getString2(context, R.string.other_xtgg));
		String n=null;
		try {
			n= new String(logIO,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		//有人进入房间
		if(hander!=null&&n!=null&&n.contains(AppUtils.getString2(context, R.string.other_jinru))){
			hander.sendEmptyMessage(SOME_ENTER_ROOM);
		}
		if(n.contains(AppUtils.getString2(context, R.string.other_likai))){
			if (hander != null) {
				hander.sendEmptyMessage(SOME_GO_OUT);
			}
		}else{
			entry.setArtist(n);
			addString(entry);
		}
		

		
	}

	/**
	 * 歌手状态改变，在唱者，预约者，空闲
	 */
	public static void onSingerChange(int singer, byte[] nickName) {

		// Singer 0 means no singer and becomes onSingerIdle. Any other id is passed on with the
		// nickname decoded as UTF-8, or null when no bytes were given.
		if (singer == 0) {
			for (Iterator iterator = mCallBackUI.iterator(); iterator.hasNext();) {
				RoomUICallBack ui = (RoomUICallBack) iterator.next();
				ui.onSingerIdle();
			}

		} else {
			for (Iterator iterator = mCallBackUI.iterator(); iterator.hasNext();) {
				RoomUICallBack ui = (RoomUICallBack) iterator.next();
				ui.onSingerChange(singer, bytes2string(nickName));
			}
		}
	}

	/**
	 * 歌手开始演唱
	 */
	public static void onSingerStart(int singer, int time) {
		for (Iterator iterator = mCallBackUI.iterator(); iterator.hasNext();) {
			RoomUICallBack een = (RoomUICallBack) iterator.next();
			een.onSingerStart(singer, time);
		}
	}

	/**
	 * 有礼物数据了
	 */
	public static void onReceiveGiftMsg(int giftId, byte[] sendUserName,
			String sendUserId, byte[] recivedUserName, String receiveUserId,
			int count, int giftSumScore, String giftName, String receiveScore,
			int giftPicId) {
		PlaylistEntry entry = new PlaylistEntry();
		entry.setSortOrder(2);
		// The gift id goes into duration, the sender id into lyrics and giftSumScore into songId;
		// the sender's nickname serves as both title and path.
		entry.setDuration(giftId);
		try {
			entry.setTitle(new String(sendUserName,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		entry.setLyrics(sendUserId);
		try {
			// For sender A, receiver B, count 3 and gift name G, the artist reads "A送给B 3 个G".
			entry.setArtist(String.format("%s送给%s %d 个%s", new String(sendUserName,"utf-8"), new String(recivedUserName,"utf-8"), count,giftName));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		entry.setSongId(giftSumScore);
		entry.setAlbum(AppUtils.formatNow());
		entry.setPath(entry.getTitle());//<---交互过用户昵称

		if (hander != null) {
			// The entry goes out with arg1 3, and giftSumScore follows in arg1 with what 9.
			// addString then posts the same entry object again with arg1 1 after restamping its
			// album.
			hander.sendMessage(hander.obtainMessage(HANDLE_ID_MSG, 3, 0,
					entry));
			hander.sendMessage(hander.obtainMessage(9, giftSumScore, 0));
		}

		addString(entry);

	}

	public static void onReceiveGiftMsgNew(int giftId, byte[] sendUserName,
			String sendUserId, byte[] recivedUserName, String receiveUserId,
			int count, int giftSumScore, String giftName, String receiveScore,
			int giftPicId, String sendTo) {
		PlaylistEntry entry = new PlaylistEntry();
		entry.setSortOrder(2);
		entry.setDuration(giftId);
		try {
			entry.setTitle(new String(sendUserName,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		entry.setLyrics(sendUserId);
		try {
			// The four parts are joined without separators (sender, sendTo, receiver,
			// receiveScore), so any spacing has to come from those strings.
			entry.setArtist(String.format("%s%s%s%s", new String(sendUserName,"utf-8"), sendTo, new String(recivedUserName,"utf-8"),receiveScore));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		entry.setSongId(giftSumScore);
		entry.setAlbum(AppUtils.formatNow());
		entry.setPath(entry.getTitle());//<---交互过用户昵称

		if (hander != null) {
			hander.sendMessage(hander.obtainMessage(HANDLE_ID_MSG, 3, 0,
					entry));
			// The same sequence as onReceiveGiftMsg follows: arg1 3, then what 9 with
			// giftSumScore, then addString with arg1 1.
			hander.sendMessage(hander.obtainMessage(9, giftSumScore, 0));
		}
		addString(entry);

	}
	/**
	 * 视频帧
	 */
	public static void onReceiveVedioFrame(byte[] data, int userid, int i) {
	}

	public static void onReceiveVedioFrame(int[] userIds, int i, int j) {
	}
	
	//私聊消息
	public static void onReceivePrivateMsg(int userId, byte[] name, String frontColor, 
			byte[] nickname, String backColor, byte[] content, int line){
		
		PlaylistEntry entry = new PlaylistEntry();
		entry.setSortOrder(1);
		entry.setDuration(userId);
		entry.setTitle(bytes2string(name));
		entry.setLyrics(frontColor);
		// Same speaker and addressee template as onReceiveMsg, but ending with other_qiaoqiaoshuo.
		String format="%1$s"+AppUtils.getString2(context, R.string.other_dui)+"%2$s"+AppUtils.getString2(context, R.string.other_qiaoqiaoshuo);
		
		// Status 0 marks the local user's own message and 1 a message addressed to the local user;
		// a message between two others leaves status unset. As in onReceiveMsg, path and data name
		// the other party.
		if (userId == AppSettings.settingsModel.getUserId()) {//自己发言,系统
			entry.setTitle(String.format(format, AppUtils.getString2(context, R.string.other_wo), bytes2string(nickname)));
			entry.setPath(bytes2string(nickname));//<---交互过用户昵称
			entry.setData(nickname);
			entry.setStatus(0);
		}else if (bytes2string(nickname)!=null&&bytes2string(nickname).equals(AppSettings.settingsModel.getNickName())) {//对我发言
			entry.setTitle(String.format(format, bytes2string(name), AppUtils.getString2(context, R.string.other_wo)));
			entry.setPath(bytes2string(name));//<---交互过用户昵称
			entry.setData(name);
			entry.setStatus(1);
		} else {
			entry.setTitle(String.format(format, bytes2string(name), bytes2string(nickname)));
			entry.setPath(bytes2string(name));//<---交互过用户昵称
			entry.setData(name);
		}
		entry.setArtist(bytes2string(content));

		entry.setAlbum(AppUtils.formatNow());
		// Posted directly with arg1 2 instead of through addString, which is why the album is set
		// above.
		if (hander != null) {
			Message msg = hander.obtainMessage(HANDLE_ID_MSG);
			msg.what=1;
			msg.arg1=2;
			msg.obj=entry;
			hander.sendMessage(msg);
		}
		// For a private message from another user, a second entry is posted with arg1 1. It has
		// sortOrder 3, is titled other_xtxx, and its artist is the sender name followed by
		// other_qqgnflytxx.
		if(userId!=AppSettings.settingsModel.getUserId()){
			PlaylistEntry entry1 = new PlaylistEntry();
			entry1.setSortOrder(3);
			entry1.setTitle(AppUtils.getString2(context, R.string.other_xtxx));
			entry1.setArtist(String.format("%s "+AppUtils.getString2(context, R.string.other_qqgnflytxx), bytes2string(name)));
			if (hander != null) {
				Message msg = hander.obtainMessage(HANDLE_ID_MSG);
				msg.what=1;
				msg.arg1=1;
				msg.obj=entry1;
				hander.sendMessage(msg);
			}
		}
		
	}

	/**
	 * Decodes UTF-8 and returns null for null input, which is why callers check for null before
	 * calling equals.
	 */
	private static String bytes2string(byte[] bs) {
		String msgs=null;
		try {
			if (bs!=null) {
				msgs= new String(bs,"utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return msgs;
	}
	
	/**
	 * Listeners for singer and login events, iterated in insertion order; the raw list needs a
	 * cast back to RoomUICallBack at each use.
	 */
	private static ArrayList mCallBackUI = new ArrayList<RoomUICallBack>();
	
	public static void addUICallBack(RoomUICallBack ui) {
		// The contains check keeps a listener from being added twice, so it is called once per
		// event; removeUICallBack leaves the list unchanged for an absent listener.
		if (!mCallBackUI.contains(ui))
			mCallBackUI.add(ui);
	}

	public static void removeUICallBack(RoomUICallBack ui) {
		mCallBackUI.remove(ui);
	}

	/**
	 * 操作响应
	 */
	public static void onOptResp(int type, int result,byte[] content) {
		// Content is decoded once. For types 100 and 101 only the text is posted, under
		// E_USER_LIST or E_MAI_LIST, and result is not passed on.
		String sById = bytes2string(content);
		if(type==100){//用户列表
			if(hander!=null){
				Message msg = hander.obtainMessage(E_USER_LIST);
				msg.obj=sById;
				hander.sendMessage(msg);
			}
		}else if(type==101){//麦序列表
			if(hander!=null){
				Message msg = hander.obtainMessage(E_MAI_LIST);
				msg.obj=sById;
				hander.sendMessage(msg);
			}
		}else{
			// Any other type is wrapped with type as index, result as count and the decoded
			// content as text, then posted with what E_OPT_RESP.
			IndexedText arg = new IndexedText();
			arg.setIndex(type);
			arg.setCount(result);
			arg.setText(sById);
			if(hander!=null){
				Message msg = hander.obtainMessage(E_OPT_RESP);
				msg.obj=arg;
				hander.sendMessage(msg);
			}
		}
	}
	/**
	 * 房间人数
	 */
	public static void onRoomNum(int n){
		if(hander!=null){
			// The count travels in arg1 under what E_ROOM_NUM.
			hander.sendMessage(hander.obtainMessage(E_ROOM_NUM,n, 0));
		}
	}
}
