/*
 * Builds and carries the list of plugin entries that is read from a JSON config shaped like the
 * class comment below. The config is either a plugins array or an object that holds it under
 * containerPluginConfig. Each entry becomes a PluginConfig with a name, an optional parameters
 * object and an overdueCall flag. Entries with no name are dropped, and parsing returns null
 * rather than an empty config when nothing is left. Configs can be merged, where entries are told
 * apart by name alone. Both classes are Parcelable, and each writes its fields in the same order
 * its Parcel constructor reads them.
 */
package com.meituan.doraemonpluginframework.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.meituan.doraemonpluginframework.utils.Utils2;

/**
 * {
 * "plugins": [
 * {
 * "name": "sync",
 * "parameters": {},
 * "overdueCall": false
 * }
 * ]
 * }
 */
@Keep
public class PluginsConfig implements Parcelable {
    /**
     * Redirect passed to every PatchProxy.isSupport check in this class; when that check passes,
     * the call goes to PatchProxy.accessDispatch and the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-9165905932853572374L);
    }

    /**
     * Rebuilds instances through the Parcel constructor, which reads back what writeToParcel
     * wrote.
     */
    public static final Creator<PluginsConfig> CREATOR = new Creator<PluginsConfig>() {
        @Override
        public PluginsConfig createFromParcel(Parcel parcel) {
            return new PluginsConfig(parcel);
        }

        @Override
        public PluginsConfig[] newArray(int size) {
            return new PluginsConfig[size];
        }
    };


    /**
     * plugins标签数组
     */
    public List<PluginConfig> pluginConfigList;

