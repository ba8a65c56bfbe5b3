package com.ralnenix.common.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenix.common.widget.date.DateTimePickerDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.EmojiTextView;
import com.ralnenix.common.widget.date.OnDateTimeSetListener;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The shared dialogs opened the way their callers open them: the two-button confirm dialog runs
 * the action of the button that is tapped, the start-time picker reports the time it shows, and the
 * profile's age picker writes the tapped age group into the field it was opened for.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void confirmDialogRunsTheTappedButtonsAction() {
        final List<String> ran = new ArrayList<>();
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setMessage("Open an account?");
        dialog.showConfirmDialog("Yes", "No", new ConfirmAction() {
            public void onAction() { ran.add("yes"); }
        }, new ConfirmAction() {
            public void onAction() { ran.add("no"); }
        });
        dialog.show();
        ShadowLooper.idleMainLooper();

        find(dialog, "Yes").performClick();
        assertEquals("[yes]", ran.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dateTimePickerReportsTheShownTime() {
        final int[] picked = new int[4];
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity).setListener(new OnDateTimeSetListener() {
            public void onDateTimeSet(int year, int month, int day, int hour) {
                picked[0] = year;
                picked[1] = month;
                picked[2] = day;
                picked[3] = hour;
            }
        });
        Calendar in2h = Calendar.getInstance();
        in2h.add(Calendar.HOUR_OF_DAY, 2);
        dialog.show();
        assertTrue(dialog.isShowing());

        dialog.getWindow().getDecorView().findViewById(71002).performClick();
        assertArrayEquals(new int[] {in2h.get(Calendar.YEAR), in2h.get(Calendar.MONTH) + 1,
                in2h.get(Calendar.DAY_OF_MONTH), in2h.get(Calendar.HOUR_OF_DAY)}, picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agePickerWritesTheTappedAgeGroupIntoItsField() {
        EmojiTextView birthday = new EmojiTextView(activity);
        AgeSelectDialog dialog = new AgeSelectDialog(activity, "");
        dialog.setTargetView(birthday);
        dialog.show();
        ShadowLooper.idleMainLooper();

        find(dialog, activity.getString(R.string.wo_age_90)).performClick();
        assertEquals(activity.getString(R.string.wo_age_90), birthday.getText().toString());
    }

    private static View find(Dialog dialog, String text) {
        View v = find(dialog.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
