package com.sankuai.titans.debug.adapter.dialog;

import com.sankuai.titans.debug.adapter.bean.BaseInfo;
import com.sankuai.titans.debug.adapter.bean.PageInfo;
import com.sankuai.titans.debug.adapter.bean.PerformDataInfo;
import com.sankuai.titans.debug.adapter.old.IOldPlugin;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;

import java.util.List;

/**
 * What the web container hands the debug page: the app and page info, the load times and the
 * plug-ins whose debug views the page shows.
 */
public interface ITitansDebugConfig {

    BaseInfo getBaseInfo();

    PageInfo getPageInfo();

    PerformDataInfo getPerformDataInfo();

    List<ITitansPlugin> getTitansPlugins();

    List<IOldPlugin> getOldPlugins();
}
