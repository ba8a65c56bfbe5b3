/*
 * Builds a modal dialog for sending flowers, with every view created in code in the constructor. A
 * dimmed full-screen root holds a centered panel containing a header with a title and a recharge
 * link, a two-row grid of six preset counts, a row for typing a custom count, a tip line, and a
 * confirm button. All taps go to one onClick that switches on the numeric view ids assigned in the
 * constructor. Tapping a preset sets exactly one of six boolean flags and highlights that tile.
 * Confirming turns the flag or the typed text into selectedAmount and opens a confirmation dialog,
 * while the send request runs only when sendFlower is called.
 */
package com.ralnenix.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.ralnenix.common.profile.MyAccountActivity;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiEditText;

public final class FlowerDialog extends BaseDialog {
    /**
     * 余额查询与送花请求
     */
    private NetworkListLoader amountRequest, sendFlowerRequest;

    /**
     * Shared scratch holder for layout params. Each block assigns a new instance before
     * configuring it, because addView keeps a reference to the params object; mutating one
     * instance in place would also move views that were added earlier.
     */
    private RelativeLayout.LayoutParams layoutParams = null;

    /**
     * Set from the constructor's context by a cast, and used for string lookups, the account
     * screen and the confirmation dialog.
     */
    public Activity activity;

    public boolean cancelable;

    private int userId; 
    int roomId;

    /**
     * Full-screen dimmed container passed to setContentView. Its id 11 makes a tap outside the
     * panel dismiss the dialog.
     */
    private RelativeLayout rootLayout;
    /**
     * Built with a message in the constructor, but never shown or hidden in the code here.
     */
    LoadingDialog titleBar;
    /**
     * Read by fixed index 0 through 5 in the constructor, so the resource array must hold at least
     * six entries or construction throws ArrayIndexOutOfBoundsException.
     */
    private String[] flowerNames;
    /**
     * Format with a single %d slot for today's remaining login-reward flowers. The constructor
     * fills it with 0 before any server answer arrives.
     */
    String flowerTipFormat = "今日登陆奖励鲜花还有%d朵，充值钻石可购买更多鲜花（1钻石=1朵鲜花）";
    /**
     * Read in parallel with flowerNames at the same indices 0 through 5, so it also needs at least
     * six entries.
     */
    private String[] flowerMeanings;
    private RelativeLayout panel, headerLayout;
    TextView titleText;
    private TextView rechargeText;
    private LinearLayout flowerGrid, rowTop;
    private RelativeLayout cellOne;
    RelativeLayout optionOne;
    private ImageView optionOneIcon;
    private TextView optionOneName, optionOneMeaning;
    private RelativeLayout cellTen;
    RelativeLayout optionTen;
    private ImageView optionTenIcon;
    private TextView optionTenName, optionTenMeaning;
    private RelativeLayout cellFiftyOne;
    RelativeLayout optionFiftyOne;
    private ImageView optionFiftyOneIcon;
    private TextView optionFiftyOneName, optionFiftyOneMeaning;
    private LinearLayout rowBottom;
    private RelativeLayout cellHundred;
    RelativeLayout optionHundred;
    private ImageView optionHundredIcon;
    private TextView optionHundredName, optionHundredMeaning;
    private RelativeLayout cellThreeSixtyFive;
    RelativeLayout optionThreeSixtyFive;
    private ImageView optionThreeSixtyFiveIcon;
    private TextView optionThreeSixtyFiveName, optionThreeSixtyFiveMeaning;
    private RelativeLayout cellNineNineNine;
    RelativeLayout optionNineNineNine;
    private ImageView optionNineNineNineIcon;
    private TextView optionNineNineNineName, optionNineNineNineMeaning;
    /**
     * Selection flags for the six preset tiles. All start false, and every tile case in onClick
     * sets exactly one true and the other five false, so at most one is ever set.
     */
    boolean selectedOne;
    boolean selectedTen;
    boolean selectedFiftyOne;
    boolean selectedHundred;
    boolean selectedThreeSixtyFive;
    boolean selectedNineNineNine;
    /**
     * Transparent shield that is added to the panel after the grid, so it sits above the grid when
     * visible. It starts GONE.
     */
    TextView hiddenTouchArea;
    private RelativeLayout inputRow;
    private TextView inputLabel;
    /**
     * Custom count field. Confirm reads its trimmed text only when no preset flag is set.
     */
    private EmojiEditText countInput;
    private TextView unitLabel;
    ImageView pickerIcon;
    private TextView suffixLabel;
    LabelView2 tipView;
    private TextView separator;
    private TextView confirmButton;
    /**
     * Count chosen at the last valid confirm tap: a preset string such as "51", or the trimmed
     * text typed into countInput.
     */
    String selectedAmount;
    SelectionCallback sendRequest;
    boolean pending;

