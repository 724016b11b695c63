package com.sankuai.xm.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's file choice: it lists the storage's folders that hold files, opens a folder on a tap, and a tapped file
 * comes back as the result's "path"; with no storage mounted it says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseFileScreenTest {

    @Test
    public void aTappedFileComesBackAsThePath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        assertTrue(docs.mkdirs() || docs.isDirectory());
        new File(Environment.getExternalStorageDirectory(), "empty").mkdirs();
        File report = new File(docs, "report.pdf");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write(new byte[]{1, 2, 3});
        }

        Activity screen = Robolectric.buildActivity(ChooseFileActivity.class, new Intent(app, ChooseFileActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.list_choose_file);
        assertEquals("only the folder holding a file is listed", 1, list.getAdapter().getCount());
        tap(list, 0);
        assertEquals(1, list.getAdapter().getCount());
        tap(list, 0);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(report.getAbsolutePath(), shadowOf(screen).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void withNoStorageItSaysSoAndCloses() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Activity screen = Robolectric.buildActivity(ChooseFileActivity.class).setup().get();
        assertEquals("SD卡不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    private static void tap(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
    }
}
