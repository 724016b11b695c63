package com.sankuai.xm.network.i18n;

/**
 * Localised strings the host app supplies in place of the SDK's own resources.
 */
public interface IIM18nStringResource {

    /** The text for the string resource resId, or null to use the SDK's own. */
    String getStringById(int resId);
}
