/*
 * Shows a store's head picture inside an inflated layout and fetches it from the server on
 * request. A caller sets the store id and the edit flag, attaches a HeadCallBackListener, then
 * calls loadHeadPic. A successful response goes through applyHeadPic, which tells the listener and
 * forwards the picture to the inner PoiHeadPicBaseBlock via bindHeadPic; an error goes through
 * dispatchFailure to the listener alone. The id and flag reach the inner block only at bind time,
 * so they must be set before loading or binding. Every method first asks PatchProxy whether a
 * redirect is registered and, if so, dispatches to it instead of running its own body.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.block;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.MainApi;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.HeadPic;
import com.sankuai.merchant.business.merchantvip.util.ActivityUtils2;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

/**
 * LinearLayout host whose content comes from R.layout.photomanage_headpic_manage_block; drawing
 * the picture is left to baseBlock.
 */
public class PoiHeadPicsManageBlock extends LinearLayout {

    //patchsdk
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Result of inflating with this block as parent, which attaches the layout here and returns
     * this block itself.
     */
    private View headView;
    /**
     * Store id sent with getHeadPic and copied into baseBlock on each bind; it stays 0 until
     * setPoiId is called.
     */
    private int poiId;
    /**
     * Inner block that renders the picture, found by R.id.head_base_block in initView; bindHeadPic
     * and getIsEdit use it without a null check, so the layout must contain that id.
     */
    private PoiHeadPicBaseBlock baseBlock;
    /**
     * 用于判断是否可编辑
     */
    private boolean edit;

    /**
     * Last non-null picture returned by the server, kept after it is bound.
     */
    private HeadPic headPic;

    /**
     * Optional receiver of the load outcome; when null, results are bound without any notice.
     */
    private HeadCallBackListener headCallBackListener;
    //==================================初始化操作===================================

