/*
 * Shows a design image over the current screen so issues can be marked on it and uploaded.
 * onCreateView chains LongImageView to PxeMarkView to PxeAddMarkView. onActivityCreated then
 * installs the shared PxeMenu listener, opens the ID dialog, sets the tool-opened flag and starts
 * watching the soft keyboard. The ID dialog checks the entered user id over the network, stores
 * both ids in AppInfoUtils and calls fetchDesignDraw to load the image. A camera scan, decrypted
 * in onActivityResult, loads an image directly instead. State shared with other code lives in
 * ToolStateUtils, AppInfoUtils, DesignDrawApi's prefix flag and the menu returned by
 * UEToolController.getPxeMenu().
 */
package com.meituan.android.uitool.biz.mark;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dianping.util.PermissionChecker2;
import com.google.gson.Gson;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.uitool.UEToolController;
import com.meituan.android.uitool.base.net.NetClient2;
import com.meituan.android.uitool.biz.mock.model.ResultInfo;
import com.meituan.android.uitool.biz.uitest.utils.AppInfoUtils;
import com.meituan.android.uitool.biz.uitest.utils.DesignDrawApi;
import com.meituan.android.uitool.dialog.ConfirmDialog;
import com.meituan.android.uitool.plugin.PxeMenu;
import com.meituan.android.uitool.utils.ActivityUtils2;
import com.meituan.android.uitool.utils.AesUtils;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.android.uitool.utils.SoftKeyboardStateHelper;
import com.meituan.android.uitool.utils.ToastUtils2;
import com.meituan.android.uitool.utils.ToolStateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener only for the scan button inside the ID dialog; onClick routes
 * that button to the camera-permission and scan flow.
 */
public class PxeMarkFragment extends Fragment implements View.OnClickListener {

    /**
     * Static hook read by PatchProxy.isSupport at the top of every method and constructor here;
     * when it reports support, the call goes to PatchProxy.accessDispatch and the body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the fetched or scanned design image; menu items toggle its visibility and the seek bar
     * sets its alpha.
     */
    private LongImageView loadImageView;
    /**
     * The most recent ID dialog; each showGetUIDialog call replaces it. It anchors error toasts
     * and is dismissed after a successful check or scan.
     */
    private ConfirmDialog getUIDialog;
    /**
     * Key that onActivityResult passes to AesUtils.decrypt to read the scanned payload.
     */
    private static final String AES_KEY = "AES_KEY_PLACEHOLDER";
    /**
     * Request code that startActivityForResult uses and onActivityResult matches, so results of
     * other requests are ignored.
     */
    private static final int SCAN_REQUEST_CODE = 1;
    /**
     * Set true by the "continue" button of the warning dialog, so that dialog's dismiss listener
     * does not bring the menu back while a fresh ID dialog is taking over; reset to false each
     * time the warning dialog is built.
     */
    private boolean isAgainGetUIDialogDismissFromNegativeClick;
    /**
     * Posts work from the keyboard-close animation; onDestroy clears it so nothing it holds runs
     * after destruction.
     */
    private Handler handler;
    private PxeMarkView pxeMarkView;
    private PxeAddMarkView addMarkView;
    /**
     * Created in onActivityCreated and released in onDestroy; onDestroy assumes onActivityCreated
     * has already run.
     */
    private SoftKeyboardStateHelper pxeSoftKeyboardStateHelper;

    static {
        PaladinResolver.register("9a58c95b3ac51f5b76233a2a91ef68a1");
    }

