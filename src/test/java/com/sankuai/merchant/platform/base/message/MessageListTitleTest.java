package com.sankuai.merchant.platform.base.message;

import android.content.Intent;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * The older platform message list, started by class with the extra messageType=payment (no type name given):
 * its title is the finance one.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListTitleTest {

    @Test
    public void thePaymentListIsTitledFinance() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra("messageType", "payment");
        ShadowLooper.idleMainLooper();
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("财务", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }
}
