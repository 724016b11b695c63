/*
 * Models a per-component control configuration, keyed in data by component name. Each
 * ComponentInfo pairs a version-control section with a business-line section. The business-line
 * section holds an allowed business list, a reminder section and a verification section. Gson
 * fills the public fields by reflection: SerializedName maps JSON keys such as
 * component_version_config onto differently named fields, and unannotated fields use their own
 * names as keys. The classes hold data only, with no lookup logic.
 */
package com.meituan.android.nom.lyingkit.horn.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;

import java.util.List;
import java.util.Map;

/**
 * Keep stops shrinking tools from removing or renaming this class and its fields, which the
 * reflective JSON mapping depends on.
 */
@Keep
public class LyingkitControlConfigModel {

    /**
     * key：组件name
     */
    public Map<String, ComponentInfo> data;

    static {
        b.a("c53aa0165560a91742411fa5af803398");
    }

    @Keep
    public class ComponentInfo {
        /**
         * 版本控制配置信息
         */
        @SerializedName("component_version_config")
        public ComponentVersionConfig versionConfig;

        /**
         * 业务线配置信息
         */
        @SerializedName("belongbiz_config")
        public BelongBizConfig belongBizConfig;
    }

    @Keep
    public final static class ComponentVersionConfig {

        /**
         * 控制方式 true 黑名单 false 白名单
         */
        public boolean enabled;

        /**
         * 控制级别
         */
        public int level;

        /**
         * 文案配置
         */
        public String message;

        /**
         * 组件版本号
         */
        @SerializedName("componentVersions")
        public List<String> versions;
    }

    @Keep
    public class BelongBizConfig {
        /**
         * 业务线控制列表
         */
        @SerializedName("validBelongBizList")
        public List<BelongBiz> belongBizList;

        /**
         * 对业务方的提示文案
         */
        @SerializedName("belongBizRemindConfig")
        public BelongBizRemindConfig remindConfig;

        /**
         * 校验版本号
         */
        public VerifyBelongBiz verifyBelongBiz;
    }

    /**
     * One entry of validBelongBizList, pairing a business line with an app name.
     */
    @Keep
    public class BelongBiz {
        /**
         * 业务线
         */
        public String belongBiz;

        /**
         * app name
         */
        public String appName;
    }

    @Keep
    public class BelongBizRemindConfig {
        /**
         * 控制方式 true 黑名单 false 白名单
         */
        public boolean enabled;

        /**
         * 控制级别
         */
        public int level;

        /**
         * 文案配置
         */
        public String message;

        /**
         * 组件版本号
         */
        @SerializedName("componentVersions")
        public List<String> versions;
    }

    /**
     * Carries the same black/white flag and version list as the other sections, but no level or
     * message.
     */
    @Keep
    public class VerifyBelongBiz {
        /**
         * 控制方式 true 黑名单 false 白名单
         */
        public boolean enabled;

        /**
         * 组件版本号
         */
        @SerializedName("componentVersions")
        public List<String> versions;
    }
}