    public PxeMarkFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b0687f345498bdaec023752479414cc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b0687f345498bdaec023752479414cc7");
            return;
        }
        // A no-argument Handler binds to the Looper of the thread that builds the fragment, so
        // posted runnables run on that thread.
        handler = new Handler();
    }

    /**
     * Factory with no arguments; no Bundle is attached, so the fragment carries no saved
     * arguments.
     */
    public static PxeMarkFragment newInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "9835ec07906b9938d414a36cd877df47", 4611686018427387904L)) {
            return (PxeMarkFragment) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "9835ec07906b9938d414a36cd877df47");
        }
        return new PxeMarkFragment();
    }

    /**
     * Inflates the layout and links the three views in a chain: the image view gets the mark view,
     * and the mark view gets the add-mark panel.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "72d9d3f547f291a511b723747bbace15", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "72d9d3f547f291a511b723747bbace15");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the layout id is passed through PaladinResolver.resolve first.
        View root = LayoutInflater.from(getContext()).inflate(PaladinResolver.resolve(R.layout.pxe_mark_fragment_layout), container, false);
        pxeMarkView = (PxeMarkView) root.findViewById(R.id.pxeMarkView);
        loadImageView = (LongImageView) root.findViewById(R.id.loadImageView);
        addMarkView = (PxeAddMarkView) root.findViewById(R.id.addMarkView);
        loadImageView.setPxeMarkView(pxeMarkView);
        pxeMarkView.setAddMarkView(addMarkView);
        return root;
    }

    /**
     * Runs once the host activity exists, because the menu, the dialogs and the keyboard helper
     * all need the activity or its content view.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bf2ed8e94ef33a5a3b96ca4698ab590e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bf2ed8e94ef33a5a3b96ca4698ab590e");
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Installs the menu listener before the dialog opens, so menu clicks are handled from the
        // first frame.
        onMenuClick();
        showGetUIDialog();
        // Set right after the ID dialog is shown and before the user can click, so cancelling this
        // first dialog does not finish the activity; the cancel handler only finishes when this
        // flag is false.
        ToolStateUtils.setToolOpened(true);
        // Watches the activity's content root, whose height changes when the soft keyboard opens
        // or closes.
        pxeSoftKeyboardStateHelper = new SoftKeyboardStateHelper(getActivity().findViewById(android.R.id.content));
        pxeSoftKeyboardStateHelper.setOnSoftKeyboardStateListener(new SoftKeyboardStateHelper.OnSoftKeyboardStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSoftKeyboardOpened(final int keyboardHeightInPx) {
                if (PatchProxy.isSupport(new Object[]{keyboardHeightInPx}, this, changeQuickRedirect, false, "505ef2c25c20dd148980a03ef42e600e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{keyboardHeightInPx}, this, changeQuickRedirect, false, "505ef2c25c20dd148980a03ef42e600e");
                    return;
                }
                // Only slides the add-mark panel when it is showing; a hidden panel is left where
                // it is.
                if (addMarkView.getVisibility() == View.VISIBLE) {
                    // Animates the panel's bottom margin up to the keyboard height over 200 ms;
                    // for a 600 px keyboard the margin steps from 0 to 600 so the panel rides
                    // above the keyboard.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, keyboardHeightInPx).setDuration(200);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "fc1ac9f5af3596bfed57850bfd56ec2c", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "fc1ac9f5af3596bfed57850bfd56ec2c");
                                return;
                            }
                            int value = (int) valueAnimator.getAnimatedValue();
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) addMarkView.getLayoutParams();
                            // Skips setLayoutParams when the margin already matches, which avoids
                            // a needless layout pass on repeated frames.
                            if (layoutParams.bottomMargin == value) {
                                return;
                            }
                            layoutParams.bottomMargin = value;
                            addMarkView.setLayoutParams(layoutParams);
                        }
                    });
                    valueAnimator.start();
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "769bdc4c9b2415c2447855db1c3237dc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "769bdc4c9b2415c2447855db1c3237dc");
                    return;
                }
                if (addMarkView.getVisibility() == View.VISIBLE) {
                    // Starts from the current margin rather than the keyboard height, so a panel
                    // raised by 600 px animates 600 down to 0, and a partial raise reverses from
                    // where it stopped.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(((FrameLayout.LayoutParams) addMarkView.getLayoutParams()).bottomMargin, 0).setDuration(200);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "6719e480c28a55e2947a140313c11e99", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "6719e480c28a55e2947a140313c11e99");
                                return;
                            }
                            int value = (int) valueAnimator.getAnimatedValue();
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) addMarkView.getLayoutParams();
                            if (layoutParams.bottomMargin == value) {
                                return;
                            }
                            layoutParams.bottomMargin = value;
                            addMarkView.setLayoutParams(layoutParams);
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "ad865301f9e9542a6607c2830cefba46", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "ad865301f9e9542a6607c2830cefba46");
                                return;
                            }
                            super.onAnimationEnd(animation);
                            // After the panel drops back, it is hidden and the floating menu is
                            // shown again, because closing the keyboard ends the add-mark step.
                            addMarkView.setVisibility(View.GONE);
                            UEToolController.getPxeMenu().setVisible(true);
                            // applySubmitState is posted to the next turn of the message loop, so
                            // it runs after the visibility change made in this callback.
                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b2dfb69e8b29749de7784750504a264b", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b2dfb69e8b29749de7784750504a264b");
                                        return;
                                    }
                                    addMarkView.applySubmitState();
                                }
                            });
                        }
                    });
                    valueAnimator.start();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0237d7699e6d8fa3ace30e5ba4c91bd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0237d7699e6d8fa3ace30e5ba4c91bd6");
            return;
        }
        super.onDestroy();
        // Releases the keyboard listener on the content view, then drops every pending runnable
        // (the null token matches all of them) so a posted applySubmitState cannot touch views
        // after destroy.
        pxeSoftKeyboardStateHelper.release();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Replaces the item listener on the shared menu, so from here on its clicks drive this
     * fragment's views and dialogs.
     */
    private void onMenuClick() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "101b92e2e34b547e49634bd82b7da312", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "101b92e2e34b547e49634bd82b7da312");
            return;
        }
        UEToolController.getPxeMenu().setOnItemClickListener(new PxeMenu.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onInterceptFunction(int itemId) {
                if (PatchProxy.isSupport(new Object[]{itemId}, this, changeQuickRedirect, false, "0a816eaf044fa0eaee7aa02299741ae1", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{itemId}, this, changeQuickRedirect, false, "0a816eaf044fa0eaee7aa02299741ae1");
                }
                boolean result = false;
                if (itemId == 3) {
                    // Mark-view status 1 switches to 2: marks are locked, show/hide status resets
                    // to 0, the seek bar appears at progress 10 and the design image is shown.
                    if (UEToolController.getPxeMenu().getMarkViewStatus() == 1) {
                        pxeMarkView.setLockStatus(true, false);
                        UEToolController.getPxeMenu().setMarkViewStatus(2);
                        UEToolController.getPxeMenu().setShowHideViewStatus(0);
                        UEToolController.getPxeMenu().setSeekBarProgress(10);
                        UEToolController.getPxeMenu().setSeekBarVisible(true);
                        loadImageView.setVisibility(View.VISIBLE);
                    } else if (UEToolController.getPxeMenu().getMarkViewStatus() == 2) {
                        // Status 2 goes back to 1 and unlocks marking. The show/hide button
                        // becomes clickable only when no marks exist, so the image cannot be
                        // hidden while marks are on it.
                        pxeMarkView.setLockStatus(false, true);
                        UEToolController.getPxeMenu().setMarkViewStatus(1);
                        if (!pxeMarkView.hasMarkItems()) {
                            UEToolController.getPxeMenu().setShowHideUIViewClickable(true);
                        }
                    }
                } else if (itemId == 2) {
                    // Toggles the design image and keeps the tool-opened flag in step with it.
                    // Show/hide status becomes 2 when the image is hidden and 1 when it is shown,
                    // and the flag changes whether a later cancel or fetch error finishes the
                    // activity.
                    if (loadImageView.getVisibility() == View.VISIBLE) {
                        loadImageView.setVisibility(View.GONE);
                        ToolStateUtils.setToolOpened(false);
                        UEToolController.getPxeMenu().setShowHideViewStatus(2);
                    } else {
                        loadImageView.setVisibility(View.VISIBLE);
                        ToolStateUtils.setToolOpened(true);
                        UEToolController.getPxeMenu().setShowHideViewStatus(1);
                    }
                } else if (itemId == 1) {
                    // Asking for a new design image warns first when marks exist, since continuing
                    // clears them; with no marks the ID dialog opens directly.
                    if (pxeMarkView.hasMarkItems()) {
                        showAgainGetUIDialog();
                    } else {
                        showGetUIDialog();
                    }
                } else if (itemId == 4) {
                    getActivity().finish();
                } else if (itemId == 5) {
                    // Item 5 only unlocks marking; it does not change the menu's mark-view status.
                    pxeMarkView.setLockStatus(false, true);
                } else if (itemId == 6) {
                    // With no marks, item 6 falls through and returns false, leaving closing to
                    // the menu; with marks, the dialog offers to submit or close.
                    if (pxeMarkView.hasMarkItems()) {
                        showCloseDialog();
                        result = true;
                    }
                }
                return result;
            }

            @Override
            public void onSeekProgressChanged(int progress) {
                if (PatchProxy.isSupport(new Object[]{progress}, this, changeQuickRedirect, false, "e7d2560ddfd9c32fb6c572d5614976bd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{progress}, this, changeQuickRedirect, false, "e7d2560ddfd9c32fb6c572d5614976bd");
                    return;
                }
                // The progress value goes unchanged to the image view's setAlpha; how it maps to
                // opacity is set by that method.
                loadImageView.setAlpha(progress);
            }
        });
    }

    /**
     * Uploads only when the mark view holds at least one model; with an empty list nothing is
     * sent.
     */
    public void uploadMarks(boolean withPicture) {
        if (PatchProxy.isSupport(new Object[]{new Byte(withPicture ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "359b95a55e7f10b2279f6475506ec76e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(withPicture ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "359b95a55e7f10b2279f6475506ec76e");
            return;
        }
        if (pxeMarkView.getModels().size() > 0) {
            pxeMarkView.uploadMarks(withPicture);
        }
    }

    public boolean hasMarks() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c46333854862aea08cff26f3e4271d7c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c46333854862aea08cff26f3e4271d7c");
        }
        // Counts the models the mark view holds; zero means no marks.
        return pxeMarkView.getModels().size() != 0;
    }

    public void cleanMarks() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "097ebb35e0549bff5e41d53bb5ff36d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "097ebb35e0549bff5e41d53bb5ff36d5");
            return;
        }
        pxeMarkView.clearMarks();
    }

    /**
     * Warns that closing loses unsubmitted marks. One button finishes the host activity and drops
     * the marks; the other uploads them with the picture.
     */
    private void showCloseDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "91ae3b98003c8946bb1e96b93fb44eb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "91ae3b98003c8946bb1e96b93fb44eb9");
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setNegativeButton("关闭洋葱", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d9cc6a766071f9ebc4041e84610e5f97", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d9cc6a766071f9ebc4041e84610e5f97");
                    return;
                }
                getActivity().finish();
            }
        });
        confirmDialog.setPositiveButton("提交问题", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "30ad115192f94557674615057bd82a6b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "30ad115192f94557674615057bd82a6b");
                    return;
                }
                pxeMarkView.uploadMarks(true);
            }
        });
        confirmDialog.setTitle("提示");
        confirmDialog.setMessage("发现你有标记问题还未提交，若关闭洋葱，标记问题将被删除");
        confirmDialog.setMessagePadding(DisplayUtils.dpToPx(17.0F));
        confirmDialog.show();
    }

    private void showAgainGetUIDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ec02ae6e442eff543588ed41337241e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ec02ae6e442eff543588ed41337241e8");
            return;
        }
        // Cleared before the dialog is built so an earlier "continue" click does not keep hiding
        // the menu.
        isAgainGetUIDialogDismissFromNegativeClick = false;
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        // The dialog cannot be dismissed from outside, so the user must pick one of its two
        // buttons.
        confirmDialog.setDismissible(false);
        confirmDialog.setNegativeButton("继续获取视觉稿", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4127f34f9f54d9fd96d3ac5db514ad67", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4127f34f9f54d9fd96d3ac5db514ad67");
                    return;
                }
                // Clears the marks before a new design image is requested, then opens the ID
                // dialog. The flag is set last and is read when this dialog's dismiss listener
                // fires.
                pxeMarkView.clearMarks();
                showGetUIDialog();
                isAgainGetUIDialogDismissFromNegativeClick = true;
            }
        });
        confirmDialog.setPositiveButton("提交问题", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "44075e83d70a92a4ab6201b08b32f6d1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "44075e83d70a92a4ab6201b08b32f6d1");
                    return;
                }
                // Submits the marks with the picture; the upload flow itself is handled inside
                // PxeMarkView.
                pxeMarkView.uploadMarks(true);
            }
        });
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "53f06e8cba3deccc9c80c4c167dadf52", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "53f06e8cba3deccc9c80c4c167dadf52");
                    return;
                }
                // The menu comes back for any dismissal except the "continue" path, where the ID
                // dialog now owns the screen.
                if (!isAgainGetUIDialogDismissFromNegativeClick) {
                    UEToolController.getPxeMenu().setVisible(true);
                }
            }
        });
        confirmDialog.setTitle("提示");
        confirmDialog.setMessage("发现你有标记问题还未提交，若继续获取新视觉稿，标记问题将被删除");
        confirmDialog.setMessagePadding(DisplayUtils.dpToPx(17.0F));
        confirmDialog.show();
    }

    /**
     * Builds the ID dialog that collects the design-image id and user id. The confirm button
     * checks the user id on the server before anything is stored; the scan button starts the
     * camera path instead.
     */
    private void showGetUIDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8c71a2d8a5fcd8d10aae071cd7c0b592", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8c71a2d8a5fcd8d10aae071cd7c0b592");
            return;
        }
        // A new dialog is built on every call and stored in the field, so later toasts and
        // dismissals target the latest dialog.
        getUIDialog = new ConfirmDialog(getContext());
        getUIDialog.setTitle(("获取视觉稿"));
        getUIDialog.setMessage(("打开印迹源文件 - 获取视觉稿 ID"));
        View contentView = LayoutInflater.from(getContext()).inflate(PaladinResolver.resolve(R.layout.pxe_ui_get_dialog), null);
        EditText uiIdEdit = (EditText) contentView.findViewById(R.id.uiIdView);
        View scanView = contentView.findViewById(R.id.scanView);
        EditText misIdEdit = (EditText) contentView.findViewById(R.id.misIdView);
        // Rebuilds the id as the user last typed it: when the prefix flag is set, "000" is put
        // back in front, so a stored "123" shows as "000123".
        uiIdEdit.setText(String.format("%s%s", DesignDrawApi.isPrefixed() ? "000" : "", AppInfoUtils.getUiId()));
        misIdEdit.setText(AppInfoUtils.getMis());
        // The fragment is the scan button's listener, so its click lands in onClick below.
        scanView.setOnClickListener(this);
        getUIDialog.setCustomView(contentView);
        getUIDialog.setPositiveButton("确定", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1fa833c459580c5965ef027de441cb12", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1fa833c459580c5965ef027de441cb12");
                    return;
                }
                // Empty inputs stop here with a toast on the dialog, which stays open so the user
                // can correct them.
                if (TextUtils.isEmpty(uiIdEdit.getText())) {
                    ToastUtils2.show(getUIDialog, "视觉稿id不能为空，请重新输入", Toast.LENGTH_SHORT);
                    return;
                }
                String misId = misIdEdit.getText().toString();
                if (TextUtils.isEmpty(misId)) {
                    ToastUtils2.show(getUIDialog, "mis号不能为空，请重新输入", Toast.LENGTH_SHORT);
                    return;
                }
                // Only the user id is sent for the check; the design-image id is kept local until
                // the check passes.
                Map<String, String> requestInfo = new HashMap<>();
                requestInfo.put("mis", misId);
                NetClient2.post("/native/api/catefe-onion/usercheck", requestInfo, new NetClient2.StringCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String resultJson) {
                        if (PatchProxy.isSupport(new Object[]{resultJson}, this, changeQuickRedirect, false, "c3219f532363393c40533e6d699e1a29", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{resultJson}, this, changeQuickRedirect, false, "c3219f532363393c40533e6d699e1a29");
                            return;
                        }
                        Gson gson = new Gson();
                        ResultInfo resultInfo = gson.fromJson(resultJson, ResultInfo.class);
                        // Proceeds only when the response parses and data.result is true. A null
                        // body, missing data or false result leaves the dialog open with an error
                        // toast.
                        if (resultInfo != null && resultInfo.data != null && resultInfo.data.result) {
                            getUIDialog.dismiss();
                            ToastUtils2.show(getActivity(), getResources().getString(R.string.pxe_mark_fetch_ui), Toast.LENGTH_SHORT);
                            String uiId = uiIdEdit.getText().toString();
                            // a leading "000" is stored as a flag and stripped from the id
                            if (uiId.startsWith("000")) {
                                // For "000123" the flag becomes true and "123" is stored; "123"
                                // stores the flag as false and the id unchanged.
                                DesignDrawApi.setPrefixed(true);
                                AppInfoUtils.setUiId(uiId.substring("000".length()));
                            } else {
                                DesignDrawApi.setPrefixed(false);
                                AppInfoUtils.setUiId(uiId);
                            }
                            // Both ids are stored before fetchDesignDraw runs, because the fetch
                            // reads them back from AppInfoUtils rather than taking parameters.
                            AppInfoUtils.setMis(misId);
                            fetchDesignDraw();
                        } else {
                            ToastUtils2.show(getUIDialog, "mis号错误", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "5d879fa5d976ba358ae99f12eae680c2", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "5d879fa5d976ba358ae99f12eae680c2");
                            return;
                        }
                        // A network failure only shows a toast; the dialog stays open so the user
                        // can retry.
                        ToastUtils2.show(getUIDialog, getString(R.string.pxe_network_error), Toast.LENGTH_SHORT);
                    }
                });
            }
        }, false);
        getUIDialog.setNegativeButton("取消", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2712cf2a979d2cec5190ed4a3de2e35e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2712cf2a979d2cec5190ed4a3de2e35e");
                    return;
                }
                // Cancelling finishes the host activity only when the tool is not marked opened
                // and the context is an Activity; otherwise the dialog just closes.
                if (!ToolStateUtils.isToolOpened() && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        // Touching outside does not close the dialog, so it ends only through its buttons, a
        // successful check or a scan.
        getUIDialog.setCanceledOnTouchOutside(false);
        getUIDialog.show();
    }

    /**
     * Requests the design image for the stored ids and hands its URL to the image view; on any
     * problem it reports through showError.
     */
    private void fetchDesignDraw() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "16755052f2bae2439f9bc630cfa80ae7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "16755052f2bae2439f9bc630cfa80ae7");
            return;
        }
        DesignDrawApi.fetch(AppInfoUtils.getUiId(), AppInfoUtils.getMis(), new DesignDrawApi.DesignDrawCallback<PxeMarkPicModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(PxeMarkPicModel pxeMarkPicModel) {
                if (PatchProxy.isSupport(new Object[]{pxeMarkPicModel}, this, changeQuickRedirect, false, "f27e0383a96b7472f769b50dcc369dee", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{pxeMarkPicModel}, this, changeQuickRedirect, false, "f27e0383a96b7472f769b50dcc369dee");
                    return;
                }
                // A missing model, data or img counts as failure. The server's message is shown
                // when it is non-empty; otherwise the generic fetch-error string is used.
                if (pxeMarkPicModel == null || pxeMarkPicModel.data == null || pxeMarkPicModel.data.img == null) {
                    String message = pxeMarkPicModel == null || TextUtils.isEmpty(pxeMarkPicModel.message) ? getResources().getString(R.string.pxe_mark_fetch_ui_error) : pxeMarkPicModel.message;
                    showError(message);
                    return;
                }
                // Keeps only the part before the first "@": "pic.png@300w" loads "pic.png", and a
                // URL without "@" is used whole.
                loadImageView.setImageUrl(pxeMarkPicModel.data.img.split("@")[0]);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "0ff7893da324029dfec0d859e6dbf4a6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "0ff7893da324029dfec0d859e6dbf4a6");
                    return;
                }
                String message = getResources().getString(R.string.pxe_mark_fetch_ui_error);
                showError(message);
            }

            // Chooses where the toast appears. If the tool is open, the toast goes on this
            // activity. If not, the host activity is finished and the toast goes on the new top
            // activity so it stays visible after the finish.
            private void showError(String message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "1f0a7026ab1a459bfff3198da4035207", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "1f0a7026ab1a459bfff3198da4035207");
                    return;
                }
                Activity activity;
                if (ToolStateUtils.isToolOpened()) {
                    activity = getActivity();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                    activity = ActivityUtils2.getTopActivity();
                } else {
                    activity = getActivity();
                }
                ToastUtils2.show(activity, message, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8082afe95c2477a2b7baab131236a698", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8082afe95c2477a2b7baab131236a698");
            return;
        }
        // Only the scan button is handled; other views routed here are ignored.
        if (v.getId() == R.id.scanView) {
            handleClickScanView();
        }
    }

    /**
     * Requests the camera permission, passing a tip message paired by index with the permission
     * array, and opens the scanner only when the permission is granted.
     */
    private void handleClickScanView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "cbdd6e585d5aed73060c746d610a333f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "cbdd6e585d5aed73060c746d610a333f");
            return;
        }
        String[] permission = {Manifest.permission.CAMERA};
        String[] tip = {getContext().getResources().getString(R.string.pxe_permission_camera_tip_message)};
        PermissionChecker2.getInstance().requestPermissions(getContext(), 0, permission, tip, new PermissionChecker2.PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionCheckCallback(int requestCode, String[] permissions, int[] grantResults) {
                if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "386ae512f3c0105876d86b458ff69936", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "386ae512f3c0105876d86b458ff69936");
                    return;
                }
                // Only the first grant result is read, since exactly one permission was requested.
                // A denial or an empty result does nothing.
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // The scan intent is restricted to this app's own package, so only an
                        // activity inside this app can receive it.
                        Intent scanQRIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("imapp://www.app.example/food/pxescan"));
                        scanQRIntent.setPackage(getContext().getPackageName());
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult with SCAN_REQUEST_CODE.
                        startActivityForResult(scanQRIntent, SCAN_REQUEST_CODE);
                    }
                }
            }
        });
    }

    /**
     * Handles the scan result: decrypts the scanned text, reads it as a PxeScanModel, and loads
     * its image without the server user check that the ID dialog performs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "432bb39ac06d214e8f167a72ee167569", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "432bb39ac06d214e8f167a72ee167569");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled scans are ignored, with no error toast.
        if (requestCode == SCAN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("SCAN_RESULT");
            try {
                // Decryption and JSON parsing sit inside the try, so a malformed scan is caught
                // and falls through to the error toast below.
                String uiPicData = AesUtils.decrypt(result, AES_KEY);
                if (!TextUtils.isEmpty(uiPicData)) {
                    Gson gson = new Gson();
                    PxeScanModel pxeScanModel = gson.fromJson(uiPicData, PxeScanModel.class);
                    // A payload counts as usable only when it parses and carries a non-empty img;
                    // anything else reaches the error toast.
                    if (pxeScanModel != null && !TextUtils.isEmpty(pxeScanModel.img)) {
                        // The dialog is dismissed only if it exists and is showing, since the scan
                        // may return after it has already closed.
                        if (getUIDialog != null && getUIDialog.isShowing()) {
                            getUIDialog.dismiss();
                        }
                        ToastUtils2.show(getActivity(), getResources().getString(R.string.pxe_mark_fetch_ui), Toast.LENGTH_SHORT);
                        loadImageView.setImageUrl(pxeScanModel.img);
                        // The numeric id is stored as text and the prefix flag is left as it was,
                        // unlike the typed-id path.
                        AppInfoUtils.setUiId(String.valueOf(pxeScanModel.id));
                        // A user id from the scan is used only when none is stored, so an id
                        // already entered or checked is kept.
                        if (TextUtils.isEmpty(AppInfoUtils.getMis())) {
                            AppInfoUtils.setMis(pxeScanModel.mis);
                        }
                        // Returning here skips the error toast, which is reached only when
                        // decryption, parsing or the img check fails.
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ToastUtils2.show(getUIDialog, getResources().getString(R.string.pxe_mark_fetch_ui_error), Toast.LENGTH_SHORT);
        }
    }
}
