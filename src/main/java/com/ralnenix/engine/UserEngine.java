package com.ralnenix.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.manager.UserManager;
import com.ralnenix.pivot.BaseEngine;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.utils.Utils;

import java.util.ArrayList;

public class UserEngine extends BaseEngine {
	Context context;

	public UserEngine(UserManager manager, Context context) {
		super(manager);
		this.context = context;
	}

	public void checkUser() {
		if (Configs.FLAG == 2) {
			callBack.sendEmptyMessage(0);
		} else {

			JsonWrapper json = new JsonWrapper((byte) 1);
			json.put("simtype", Utils.getSimType(context));
			
			String rString = httpRequestThisThread(6,
					"/tlcy/user/commonmessage.action" + json.toString());
			getInfo(rString);
		}
	}

	public void getInfo(String rString) {
		if (rString == null || "".equals(rString)) {
			return;
		}

		AppLogger.LogOut(rString);

		JsonWrapper json = new JsonWrapper(rString);
		String result = json.getString("result");
		String text = json.getString("text");
		if (result.equals("0")) {
			callBack.sendMessage(callBack.obtainMessage(
					24, text));
		} else {
			if (result.equals("1")) {
				
				JsonWrapper jsonUpd = json.getObject("update");
				Configs.FLAG = jsonUpd.getInt("flag"); 
				Configs.u_ShowPopStr = jsonUpd.getString("text");
				Configs.u_Url = jsonUpd.getString("url");
				callBack.sendEmptyMessage(0);
				if (Configs.FLAG == 2) {
					Configs.isCheckin = false;
				} else {
					Configs.isCheckin = true;
				}

				JsonWrapper[] jsons = json.getArray("advertise");
				Configs.ADS = new ArrayList<String[]>();
				for (int i = 0; i < jsons.length; i++) {
					String adstext = jsons[i].getString("text");
					String adsurl = jsons[i].getString("url");
					String adsimage = jsons[i].getString("image");

					String[] ad = { adstext, adsurl, adsimage };

					Configs.ADS.add(ad);
				}
				JsonWrapper jsonSms = json.getObject("sms");
				Configs.SMS = new ArrayList<String[]>();
				if(jsonSms!=null){
					JsonWrapper[] SmsContents = jsonSms.getArray("content");
					for (int i = 0; SmsContents != null && i < SmsContents.length; i++) {
						String smsId = SmsContents[i].getString("id");
						String smsSp = SmsContents[i].getString("sp");
						String smsText = SmsContents[i].getString("text");
						String smsNum = SmsContents[i].getString("number");
						String[] sms = new String[] { smsId, smsSp, smsText, smsNum };
						Configs.SMS.add(sms);
					}
					Configs.u_postText = jsonSms.getString("postttext");
					Configs.u_PreText = jsonSms.getString("pretext");
				}
				String userid = json.getString("userid");
				Configs.setCustomId(userid);
				// 根据uid更新用户类型
				Configs.updateUidToTypeAndVsersion(userid);

				JsonWrapper jsonTaoBao = json.getObject("switch");
				Configs.jiepang = jsonTaoBao.getInt("jiepang");
				Configs.poster = jsonTaoBao.getInt("poster");
				Configs.juhuasuan = jsonTaoBao.getInt("juhuasuan");
				Configs.juhuasuan_p = jsonTaoBao.getInt("juhuasuan_p");
				JsonWrapper[] ads = jsonTaoBao.getArray("ad");
				if(ads != null){
					for (int i = 0; i < ads.length; i++) {
						String type = ads[i].getString("type");
						if (type != null && type.equals("tlcy")) {
							Configs.baobei = ads[i].getInt("sw");
		
							SharedPreferences sharep = context.getSharedPreferences(
									"adsw", 2);
							SharedPreferences.Editor editor = sharep.edit();
							editor.putInt("baobei", Configs.baobei);
							editor.commit();

							AppLogger.LogOut("sw:" + Configs.baobei);

							break;
						}
					}
				}

				JsonWrapper[] wapurl = jsonTaoBao.getArray("uri");
				Configs.wapUrl = wapurl[0].getString("uri");
				if (Configs.wapUrl != null) {
					if (!Configs.wapUrl.contains("?")) {
						Configs.wapUrl += "?ttid=" + Configs.TTID;
					} else {
						Configs.wapUrl += "&ttid=" + Configs.TTID;
					}
				}
				Configs.setWapUrl(Configs.wapUrl);
			}

			if (Configs.baobei == 1) {
				RalnenixMainActivity.application.playManager
						.sendEmptyMessage(8);
			}
		}
	}
}
