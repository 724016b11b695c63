/*
 * A full-screen pager for the images of one chat session, with a page counter that shows while
 * swiping and hides itself after a delay. onCreate reads the session id and starting message uuid
 * from the launching intent, loads the image messages from PreviewRepo, and closes the screen when
 * there are none. One Handler and one Runnable are shared: each call to hidePhotoIndicator cancels
 * the pending hide and schedules a new one, the page listener shows the counter while scrolling,
 * and onDestroy drops anything still queued.
 */
package com.sankuai.xm.integration.mediapreviewer.preview;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.util.PreviewRepo;
import com.sankuai.xm.imui.theme.Theme;
import com.sankuai.xm.imui.theme.ThemeManager;
import com.sankuai.xm.integration.mediapreviewer.preview.adapter.PreviewImgAdapter;

import java.util.List;

public class PreviewActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("f1d3713083f297cfe0043aca021ec1e8");
    }

    /**
     * Extra keys written by MediaPreviewer and read in onCreate.
     */
    public static final String STRING_CURRENT_UUID = "UUID";
    public static final String CHAT_ACTIVITY_ID = "CHAT_ACTIVITY_ID";

    /**
     * Fraction of a page swipe below which onPageScrolled still rewrites the counter text.
     */
    private static final float SWITCH_BOUNDS = 0.5f;
    /**
     * Delay in milliseconds before the counter is hidden once a hide is scheduled.
     */
    private static final int PHOTO_INDICATOR_INVISIBLE = 1500;

    private Handler mHandler;
    private TextView mImgPreIndicator;
    private Runnable hideImgNumRunnable;

    public PreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69f0e51eca5087805fe8e5853df4b6fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69f0e51eca5087805fe8e5853df4b6fd");
            return;
        }
        mHandler = new Handler();
        // Created once so that removeCallbacks in hidePhotoIndicator can find and cancel this same
        // instance.
        hideImgNumRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f710e1fc586a3cb53d5b123461447707", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f710e1fc586a3cb53d5b123461447707");
                    return;
                }
                // mImgPreIndicator is assigned in onCreate before any hide is posted, so it is set
                // whenever this runs.
                mImgPreIndicator.setVisibility(View.INVISIBLE);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "185516e624487617d89d5aa239ef454b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "185516e624487617d89d5aa239ef454b");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(b.a(R.layout.xm_sdk_activity_preview_img));
        String uuid = getIntent().getStringExtra(STRING_CURRENT_UUID);
        String sessionId = getIntent().getStringExtra(CHAT_ACTIVITY_ID);
        // The list is looked up by session only; the uuid just selects the starting page below.
        List<ImageMessage> data = PreviewRepo.getInstance().getPreviewList(sessionId);
        if (CollectionUtils.isEmpty(data)) {
            // With no images there is nothing to page through, so the screen closes before any
            // views are looked up.
            finish();
            return;
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.img_pre_pager);
        mImgPreIndicator = (TextView) findViewById(R.id.img_pre_indicator);

        PreviewImgAdapter previewImgAdapter = new PreviewImgAdapter(getSupportFragmentManager());
        viewPager.setAdapter(previewImgAdapter);
        previewImgAdapter.setData(data);

        int totalSize = data.size();
        int curPos = 0;
        // Linear search for the message matching the intent uuid; because the loop has no break,
        // the last match wins, and with no match the pager opens on the first image.
        for (int i = 0; i < totalSize; i++) {
            if (TextUtils.equals(uuid, data.get(i).getMsgUuid())) {
                curPos = i;
            }
        }
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(curPos, false);
        // Starts the 1500 ms countdown for the counter as soon as the pager opens.
        hidePhotoIndicator();

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.isSupport(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, "903c92f57e3201db1d7350f2f9b7a665", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, "903c92f57e3201db1d7350f2f9b7a665");
                    return;
                }
                mImgPreIndicator.setVisibility(View.VISIBLE);
                // The pager reports the index of the page on the left and an offset in [0, 1), and
                // the text is rewritten only while less than half of the next page shows. At
                // position 2 with offset 0.3, the string is formatted with 3 and totalSize; at
                // offset 0.7, the earlier text stays.
                if (positionOffset < SWITCH_BOUNDS) {
                    mImgPreIndicator.setText(String.format(PreviewActivity.this.getString(R.string.xm_sdk_preview_indicator_str), position + 1, totalSize));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "218932943c9638dc4dfb07e19813023e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "218932943c9638dc4dfb07e19813023e");
                    return;
                }
                // Schedules the hide when the pager starts settling or goes idle after the finger
                // is lifted.
                if (state == ViewPager.SCROLL_STATE_SETTLING || state == ViewPager.SCROLL_STATE_IDLE) {
                    // Restarts the countdown, so the counter disappears 1500 ms after the last
                    // settling or idle report.
                    hidePhotoIndicator();
                }
            }
        });
        initTheme();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43be58f694a162b45df367f5833c489c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43be58f694a162b45df367f5833c489c");
            return;
        }
        super.onDestroy();

        //清理handler中所有回调和消息
        mHandler.removeCallbacksAndMessages(null);
    }

    private void hidePhotoIndicator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0526ec2be99d6e1603ff6ef3f201c6db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0526ec2be99d6e1603ff6ef3f201c6db");
            return;
        }
        // Removing first keeps at most one hide pending, so repeated calls push the hide back
        // instead of stacking runs.
        mHandler.removeCallbacks(hideImgNumRunnable);
        mHandler.postDelayed(hideImgNumRunnable, PHOTO_INDICATOR_INVISIBLE);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        if (PatchProxy.isSupport(new Object[]{theme}, this, changeQuickRedirect, false, "330bda71261f3dde31f2e17ae6f34713", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{theme}, this, changeQuickRedirect, false, "330bda71261f3dde31f2e17ae6f34713");
            return;
        }
        // Both calls target the activity content view, with the page values applied first and the
        // content-area values second.
        ThemeManager.setBackColor(theme.getPageBackgroundResource(), theme.getPageBackgroundColor(), getActivityContentView());
        ThemeManager.setBackColor(theme.getPageContentAreaBackgroundResource(), theme.getPageContentAreaBackgroundColor(), getActivityContentView());
    }
}
