/*
 * Horizontal tab strip. reset fixes the tab count at three and allocates the tab array; setTabs
 * then builds one weighted label per title, with separators between them and a coloured bottom
 * line. setTabs does nothing unless there are at least two titles and their count equals tabCount,
 * so reset must run first. selectTab recolours the tabs to mark one as active, and onClick reports
 * a tapped tab's index, read from its tag, to the TabSelectListener.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public class TabBarView extends ContainerView implements View.OnClickListener {
   public TabBarView(Context context) {
      super(context);
      this.normalColor = -5066062;
      this.context = context;
      this.setMarginsDp(0, 0, -1, 115);
      this.tabLayout = new RowLayout(this.context);
      this.tabLayout.setMarginsDp(0, 0, -1, 115);
      this.tabLayout.setVertical(false);
      this.tabLayout.setBackgroundColor2(-1);
      this.addChildWidget(this.tabLayout);
   }

   // true adds the bottom line, false adds a separator between tabs
   private LabelView2 createTab(boolean bottomLine) {
      if(this.indicator != null) {
         this.indicator = null;
      }

      // indicator is overwritten on every call, so after setTabs it refers to the bottom line,
      // which is the last one created.
      this.indicator = new LabelView2(this.context);
      if(bottomLine) {
         this.indicator.setBackgroundColor2(this.getResources2().getColor(R.color.general_blue));
         this.indicator.setMarginsDp(0, 0, -1, 2);
         this.addChildWithRule(this.indicator, 12);
      } else {
         this.indicator.setBackgroundColor2(this.normalColor);
         this.indicator.setGravity3(16);
         this.indicator.setMarginsDp(0, 0, 2, 84);
         this.tabLayout.addChildWidgetWithWeight(this.indicator, 0, 17);
      }

      return this.indicator;
   }

   /**
    * Always three tabs, so setTabs with any other number of titles is ignored.
    */
   public final void reset() {
      this.tabCount = 3;
      this.tabs = new LabelView2[this.tabCount];
   }

   /**
    * With three titles the loop builds tab 0, a separator, tab 1, a separator and tab 2, then adds
    * the bottom line, so there is one fewer separator than tabs. Tab 0 starts in the selected
    * colours.
    */
   public final void setTabs(String[] titles) {
      if(titles.length >= 2 && this.tabCount == titles.length) {
         for(int index = 0; index < this.tabCount; ++index) {
            if(this.tabCount > 1) {
               LabelView2[] tabArray = this.tabs;
               LabelView2 tab = new LabelView2(this.context);
               tab.setTextSize2(47);
               tab.setGravity3(17);
               // onClick reports this tag, so it must stay an Integer.
               tab.setTag2(Integer.valueOf(index));
               tab.setMarginsDp(0, 0, -1, -1);
               this.tabLayout.addChildWidgetWithWeight(tab, 1, 17);
               tabArray[index] = tab;
               this.tabs[index].setOnClickListener2(this);
               this.tabs[index].setText4(titles[index]);
               if(index == 0) {
                  this.tabs[index].setBackgroundColor2(this.getResources2().getColor(R.color.general_blue));
                  this.tabs[index].setTextColor4(-1);
               } else {
                  this.tabs[index].setBackgroundColor2(-1);
                  this.tabs[index].setTextColor4(-16777216);
               }

               if(index != this.tabCount - 1) {
                  this.createTab(false);
               }
            }
         }

         this.createTab(true);
      }

   }

   /**
    * An out-of-range index leaves every tab in the unselected colours; for example, selectTab(5)
    * with three tabs highlights none. tabs is null until reset runs, so reset must come first.
    */
   public final void selectTab(int selected) {
      for(int index = 0; index < this.tabs.length; ++index) {
         if(selected < this.tabs.length && selected == index) {
            this.tabs[index].setTextColor4(-1);
            this.tabs[index].setBackgroundColor2(this.getResources2().getColor(R.color.general_blue));
         } else {
            this.tabs[index].setTextColor4(-16777216);
            this.tabs[index].setBackgroundColor2(-1);
         }
      }

   }

   @Override
   public void onClick(View view) {
      if(!AppUtils.isNetworkAvailable(this.getContext())) {
         AppUtils.showToast(this.getContext(), AppUtils.getString2(this.getContext(), R.string.network_eror));
      } else {
         if(this.listener != null) {
            this.listener.onTabSelected(((Integer)view.getTag()).intValue());
         }

      }
   }

   public Context context;
   public LabelView2[] tabs;
   public LabelView2 indicator;
   public TabSelectListener listener;
   public RowLayout tabLayout;
   /**
    * Separator colour, set in the constructor.
    */
   public int normalColor;
   /**
    * Zero until reset runs, which makes setTabs a no-op.
    */
   public int tabCount;
}
