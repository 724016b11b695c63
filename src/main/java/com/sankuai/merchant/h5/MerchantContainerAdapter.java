package com.sankuai.merchant.h5;

import android.content.Context;
import android.content.res.Resources;

import com.sankuai.merchant.h5.configuration.BaseWebConfig;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

public class MerchantContainerAdapter extends IContainerAdapter {
    private String h5Url;    //webview url
    private BaseWebConfig configuration;
    private boolean titleBarVisible = true;
    private Context context = null;
    private MerchantTitleBar titleBar;
    private Resources resources;
    private boolean closeEnabled = true;

    public void setH5Url(String url){
        this.h5Url = url;
    }

    public void setCloseEnabled(boolean enabled){
        closeEnabled = enabled;
    }

    /**
     * @param context：Context   context
     * @param url：上游传递的url
     */
    public MerchantContainerAdapter(Context context, String url, boolean showTitle, boolean showClose) {
        resources = context.getResources();
        // Fetched from the MerchantH5Manager singleton when the adapter is built.
        configuration = MerchantH5Manager.getInstance().getWebConfig();
        h5Url = url;
        titleBarVisible = showTitle;
        this.context = context;
        closeEnabled = showClose;
        // Built once and reused by every getTitleBar call, so changes made there persist on later
        // calls.
        titleBar = new MerchantTitleBar(context);
    }

    /**
     * @return 是否显示标题栏
     */
    @Override
    public boolean showTitleBar() {
        return titleBarVisible;
    }

    @Override
    public String h5UrlParameterName() {
        return "url";
    }

    @Override
    public String scheme() {
        return "merchant://";
    }

    @Override
    public ITitleBar getTitleBar(Context context) {
        if (!titleBarVisible) { //没有标题栏时提供close 按钮
            titleBar.setTitleBarBtnCloseShow(true);
        }
        
        // Checked second, so a disabled close overrides the show set above for a hidden title bar.
        if(!closeEnabled){
            titleBar.mButtonLL.setEnable(false);
            titleBar.setTitleBarBtnCloseShow(false);
        }

        // Tests the parameter, which shadows the field; a null argument gets the base adapter's
        // title bar instead.
        return context == null ? super.getTitleBar(context) : titleBar;
    }

    /**
     * Read by later showTitleBar and getTitleBar calls.
     */
    public void setTitleBarVisible(boolean visible){
        this.titleBarVisible = visible;
    }

}
