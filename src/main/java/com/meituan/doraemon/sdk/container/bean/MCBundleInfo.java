/*
 * Holds the identifying strings of a bundle plus a third-party flag, and is normally made through
 * the nested Builder. The Builder collects values through chained setters. Its build() then copies
 * them into a new instance, fills a missing miniAppId or miniAppName from entry and a missing
 * version with "unknown", and checks the required fields. That check only logs an error for each
 * empty required field and never stops construction, so callers can still receive instances whose
 * fields are null or empty.
 */
package com.meituan.doraemon.sdk.container.bean;

import android.text.TextUtils;

import com.meituan.doraemon.api.log.MCLog;

import org.jetbrains.annotations.NotNull;

public class MCBundleInfo {

  public static final String TAG = "MCBundleInfo";

  public String biz;
  public String entry;
  public String component;
  public String miniAppId;
  public String miniAppName;
  public String miniAppVersion;
  public boolean thirdParty;

  public MCBundleInfo() {

  }

  public String getBiz() {
    return biz;
  }

  public String getComponent() {
    return component;
  }

  public String getEntry() {
    return entry;
  }

  public String getMiniAppId() {
    return miniAppId;
  }

  public String getMiniAppName() {
    return miniAppName;
  }

  public String getMiniAppVersion() {
    return miniAppVersion;
  }

  public boolean getThirdParty() {
    return thirdParty;
  }

  @Override
  public String toString() {
    return "MCBundleInfo{" +
        "biz='" + biz + '\'' +
        ", entry='" + entry + '\'' +
        ", component='" + component + '\'' +
        ", miniAppId='" + miniAppId + '\'' +
        ", miniAppName='" + miniAppName + '\'' +
        ", thirdParty='" + thirdParty + '\'' +
        ", miniAppVersion='" + miniAppVersion + '\'' +
        '}';
  }

  public static class Builder {
    public String biz;
    public String entry;
    public String component;
    public String miniAppId;
    public String miniAppName;
    public String miniAppVersion;
    public boolean thirdParty;

    public Builder setBiz(String biz) {
      this.biz = biz;

      return this;
    }

    public Builder setEntry(String entry) {
      this.entry = entry;

      return this;
    }

    public Builder setComponent(String component) {
      this.component = component;

      return this;
    }

    public Builder setMiniAppId(String miniAppId) {
      this.miniAppId = miniAppId;

      return this;
    }

    public Builder setMiniAppName(String miniAppName) {
      this.miniAppName = miniAppName;

      return this;
    }

    public Builder setMiniAppVersion(String miniAppVersion) {
      this.miniAppVersion = miniAppVersion;

      return this;
    }

    public Builder setThirdParty(boolean thirdParty) {
      this.thirdParty = thirdParty;

      return this;
    }

    /**
     * Runs after the defaults are applied, but tests the builder's own fields, so a null miniAppId
     * is still logged even when entry has already filled it on the built instance.
     */
    private void check() {
      checkEmptyAndLog(biz, "biz");
      checkEmptyAndLog(entry, "entry");
      checkEmptyAndLog(component, "component");
      checkEmptyAndLog(miniAppId, "miniAppId");
    }

    /**
     * Logs instead of throwing; TextUtils.isEmpty treats null and "" alike, although the message
     * always says "is null".
     */
    private void checkEmptyAndLog(String str, @NotNull String fieldName) {
      if (TextUtils.isEmpty(str)) {
        MCLog.e(TAG, fieldName + " is null");
      }
    }

    public MCBundleInfo build() {
      final MCBundleInfo info = new MCBundleInfo();

      info.biz = this.biz;
      info.entry = this.entry;
      info.component = this.component;
      info.miniAppId = this.miniAppId;
      info.miniAppName = this.miniAppName;
      info.miniAppVersion = this.miniAppVersion;
      // These fallbacks test for null, not emptiness, so an empty-string miniAppId or name is kept
      // as given; for example, entry "home" with no miniAppId gives miniAppId "home", and if entry
      // is also null the field stays null.
      if (this.miniAppId == null) {
        info.miniAppId = this.entry;
      }
      if (this.miniAppName == null) {
        info.miniAppName = this.entry;
      }
      // Only the version gets a fixed placeholder, so toString and getMiniAppVersion never show
      // null for it on built instances.
      if (this.miniAppVersion == null) {
        info.miniAppVersion = "unknown";
      }

      info.thirdParty = this.thirdParty;

      check();

      return info;
    }
  }

}
