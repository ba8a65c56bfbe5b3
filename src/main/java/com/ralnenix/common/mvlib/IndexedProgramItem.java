/*
 * Builds one row of the letter-indexed download list: a cover, title and info text, a thin
 * progress bar with a status label beside it, an action button, and a letter header above the row.
 * The constructor lays everything out in pixels scaled from a 1080-wide, 1920-high design.
 * bindData lets the base class fill the row, removes the click handlers on the cover and text
 * area, then finds the program in the shared list and compares its initial with the previous
 * entry's to decide whether the header shows and how tall the row is.
 */
package com.ralnenix.common.mvlib;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.list.IconButton;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class IndexedProgramItem
  extends MvItemBase
{
  /**
   * The same list the owning panel shows; bindData reaches a row's predecessor through it.
   */
  ArrayList items;
  LabelView2 letterHeader;
  
  public IndexedProgramItem(Context context, int width, int height, int itemHeight, ArrayList programs)
  {
    super(context, width, itemHeight);
    items = programs;
    setBackgroundColor2(-1);
    RowLayout rowLayout = new RowLayout(getContext());
    rowLayout.setVertical(true);
    rowLayout.setSizeDp(-1, -2);
    addChildWidget((ListBindable) rowLayout);
    ContainerView containerView = new ContainerView(getContext());
    letterHeader = new LabelView2(getContext());
    letterHeader.setMarginsDp(0, 0, -1, 80);
    letterHeader.setPadding(AppUtils.scaleWidth(getContext(), 70), 0, 0, 0);
    letterHeader.setBackgroundColor2(-2039584);
    letterHeader.setTextStyle(19, 55, -12237499);
    rowLayout.addChildWidget(letterHeader);
    containerView.setSizeDp(-1, -2);
    rowLayout.addChildWidget((ListBindable) containerView);
    // On a 1080x1920 screen: coverMargin 16, coverSize 170, buttonWidth 156, rightPadding 75, and
    // progressWidth 1080 - 202 - 156 - 320 - 20 - 75 = 307.
    int coverMargin = width * 16 / 1080;
    int coverSize = height * 170 / 1920;
    int buttonWidth = width * 156 / 1080;
    int rightPadding = width * 75 / 1080;
    int progressWidth = width - (coverMargin * 2 + coverSize) - buttonWidth - width * 320 / 1080 - width * 20 / 1080 - rightPadding;
    avatarView = new ImageBox(context);
    avatarView.setScaleType3(ImageView.ScaleType.CENTER_CROP);
    // Vertically centred: the top margin is half the height left after the cover.
    avatarView.setMargins(coverMargin, (itemHeight - coverSize) / 2, coverSize, coverSize);
    containerView.addChildWidget(avatarView);
    int titleHeight = width * 55 / 1080;
    int titleTop = width * 22 / 1080;
    nameView = new LabelView(context);
    nameView.setSingleLine2();
    nameView.setEllipsizeMode(TextUtils.TruncateAt.END);
    nameView.setTextColor2(-16711423);
    nameView.setTextSizeDp(55);
    nameView.setMargins(avatarView.getWidthWithMargins() + coverMargin, titleTop, width - coverMargin - buttonWidth - avatarView.getWidthWithMargins() - rightPadding, -2);
    containerView.addChildWidget(nameView);
    infoView = new LabelView(context);
    infoView.setSingleLine2();
    infoView.setEllipsizeMode(TextUtils.TruncateAt.END);
    infoView.setTextColor2(-7895161);
    infoView.setTextSizeDp(47);
    // Sits below the title at titleHeight plus two titleTop gaps plus 10, i.e. 109 px at 1080
    // wide.
    infoView.setMargins(nameView.marginLeft, titleHeight + titleTop + titleTop + width * 10 / 1080, width - coverMargin - buttonWidth - avatarView.getWidthWithMargins() - rightPadding, -2);
    containerView.addChildWidget(infoView);
    // A horizontal ProgressBar, progressWidth wide and 3 px per 1080 of width high, placed 35 px
    // per 1080 below infoView's top margin.
    dividerLine = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    dividerLine.setClickable(false);
    dividerLine.setProgressDrawable(getResources2().getDrawable(R.drawable.down_bar_style));
    RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(progressWidth, width * 3 / 1080);
    progressParams.leftMargin = infoView.marginLeft;
    progressParams.topMargin = (infoView.marginTop + width * 35 / 1080);
    containerView.addChildView(dividerLine, progressParams);
    actionView = new LabelView(context);
    actionView.setTextSizeDp(40);
    actionView.setTextColor2(-7895161);
    actionView.setSingleLine2();
    // 16 is Gravity.CENTER_VERTICAL; the label starts 20 px per 1080 to the right of the progress
    // bar's end.
    actionView.setGravity2(16);
    actionView.setMargins(infoView.marginLeft + progressWidth + width * 20 / 1080, infoView.marginTop, width, -2);
    containerView.addChildWidget(actionView);
    int iconTop = height * 50 / 1920;
    int iconWidth = AppUtils.scaleWidth(context, 78);
    // Keeps the icon's 78:70 ratio, so an icon 78 wide is 70 high.
    int iconHeight = iconWidth * 70 / 78;
    actionButton = new IconButton(context, buttonWidth, itemHeight);
    actionButton.setMargins(width - buttonWidth - rightPadding, 0, buttonWidth, itemHeight);
    containerView.addChildWidget((ListBindable) actionButton);
    actionButton.addPrimaryPanel(0, (buttonWidth - iconHeight) / 2, iconTop, iconHeight, iconWidth);
    // The text panel starts below the icon and fills the rest of the row height.
    actionButton.addSecondaryPanel("", 0, iconTop + iconWidth, buttonWidth, itemHeight - iconTop - iconHeight);
    actionButton.setSecondaryLayout(1, 30, AppUtils.getColor2(getContext(), R.color.main_btn_sel));
    actionButton.setOnClickListener2(this);
    clickArea = new MaskView(context);
    // Covers from the info column's left edge up to the action button, at full row height.
    clickArea.setMargins(infoView.marginLeft, 0, actionButton.marginLeft - infoView.marginLeft, itemHeight);
    containerView.addChildWidget(clickArea);
    TextView divider = new TextView(context);
    RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width * 3 / 1080);
    dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    divider.setBackgroundColor(getColor3(R.color.title_line_color));
    containerView.addChildView(divider, dividerParams);
  }
  
  @Override
  public final void initViews(Context context, int width, int height) {}
  
  @Override
  public final void bindData(Object data)
  {
    ProgramModel model = (ProgramModel)data;
    super.bindData((Object)model);
    // Runs after super.bindData, so any listener it set on these views is removed again.
    avatarView.setOnClickListener2((View.OnClickListener)null);
    clickArea.setOnClickListener2((View.OnClickListener)null);
    clickArea.setOnLongClickListener((View.OnLongClickListener)null);
    // indexOf finds the first equal entry; index 0 and an entry not found (-1) both show the
    // header.
    int index = items.indexOf(data);
    boolean showHeader;
    if (index > 0)
    {
      // Initials are normalised: a pindex starting with a letter is kept whole, any other
      // non-empty one becomes "#", and an empty one stays empty.
      String letter = model.pindex;
      if ((!TextUtils.isEmpty(letter)) && (!letter.substring(0, 1).toUpperCase().matches("[A-Z]"))) {
        letter = "#";
      }
      String previousLetter = ((ProgramModel)items.get(index - 1)).pindex;
      if ((!TextUtils.isEmpty(previousLetter)) && (!previousLetter.substring(0, 1).toUpperCase().matches("[A-Z]"))) {
        previousLetter = "#";
      }
      // Both non-empty: the header shows when the first letters differ, e.g. "apple" then "Banana"
      // compares "A" with "B".
      if ((!TextUtils.isEmpty(letter)) && (!TextUtils.isEmpty(previousLetter)))
      {
        showHeader = (!TextUtils.isEmpty(letter)) && (!letter.substring(0, 1).toUpperCase().equals(previousLetter.substring(0, 1).toUpperCase()));
      }
      else if ((TextUtils.isEmpty(letter)) && (!TextUtils.isEmpty(previousLetter)) && (TextUtils.isEmpty(letter))
          && (!TextUtils.isEmpty(previousLetter.substring(0, 1).toUpperCase()))
          && (previousLetter.substring(0, 1).toUpperCase().matches("[A-Z]")))
      {
        // Reached when this entry has no pindex and the previous one starts with a letter, e.g.
        // "ant" then "", so the row opens the "#" group. An empty entry after "#" or after another
        // empty one gets no header, and neither does a "#" entry after an empty one.
        showHeader = true;
      }
      else
      {
        showHeader = false;
      }
    }
    else
    {
      showHeader = true;
    }
    if (showHeader)
    {
      // Rows are recycled, so the height is set on every bind: 276 scaled units with the header
      // and 196 without.
      AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, AppUtils.scaleWidth(getContext(), 276));
      getView().setLayoutParams(params);
      // An uppercase first letter, else "#", which an empty pindex also gets.
      String header = (!TextUtils.isEmpty(model.pindex)) && (model.pindex.substring(0, 1).toUpperCase().matches("[A-Z]"))
          ? model.pindex.substring(0, 1).toUpperCase() : "#";
      letterHeader.setText4(header);
      letterHeader.setVisible(true);
    }
    else
    {
      AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, AppUtils.scaleWidth(getContext(), 196));
      getView().setLayoutParams(params);
      letterHeader.setVisible(false);
    }
  }
}
