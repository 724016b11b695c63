package com.sankuai.xm.imui.controller.desensitization;

import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.vcard.entity.VCardInfo;
import com.sankuai.xm.imui.controller.vcard.InfoQueryParams;

/**
 * A channel's masking of vCard info (names, phone numbers) before it is shown, registered with
 * DesensitizationController. The provider answers through callback with the masked info.
 */
public interface VCardDesensitizationProvider {

    void desensitization(VCardInfo vCardInfo, InfoQueryParams infoQueryParams, Callback<VCardInfo> callback);
}
