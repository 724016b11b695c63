/*
 * Describes one ASG entry: its ID, name, type and entrance URL, a flag for showing a cover, and
 * its list of MindBean entries.
 */
package com.sankuai.wme.asg.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class AsgMindModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 当前的ASG ID
    public String asgId;
    // 操作或者引导name
    public String asgName;
    public String asgType;
    public String entranceUrl;

    public boolean showCover;
    public List<MindBean> entries;

    static {
        a.c(1348734062821685390L);
    }
}
