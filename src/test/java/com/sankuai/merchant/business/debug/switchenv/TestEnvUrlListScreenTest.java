package com.sankuai.merchant.business.debug.switchenv;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.net.switchtestenv.EnvSwitchManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The test-environment switch: the env list opens the URL list of an environment (extra envId), a tap on a module's
 * URL opens the edit screen (extra url); the edited URL comes back, shows in the row and is saved when the list pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class TestEnvUrlListScreenTest {

    @Test
    public void anEditedUrlIsShownAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        // The manager keeps its preferences statically; bind them to this test's app, as the env list does on opening.
        Field prefs = EnvSwitchManager.class.getDeclaredField("preferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        EnvSwitchManager.init(app);
        // The module URLs of environment 3, as loadConfig keeps them after a load from the switch server.
        app.getSharedPreferences("merchant_switch_test_env", Context.MODE_PRIVATE).edit().putString("config_3",
                "[{\"moduleName\":\"order\",\"envName\":\"test\",\"envHttpUrl\":\"http://order.test.example\","
                        + "\"envHttpsUrl\":\"https://order.test.example\",\"prodName\":\"online\","
                        + "\"prodHttpUrl\":\"http://order.example\",\"prodHttpsUrl\":\"https://order.example\","
                        + "\"currentUrl\":\"https://order.example\"}]").commit();

        Intent open = new Intent(app, TestEnvUrlListActivity.class).putExtra("envId", 3);
        ActivityController<TestEnvUrlListActivity> list = Robolectric.buildActivity(TestEnvUrlListActivity.class, open).setup();
        ShadowLooper.idleMainLooper();
        View row = firstRow(list.get());
        TextView current = row.findViewById(R.id.editurl);
        assertEquals("order:", ((TextView) row.findViewById(R.id.devmodel_modulename)).getText().toString());
        assertEquals("https://order.example", current.getText().toString());

        current.performClick();
        Intent edit = StartedActivities.next();
        assertNotNull("the edit screen did not open", edit);
        assertEquals(TestEnvEditUrlActivity.class.getName(), edit.getComponent().getClassName());
        TestEnvEditUrlActivity editor = Robolectric.buildActivity(TestEnvEditUrlActivity.class, edit).setup().get();
        EditText field = editor.findViewById(R.id.editurl);
        assertEquals("https://order.example", field.getText().toString());
        field.setText("http://order.dev.example/api");
        editor.onBackPressed();
        assertTrue(editor.isFinishing());

        // The system hands the edit screen's result to the list fragment that asked for it.
        list.get().fragment.onActivityResult(0, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("http://order.dev.example/api", current.getText().toString());
        list.pause();
        String saved = app.getSharedPreferences("merchant_switch_test_env", Context.MODE_PRIVATE).getString("config_3", "");
        assertTrue(saved, saved.contains("\"currentUrl\":\"http://order.dev.example/api\""));
    }

    private static View firstRow(TestEnvUrlListActivity screen) {
        ListView rows = screen.findViewById(R.id.devmodel_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        assertTrue("the list shows no module", rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }
}
