package com.sankuai.merchant.h5.jsvideo;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The web page's video trim page (merchant://merchant.example/general/editvideo with the video's path, as
 * SelectVideoActivity and AddShopShortVideoActivity open it): a 5 s video is cut into ten thumbnails, with no tip.
 */
@RunWith(RobolectricTestRunner.class)
public class EditVideoLinkTest {

    @Test
    public void aShortVideoShowsTenThumbnailsAndNoTip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "long.mp4");
        assertTrue(video.createNewFile() || video.isFile());
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://merchant.example/general/editvideo"))
                .setPackage(app.getPackageName()).putExtra("videoPath", video.getAbsolutePath());
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(EditVideoActivity.class.getName(), target.activityInfo.name);

        EditVideoActivity page = Robolectric.buildActivity(EditVideoActivity.class,
                link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        RecyclerView thumbnails = page.findViewById(R.id.ugc_video_thumbnail_view);
        assertEquals(10, thumbnails.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.ugc_edit_video_tip_banner).getVisibility());
    }
}
