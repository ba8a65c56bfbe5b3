/*
 * Lays out child widgets in a RelativeLayout by rule constants, with createView supplying a
 * UIViewContainerRelativeLayout. Each add method asks the widget for its own layout params through
 * createLayoutParamsFor(this), adds one or two RelativeLayout rules, and hands the view and params
 * to addChildView from ItemLayout. The aliases at the bottom all funnel into the four add methods
 * by argument count. It also stores tags on its view, once plainly and once under a resource-id
 * key.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.kalaok.R;

public class ContainerView extends ItemLayout {

    public ContainerView(Context context) {
        super(context);
    }

    public ContainerView(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    protected View createView(Context context) {
        return new UIViewContainerRelativeLayout(context);
    }

    /**
     * The cast needs createLayoutParamsFor to return RelativeLayout.LayoutParams when given this
     * container. The rule is added with no anchor, so it must be a verb that needs none, such as
     * RelativeLayout.CENTER_IN_PARENT.
     */
    public final void addChildWithRule(ListBindable widget, int rule) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widget
                .createLayoutParamsFor(this);
        params.addRule(rule);
        addChildView(widget.getView(), params);
    }

    public final void addChildWithRules(ListBindable widget, int rule1, int rule2) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widget
                .createLayoutParamsFor(this);
        params.addRule(rule1);
        params.addRule(rule2);
        addChildView(widget.getView(), params);
    }

    /**
     * A value of -1 for rule or anchorRule skips that rule. For example, (w, -1,
     * RelativeLayout.BELOW, id) only places w below the view with that id, and (w,
     * RelativeLayout.ALIGN_PARENT_LEFT, -1, 0) only aligns it to the left, ignoring anchor.
     */
    public final void addChildWithRuleAndAnchor(ListBindable widget, int rule,
                                                int anchorRule, int anchor) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widget
                .createLayoutParamsFor(this);
        if (rule != -1) {
            params.addRule(rule);
        }
        if (anchorRule != -1) {
            params.addRule(anchorRule, anchor);
        }
        addChildView(widget.getView(), params);
    }

    /**
     * Skips a rule of -1 the same way addChildWithRuleAndAnchor does, but each rule carries its
     * own subject, so two anchors can be given, for example BELOW one view and RIGHT_OF another.
     */
    public final void addChildWithTwoRules(ListBindable widget, int rule,
                                           int ruleParam, int rule2, int ruleParam2) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widget
                .createLayoutParamsFor(this);
        if (rule != -1) {
            params.addRule(rule, ruleParam);
        }
        if (rule2 != -1) {
            params.addRule(rule2, ruleParam2);
        }
        addChildView(widget.getView(), params);

    }

    @Override
    public final void setTag2(Object o) {
        getView().setTag(o);
    }


    /**
     * The keyed setTag needs an id from the app's resources, so a drawable id serves as the key.
     * getTag with R.drawable.blue_high reads the object back, kept apart from the plain tag that
     * setTag2 stores.
     */
    public final void setTagWithKey(Object o)
    {
        getView().setTag(R.drawable.blue_high,o);
    }

    // Names that callers use for the members above, told apart by their arguments.
    public final void addChild(ListBindable widget, int rule) { addChildWithRule(widget, rule); }
    public final void addView(ListBindable widget, int rule) { addChildWithRule(widget, rule); }
    public final void addViewWithRule(ListBindable widget, int rule) { addChildWithRule(widget, rule); }
    public final void addWithRule(ListBindable widget, int rule) { addChildWithRule(widget, rule); }
    public final void addWithRules(ListBindable widget, int rule) { addChildWithRule(widget, rule); }
    public final void addViewWithRules(ListBindable widget, int rule) { addChildWithRule(widget, rule); }
    public final void addChild(ListBindable widget, int rule1, int rule2) { addChildWithRules(widget, rule1, rule2); }
    public final void addView(ListBindable widget, int rule1, int rule2) { addChildWithRules(widget, rule1, rule2); }
    public final void addViewWithRules(ListBindable widget, int rule1, int rule2) { addChildWithRules(widget, rule1, rule2); }
    public final void addChild(ListBindable widget, int rule, int anchorRule, int anchor) { addChildWithRuleAndAnchor(widget, rule, anchorRule, anchor); }
    public final void addView(ListBindable widget, int rule, int anchorRule, int anchor) { addChildWithRuleAndAnchor(widget, rule, anchorRule, anchor); }
    public final void addChildRelative(ListBindable widget, int rule, int anchorRule, int anchor) { addChildWithRuleAndAnchor(widget, rule, anchorRule, anchor); }
    public final void addViewRelativeTo(ListBindable widget, int rule, int anchorRule, int anchor) { addChildWithRuleAndAnchor(widget, rule, anchorRule, anchor); }
    public final void addChildWithAnchor(ListBindable widget, int rule, int anchorRule, int anchor) { addChildWithRuleAndAnchor(widget, rule, anchorRule, anchor); }
    public final void addView(ListBindable widget, int rule, int anchor, int rule2, int anchor2) { addChildWithTwoRules(widget, rule, anchor, rule2, anchor2); }
    public final void addWithRules(ListBindable widget, int rule, int anchor, int rule2, int anchor2) { addChildWithTwoRules(widget, rule, anchor, rule2, anchor2); }
    public final void addChildWithAnchors(ListBindable widget, int rule, int anchor, int rule2, int anchor2) { addChildWithTwoRules(widget, rule, anchor, rule2, anchor2); }
}
