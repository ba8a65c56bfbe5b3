/*
 * Runs the song-category browser: the CategoryMainDC root screen, drill-down into category and
 * program pages, and keyword search. Clicks and handler messages start requests on a
 * CategoryEngine. Answers come back through the onDataResult overloads, which pick and push a
 * sub-view based on the returned model and the static CategoryEngine.isSearch flag. Search paging
 * counters and the left head-button label live on the manager and carry over between requests.
 */
package com.ralnenix.manager;

import android.os.Message;
import android.widget.Toast;

import com.ralnenix.dc.CategoryDC;
import com.ralnenix.dc.CategoryMainDC;
import com.ralnenix.dc.CategoryProgramDC;
import com.ralnenix.dc.MainAdapter;
import com.ralnenix.engine.CategoryEngine;
import com.ralnenix.engine.GetUrlEngine;
import com.ralnenix.engine.MyCollectEngine;
import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.kalaok.R;
import com.ralnenix.model.CategoryModel;
import com.ralnenix.model.Model;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.pivot.BaseActivity;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.utils.Utils;

import java.util.ArrayList;

public class CategoryManager extends BaseManager {

	/**
	 * This flag is static, so it is shared by every instance. It is set after search results are
	 * shown and tells the back handler to restore the head-button label.
	 */
	private static boolean isSearchBack = false;
	public final int pageLength = 10000;
	/**
	 * Page size for search. Together with seachPage it gives seachStartIndex; for example, after
	 * two pages the index is 2 * 100 = 200.
	 */
	public final int seachLength = 100;
	public int seachPage = 0;
	public int seachStartIndex = 0;
	public static String[] IndexAtoZ = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * Built at class load from IndexAtoZ, which is declared above so it is initialized first; the
	 * result is 26 unchecked Models named A to Z.
	 */
	public static ArrayList<Model> listDatas = getIndexModeList();
	CategoryEngine engine;
	CategoryProgramDC categoryProgramDC;
	CategoryMainDC categoryMainDC;
	CategoryDC categoryDC = null;
	CategoryModel model;
	GetUrlEngine getUrlEngine;
	private String headLeftBtnName;

	public CategoryManager(BaseActivity c) {
		super(c);

		headLeftBtnName = context.getString(R.string.head_left_btn_text);
		if (engine == null) {
			engine = new CategoryEngine(this);
		}

		categoryMainDC = new CategoryMainDC(context, R.layout.categorymain, this);
		this.dcEngine.setMainDC(categoryMainDC);
	}

	public void onClicked(int id) {
		switch (id) {

		case R.id.head_left_btn_Id:
			back();
			// The label is reset only when the screen being left came from search results. The
			// flag is then cleared so later back presses leave the title alone.
			if (getisSearchBackFlag()) {
				categoryProgramDC.setTitle(headLeftBtnName);
				setisSearchBackFlag(false);
			}
			break;
		}
	}

	private boolean isRoot(String id) {
		boolean isRoot = false;
		for (String rootIds : MainAdapter.ids) {
			if (rootIds.equals(id)) {
				isRoot = true;
				break;
			}
		}
		return isRoot;
	}

	private boolean getisSearchBackFlag() {
		return isSearchBack;
	}

