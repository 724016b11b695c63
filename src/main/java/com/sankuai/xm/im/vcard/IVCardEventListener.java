/*
 * Notified with a user id and new VCardInfo when a VCard updates.
 */
package com.sankuai.xm.im.vcard;

import com.sankuai.xm.im.vcard.entity.VCardInfo;

public interface IVCardEventListener {
    void onUpdateVCard(long uid, VCardInfo info);
}
