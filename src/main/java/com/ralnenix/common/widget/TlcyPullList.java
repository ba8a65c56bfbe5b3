/*
 * Wraps a ListView in a FrameLayout with a pull-down header and a pull-up footer, moved by
 * shifting the children rather than scrolling the list. dispatchTouchEvent feeds every touch to a
 * GestureDetector, whose onScroll calls pullHeader or pullFooter when the list sits at its top or
 * bottom. Those methods update headerOffset, footerOffset and state, swap arrow, progress and
 * text, and call updateLayout. On release the header and footer are handed to the ScrollRunnable
 * and FlingRunner helpers. Reaching the refreshing or loading state notifies the
 * ImageSwitcherListener, and the owner calls finishRefresh when its work is done.
 */
package com.ralnenix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.ui.bitmap.AssetBitmapLoader;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.libs.Karaoke;

public class TlcyPullList extends FrameLayout implements GestureDetector.OnGestureListener {
    /**
     * pullLimit is static, so every instance shares the value written by the latest initConfig.
     */
    static int pullLimit = 0;
    private ImageView headerArrow = null;
    private TextView headerText = null;//显示字
    private ImageSwitcherListener refreshListener = null;
    private GestureDetector gestureDetector = null;
    private ScrollRunnable headerHelper = null;
    private int pullMode = PULL_BOTH;
    private RelativeLayout headerContainer = null;

    private ListView listView = null;
    private ProgressBar headerProgress = null;

    /**
     * 加载动画
     */
    private ProgressBar footerProgress = null;

    private View footerContainer = null;
    /**
     * Holds STATE_NORMAL when idle, 0 while dragging the header, 1 while dragging the footer, 3
     * while refreshing, 4 while loading, and STATE_DONE after finishRefresh.
     */
    int state = STATE_NORMAL;
    private FlingRunner footerHelper = null;
    /**
     * headerHold is 0 after the header is released past the threshold and -pullLimit otherwise.
     * pullHeader can enter refreshing only while it is 0.
     */
    private int headerHold = 0;
    /**
     * These hold the offsets from the previous state-aware update, so the arrows flip only when an
     * offset crosses its line.
     */
    private int lastHeaderOffset = 0;
    private int lastFooterOffset = 0;
    /**
     * Footer pulls need at least this many list items.
     */
    private int loadMoreMinCount = 2;
    private TextView footerText = null;

    private ImageView footerArrow = null;
    /**
     * These are design sizes for a 720-wide screen, scaled to the real width in initConfig.
     */
    private int baseHeaderHeight = 300;

    private String refreshingText = null;
    private String pullDownText = null;
    private String releaseText = null;
    private String loadingText = null;
    private String footerIdleText = null;
    private String footerReleaseText = null;
    private int basePadding = 10;
    private int baseArrowSize = 62;
    private int headerHeight = 0;
    private int arrowSize = 0;
    private int padding = 0;
    int refreshThreshold = 0;
    int footerOffset = 0;
    int headerOffset = 0;
    int footerHeight = 0;
    private RotateAnimation flipUpAnimation = null;
    private RotateAnimation flipDownAnimation = null;
    private int progressSize = 0;
    /**
     * The Y position where a single-finger press started, used for the slop check in ACTION_MOVE.
     */
    int touchStartY = 0;

    /**
     * This is the code-only path. The two-argument constructor builds config and header, then the
     * footer and list are added, giving the child order header, footer, list.
     */
    public TlcyPullList(Context context) {
        this(context, null);
        initFooterView();
        FrameLayout.LayoutParams layoutParams = new LayoutParams(-1, -1);
        this.listView = new ListView(getContext());
        this.listView.setSelector(android.R.color.transparent);
        this.listView.setDivider(null);
        this.listView.setCacheColorHint(0);
        this.listView.setDividerHeight(0);
        addView(this.listView, layoutParams);
    }

