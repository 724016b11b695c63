/*
 * Hosts numbered annotation markers over the screen and uploads them together with a screenshot.
 * Touches go through a gesture detector whose listener, only while the view is locked, turns a
 * short tap into addMarkAt. addMarkAt clamps the point, gives the new PxeMarkItemView the next
 * index and wires its click to the add-mark editor. The shared locked flag gates both tap-to-add
 * and click-to-edit, while setLockStatus separately pushes a lock state to every existing marker.
 * uploadMarks gathers each marker's model into a PxeMarkUploadModel and, on success, clears the
 * markers and either finishes the activity or resets controller state.
 */
package com.meituan.android.uitool.biz.mark;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.paladin.b;
import com.meituan.android.uitool.UEToolController;
import com.meituan.android.uitool.biz.uitest.utils.AppInfoUtils;
import com.meituan.android.uitool.biz.uitest.utils.DesignDrawApi;
import com.meituan.android.uitool.biz.uitest.utils.ScreenshotUtils;
import com.meituan.android.uitool.utils.ActivityUtils2;
import com.meituan.android.uitool.utils.DeviceUtils;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.android.uitool.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import unnamed.SnackbarBuilder;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen FrameLayout whose children are one hidden delete target plus any number of
 * PxeMarkItemView markers; every method that scans children filters by type, so the delete view is
 * never counted or returned as a mark.
 */
