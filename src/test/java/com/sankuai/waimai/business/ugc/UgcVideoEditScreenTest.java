package com.sankuai.waimai.business.ugc;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.start.StartTest;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import unnamed.PageRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The UGC video editor, opened as the album's preview "edit" opens it (BaseBlock.editVideo: UGC_VIDEO_EDIT_PAGE with
 * the video under input_media_data): sending without a clip answers the video as it came, with no clip range. A clip
 * export goes through the Elsa engine, which is not here.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcVideoEditScreenTest {

    @Test
    public void sendingWithoutAClipAnswersTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        File file = new File(app.getCacheDir(), "v1.mp4");
        assertTrue(file.createNewFile() || file.isFile());
        VideoData video = new VideoData("v1", file.getAbsolutePath(), 720, 1280, 1024, "", "", 1L, 15000L, "u1");
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putParcelable("input_media_data", video);
        args.putBoolean("saveToAlbum", false);

        PageRouter.startPageWithMode(album, "UGC_VIDEO_EDIT_PAGE", args, 122, 0);
        Intent open = StartTest.nextStartedActivity(album);
        ResolveInfo target = app.getPackageManager().resolveActivity(open, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(UgcVideoEditActivity.class.getName(), target.activityInfo.name);
        UgcVideoEditActivity editor = Robolectric.buildActivity(UgcVideoEditActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        editor.findViewById(R.id.btn_send).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent answer = shadowOf(editor).getResultIntent();
        VideoData sent = answer.getParcelableExtra("output_media_data");
        assertEquals(file.getAbsolutePath(), sent.localPath);
        assertEquals(0L, answer.getLongExtra("clipEndTime", -1));
    }
}
