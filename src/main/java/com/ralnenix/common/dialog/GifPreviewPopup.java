/*
 * Shows a sticker preview in a small WebView popup placed above a tapped view. showNear reads a
 * ResourceInfo from the view's tag and moves the popup by rewriting its RelativeLayout margins
 * from the view's screen position. It then loads an HTML page whose script preloads the sticker
 * file and sets it, sized, into a centered img. clearContent blanks the page and hides the popup.
 */
package com.ralnenix.common.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.model.ResourceInfo;
import com.ralnenix.karaoke.net.EmojiManager;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

import java.io.File;

public final class GifPreviewPopup extends ContainerView {
	private WebView webView;
	/**
	 * Base URL for the loaded page, rooted at the app's cache directory.
	 */
	String baseUrl = "file://" + AppSettings.cacheDir;

	public GifPreviewPopup(Context context) {
		super(context, -2, -2);

        webView = new WebView(context);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(AppUtils.scaleWidth(context, 320), AppUtils.scaleWidth(context, 300));
		addChildView(webView, rl);

        webView.setBackgroundResource(R.drawable.k30_kg_ugc_bq_sk);

        // JavaScript is needed because the page swaps the image in from a script after window
        // load.
        webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
	}

	public final void clearContent() {
		// Loading an empty document drops the previous sticker before GONE takes the popup out of
		// layout.
		webView.loadDataWithBaseURL("","" ,"text/html",  "utf-8", "");
		setVisibility2(View.GONE);
	}

    public final void showNear(View v) {
        int containerH = AppUtils.scaleWidth(getContext(), 408);
        // This cast assumes the popup's parent lays it out with RelativeLayout params, and the tag
        // cast below assumes v carries a ResourceInfo.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getView().getLayoutParams();
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        ResourceInfo stickerInfo = (ResourceInfo) v.getTag();

        params.leftMargin = loc[0] - AppUtils.scaleWidth(getContext(), 80);
        // If scaleWidth returns its input, a view at screen point (500, 1200) puts the popup's
        // left at 420 and its top at 1200 - 408 - 50 = 742.
        params.topMargin = loc[1] - containerH - 50;
        getView().setLayoutParams(params);

        String imagePath = EmojiManager.buildImagePath(stickerInfo.getId(), stickerInfo.getType());
        WebView webView2 = this.webView;
        String str = baseUrl;
        // A pixel dimension divided by density gives dp; 10 is then subtracted and the result
        // truncated, so 120 px at density 2.0 gives 50.
        int imgSize = (int) (getResources2().getDimensionPixelOffset(R.dimen.mic_e_index_w) /
                getResources2().getDisplayMetrics().density - 10);

        // The script waits for objImage to load before setting gagImg's size and source, so the
        // img stays empty until the file has loaded.
        webView2.loadDataWithBaseURL(str, "<html>\n" +
                "<head>\n" +
                "  <meta name=\"viewport\" content=\"width=device-width,user-scalable=no\"/>" +
                "  <style>\n" +
                "     html,body{background:transparent;margin:0;padding:0;}" +
                "        </style>\n" +
                "     <script type=\"text/javascript\">\n" +
                "     var imgUrl = \"" + new File(imagePath).getAbsolutePath() + "\";" +
                "     var objImage = new Image();\n" +
                "     function gifOnLoad() {\n" +
                "          objImage.onload = function() {\n" +
                "               document.gagImg.style.width="+imgSize+"+'px';\n" +
                "               document.gagImg.style.height="+imgSize+"+'px';\n" +
                "               document.gagImg.src = imgUrl;\n" +
                "          }\n" +
                "          objImage.src = imgUrl;\n" +
                "     }\n" +
                "     </script>\n" +
                "</head>\n" +
                "<body>\n" +
                "     <table style=\"width: 100%;height:100%;\">\n" +
                "          <tr style=\"width: 100%;\">\n" +
                "               <td valign=\"middle\" align=\"center\" style=\"width: 100%;\">\n" +
                "                         <img name=\"gagImg\" src=\"\"  style=\"\" />\n" +
                "               </td>\n" +
                "          </tr>\n" +
                "     </table>\n" +
                "</body>\n" +
                "     <script type=\"text/javascript\">\n" +
                "      window.onload=function(){gifOnLoad();}"+
                "     </script>\n" +
                "</html>",

                "text/html",  "utf-8",  "");
        setVisibility2(View.VISIBLE);

    }
}