public class PxeMarkView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scaled system touch slop in pixels; a tap whose up point lies farther than this from its
     * down point on either axis adds no mark.
     */
    private int touchSlop;
    /**
     * When true, taps on empty space add marks and clicks on unlocked markers open the editor; it
     * starts false in the attribute constructor, which the one-argument constructor also runs.
     */
    private boolean locked;
    /**
     * Shared drop target handed to every new marker; clearMarks re-adds it after removeAllViews so
     * it stays a child.
     */
    private View deleteMarkView;
    /**
     * Editor that receives a marker's model; it must be set through setAddMarkView before a locked
     * click on an unlocked marker reaches it.
     */
    private PxeAddMarkView addMarkView;

    private GestureDetectorCompat gestureDetector;

    static {
        b.a("c7df5426e301ef04f27fc9712ef1fe31");
    }

    public PxeMarkView(@NonNull Context context) {
        // Delegates to the attribute constructor, which performs all setup.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ef2c432bc965ea577f01ae64c2412f1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ef2c432bc965ea577f01ae64c2412f1a");
            return;
        }
    }

    public PxeMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // If a patch redirect is registered for this constructor, it is dispatched instead and the
        // local setup below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d0564365bccc192a661f1bd6daa349b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d0564365bccc192a661f1bd6daa349b5");
            return;
        }
        locked = false;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc836e6db2f79676ee68202f5ba26339", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc836e6db2f79676ee68202f5ba26339");
            return;
        }
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflated without attaching, then hidden and added explicitly as the first child.
        deleteMarkView = LayoutInflater.from(getContext()).inflate(b.a(R.layout.pxe_delete_mark), this, false);
        deleteMarkView.setVisibility(GONE);
        addView(deleteMarkView);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // The listener is an inner class, so it reads locked and touchSlop live from this view on
        // every event.
        gestureDetector = new GestureDetectorCompat(getContext(), new TouchGestureListener());
    }

    public void setAddMarkView(PxeAddMarkView addMarkView) {
        this.addMarkView = addMarkView;
    }

    /**
     * True as soon as any child is a marker; with only the delete view present the result is
     * false.
     */
    public boolean hasMarkItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e536addb5ba545506c884d077c52223", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e536addb5ba545506c884d077c52223");
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PxeMarkItemView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects raw screen coordinates. Each axis is clamped to [0, screen size − 18dp]; for
     * example, with a 1080px width and 18dp = 54px, x = 1070 becomes 1026 and x = −5 becomes 0.
     */
    public void addMarkAt(float x, float y) {
        if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, "cd542f5e0f924df00c9ba87ffac984bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, "cd542f5e0f924df00c9ba87ffac984bb");
            return;
        }
        x = Math.min(Math.max(0, x), DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(18));
        y = Math.min(Math.max(0, y), DisplayUtils.getScreenHeight() - DisplayUtils.dp2px(18));
        final PxeMarkItemView markItemView = new PxeMarkItemView(getContext());
        MarkItemModel model = new MarkItemModel();
        // One past the highest current index, so it is 1 on an empty view; after deleting index 3
        // from {1,2,3} the next mark is 3 again, but deleting 2 leaves a gap and the next is 4.
        model.index = getMaxMarkIndex() + 1;
        markItemView.setModel(model);
        markItemView.setDeleteMarkView(deleteMarkView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Position is stored both as integer layout margins (truncated) and as float model
        // coordinates, which uploadMarks later reads through getX and getY.
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        model.x = x;
        model.y = y;
        markItemView.setLayoutParams(params);
        addView(markItemView);
        // New markers start unlocked whatever item lock setLockStatus last applied to the others.
        markItemView.setLocked(false);
        markItemView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d3174439b5a3cc1ecc81d355faab52e6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d3174439b5a3cc1ecc81d355faab52e6");
                    return;
                }
                // Opens the editor only when the whole view is locked and this particular marker
                // is not.
                if (locked && !markItemView.isLocked()) {
                    addMarkView.setData(PxeMarkView.this, markItemView.getModel());
                }
            }
        });
    }

    /**
     * Consumption follows the detector: for a down event it returns onDown's result, which is
     * locked, so while unlocked the gesture is not consumed and its later events are not delivered
     * here.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "2b132705d6c1a0d06a1fbc7e5ee96f4b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "2b132705d6c1a0d06a1fbc7e5ee96f4b");
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Sets this view's tap and edit gate and, independently, the lock of every existing marker;
     * markers added afterwards still start unlocked.
     */
    public void setLockStatus(boolean locked, boolean itemLocked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(locked ? (byte) 1 : (byte) 0), new Byte(itemLocked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "83629712c777f930e89a19a7e0782469", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(locked ? (byte) 1 : (byte) 0), new Byte(itemLocked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "83629712c777f930e89a19a7e0782469");
            return;
        }
        this.locked = locked;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PxeMarkItemView) {
                ((PxeMarkItemView) child).setLocked(itemLocked);
            }
        }
    }

    /**
     * Removes every child, markers included, then puts the delete view back so later markers can
     * still be handed it.
     */
    public void clearMarks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eff9673792f965ee9fc5852c67566094", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eff9673792f965ee9fc5852c67566094");
            return;
        }
        removeAllViews();
        addView(deleteMarkView);
    }

    /**
     * Captures the current activity first; if the screenshot is null a failure toast is shown and
     * nothing is sent.
     */
    public void uploadMarks(final boolean exitAfterUpload) {
        if (PatchProxy.isSupport(new Object[]{new Byte(exitAfterUpload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "aa556a1fa03665415f9f9f6fd9eaf2b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(exitAfterUpload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "aa556a1fa03665415f9f9f6fd9eaf2b0");
            return;
        }
        byte[] screenshot = ScreenshotUtils.capture(ActivityUtils2.getCurrentActivity());
        if (screenshot == null) {
            ToastUtils2.show(this, "截屏失败", 0);
            return;
        }
        PxeMarkUploadModel model = new PxeMarkUploadModel();
        model.id = DeviceUtils.parseInt(AppInfoUtils.getId(), 0);
        model.mis = AppInfoUtils.getMis();
        model.screenshot = screenshot;
        model.machine_type = Build.MODEL;
        model.marks = new ArrayList<>();
        // Markers are sent in child order, which is the order they were added, not sorted by
        // index.
        List<MarkItemModel> models = getModels();
        for (MarkItemModel mark : models) {
            PxeMarkUploadModel.MarkItem item = new PxeMarkUploadModel.MarkItem();
            item.left = mark.getX();
            item.top = mark.getY();
            item.content = mark.desc;
            model.marks.add(item);
        }

        // The markers stay on screen while the request runs; only success clears them, and failure
        // just shows a toast and keeps them.
        DesignDrawApi.upload(model, new DesignDrawApi.DesignDrawCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "73047e5a1a4d2c92515182d154d38913", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "73047e5a1a4d2c92515182d154d38913");
                    return;
                }
                // Exit path: clears marks, finishes the host activity, then shows the toast on the
                // activity reported as current after finish; nothing happens if the context is not
                // an Activity.
                if (exitAfterUpload) {
                    if (getContext() instanceof Activity) {
                        clearMarks();
                        ((Activity) getContext()).finish();
                        showUploadSuccessToast(ActivityUtils2.getCurrentActivity());
                    }
                } else {
                    // Stay path: clears marks, sets both controller statuses to 1 and unlocks the
                    // view; the item-lock argument reaches no markers because clearMarks has just
                    // removed them all.
                    clearMarks();
                    UEToolController.getInstance().setShowHideViewStatus(1);
                    UEToolController.getInstance().setMarkViewStatus(1);
                    setLockStatus(false, true);
                    if (getContext() instanceof Activity) {
                        showUploadSuccessToast((Activity) getContext());
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "cae8a9844cfac74c41535435a608c5cc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "cae8a9844cfac74c41535435a608c5cc");
                    return;
                }
                ToastUtils2.show(PxeMarkView.this, "上传失败，请检查各项参数是否正确", 0);
            }
        });
    }

    /**
     * Builds a snackbar carrying a success icon, a dark rounded background and 15dp horizontal by
     * 27dp vertical padding.
     */
    private void showUploadSuccessToast(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "e51ecfc3d890dc36a35dd9024f93251f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "e51ecfc3d890dc36a35dd9024f93251f");
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(b.a(R.drawable.pxe_upload_success));
        SnackbarBuilder snackbar = SnackbarBuilder.makeForActivity(activity, "问题已上传印迹-设计源件", 0).setIcon(imageView);
        View bar = snackbar.getView();
        if (bar != null) {
            bar.setBackgroundResource(b.a(R.drawable.pxe_theme_dark_circle_bg));
            bar.setPadding(DisplayUtils.dp2px(15), DisplayUtils.dp2px(27), DisplayUtils.dp2px(15), DisplayUtils.dp2px(27));
        }
        // Size and offset the icon once it is attached to the snackbar
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // If setIcon left no margin-capable params, the 46dp size and 27dp top margin are skipped
        // and the icon keeps its default layout.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.topMargin = DisplayUtils.dp2px(27);
            params.height = params.width = DisplayUtils.dp2px(46);
            imageView.setLayoutParams(params);
        }
        snackbar.show();
    }

    /**
     * Starts from 0, so with no markers it returns 0 and the first mark gets index 1.
     */
    private int getMaxMarkIndex() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71090db7939078475f63cade2e5af206", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71090db7939078475f63cade2e5af206");
        }
        int i = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof PxeMarkItemView) {
                MarkItemModel model = ((PxeMarkItemView) child).getModel();
                i = Math.max(model.index, i);
            }
        }
        return i;
    }

    /**
     * Builds a new list on each call, holding one model per marker in child order.
     */
    public List<MarkItemModel> getModels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3427cb5ae965617cd09aff26e5a356f7", 4611686018427387904L)) {
            return (List<MarkItemModel>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3427cb5ae965617cd09aff26e5a356f7");
        }
        List<MarkItemModel> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PxeMarkItemView) {
                list.add(((PxeMarkItemView) child).getModel());
            }
        }
        return list;
    }

    public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Raw screen coordinates of the latest down event, compared against the tap-up point.
         */
        private float downX;
        private float downY;

        private TouchGestureListener() {
            if (PatchProxy.isSupport(new Object[]{PxeMarkView.this}, this, changeQuickRedirect, false, "ab463be3347b5081917f65731efca5be", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{PxeMarkView.this}, this, changeQuickRedirect, false, "ab463be3347b5081917f65731efca5be");
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "dee65724f6938c21cca163ac6fc76188", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "dee65724f6938c21cca163ac6fc76188");
            }
            downX = e.getRawX();
            downY = e.getRawY();
            // Returning locked decides whether the detector and this view keep receiving the rest
            // of the gesture.
            return locked;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls are never handled, so dragging across the view adds no marks.
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "84e995b780f04ecfd2df31ab78ed6b85", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "84e995b780f04ecfd2df31ab78ed6b85");
            }
            // Adds a mark only if the finger moved at most touchSlop on each axis; with a 24px
            // slop, down at (100,200) and up at (120,230) gives dy = 30 > 24, so no mark. The tap
            // is reported handled either way.
            if (Math.abs(e.getRawX() - downX) <= touchSlop && Math.abs(e.getRawY() - downY) <= touchSlop) {
                if (locked) {
                    addMarkAt(e.getRawX(), e.getRawY());
                }
            }
            return true;
        }
    }
}
