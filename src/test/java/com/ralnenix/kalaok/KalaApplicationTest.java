package com.ralnenix.kalaok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralnenix.dc.PlayKalaokDC;
import com.ralnenix.engine.KalaokPlayerkalaokengine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KalaApplicationTest {

    /** Started the way PlayKalaokManager.playLocal starts it: the sing screen for the song. */
    @Test
    public void opensTheSingScreen() {
        // The system binds the activity to the player engine service.
        Intent bind = new Intent("com.ralnenix.kalaok.engine.KalaokPlayerkalaokengine")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        KalaokPlayerkalaokengine engine = Robolectric.buildService(KalaokPlayerkalaokengine.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), KalaokPlayerkalaokengine.class), engine.onBind(bind));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KalaApplication.class);
        intent.putExtra("id", "7");
        intent.putExtra("name", "song");
        intent.putExtra("type", 3);
        intent.putExtra("skin", 0);
        KalaApplication activity = Robolectric.buildActivity(KalaApplication.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof PlayKalaokDC);
        assertSame(activity, activity.contextSkin);
        // Leaving the screen the way its back key does stops its progress task.
        activity.back();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
