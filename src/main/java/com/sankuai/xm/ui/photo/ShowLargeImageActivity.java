/*
 * Shows the current chat's images in a swipeable full-screen pager. It opens at the image whose
 * message uuid comes in the launching intent and flashes an "n/total" counter over it. onCreate
 * builds a LargeImageAdapter, which collects the images and calls setPicAllNum and setPos before
 * the pager is bound, so pos already holds the start page when setCurrentItem runs. onPageSelected
 * updates the counter text and cancels any pending hide. onPageScrollStateChanged shows the
 * counter once the pager settles on a new page and posts hidePicNumRunnable on mHandler to hide it
 * after 1500 ms.
 */
package com.sankuai.xm.ui.photo;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.BaseActivity;
import com.sankuai.xm.ui.photo.adapter.LargeImageAdapter;
import com.sankuai.xm.ui.view.photodrawee.MultiTouchViewPager;

public class ShowLargeImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Intent extra key for the message uuid of the image to open first; onCreate reads the same
     * literal key.
     */
    public static final String STRING_CURRENT_UUID = "uuid";
    public static final String TAG = "ShowLargeImageActivity";
    public static ChangeQuickRedirect changeQuickRedirect;
    private LargeImageAdapter mAdapter;
    private TextView mPicNum;
    private MultiTouchViewPager mViewPager;

    /**
     * Zero-based index of the page shown; the counter displays it as pos + 1.
     */
    private int pos;
    /**
     * Page where the pager last came to rest; compared with pos to decide whether a settle is a
     * real page change.
     */
    private int old_pos;
    /**
     * Number of image pages, reported by the adapter and shown as the counter's denominator.
     */
    private int pic_num;

    /**
     * A Handler built with no arguments binds to the constructing thread's Looper, so the delayed
     * hide runs on that thread.
     */
    private Handler mHandler;
    private Runnable hidePicNumRunnable;

    public ShowLargeImageActivity() {
        // When PatchProxy.isSupport reports a replacement for this method, accessDispatch runs it
        // and the body below is skipped; most methods here start with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "237a08baded6a74af6fe0489a46f19d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "237a08baded6a74af6fe0489a46f19d8", new Class[0], Void.TYPE);
            return;
        }
        this.pos = 0;
        this.old_pos = 0;
        this.pic_num = 0;
        this.mHandler = new Handler();
        // Hides the page counter after a delay
        this.hidePicNumRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df217bea14810acb9840edb99c11342c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df217bea14810acb9840edb99c11342c", new Class[0], Void.TYPE);
                } else {
                    // The counter keeps its layout space while hidden.
                    ShowLargeImageActivity.this.mPicNum.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ed7d5de43b0378e3565d50e63fe1d3a0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ed7d5de43b0378e3565d50e63fe1d3a0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_large_image);
        // mPicNum must be found before the adapter is created below, because the adapter
        // constructor calls setPos, which writes to mPicNum.
        this.mPicNum = (TextView) findViewById(R.id.large_pic_num);
        this.mViewPager = (MultiTouchViewPager) findViewById(R.id.pager_large_image);
        // A missing extra gives null; no uuid equals null, so the pager then opens at page 0.
        String uuid = getIntent().getStringExtra("uuid");
        this.mAdapter = new LargeImageAdapter(getSupportFragmentManager(), this, uuid);
        this.mViewPager.setAdapter(this.mAdapter);
        this.mViewPager.setOnPageChangeListener(this);
        this.mViewPager.setOffscreenPageLimit(0);
        this.mAdapter.notifyDataSetChanged();
        // pos was set by the adapter constructor through setPos; false jumps to that page without
        // a scroll animation.
        this.mViewPager.setCurrentItem(this.pos, false);
    }

    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Cancelling the pending hide keeps the counter from vanishing mid-swipe; it is shown again
     * only when scrolling settles. With pic_num 3, selecting index 1 sets the text to 2/3.
     */
    public void onPageSelected(int pos) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "6161b3133c760bf0c640aa28fddc82c2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "6161b3133c760bf0c640aa28fddc82c2", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mHandler.removeCallbacks(this.hidePicNumRunnable);
        this.pos = pos;
        this.mPicNum.setText((this.pos + 1) + "/" + this.pic_num);
        // Because getItemPosition returns POSITION_NONE, this makes the pager recreate its page
        // fragments.
        this.mAdapter.notifyDataSetChanged();
    }

    public void onPageScrollStateChanged(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "c652f184ff230244151a1eab516c55da", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "c652f184ff230244151a1eab516c55da", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // State 0 is ViewPager.SCROLL_STATE_IDLE. The old_pos check ignores swipes that snap back
        // to the same page. Example: the pager rests at 1 and is swiped to 2, so onPageSelected
        // sets pos to 2; on idle, old_pos becomes 2, the counter shows and a hide is queued for
        // 1.5 s.
        if (i == 0 && this.old_pos != this.pos) {
            this.old_pos = this.pos;
            if (this.mPicNum.getVisibility() != View.VISIBLE) {
                this.mPicNum.setVisibility(View.VISIBLE);
            }
            this.mHandler.postDelayed(this.hidePicNumRunnable, 1500);
        }
    }

    public void onDownloadUIFinish(int category, String requestId, String result) {
    }

    public int getPos() {
        return this.pos;
    }

    /**
     * Called from the adapter constructor with the start index. The hide is removed before it is
     * posted again, so only one hide is queued at a time.
     */
    public void setPos(int pos) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "044a4441fa19b83d5524bb6a85bb5b7c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "044a4441fa19b83d5524bb6a85bb5b7c", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.pos = pos;
        // Only a start at page 0 moves old_pos. For any other page, old_pos keeps its value, so
        // the first settle on pos counts as a page change and flashes the counter.
        if (this.pos == 0) {
            this.old_pos = pos;
        }
        this.mPicNum.setText((this.pos + 1) + "/" + this.pic_num);
        this.mHandler.removeCallbacks(this.hidePicNumRunnable);
        this.mHandler.postDelayed(this.hidePicNumRunnable, 1500);
    }

    /**
     * Stays 0 when the adapter finds no message list, giving a counter such as 1/0.
     */
    public void setPicAllNum(int num) {
        this.pic_num = num;
    }

    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "946e38c92ceb49920eae0ffa4c007234", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "946e38c92ceb49920eae0ffa4c007234", new Class[0], Void.TYPE);
        } else {
            super.onResume();
        }
    }

    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01dbcacf25accc834b901fc1f2ae5850", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01dbcacf25accc834b901fc1f2ae5850", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }
}
