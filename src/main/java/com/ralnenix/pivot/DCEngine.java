package com.ralnenix.pivot;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewAnimator;

/**
 * 一个业务的界面栈：主 DC 在底，进入的子 DC 依次压上，back 时弹出，切换带动画
 */
public class DCEngine {
	private final Context context;
	private final ViewAnimator contentView;

	public DCEngine(Context context) {
		this.context = context;
		contentView = new ViewAnimator(context);
	}

	public ViewAnimator getContentView() {
		return contentView;
	}

	/** 启动时显示的 DC */
	public void setInitDC(View initDC) {
		contentView.removeAllViews();
		contentView.addView(initDC);
	}

	public void setMainDC(BaseDC mainDC) {
		contentView.removeAllViews();
		contentView.addView(mainDC);
	}

	public void enterSubDC(BaseDC subDC) {
		if (subDC.getParent() == contentView) {
			contentView.removeView(subDC);
		}
		contentView.setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
		contentView.setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
		contentView.addView(subDC);
		contentView.setDisplayedChild(contentView.getChildCount() - 1);
		subDC.onShow();
	}

	/** 返回上一个 DC；已在主 DC 时返回 false */
	public boolean back() {
		int count = contentView.getChildCount();
		if (count <= 1) {
			return false;
		}
		contentView.setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
		contentView.setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right));
		contentView.setDisplayedChild(count - 2);
		contentView.removeViewAt(count - 1);
		View shown = contentView.getCurrentView();
		if (shown instanceof BaseDC) {
			((BaseDC) shown).onShow();
		}
		return true;
	}

	/** 切换动画是否已结束 */
	public boolean notAnimition() {
		return contentView.getInAnimation() == null || contentView.getInAnimation().hasEnded()
				|| !contentView.getInAnimation().hasStarted();
	}
}
