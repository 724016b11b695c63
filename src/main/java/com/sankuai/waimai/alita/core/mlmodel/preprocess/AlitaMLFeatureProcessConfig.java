/*
 * Holds the settings for one machine-learning feature-processing entry as public mutable fields
 * with empty defaults. Identity (equals/hashCode) rests on appName, bizId, featureName and
 * modelPath only, and isValid reports whether the entry is complete enough to use.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class AlitaMLFeatureProcessConfig {

    @NonNull
    public String appName;
    public String bizId;
    public String featureName;
    public String modelPath;
    public String sourceType;
    public String tag;

    public boolean enabled;

    public String outputName;

    public String description;

    public int featureCount;

    static {
        a.c(-3239984722843681365L);
    }

    /**
     * Every string starts non-null and empty except appName, and featureCount starts at 0, so a
     * fresh instance fails isValid until it is filled in.
     */
    public AlitaMLFeatureProcessConfig()
    {
        appName = "alita";
        bizId = "";
        featureName = "";
        modelPath = "";
        sourceType = "";
        tag = "";
        enabled = false;
        outputName = "";
        description = "";
        featureCount = 0;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // Exact class match is required, so a subclass instance never equals a base instance.
        if (o == null || getClass() != o.getClass()) return false;
        AlitaMLFeatureProcessConfig that = (AlitaMLFeatureProcessConfig) o;
        // Only these four fields decide equality, so two configs that differ only in outputName,
        // tag, enabled or featureCount count as the same entry.
        return appName.equals(that.appName)&&
                Objects.equals(bizId, that.bizId) &&
                Objects.equals(featureName, that.featureName) &&
                Objects.equals(modelPath,that.modelPath);

    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps the two consistent in
        // hash-based collections.
        return Objects.hash(appName,bizId,featureName,modelPath);
    }

    /**
     * SOURCE retention drops this annotation at compile time, so it never appears at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
    }
    /**
     * 是否有效
     *
     * @return true有效 false无效
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike. For example, bizId "b", featureName "f",
        // modelPath "m", outputName "o" and featureCount 3 pass, but featureCount 0 fails.
        return !TextUtils.isEmpty(getBizId())
                && !TextUtils.isEmpty(getFeatureName())
                && !TextUtils.isEmpty(getModelPath())
                && !TextUtils.isEmpty(getOutputName())
                && getFeatureCount() > 0;
    }

    /**
     * 数据的来源
     *
     * @return 数据的来源
     */
    @Nullable
    public String getSourceType() {
        return sourceType;
    }

    /**
     * 业务id
     *
     * @return 业务id
     */
    @Nullable
    public String getBizId() {
        return bizId;
    }

    /**
     * 结果输出节点名称
     *
     * @return 结果输出节点名称
     */
    @Nullable
    public String getOutputName() {
        return outputName;
    }

    /**
     * 模型文件名字
     *
     * @return 模型文件名字
     */
    @Nullable
    public String getModelPath() {
        return modelPath;
    }

    /**
     * 特征个数
     *
     * @return 特征个数
     */
    public int getFeatureCount() {
        return featureCount;
    }

    @Nullable
    public String getFeatureName() {
        return featureName;
    }
}
