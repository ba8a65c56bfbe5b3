package com.ralnenix.common.widget.date;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.WheelWidget;
import com.ralnenix.common.widget.ConfirmCancelBar;
import com.ralnenix.common.widget.OnButtonClickListener;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.Calendar;

/**
 * Picks a start time on four wheels (year, month, day, hour), starting two hours from now; the
 * confirm button reports the picked values to the listener.
 */
public final class DateTimePickerDialog extends BaseDialog implements OnButtonClickListener {
    private OnDateTimeSetListener listener;
    private final int firstYear;
    final WheelWidget yearWheel, monthWheel, dayWheel, hourWheel;

    public DateTimePickerDialog(Activity activity) {
        super(activity);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR_OF_DAY, 2);
        firstYear = cal.get(Calendar.YEAR);
        int width = AppUtils.getScreenWidth(activity) * 913 / 1080;

        LinearLayout wheels = new LinearLayout(activity);
        yearWheel = addWheel(wheels, firstYear, 2, cal.get(Calendar.YEAR));
        monthWheel = addWheel(wheels, 1, 12, cal.get(Calendar.MONTH) + 1);
        dayWheel = addWheel(wheels, 1, 31, cal.get(Calendar.DAY_OF_MONTH));
        hourWheel = addWheel(wheels, 0, 24, cal.get(Calendar.HOUR_OF_DAY));

        RelativeLayout root = new RelativeLayout(activity);
        root.setBackgroundColor(0xffffffff);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, AppUtils.scaleWidth(activity, 500));
        wheels.setId(71000);
        root.addView(wheels, lp);
        lp = new RelativeLayout.LayoutParams(width, AppUtils.scaleWidth(activity, 140));
        lp.addRule(RelativeLayout.BELOW, wheels.getId());
        root.addView(new ConfirmCancelBar(activity, this), lp);
        setContentView(root);
    }

    /** A wheel of count numbers from first, showing value. */
    private WheelWidget addWheel(LinearLayout parent, int first, int count, int value) {
        WheelWidget wheel = new WheelWidget(getContext());
        wheel.applyDefaultSize();
        wheel.setWheelAdapter(new NumberWheelAdapter(first, count));
        wheel.setCurrentIndex(value - first);
        parent.addView(wheel.getView(), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return wheel;
    }

    public final DateTimePickerDialog setListener(OnDateTimeSetListener listener) {
        this.listener = listener;
        return this;
    }

    /** 71002 is ConfirmCancelBar's confirm button; cancel only closes. */
    @Override
    public final void onButtonClick(View widget) {
        if (widget.getId() == 71002 && listener != null) {
            listener.onDateTimeSet(firstYear + yearWheel.getSelectedIndex(), monthWheel.getSelectedIndex() + 1,
                    dayWheel.getSelectedIndex() + 1, hourWheel.getSelectedIndex());
        }
        dismiss();
    }

    /** Consecutive numbers as wheel items. */
    static final class NumberWheelAdapter implements WheelAdapter {
        final int first, count;

        NumberWheelAdapter(int first, int count) {
            this.first = first;
            this.count = count;
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public String getItem(int index) {
            return String.valueOf(first + index);
        }

        @Override
        public int getMaxTextLength() {
            return String.valueOf(first + count - 1).length();
        }
    }
}
