/*
 * Wraps one MSI view inside a React Native view group so the MSI view follows React's sizing and
 * the host's lifecycle. The constructor registers the group as a lifecycle listener, addMsiView
 * attaches the view and sends onAttached, and measure, layout and requestLayout passes are
 * forwarded so the MSI view fills the group exactly. Teardown runs through onDropView or
 * onHostDestroy, which both unregister the listener and release the view.
 */
package com.meituan.android.mrn.module.msi.msiviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.mrn.config.MRN2MSIConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Lifecycle2;

/*
 *  组件代理类，以便为组件提供 LifeCycle 回调
 * */
public class MRNMSIViewGroup extends ReactViewGroup implements IMRNComponentReLayoutUpdater, LifecycleEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by addMsiView; while null, onMeasure and requestLayout skip the forwarding step.
     */
    public View msiView;
    public String mComponentName;
    /**
     * Read once from MRN2MSIConfig at construction; when true, MRNAISearchBox relayouts use post
     * instead of postOnAnimation.
     */
    public boolean mDisablePostOnAnimation;

    static {
        Paladin.trace(-6245380599193872678L);
    }

    public MRNMSIViewGroup(Context context) {
        super(context);
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,this,redirect,16482040)){
            PatchProxy.accessDispatch(args,this,redirect,16482040);
        }else{
            // Only a ReactContext can deliver host lifecycle events; with another context no
            // listener is added and onHostDestroy never fires for this group.
            if (context instanceof ReactContext) {
                ((ReactContext) context).addLifecycleEventListener(this);
            }
            mDisablePostOnAnimation = MRN2MSIConfig.getInstance().disablePostOnAnimation();
        }

    }

    /*
     * 判断 MSI View 的子 View 中是否包含 MRN View
     */
    private boolean msiViewHasMRNChild(View view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,this,redirect,10978267)){
            return (boolean)PatchProxy.accessDispatch(args,this,redirect,10978267);
        }else{
            boolean isMRNView = false;

            // Only a ViewGroup with children can qualify; a leaf view, a context that is not a
            // ThemedReactContext, or a missing UIManagerModule all give false.
            if (view instanceof ViewGroup && ((ViewGroup)view).getChildCount() > 0) {
                if (!(this.getContext() instanceof ThemedReactContext)) {
                    return false;
                }

                UIManagerModule uiManager = ((ThemedReactContext)this.getContext()).getNativeModule(UIManagerModule.class);
                if (uiManager == null) {
                    return false;
                }

                ViewGroup group = (ViewGroup)view;

                // The empty loop stops at the first direct child whose id the UIManager resolves
                // to a view, leaving isMRNView true; grandchildren are not checked.
                for(int i = 0; i < group.getChildCount() && !(isMRNView = uiManager.resolveView(group.getChildAt(i).getId()) != null); ++i) {
                    ;
                }
            }

            return isMRNView;
        }

    }

    public void addMsiView(View msiView) {
        Object[] args = new Object[]{msiView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,this,redirect,16050187)){
            PatchProxy.accessDispatch(args,this,redirect,16050187);
        }else{
            // The field is set before addView, so the requestLayout that addView triggers already
            // sees it and queues a relayout.
            this.msiView = msiView;
            addView(this.msiView);
            if (this.msiView instanceof Lifecycle2) {
                ((Lifecycle2)this.msiView).onAttached();
            }

            // Each bounds change of this group lays the MSI view out at the origin with the
            // group's full size, e.g. a 300x200 group gives layout(0, 0, 300, 200). The listener
            // captures the argument, so calling addMsiView again adds a second child and listener.
            this.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    msiView.layout(0, 0, view.getWidth(), view.getHeight());
                }
            });
        }

    }

    /**
     * onDetached and onRelease are both sent here, and the host-lifecycle listener is removed.
     * A view still present on host destroy receives onRelease from onHostDestroy.
     */
    public void onDropView() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,this,redirect,6833207)){
            PatchProxy.accessDispatch(args,this,redirect,6833207);
        }else {
            Context context = this.getContext();
            if (context instanceof ReactContext) {
                ((ReactContext) context).removeLifecycleEventListener(this);
            }
            if (this.msiView instanceof Lifecycle2) {
                ((Lifecycle2) this.msiView).onDetached();
                ((Lifecycle2) this.msiView).onRelease();
            }
        }

    }

    public void onHostPause() {

    }

    public void onHostResume() {

    }

    /**
     * Unlike onDropView, only onRelease is sent here; removing the listener keeps later host
     * events from reaching this group.
     */
    public void onHostDestroy() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,this,redirect,3584907)){
            PatchProxy.accessDispatch(args,this,redirect,3584907);
        }else {
            Context context = this.getContext();
            if (context instanceof ReactContext) {
                ((ReactContext) context).removeLifecycleEventListener(this);
            }
            if (this.msiView instanceof Lifecycle2) {
                ((Lifecycle2) this.msiView).onRelease();
            }
        }

    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = new Object[]{widthMeasureSpec,heightMeasureSpec};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,this,redirect,11196253)){
            PatchProxy.accessDispatch(args,this,redirect,11196253);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (this.msiView != null) {
                // getSize drops the mode, so AT_MOST 500 or UNSPECIFIED 0 becomes EXACTLY 500 or
                // EXACTLY 0 for the MSI view, tying its size to what the parent offered.
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                this.msiView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }

    }

    /**
     * Schedules a remeasure of view at this group's size; the runnable reads getWidth and
     * getHeight when it runs, so it sees any size change made between posting and running.
     */
    public void reLayoutComponent(View view, int width, int height) {
        Object[] args = new Object[]{view,width,height};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,this,redirect,1329261)){
            PatchProxy.accessDispatch(args,this,redirect,1329261);
        }else{
            Runnable runnable = () -> {
             Object[] lambdaArgs = new Object[]{view};
             ChangeQuickRedirect lambdaRedirect = changeQuickRedirect;
             if(PatchProxy.isSupport(lambdaArgs,this,lambdaRedirect,14257822)){
                 PatchProxy.accessDispatch(lambdaArgs,this,lambdaRedirect,14257822);
             }else{
                 int width1 = getWidth();
                 int height1 = getHeight();
                 view.measure(MeasureSpec.makeMeasureSpec(width1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height1, MeasureSpec.EXACTLY));
                 // Lays the view out again at its existing bounds right after the exact measure,
                 // so the child's own layout pass runs without moving it.
                 view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
             }

            };
            // MRNAISearchBox runs the relayout on the next animation frame unless the config flag
            // disables that; every other component, and a group whose name was never set, uses a
            // plain post.
            if ("MRNAISearchBox".equals(this.mComponentName) && !this.mDisablePostOnAnimation) {
                view.postOnAnimation(runnable);
            } else {
                view.post(runnable);
            }
        }

    }

    public void requestLayout() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args,this,redirect,8216384)){
            PatchProxy.accessDispatch(args,this,redirect,8216384);
        }else{
            // Calls super first; when an MSI view exists, each layout request also queues one
            // reLayoutComponent runnable, so repeated requests queue repeated runnables.
            super.requestLayout();
            if (this.msiView != null) {
                this.reLayoutComponent(this.msiView, this.getMeasuredWidth(), this.getMeasuredHeight());
            }
        }

    }

    public View getMsiView() {
        return this.msiView;
    }

    /**
     * This name is what reLayoutComponent compares against MRNAISearchBox.
     */
    public void setComponentName(String name) {
        this.mComponentName = name;
    }
}
