package com.sankuai.titans.protocol.context;

import android.content.Context;

import com.sankuai.titans.protocol.adaptor.IAppTitansInfo;

/**
 * The web container framework as plug-ins see it.
 */
public interface ITitansContext {

    Context getApplicationContext();

    /** What the app tells the container about itself. */
    IAppTitansInfo getAppInfo();
}
