package com.dianping.horai.initapplication;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import freemarker.template.Template;

public interface IService {
    String guideFinishUriScheme();

    String getBizAcctId();

    boolean isFreeLogin();

    void freeLoginClick(Context context);

    String getUserAccountName();

    int getUserAccountId();

    void openWebActivity(Activity activity, String url);

    void updateStatisticsEnv();

    Class<? extends Fragment> getPrinterFragment(Activity activity);

    int getCommonActionBar();

    boolean forceCusActionbar();

    String getContainer();

    void requestTtsPermission(Context context);

    void callLogout(String guideUrl);

    /**
     * Pairs with temPrintDecode below, which takes a FreeMarker Template and the data object to
     * fill it.
     */
    boolean supportTemPrint();

    String temPrintDecode(Template temPrintTemplate, Object printData);

    int getIcLauncher();

    String getUriScheme();

}
