/*
 * Drives the skin picker screen, where each of three image buttons selects a skin. The middle
 * button applies skin 0 at once, while the other two each depend on an external skin package. For
 * those two, a click applies the skin if its package is installed. Otherwise it offers to install
 * a downloaded APK from Configs.tlcySkinPath, or it asks the SkinManager to download one, resuming
 * without a prompt when a partial .tmp file is present. While a download runs, the manager calls
 * back onStartDown, updateDownProgress and dimmissProgress to move the matching progress bar, and
 * a further click pauses the download.
 */
package com.ralnenix.dc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.Configs;
import com.ralnenix.kalaok.R;
import com.ralnenix.manager.SkinManager;
import com.ralnenix.model.ProgramModel;
import com.ralnenix.pivot.BaseManager;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.widget.TlcyDialog;

import java.io.File;

public class AlterSkinDC extends BaseTitleDC {

	private ImageView skin0 = null;
	private ImageView skin1 = null;
	private ImageView skin2 = null;
	/**
	 * Complete APK names, checked under Configs.tlcySkinPath before offering an install.
	 */
	public  String  yellowFileName= "TianYuanFengQing2.apk";
	public  String  blueFileName= "HeiSeFengBao2.apk";
	/**
	 * Partial-download names; if one of these exists, a click resumes the download without asking
	 * first.
	 */
	private String  yellewTempFile="TianYuanFengQing2.tmp";
	private String  blueTempFile="HeiSeFengBao2.tmp";
	/**
	 * Skin names sent to the manager as the message object, and compared with ProgramModel.name in
	 * the progress callbacks to pick a bar.
	 */
	public String  yellow="TianYuanFengQing";
	public String  blue="HeiSeFengBao";
	private SkinManager skinManager;
	private ProgressBar yellow_dwiBar,blue_dwiBar;
	/**
	 * Time of the last click on each downloadable skin, used to swallow repeated taps.
	 */
	private long lastBlueTime=0;
	private long lastYellowTime=0;
	public AlterSkinDC(Context context, int layoutId, BaseManager manager) {
		super(context, layoutId, manager);
		this.context = context;
		this.skinManager = (SkinManager)manager;
		
		skin0 = (ImageView) findViewById(R.id.skin0);
		skin1 = (ImageView) findViewById(R.id.skin1);
		skin2 = (ImageView) findViewById(R.id.skin2);
		yellow_dwiBar = (ProgressBar)findViewById(R.id.yellow_dwiBar);
		blue_dwiBar = (ProgressBar) findViewById(R.id.blue_dwiBar);
		skin0.setOnClickListener(this);
		skin1.setOnClickListener(this);
		skin2.setOnClickListener(this);
		
		
	}
	
	private void changeSkin(int skinId) {
		RalnenixMainActivity.application.setSkin(skinId);
	}
	
	@Override
	public void setSkin(int skinId) {
		super.setSkin(skinId);
	}
	/**
	 * Set in the constructor and used by isSkinExsit and inStallApk.
	 */
	private Context context;
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.skin0:
			
			// A tap within 1000 ms of the previous one is ignored but still moves the timestamp,
			// so steady fast tapping keeps being swallowed. For example, taps at 0, 600 and 1400
			// ms: the first is handled, and the next two are dropped (600 and 800 ms gaps).
			if(System.currentTimeMillis()-lastYellowTime<1000){
				lastYellowTime=System.currentTimeMillis();
				break;
			}
			lastYellowTime=System.currentTimeMillis();
			// While this skin is downloading, the same button pauses the download instead of
			// starting anything.
			if(skinManager.isYellowDown){
				skinManager.onPause(yellow);
				break;
			}
			String packageName="com.ralnenix.kalaok.yellow";
			if(!isSkinExsit(packageName)){//不存在
				
				if(isCanSkinInstall(yellowFileName)){//存在安装文件
					showAlert("提示", "皮肤还没安装，您现在是否确定安装？", "确定", "取消", new TlcyDialog.TlcyDialogListener() {
						
						@Override
						public void onClick() {
							inStallApk(yellowFileName);
						}
					}, null);
                 }else if(isDownloadSkin(yellewTempFile)){//是否下载
                	 yellow_dwiBar.setVisibility(View.VISIBLE);
                	 // Message 1 carries the skin name and goes to the front of the manager's
                	 // queue, ahead of any pending messages.
                	 skinManager.sendMessageAtFrontOfQueue(skinManager.obtainMessage(1, yellow));
                 }else{
                	 showAlert("提示", "皮肤不存在，您现在是否确定下载？", "确定", "取消", new TlcyDialog.TlcyDialogListener() {
 						
 						@Override
 						public void onClick() {
 							yellow_dwiBar.setVisibility(View.VISIBLE);
                       	    skinManager.sendMessageAtFrontOfQueue(skinManager.obtainMessage(1, yellow));
 						}
 					}, null);
                	 
                 }
				
			}else{//存在
				// The yellow package corresponds to skin id 1 and the blue package to 2; the skin1
				// button maps to id 0.
				changeSkin(1);
			   }
			
