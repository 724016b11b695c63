/*
 * A full-screen image viewer that pages through large images with a ViewPager and overlays a
 * "current/total" counter that hides itself 1.5 seconds after paging settles. Page selection
 * updates the counter text, and the idle scroll state shows the counter and schedules the hide.
 * The activity registers as a download listener while it lives. Finished downloads are moved to
 * the UI thread and drawn into the page whose view is tagged with the download URL. Every method
 * first lets PatchProxy run a registered patch instead of its body.
 */
package com.sankuai.xm.ui;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.adapter.LargeImageAdapter;
import com.sankuai.xm.ui.service.DownloadUIListener;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.protobase.utils.FileType;
import com.sankuai.xm.ui.util.ProtoLog;
import com.squareup.picasso.Picasso;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class ShowLargeImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, DownloadUIListener {
    public static final String STRING_CURRENT_UUID = "uuid";
    public static final String TAG = "ShowLargeImageActivity";
    /**
     * Patch slot checked by PatchProxy.isSupport; when a patch is present, the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LargeImageAdapter mAdapter;
    private TextView mPicNum;
    private ViewPager mViewPager;
    /**
     * Zero-based index of the page shown; the counter text displays it plus one.
     */
    private int pos = 0;
    /**
     * Page at which the counter was last shown, so an idle scroll that ends on the same page does
     * not show it again.
     */
    private int old_pos = 0;
    /**
     * Total shown after the slash; it stays 0 until setPicAllNum is called, giving "1/0".
     */
    private int pic_num = 0;
    private Handler mHandler = new Handler();
    private Runnable hidePicNumRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14072, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14072, new Class[0], Void.TYPE);
            } else {
                // Only hides the counter. Posting and cancelling this same instance is what lets
                // later pages reset the timer.
                ShowLargeImageActivity.this.mPicNum.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 14073, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 14073, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.view_large_image);
        this.mPicNum = (TextView) findViewById(R.id.large_pic_num);
        // The listener is keyed by this string literal; onDestroy must remove it with the
        // identical key or the activity stays registered.
        MessageTransferManager.getInstance().registerDownloadUIListener("ShowLargeImageActivity", this);
        this.mViewPager = (ViewPager) findViewById(R.id.pager_large_image);
        // The adapter builds its pages starting from the uuid passed in the launching intent.
        this.mAdapter = new LargeImageAdapter(this, getIntent().getStringExtra("uuid"));
        this.mViewPager.setAdapter(this.mAdapter);
        this.mViewPager.setOnPageChangeListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.mViewPager.setOffscreenPageLimit(0);
        }
        this.mAdapter.notifyDataSetChanged();
        // Jumps without animation to pos, which is still 0 unless setPos ran during adapter setup.
        this.mViewPager.setCurrentItem(this.pos, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 14074, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 14074, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Cancels a pending hide so the counter is not hidden while the user is still paging.
        this.mHandler.removeCallbacks(this.hidePicNumRunnable);
        this.pos = pos;
        // For example, pos 2 with pic_num 5 gives "3/5".
        this.mPicNum.setText((this.pos + 1) + "/" + this.pic_num);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 14075, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 14075, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (state == 0 && this.old_pos != this.pos) {
            this.old_pos = this.pos;
            if (this.mPicNum.getVisibility() != View.VISIBLE) {
                this.mPicNum.setVisibility(View.VISIBLE);
            }
            // The callback was already removed in onPageSelected when the page changed, so this
            // schedules a single hide 1500 ms after settling.
            this.mHandler.postDelayed(this.hidePicNumRunnable, 1500L);
        }
    }

    public void setPos(int pos) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 14076, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 14076, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.pos = pos;
        // Syncing old_pos at page 0 keeps the first idle event on the starting page from treating
        // it as a page change.
        if (pos == 0) {
            this.old_pos = pos;
        }
        this.mPicNum.setText((pos + 1) + "/" + this.pic_num);
        this.mHandler.removeCallbacks(this.hidePicNumRunnable);
        // Restarts the 1.5 second hide timer. It does not make the counter visible itself.
        this.mHandler.postDelayed(this.hidePicNumRunnable, 1500L);
    }

    public int getPos() {
        return this.pos;
    }

    public void setPicAllNum(int pic_num) {
        this.pic_num = pic_num;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14077, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14077, new Class[0], Void.TYPE);
        } else {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14078, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14078, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Removes the listener after super.onDestroy so no further download callbacks reach this
        // destroyed activity.
        MessageTransferManager.getInstance().removeDownloadUIListener("ShowLargeImageActivity");
    }

    /**
     * Runs on the UI thread. It looks up the page by its URL tag. If that page's view is not
     * currently in the pager, the result is dropped with no toast.
     */
    public void onDownloadUIFinish(int res, String url, String filePath) {
        if (PatchProxy.isSupport(new Object[]{new Integer(res), url, filePath}, this, changeQuickRedirect, false, 14079, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(res), url, filePath}, this, changeQuickRedirect, false, 14079, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        View findViewWithTag = this.mViewPager.findViewWithTag(url);
        if (findViewWithTag != null) {
            // The image and progress bar are looked up inside the tagged page view, not the whole
            // activity.
            GifImageView gifImageView = (GifImageView) findViewWithTag.findViewById(R.id.img_large_image);
            ((ProgressBar) findViewWithTag.findViewById(R.id.progress_bar_large_pic)).setVisibility(View.GONE);
            // 14 is the result code of a successful download
            if (res == 14) {
                ProtoLog.d("onUIDownloadBigImgRes uri = file://" + filePath);
                // The file type is read from the downloaded file at filePath. "gif" selects the
                // animated path.
                String fileType = FileType.getFileType(filePath);
                if (TextUtils.equals(fileType, "gif")) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        // Animated GIFs are set directly from the file so the GifImageView can
                        // play them. A missing file shows the no-exist drawable instead.
                        gifImageView.setImageURI(Uri.fromFile(file));
                        return;
                    } else {
                        gifImageView.setImageResource(R.drawable.img_no_exist);
                        return;
                    }
                }
                Picasso.a(this).a("file://" + filePath).b(R.drawable.img_no_exist).a(gifImageView);
                return;
            }
            // Any other result code leaves the page without an image and only shows a short
            // failure toast.
            Toast.makeText(this, R.string.large_image_download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadProgress(String url, int progress) {
    }

    @Override
    public void onDownloadFinish(final int res, final String url, final String filePath) {
        if (PatchProxy.isSupport(new Object[]{new Integer(res), url, filePath}, this, changeQuickRedirect, false, 14080, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(res), url, filePath}, this, changeQuickRedirect, false, 14080, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14071, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14071, new Class[0], Void.TYPE);
                    } else {
                        ShowLargeImageActivity.this.onDownloadUIFinish(res, url, filePath);
                    }
                }
            });
        }
    }
}
