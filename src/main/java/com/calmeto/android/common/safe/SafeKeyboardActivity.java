/*
 * Shows an on-screen keyboard for secret input and returns its result to the calling activity.
 * Each key tap only adds an asterisk to the visible field, while the real character goes to
 * Native; the listener classes read and change this activity's package-private fields. onCreate
 * reads the intent extras, builds the panel and draws the letter keyboard, then switches to digits
 * when inputType is 1. setLetterMode and buildNumberPad each clear and rebuild the four rows
 * through layoutRows, then refill the bottom row through buildFunctionButtons.
 */
package com.calmeto.android.common.safe;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class SafeKeyboardActivity
  extends Activity
{
  private RelativeLayout rootLayout = null;
  private LinearLayout panelLayout = null;
  private LinearLayout keyRowsLayout = null;
  /**
   * Holds the four row layouts made by layoutRows: rows 0 to 2 hold keys and row 3 holds the
   * function buttons.
   */
  private List rowLayouts = null;
  private RelativeLayout backspaceLayout = null;
  private RelativeLayout shiftLayout = null;
  private TextView titleView = null;
  /**
   * Shows one asterisk per entered key; the listeners append and trim it and compare its length
   * with maxLength.
   */
  EditText inputField = null;
  /**
   * Set from the "save" and "saveTag" extras; when true, the confirm key asks Native to store the
   * entry under saveTag.
   */
  boolean shouldSave = false;
  int saveTag = 0;
  /**
   * Current letter labels in key order; setLetterMode reads them back to flip case without
   * reshuffling.
   */
  private List letterKeys = null;
  private List spareList = null;
  /**
   * Current digit labels, read back by index in buildNumberPad to label the ten keys.
   */
  private List digitKeys = null;
  private List spareKeys = null;
  private Button[] functionButtons = null;
  private int reservedIndex = 0;
  private int reservedCounter = 0;
  /**
   * The labels mean letters, digits, normal, random and confirm. FunctionKeyListener tells buttons
   * apart by this text, so the index order matters and the labels must stay distinct.
   */
  String[] functionLabels = {"字母", "数字", "正常", "随机", "确定" };
  /**
   * Taken from the "inputType" extra: 0 allows both keyboards, 1 allows digits only, and any other
   * value allows letters only.
   */
  private int inputType = 0;
  /**
   * Taken from the "count" extra. The key listeners stop accepting input at this length, so 0, the
   * value getInt returns when the extra is missing, blocks all input.
   */
  int maxLength = 0;
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
    requestWindowFeature(1);
    // Native state is set up before any key can reach addInput or getRandomNumbers.
    Native.init();
    
    this.letterKeys = new ArrayList();
    this.digitKeys = new ArrayList();
    // Gives one slot per label, filled by each buildFunctionButtons call.
    this.functionButtons = new Button[this.functionLabels.length];
    
    Bundle extras = getIntent().getExtras();
    // saveTag is read only when saving is requested; otherwise it stays 0.
    if ((extras != null) && (extras.containsKey("save")) && (extras.getBoolean("save")))
    {
      this.shouldSave = true;
      this.saveTag = extras.getInt("saveTag");
    }
    if (extras != null)
    {
      this.inputType = extras.getInt("inputType");
      this.maxLength = extras.getInt("count");
    }
    

    this.rootLayout = new RelativeLayout(this);
    
    this.panelLayout = new LinearLayout(this);
    
    // The panel takes full width and wrapped height, and rule 12 (ALIGN_PARENT_BOTTOM) with -1
    // (true) pins it to the bottom of the screen.
    RelativeLayout.LayoutParams pLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
    pLayoutParams.addRule(12, -1);
    
    this.panelLayout.setPadding(0, DeviceInfo.getInstance().dipToPx(this, 5), 0, 
      DeviceInfo.getInstance().dipToPx(this, 5));
    
    // -7829368 is opaque grey, 0xFF888888.
    this.panelLayout.setBackgroundColor(-7829368);
    this.panelLayout.setOrientation(1);
    
    this.rootLayout.addView(this.panelLayout, pLayoutParams);
    
    this.titleView = new TextView(this);
    LinearLayout.LayoutParams tLayoutParams = new LinearLayout.LayoutParams(-1, 
      -2);
    tLayoutParams.setMargins(DeviceInfo.getInstance().dipToPx(this, 3), 0, 
      DeviceInfo.getInstance().dipToPx(this, 3), 0);
    this.titleView.setText("示例安全键盘");
    this.titleView.setTextColor(-1);
    
    this.titleView.setTextSize(DrawableUtil.getInstance().getAdjustedSize(this, 12));
    this.panelLayout.addView(this.titleView, tLayoutParams);
    
    this.inputField = new EditText(this);
    LinearLayout.LayoutParams iLayoutParams = new LinearLayout.LayoutParams(-1, 
      -2);
    iLayoutParams.setMargins(DeviceInfo.getInstance().dipToPx(this, 3), 0, 
      DeviceInfo.getInstance().dipToPx(this, 3), 0);
    // A null key listener blocks typing and the system keyboard, so only this activity's keys
    // change the text.
    this.inputField.setKeyListener(null);
    this.inputField.setSingleLine();
    this.panelLayout.addView(this.inputField, iLayoutParams);
    
    this.keyRowsLayout = new LinearLayout(this);
    LinearLayout.LayoutParams kLayoutParams = new LinearLayout.LayoutParams(-1, 
      -2);
    this.keyRowsLayout.setBackgroundColor(-7829368);
    this.keyRowsLayout.setOrientation(1);
    this.panelLayout.addView(this.keyRowsLayout, kLayoutParams);
    
    this.rowLayouts = new ArrayList();
    
    // each build greys out the keyboard switch the input type forbids (buildFunctionButtons)
    setLetterMode(false, false, true);
    // The letter keyboard is always built first, so functionButtons and letterKeys are filled
    // before a digit-only input switches to the number pad.
    if (this.inputType == 1)
    {
      buildNumberPad(false);
    }
    setContentView(this.rootLayout);
  }
  
  private void layoutRows(int aMode) {
    // Clearing both the list and the views lets each rebuild start from four empty rows. Mode 0
    // indents the second (nine-key) letter row by 20dp, mode 1 indents every number row by 10dp,
    // and all other rows get 3dp.
    this.rowLayouts.clear();
    this.keyRowsLayout.removeAllViews();
    for (int i = 0; i < 4; i++)
    {
      LinearLayout layout = new LinearLayout(this);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 
        -2);
      layoutParams.leftMargin = DeviceInfo.getInstance().dipToPx(this, 3);
      layoutParams.rightMargin = DeviceInfo.getInstance().dipToPx(this, 3);
      if ((aMode == 0) && (i == 1))
      {
        layoutParams.leftMargin = DeviceInfo.getInstance().dipToPx(this, 20);
        layoutParams.rightMargin = DeviceInfo.getInstance().dipToPx(this, 20);
      }
      else if (aMode == 1)
      {
        layoutParams.leftMargin = DeviceInfo.getInstance().dipToPx(this, 10);
        layoutParams.rightMargin = DeviceInfo.getInstance().dipToPx(this, 10);
      }
      layout.setLayoutParams(layoutParams);
      this.rowLayouts.add(layout);
      this.keyRowsLayout.addView(layout);
    }
  }
  
  /**
   * Fills letterKeys with 26 labels and rebuilds the letter keyboard. With isRand false it uses
   * QWERTY order in the chosen case; with isRand and isSensitive it asks Native for a fresh order;
   * with isRand alone it keeps the current order and only changes case.
   */
  final void setLetterMode(boolean upCase, boolean isRand, boolean isSensitive)
  {
    layoutRows(0);
    String[] letters = null;
    if (!isRand)
    {
      if (!upCase)
      {
        letters = new String("q w e r t y u i o p a s d f g h j k l z x c v b n m")
          .split(" ");
      }
      else
      {
        letters = new String("Q W E R T Y U I O P A S D F G H J K L Z X C V B N M")
          .split(" ");
      }
    }
    else
    {
      letters = new String[26];
      if (isSensitive)
      {
        // Each value is an offset from 'A' (65) or 'a' (97); for example, 4 gives "E" or "e".
        int[] rNums = Native.getRandomNumbers(26);
        
        for (int i = 0; i < rNums.length; i++) {
          if (upCase) {
            letters[i] = Character.toString((char)(65 + rNums[i]));
          } else {
            letters[i] = Character.toString((char)(97 + rNums[i]));
          }
        }
      }
      else
      {
        // keep the current shuffled order, only switch the case
        for (int i = 0; i < this.letterKeys.size(); i++)
        {
          String letter = (String)this.letterKeys.get(i);
          if (upCase) {
            // The two cases differ by 32, the value of ' ': 'q' (113) minus 32 is 'Q' (81). This
            // relies on letterKeys holding 26 letters of the opposite case, which ShiftKeyListener
            // provides by passing the negated current case.
            letters[i] = Character.toString((char)(letter.charAt(0) - ' '));
          } else {
            letters[i] = Character.toString((char)(letter.charAt(0) + ' '));
          }
        }
      }
    }
    // letterKeys is replaced only after the branches above, because the case-flip branch reads the
    // old labels.
    this.letterKeys.clear();
    for (int i = 0; i < letters.length; i++) {
      this.letterKeys.add(letters[i]);
    }
    buildLetterKeys(upCase, isRand);
    buildFunctionButtons(0);
  }
  
  /**
   * Rebuilds the number pad with the digits 0 to 9 in order, or in the order Native returns when
   * isRand is true. Keys go four, four and two per row, with backspace closing row 2.
   */
  void buildNumberPad(boolean isRand)
  {
    layoutRows(1);
    String[] digits = null;
    if (!isRand)
    {
      digits = new String("0 1 2 3 4 5 6 7 8 9").split(" ");
    }
    else
    {
      // Each returned value is printed as a key label; for example, 7 becomes "7".
      int[] rNums = Native.getRandomNumbers(10);
      digits = new String[10];
      for (int i = 0; i < rNums.length; i++) {
        digits[i] = (rNums[i] + "");
      }
    }
    // Labels are stored before the loop because each key reads its text back from digitKeys by
    // index.
    this.digitKeys.clear();
    for (int i = 0; i < digits.length; i++) {
      this.digitKeys.add(digits[i]);
    }
    for (int i = 0; i < 10; i++)
    {
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        DeviceInfo.getInstance().dipToPx(this, 30), DeviceInfo.getInstance().dipToPx(this, 53));
      
      // Copying the 30dp base size and setting weight 1 lets the keys share the row's leftover
      // width equally.
      LinearLayout.LayoutParams digitLayout = new LinearLayout.LayoutParams(
        (ViewGroup.MarginLayoutParams) layoutParams);
      digitLayout.weight = 1.0F;
      String digit = (String)this.digitKeys.get(i);
      Button generalKey = new Button(this);
      generalKey.setId(i);
      generalKey.setTextColor(-16777216);
      generalKey.setText(digit);
      generalKey.setTextSize(DrawableUtil.getInstance().getAdjustedSize(this, 12));
      generalKey.setPadding(0, 0, 0, 0);
      generalKey.setShadowLayer(1.0F, 1.0F, 1.0F, -1);
      generalKey.setTypeface(Typeface.DEFAULT_BOLD);
      generalKey.setBackgroundDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(this, "button_english_normal.9.png", 
        "button_english_pressed.9.png", "button_english_pressed.9.png", "button_english_pressed.9.png"));
      
      generalKey.setHapticFeedbackEnabled(true);
      // Each key gets its own listener, which sends the button's visible text as the digit.
      generalKey.setOnClickListener(new DigitKeyListener(this));
      // Indexes 0 to 3 go to row 0, 4 to 7 to row 1, and 8 and 9 to row 2.
      if (i < 4) {
        ((LinearLayout)this.rowLayouts.get(0)).addView(generalKey, digitLayout);
      } else if ((i >= 4) && (i < 8)) {
        ((LinearLayout)this.rowLayouts.get(1)).addView(generalKey, digitLayout);
      } else {
        ((LinearLayout)this.rowLayouts.get(2)).addView(generalKey, digitLayout);
      }
      // After the last digit, backspace fills the rest of row 2 with weight 2, twice a digit key's
      // share.
      if (i == 9)
      {
        this.backspaceLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams bkSpaceLayout = new LinearLayout.LayoutParams(
          DeviceInfo.getInstance().dipToPx(this, 60), DeviceInfo.getInstance().dipToPx(this, 53));
        
        bkSpaceLayout.weight = 2.0F;
        this.backspaceLayout.setBackgroundDrawable(
          DrawableUtil.getInstance().createStateDrawableFromImages(this, "button_english_other_normal.9.png", "button_english_other_pressed.9.png", 
          "button_english_other_pressed.9.png", "button_english_other_pressed.9.png"));
        
        this.backspaceLayout.setOnClickListener(new NumberBackspaceListener(
          this));
        
        ImageView bkspcImageView = new ImageView(this);
        bkspcImageView.setImageBitmap(DrawableUtil.getInstance().loadBitmap(
          this, "keyboard_backspace_press.png"));
        
        RelativeLayout.LayoutParams bkspcIVParams = new RelativeLayout.LayoutParams(
          -2, -2);
        
        // Rule 13 is CENTER_IN_PARENT, which centers the icon in the key.
        bkspcIVParams.addRule(13, -1);
        this.backspaceLayout.addView(bkspcImageView, bkspcIVParams);
        
        ((LinearLayout)this.rowLayouts.get(2)).addView(this.backspaceLayout, bkSpaceLayout);
      }
    }
    // Mode 1 hides the digits switch button, because the number pad is already showing.
    buildFunctionButtons(1);
  }
  
  /**
   * Lays out the 26 labels from letterKeys: 10 in row 0, 9 in row 1, and 7 in row 2 between shift
   * on the left and backspace on the right.
   */
  private void buildLetterKeys(boolean isUpperCase, boolean isRand)
  {
    for (int i = 0; i < 26; i++)
    {
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        DeviceInfo.getInstance().dipToPx(this, 30), DeviceInfo.getInstance().dipToPx(this, 53));
      
      LinearLayout.LayoutParams letterLayout = new LinearLayout.LayoutParams(
        (ViewGroup.MarginLayoutParams) layoutParams);
      letterLayout.weight = 1.0F;
      // The labels must already be in letterKeys, because setLetterMode stores them before calling
      // this method.
      String digit = (String)this.letterKeys.get(i);
      Button generalKey = new Button(this);
      generalKey.setId(i);
      generalKey.setTextColor(-16777216);
      generalKey.setText(digit);
      generalKey.setTextSize(DrawableUtil.getInstance().getAdjustedSize(this, 12));
      generalKey.setPadding(0, 0, 0, 0);
      generalKey.setShadowLayer(1.0F, 1.0F, 1.0F, -1);
      generalKey.setTypeface(Typeface.DEFAULT_BOLD);
      generalKey.setBackgroundDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(this, "button_english_normal.9.png", 
        "button_english_pressed.9.png", "button_english_pressed.9.png", "button_english_pressed.9.png"));
      generalKey.setHapticFeedbackEnabled(true);
      generalKey.setOnClickListener(new LetterKeyListener(this));
      if (i < 10) {
        ((LinearLayout)this.rowLayouts.get(0)).addView(generalKey, letterLayout);
      } else if ((i >= 10) && (i < 19)) {
        ((LinearLayout)this.rowLayouts.get(1)).addView(generalKey, letterLayout);
      } else if ((i >= 19) && (i < 26))
      {
        // Only the shift key, added when i is 19, uses caseLayout, which is 40dp wide.
        LinearLayout.LayoutParams caseLayout = new LinearLayout.LayoutParams(
          DeviceInfo.getInstance().dipToPx(this, 40), DeviceInfo.getInstance().dipToPx(this, 53));
        if (i == 19)
        {
          this.shiftLayout = new RelativeLayout(this);
          // Shift records the current case and randomization, so its tap can rebuild the same
          // layout in the other case.
          this.shiftLayout.setOnClickListener(new ShiftKeyListener(
            this, isUpperCase, isRand));
          this.shiftLayout.setPadding(0, 0, 0, 0);
          this.shiftLayout.setBackgroundDrawable(
            DrawableUtil.getInstance().createStateDrawableFromImages(this, "button_english_other_normal.9.png", "button_english_other_pressed.9.png", 
            "button_english_other_pressed.9.png", "button_english_other_pressed.9.png"));
          
          ImageView caseImgView = new ImageView(this);
          caseImgView.setImageBitmap(DrawableUtil.getInstance().loadBitmap(
            this, "keyboard_upcase.png"));
          
          RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
            -2, -2);
          
          viewParams.addRule(13, -1);
          this.shiftLayout.addView(caseImgView, viewParams);
          ((LinearLayout)this.rowLayouts.get(2)).addView(this.shiftLayout, caseLayout);
        }
        ((LinearLayout)this.rowLayouts.get(2)).addView(generalKey, letterLayout);
        // Backspace goes after the last letter, so it ends row 2; unlike on the number pad it has
        // no weight and keeps its 60dp width.
        if (i == 25)
        {
          this.backspaceLayout = new RelativeLayout(this);
          LinearLayout.LayoutParams bkSpaceLayout = new LinearLayout.LayoutParams(
            DeviceInfo.getInstance().dipToPx(this, 60), DeviceInfo.getInstance().dipToPx(this, 53));
          
          this.backspaceLayout.setBackgroundDrawable(
            DrawableUtil.getInstance().createStateDrawableFromImages(this, "button_english_other_normal.9.png", "button_english_other_pressed.9.png", 
            "button_english_other_pressed.9.png", "button_english_other_pressed.9.png"));
          
          this.backspaceLayout.setOnClickListener(new LetterBackspaceListener(
            this));
          
          ImageView bkspcImageView = new ImageView(this);
          bkspcImageView.setImageBitmap(DrawableUtil.getInstance().loadBitmap(
            this, "keyboard_backspace_press.png"));
          
          RelativeLayout.LayoutParams bkspcIVParams = new RelativeLayout.LayoutParams(
            -2, -2);
          
          bkspcIVParams.addRule(13, -1);
          this.backspaceLayout.addView(bkspcImageView, bkspcIVParams);
          
          ((LinearLayout)this.rowLayouts.get(2)).addView(this.backspaceLayout, bkSpaceLayout);
        }
      }
    }
  }
  
  /**
   * Fills row 3 with one button per label, each taking an equal share of the width through weight
   * 1, and binds each button to a FunctionKeyListener that records the current mode (0 letters, 1
   * digits).
   */
  private void buildFunctionButtons(int mode)
  {
    for (int i = 0; i < this.functionLabels.length; i++)
    {
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        -1, DeviceInfo.getInstance().dipToPx(this, 53));
      

      layoutParams.weight = 1.0F;
      
      this.functionButtons[i] = new Button(this);
      this.functionButtons[i].setTextColor(-16777216);
      this.functionButtons[i].setText(this.functionLabels[i]);
      this.functionButtons[i].setTextSize(DrawableUtil.getInstance().getAdjustedSize(this, 12));
      this.functionButtons[i].setPadding(0, 0, 0, 0);
      this.functionButtons[i].setShadowLayer(1.0F, 1.0F, 1.0F, -1);
      this.functionButtons[i].setTypeface(Typeface.DEFAULT_BOLD);
      this.functionButtons[i].setBackgroundDrawable(
        DrawableUtil.getInstance().createStateDrawableFromImages(this, "button_english_other_normal.9.png", "button_english_other_pressed.9.png", 
        "button_english_other_pressed.9.png", "button_english_other_pressed.9.png"));
      this.functionButtons[i].setHapticFeedbackEnabled(true);
      // hide the button that switches to the keyboard already shown
      this.functionButtons[mode].setVisibility(8);
      this.functionButtons[i].setOnClickListener(new FunctionKeyListener(
        this, mode));
      
      ((LinearLayout)this.rowLayouts.get(3)).addView(this.functionButtons[i], layoutParams);
    }
    // once the buttons exist, grey out the switch the input type forbids: inputType 1 keeps
    // to digits (no letter button), any other non-zero type to letters (no digit button)
    if (this.inputType == 1)
    {
      // Grey text, the same colour as the panel background, marks the disabled button.
      this.functionButtons[0].setTextColor(-7829368);
      this.functionButtons[0].setEnabled(false);
    }
    else if (this.inputType != 0)
    {
      this.functionButtons[1].setTextColor(-7829368);
      this.functionButtons[1].setEnabled(false);
    }
  }
}
