/*
 * Maps Long ids to HeadModel entries, and each entry holds one headUrl string. HeadModel is a
 * non-static inner class, so every instance of it needs an enclosing EmpHeadModel to be created.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

@Keep
public class EmpHeadModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The keys are Long, so a lookup must pass a long or a Long; an int argument boxes to Integer
     * and never matches a key.
     */
    private Map<Long, HeadModel> emps;

    static {
        b.a("f4d824ce551890919bc059cff9eee99f");
    }

    public Map<Long, HeadModel> getEmps() {
        return emps;
    }

    public void setEmps(Map<Long, HeadModel> emps) {
        this.emps = emps;
    }

    @Keep
    public class HeadModel {
        private String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }
    }
}
