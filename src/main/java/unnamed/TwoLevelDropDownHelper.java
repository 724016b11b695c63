/*
 * Presenter that binds a TwoLevelDropDown to BaseDropDownPresenter, forwarding data and a
 * temporary unique code to the widget. Each setter and getter first checks the inherited dropDown
 * field: when it is null, setters do nothing and the getter returns null. The unique code always
 * goes to slot 0 of the widget.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.dropdown.TwoLevelDropDown;

import java.util.List;

public class TwoLevelDropDownHelper extends BaseDropDownPresenter<TwoLevelDropDown> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2885116876291972568L);
    }

    public TwoLevelDropDownHelper(Context context, TwoLevelDropDown dropDown) {
        super(context, dropDown);
        Object[] args = {context, dropDown};
        ChangeQuickRedirect changeQuickRedirect = TwoLevelDropDownHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11050417)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11050417);
        }
    }

    @Override
    public int getBackgroundColor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TwoLevelDropDownHelper.changeQuickRedirect;
        // The (int) cast unboxes the dispatched Object as an Integer. The normal path returns an
        // R.color resource id to resolve, not an ARGB value.
        return PatchProxy.isSupport(args, this, changeQuickRedirect, 15254831) ? (int) PatchProxy.accessDispatch(args, this,
                changeQuickRedirect, 15254831) : R.color.biz_first_two_level_bg;
    }

    @Override
    public void setData(List<DropDownItem2> list) {
        Object[] args = {list};
        ChangeQuickRedirect changeQuickRedirect = TwoLevelDropDownHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1202485)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1202485);
            return;
        }
        // The list is passed to setChildData unchanged. Without a dropDown the call quietly does
        // nothing.
        if (dropDown != null) {
            dropDown.setChildData(list);
        }
    }

    @Override
    public void setTempUniqueCode(Object o) {
        Object[] args = {o};
        ChangeQuickRedirect changeQuickRedirect = TwoLevelDropDownHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14783659)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14783659);
        } else if (dropDown != null) {
            // Index 0 is the only slot used, so setTempUniqueCode and getTempUniqueCode write and
            // read the same entry.
            dropDown.setTempUniqueCode(0, o);
        }
    }

    @Override
    public Object getTempUniqueCode() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TwoLevelDropDownHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 149808)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 149808);
        } else if (dropDown != null) {
            return dropDown.getTempUniqueCode(0);
        } else {
            return null;
        }
    }

}
