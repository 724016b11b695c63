package com.dianping.video.shopshortvideo.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.EditText;

import com.dianping.video.model.UploadVideoData;
import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a shop short video (jla://addshopshortvideo with the picked video's path, as SelectVideoActivity opens it):
 * "确定" answers the video with its description, its length in seconds and its aspect ratio.
 */
@RunWith(RobolectricTestRunner.class)
public class AddShopShortVideoLinkTest {

    @Test
    public void theDescribedVideoIsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "shop.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[10]);
        }
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "15500");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(15500, 0));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jla://addshopshortvideo"))
                .setPackage(app.getPackageName()).putExtra("videoPath", path);
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(AddShopShortVideoActivity.class.getName(), target.activityInfo.name);
        AddShopShortVideoActivity page = Robolectric.buildActivity(AddShopShortVideoActivity.class,
                link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        ((EditText) page.findViewById(R.id.video_comment_input)).setText("Our terrace at dusk");

        page.getTitleBar().findRightViewItemByTag("next").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        UploadVideoData sent = shadowOf(page).getResultIntent().getParcelableExtra("UploadShopShortVideoItem");
        assertEquals("Our terrace at dusk", sent.desc);
        assertEquals(15, sent.duration);
        assertEquals(1.78, sent.rate, 0.001);
    }
}
