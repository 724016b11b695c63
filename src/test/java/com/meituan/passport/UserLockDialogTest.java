package com.meituan.passport;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A banned account: the passport's lock handling shows the lock dialog over the screen, with the server's message,
 * and a second report while it shows adds no second dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLockDialogTest {

    @Test
    public void aBannedAccountShowsOneLockDialogWithTheMessage() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserLockHandler.getInstance().handleUserLock(screen, 405, "account banned");
        UserLockHandler.getInstance().handleUserLock(screen, 405, "account banned");
        ShadowLooper.idleMainLooper();

        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
        DialogFragment lock = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("user_lock");
        assertTrue(lock.getDialog().isShowing());
        assertEquals("account banned", ((TextView) lock.getDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
