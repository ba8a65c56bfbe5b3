package com.app.download.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 财付通安装包的下载进度对话框：显示状态、进度条、已下载大小和百分比，出错时重试
 */
final class DownloadProgressDialog extends Dialog {
	final Context context;
	private final String url;
	TextView statusText;
	LinearLayout layout;
	TextView errorText;
	ProgressBar progressBar;
	TextView sizeText;
	TextView percentText;
	Button retryButton;
	final DecimalFormat sizeFormat = new DecimalFormat("0.00");
	final NumberFormat percentFormat = NumberFormat.getPercentInstance();
	int retries = 3;

	DownloadProgressDialog(Context context, String url) {
		super(context);
		this.context = context;
		this.url = url;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("\u8D22\u4ED8\u901A");
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		statusText = new TextView(context);
		statusText.setText("\u6B63\u5728\u83B7\u53D6\u4E0B\u8F7D\u6587\u4EF6\u5927\u5C0F\uFF0C\u8BF7\u7A0D\u5019...");
		content.addView(statusText);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		content.addView(progressBar);
		layout = new LinearLayout(context);
		sizeText = new TextView(context);
		percentText = new TextView(context);
		layout.addView(sizeText);
		layout.addView(percentText);
		layout.setVisibility(View.GONE);
		content.addView(layout);
		errorText = new TextView(context);
		errorText.setVisibility(View.GONE);
		content.addView(errorText);
		retryButton = new Button(context);
		retryButton.setVisibility(View.GONE);
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDownload();
			}
		});
		content.addView(retryButton);
		setContentView(content);
		startDownload();
	}

	final void startDownload() {
		new ApkDownloadTask(this, (byte) 0).execute(new String[] { url });
	}

	/** 外部存储是否挂载且有足够空间 */
	final boolean hasFreeSpace(long size) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize() > size;
	}

	static void chmod(String mode, String path) {
		try {
			Runtime.getRuntime().exec("chmod " + mode + " " + path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