	private void setisSearchBackFlag(boolean backFlag) {
		isSearchBack = backFlag;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Codes 0 and -1 both store the requested category and fetch its children; the result
		// returns through onDataResult(CategoryModel).
		case 0:
			model = (CategoryModel) msg.obj;
			showLoading();
			engine.getList(model);
			break;
		case -1:
			model = (CategoryModel) msg.obj;
			showLoading();
			engine.getList(model);
			break;
		case 4:
			// AddFavorite
			if (!Utils.isSDCardFree()) {
				showAlert(context.getString(Utils.isSDCard() ? R.string.noSDCARDmem : R.string.noSDCARD));
			} else {
				if (RalnenixMainActivity.application.myCollectManager.addFavorite((ProgramModel) msg.obj)) {
					showAlert(context.getString(R.string.cgFavorAddOk));
				} else {
					showAlert(context.getString(R.string.cgFavorAddNo));

				}
			}

			break;
		case 7:
			// The payload is "keyword#source". Source 4 from a root category makes that category's
			// name the back label, and source 3 resets it to the home label. Any other source
			// leaves the label as it is. A forSearch model then starts page one with both counters
			// at 0.
			if (msg.obj.toString().split("#")[1].equals("4")) {
				if (isRoot(model.id)) {
					headLeftBtnName = model.name;
				}
			} else {
				if (msg.obj.toString().split("#")[1].equals("3")) {
					headLeftBtnName = "首页";
				}
			}
			model = new CategoryModel();
			model.id = "forSearch";
			model.name = msg.obj.toString().split("#")[0];
			model.coverUrl = "4";
			seachPage = 0;
			seachStartIndex = 0;
			showLoading();
			engine.getList(model);
			break;
		case 10:
			ProgramModel cmd10 = (ProgramModel) msg.obj;
			// State 0 queues a download, -1 plays the local copy found by MyCollectEngine, and any
			// other state goes to onPause. The list is then refreshed to show the new state.
			switch (cmd10.state) {
			case 0:
				// 添加下载
				if (!RalnenixMainActivity.application.myAccompanyManager.addDownload(cmd10)) {
					showAlert(context.getString(R.string.cgDownAddMVNo));
				}
				break;
			case -1:
				// 点击的是本地播放的按钮
				MyCollectEngine cgengine = new MyCollectEngine();
				ProgramModel model1 = new ProgramModel();
				model1 = cgengine.findCategory(cmd10);
				RalnenixMainActivity.playKalaokManager.playLocal(model1);
				break;
			default:
				RalnenixMainActivity.application.myAccompanyManager.onPause(cmd10);
				break;
			}
			categoryProgramDC.refreshList();
			break;
		case 11:
			// This local variable shadows the model field, so the current category stays untouched
			// while the URL lookup runs.
			ProgramModel model = (ProgramModel) msg.obj;
			showLoading();
			if (getUrlEngine == null) {
				getUrlEngine = new GetUrlEngine(this);
			}
			getUrlEngine.getOnlineUrl(model.id);
			break;
		case 12:
			dismissLoading();
			String[] urlArr = (String[]) msg.obj;
			showAlert(urlArr[0] + "\n" + urlArr[1]);
			break;
		case 13:
			dismissLoading();
			showAlert(msg.obj.toString());
			break;

		}

	}

	public void onLoadingCacel() {
		if (getUrlEngine != null) {
			getUrlEngine.cacel();
		}
	}

	public void onDataResult(CategoryModel m) {
		this.model = m;

		dismissLoading();

		// A null child list means nothing came back. Only a search reports this to the user, and
		// that branch also clears the search flag.
		if (model.child == null) {
			if (CategoryEngine.isSearch) {
				CategoryEngine.isSearch = false;
				Toast.makeText(context, "没有搜索到与关键词相匹配的歌曲！", Toast.LENGTH_LONG).show();
			}

		}
		else {

			if (CategoryEngine.isSearch) { // 搜索状态

				CategoryEngine.isSearch = false;

				// An empty result is reported only on the first page; an empty later page is still
				// delivered to the existing view.
				if (model.child.size() == 0 && seachPage == 0) {
					Toast.makeText(context, "没有搜索到与关键词相匹配的歌曲！", Toast.LENGTH_LONG).show();
				} else {

					// The result view is created and pushed only for the first page; later pages
					// go into the same categoryProgramDC.
					if (seachPage < 1) {
						categoryProgramDC = new CategoryProgramDC(context, R.layout.categoryprogram, this, "搜索结果");
						enterSubDC(categoryProgramDC);
						categoryProgramDC.setHeadLeftBtnText(headLeftBtnName);
					}

					// The counters advance after each delivered page; after the first page,
					// seachPage is 1 and seachStartIndex is 100.
					seachPage++;
					seachStartIndex = seachPage * seachLength;

					categoryProgramDC.setIsSearch(true);
					categoryProgramDC.setSkin(this.currentSkinId);
					setisSearchBackFlag(true);
					categoryProgramDC.onDataReceived(model);
					categoryProgramDC.onShow();
					categoryProgramDC.setSkin(this.currentSkinId);
				}
			} else {
				// childType 1 means the children are programs and get a program list. Anything
				// else is treated as sub-categories, whose name becomes the next back label.
				if (model.childType == 1) {
					// 节目页
					categoryProgramDC = new CategoryProgramDC(context, R.layout.categoryprogram, this, model.name);
					if (isRoot(model.id))
						categoryProgramDC.setHeadLeftBtnText(context.getString(R.string.head_left_btn_text));
					else
						categoryProgramDC.setHeadLeftBtnText(headLeftBtnName);
					enterSubDC(categoryProgramDC);
					categoryProgramDC.onDataReceived(model);
					categoryProgramDC.onShow();
					categoryProgramDC.setSkin(this.currentSkinId);
				} else {
					// 分类页
					categoryDC = new CategoryDC(context, R.layout.category, this, model.name);
					categoryDC.setSkin(this.currentSkinId);
					headLeftBtnName = model.name;
					enterSubDC(categoryDC);
					categoryDC.onDataReceived(model);
					categoryDC.onShow();
					categoryDC.setSkin(this.currentSkinId);
				}

			}
		}

	}

	public void onDataResult(String rs) {
		dismissLoading();
		showAlert(rs);
	}

	public void onCancel() {
		engine.cancel();
	}

	public void onDataResult() {
		dismissLoading();
		if (Configs.FLAG != 2) {
			showAlert(context.getString(R.string.errOnlineLink));
		}
	}

	public void loadData() {
		if (categoryProgramDC != null) {
			categoryProgramDC.onShow();
		}
		categoryMainDC.onShow();
	}

	public void setSkin(int id) {
		super.setSkin(id);
		categoryMainDC.setSkin(id);
		if (categoryDC != null) {
			categoryDC.setSkin(id);
		}

		if (categoryProgramDC != null) {
			categoryProgramDC.setSkin(id);
		}
	}

	public static ArrayList<Model> getIndexModeList() {

		ArrayList<Model> listDatas = new ArrayList<Model>();

		for (int i = 0; i < IndexAtoZ.length; i++) {
			Model m = new Model();
			m.name = IndexAtoZ[i];
			m.checked = false;
			listDatas.add(m);
		}
		return listDatas;

	}

	/**
	 * Unlike message 7, this leaves the search counters and the head label unchanged.
	 */
	public void getSeachList(CategoryModel m) {
		showLoading();
		engine.getList(m);
	}
}
