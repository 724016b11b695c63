package com.sankuai.xm.integration.mediapreviewer.preview;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.start.StartTest;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.util.PreviewRepo;
import com.sankuai.xm.integration.mediapreviewer.MediaInfo;
import com.sankuai.xm.integration.mediapreviewer.MediaPreviewBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The IM media preview, as a tap on a chat's picture opens it (PictureMessageFragment): the session's messages go to
 * PreviewRepo, MediaPreviewBuilder hands the tapped one to the registered previewer, and PreviewActivity pages through
 * the session's pictures (the text message left out), opened at the tapped one; a tap on the page closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class IMMediaPreviewScreenTest {

    @After
    public void clearRepo() {
        PreviewRepo.getInstance().destroyInstance("chat-7");
    }

    @Test
    public void theTappedPictureIsShownAmongTheSessionsPictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<IMMessage> session = new ArrayList<>();
        session.add(picture(app, "m1"));
        session.add(new TextMessage());
        session.add(picture(app, "m2"));
        List<MediaInfo> infos = new ArrayList<>();
        for (IMMessage message : session) {
            if (message instanceof ImageMessage) {
                MediaInfo info = new MediaInfo();
                info.localUri = Uri.fromFile(new File(((ImageMessage) message).getPath()));
                infos.add(info);
            }
        }
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();

        PreviewRepo.getInstance().savePreviewList("chat-7", session);
        MediaPreviewBuilder.create(chat).setCurrentIndex(1).setMsgUuid("m2").setSessionId("chat-7").previewImage(infos);
        Intent open = StartTest.nextStartedActivity(chat);
        ResolveInfo target = app.getPackageManager().resolveActivity(open, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(PreviewActivity.class.getName(), target.activityInfo.name);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(open).setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        ShadowLooper.idleMainLooper();

        ViewPager pager = preview.findViewById(R.id.img_pre_pager);
        PagerAdapter pages = pager.getAdapter();
        assertEquals(2, pages.getCount());
        assertEquals(1, pager.getCurrentItem());
        Fragment shown = (Fragment) pages.instantiateItem(pager, 1);
        pages.finishUpdate(pager);
        assertFalse(preview.isFinishing());
        shown.getView().performClick();
        assertTrue(preview.isFinishing());
    }

    private static ImageMessage picture(Application app, String uuid) throws Exception {
        File file = new File(app.getCacheDir(), uuid + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageMessage message = new ImageMessage();
        message.setMsgUuid(uuid);
        message.setPath(file.getAbsolutePath());
        message.setThumbnailPath(file.getAbsolutePath());
        message.setNormalUrl("https://img.example/" + uuid + ".png");
        message.setOriginUrl("https://img.example/" + uuid + "_o.png");
        return message;
    }
}
