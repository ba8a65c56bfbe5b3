package com.ralnenix.kalaok;

import android.os.Message;

import com.ralnenix.pivot.BaseService;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RalnenixMainService extends BaseService {

	
	@Override
	public String doAction(String action) {

		JsonWrapper jo = new JsonWrapper();
		JsonWrapper joFrom = null;
		try {
			joFrom = new JsonWrapper(action);
			String todo = joFrom.getString("todo");
			String from = joFrom.getString("from");
			if ("from_main".equals(from)) {// 调用本地程序方法。
				return this.remoteDoAction(action);
			} else {
				if(todo!=null&&todo.equals("quryDownList")){
					// Three fixed entries with ids 1, 2 and 3, each a name and id map converted
					// through JSONObject.
					JSONArray arrayDownList = new JSONArray();
					HashMap<String,String>hashMap = new HashMap<String, String>();
					hashMap.put("name", "下载1");
					hashMap.put("id", "1");
					arrayDownList.put(new JSONObject(hashMap));
					HashMap<String,String>hashMap1 = new HashMap<String, String>();
					hashMap1.put("name", "下载2");
					hashMap1.put("id", "2");
					arrayDownList.put(new JSONObject(hashMap1));
					HashMap<String,String>hashMap2 = new HashMap<String, String>();
					hashMap2.put("name", "下载3");
					hashMap2.put("id", "3");
					arrayDownList.put(new JSONObject(hashMap2));
					jo.put("rs", arrayDownList);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jo.toJsonString();
	}

	@Override
	public void handleMessage(Message msg) {

	}

}
