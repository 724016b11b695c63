package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.imui.common.panel.SendPanel;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "+" of a send panel: opening it shows, below the input bar, a grid of more plugins (picture,
 * link, calendar, ...), each with its icon and name; a tap there opens that plugin. The plugins are
 * set in code (setPlugins) or by a string-array of their class names (setOptionConfigResource).
 */
public class ExtraPlugin extends Plugin implements IExtraPlugin {

    private static final int COLUMNS = 4;

    private final List<Plugin> mPlugins = new ArrayList<>();
    private GridLayout mOptionView;

    public ExtraPlugin(Context context) {
        this(context, null);
    }

    public ExtraPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtraPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPluginClickClosable(true);
    }

    @Override
    public int getPluginIcon() {
        return R.drawable.xm_sdk_plugin_extra_selector;
    }

    @NonNull
    @Override
    public CharSequence getPluginName() {
        return getResources().getString(R.string.xm_sdk_app_plugin_extra);
    }

    /** The option grid shows while open (the send panel places it). */
    @Override
    public void onOpen() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void init(SendPanel adjacentPanel) {
        super.init(adjacentPanel);
        for (Plugin plugin : mPlugins) {
            plugin.init(adjacentPanel);
        }
    }

    @Override
    public List<Plugin> getPlugins() {
        return Collections.unmodifiableList(mPlugins);
    }

    @Override
    public void setPlugins(List<Plugin> plugins) {
        mPlugins.clear();
        if (plugins != null) {
            mPlugins.addAll(plugins);
        }
        for (Plugin plugin : mPlugins) {
            if (getSendPanel() != null) {
                plugin.init(getSendPanel());
            }
        }
        if (mOptionView != null) {
            fillOptionView();
        }
    }

    /**
     * Plugins from a string-array of Plugin class names (each made with its Context constructor);
     * a name that isn't such a class is left out.
     */
    public void setOptionConfigResource(int arrayRes) {
        List<Plugin> plugins = new ArrayList<>();
        TypedArray array = getResources().obtainTypedArray(arrayRes);
        try {
            for (int i = 0; i < array.length(); i++) {
                String name = array.getString(i);
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                try {
                    Class<?> clazz = Class.forName(name);
                    if (Plugin.class.isAssignableFrom(clazz)) {
                        Constructor<?> constructor = clazz.getConstructor(Context.class);
                        plugins.add((Plugin) constructor.newInstance(getContext()));
                    }
                } catch (Exception e) {
                    // not a plugin of this app: left out
                }
            }
        } finally {
            array.recycle();
        }
        setPlugins(plugins);
    }

    @Override
    public View getOptionView() {
        if (mOptionView == null) {
            mOptionView = new GridLayout(getContext());
            mOptionView.setColumnCount(COLUMNS);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            mOptionView.setPadding(padding, padding, padding, padding);
            fillOptionView();
        }
        return mOptionView;
    }

    private void fillOptionView() {
        mOptionView.removeAllViews();
        int cell = getResources().getDisplayMetrics().widthPixels / COLUMNS - mOptionView.getPaddingLeft();
        for (final Plugin plugin : mPlugins) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            if (plugin.getParent() instanceof ViewGroup) {
                ((ViewGroup) plugin.getParent()).removeView(plugin);
            }
            item.addView(plugin, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (plugin.getIconView() == null) {
                plugin.init(getSendPanel());
            }
            TextView name = new TextView(getContext());
            name.setText(plugin.getPluginName());
            name.setTextSize(12);
            name.setGravity(Gravity.CENTER);
            name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.open();
                }
            });
            item.addView(name);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = cell;
            lp.bottomMargin = mOptionView.getPaddingBottom();
            mOptionView.addView(item, lp);
        }
    }
}
