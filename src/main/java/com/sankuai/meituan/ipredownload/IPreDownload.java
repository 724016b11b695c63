package com.sankuai.meituan.ipredownload;

import java.util.List;
import java.util.Map;

/**
 * A container (MRN, MSC...) that can download its bundles ahead of use when the pre-download
 * service hands it a list. A container that does not pre-download keeps the defaults, which do
 * nothing.
 */
public interface IPreDownload {

    /** Downloads the listed bundles of {@code appName} at {@code appVersion}. */
    default void preDownload(String appName, String appVersion, List<String> bundleInfo, Map<String, String> extras) {
    }

    /** Downloads main bundles with their sub bundles (a list of {@link MainSubBundleEntity}). */
    default void preDownloadMainSubBundle(String appName, String appVersion, List bundleInfo, Map extras) {
    }
}
