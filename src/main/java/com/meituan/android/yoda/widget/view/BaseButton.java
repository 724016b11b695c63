package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.meituan.android.yoda.model.EventModel;

/**
 * Button that also acts as an EventModel.ParamsBuilder, like {@link BaseView}: every builder call
 * goes to its own RequestConfig, so event parameters travel with the view.
 */
public class BaseButton extends AppCompatButton implements EventModel.ParamsBuilder {
    private final EventModel.RequestConfig params = new EventModel.RequestConfig();

    public BaseButton(Context context) {
        super(context);
    }

    public BaseButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets and reports the bid of a button shown; subclasses with a bid of their own override it. */
    public void applyBid() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyBid();
    }

    @Override
    public EventModel.ParamsBuilder setBid(String bid) {
        return params.setBid(bid);
    }

    @Override
    public String getBid() {
        return params.getBid();
    }

    @Override
    public EventModel.ParamsBuilder setConfirmType(int confirmType) {
        return params.setConfirmType(confirmType);
    }

    @Override
    public int getConfirmType() {
        return params.getConfirmType();
    }

    @Override
    public EventModel.ParamsBuilder setRequestCode(String requestCode) {
        return params.setRequestCode(requestCode);
    }

    @Override
    public String getRequestCode() {
        return params.getRequestCode();
    }

    @Override
    public long getPageDuration() {
        return params.getPageDuration();
    }

    @Override
    public EventModel.ParamsBuilder setAction(String action) {
        return params.setAction(action);
    }

    @Override
    public String getAction() {
        return params.getAction();
    }

    @Override
    public EventModel.ParamsBuilder setPageCid(String pageCid) {
        return params.setPageCid(pageCid);
    }

    @Override
    public String getPageCid() {
        return params.getPageCid();
    }

    @Override
    public EventModel.ParamsBuilder setPageInfoKey(String pageInfoKey) {
        return params.setPageInfoKey(pageInfoKey);
    }

    @Override
    public String getPageInfoKey() {
        return params.getPageInfoKey();
    }
}
