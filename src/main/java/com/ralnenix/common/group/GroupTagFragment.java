/*
 * Shows group tags as colored labels that flow into rows under a header that starts adding a tag.
 * The tag list is static, so all instances share it and it outlives the fragment. addTag and
 * removeTag change the list. Each change, and each edit-mode toggle from the more button, rebuilds
 * every label view through refreshTags, which adds delete icons in edit mode.
 */
package com.ralnenix.common.group;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;

import java.util.ArrayList;

/**
 * 群标签界面
 */
public class GroupTagFragment extends BaseListFragment {

    /**
     * Holds GroupLabelTag objects, which callers cast on read; tags added during one visit are
     * still there the next time the fragment is created.
     */
    public static ArrayList tags = new ArrayList();

    /**
     * When true, refreshTags gives each label a delete icon and a click listener, and
     * AddTagClickListener refuses to add tags.
     */
    public boolean editMode;

    public GroupTagFragment() {
        showMore = true;
    }

    public ContainerView headerBar;

    protected LabelView2 addTagText;

    protected ArrowIcon addTagIcon;

    protected ArrowIcon deleteIcon;

    /**
     * Set in setupViews from a scaled 15; it is the gap between labels and rows and is part of
     * measureTagWidth.
     */
    int padding;

    /**
     * Ten ARGB colors; TagInputConfirmListener picks one at random for each new tag.
     */
    protected int[] tagColors = new int[]{
            0xFFFF9090,
            0xFFFF96B1,
            0xFF79BEFF,
            0xFFFFBE79,
            0xFF88B177,
            0xFFFE6565,
            0xFFA093FE,
            0xFF7DD8B9,
            0xFFCAD87B,
            0xFFBF9C7D
    };

    /**
     * 测量标签宽度
     */
    private int measureTagWidth(TextView tagLabel, String tag) {
        // Text width plus three paddings, capped at the screen width. With padding 15, a 200 px
        // text gives 245; a 1200 px text on a 1080 screen gives 1080.
        int tagWidth = (int) (tagLabel.getPaint().measureText(tag) + padding * 3);
        if (tagWidth > screenWidth) {
            tagWidth = screenWidth;
        }
        return tagWidth;
    }

    /**
     * 创建标签视图
     */
    private LabelView createTagLabel() {
        // Used both for measuring and for the shown labels, so widths are measured with the same
        // text style that is drawn.
        LabelView label = new LabelView(getActivity());
        label.setTextStyle(17, 57, AppUtils.getColor2(getActivity(), R.color.white));
        label.setSingleLine();
        return label;
    }

    protected void addTag(int color, String tag) {
        GroupLabelTag labelTag = new GroupLabelTag();
        // The color is stored in the position field, which refreshTags passes to setBgColor.
        labelTag.position = color;
        labelTag.name = tag;
        tags.add(labelTag);

        refreshTags();
    }

    protected void removeTag(GroupLabelTag tag) {
        tags.remove(tag);
        refreshTags();
    }

    protected int currentColor;

    protected RowLayout tagContainer = null;