			break;
		case R.id.skin1:
			changeSkin(0);
			break;
		case R.id.skin2:
			if(System.currentTimeMillis()-lastBlueTime<1000){
				lastBlueTime=System.currentTimeMillis();
				break;
			}
			lastBlueTime=System.currentTimeMillis();
			if(skinManager.isBlueDown){
				skinManager.onPause(blue);
				break;
			}
			String packageName2="com.ralnenix.kalaok.blue";
			if(!isSkinExsit(packageName2)){//不存在
			    if(isCanSkinInstall(blueFileName)){//存在安装文件
			    	showAlert("提示", "皮肤还没安装，您现在是否安装？", "确定", "取消", new TlcyDialog.TlcyDialogListener() {
						
						@Override
						public void onClick() {
							inStallApk(blueFileName);
						}
					}, null);
                }else if(isDownloadSkin(blueTempFile)){//是否下载
                	 blue_dwiBar.setVisibility(View.VISIBLE);
                	 skinManager.sendMessageAtFrontOfQueue(skinManager.obtainMessage(1, blue));
                }else{
                	 showAlert("提示", "皮肤不存在，您现在是否下载？", "确定", "取消", new TlcyDialog.TlcyDialogListener() {
  						
  						@Override
  						public void onClick() {
  							blue_dwiBar.setVisibility(View.VISIBLE);
                        	 skinManager.sendMessageAtFrontOfQueue(skinManager.obtainMessage(1, blue));
  						} 
  					  }, null);
                }
				
			}else{//存在
				changeSkin(2);
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Resolving a package context succeeds only when the package is installed;
	 * NameNotFoundException means it is absent.
	 */
	private boolean isSkinExsit(String packName){
		
		try {
			context.createPackageContext(packName,Context.CONTEXT_IGNORE_SECURITY);
			return true;		

		} catch (PackageManager.NameNotFoundException e) {
			
			return false;
		}
		
		
	}
	/**
	 * The path is built by plain concatenation, so Configs.tlcySkinPath must end with its own
	 * separator.
	 */
	public boolean isCanSkinInstall(String filename){
		File f=new File(Configs.tlcySkinPath + filename);
	    return f.exists();
	}
	
	/**
	 * Same existence test as isCanSkinInstall, applied to the .tmp name to detect an interrupted
	 * download.
	 */
	public boolean isDownloadSkin(String filename){
		File f=new File(Configs.tlcySkinPath + filename);
	    return f.exists();
	}
	
	/**
	 * The yellow bar is used only while a yellow download is active and the model is the yellow
	 * skin; any other model updates the blue bar.
	 */
	public void onStartDown(ProgramModel p){
		
		if(skinManager.isYellowDown&&p.name.equals(yellow)){
			yellow_dwiBar.setProgress(p.position);
			yellow_dwiBar.setClickable(false);
		}else{
			blue_dwiBar.setProgress(p.position);
			blue_dwiBar.setClickable(false);
		}
	}
	
	/**
	 * Takes the bar maximum from duration and the fill from position, so a model with duration 200
	 * and position 50 shows a quarter-full bar.
	 */
	public void updateDownProgress(ProgramModel p) {
		
		if(skinManager.isYellowDown&&p.name.equals(yellow))
		{
			yellow_dwiBar.setMax(p.duration);
			yellow_dwiBar.setProgress(p.position);
		}else if(skinManager.isBlueDown){
			blue_dwiBar.setMax(p.duration);
			blue_dwiBar.setProgress(p.position);
		}
	}
	/**
	 * Chooses the bar by name alone, then resets it to 0 and hides it until the next download
	 * makes it visible again.
	 */
	public void dimmissProgress(ProgramModel p) {
		
		if(p.name.equals(yellow)){
			yellow_dwiBar.setProgress(0);
			yellow_dwiBar.setVisibility(View.INVISIBLE);
		}else{
			blue_dwiBar.setProgress(0);
			blue_dwiBar.setVisibility(View.INVISIBLE);
		}
	}
	
     /**
      * Opens the system package installer on the APK file through an ACTION_VIEW intent with the
      * Android package MIME type.
      */
     public void inStallApk(String filename){
    	 
    	    AppLogger.LogOut(Configs.tlcySkinPath + filename);
		    Intent i = new Intent(Intent.ACTION_VIEW);  
		    i.setDataAndType(Uri.fromFile(new File(Configs.tlcySkinPath + filename)), "application/vnd.android.package-archive");  
		    context.startActivity(i); 
	}
		
}
