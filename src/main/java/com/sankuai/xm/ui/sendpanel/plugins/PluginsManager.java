/*
 * Builds the ordered list of send-panel plugins shown for each channel type. A fixed default list
 * is set up once at construction. Callers register custom plugin details per channel with
 * registerPluginType, choose a channel's types with installPlugins, and then read plugin objects
 * back with getAllPlugins or getCompatPlugins. Three maps keyed by channel type hold the shared
 * state. A custom type installed before its channel is registered is dropped, so registration must
 * come first.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.imui.common.panel.plugin.CameraPlugin;
import com.sankuai.xm.imui.common.panel.plugin.FilePlugin;
import com.sankuai.xm.imui.common.panel.plugin.PhotoPlugin;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.common.panel.plugin.VideoPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginsManager {

    /**
     * Default types use 1 to 6, while custom types must lie above CUSTOMIZE_BEGIN and at most
     * CUSTOMIZE_END, so the two ranges never overlap.
     */
    public class PluginType {
        private static final int CUSTOMIZE_BEGIN = 100;
        private static final int CUSTOMIZE_END = 200;
        public static final int CALENDAR = 1;
        public static final int CAMERA = 2;
        public static final int FILE = 3;
        public static final int LINK = 4;
        public static final int PHOTO = 5;
        public static final int VIDEO = 6;
    }

    private static PluginsManager sPluginsManager;

    /**
     * Default types in display order; built once in the constructor and used as the fallback list
     * by installPlugins.
     */
    private ArrayList<Integer> mDefaultPluginsTypes;

    /**
     * Per channel, the filtered custom details from the last registerPluginType call that kept at
     * least one entry.
     */
    private Map<Short,HashMap<Integer, PluginDetail>> mCustomPluginsMap;

    /**
     * Per channel, the installed types in install order; a channel that was never installed gets
     * an empty list stored on first read.
     */
    private Map<Short, ArrayList<Integer>> mCurrentChannelPluginTypes;

    /**
     * Returns the instance built lazily in HOLDER; the public constructor still allows separate
     * instances with their own state.
     */
    public static PluginsManager getInstance() {
        return HOLDER.sInstance;
    }

    public PluginsManager(){
        mDefaultPluginsTypes = new ArrayList<>();
        mCurrentChannelPluginTypes = new HashMap<>();

        mCustomPluginsMap = new HashMap<>();

        //手动设置默认功能的顺序
        if (UiUtils.isSupportVideo()) {
            mDefaultPluginsTypes.add(PluginType.VIDEO);
        }
        mDefaultPluginsTypes.add(PluginType.LINK);
        mDefaultPluginsTypes.add(PluginType.CALENDAR);
        mDefaultPluginsTypes.add(PluginType.CAMERA);
        mDefaultPluginsTypes.add(PluginType.PHOTO);
        mDefaultPluginsTypes.add(PluginType.FILE);
    }

    /**
     * Accepts 101 through 200: 100 fails the strict lower bound, and 200 passes the inclusive
     * upper bound.
     */
    private boolean isAvailableType(int type) {
        return type > PluginType.CUSTOMIZE_BEGIN && type <= PluginType.CUSTOMIZE_END;
    }

    /**
     * 定制化
     *
     * 注册业务需要的plugin的列表的信息，未注册的plugin信息不会展示给客户
     * 用户可以按需展现对应的plugin
     *
     *
     * 使用方法
     * 1，首先注册对应的plugin类型到这里，给客户开放相关plugin
     * 2，当客户有特殊需求，需要引入某类plugin的时候，调用installPlugins,传递期望的plugin的类型
     * 3，调用getAllPlugins,即可获取最终的plugin
     */
    public void registerPluginType(short channelType, HashMap<Integer, PluginDetail> pluginDetailMap) {
        // Copies only entries with a key in the custom range and a non-null detail, so an entry
        // for type 5 or one with a null value is dropped without notice.
        HashMap<Integer, PluginDetail> pluginDetails = new HashMap<>();

        for (int type : pluginDetailMap.keySet()) {
            PluginDetail pluginDetail = pluginDetailMap.get(type);
            if (isAvailableType(type) && pluginDetail != null) {//用户自定义的类型范围 101-200
                pluginDetails.put(type, pluginDetail);
            }
        }

        // When nothing passes the filter, the earlier registration for this channel is kept;
        // otherwise it is replaced whole, not merged.
        if (!pluginDetails.isEmpty()){
            mCustomPluginsMap.put(channelType, pluginDetails);
        }
    }


    /**
     * 为对应的channel安装plugin，只接受默认类型和已注册的自定义类型
     */
    public void installPlugins(short channelType, int... pluginTypes){
        ArrayList<Integer> installedPluginsType = new ArrayList<>();

        // Null or no arguments install a copy of the default list.
        if (pluginTypes == null || pluginTypes.length == 0) {
            UILog.e("PluginsManager.installPlugins's param is invalid");
            installedPluginsType.addAll(mDefaultPluginsTypes);
            mCurrentChannelPluginTypes.put(channelType, installedPluginsType);
        } else {

            // Example: with 150 registered for this channel, installPlugins(ch, 2, 150, 999)
            // stores [2, 150], because 999 is neither a default nor registered; order follows the
            // arguments, and repeated types are kept.
            HashMap<Integer, PluginDetail> customs = mCustomPluginsMap.get(channelType);
            for (int pluginType : pluginTypes) {
                UILog.d("PluginsManager.installPlugins plugin:"+pluginType);
                //判断入参是否是默认类型
                if (mDefaultPluginsTypes.contains(pluginType)) {
                    installedPluginsType.add(pluginType);
                } else {
                    PluginDetail pluginDetail = customs == null ? null : customs.get(pluginType);
                    if (pluginDetail != null) {
                        installedPluginsType.add(pluginType);
                    }
                }
            }

            //如果传递的入参，有返回为空的，默认补充默认的插件
            if (installedPluginsType.size() == 0) {
                // A channel whose requested types were all rejected still shows the default list.
                installedPluginsType.addAll(mDefaultPluginsTypes);
            }

            //对应的plugin信息加入到对应的channel
            mCurrentChannelPluginTypes.put(channelType, installedPluginsType);
        }
    }

    /**
     * Turns the channel's installed types into Plugin objects in order; a channel with no
     * installPlugins call yields an empty list.
     */
    public List<Plugin> getAllPlugins(short channelType, Context context){
        ArrayList<Integer> installedPluginsType = getCurrentChannelPluginTypes(channelType);

        HashMap<Integer, PluginDetail> customs = mCustomPluginsMap.get(channelType);
        List<Plugin> pluginList = new ArrayList<>();
        for (int type: installedPluginsType){
            //情形1，默认的plugin
            if (mDefaultPluginsTypes.contains(type)){
                // createPlugin returns null for LINK and CALENDAR, so those defaults are installed
                // but never shown.
                Plugin plugin = createPlugin(type, context);
                if (plugin != null){
                    pluginList.add(plugin);
                }
            } else {
                //情形2，用户定制化的plugin
                PluginDetail pluginDetail = customs == null ? null : customs.get(type);
                // The detail is looked up again at read time, so a type is skipped here if its
                // channel registration was later replaced without it.
                if (pluginDetail != null){
                    Plugin plugin = new CompatPlugin(pluginDetail, context);
                    pluginList.add(plugin);
                }
            }
        }
        return pluginList;
    }

    /**
     * 获取对应的泛型的plugin的列表
     */
    public List<CompatPlugin> getCompatPlugins(Context context, short channelType){
        // Like getAllPlugins but limited to custom types; registered keys are all above 100, so
        // default types never match and are left out.
        ArrayList<Integer> installedPluginsType = getCurrentChannelPluginTypes(channelType);

        HashMap<Integer, PluginDetail> customs = mCustomPluginsMap.get(channelType);
        List<CompatPlugin> compatPluginList = new ArrayList<>();

        for (int type: installedPluginsType){
            PluginDetail pluginDetail = customs == null ? null : customs.get(type);
            if (pluginDetail != null){
                CompatPlugin compatPlugin = new CompatPlugin(pluginDetail, context);
                compatPluginList.add(compatPlugin);
            }
        }

        return compatPluginList;
    }

    @NonNull
    private ArrayList<Integer> getCurrentChannelPluginTypes(short channelType) {
        // Stores the empty list it creates, so the returned list is the live entry in
        // mCurrentChannelPluginTypes and changes to it persist.
        ArrayList<Integer> installedPluginsType = mCurrentChannelPluginTypes.get(channelType);
        if (installedPluginsType == null) {
            installedPluginsType = new ArrayList<>();
            mCurrentChannelPluginTypes.put(channelType, installedPluginsType);
        }

        return installedPluginsType;
    }

    /**
     * Maps a default type to its plugin class; LINK, CALENDAR and any other value give null.
     */
    private Plugin createPlugin(int plugin, Context context){
        Plugin p = null;
        switch (plugin){
            case PluginType.VIDEO:
                p = new VideoPlugin(context);
                break;
            case PluginType.LINK:
                break;
            case PluginType.CALENDAR:
                break;
            case PluginType.CAMERA:
                p = new CameraPlugin(context);
                break;
            case PluginType.PHOTO:
                p = new PhotoPlugin(context);
                break;
            case PluginType.FILE:
                p = new FilePlugin(context);
                break;
        }

        return p;
    }

    /**
     * The class loader initialises sInstance once, when getInstance first touches HOLDER.
     */
    private static final class HOLDER {
        private static final PluginsManager sInstance = new PluginsManager();
    }
}
