/*
 * Hosts the image picker screen: a title bar, a bucket list fragment in the rl_img_bucket
 * container, and an image grid fragment in the content container. On first creation it adds the
 * bucket list and opens the recent-images grid. openBucket swaps in a new grid only when the
 * requested bucket id differs from mBucketId. The bucket list works as an overlay: the title bar's
 * right button toggles it, and Back or any touch outside its bounds hides it. The title bar's back
 * icon is hidden while the list is shown. The activity ends through cancelPick with
 * RESULT_CANCELED, or through finishPick with RESULT_OK and the given Intent.
 */
package com.sankuai.xm.ui.imagepick;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.BaseActivity;
import com.sankuai.xm.ui.titlebar.NNormalTitleBar;

public class ImagePickActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int PERCENT_IMAGE_MAX_COUNT = 30;
    /**
     * Stored in mBucketId by openPercentBucket, so a repeated request for the recent-images grid
     * is recognized and skipped.
     */
    public static final String PERCENT_IAMGE_BUCKET_ID = "percent_image_bucket_id";
    /**
     * Id of the bucket whose grid was last pushed, null until the first open; openBucket and
     * openPercentBucket compare against it to avoid stacking a duplicate grid.
     */
    public String mBucketId = null;
    private NNormalTitleBar titleBar;
    /**
     * Read from the "limit" Intent extra in onCreate, with a default of 1, and passed to every
     * ImageGridFragment created here.
     */
    private int limit;

    public ImagePickActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f34d0c960a759469138c52761ad59167", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f34d0c960a759469138c52761ad59167", new Class[0], void.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch handles this call the method returns early, so super.onCreate and all setup
        // below are skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c3cd704d0cb47606319b2ad0660c5192", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c3cd704d0cb47606319b2ad0660c5192", new Class[]{Bundle.class}, void.class);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_fragment_frame);

        ViewGroup titleView = (ViewGroup) findViewById(R.id.fragment_toolbar);
        // The title bar must exist before initTitleBar runs; both setTitle overrides drop calls
        // made while it is still null.
        titleBar = new NNormalTitleBar(this, titleView);
        initTitleBar();

        // limit is read before the grid is opened below because openPercentBucket passes it into
        // the new fragment.
        limit = getIntent().getIntExtra("limit", 1);
        if (savedInstanceState == null) {
            // Unlike the grid fragments, the bucket list is not added to the back stack, so it
            // stays in place as grids are replaced.
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_img_bucket, new ImageBucketFragment()).commit();
            // On recreation the fragment manager restores the current grid as well.
            openPercentBucket();
        }
    }

    private void initTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01da0ca4d5a8eb638449850a5c47ac51", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01da0ca4d5a8eb638449850a5c47ac51", new Class[0], void.class);
            return;
        }

        // The right button toggles the bucket list; the back icon cancels the whole pick instead
        // of popping a grid.
        titleBar.showRightTextButton();
        titleBar.setRightTextButtonText(R.string.pick_image_galleries);
        titleBar.setOnBackListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ab95c0c03a5985689b91373c3c355e45", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ab95c0c03a5985689b91373c3c355e45", new Class[]{View.class}, void.class);
                } else {
                    ImagePickActivity.this.cancelPick();
                }
            }
        });
        titleBar.setRightTextButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "208bbdf54ba71c2251c85a2a63a5ee6c", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "208bbdf54ba71c2251c85a2a63a5ee6c", new Class[]{View.class}, void.class);
                } else {
                    ImagePickActivity.this.showImageBucketList();
                }
            }
        });

        // Goes through the overridden setTitle, which writes to the title bar rather than the
        // window title.
        setTitle(R.string.pick_image_recent_images);
    }

    /**
     * Runs for every touch before any child view sees it, so that a touch landing outside the
     * bucket list closes the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "9ecb3331b08745903d9c4cdad67954fd", 4611686018427387904L, new Class[]{MotionEvent.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "9ecb3331b08745903d9c4cdad67954fd", new Class[]{MotionEvent.class}, boolean.class);
        } else {

            boolean ret = false;
            View v = findViewById(R.id.rl_img_bucket);
            View ct = findViewById(R.id.content);
            // Display height minus content height is taken as the distance from the top of the
            // screen to the top of the content area.
            int height = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            // The Rect uses the list's position relative to its parent, which is why the raw touch
            // y is shifted below. Example: with a 1920-pixel display and a 1700-pixel content
            // view, rawy drops by 220, so a touch at screen y 500 is tested as y 280.
            Rect location = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            int rawx = (int) ev.getRawX();
            int rawy = (int) ev.getRawY();
            // Convert the screen y coordinate into the content area's coordinates
            rawy -= height - ct.getHeight();

            // A touch outside the visible bucket list closes it and consumes the event
            if (!location.contains(rawx, rawy) && findViewById(R.id.rl_img_bucket).getVisibility() == View.VISIBLE) {
                // An INVISIBLE list, as left by openBucket and openPercentBucket, does not match
                // VISIBLE, so touches pass through in that state.
                findViewById(R.id.rl_img_bucket).setVisibility(View.GONE);
                showBackButton(true);
            } else {
                ret = super.dispatchTouchEvent(ev);
            }
            // In the closing branch ret stays false and super is never called, so the touch that
            // closes the list reaches no view underneath.
            return ret;
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1de1f95b072fe25643c6e04d30420c01", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1de1f95b072fe25643c6e04d30420c01", new Class[0], void.class);
        } else {
            // super.onBackPressed is never called, so Back does not pop grid fragments from the
            // back stack; with the list hidden, Back ends the activity.
            if (findViewById(R.id.rl_img_bucket).getVisibility() == View.VISIBLE) {
                findViewById(R.id.rl_img_bucket).setVisibility(View.GONE);
                showBackButton(true);
            } else {
                cancelPick();
            }
        }
    }

    /**
     * Toggles the list: VISIBLE becomes GONE with the back icon shown, while GONE or INVISIBLE
     * becomes VISIBLE with the back icon hidden.
     */
    private void showImageBucketList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1629ebcbc47229641abe27ec6135e6ee", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1629ebcbc47229641abe27ec6135e6ee", new Class[0], void.class);
        } else {
            if (findViewById(R.id.rl_img_bucket).getVisibility() == View.VISIBLE) {
                findViewById(R.id.rl_img_bucket).setVisibility(View.GONE);
                showBackButton(true);
            } else {
                findViewById(R.id.rl_img_bucket).setVisibility(View.VISIBLE);
                showBackButton(false);
            }
        }
    }

    public void showBackButton(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f452042f9ba9baa30a76f7c2c1116716", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f452042f9ba9baa30a76f7c2c1116716", new Class[]{boolean.class}, void.class);
        } else {
            // The null check covers calls that arrive before onCreate has built the title bar.
            if (titleBar != null) {
                if (show) {
                    titleBar.showImageBack();
                } else {
                    titleBar.hideImageBack();
                }
            }
        }
    }

    /**
     * Neither setTitle override calls super, so only the title bar text changes.
     */
    @Override
    public void setTitle(int titleId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(titleId)}, this, changeQuickRedirect, false, "124e4a03ac157b5f511c6ae188c8b504", 4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(titleId)}, this, changeQuickRedirect, false, "124e4a03ac157b5f511c6ae188c8b504", new Class[]{int.class}, void.class);
        } else {
            if (titleBar != null) {
                titleBar.setTitle(titleId);
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "8205346079f22a4d6b02ad3ef8673efc", 4611686018427387904L, new Class[]{CharSequence.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "8205346079f22a4d6b02ad3ef8673efc", new Class[]{CharSequence.class}, void.class);
        } else {
            if (titleBar != null) {
                titleBar.setTitle(title);
            }
        }
    }

    /**
     * Expects the bundle to hold a "bucketId" string, and the same bundle becomes the new grid's
     * arguments. Example: if mBucketId is "A", a bundle with "A" only hides the list, while one
     * with "B" sets mBucketId to "B" and pushes a new grid.
     */
    public void openBucket(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "66b0f48b2a0a00a87c8a5fb88a3f11c4", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "66b0f48b2a0a00a87c8a5fb88a3f11c4", new Class[]{Bundle.class}, void.class);
        } else {

            String bucketId = bundle.getString("bucketId");
            if (mBucketId != null && mBucketId.equals(bucketId)) {
                // INVISIBLE still reserves the list's layout space, unlike GONE, which the other
                // closing paths use.
                findViewById(R.id.rl_img_bucket).setVisibility(View.INVISIBLE);
                showBackButton(true);
            } else {
                mBucketId = bucketId;
                findViewById(R.id.rl_img_bucket).setVisibility(View.INVISIBLE);
                showBackButton(true);
                ImageGridFragment fragment = new ImageGridFragment();
                fragment.setArguments(bundle);
                fragment.setLimit(limit);

                // With addToBackStack the replaced grid is kept as a back stack entry rather than
                // discarded.
                getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit();
            }
        }
    }

    /**
     * Opens the recent-images grid. Unlike openBucket, it gives the fragment no arguments and only
     * sets the limit.
     */
    public void openPercentBucket() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eed2a3245a5bad2f8bae601cd0b5b24b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eed2a3245a5bad2f8bae601cd0b5b24b", new Class[0], void.class);
        } else {

            // Comparing against the sentinel lets a repeated call only hide the list instead of
            // stacking another recent-images grid.
            if (mBucketId != null && mBucketId.equals(PERCENT_IAMGE_BUCKET_ID)) {
                findViewById(R.id.rl_img_bucket).setVisibility(View.INVISIBLE);
                showBackButton(true);
            } else {
                mBucketId = PERCENT_IAMGE_BUCKET_ID;
                findViewById(R.id.rl_img_bucket).setVisibility(View.INVISIBLE);
                showBackButton(true);
                ImageGridFragment fragment = new ImageGridFragment();
                fragment.setLimit(limit);
                getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit();
            }
        }


    }

    /**
     * Used by Back and by the title bar back icon; the result carries no data.
     */
    public void cancelPick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfb2bc014f27609b7622e40894b550c6", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfb2bc014f27609b7622e40894b550c6", new Class[0], void.class);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }

    }

    /**
     * Sends the given Intent back to the starting activity as the result data with RESULT_OK, then
     * closes this activity.
     */
    public void finishPick(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "ad6f327df75e92535a76c8d42e2af336", 4611686018427387904L, new Class[]{Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "ad6f327df75e92535a76c8d42e2af336", new Class[]{Intent.class}, void.class);
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
