/*
 * Places views into two areas of this frame's view: applyLayout moves a view into floatCoverLayout
 * with the given RelativeLayout params, and accept puts at most one view into contentLayout inside
 * bottomView, then shows or hides that area. initViews must run first, because both methods use
 * the layouts it looks up and builds. release drops those references, so later calls need
 * initViews again.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class FloatCoverView extends BaseStatusFrame<ViewGroup> implements ViewLayouter, ViewFilter {
    /**
     * Every method asks PatchProxy about this redirect first; when PatchProxy takes the call, the
     * local body is skipped, including the field resets.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public RelativeLayout floatCoverLayout;
    public ViewGroup bottomView;
    public ViewGroup contentLayout;
    public boolean dismissed;
    public boolean hasContent;

    public FloatCoverView(Context context) {
        super(context);
        if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect,11841944)){
            PatchProxy.accessDispatch(new Object[]{context},this,changeQuickRedirect, 11841944);
        } else{
            dismissed=false;
            hasContent = false;
        }
    }

    @Override
    public void applyLayout(View view, RelativeLayout.LayoutParams params) {
        if(PatchProxy.isSupport(new Object[]{view, params}, this, changeQuickRedirect, 14570377)){
            PatchProxy.accessDispatch(new Object[]{view, params}, this, changeQuickRedirect, 14570377);
        }else{
            if(null!=view){
                // A view that still has a parent is detached first, since ViewGroup.addView throws
                // when the child already has one.
                if(null!=view.getParent()){
                    ((ViewGroup)view.getParent()).removeView(view);
                }
                floatCoverLayout.addView(view,params);
            }
        }
    }

    @Override
    public void initViews() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15493700)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15493700);
        } else{
            floatCoverLayout = (RelativeLayout) getView().findViewById(R.id.floatcover_layout);
            bottomView = (ViewGroup) getView().findViewById(R.id.bottom_view);
            // Built in code at full width and content height, then added to bottomView, which is
            // still hidden.
            contentLayout = new LinearLayout(getContext());
            contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            bottomView.setVisibility(View.GONE);
            bottomView.addView(contentLayout);
            hasContent = false;
            dismissed = false;
        }
    }

    @Override
    public boolean accept(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 8059289)){
            return (Boolean)PatchProxy.accessDispatch(new Object[]{view},this,changeQuickRedirect, 8059289);
        } else if(null == view){
            // A null view clears the area, hides it and returns false; hasContent keeps its last
            // value.
            contentLayout.removeAllViews();
            bottomView.setVisibility(View.GONE);
            return false;
        }else{
            ViewGroup parent = (ViewGroup)view.getParent();
            if(null!= parent){
                parent.removeView(view);
            }
            // Clearing before adding keeps at most one view here, so each accepted view replaces
            // the previous one.
            contentLayout.removeAllViews();
            ViewGroup.LayoutParams msgViewLayoutParams = view.getLayoutParams();
            // Views without params fill the width and wrap their height.
            if(null == msgViewLayoutParams){
                msgViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            contentLayout.addView(view,msgViewLayoutParams);
            bottomView.setVisibility(View.VISIBLE);
            hasContent = true;
            return true;
        }
    }

    public void onHidden(){
    }

    @Override
    public void release(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,1115482)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect, 1115482);
        }else{
            // The null checks let release run even if initViews never did; super.release runs only
            // after this class has dropped its own references.
            if(null!=bottomView){
                bottomView.removeView(this.contentLayout);
            }
            if(null!=floatCoverLayout){
                floatCoverLayout.removeAllViews();
                floatCoverLayout = null;
            }
            bottomView = null;
            contentLayout = null;
            dismissed = false;
            hasContent = false;
            super.release();
        }
    }
    static {
        com.meituan.android.paladin.a.c(-9219205175813930040L);
    }
}