    /**
     * Keeps the given list reference as is, so a null list is allowed here and later handled by
     * addPluginsConfig and getConfigPluginSize.
     */
    public PluginsConfig(List<PluginConfig> pluginConfigs) {
        Object[] args = {pluginConfigs};
        ChangeQuickRedirect redirect = PluginsConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6121007)) {
            PatchProxy.accessDispatch(args, this, redirect, 6121007);
            return;
        }
        this.pluginConfigList = pluginConfigs;
    }

    /**
     * 解析plugins标签数组，没有有效插件时返回null
     */
    public static PluginsConfig convertPluginsConfig(JSONArray pluginsArray) {
        Object[] args = {pluginsArray};
        ChangeQuickRedirect redirect = PluginsConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12932728)) {
            return (PluginsConfig) PatchProxy.accessDispatch(args, null, redirect, 12932728);
        }
        // A null array gives null straight away.
        if (pluginsArray != null) {
            List<PluginConfig> pluginConfigs = new ArrayList<>();
            int length = pluginsArray.length();
            // Example: [{"name":"sync"},{"name":""},5] yields one entry "sync" with null
            // parameters and overdueCall false; the second is dropped for its empty name and the
            // third for not being an object.
            for (int i = 0; i < length; i++) {
                JSONObject pluginTmp = pluginsArray.optJSONObject(i);
                if (pluginTmp != null) {
                    String name = pluginTmp.optString("name");
                    // optString returns an empty string for a missing name, so entries without a
                    // name are skipped along with those that have an empty one.
                    if (!TextUtils.isEmpty(name)) {
                        // parameters becomes null when the key is absent or is not an object, and
                        // overdueCall becomes false when absent.
                        JSONObject params = pluginTmp.optJSONObject("parameters");
                        boolean isOverdueCall = pluginTmp.optBoolean("overdueCall");
                        pluginConfigs.add(new PluginConfig(name, params, isOverdueCall));
                    }
                }
            }

            // Only a non-empty list makes a config, so callers get null, never an empty
            // PluginsConfig.
            if (!Utils2.isCollectionEmpty(pluginConfigs)) {
                return new PluginsConfig(pluginConfigs);
            }
        }
        return null;
    }

    /**
     * Expects {"containerPluginConfig": {"plugins": [...]}} and returns null if either level is
     * missing, otherwise whatever convertPluginsConfig gives for the array.
     */
    public static PluginsConfig convertToBundleConfig(JSONObject jsonObject) {
        Object[] args = {jsonObject};
        ChangeQuickRedirect redirect = PluginsConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9553252)) {
            return (PluginsConfig) PatchProxy.accessDispatch(args, null, redirect, 9553252);
        }
        if (jsonObject != null) {
            JSONObject containerPluginConfig = jsonObject.optJSONObject("containerPluginConfig");
            if (containerPluginConfig != null) {
                return convertPluginsConfig(containerPluginConfig.optJSONArray("plugins"));
            }
        }
        return null;
    }

    /**
     * Merges another config's entries into this one in place, keeping this list's order and
     * appending only new entries; a null argument or one with a null list changes nothing beyond
     * creating the list.
     */
    public void addPluginsConfig(PluginsConfig pluginsConfig2) {
        Object[] args = {pluginsConfig2};
        ChangeQuickRedirect redirect = PluginsConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8747501)) {
            PatchProxy.accessDispatch(args, this, redirect, 8747501);
            return;
        }
        // Creates the list first, so merging into an instance built with a null list still works.
        if (pluginConfigList == null) {
            pluginConfigList = new ArrayList<>();
        }

        if (pluginsConfig2 != null && pluginsConfig2.getPluginConfigList() != null) {
            for (PluginConfig pluginConfig2 : pluginsConfig2.getPluginConfigList()) {
                // contains relies on PluginConfig.equals, which compares names only, so an
                // incoming "sync" entry is skipped when "sync" is already present, even if its
                // parameters or overdueCall differ.
                if (!pluginConfigList.contains(pluginConfig2)) {
                    pluginConfigList.add(pluginConfig2);
                }
            }
        }
    }

    /**
     * @return 配置的插件数量
     */
    public int getConfigPluginSize() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PluginsConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14387863)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 14387863);
        }
        // A null list counts as zero plugins.
        if (pluginConfigList != null) {
            return pluginConfigList.size();
        }
        return 0;
    }

    public PluginsConfig(Parcel in) {
        Object[] args = {in};
        ChangeQuickRedirect redirect = PluginsConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 101769)) {
            PatchProxy.accessDispatch(args, this, redirect, 101769);
            return;
        }
        // Reads the list that writeTypedList wrote; a list written as null comes back as null.
        this.pluginConfigList = in.createTypedArrayList(PluginConfig.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public List<PluginConfig> getPluginConfigList() {
        return pluginConfigList;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PluginsConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7954346)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 7954346);
        }
        return "PluginsConfig{" +
                "pluginConfigList=" + pluginConfigList +
                '}';
    }

    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, Integer.valueOf(i)};
        ChangeQuickRedirect redirect = PluginsConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7532454)) {
            PatchProxy.accessDispatch(args, this, redirect, 7532454);
            return;
        }
        parcel.writeTypedList(this.pluginConfigList);
    }

    /**
     * containerPluginConfig->plugins 数组里面的参数对象
     */
    @Keep
    public static class PluginConfig implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final Creator<PluginConfig> CREATOR = new Creator<PluginConfig>() {
            @Override
            public PluginConfig createFromParcel(Parcel parcel) {
                return new PluginConfig(parcel);
            }

            @Override
            public PluginConfig[] newArray(int i) {
                return new PluginConfig[i];
            }
        };

        /**
         * The only field that equals compares, so it serves as the entry's identity when configs
         * are merged.
         */
        public String name;
        /**
         * May be null, either when the JSON had no parameters object or after a failed parse in
         * the Parcel constructor.
         */
        public JSONObject parameters;
        public boolean overdueCall;

        public PluginConfig(String name, JSONObject parameters, boolean overdueCall) {
            // The boolean is put into the argument array as a Byte, 1 or 0.
            Object[] args = {name, parameters, Byte.valueOf(overdueCall ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect redirect = PluginConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 9747492)) {
                PatchProxy.accessDispatch(args, this, redirect, 9747492);
                return;
            }
            this.name = name;
            this.parameters = parameters;
            this.overdueCall = overdueCall;
        }

        public PluginConfig(Parcel in) {
            Object[] args = {in};
            ChangeQuickRedirect redirect = PluginConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 7448010)) {
                PatchProxy.accessDispatch(args, this, redirect, 7448010);
                return;
            }
            this.name = in.readString();
            // Starts as null and stays null when the parceled string is empty or is not valid
            // JSON.
            this.parameters = null;
            // same order as writeToParcel: name, parameters, overdueCall
            String jsonObjectStr = in.readString();
            // The int must be read before parsing, because reads follow the write order and the
            // parameters string has already been read.
            this.overdueCall = in.readInt() == 1;
            if (!TextUtils.isEmpty(jsonObjectStr)) {
                try {
                    this.parameters = new JSONObject(jsonObjectStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            Object[] args = {o};
            ChangeQuickRedirect redirect = PluginConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 9232037)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 9232037);
            }
            if (this == o) {
                return true;
            }

            PluginConfig that = (PluginConfig) o;
            // Only names are compared, so two entries with the same name but different parameters
            // or overdueCall count as equal.
            return Objects.equals(name, that.name);
        }

        public int describeContents() {
            return 0;
        }

        public String getName() {
            return name;
        }

        public JSONObject getParameters() {
            return parameters;
        }

        public boolean isOverdueCall() {
            return overdueCall;
        }

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = PluginConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 16126723)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, 16126723);
            }
            return "PluginInfo{" +
                    "name='" + name + '\'' +
                    ", parameters=" + parameters +
                    ", overdueCall=" + overdueCall +
                    '}';
        }

        public void writeToParcel(Parcel parcel, int i) {
            Object[] args = {parcel, Integer.valueOf(i)};
            ChangeQuickRedirect redirect = PluginConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 10480594)) {
                PatchProxy.accessDispatch(args, this, redirect, 10480594);
                return;
            }
            parcel.writeString(this.name);
            // Null parameters are written as an empty string, which the Parcel constructor turns
            // back into null.
            if (this.parameters != null) {
                parcel.writeString(this.parameters.toString());
            } else {
                parcel.writeString("");
            }
            // Written as 1 or 0, and read back as true only for 1.
            parcel.writeInt(this.overdueCall ? 1 : 0);
        }
    }
}
