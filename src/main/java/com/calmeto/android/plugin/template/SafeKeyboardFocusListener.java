/*
 * When an EditText gains focus, sets its input type to TYPE_NULL so the system keyboard stays
 * hidden, then starts SafeKeyboardActivity for a result with request code 0. The page's
 * isShowSafeKeyboard flag, shared with SafeKeyboardTouchListener, lets a launch happen only while
 * the flag is false. The field's tag and the stored inputType and count are sent as extras only
 * when the view has a tag.
 */
package com.calmeto.android.plugin.template;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.calmeto.android.common.safe.SafeKeyboardActivity;

final class SafeKeyboardFocusListener implements View.OnFocusChangeListener {

    final PageTemplateActivity page;

    final int inputType;
    final int count;

    SafeKeyboardFocusListener(PageTemplateActivity page, int inputType, int count) {
        super();
        this.page = page;
        this.inputType = inputType;
        this.count = count;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // 获得焦点时，触发事件
        if (hasFocus) {
            // 让键盘不弹出
            EditText et = (EditText) v;

            et.setInputType(InputType.TYPE_NULL);

            Intent safeKeyboardActivity = new Intent(page.mActivity, SafeKeyboardActivity.class);

            if (v.getTag() != null) {
                safeKeyboardActivity.putExtra("save", true);
                // The tag must be an Integer or the cast throws. An untagged field starts the
                // keyboard with no extras at all.
                safeKeyboardActivity.putExtra("saveTag", (Integer) v.getTag());
                safeKeyboardActivity.putExtra("inputType", inputType);
                safeKeyboardActivity.putExtra("count", count);
            }

            synchronized (page.isShowSafeKeyboard) {
                if (!page.isShowSafeKeyboard) {
                    // The result comes back to page.mActivity with request code 0.
                    page.mActivity.startActivityForResult(safeKeyboardActivity, 0);
                    page.isShowSafeKeyboard = true;
                }
            }

        }
    }
}
