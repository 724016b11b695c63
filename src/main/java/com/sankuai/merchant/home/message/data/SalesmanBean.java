package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

@Keep
public class SalesmanBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HashMap<Long, EmployeeInfo> emps;

    public SalesmanBean() {
    }

    static {
        b.a("668392ca0dd0ca05118464e187ad3963");
    }
}
