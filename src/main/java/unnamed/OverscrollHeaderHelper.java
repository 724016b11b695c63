/*
 * Lets a list container's header stretch when the user drags down at the top, and springs it back
 * on release. An interceptor records the Y position on ACTION_DOWN and cancels any running
 * spring-back. The touch listener then adds half of each vertical move to the header's layout
 * height while the stretch condition holds. On ACTION_UP or ACTION_CANCEL it animates the height
 * back to targetHeight. targetHeight comes from the header's first layout after setHeaderView, and
 * without a header the listener ignores every event.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.dianping.shield.component.widgets.container.CommonPageContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OverscrollHeaderHelper extends PageContainerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Y of the last handled touch. Each move measures its delta from here and then advances it.
     */
    public float startY;
    /**
     * Resting header height, measured on the first layout after setHeaderView. It is zero until
     * then.
     */
    public int targetHeight;
    public View headerView;
    /**
     * The latest spring-back animation, kept so the next ACTION_DOWN can cancel it.
     */
    public ValueAnimator valueAnimator;

    static {
        com.meituan.android.paladin.a.c(-6818105500501210366L);
    }

    public OverscrollHeaderHelper(CommonPageContainer commonPageContainer) {
        super(commonPageContainer);
        Object[] args = {commonPageContainer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1634762)) {
            PatchProxy.accessDispatch(args, this, redirect, 1634762);
            return;
        }
        startY = 0;
        setupListeners();
    }

    public void animateBack() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1850690)) {
            PatchProxy.accessDispatch(args, this, redirect, 1850690);
            return;
        }
        // Animates from the current height to the resting height. For example, a header stretched
        // to 300 with targetHeight 200 shrinks to 200 over 250 ms with ease-in-out.
        valueAnimator = ValueAnimator.ofInt(headerView.getHeight(), targetHeight);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = (Integer) valueAnimator.getAnimatedValue();
                // Writing the height into the layout params and requesting layout applies each
                // animated frame.
                headerView.getLayoutParams().height = intValue;
                headerView.requestLayout();
            }
        });
        valueAnimator.setDuration(250);
        valueAnimator.start();
    }

    public void setupListeners() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1129781)) {
            PatchProxy.accessDispatch(args, this, redirect, 1129781);
            return;
        }
        getContainer().w(new TouchInterceptor2() {

            @Override
            public boolean intercept(MotionEvent motionEvent) {
                // This interceptor never consumes events; it only
                // records where the gesture starts.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Cancelling on touch-down lets the finger take over from a spring-back in
                    // progress instead of fighting it.
                    if (valueAnimator != null) {
                        // 按下时取消正在执行的回弹动画
                        if (valueAnimator.isRunning()) {
                            valueAnimator.cancel();
                        }
                    }
                    startY = motionEvent.getY();
                }
                return false;
            }
        });
        getContainer().x(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // With no header view, or unless the container's c field holds a ListFeature,
                // every event is left unhandled.
                if (headerView == null) {
                    return false;
                }
                if (!(getContainer().c instanceof ListFeature)) {
                    return false;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        float newy = motionEvent.getY();
                        // A positive deltaY means the finger moved down since the last handled
                        // event.
                        float deltaY = newy - startY;
                        // 头部的两种形态 1:top = 0, height > target 2:height = target
                        // 列表的是否滑动到头部(包括完全滑动到头部和滑动到部分item但没离开)
                        int top = headerView.getTop();
                        int height = headerView.getHeight();
                        ListFeature listFeature = (ListFeature) getContainer().c;
                        int firstVisibleItemPosition = listFeature.findFirstVisibleItemPosition(false);

                        // The header stretches only while its top is 0. It must either already be
                        // taller than its rest height, or sit exactly at rest while the finger
                        // moves down and the first visible item is position 0 or 1. Once
                        // stretched, upward moves also apply, so the user can push it back while
                        // still dragging.
                        boolean headerIsVisible = (top == 0) && ((height > targetHeight)
                                || (height == targetHeight && deltaY > 0
                                && (firstVisibleItemPosition == 0 || firstVisibleItemPosition == 1)));
                        if (headerIsVisible) {
                            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                            // Half the finger movement is applied, giving a resistance feel. For
                            // example, params height 200 with deltaY 41 gives 220.5, which the
                            // cast truncates to 220. A delta of -60 from 220 gives 190, which is
                            // clamped up to 200.
                            int paramsHeight = (int) (layoutParams.height + deltaY * 0.5);
                            layoutParams.height = paramsHeight;
                            if (paramsHeight < targetHeight) {
                                layoutParams.height = targetHeight;
                            }
                            headerView.setLayoutParams(layoutParams);
                            startY = newy;
                            // Returning true consumes the move, so the list does not scroll while
                            // the header is being stretched.
                            return true;
                        }
                        // Moves that do not stretch still advance startY, so a later stretch
                        // measures from the current finger position rather than the touch-down
                        // point.
                        startY = newy;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startY = 0;
                        // Every release or cancel starts a spring-back. If the header was not
                        // stretched, the start and end heights are equal.
                        animateBack();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    public void setHeaderView(final View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13668742)) {
            PatchProxy.accessDispatch(args, this, redirect, 13668742);
            return;
        }
        headerView = view;
        getContainer().W(393216);
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so targetHeight is taken once from the first layout
                // and later stretched heights never overwrite it.
                headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                targetHeight = headerView.getHeight();
            }
        });
    }
}