    final void refreshTags() {

        // 初始化容器
        if (tagContainer != null) {
            // Rows are emptied before they are dropped, so the old labels leave their parents.
            int rowCount = tagContainer.getChildCount();
            for (int index = 0; index < rowCount; index++) {
                ViewGroup row = (ViewGroup) tagContainer.getChildView(index);
                row.removeAllViews();
            }
            tagContainer.removeAllChildren();

        } else {
            // On the first call only, the container is created below the title bar and stacks its
            // rows vertically.
            tagContainer = new RowLayout(getActivity());
            tagContainer.setMargins(0, titleBarHeight, -1, -1);
            tagContainer.setVertical(true);
            contentView.addChild(tagContainer);
        }

        int screenWidth = this.screenWidth;
        ContainerView tagBox;
        // Width already used in the current row, counting one padding before each label; it is
        // reset to 0 on each new row.
        int remainedRowWidth = 0;

        RowLayout tagRow = null;
        String nextTag = null;

        LabelView tagLabel = createTagLabel();


        for (int index = 0; index < tags.size(); index++) {
            GroupLabelTag tag = (GroupLabelTag) tags.get(index);
            String tagValue = tag.name;
            int tagWidth = measureTagWidth((TextView) tagLabel.getView(), tagValue);

            // 判断是否需要放到新行
            if (tagRow == null || remainedRowWidth + tagWidth > screenWidth) {
                // A new row starts when the label would pass the edge: with a width of 1080, 850
                // used and a 245 label, 1095 > 1080.
                tagRow = new RowLayout(getActivity());

                tagRow.setRawLayout(0, padding, -1, AppUtils.scaleWidth(getActivity(), 135));
                tagRow.setVertical(false);
                tagContainer.addChild(tagRow);
                remainedRowWidth = 0;
            }
            // 最后一个标签按整行宽度预判
            int nextTagWidth = screenWidth;

            // 预判可否放下下一个标签
            if (index < tags.size() - 1) {
                GroupLabelTag nextTagLabel = (GroupLabelTag) tags.get(index + 1);
                nextTag = nextTagLabel.name;
                nextTagWidth = measureTagWidth((TextView) tagLabel.getView(), nextTag);
            }
            // 如果当前行放不下下一个标签，则该控件应该占用当前行的所有剩余空间
            if (remainedRowWidth + tagWidth + nextTagWidth > screenWidth) {
                tagBox = new ContainerView(getActivity());
                // Example: width 1080, padding 15, 260 used, this label 245 and the next 900.
                // Since 260+245+900 > 1080, this box is 1080-260-30 = 790 wide. The last tag is
                // checked against a full screen width, so it fills the rest of its row.
                tagBox.setRawLayout(padding, 0, screenWidth - remainedRowWidth - padding - padding, -1);


            } else {
                tagBox = new ContainerView(getActivity());
                tagBox.setRawLayout(padding, 0, tagWidth, -1);
            }
            tagRow.addChild(tagBox);


            LabelView label = createTagLabel();
            label.setText(tagValue);
            label.setBgColor(tag.position);
            label.setSize(-1, -1);
            tagBox.addChild(label);
            if (editMode) {
                deleteIcon = new ArrowIcon(getActivity());
                deleteIcon.setLayout(5, 5, 55, 55);
                deleteIcon.setBackgroundRes(R.drawable.k30_c);
                deleteIcon.setVisibility(0);
                tagBox.addChild(deleteIcon, 11);
                // The label, not the icon, gets the listener, and the tag object is bound to it
                // below.
                label.setClickListener(new GroupLabelClickListener(this));
                // 绑定标签数据
                label.setTagData(tag);
            }

            // Adds the measured width, not the stretched one. After a stretched box the next tag
            // cannot fit either, so a new row starts anyway.
            remainedRowWidth = remainedRowWidth + padding + tagWidth;

        }

    }

    @Override
    protected final void onMoreClick() {
        super.onMoreClick();
        FragmentActivity activity = getActivity();
        // Edit mode can't be entered with no tags; the list is rebuilt to show or hide the delete
        // icons.
        if (tags.size() == 0) {
            AppUtils.showToast(activity, AppUtils.getString2(activity, R.string.wo_mybqkybj));
        } else {
            if (editMode) {
                moreButton.setText(AppUtils.getString2(activity, R.string.wo_bianji));
                editMode = false;
            } else {
                moreButton.setText(AppUtils.getString2(activity, R.string.wancheng));
                editMode = true;
            }

            refreshTags();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tags kept in the static list from an earlier visit are drawn at once.
        if (tags.size() != 0) {
            refreshTags();
        }
    }

    /**
     * 初始化视图控件
     */
    @Override
    protected final void setupViews() {
        super.setupViews();
        mainView.setTitle(AppUtils.getString2(getActivity(), R.string.wo_qunbiaoqian));
        moreButton.setText(AppUtils.getString2(getActivity(), R.string.wo_bianji));

        FragmentActivity activity = getActivity();
        padding = AppUtils.scaleWidth(activity, 15);
        headerBar = new ContainerView(activity);
        headerBar.setLayout(0, 0, 707, 100);
        headerBar.marginBottom = AppUtils.scaleWidth(activity, 100);

        headerBar.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(getActivity(),
                R.drawable.k30_an_sk1_wdj, R.drawable.k30_an_sk1_dj));
        headerBar.setViewId(14);
        // Tapping the header starts the add flow in AddTagClickListener.
        headerBar.setClickListener(new AddTagClickListener(this, activity));
        contentView.addChild(headerBar, 12, 14);

        addTagIcon = new ArrowIcon(activity);
        addTagIcon.setLayout(33, 0, 42, 42);
        addTagIcon.setBackgroundRes(R.drawable.k30_sq_tjbq);
        headerBar.addChild(addTagIcon, 15);

        addTagText = new LabelView2(activity);
        addTagText.setSize(-1, -1);
        addTagText.setTextStyle(17, 47, AppUtils.getColor2(activity, R.color.white));
        addTagText.setText(AppUtils.getString2(activity, R.string.wo_tianjiabiaoqian));
        headerBar.addChild(addTagText);

    }


}
