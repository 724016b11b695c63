package com.meituan.epassport.manage.modifyname;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.start.StartTest;
import com.sankuai.merchant.user.AccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Renaming from the account screen: its row opens the passport SDK's rename screen, whose button shows the SDK's
 * own string, read through the context that installing the SDK at the start hands on.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyNameScreenTest {

    @Test
    public void accountRowOpensTheRenameScreenWithItsButtonText() throws Exception {
        ShadowLooper.idleMainLooper();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.vendor.example/account"))).setup().get();
        ShadowLooper.idleMainLooper();
        account.findViewById(R.id.reset_name).performClick();
        Intent next = StartTest.nextStartedActivity(account);
        assertNotNull("the rename row opened nothing", next);
        assertEquals(EPassportModifyNameActivity.class.getName(), next.getComponent().getClassName());

        EPassportModifyNameActivity rename = Robolectric.buildActivity(EPassportModifyNameActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        Button complete = rename.findViewById(R.id.new_name_complete_button);
        assertEquals(rename.getString(R.string.epassport_complete), complete.getText().toString());
    }
}
