/*
 * Rewrites stream hosts in a VOD manifest by position. For each adaptation set whose codec is
 * enabled in the dispatch config, the main url and backup urls of every representation are lined
 * up in order. The i-th url gets the i-th mapping's replacement host, but only if its current host
 * is in that codec's trigger list. The manifest is changed in place and the same object is
 * returned. It is returned as is when the config data is invalid, the dispatch config is null or
 * there are no adaptation sets.
 */
package com.kwai.video.ksmediaplayerkit.manifest;

import android.text.TextUtils;

import com.kwai.video.ksmediaplayerkit.manifest.CdnDispatcher.CdnConfigData;
import com.kwai.video.ksmediaplayerkit.manifest.CdnDispatcher.DispatchConfig;
import com.kwai.video.ksmediaplayerkit.manifest.CdnDispatcher.HostMapping;
import com.kwai.video.ksmediaplayerkit.processor.ManifestProcessor;
import com.kwai.video.waynevod.datasource.manifest.VodAdaptationSet;
import com.kwai.video.waynevod.datasource.manifest.VodManifest;
import com.kwai.video.waynevod.datasource.manifest.VodRepresentation;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class CdnHostRewriter implements ManifestProcessor {

  private CdnConfigData configData;
  private DispatchConfig dispatchConfig;

  public CdnHostRewriter(CdnConfigData configData, DispatchConfig dispatchConfig) {
    this.configData = configData;
    this.dispatchConfig = dispatchConfig;
  }

  @Override
  public VodManifest process(VodManifest manifest) {
    if (CdnConfigData.isValid(configData)
        && manifest != null
        && manifest.mAdaptationSet != null
        && !manifest.mAdaptationSet.isEmpty()
        && dispatchConfig != null) {
      // Declared outside the loop, so a set whose codec is neither avc nor hevc uses the host list
      // of the last avc or hevc set before it. If no such set came first, the list is null and
      // that set's representations are skipped.
      List<String> triggerHosts = null;
      for (int i = 0; i < manifest.mAdaptationSet.size(); i++) {
        VodAdaptationSet adaptionSet = manifest.mAdaptationSet.get(i);
        if (adaptionSet.mRepresentation != null) {
          if (TextUtils.equals(adaptionSet.vcodec, "avc")) {
            if (!dispatchConfig.avcDisabled) {
              triggerHosts = dispatchConfig.avcHosts;
            } else {
              continue;
            }
          } else if (TextUtils.equals(adaptionSet.vcodec, "hevc")) {
            if (!dispatchConfig.hevcDisabled) {
              triggerHosts = dispatchConfig.hevcHosts;
            } else {
              continue;
            }
          }
          for (VodRepresentation representation : adaptionSet.mRepresentation) {
            if (representation != null && triggerHosts != null) {
              rewriteRepresentation(configData.hostMappings, representation, triggerHosts);
            }
          }
        }
      }
    }
    return manifest;
  }

  private void rewriteRepresentation(
      List<HostMapping> hostMappings,
      VodRepresentation representation,
      List<String> triggerHosts) {
    List<String> urls = new ArrayList<>();
    if (!TextUtils.isEmpty(representation.mMainUrl)) {
      urls.add(representation.mMainUrl);
    }
    if (representation.mBackupUrls != null) {
      for (String backupUrl : representation.mBackupUrls) {
        if (backupUrl != null) {
          urls.add(backupUrl);
        }
      }
    }
    // Example: with two mappings and a main url plus three backups, only the main and first backup
    // are checked, and the other two keep their hosts. With more mappings than urls, the loop
    // stops at the url count.
    for (int i = 0; i < hostMappings.size(); i++) {
      if (i < urls.size()) {
        urls.set(i, rewriteHost(urls.get(i), hostMappings.get(i).replacementHost, triggerHosts));
      } else {
        break;
      }
    }
    // The first url becomes the main url again. If the main url was empty, the first backup is
    // promoted to main and removed from the backups.
    if (!urls.isEmpty()) {
      representation.mMainUrl = urls.remove(0);
    }
    // The backups are rebuilt from the remaining urls, which drops any null entries. When
    // mBackupUrls is null, only the main url is written back.
    if (representation.mBackupUrls != null) {
      representation.mBackupUrls.clear();
      representation.mBackupUrls.addAll(urls);
    }
  }

  private String rewriteHost(String url, String replacementHost, List<String> triggerHosts) {
    if (triggerHosts == null) {
      return url;
    }
    try {
      URL parsed = new URL(url);
      String host = parsed.getHost();
      if (triggerHosts.contains(host)) {
        // Only the host part of the URL is replaced; the path and query are left as they were.
        String userInfo = parsed.getUserInfo();
        int start = url.indexOf(host,
            url.indexOf("//") + 2 + (userInfo == null ? 0 : userInfo.length() + 1));
        url = url.substring(0, start) + replacementHost + url.substring(start + host.length());
      }
      return url;
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return url;
  }
}
