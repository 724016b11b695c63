package com.sankuai.xm.im.desensitization;

import com.sankuai.xm.im.vcard.InfoQueryParams;
import com.sankuai.xm.im.vcard.entity.VCardInfo;

/**
 * VCard信息脱敏处理。
 */
public interface VCardDesensitizationProvider extends DesensitizationProvider<VCardInfo, InfoQueryParams> {
}