    public PoiHeadPicsManageBlock(Context context) {
        super(context);
        // When PatchProxy reports a redirect, the call goes there and initView is skipped;
        // otherwise the layout is inflated.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "99d849822bcb357f50f757cfb9dd6b51", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "99d849822bcb357f50f757cfb9dd6b51", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public PoiHeadPicsManageBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same redirect check as the one-argument constructor, here passing the attributes along.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "8b852cf1d03ccbeac83ae7507dcb1a6e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "8b852cf1d03ccbeac83ae7507dcb1a6e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public PoiHeadPicsManageBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same redirect check, with the style attribute boxed into the argument array.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "867a4383406c5caf3a0987ec52d77e23", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "867a4383406c5caf3a0987ec52d77e23", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0d8cf34cf28cc722b626679da061aaac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0d8cf34cf28cc722b626679da061aaac", new Class[0], Void.TYPE);
            return;
        }
        // Inflates through the Activity resolved from the context rather than the raw context.
        headView = (LayoutInflater.from(ActivityUtils2.getActivity(getContext()))).inflate(R.layout.photomanage_headpic_manage_block, this);
        if (headView != null) {
            // Looked up only when inflation returned a view; otherwise baseBlock stays null.
            baseBlock = (PoiHeadPicBaseBlock) headView.findViewById(R.id.head_base_block);
        }
    }


    /**
     * 绑定操作
     **/
    public void bindHeadPic(HeadPic headPics) {
        if (PatchProxy.isSupport(new Object[]{headPics}, this, patchRedirect, false, "263047290806c1d5af61f925d31f36d4", 4611686018427387904L, new Class[]{HeadPic.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headPics}, this, patchRedirect, false, "263047290806c1d5af61f925d31f36d4", new Class[]{HeadPic.class}, Void.TYPE);
        } else if (headPics != null) {
            // The current id and flag are pushed before binding, so later calls to setPoiId or
            // setIsEdit take effect only on the next bind.
            baseBlock.setPoiId(poiId);
            baseBlock.setEditState(edit);
            // Shown here, just before the picture is bound.
            baseBlock.setVisibility(VISIBLE);
            baseBlock.bindHeadPic(headPics);
        }
    }

    public void setHeadCallBackListener(HeadCallBackListener listener) {
        this.headCallBackListener = listener;
    }

    //操作逻辑

    /**
     *  load & bind
     */
    public void loadHeadPic() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "96d7b9608a925206db6a3d077f214954", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "96d7b9608a925206db6a3d077f214954", new Class[0], Void.TYPE);
        } else if (ActivityUtils2.getActivity(getContext()) instanceof FragmentActivity) {
            // Fetches for the poiId current at call time, with the builder's loading indicator
            // turned off.
            new ApiRequest.Builder<>((FragmentActivity) ActivityUtils2.getActivity(getContext())).setCall(MainApi.getApi().getHeadPic(poiId)).setSuccessCallback(new ApiRequest.SuccessCallback() {
                //patchsdk
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void getSuccessData(Object data) {
                    if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "1b41d610505035a33b3f1afd4214f3a8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "1b41d610505035a33b3f1afd4214f3a8", new Class[]{Object.class}, Void.TYPE);
                    } else {
                        // The untyped payload is cast to HeadPic before being handled.
                        applyHeadPic((HeadPic) data);
                    }
                }
            }).setErrorCallback(new ApiRequest.ErrorCallback() {
                //patchsdk
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void getErrorData(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "276793c382de93eb0090dc320e51820b", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "276793c382de93eb0090dc320e51820b", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        // Errors only reach the listener; the shown picture is left as it was.
                        dispatchFailure();
                    }
                }
            }).setShowLoading(false).execute();
        }
    }


    private void applyHeadPic(HeadPic headPic_) {
        if (PatchProxy.isSupport(new Object[]{headPic_}, this, patchRedirect, false, "0bb6c35756ee3162aa84d255c0e51e8e", 4611686018427387904L, new Class[]{HeadPic.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headPic_}, this, patchRedirect, false, "0bb6c35756ee3162aa84d255c0e51e8e", new Class[]{HeadPic.class}, Void.TYPE);
        } else {
            // The field is read once into a local so the null check and the call use the same
            // reference.
            final HeadCallBackListener listener = headCallBackListener;
            if (listener != null) {
                // Success is reported before the null check, so the listener hears of success even
                // when the body is null and nothing is bound.
                listener.onRequestSucceeded();
            }
            if (headPic_ != null) {
                // Stored before binding so the field holds the picture now on screen.
                headPic = headPic_;
                bindHeadPic(headPic);
            }
        }

    }

    private void dispatchFailure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "525cfe35f8dc365476146b4c4bda0ad0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "525cfe35f8dc365476146b4c4bda0ad0", new Class[0], Void.TYPE);
        } else if (headCallBackListener != null) {
            // Without a listener, a failed request passes silently.
            headCallBackListener.onRequestFailed();
        }
    }

    //操作接口

    /**
     * @param _poiId the poiId
     */
    public void setPoiId(int _poiId) {
        // Only stored; it reaches baseBlock on the next bindHeadPic and is used by the next
        // loadHeadPic.
        poiId = _poiId;
    }

    /**
     * @param _edit whether it can be edited or not
     */
    public void setIsEdit(boolean _edit) {
        // Only stored; baseBlock receives it on the next bindHeadPic.
        edit = _edit;
    }

    /**
     * judge if it is in editing
     */
    public boolean getIsEdit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9272388f4a1be3f69f777d4a97c499fb", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9272388f4a1be3f69f777d4a97c499fb", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reads the inner block's own state rather than the edit field set by setIsEdit.
        return baseBlock.isEditing();

    }

    //callback

    /**
     *  @description callback interface for head pic loading
     */
    public interface HeadCallBackListener {

        // request fail
        void onRequestFailed();

        // request success
        void onRequestSucceeded();
    }


}