    /**
     * This constructor is used for XML inflation and creates only the header here; onFinishInflate
     * adds the footer and finds the list. initConfig must run before initHeaderView because the
     * view builders read headerHeight, arrowSize and footerHeight.
     */
    public TlcyPullList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(context, this);
        this.headerHelper = new ScrollRunnable(this);
        this.footerHelper = new FlingRunner(this);
        initConfig();
        initAnimations();
        initHeaderView();
    }

    /**
     * Same setup as the two-argument constructor, with a default style attribute.
     */
    public TlcyPullList(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.gestureDetector = new GestureDetector(paramContext, this);
        this.headerHelper = new ScrollRunnable(this);
        this.footerHelper = new FlingRunner(this);
        initConfig();
        initAnimations();
        initHeaderView();
    }

    /**
     * Returns the display width in pixels, which initConfig scales every size against.
     */
    private static int getScreenWidth(Context paramContext) {
        return ((WindowManager) paramContext.
                getSystemService("window")).
                getDefaultDisplay().getWidth();
    }

    /**
     * Moves the header by a scroll distance. Positive distances (finger moving up) lower
     * headerOffset and negative ones raise it, bounded below by -pullLimit (fully hidden). When
     * the flag is false the call is a drag and only sets state 0 or STATE_NORMAL; when it is true
     * the call may enter refreshing. The method always returns false.
     */
    final boolean pullHeader(float paramFloat, boolean paramBoolean) {
        // No header movement while the footer is loading.
        if (this.state == 4) {
            return false;
        }
        // The move applies when pulling down, or when some header is already showing and can be
        // pushed back up.
        if ((paramFloat <= 0.0F) || (this.headerOffset > -pullLimit)) {
            this.headerOffset = ((int) (this.headerOffset - paramFloat));
            if (this.headerOffset < -pullLimit) {
                this.headerOffset = (-pullLimit);
            }
            // While refreshing, the header cannot come down past the threshold line.
            if ((this.state == 3) && (this.headerOffset > this.refreshThreshold)) {
                this.headerOffset = this.refreshThreshold;
            }
            updateLayout();
            if (paramBoolean) {
                // Refreshing starts only on a flag-true call that lands exactly on
                // refreshThreshold with headerHold at 0. At 720 width the threshold is -218, so
                // the header must show 82 pixels.
                if ((this.headerHold == 0) && (this.headerOffset == this.refreshThreshold) && (this.state != 3)) {
                    this.state = 3;
                    this.headerText.setText(this.refreshingText);
                    this.headerProgress.setVisibility(0);
                    this.headerArrow.clearAnimation();
                    this.headerArrow.setVisibility(4);
                    if (this.refreshListener != null) {
                        this.refreshListener.onImageCleared();
                    }
                }
            } else if (this.state != 3) {
                // A drag that leaves any header showing is state 0; a fully hidden header returns
                // to STATE_NORMAL.
                if (this.headerOffset > -pullLimit) {
                    this.state = 0;
                } else {
                    this.state = -1;
                }
            }
            // The arrow animates only when the offset crosses the threshold since the last update.
            // Exactly at the threshold neither branch runs and the labels stay unchanged.
            if (this.state != 3) {
                if (this.headerOffset > this.refreshThreshold) {
                    this.headerText.setText(this.releaseText);
                    this.headerProgress.setVisibility(4);
                    this.headerArrow.setVisibility(0);
                    if (this.lastHeaderOffset <= this.refreshThreshold) {
                        this.headerArrow.clearAnimation();
                        this.headerArrow.startAnimation(this.flipUpAnimation);
                    }
                } else if (this.headerOffset < this.refreshThreshold) {
                    this.headerArrow.setVisibility(0);
                    this.headerProgress.setVisibility(4);
                    this.headerText.setText(this.pullDownText);
                    if (this.lastHeaderOffset >= this.refreshThreshold) {
                        this.headerArrow.clearAnimation();
                        this.headerArrow.startAnimation(this.flipDownAnimation);
                    }
                }
                this.lastHeaderOffset = this.headerOffset;
            }
        } else {
            // Pushing up with the header already hidden only pins it at -pullLimit and leaves
            // state and labels alone.
            this.headerOffset = (-pullLimit);
        }
        updateLayout();
        return false;
    }

    // 重置为初始状态
    final void finishScroll() {
        this.state = STATE_NORMAL;
    }

    /**
     * Mirrors pullHeader for the footer. footerOffset grows with positive distances, never drops
     * below 0, and is capped at footerHeight while loading. A flag-false call is a drag that sets
     * state 1 or STATE_NORMAL. A flag-true call reaching exactly footerHeight enters loading state
     * 4 and calls onImageShown. The method always returns false.
     */
    final boolean pullFooter(float paramFloat, boolean paramBoolean) {
        // No footer movement while the header is refreshing.
        if (this.state == 3) {
            return false;
        }
        this.footerOffset = ((int) (paramFloat + this.footerOffset));
        if (this.footerOffset <= 0) {
            this.footerOffset = 0;
        }
        if ((this.footerOffset > this.footerHeight) && (this.state == 4)) {
            this.footerOffset = this.footerHeight;
        }
        if (paramBoolean) {
            if ((this.footerOffset == this.footerHeight) && (this.state != 4)) {
                this.state = 4;
                this.footerProgress.setVisibility(0);
                this.footerArrow.clearAnimation();
                this.footerArrow.setVisibility(4);
                this.footerText.setText(this.loadingText);
                if (this.refreshListener != null) {
                    this.refreshListener.onImageShown();
                }
            }
        } else if (this.state != 4) {
            if (this.footerOffset > 0) {
                this.state = 1;
            } else {
                this.state = -1;
            }
        }
        // The arrow flip compares against footerHeight just as the header uses refreshThreshold;
        // footerHeight is 82 at 720 width.
        if (this.state != 4) {
            if (this.footerOffset > this.footerHeight) {
                this.footerText.setText(this.footerReleaseText);
                this.footerProgress.setVisibility(4);
                this.footerArrow.setVisibility(0);
                if (this.lastFooterOffset <= this.footerHeight) {
                    this.footerArrow.clearAnimation();
                    this.footerArrow.startAnimation(this.flipUpAnimation);
                }
            } else if (this.footerOffset < this.footerHeight) {
                this.footerText.setText(this.footerIdleText);
                this.footerArrow.setVisibility(0);
                this.footerProgress.setVisibility(4);
                if (this.lastFooterOffset >= this.footerHeight) {
                    this.footerArrow.clearAnimation();
                    this.footerArrow.startAnimation(this.flipDownAnimation);
                }
            }
            this.lastFooterOffset = this.footerOffset;
        }
        updateLayout();
        return false;
    }

    /**
     * Loads the six status strings, then sizes everything from the screen width relative to 720.
     * At width 720 this gives headerHeight 300, arrowSize 62, padding 10, refreshThreshold
     * 10+62+10-300 = -218, footerHeight 82 and progressSize 40. At width 1080 the values are 450,
     * 93, 15, -327, 123 and 60.
     */
    private void initConfig() {
        this.refreshingText = AppUtils.getString2(getContext(), R.string.widget_mHeader_Refreshing);
        this.pullDownText = AppUtils.getString2(getContext(), R.string.widget_mHeader_Default);
        this.releaseText = AppUtils.getString2(getContext(), R.string.widget_mHeader_CanRefresh);
        this.loadingText = AppUtils.getString2(getContext(), R.string.widget_mFooter_LoadingMore);
        this.footerIdleText = AppUtils.getString2(getContext(), R.string.widget_mFooter_DefaultString);
        this.footerReleaseText = AppUtils.getString2(getContext(), R.string.widget_mFooter_CanLoadmore);
        // Unless Karaoke.isCheck returns 1, construction fails with NoClassDefFoundError before
        // any size is set.
        if (Karaoke.isCheck(getContext()) == 1) {
            setDrawingCacheEnabled(false);
            setBackgroundDrawable(null);
            setClipChildren(false);
            setFocusable(false);
            this.gestureDetector.setIsLongpressEnabled(false);
            int screenWidth = getScreenWidth(getContext());
            this.headerHeight = baseHeaderHeight * screenWidth / 720;
            this.arrowSize = baseArrowSize * screenWidth / 720;
            this.padding = basePadding * getScreenWidth(getContext()) / 720;
            this.refreshThreshold = (this.padding + this.arrowSize + this.padding - this.headerHeight);
            this.footerHeight = (this.arrowSize + this.padding * 2);
            this.progressSize = screenWidth * 40 / 720;
            pullLimit = this.headerHeight;
            // Starting at -pullLimit places the header entirely above the top edge.
            this.headerOffset = (-pullLimit);
            this.lastHeaderOffset = (-pullLimit);
            this.footerOffset = 0;
            return;
        }
        throw new NoClassDefFoundError("如果想使用该功能，请联系星河客服，并说明是TlcyPullList");
    }

    /**
     * flipUp turns the arrow from 0 to 180 degrees and flipDown from 180 back to 0. Each runs
     * linearly over 250 ms and keeps its end pose, so the pair toggles the arrow's direction.
     */
    private void initAnimations() {
        this.flipUpAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
        this.flipUpAnimation.setInterpolator(new LinearInterpolator());
        this.flipUpAnimation.setDuration(250L);
        this.flipUpAnimation.setFillAfter(true);
        this.flipDownAnimation = new RotateAnimation(180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        this.flipDownAnimation.setInterpolator(new LinearInterpolator());
        this.flipDownAnimation.setDuration(250L);
        this.flipDownAnimation.setFillAfter(true);
    }

    /**
     * The header is headerHeight tall and anchors its content to the bottom, so only that part
     * appears as the header slides down from -pullLimit. The bottom row is arrowSize plus two
     * paddings tall and holds the arrow and spinner stacked in one cell, followed by the status
     * text.
     */
    private void initHeaderView() {
        LayoutParams layoutParams = new LayoutParams(-1, this.headerHeight);
        this.headerContainer = new RelativeLayout(getContext());
        addView(this.headerContainer, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        TextView localTextView = new TextView(getContext());
        localTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        localTextView.setTextColor(-65536);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This empty label sits footerHeight above the header's bottom, just over the status row.
        layoutParams2.bottomMargin = this.footerHeight;
        localTextView.setText("");
        this.headerContainer.addView(localTextView, layoutParams2);
        LinearLayout localLinearLayout = new LinearLayout(getContext());
        localLinearLayout.setGravity(Gravity.CENTER);
        localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1,this.arrowSize + this.padding * 2);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.headerContainer.addView(localLinearLayout, layoutParams3);
        RelativeLayout localRelativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(this.arrowSize, this.arrowSize);
        this.headerArrow = new ImageView(getContext());
        this.headerArrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.headerArrow.setImageBitmap(AssetBitmapLoader.loadAsset(getContext(), "arrow_down.png"));
        localRelativeLayout.addView(this.headerArrow, layoutParams4);
        this.headerProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(this.progressSize, this.progressSize);
        layoutParams5.addRule(13);
        localRelativeLayout.addView(this.headerProgress, layoutParams5);
        localLinearLayout.addView(localRelativeLayout, layoutParams4);
        this.headerText = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-2, this.arrowSize);
        this.headerText.setGravity(Gravity.CENTER);
        // The text size is half the arrow size, 31 at 720 width.
        this.headerText.setTextSize(0, arrowSize / 2);
        localLinearLayout.addView(this.headerText, layoutParams6);
        this.headerContainer.setFocusable(false);
    }

    /**
     * The footer is footerHeight tall with a centered row holding the arrow and spinner cell and
     * the status text. It reads arrowSize and progressSize, so initConfig must already have run.
     */
    private void initFooterView() {
        LayoutParams layoutParams = new LayoutParams(-1, this.footerHeight);
        this.footerContainer = new RelativeLayout(getContext());
        addView(this.footerContainer, layoutParams);
        LinearLayout localLinearLayout = new LinearLayout(getContext());
        localLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2,this.footerHeight);
        layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout) this.footerContainer).addView(localLinearLayout, layoutParams3);
        RelativeLayout localRelativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
        this.footerArrow = new ImageView(getContext());
        this.footerArrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.footerArrow.setLayoutParams(layoutParams);
        this.footerArrow.setImageBitmap(AssetBitmapLoader.loadAsset(getContext(), "arrow_up.png"));
        localRelativeLayout.addView(this.footerArrow, layoutParams4);
        this.footerProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(this.progressSize, this.progressSize);
        layoutParams5.addRule(13);
        localRelativeLayout.addView(this.footerProgress, layoutParams5);
        localLinearLayout.addView(localRelativeLayout, layoutParams4);
        this.footerText = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-2, arrowSize);
        this.footerText.setTextSize(0, arrowSize / 2);
        this.footerText.setGravity(Gravity.CENTER);

        localLinearLayout.addView(this.footerText, layoutParams6);
        this.footerContainer.setFocusable(false);
    }

    /**
     * Starts ScrollRunnable with pullLimit. It is called to send the header back, from ACTION_UP
     * below the threshold and from finishRefresh.
     */
    private void resetHeader() {
        ScrollRunnable.startScroll(this.headerHelper, pullLimit);
    }

    /**
     * Moves each child by the difference between its current top and its target, so repeated calls
     * do not drift. The targets are header at headerOffset, list at pullLimit + headerOffset -
     * footerOffset, and footer at height - footerOffset + pullLimit + headerOffset. At rest at 720
     * width this puts the header at -300, the list at 0 and the footer just below the bottom edge.
     */
    private void updateLayout() {
        int i = this.headerContainer.getTop();
        int j = this.listView.getTop();
        int k = this.footerContainer.getTop();
        this.headerContainer.offsetTopAndBottom(this.headerOffset - i);
        this.listView.offsetTopAndBottom(pullLimit + this.headerOffset - j - this.footerOffset);
        this.footerContainer.offsetTopAndBottom(getHeight() - this.footerOffset - k + pullLimit + this.headerOffset);
        invalidate();
    }

    /**
     * Runs every event through the GestureDetector first so onScroll can move the header or
     * footer, then decides what the children receive. It always returns true, so the whole gesture
     * keeps coming to this view.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean gestureResult = this.gestureDetector.onTouchEvent(event);
        // This is a fixed 50 pixels of vertical travel, after which a pull cancels the children's
        // touch handling.
        int touchSlop = 50;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A multi-finger down is replaced by a cancel built from the first pointer. That
                // cancel is dispatched here and again by the call below.
                if (event.getPointerCount() >= 2) {
                    event = MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(), MotionEvent.ACTION_CANCEL,
                            event.getX(0), event.getY(0), event.getMetaState());
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(event);
                } else if (event.getPointerCount() < 2) {
                    touchStartY = (int) event.getY();
                }

                updateLayout();
                try {
                    super.dispatchTouchEvent(event);
                } catch (Exception e) {

                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                updateLayout();

                // For multi-finger moves, distance stays at touchStartY, and the event becomes a
                // cancel.
                int distance = touchStartY;
                if (event.getPointerCount() >= 2) {
                    event = MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(), MotionEvent.ACTION_CANCEL,
                            event.getX(0), event.getY(0), event.getMetaState());
                    event.setAction(MotionEvent.ACTION_CANCEL);
                } else if (event.getPointerCount() < 2) {
                    distance = (int) Math.abs(touchStartY - event.getY());
                }

                // Children get normal moves only while the header and footer are both hidden; the
                // listener methods here all return false, so gestureResult does not decide this.
                // Once a pull is showing and the finger is more than 50 pixels from the press, the
                // children get a cancel instead, so the list stops tracking.
                if (!gestureResult && headerOffset == (-pullLimit)
                        && footerOffset == 0) {
                    try {
                        super.dispatchTouchEvent(event);
                    } catch (Exception e) {

                    }
                } else if (distance > touchSlop) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(event);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A release matters only after a pull changed the state, and the header is checked
                // before the footer.
                if (state != STATE_NORMAL) {

                    if (headerOffset != (-pullLimit)) {

                        // A header released at or below the threshold (under 82 pixels showing at
                        // 720 width) is reset with headerHold at -pullLimit, so no refresh starts.
                        // Released further, it scrolls from its current offset with headerHold at
                        // 0, which lets pullHeader enter refreshing at the threshold.
                        if (headerOffset <= refreshThreshold) {
                            resetHeader();
                            headerHold = (-pullLimit);
                        } else {
                            ScrollRunnable.startScroll(this.headerHelper, headerOffset);
                            headerHold = 0;
                        }
                        updateLayout();

                        if (AppSettings.isDebug) {
                            AppLogger.log("MotionEvent.ACTION_UP  releaseHeader");
                        }
                    }
                    else if (footerOffset != 0) {

                        // The footer helper gets footerHeight if the footer was not pulled past
                        // its full height, and the current offset otherwise, with 600 as the
                        // second argument.
                        if (footerOffset <= footerHeight)
                            this.footerHelper.startScroll(footerHeight, 600);
                        else
                            this.footerHelper.startScroll(footerOffset, 600);

                        updateLayout();

                        if (AppSettings.isDebug) {
                            AppLogger.log("MotionEvent.ACTION_UP  releaseFooter");
                        }
                    }
                    updateLayout();
                }
                updateLayout();
                super.dispatchTouchEvent(event);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                updateLayout();
                super.dispatchTouchEvent(event);
                break;
            }
            default:
                break;
        }
        return true;
    }

    public boolean onDown(MotionEvent paramMotionEvent) {
        return false;
    }

    /**
     * On the XML path, the footer is appended after the inflated children. The header, the
     * inflated children and the footer must total at least three. The last AdapterView among all
     * but the final child becomes the list; it must be a ListView or the cast throws.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        initFooterView();
        int i = getChildCount();
        if (i < 3) {
            throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView  must in the second position!");
        }
        for (int j = 0; j < i - 1; j++) {
            View view = getChildAt(j);
            if ((view instanceof AdapterView)) {
                this.listView = ((ListView) view);
            }
        }
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Lays out the children from the current offsets on every layout pass so a pull stays in
     * place. The header is pullLimit tall starting at headerOffset, the list is shifted by
     * headerOffset + pullLimit - footerOffset, and the footer starts footerOffset above the
     * bottom.
     */
    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3,
                            int paramInt4) {
        int i = getMeasuredWidth();
        int j = getMeasuredHeight();
        if (getChildCount() > 1) {
            this.headerContainer.layout(0, this.headerOffset, i, this.headerOffset + pullLimit);
            this.listView.layout(0, this.headerOffset + pullLimit - this.footerOffset, i, this.headerOffset + j + pullLimit - this.footerOffset);
            this.footerContainer.layout(0, j - this.footerOffset, i, j + pullLimit - this.footerOffset);
        }
        invalidate();
    }

    public void onLongPress(MotionEvent paramMotionEvent) {
    }

    /**
     * The drag is scaled to 40 percent, so a 100-pixel drag moves the header or footer 40 pixels.
     * Nothing happens on an empty list.
     */
    public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
        float distanceY = paramFloat2 * 0.4F;
        if ((this.listView != null) && (this.listView.getCount() != 0)) {
            if ((this.listView != null) && (this.listView.getChildAt(0) != null)) {
                boolean bool;
                // State 1 is what pullFooter sets during a footer drag, so this blocks header
                // pulls while the footer is out.
                if (this.state != STATE_RELEASE_TO_REFRESH) {
                    bool = true;
                } else {
                    bool = false;
                }
                int j = this.listView.getFirstVisiblePosition();
                int k = this.listView.getChildAt(0).getTop();
                // A header pull needs the mode to allow it and the list scrolled to its very top:
                // first position 0 with its top at 0.
                if ((bool) && ((this.pullMode == PULL_BOTH) || (this.pullMode == PULL_DOWN)) && (j == 0) && (k == 0)) {
                    pullHeader(distanceY, false);
                }
            }
            // A footer pull needs a state other than 0 (the header drag state), a mode that allows
            // it, the last item visible and at least loadMoreMinCount items. The last child must
            // also end inside this view.
            if ((this.state != STATE_PULL_TO_REFRESH) && (this.pullMode == PULL_BOTH || this.pullMode == PULL_UP) && (this.listView != null) && (this.listView.getLastVisiblePosition() == this.listView.getCount() - 1) && (this.listView.getCount() >= this.loadMoreMinCount)) {
                View localView = this.listView.getChildAt(this.listView.getChildCount() - 1);
                if (localView != null) {
                    if (localView.getBottom() <= getHeight()) {
                        return pullFooter(distanceY, false);
                    }
                }
            }
        }
        return false;
    }

    public void onShowPress(MotionEvent paramMotionEvent) {
    }

    public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
        return false;
    }

    public final ListView getListView() {
        return this.listView;
    }

    /**
     * Zero or negative disables both pulls. Values other than 1, 2 or 3 are stored but match no
     * check in onScroll, so they also disable both.
     */
    public final void setPullMode(int paramInt) {
        this.pullMode = paramInt <= 0 ? PULL_NONE : paramInt;
    }

    /**
     * The listener's onImageCleared runs when the header starts refreshing, and onImageShown when
     * the footer starts loading.
     */
    public final void setRefreshListener(ImageSwitcherListener paramMImageSwitcherListener) {
        this.refreshListener = paramMImageSwitcherListener;
    }

    /**
     * Ends whichever operation is running. After loading, it zeroes the footer offsets, hides the
     * spinner and starts the footer helper with footerHeight and 300. After refreshing, it
     * restores the down arrow and returns the header to -pullLimit. Both paths leave STATE_DONE,
     * and any other state makes this a no-op.
     */
    public final void finishRefresh() {
        if (this.state == STATE_RELEASE_TO_UP) {
            this.state = STATE_DONE;
            this.footerOffset = 0;
            this.lastFooterOffset = 0;
            this.footerProgress.setVisibility(GONE);
            this.footerHelper.startScroll(this.footerHeight, 300);
            invalidate();
        } else if (this.state == 3) {
            this.state = STATE_DONE;
            this.headerArrow.setImageBitmap(AssetBitmapLoader.loadAsset(getContext(), "arrow_down.png"));
            resetHeader();
            this.headerHold = (-pullLimit);
            this.headerOffset = (-pullLimit);
            this.lastHeaderOffset = (-pullLimit);
            updateLayout();
        }
    }

    /**
     * These are the pull modes for setPullMode and the named states; pullHeader also uses 3 for
     * refreshing, which has no constant.
     */
    private static final int PULL_BOTH = 1;
    private static final int PULL_DOWN = 2;
    private static final int PULL_NONE = 0;
    private static final int PULL_UP = 3;
    private static final int STATE_NORMAL = -1;
    private static final int STATE_PULL_TO_REFRESH = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_UP = 4;
    private static final int STATE_DONE = 2;
}
