/*
 * Carries one price-calendar entry (prices, quantity, a time window, a type code, a range list and
 * a description) as a serializable JSON bean, and builds a check-in display line from it.
 * getDisplayDesc reads type and range together: types 2 and 3 treat the range as two weekday
 * numbers, type 4 treats it as two timestamps in seconds, and other cases return the stored desc.
 * The constructor and most setters first ask PatchProxy whether the call is redirected and skip
 * their own work when it is.
 */
package com.sankuai.pay.model.bean;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@JsonBean
public class PriceCalendar implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2984023603004212007L);
    }

    public long id;
    public long starttime;
    public long endtime;
    public double price;
    public double buyprice;
    public double canbuyprice;
    public int quantity;
    public int type;
    public String desc;
    /**
     * getDisplayDesc uses this only when it holds exactly two elements, and their meaning depends
     * on type.
     */
    public List<Long> range;
    public String WEEK;
    public long dealid;

    public PriceCalendar() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PriceCalendar.changeQuickRedirect;
        // When the constructor call is redirected, WEEK is not assigned here and stays null.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 595597)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 595597);
        } else {
            WEEK = "一二三四五六日";
        }
    }

    public String getDisplayDesc() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PriceCalendar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1723861)) {
            // A redirected call returns whatever PatchProxy yields, cast to String, and none of
            // the logic below runs.
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1723861);
        }
        int type = this.type;
        // Types other than 2 and 3 land in this ternary: only type 4 with a two-element range
        // builds a date span, and anything else, including type 4 with a null or wrong-size range,
        // falls back to desc.
        if (type != 2 && type != 3) {
            // Range values are seconds, so they are multiplied by 1000 for Date, and the formatter
            // uses the default time zone; seconds that fall on 5 March and 8 March yield
            // 3月5日至3月8日入住.
            return (type == 4 && getRange() != null && getRange().size() == 2) ? new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(getRange().get(0).longValue() * 1000)) + "至" + new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(getRange().get(1).longValue() * 1000)) + "入住" : getDesc();
        } else if (getRange() != null && getRange().size() == 2) {
            // Each weekday number indexes the literal at value minus one, so 1 maps to 一 and 7 to
            // 日, and range [1, 5] yields 周一至周五入住; a value outside 1 to 7 makes charAt throw
            // StringIndexOutOfBoundsException.
            return "周" + "一二三四五六日".charAt(getRange().get(0).intValue() - 1) + "至周" + "一二三四五六日".charAt(getRange().get(1).intValue() - 1) + "入住";
        }
        // Reached for types 2 and 3 when range is null or does not hold exactly two elements; desc
        // may itself be null.
        return getDesc();
    }

    public double getBuyprice() {
        return this.buyprice;
    }

    public double getCanbuyprice() {
        return this.canbuyprice;
    }

    public long getDealid() {
        return this.dealid;
    }

    public String getDesc() {
        return this.desc;
    }

    public long getEndtime() {
        return this.endtime;
    }

    public long getId() {
        return this.id;
    }

    public double getPrice() {
        return this.price;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public List<Long> getRange() {
        return this.range;
    }

    public long getStarttime() {
        return this.starttime;
    }

    public int getType() {
        return this.type;
    }

    public void setBuyprice(double buyprice) {
        Object[] args = {new Double(buyprice)};
        ChangeQuickRedirect changeQuickRedirect = PriceCalendar.changeQuickRedirect;
        // As in the other patched setters, a redirected call does not assign the field here, and
        // the value is otherwise stored without any check.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16003208)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16003208);
        } else {
            this.buyprice = buyprice;
        }
    }

    public void setCanbuyprice(double canbuyprice) {
        Object[] args = {new Double(canbuyprice)};
        ChangeQuickRedirect changeQuickRedirect = PriceCalendar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16243321)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16243321);
        } else {
            this.canbuyprice = canbuyprice;
        }
    }

    public void setDealid(long dealid) {
        Object[] args = {new Long(dealid)};
        ChangeQuickRedirect changeQuickRedirect = PriceCalendar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10991070)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10991070);
        } else {
            this.dealid = dealid;
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndtime(long endtime) {
        Object[] args = {new Long(endtime)};
        ChangeQuickRedirect changeQuickRedirect = PriceCalendar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6211127)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6211127);
        } else {
            this.endtime = endtime;
        }
    }

    public void setId(long id) {
        Object[] args = {new Long(id)};
        ChangeQuickRedirect changeQuickRedirect = PriceCalendar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1452709)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1452709);
        } else {
            this.id = id;
        }
    }

    public void setPrice(double price) {
        Object[] args = {new Double(price)};
        ChangeQuickRedirect changeQuickRedirect = PriceCalendar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8231939)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8231939);
        } else {
            this.price = price;
        }
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The caller's list reference is kept as is, so later changes to that list show up in
     * getDisplayDesc.
     */
    public void setRange(List<Long> range) {
        this.range = range;
    }

    public void setStarttime(long starttime) {
        Object[] args = {new Long(starttime)};
        ChangeQuickRedirect changeQuickRedirect = PriceCalendar.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 215713)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 215713);
        } else {
            this.starttime = starttime;
        }
    }

    /**
     * This value picks the branch in getDisplayDesc: 2 or 3 gives a weekday span, 4 a date span,
     * and any other value returns desc.
     */
    public void setType(int type) {
        this.type = type;
    }
}
