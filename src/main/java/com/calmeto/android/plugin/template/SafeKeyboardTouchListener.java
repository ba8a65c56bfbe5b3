/*
 * Does the same as SafeKeyboardFocusListener, but on a touch-up. It sets the field's input type to
 * TYPE_NULL and starts SafeKeyboardActivity for result 0, passing the Integer tag, inputType and
 * count when the view has a tag. The shared isShowSafeKeyboard flag on the page limits launches to
 * when it is false.
 */
package com.calmeto.android.plugin.template;

import android.content.Intent;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calmeto.android.common.safe.SafeKeyboardActivity;

final class SafeKeyboardTouchListener implements View.OnTouchListener {

    final PageTemplateActivity page;

    final int inputType;
    final int count;

    SafeKeyboardTouchListener(PageTemplateActivity page, int inputType, int count) {
        super();
        this.page = page;
        this.inputType = inputType;
        this.count = count;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 当按钮被松开时，触发事件
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 让键盘不弹出
            EditText et = (EditText) v;

            et.setInputType(InputType.TYPE_NULL);

            Intent safeKeyboardActivity = new Intent(page.mActivity, SafeKeyboardActivity.class);
            if (v.getTag() != null) {
                safeKeyboardActivity.putExtra("save", true);
                // A non-Integer tag makes this cast throw.
                safeKeyboardActivity.putExtra("saveTag", (Integer) v.getTag());
                safeKeyboardActivity.putExtra("inputType", inputType);
                safeKeyboardActivity.putExtra("count", count);
            }
            synchronized (page.isShowSafeKeyboard) {
                if (!page.isShowSafeKeyboard) {
                    page.mActivity.startActivityForResult(safeKeyboardActivity, 0);
                    page.isShowSafeKeyboard = true;
                }
            }

        }
        // Returning false lets the EditText's own touch handling continue, including taking focus.
        // That can also fire the focus listener, which the shared flag then stops from launching
        // again.
        return false;
    }
}
