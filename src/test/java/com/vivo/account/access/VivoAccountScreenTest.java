package com.vivo.account.access;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.widget.TextView;

import com.ralnenix.kalaok.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VivoAccountScreenTest {

    private static String shownText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ((TextView) activity.findViewById(R.style.dialogButton)).getText().toString();
    }

    /** The login bar says whether a phone account is signed in, and names it when one is. */
    @Test
    public void theBarShowsTheLoginState() {
        assertEquals("You are not logged in", shownText());
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("alice", "BBKOnLineService"));
        assertEquals("alice is logged in. Tap to use.", shownText());
    }
}
