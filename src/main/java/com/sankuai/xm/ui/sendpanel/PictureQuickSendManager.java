/*
 * Offers a one-tap send of the newest photo in the device's image store. showWindowIfNeed keeps a
 * weak reference to the anchor view and runs a background task. That task looks in MediaStore for
 * an image added within the last minute whose path differs from the one saved in shared
 * preferences. A non-null result is posted to the main thread, which builds a popup with a caption
 * and thumbnail above the anchor. Tapping the popup sends the image as a message, every dismissal
 * saves the shown path so it is not offered again, the popup closes itself after ten seconds, and
 * checkState closes it early if the file disappears.
 */
package com.sankuai.xm.ui.sendpanel;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.BaseAsyncTask;
import com.sankuai.xm.base.util.permission.PermissionUtils;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.im.utils.IMSharedPreference;
import com.sankuai.xm.imageloader.ImageLoader;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.util.IMKitMessageUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PictureQuickSendManager {

    /**
     * Each method first asks PatchProxy whether this redirect takes the call and, if it does,
     * forwards the arguments there instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Age limit in milliseconds, 1 × 60 × 1000 = 60,000, so only images added in the last minute
     * qualify.
     */
    private static final long VALID_TIME_DIFF = 1*60*1000L;
    /**
     * The popup dismisses itself 10,000 ms after it is shown unless something closed it first.
     */
    private static final long WINDOW_TIMEOUT = 10 * 1000L;
    /**
     * Used both as the caption width and as the side of the square thumbnail, converted from dp to
     * pixels in createView.
     */
    private static final float IMG_SIZE_IN_DP = 63.0f;
    /**
     * Raw pixel gap applied to the popup position, moving it right of and above the anchor's
     * top-left corner.
     */
    private static final int WINDOW_PADDING = 6;
    /**
     * Shared-preference key holding the absolute path of the last image that was shown in a popup.
     */
    private static final String KEY = "image_tip";
    /**
     * Replaced on every showTipWindow call and set to null after a tap, so checkState and the
     * click handler always see the latest popup.
     */
    private PopupWindow window;
    /**
     * Held weakly so a pending task does not keep the anchor alive; showTipWindow gives up when it
     * has been cleared.
     */
    private WeakReference<View> mAnchorView;
    private Context mContext;
    /**
     * Image shown in the current popup, read by checkState and by the dismiss listener when saving
     * the path.
     */
    private File mTargetImage;
    public PictureQuickSendManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "19f88f51845d0135e9552c2313817774", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "19f88f51845d0135e9552c2313817774", new Class[]{Context.class}, Void.TYPE);        } else {
            // Only the application context is kept, so the manager does not hold on to the
            // caller's Activity.
            mContext = context.getApplicationContext();
        }
    }
    public void showWindowIfNeed(View anchorView) {
        if (PatchProxy.isSupport(new Object[]{anchorView}, this, changeQuickRedirect, false, "6883aeffee890bc65082ee9788430cb8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchorView}, this, changeQuickRedirect, false, "6883aeffee890bc65082ee9788430cb8", new Class[]{View.class}, Void.TYPE);        } else {
            if (anchorView != null) {
                mAnchorView = new WeakReference<>(anchorView);
                // The found file, or null, is delivered to onSuccess below.
                mTask.execute();
            }
        }
    }
    private BaseAsyncTask<File> mTask = new BaseAsyncTask<File>(null) {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Finds an image added within the last minute that has not been offered before.
        @Override
        public File call() throws Exception {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f5be0a060c772cad0097e13533a64dc", 4611686018427387904L, new Class[0], File.class)) {
                return (File) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f5be0a060c772cad0097e13533a64dc", new Class[0], File.class);            }
            File targetFile = null;
            // With no context or no storage permission the query is skipped and the task returns
            // null.
            if (mContext != null) {
                if (PermissionUtils.checkSelfStoragePermission(mContext)) {
                    // Rows come newest first, so the loop can stop at the first row that is too
                    // old.
                    Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATA},
                            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                    if (cursor == null) {
                        return null;
                    }
                    try {
                        while (cursor.moveToNext()) {
                            // DATE_ADDED is stored in seconds; multiplying by 1000 gives
                            // milliseconds comparable with currentTimeMillis.
                            long date = cursor.getLong(0) * 1000;
                            long currentTime = System.currentTimeMillis();
                            // Because of the descending sort, every later row is older still, so
                            // nothing after this one can qualify.
                            if (date <= currentTime - VALID_TIME_DIFF) {
                                break;
                            }
                            if (Math.abs(currentTime - date) < VALID_TIME_DIFF) {
                                String filePath = cursor.getString(1);
                                File file = new File(filePath);
                                if (file.exists()) {
                                    // A path equal to the saved one was already offered, so the
                                    // result stays null.
                                    String tipPath = IMSharedPreference.getInstance().getString(KEY, null);
                                    if (!TextUtils.equals(tipPath, filePath)) {
                                        targetFile = file;
                                    }
                                    // Only the newest existing file is considered; if it was
                                    // already offered, older candidates are not tried.
                                    break;
                                }
                            }
                        }
                    } finally {
                        // Closed in finally so the cursor is released even when a row read throws.
                        cursor.close();
                    }
                }
            }
            return targetFile;
        }

        @Override
        public void onSuccess(final File result) throws Exception {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "c5a9683c1de7a7a5305721bdc0ba7d53", 4611686018427387904L, new Class[]{File.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "c5a9683c1de7a7a5305721bdc0ba7d53", new Class[]{File.class}, Void.TYPE);            } else {
                // Null means no fresh, unoffered image, so no popup is shown.
                if (result != null) {
                    // Posting to the main looper makes the popup work run on the UI thread,
                    // whatever thread delivers onSuccess.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8392e997b96980cb08c00e29e7c02c9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8392e997b96980cb08c00e29e7c02c9b", new Class[0], Void.TYPE);
                            } else {
                                showTipWindow(result.getAbsolutePath());
                            }
                        }
                    }, 0);
                }

            }
        }
    };
    public void checkState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24f8d8ac206eb56c07b60cec32581a9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24f8d8ac206eb56c07b60cec32581a9e", new Class[0], Void.TYPE);        } else {
            // Meant to be called when the screen regains attention: a shown popup whose image file
            // has since been deleted is closed.
            if (window != null && window.isShowing()) {
                if (mTargetImage != null && !mTargetImage.exists()) {
                    window.dismiss();
                }
            }
        }
    }
    private ViewGroup createView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4b9b36e0894137512b9628ee75219dc0", 4611686018427387904L, new Class[]{Context.class}, ViewGroup.class)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4b9b36e0894137512b9628ee75219dc0", new Class[]{Context.class}, ViewGroup.class);        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white_round_cornor));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(context);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText(R.string.image_quick_send_tip);
        textView.setPadding(0, 0, 0, 10);
        // Example: 63 dp at a density of 3.0 gives 189 pixels.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, IMG_SIZE_IN_DP, context.getResources().getDisplayMetrics());
        linearLayout.addView(textView, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Inflated against the layout for its params but not attached; it is added next as child
        // index 1, which showTipWindow relies on.
        View view2 = LayoutInflater.from(context).inflate(R.layout.xm_sdk_img_view, linearLayout, false);
        view2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_no_cornor_gray_border));
        linearLayout.addView(view2, new LinearLayout.LayoutParams(size, size));
        return linearLayout;
    }
    private void showTipWindow(final String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, "ca1d823ddfdd4a1750582c67f8bdfaaf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "ca1d823ddfdd4a1750582c67f8bdfaaf", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The anchor may already be collected by the time the task finishes; then nothing is
        // shown.
        if (mAnchorView == null || mAnchorView.get() == null) {
            return;
        }
        ViewGroup viewGroup = createView(mContext);
        // Child 0 is the caption, child 1 the thumbnail container from createView.
        View view = viewGroup.getChildAt(1);
        // The old popup must be dismissed before mTargetImage changes below, because its dismiss
        // listener saves whatever mTargetImage holds at that moment.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        // Created focusable so it takes input while shown.
        window = new PopupWindow(viewGroup, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // The timeout below captures this exact popup, so a later popup stored in window is not
        // closed early by an older timer.
        final PopupWindow shownWindow = window;
        window.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so touches outside the
        // popup can dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        // Measuring with unspecified specs fills in the measured height used to place the popup
        // above the anchor.
        viewGroup.measure(0, 0);
        ImageLoader.load(path).scale(1).into(view);
        mTargetImage = new File(path);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b2a11b3a4ec4c3ed83b6818780fb7ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b2a11b3a4ec4c3ed83b6818780fb7ce", new Class[0], Void.TYPE);
                    return;
                }
                // Every dismissal, whether by timeout, tap, outside touch or checkState, records
                // the path so the task will not offer this image again.
                IMSharedPreference.apply(IMSharedPreference.getInstance().putString(KEY, mTargetImage.getAbsolutePath
                        ()));
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53b505cb3ce5e42fa371d3d607c3d36a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53b505cb3ce5e42fa371d3d607c3d36a", new Class[0], Void.TYPE);
                    return;
                }
                // The popup may already be gone through a tap or replacement; only a still-showing
                // one is dismissed.
                if (shownWindow != null && shownWindow.isShowing()) {
                    try {
                        shownWindow.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, WINDOW_TIMEOUT);
        viewGroup.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c1b2b195634cf4e9b0e3f03c5cb50074", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c1b2b195634cf4e9b0e3f03c5cb50074", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Dismissing first saves the path through the dismiss listener, then the image is
                // sent once.
                window.dismiss();
                window = null;
                sendImageMessage(path);
            }
        });
        View anchorView = mAnchorView.get();
        if (anchorView != null) {
            int[] position = new int[2];
            anchorView.getLocationInWindow(position);
            // Example: anchor at (40, 1000) and measured height 200 gives x = 40 + 6 = 46 and y =
            // 1000 − 200 − 6 = 794, so the popup sits just above the anchor.
            window.showAtLocation(anchorView, Gravity.NO_GRAVITY, position[0] + WINDOW_PADDING, position[1] - window.getContentView().getMeasuredHeight() - WINDOW_PADDING);
        }
    }
    private void sendImageMessage(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, "1ce7f2f471dd438bc3e3e611046ff304", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "1ce7f2f471dd438bc3e3e611046ff304", new Class[]{String.class}, Void.TYPE);            return;
        }
        // The message is built from the local file path and handed over as a one-item list.
        ImageMessage imageMessage = IMKitMessageUtils.createImageMessage(path, false);
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(imageMessage);
        MessageTransferManager.getInstance().sendSimpleMessages(messages, false);
    }
}
