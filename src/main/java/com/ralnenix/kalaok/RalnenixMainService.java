package com.ralnenix.kalaok;

import android.os.Message;

import com.ralnenix.pivot.BaseService;
import com.ralnenix.utils.Json;

import java.util.HashMap;

import org.json.audiocn.JSONArray;

public class RalnenixMainService extends BaseService {

	
	@Override
	public String doAction(String action) {

		Json jo = new Json();
		Json joFrom = null;
		try {
			joFrom = new Json(action);
			String todo = joFrom.getString("todo");
			String from = joFrom.getString("from");
			if ("from_main".equals(from)) {// 调用本地程序方法。
				return this.remoteDoAction(action);
			} else {
				if(todo!=null&&todo.equals("quryDownList")){
					JSONArray arrayDownList = new JSONArray();
					HashMap<String,String>hashMap = new HashMap<String, String>();
					hashMap.put("name", "下载1");
					hashMap.put("id", "1");
					arrayDownList.put(hashMap);
					HashMap<String,String>hashMap1 = new HashMap<String, String>();
					hashMap1.put("name", "下载2");
					hashMap1.put("id", "2");
					arrayDownList.put(hashMap1);
					HashMap<String,String>hashMap2 = new HashMap<String, String>();
					hashMap2.put("name", "下载3");
					hashMap2.put("id", "3");
					arrayDownList.put(hashMap2);
					jo.put("rs", arrayDownList);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jo.toNormalString();
	}

	@Override
	public void handleMessage(Message msg) {

	}

}
