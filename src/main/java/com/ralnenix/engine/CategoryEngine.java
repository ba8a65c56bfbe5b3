/*
 * Loads category trees and song search results for a CategoryManager: getList answers from a
 * static cache when it can, otherwise it stops any running request and starts a GetCate task. The
 * task checks sign-in, queries the server in the background and parses the JSON into the shared
 * model. onPostExecute then hands the manager the model, an error text or a bare failure. The
 * model, errorCode and the task's stop flag are shared between threads and guarded by locking on
 * the engine.
 */
package com.ralnenix.engine;

import android.os.AsyncTask;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.manager.CategoryManager;
import com.ralnenix.model.CategoryModel;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.karaoke.utils.HttpUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类数据处理
 */
public class CategoryEngine{
	/**======声明全局变量============*/
	public static HashMap<String, CategoryModel> yetRootData = new HashMap<String, CategoryModel>();
	public static boolean isSearch = false;
	GetCate getCate;
	CategoryModel model = new CategoryModel();
	String errorCode = null;
	CategoryManager categoryManager;

	public CategoryEngine(CategoryManager categoryManager){
		this.categoryManager = categoryManager;
	}
	
	/**
	 * 获取列表数据
	 * @param model
	 */
	public void getList(CategoryModel model){

		errorCode = null;
		//如果该分类已缓存，则直接返回
		if(yetRootData.get(model.id) !=null ){
			// Cached entries come only from finished non-search loads, so a second request for the
			// same id returns the same model object without a network call.
			categoryManager.onDataResult(yetRootData.get(model.id));
			
		}else{
			// An id of "-1" is handed straight back without a request.
			if(model.id.equals("-1")){
				categoryManager.onDataResult(model);
			}else{
				synchronized (this) {
					this.cancel();
					this.model = model;
					
					// For searches the child list is kept once seachPage is 1 or more, so later
					// pages append to earlier results; any other id always starts from an empty
					// list.
					if((categoryManager.seachPage<1 && this.model.id.equals("forSearch")) ||( !this.model.id.equals("forSearch"))){
						this.model.child = new ArrayList<>();
					}
				}

				getCate = new GetCate();
				getCate.execute();

			}
		}
		
	}
	/**
	 * 取消服务器请求
	 */
	public void cancel(){
		if(getCate != null){
			getCate.stop();
			getCate = null;
		}
	}
	/**获取分类列表*/
	private String getReturnStr(String categoryId){
		String rsString = null;
		try {
			JsonWrapper json = new JsonWrapper((byte) 0);
			json.put("id", categoryId);
			json.put("start", 0);
			json.put("length", 10000);
			rsString = HttpUtils.getServerString(categoryManager.context,8,
					"/tlcy/content/category.action"+json.toString());
		} catch (Exception e) {
			 e.printStackTrace();
		}
		return rsString;
	}