    /**
     * Every size and margin in this class goes through here, so all dimensions follow whatever
     * AppUtils.scaleWidth returns for this context.
     */
    private int toPx (int dp){
        return AppUtils.scaleWidth(getContext(), dp);
    }
    /**
     * Uses COMPLEX_UNIT_PX so the value from toPx is applied as raw pixels, and the platform adds
     * no sp scaling of its own on top.
     */
    private void setTextSizeDp(TextView textView, int sizeDp){
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPx(sizeDp));
    }
    /**
     * Highlights only index 0 and paints the rest white, so callers put the tapped tile first. For
     * example, tapping the 51 tile passes optionFiftyOne first, which turns red while the other
     * five reset. A null array does nothing.
     */
    private void highlightFirst(View[] views) {
        if(views != null) {
            for (int i = 0; i < views.length; i++) {
                // Compares i with 0 rather than checking an element, so element 0 must not be
                // null. The same holds for every other element in the loop.
                if(i == 0) {
                    views[0].setBackgroundColor(getContext().getResources().getColor(R.color.bg_color_fa5858));
                } else {
                    views[i].setBackgroundColor(getContext().getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * 发送送花请求
     */
    public final void sendFlower(){
        // The callback is attached right before execute so the result of this run has a handler.
        // The loader itself was created in the constructor.
        sendFlowerRequest.setCallback(new PublishResultCallback(this));
        sendFlowerRequest.execute();
    }
    public final void showToast(String content){
        AppUtils.showToast(getContext(), content);
    }
    public final void setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
    }
    /**
     * Paints every given view white with no highlight, and does nothing for a null array. No
     * element may be null.
     */
    public final void resetBackgrounds(View[] views) {
        if(views != null) {
            for (int i = 0; i < views.length; i++) {
                views[i].setBackgroundColor(getContext().getResources().getColor(R.color.white));
            }
        }
    }
   /**
    * The context must be an Activity, because the cast below throws ClassCastException for any
    * other Context. Construction builds the whole view tree and also starts the balance query, so
    * the network call begins before show() is ever called.
    */
   public FlowerDialog(Context context, int userId, int roomId) {
        super(context);
        this.userId = userId;
        this.roomId = roomId;
        activity = (Activity) context;
        flowerNames = context.getResources().getStringArray(R.array.give_flower_flowerarr);
        flowerMeanings = context.getResources().getStringArray(R.array.give_flower_means);
        rootLayout = new RelativeLayout(getContext());
        // Semi-transparent black wash behind the panel.
        rootLayout.setBackgroundColor(Color.parseColor("#88000000"));
        // Focusable in touch mode so that case 13 in onClick can move focus off countInput by
        // calling rootLayout.requestFocus().
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        // Id 11 is the dismiss case in onClick.
        rootLayout.setId(11);
        rootLayout.setOnClickListener(this);
        /*titleBar*/
        titleBar = new LoadingDialog(getContext());
        // Message text is looked up through AppUtils.getString2 with the activity, like every
        // other string in this dialog.
        titleBar.setMessage(AppUtils.getString2(activity, R.string.more_tjz));
        /*panel*/
        panel = new RelativeLayout(getContext());
        // Id 12 has no case in onClick and falls into default. The listener still makes the panel
        // clickable, so taps inside the panel are consumed here and never reach the root's dismiss
        // case.
        panel.setId(12);
        panel.setOnClickListener(this);
        // Panel size 920 by 1232 is in the same units as every other toPx call. The grid, input
        // area and button are stacked inside it by BELOW rules.
        layoutParams = new RelativeLayout.LayoutParams(toPx(920), toPx(1232));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        panel.setBackgroundResource(R.drawable.give_flower_dialog);
        rootLayout.addView(panel, layoutParams);

        // Full-width header 100 units tall. The grid is anchored below it through id 1.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(100));
        headerLayout = new RelativeLayout(getContext());
        headerLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_color_fa5858));
        // Id 1 is the anchor used by the grid's BELOW rule. It is not an onClick case.
        headerLayout.setId(1);
        panel.addView(headerLayout, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = toPx(34);

        titleText = new TextView(getContext());
        setTextSizeDp(titleText, 57);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(getContext().getResources().getColor(R.color.white));
        headerLayout.addView(titleText, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The -1 is RelativeLayout.TRUE, which pins the recharge link to the header's right edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        layoutParams.rightMargin = toPx(34);

        rechargeText = new TextView(getContext());
        rechargeText.setTextColor(getContext().getResources().getColor(R.color.white));
        rechargeText.setText(AppUtils.getString2(activity, R.string.live_quchongzhi));
        // Id 3 routes to the account screen in onClick.
        rechargeText.setId(3);
        rechargeText.setGravity(Gravity.CENTER);
        rechargeText.setOnClickListener(this);
        setTextSizeDp(rechargeText, 57);
        headerLayout.addView(rechargeText, layoutParams);

        /*flowerGrid*/
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, toPx(750));
        // The grid sits 8 units below the header, with 25-unit side margins inside the panel.
        layoutParams.topMargin = toPx(8);
        layoutParams.leftMargin = toPx(25);
        layoutParams.rightMargin = toPx(25);
        // Id 1 refers to headerLayout, so this rule only resolves because the header was added to
        // the same panel.
        layoutParams.addRule(RelativeLayout.BELOW, 1);

        flowerGrid = new LinearLayout(getContext());
        // This id is referenced by the input area's BELOW rule.
        flowerGrid.setId(0x14174);
        flowerGrid.setOrientation(LinearLayout.VERTICAL);
        panel.addView(flowerGrid, layoutParams);

        /*rowTop*/
        LinearLayout.LayoutParams rowTopPramsVerticle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(751)/2);
        // Two rows share the grid's height. Each gets toPx(751)/2, and the integer division
        // happens after scaling: if toPx(751) returned 751, each row would be 375 and the two
        // would fill 750.
        rowTop = new LinearLayout(getContext());
        rowTop.setOrientation(LinearLayout.HORIZONTAL);
        flowerGrid.addView(rowTop, rowTopPramsVerticle);

        // First tile in the row has no left margin. The two tiles after it each get a 2-unit left
        // margin as a gap.
        LinearLayout.LayoutParams cellOnePramsVertical = new LinearLayout.LayoutParams(toPx(289), ViewGroup.LayoutParams.MATCH_PARENT);
        cellOne = new RelativeLayout(getContext());
        rowTop.addView(cellOne, cellOnePramsVertical);

        // Tappable image area 289 by 219. The name and meaning labels sit below it inside the same
        // cell.
        layoutParams = new RelativeLayout.LayoutParams(toPx(289), toPx(219));
        optionOne = new RelativeLayout(getContext());
        optionOne.setOnClickListener(this);
        // Id 2 is the 1-flower preset in onClick. Ids 4, 5, 6, 7 and 8 map the other tiles in grid
        // order.
        optionOne.setId(2);
        cellOne.addView(optionOne, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 8-unit inset leaves a border of the option's own background around the image, so the
        // red set by highlightFirst shows as a frame.
        layoutParams.setMargins(toPx(8), toPx(8), toPx(8), toPx(8));
        optionOneIcon = new ImageView(getContext());
        optionOneIcon.setBackgroundResource(R.drawable.k30_kg_ugc_sh_1);
        optionOne.addView(optionOneIcon, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Top margin 229 is the image area's 219 height plus 10, so the name starts just under the
        // image.
        layoutParams.topMargin = toPx(229);
        optionOneName = new TextView(getContext());
        // Tile order matches array order: index 0 is the 1-flower tile, and indices 1 through 5
        // follow in grid order.
        optionOneName.setText(flowerNames[0]);
        optionOneName.setGravity(Gravity.CENTER);
        setTextSizeDp(optionOneName, 47);
        optionOneName.setTextColor(getContext().getResources().getColor(R.color.font_color_4b4b4b));
        cellOne.addView(optionOneName, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Meaning line sits 62 units below the name line.
        layoutParams.topMargin = toPx(291);
        optionOneMeaning = new TextView(getContext());
        optionOneMeaning.setText(flowerMeanings[0]);
        optionOneMeaning.setGravity(Gravity.CENTER);
        setTextSizeDp(optionOneMeaning, 37);
        optionOneMeaning.setTextColor(getContext().getResources().getColor(R.color.font_color_4b4b4b));
        cellOne.addView(optionOneMeaning, layoutParams);

        LinearLayout.LayoutParams cellTenPramsVertical = new LinearLayout.LayoutParams(toPx(289), ViewGroup.LayoutParams.MATCH_PARENT);
        // A 2-unit gap from the previous tile. The later tiles in each row repeat this pattern.
        cellTenPramsVertical.leftMargin = toPx(2);
        cellTen = new RelativeLayout(getContext());
        rowTop.addView(cellTen, cellTenPramsVertical);

        layoutParams = new RelativeLayout.LayoutParams(toPx(289), toPx(219));
        optionTen = new RelativeLayout(getContext());
        optionTen.setOnClickListener(this);
        // Id 4 is the 10-flower preset case.
        optionTen.setId(4);
        cellTen.addView(optionTen, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(toPx(8), toPx(8), toPx(8), toPx(8));
        optionTenIcon = new ImageView(getContext());
        optionTenIcon.setBackgroundResource(R.drawable.k30_kg_ugc_sh_10);
        optionTen.addView(optionTenIcon, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = toPx(229);
        optionTenName = new TextView(getContext());
        optionTenName.setText(flowerNames[1]);
        optionTenName.setGravity(Gravity.CENTER);
        setTextSizeDp(optionTenName, 47);
        optionTenName.setTextColor(getContext().getResources().getColor(R.color.font_color_4b4b4b));
        cellTen.addView(optionTenName, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = toPx(291);
        optionTenMeaning = new TextView(getContext());
        optionTenMeaning.setText(flowerMeanings[1]);
        optionTenMeaning.setGravity(Gravity.CENTER);
        setTextSizeDp(optionTenMeaning, 37);
        optionTenMeaning.setTextColor(getContext().getResources().getColor(R.color.font_color_4b4b4b));
        cellTen.addView(optionTenMeaning, layoutParams);

        LinearLayout.LayoutParams cellFiftyOnePramsVertical = new LinearLayout.LayoutParams(toPx(289), ViewGroup.LayoutParams.MATCH_PARENT);
        cellFiftyOnePramsVertical.leftMargin = toPx(2);
        cellFiftyOne = new RelativeLayout(getContext());
        rowTop.addView(cellFiftyOne, cellFiftyOnePramsVertical);

        layoutParams = new RelativeLayout.LayoutParams(toPx(289), toPx(219));
        optionFiftyOne = new RelativeLayout(getContext());
        optionFiftyOne.setOnClickListener(this);
        // Id 5 is the 51-flower preset case.
        optionFiftyOne.setId(5);
        cellFiftyOne.addView(optionFiftyOne, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(toPx(8), toPx(8), toPx(8), toPx(8));
        optionFiftyOneIcon = new ImageView(getContext());
        optionFiftyOneIcon.setBackgroundResource(R.drawable.k30_kg_ugc_sh_51);
        optionFiftyOne.addView(optionFiftyOneIcon, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = toPx(229);
        optionFiftyOneName = new TextView(getContext());
        optionFiftyOneName.setText(flowerNames[2]);
        optionFiftyOneName.setGravity(Gravity.CENTER);
        setTextSizeDp(optionFiftyOneName, 47);
        optionFiftyOneName.setTextColor(getContext().getResources().getColor(R.color.font_color_4b4b4b));
        cellFiftyOne.addView(optionFiftyOneName, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = toPx(291);
        optionFiftyOneMeaning = new TextView(getContext());
        optionFiftyOneMeaning.setText(flowerMeanings[2]);
        optionFiftyOneMeaning.setGravity(Gravity.CENTER);
        setTextSizeDp(optionFiftyOneMeaning, 37);
        optionFiftyOneMeaning.setTextColor(getContext().getResources().getColor(R.color.font_color_4b4b4b));
        cellFiftyOne.addView(optionFiftyOneMeaning, layoutParams);

        /*rowBottom*/
        LinearLayout.LayoutParams rowBottomPramsVerticle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(751)/2);
        // Second row, built the same way as rowTop, with the 100, 365 and 999 tiles.
        rowBottom = new LinearLayout(getContext());
        rowBottom.setOrientation(LinearLayout.HORIZONTAL);
        flowerGrid.addView(rowBottom, rowBottomPramsVerticle);

        LinearLayout.LayoutParams cellHundredPramsVertical = new LinearLayout.LayoutParams(toPx(289), ViewGroup.LayoutParams.MATCH_PARENT);
        cellHundred = new RelativeLayout(getContext());
        rowBottom.addView(cellHundred, cellHundredPramsVertical);

        layoutParams = new RelativeLayout.LayoutParams(toPx(289), toPx(219));
        optionHundred = new RelativeLayout(getContext());
        optionHundred.setOnClickListener(this);
        // Id 6 is the 100-flower preset case.
        optionHundred.setId(6);
        cellHundred.addView(optionHundred, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(toPx(8), toPx(8), toPx(8), toPx(8));
        optionHundredIcon = new ImageView(getContext());
        optionHundredIcon.setBackgroundResource(R.drawable.k30_kg_ugc_sh_100);
        optionHundred.addView(optionHundredIcon, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = toPx(229);
        optionHundredName = new TextView(getContext());
        optionHundredName.setText(flowerNames[3]);
        optionHundredName.setGravity(Gravity.CENTER);
        setTextSizeDp(optionHundredName, 47);
        optionHundredName.setTextColor(getContext().getResources().getColor(R.color.font_color_4b4b4b));
        cellHundred.addView(optionHundredName, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = toPx(291);
        optionHundredMeaning = new TextView(getContext());
        optionHundredMeaning.setText(flowerMeanings[3]);
        optionHundredMeaning.setGravity(Gravity.CENTER);
        setTextSizeDp(optionHundredMeaning, 37);
        optionHundredMeaning.setTextColor(getContext().getResources().getColor(R.color.font_color_4b4b4b));
        cellHundred.addView(optionHundredMeaning, layoutParams);

        LinearLayout.LayoutParams cellThreeSixtyFivePramsVertical = new LinearLayout.LayoutParams(toPx(289), ViewGroup.LayoutParams.MATCH_PARENT);
        cellThreeSixtyFivePramsVertical.leftMargin = toPx(2);
        cellThreeSixtyFive = new RelativeLayout(getContext());
        rowBottom.addView(cellThreeSixtyFive, cellThreeSixtyFivePramsVertical);

        layoutParams = new RelativeLayout.LayoutParams(toPx(289), toPx(219));
        optionThreeSixtyFive = new RelativeLayout(getContext());
        optionThreeSixtyFive.setOnClickListener(this);
        // Id 7 is the 365-flower preset case.
        optionThreeSixtyFive.setId(7);
        cellThreeSixtyFive.addView(optionThreeSixtyFive, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(toPx(8), toPx(8), toPx(8), toPx(8));
        optionThreeSixtyFiveIcon = new ImageView(getContext());
        optionThreeSixtyFiveIcon.setBackgroundResource(R.drawable.k30_kg_ugc_sh_356);
        optionThreeSixtyFive.addView(optionThreeSixtyFiveIcon, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = toPx(229);
        optionThreeSixtyFiveName = new TextView(getContext());
        optionThreeSixtyFiveName.setText(flowerNames[4]);
        optionThreeSixtyFiveName.setGravity(Gravity.CENTER);
        setTextSizeDp(optionThreeSixtyFiveName, 47);
        optionThreeSixtyFiveName.setTextColor(getContext().getResources().getColor(R.color.font_color_4b4b4b));
        cellThreeSixtyFive.addView(optionThreeSixtyFiveName, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = toPx(291);
        optionThreeSixtyFiveMeaning = new TextView(getContext());
        optionThreeSixtyFiveMeaning.setText(flowerMeanings[4]);
        optionThreeSixtyFiveMeaning.setGravity(Gravity.CENTER);
        setTextSizeDp(optionThreeSixtyFiveMeaning, 37);
        optionThreeSixtyFiveMeaning.setTextColor(getContext().getResources().getColor(R.color.font_color_4b4b4b));
        cellThreeSixtyFive.addView(optionThreeSixtyFiveMeaning, layoutParams);

        LinearLayout.LayoutParams cellNineNineNinePramsVertical = new LinearLayout.LayoutParams(toPx(289), ViewGroup.LayoutParams.MATCH_PARENT);
        cellNineNineNinePramsVertical.leftMargin = toPx(2);
        cellNineNineNine = new RelativeLayout(getContext());
        rowBottom.addView(cellNineNineNine, cellNineNineNinePramsVertical);

        layoutParams = new RelativeLayout.LayoutParams(toPx(289), toPx(219));
        optionNineNineNine = new RelativeLayout(getContext());
        optionNineNineNine.setOnClickListener(this);
        // Id 8 is the 999-flower preset case.
        optionNineNineNine.setId(8);
        cellNineNineNine.addView(optionNineNineNine, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(toPx(8), toPx(8), toPx(8), toPx(8));
        optionNineNineNineIcon = new ImageView(getContext());
        optionNineNineNineIcon.setBackgroundResource(R.drawable.k30_kg_ugc_sh_999);
        optionNineNineNine.addView(optionNineNineNineIcon, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = toPx(229);
        optionNineNineNineName = new TextView(getContext());
        optionNineNineNineName.setText(flowerNames[5]);
        optionNineNineNineName.setGravity(Gravity.CENTER);
        setTextSizeDp(optionNineNineNineName, 47);
        optionNineNineNineName.setTextColor(getContext().getResources().getColor(R.color.font_color_4b4b4b));
        cellNineNineNine.addView(optionNineNineNineName, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = toPx(291);
        optionNineNineNineMeaning = new TextView(getContext());
        optionNineNineNineMeaning.setText(flowerMeanings[5]);
        optionNineNineNineMeaning.setGravity(Gravity.CENTER);
        setTextSizeDp(optionNineNineNineMeaning, 37);
        optionNineNineNineMeaning.setTextColor(getContext().getResources().getColor(R.color.font_color_4b4b4b));
        cellNineNineNine.addView(optionNineNineNineMeaning, layoutParams);
        /*hiddenTouchArea*/
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(851));
        // 851 units tall, measured from the panel's top, so when visible it covers the header and
        // the grid but not the input row below them.
        hiddenTouchArea = new TextView(getContext());
        // Id 13 is the case that hides the keyboard and this shield.
        hiddenTouchArea.setId(13);
        hiddenTouchArea.setOnClickListener(this);
        // Transparent so the grid stays visible beneath it. It only blocks the taps that would
        // otherwise reach the tiles.
        hiddenTouchArea.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        panel.addView(hiddenTouchArea, layoutParams);
        // Hidden right after being added, so it takes no taps until something makes it visible.
        hiddenTouchArea.setVisibility(View.GONE);
        /*eject zone*/
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This container holds the input row, the tip and the separator, and sits 20 units under
        // the grid.
        layoutParams.topMargin = toPx(20);
        // Anchored by id to flowerGrid, which must already be in the same panel for the rule to
        // resolve.
        layoutParams.addRule(RelativeLayout.BELOW, flowerGrid.getId());
        RelativeLayout ejectView = new RelativeLayout(getContext());
        ejectView.setId(0x1FCFD);
        // The confirm button is placed below this container by id.
        panel.addView(ejectView, layoutParams);
        /*eject row*/
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(120));
        // Fixed 120-unit row. Its children are placed by left or right margins, not by rules
        // relative to each other.
        inputRow = new RelativeLayout(getContext());
        inputRow.setId(0x1E240);
        ejectView.addView(inputRow, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = toPx(20);
        inputLabel = new TextView(getContext());
        setTextSizeDp(inputLabel, 47);
        inputLabel.setText(AppUtils.getString2(activity, R.string.widget_zhzs));
        // Called before the dialog is shown. rootLayout is what case 13 refocuses afterward.
        inputLabel.requestFocus();
        inputLabel.setTextColor(getContext().getResources().getColor(R.color.listViewItem_FontColor_878787));
        inputRow.addView(inputLabel, layoutParams);

        // The field sits at a fixed 218-unit left offset, so it does not move with the label's
        // text width.
        layoutParams = new RelativeLayout.LayoutParams(toPx(135), toPx(70));
        layoutParams.leftMargin = toPx(218);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        countInput = new EmojiEditText(getContext());
        countInput.setBackgroundColor(Color.RED);
        // At most three characters, so a typed count can be at most 999.
        countInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        // Number input only, which keeps signs and decimal points out of the text that confirm
        // reads.
        countInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        countInput.setSingleLine(true);
        // Single line with a Done action. Pressing Done does not go through onClick, so it does
        // not confirm.
        countInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        countInput.setId(10);
        // The listener receives this dialog and reacts to focus changes on the field.
        countInput.setOnFocusChangeListener(new FocusRevealListener(this));
        countInput.setGravity(Gravity.CENTER);
        // This replaces the solid color set a few lines above as the visible background.
        countInput.setBackgroundResource(R.drawable.k30_kg_ugc_sh_srk);
        setTextSizeDp(countInput, 35);
        inputRow.addView(countInput, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed 370-unit offset places the unit label just past the field's right edge (218 + 135
        // = 353, plus a gap).
        layoutParams.leftMargin = toPx(370);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        unitLabel = new TextView(getContext());
        setTextSizeDp(unitLabel, 47);
        unitLabel.setText(AppUtils.getString2(activity, R.string.widget_duo));
        unitLabel.setTextColor(getContext().getResources().getColor(R.color.listViewItem_FontColor_878787));
        inputRow.addView(unitLabel, layoutParams);
        
        layoutParams = new RelativeLayout.LayoutParams(toPx(73), toPx(73));
        // Right-aligned with a 222-unit margin, leaving space for suffixLabel at the far right.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = toPx(222);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        pickerIcon = new ImageView(getContext());
        pickerIcon.setBackgroundResource(R.drawable.k30_kg_wxz);
        // Taps on this icon go to its own listener, not to onClick, so it has no id case.
        pickerIcon.setOnClickListener(new CheckToggleListener(this));
        inputRow.addView(pickerIcon, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = toPx(20);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        suffixLabel = new TextView(getContext());
        setTextSizeDp(suffixLabel, 47);
        suffixLabel.setText(AppUtils.getString2(activity, R.string.widget_qqzs));
        suffixLabel.setTextColor(getContext().getResources().getColor(R.color.listViewItem_FontColor_878787));
        inputRow.addView(suffixLabel, layoutParams);

        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same scaling as toPx, but using the constructor's context directly.
        layoutParams.leftMargin = AppUtils.scaleWidth(context, 20);
        layoutParams.rightMargin = AppUtils.scaleWidth(context, 20);
        layoutParams.addRule(RelativeLayout.BELOW, inputRow.getId());
        tipView = new LabelView2(context);
        // The separator is anchored to this id through getViewId, so both must use the same value.
        tipView.setViewId(90122);
        tipView.setTextSize(40);
        tipView.setTextColor(0xff999999);
        // Starts at 0 until a server value replaces it.
        tipView.setText(String.format(flowerTipFormat, 0));
        ejectView.addView(tipView.getView(), layoutParams);


        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, toPx(2));
        // A 2-unit rule directly under the tip line.
        layoutParams.addRule(RelativeLayout.BELOW, tipView.getViewId());
        separator = new TextView(getContext());
        separator.setBackgroundColor(getContext().getResources().getColor(R.color.separate_line_b2b2b2));
        ejectView.addView(separator, layoutParams);

        /*confirmButton*/
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Below ejectView with MATCH_PARENT height, so the button fills whatever panel height is
        // left.
        layoutParams.addRule(RelativeLayout.BELOW, ejectView.getId());
        confirmButton = new TextView(getContext());
        confirmButton.setText(AppUtils.getString2(activity, R.string.widget_zs));
        confirmButton.setPadding(0,0,0,0);
        confirmButton.setOnClickListener(this);
        confirmButton.setGravity(Gravity.CENTER);
        // Id 9 is the confirm case in onClick.
        confirmButton.setId(9);
        confirmButton.setTextColor(getContext().getResources().getColor(R.color.main_btn_sel));
        setTextSizeDp(confirmButton, 57);
        panel.addView(confirmButton, layoutParams);
        // The root, not the panel, becomes the content, so the dim layer and its tap-to-dismiss
        // cover the whole window.
        setContentView(rootLayout);

        // Created here but not executed. Only sendFlower runs it, after attaching its callback.
        sendFlowerRequest = new NetworkListLoader(getContext(), "/tian/ugc/sendFlower.action");
        amountRequest = new NetworkListLoader(getContext(), "/tian/user/getAmount.action");
        // The callback receives this dialog, and is attached before execute so the response of
        // this run has a handler.
        amountRequest.setCallback(new FlowerRewardCallback(this));
        // The balance request starts at construction time, before show().
        amountRequest.execute();

    }
    @Override
    public final void dismiss() {
        // Overrides with no added behavior, and declared final.
        super.dismiss();
    }
    @Override
    public final void show() {
        // Overrides with no added behavior, and declared final.
        super.show();
    }
    @Override
    public final void onClick(View view) {
        // Dispatches on the ids set in the constructor. Ids 1, 10 and 12 and any others fall to
        // default and do nothing.
        switch (view.getId()) {
            // Tap on the dimmed area outside the panel.
            case 11:
                dismiss();
                break;
            // Opens the account screen and then closes this dialog.
            case 3:
                MyAccountActivity.start(activity);
                dismiss();
                break;
            // Each tile case puts the tapped tile first for highlightFirst, then sets its own flag
            // and clears the other five.
            case 2:
                // The order of the remaining views does not matter, because each one is painted
                // white.
                highlightFirst(new View[]{optionOne, optionTen, optionFiftyOne, optionHundred, optionThreeSixtyFive, optionNineNineNine});
                selectedOne = true;
                selectedTen = false;
                selectedFiftyOne = false;
                selectedHundred = false;
                selectedThreeSixtyFive = false;
                selectedNineNineNine = false;
                break;
            // The 10-flower tile comes first here, so it is the one highlighted.
            case 4:
                highlightFirst(new View[]{optionTen, optionOne, optionFiftyOne, optionHundred, optionThreeSixtyFive, optionNineNineNine});
                selectedOne = false;
                selectedTen = true;
                selectedFiftyOne = false;
                selectedHundred = false;
                selectedThreeSixtyFive = false;
                selectedNineNineNine = false;
                break;
            case 5:
                // The 51-flower tile is placed first.
                highlightFirst(new View[]{optionFiftyOne, optionTen, optionOne, optionHundred, optionThreeSixtyFive, optionNineNineNine});
                selectedOne = false;
                selectedTen = false;
                selectedFiftyOne = true;
                selectedHundred = false;
                selectedThreeSixtyFive = false;
                selectedNineNineNine = false;
                break;
            case 6:
                // The 100-flower tile is placed first.
                highlightFirst(new View[]{optionHundred, optionFiftyOne, optionTen, optionOne, optionThreeSixtyFive, optionNineNineNine});
                selectedOne = false;
                selectedTen = false;
                selectedFiftyOne = false;
                selectedHundred = true;
                selectedThreeSixtyFive = false;
                selectedNineNineNine = false;
                break;
            case 7:
                // The 365-flower tile is placed first.
                highlightFirst(new View[]{optionThreeSixtyFive, optionHundred, optionFiftyOne, optionTen, optionOne, optionNineNineNine});
                selectedOne = false;
                selectedTen = false;
                selectedFiftyOne = false;
                selectedHundred = false;
                selectedThreeSixtyFive = true;
                selectedNineNineNine = false;
                break;
            case 8:
                // The 999-flower tile is placed first.
                highlightFirst(new View[]{optionNineNineNine, optionThreeSixtyFive, optionHundred, optionFiftyOne, optionTen, optionOne});
                selectedOne = false;
                selectedTen = false;
                selectedFiftyOne = false;
                selectedHundred = false;
                selectedThreeSixtyFive = false;
                selectedNineNineNine = true;
                break;
            // The typed text is read first, but any set preset flag overrides it below.
            case 9:
                selectedAmount = countInput.getText().toString().trim();
                // Bitwise & evaluates every operand, but the result equals &&: the toast shows
                // only when no preset is set and the text is empty or exactly "0". For example,
                // with no tile picked and "12" typed, the check passes and 12 is used.
                if((!selectedOne) & (!selectedTen) & (!selectedFiftyOne) &
                        (!selectedHundred) & (!selectedThreeSixtyFive) &
                        (!selectedNineNineNine) & (TextUtils.isEmpty(selectedAmount) || selectedAmount.equals("0"))) {
                    showToast(AppUtils.getString2(activity, R.string.widget_nhmyxzshdsmn));
                    break;
                }
                // The chain follows grid order. Since at most one flag is set, the order never
                // changes the result. With no flag set, the typed text stays as selectedAmount.
                if(selectedOne) {
                    selectedAmount = "1";
                } else if (selectedTen) {
                    selectedAmount = "10";
                } else if (selectedFiftyOne) {
                    selectedAmount = "51";
                } else if (selectedHundred) {
                    selectedAmount = "100";
                } else if(selectedThreeSixtyFive) {
                    selectedAmount = "365";
                } else if(selectedNineNineNine) {
                    selectedAmount = "999";
                }
                // A new confirmation dialog is built on every valid confirm tap.
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity);
                // The message is the prefix string, then the count, then the unit string. For
                // example, with the 100 tile picked, the count in the middle is "100".
                confirmDialog.setMessage(AppUtils.getString2(activity, R.string.widget_qrzs) +
                        selectedAmount + AppUtils.getString2(activity, R.string.widget_dh));
                // The OK and Cancel actions both receive this dialog. The OK action is the one
                // passed first.
                confirmDialog.showConfirmDialog(AppUtils.getString2(activity, R.string.queding),
                        AppUtils.getString2(activity, R.string.quxiao),
                        new ShowAndDismissAction(this), new NoOpAction(this));
                // Shown on top of this dialog. This dialog stays open behind it.
                confirmDialog.show();
                break;
            // Tap on the transparent shield.
            case 13:
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the tapped view's window token, which belongs to this dialog's window.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                hiddenTouchArea.setVisibility(View.GONE);
                // Moves focus off countInput, so the field's focus listener sees the field lose
                // focus.
                rootLayout.requestFocus();
                break;
            // Covers the panel (id 12) and any id without a case, so those taps have no effect.
            default:
                break;
        }
    }
}
