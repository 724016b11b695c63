/*
 * Wraps a PoiHeadPicBaseBlock that displays a HeadPic: loadHeadPic fetches one for poiId through
 * MerchantRequest, onHeadPicLoaded stores a non-null result, and showHeadPic copies poiId and the
 * edit flag into the child block, logs a view event and binds the picture. The request's
 * completion reaches HeadPicCallbackListener through notifyLoadComplete. setPoiId and setIsEdit
 * only store values, so they must be called before loadHeadPic for the fetch and the child block
 * to use them.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.HeadPic;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.HashMap;
import java.util.Map;

import unnamed.CompletionListener;
import unnamed.ContextUtils;
import unnamed.MerchantStatistics;
import unnamed.SuccessCallback2;
import unnamed.TextJoiner;

/**
 * 门店头图管理块
 */
public class PoiHeadPicsManageBlock extends LinearLayout {

    public View rootView;
    public PoiHeadPicBaseBlock headPicBlock;
    public String poiId;
    public boolean editState;//true可编辑
    public HeadPic headPic;
    public HeadPicCallbackListener callBackListener;

    public PoiHeadPicsManageBlock(Context context) {
        super(context);
        initView();
    }

    public PoiHeadPicsManageBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Each constructor calls initView itself rather than chaining, so every entry path inflates
     * the layout once.
     */
    public PoiHeadPicsManageBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /*通知加载完成*/
    private void notifyLoadComplete() {
        if (callBackListener != null) {
            callBackListener.onLoadComplete();
        }
    }

    private void onHeadPicLoaded(HeadPic headPic) {
        if (callBackListener != null) {
            // onLoadStart fires on every successful response, including a null body, before the
            // result is stored.
            callBackListener.onLoadStart();
        }
        if (headPic == null) {
            return;
        }
        this.headPic = headPic;
        showHeadPic(headPic);
    }

    private void initView() {
        rootView = LayoutInflater.from(ContextUtils.unwrap(getContext())).inflate(R.layout.photomanage_headpic_manage_block, this);
        if (rootView == null) {
            return;
        }
        headPicBlock = (PoiHeadPicBaseBlock) rootView.findViewById(R.id.head_base_block);
    }

    /*获取门店头图*/
    public void loadHeadPic() {
        // Without a FragmentActivity host no request is made and the listener gets neither
        // callback.
        if (ContextUtils.unwrap(getContext()) instanceof FragmentActivity) {
            ((MerchantRequest) ((MerchantRequest) (new MerchantRequest<>(((FragmentActivity) ContextUtils.unwrap(getContext())))).setCall(MerchantVipApiProvider.getService().getHeadPic(TextJoiner.passThrough(poiId))).setSuccessListener(new SuccessCallback2<HeadPic>() {
                @Override
                public void onSuccess(@NonNull HeadPic headPic) {
                    onHeadPicLoaded(headPic);
                }
            })).setLoadingListener(new CompletionListener() {
                @Override
                public void onComplete() {
                    notifyLoadComplete();
                }
            })).execute();
        }
    }

    public void showHeadPic(HeadPic headPic) {
        if (headPic == null) {
            return;
        }
        // The child block receives poiId and the edit flag before bindHeadPic, so binding sees the
        // current values.
        headPicBlock.setPoiId(poiId);
        headPicBlock.setEditState(editState);
        headPicBlock.setVisibility(VISIBLE);
        // The view event carries the current poiId under the key currentPage_poi_id.
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage_poi_id", poiId);
        MerchantStatistics.writeViewTagWithParams("b_merchant_2unkt9ar_mv",
                params, "c_02804cws");

        headPicBlock.bindHeadPic(headPic);
    }


    //外部设置门店ID，方便loadHeadPic使用
    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    //外部设置是否可编辑
    public void setIsEdit(boolean isEdit) {
        // Only the field changes; the child block learns the value at the next showHeadPic.
        editState = isEdit;
    }

    /**
     * 仅处理模式 1 和 2。
     */
    public void setEditMode(int mode) {
        if (mode >= 1 && mode <= 2) {
            // Values outside 1..2, such as 0 or 3, are dropped without reaching the child block.
            headPicBlock.requestPlayMode(mode);
        }
    }

    public boolean getIsEdit(){
        // Reads the child block's state, not editState, so after setIsEdit and before showHeadPic
        // the two can differ.
        return headPicBlock.isEditState();
    }
    public void setHeadCallBackListener(HeadPicCallbackListener listener) {
        this.callBackListener = listener;
    }

    public interface HeadPicCallbackListener {
        void onLoadStart();

        void onLoadComplete();
    }

}