	/**歌曲搜索列表*/
	private String getSearchStr(String keyword,int index,int page){
		String rsString = null;
		try {
			JsonWrapper json = new JsonWrapper((byte) 0);
			json.put("keyword", keyword);
			json.put("searchtype", index);
			json.put("start", page);
			json.put("length", 100);
			rsString = HttpUtils.getServerString(categoryManager.context,8,
					"/tlcy/content/searchsong.action"+json.toString());
		} catch (Exception e) {
			 e.printStackTrace();
		}
		return rsString;
	}

	
	private boolean getClassicationTree(String rsString){

		boolean rs = true;
		try
		{
			JsonWrapper json = new JsonWrapper(rsString);
			// A result of 0 stores the server's text as errorCode but still returns true, so the
			// caller reports that message rather than the generic "-1".
			if (json.getInt("result") == 0)
			{
				errorCode = json.getString("text");	
			}else{

				if (json.getInt("image") == 1){
					model.isCover = true;
				}else{
					model.isCover = false;
				}

				if (json.getInt("sort") == 1) {
					model.isShowIndex = true;
				} else {
					model.isShowIndex = false;
				}

				// A categoryflag of 1 means the response holds subcategories (childType 0); any
				// other value means a song list (childType 1) read from "program".
				if (json.getInt("categoryflag") == 1) {
					model.childType = 0;
				} else {
					model.childType = 1;
				}

				if (model.childType == 0)// 分类
				{
					JsonWrapper category[] = json.getArray("category");
					for (int i = 0; i < category.length; i++)
					{
						JsonWrapper json2 = category[i];
						CategoryModel tempModel = new CategoryModel();
						tempModel.id = json2.getString("id");
						tempModel.name = json2.getString("name");
						tempModel.coverUrl = json2.getString("image");
						if (model.isShowIndex)
						{
							tempModel.initial = (char) json2.getInt("initial");
						}
						model.child.add(tempModel);
					}

				} else// 列表
				{
					JsonWrapper items[] = json.getArray("program");
					for (int i = 0; i < items.length; i++)
					{
						JsonWrapper json2 = new JsonWrapper(items[i].toJsonString());
						ProgramModel item = new ProgramModel();
						item.id = json2.getString("id");
						item.name = json2.getString("name");
						item.coverUrl = json2.getString("image");
						item.artistid = json2.getString("artistid");
						item.artist = json2.getString("artist");;
						item.albumid = json2.getString("albumid");
						item.album = json2.getString("album");
						item.smallsize = json2.getInt("smallsize"); 
						item.largesize = json2.getInt("largesize");
						item.mvsize = json2.getInt("mvsize");
						item.type = 1;
						if (model.isShowIndex)
						{
							item.initial = (char) json2.getInt("initial");
						}
						model.child.add(item);
					}
				}
			}



		} catch (Exception e) {
			// Any parse failure, including a missing key, returns false; entries added before the
			// failure stay in model.child.
			rs = false;
			e.printStackTrace();
			AppLogger.LogOut("getClassicationTreedataException:"+e.getMessage());
		}

		return rs;
	}
	
	


	/**========================任务函数=============================*/
	//获取分类数据服务
	class GetCate extends AsyncTask<Void, Void, Void>{
		
		boolean isStop = false;
		
		@Override
		protected Void doInBackground(Void... voids) {
			errorCode = null;
			
			// If not signed in, one sign-in check runs on this worker thread; if that also fails,
			// the task ends with errorCode "-1".
			if(!Configs.isCheckin){
				RalnenixMainActivity.userManager.checkUser();
				if(!Configs.isCheckin){
					errorCode = "-1";
					return null;
				}
			}
			// When Configs.isBill is set nothing is fetched and errorCode stays null, so
			// onPostExecute delivers and caches the model with its current child list.
			if(!Configs.isBill){
				try
				{
					String rsString = null;
					//查找数据
					if (model.id.equals("forSearch")) {
						// The search type is taken from model.coverUrl as an integer and the
						// keyword from model.name.
						rsString = getSearchStr(model.name,Integer.parseInt(model.coverUrl), categoryManager.seachStartIndex);
					}else{
						rsString = getReturnStr(model.id);
					}

					//已经取消则不需要处理了
					synchronized (CategoryEngine.this) {
						// Parsing runs under the engine lock and is skipped once stop() has run,
						// so a task stopped through getList does not write into a model that a
						// newer request has taken over.
						if(!isStop){
							//获取数据
							if (!getClassicationTree(rsString)) {
								if(errorCode == null){
									errorCode= "-1";
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					AppLogger.LogOut("dataException:"+e.getMessage());
				}

			}
			
			return null;
		}
		
		public void stop(){
			// The background parse checks this flag; cancel(true) also keeps onPostExecute from
			// running.
			isStop = true;
			super.cancel(true);
		}

		public boolean isFinished(){
			return this.getStatus() == AsyncTask.Status.FINISHED;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			//提交错误给DC层
			if(errorCode == null){
				if(!model.id.equals("forSearch")){ //查询结果不缓存
					yetRootData.put(model.id, model);
				}
				else if(model.id.equals("forSearch")){
					isSearch = true;
				}
				
				categoryManager.onDataResult(model);
			}else{
				// The code "-1" marks a failure with no server text and goes to the no-argument
				// callback; any other code is the server's own message.
				if(errorCode.equals("-1")){
					categoryManager.onDataResult();
				}else{
					categoryManager.onDataResult(errorCode);
				}
			}
			
		}
	}


}
