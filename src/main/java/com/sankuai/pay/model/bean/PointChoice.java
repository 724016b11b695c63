/*
 * Holds one option that pairs a point count with a money amount and a minimum fee, as a
 * serializable bean marked for JSON mapping and read and written only through its getters and
 * setters.
 */
package com.sankuai.pay.model.bean;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class PointChoice implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-307242813772789251L);
    }

    public int point;
    public double money;
    public double minfee;

    public double getMinfee() {
        return minfee;
    }

    public double getMoney() {
        return money;
    }

    public int getPoint() {
        return point;
    }

    public void setMinfee(double minfee) {
        Object[] args = {new Double(minfee)};
        ChangeQuickRedirect changeQuickRedirect = PointChoice.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method id, the call is handed to it and
        // minfee is not assigned here; otherwise the argument is stored as given, with no range
        // check.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13101208)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13101208);
        } else {
            this.minfee = minfee;
        }
    }

    public void setMoney(double money) {
        Object[] args = {new Double(money)};
        ChangeQuickRedirect changeQuickRedirect = PointChoice.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15424212)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15424212);
        } else {
            this.money = money;
        }
    }

    public void setPoint(int point) {
        // Unlike setMinfee and setMoney, this stores the value directly with no redirect check.
        this.point = point;
    }
}
