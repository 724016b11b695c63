/*
 * Holder for a settings row that shows a name, a value, a red dot and an arrow, and passes taps on
 * the whole row to the bound SettingsItem. bindView caches the child views and registers this
 * holder as the row's click listener. bindData then restyles every view for each item. Colors
 * switch between a highlighted scheme and a normal scheme according to the item's showClickState,
 * and an item with a forced value color then overrides the value text color. onClick first reports
 * the click to ClickAspectHandler with a JoinPoint describing this method, built from the static
 * part prepared in the static initializer.
 */
package com.dianping.horai.common.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.dianping.horai.common.recycler.BaseViewHolder;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspectHandler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SettingsHolder extends BaseViewHolder<SettingsItem> implements View.OnClickListener {
    /**
     * Static description of onClick's execution, set by ajc$preClinit and used to build each
     * click's JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These view fields have no initializers because bindView fills them during super(view), and
     * an initializer would later reset them.
     */
    private TextView nameView;
    private TextView valueView;
    private View redView;
    private ImageView arrowView;

    private View container;

    public SettingsHolder(View view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "62f66f4320c71715874ae0e7fa8311e6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "62f66f4320c71715874ae0e7fa8311e6", new Class[]{View.class}, Void.TYPE);
        }
    }

    @Override
    public void bindData(SettingsItem data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "95b99542fd631c445983e508daac89ba", 4611686018427387904L, new Class[]{SettingsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "95b99542fd631c445983e508daac89ba", new Class[]{SettingsItem.class}, Void.TYPE);
            return;
        }
        // Returns early on null, leaving the views as they were after the last bind.
        if (data == null) {
            return;
        }
        nameView.setText(data.getName());

        String value = data.getValue();
        // In free-login mode, an item that is not free to use shows a fixed label instead of its
        // own value.
        if (HoraiInitApp.getInstance().isFreeLogin() && !data.isCanFreeUse()) {
            value = "登录后可用";
        }
        valueView.setText(value);
        // Visibility and colors are set in both directions so a recycled row never keeps the
        // previous item's state.
        redView.setVisibility(data.showRedIcon() ? View.VISIBLE : View.GONE);

        arrowView.setVisibility(data.showArrow() ? View.VISIBLE : View.GONE);

        // The highlight is judged again on every bind, so it follows the item rather than the
        // holder.
        if (data.showClickState()) {
            nameView.setTextColor(SettingsItem.whiteColor);
            valueView.setTextColor(SettingsItem.whiteColor);
            arrowView.setImageResource(R.drawable.table_arrow_right_activated);
            container.setBackgroundColor(SettingsItem.blueColor);
        } else {
            nameView.setTextColor(SettingsItem.nameColorNormal);
            valueView.setTextColor(SettingsItem.valueColorNormal);
            arrowView.setImageResource(R.drawable.table_arrow_right);
            container.setBackgroundColor(SettingsItem.whiteColor);
        }

        // 当数据文字变色的时候
        if (data.isValueColorFource()) {
            // Runs after both branches so the forced color wins; e.g. a highlighted row with a
            // forced color shows that color on the blue background instead of white.
            valueView.setTextColor(data.getValueColor());
        }
    }

    @Override
    public void bindView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "92cec5f45efabed450e0a6ad3de88a2b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "92cec5f45efabed450e0a6ad3de88a2b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The listener sits on the whole row view, so a tap anywhere in the row reaches onClick.
        view.setOnClickListener(this);
        nameView = (TextView) view.findViewById(R.id.settings_name);
        valueView = (TextView) view.findViewById(R.id.settings_value);
        redView = view.findViewById(R.id.newPoint);
        arrowView = (ImageView) view.findViewById(R.id.settings_right_icon);
        // All of these ids must exist in the row layout; a missing one leaves its field null, and
        // bindData then throws.
        container = view.findViewById(R.id.settings_item);
    }

    @Override
    public void onClick(View v) {
        try {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8469a7b4830fca517d6bc955b1fb4414", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8469a7b4830fca517d6bc955b1fb4414", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // The JoinPoint pairs the static part with this holder and the clicked view. It is
            // handled before the item is told, so the handler sees every click, even one on an
            // unbound holder.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            ClickAspectHandler.getInstance().handleClick(joinPoint, v);
            // mData is null until the first bind, so a click before then is only reported and not
            // passed on; the item receives its own type value as the onClick argument.
            if (mData != null) {
                mData.onClick(mData.getType());
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves unchanged; sneakyThrow never returns, and the
            // throw keyword here only makes the end of the block unreachable.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at run time and the original
        // throwable propagates as it is.
        throw (T) thrown;
    }

    static {
        // When this is redirected, ajc$preClinit is skipped and ajc$tjp_0 stays null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b134212b47f63b734472de57ffccbc1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b134212b47f63b734472de57ffccbc1e", new Class[0], Void.TYPE);
        } else {
            ajc$preClinit();
        }
    }

    private static void ajc$preClinit() {
        // The factory records the source file name and the class that the join point data refers
        // to.
        Factory factory = new Factory("SettingsHolder.java", SettingsHolder.class);
        // Builds the static part for a method-execution of this class's onClick(View v) returning
        // void.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dianping.horai.common.settings.SettingsHolder", "android.view.View", "v", "", "void"), 65);
    }
}
