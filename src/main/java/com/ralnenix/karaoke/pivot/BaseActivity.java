/*
 * Base activity that builds its whole window in code: an optional header on top, an optional
 * bottom tab bar and a content container between them. Heights come from the screen size in
 * onCreate. onCreate also prepares a loading dialog, initializes shared settings when needed and
 * registers a broadcast receiver. onDestroy unregisters that receiver. Because onCreate reads
 * showHeader, showBottomBar and tabCount, a subclass must set them before calling super.onCreate.
 * The back key always finishes the activity with a slide animation.
 */
package com.ralnenix.karaoke.pivot;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.header.HeaderContainer;
import com.ralnenix.common.header.HeaderHelper;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.libs.Karaoke;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, ItemClickListener {
  /**
   * Static, so all activities share it; with the default sizeOf each entry counts as 1, which caps
   * it at 10 entries.
   */
  public static LruCache cache = new LruCache(10);

  protected int headerHeight;
  protected int bottomBarHeight;
  public Context context = this;
  public RelativeLayout root;
  public RelativeLayout contentContainer;
  public RelativeLayout titleBar;
  public HeaderContainer header;
  protected HeaderHelper headerHelper;
  protected TextView[] tabIcons;
  protected TextView[] tabLabels;
  protected boolean showHeader = true;
  protected boolean showBottomBar = true;
  protected int tabCount = 4;

  protected int screenWidth;
  protected int screenHeight;
  protected int refWidth = 92;
  protected int refHeight = 104;
  protected final int tabIdBase = 1000;
  protected int refTextSize = 33;
  protected int refMargin = 10;
  protected LoadingDialog loadingDialog;
  private BaseActivityReceiver receiver;

  protected static void reset() {
  }

  protected boolean visible = true;
  boolean resumed = true;
  ActivityManager activityManager = null;

  /**
   * Falls back to this activity when context has been cleared, so resource lookup still has a
   * Context.
   */
  private int resolveColor(int colorRes) {
    if(context == null) context = this;
    return context.getResources().getColor(colorRes);
  }

  /**
   * Builds the bottom tab row inside titleBar: one vertical tab per tabCount,
   * each with an icon view above a label, sized relative to the screen.
   */
  private void buildTabs() {
    LinearLayout tabRow = new LinearLayout(this);
    tabRow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    tabRow.setBackgroundColor(Color.TRANSPARENT);
    tabIcons = new TextView[tabCount];
    tabLabels = new TextView[tabCount];
    for (int index = 0; index < tabCount; index++) {
      LinearLayout tabItem = new LinearLayout(this);
      // Ids run from tabIdBase upward: tab 2 gets 1002, and onClick subtracts tabIdBase to get the
      // index back.
      tabItem.setId(index + tabIdBase);
      tabItem.setOrientation(LinearLayout.VERTICAL);
      tabItem.setGravity(Gravity.CENTER);
      tabItem.setBackgroundColor(Color.TRANSPARENT);
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      rowParams.weight = 1.0f;
      tabRow.addView(tabItem, rowParams);
      tabItem.setOnClickListener(this);
      // Scales the reference icon from a 1920 base and keeps its 92:104 aspect. With screenWidth
      // 1280: width = 92*1280/1920 = 61, height = 104*61/92 = 68, both truncated by integer
      // division.
      int iconWidth = refWidth * screenWidth / 1920;
      int iconHeight = refHeight * iconWidth / refWidth;
      // Text size and margin scale from a 1080 base. With screenHeight 720: text = 33*720/1080 =
      // 22 px, margin = 10*720/1080 = 6 px.
      int labelTextSize = refTextSize * screenHeight / 1080;
      int topMargin = refMargin * screenHeight / 1080;
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      iconParams.width = iconWidth;
      iconParams.height = iconHeight;
      iconParams.topMargin = topMargin;
      tabIcons[index] = new TextView(this);
      tabIcons[index].setLayoutParams(iconParams);
      tabItem.addView(tabIcons[index]);
      LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      labelParams.topMargin = topMargin;
      tabLabels[index] = new TextView(this);
      tabLabels[index].setTextColor(resolveColor(R.color.main_btn_nor));
      tabLabels[index].setLayoutParams(labelParams);
      // COMPLEX_UNIT_PX is used because labelTextSize is already in pixels; the default unit would
      // scale it a second time.
      tabLabels[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
      tabItem.addView(tabLabels[index]);
      TextView icon = tabIcons[index];
      TextView label = tabLabels[index];
    }
    titleBar.addView(tabRow);
  }

  /**
   * Creates a new dialog on each call, so two calls in a row stack two dialogs.
   */
  public final void showDialog(String message, ConfirmAction confirm, ConfirmAction cancel) {
    ConfirmDialog2 dialog = new ConfirmDialog2(this);
    dialog.setMessage(message);
    dialog.showConfirm(confirm, cancel);
    dialog.show();
  }

  @Override
  public void onClick(View v) {
    // Tab views carry ids starting at tabIdBase.
    int idx = v.getId() - tabIdBase;
    // A click whose id falls outside the tab id range gives an index outside 0..tabCount-1 and is
    // ignored here.
    if(idx >= 0 && idx < tabCount) {
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    loadingDialog = new LoadingDialog(this);
    loadingDialog.setMessage(AppUtils.getString2(this, R.string.loading) + "...");

    // Initialization is skipped once AppSettings.requestJson is set, so only an activity that
    // finds it null performs the setup.
    if(AppSettings.requestJson == null)
      AppSettings.initialize(getApplicationContext());
    receiver = new BaseActivityReceiver(this);
    // Must stay paired with the unregisterReceiver call in onDestroy, or the receiver would
    // outlive the activity.
    registerReceiver(receiver, new IntentFilter("com.ralnenix.karaoke.basebroadcast"));
    Karaoke.init(getApplicationContext(), 0, 0);
    try {
      this.context = this;
    } catch (Exception ignored) {
    }
    // Heights scale from a 1080 base. At a width of 720: header = 145*720/1080 = 96, bottom bar =
    // 165*720/1080 = 110. Each is 0 when its part is hidden.
    if(showHeader)
      headerHeight = 145 * AppUtils.getScreenWidth(this) / 1080;
    else
      headerHeight = 0;
    if(showBottomBar)
      bottomBarHeight = 165 * AppUtils.getScreenWidth(this) / 1080;
    else
      bottomBarHeight = 0;
    // Must run before buildTabs, which reads screenWidth and screenHeight to size the tabs.
    screenWidth = AppUtils.getScreenHeight(this);
    screenHeight = AppUtils.getScreenWidth(this);
    AppUtils.getRequestQueue(this);

    // Build the root layout: header on top, content in middle, bottom bar at bottom
    root = new RelativeLayout(this);
    root.setBackgroundColor(resolveColor(R.color.content_bg));

    if(showHeader) {
      header = new HeaderContainer(this);
      // The -1 width is MATCH_PARENT.
      root.addView(header.getView(), -1, AppUtils.scaleWidth(this, 145));
      headerHelper = new HeaderHelper(this);
      header.setHelper(headerHelper);
    }

    // Bottom tab bar
    if(showBottomBar) {
      titleBar = new RelativeLayout(this);
      RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomBarHeight);
      titleLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      root.addView(titleBar, titleLP);
      // Called only after titleBar exists and is attached, because buildTabs adds the tab row into
      // titleBar.
      buildTabs();

      // Thin divider line along the top edge of the tab bar
      TextView line = new TextView(this);
      // Scales to 3 px at a 1080 width; it is added after the tab row, so it draws on top of the
      // tab row.
      RelativeLayout.LayoutParams lineLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (AppUtils.getScreenWidth(this) * 3) / 1080);
      lineLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      line.setBackgroundColor(resolveColor(R.color.title_line_color));
      titleBar.addView(line, lineLP);
    }

    // Content container
    contentContainer = new RelativeLayout(this);
    contentContainer.setId(0x0F000011);
    contentContainer.setBackgroundColor(resolveColor(R.color.content_bg));
    RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // The margins reserve exactly the header and bar heights, so content never sits under either;
    // when a part is hidden, its margin is 0.
    contentLP.topMargin = headerHeight;
    contentLP.bottomMargin = bottomBarHeight;
    root.addView(contentContainer, contentLP);

    setContentView(root);

    if(showBottomBar) {
      titleBar.setBackgroundColor(0xfff8f8f8);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
    // the catch keeps onDestroy from failing in that case.
    try {
      unregisterReceiver(receiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if(keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      // The animation must be set right after finish to apply to this exit. Returning true stops
      // the event reaching super.
      overridePendingTransition(R.anim.slideinleft, R.anim.slideoutright);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }


  @Override
  protected void onPause() {
    super.onPause();
    // resumed is false between onPause and the next onResume.
    resumed = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    resumed = true;
  }
}
