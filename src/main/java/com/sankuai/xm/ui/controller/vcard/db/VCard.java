package com.sankuai.xm.ui.controller.vcard.db;

/**
 * A cached card under the name the older UI (com.sankuai.xm.ui) uses.
 */
public class VCard extends com.sankuai.xm.imui.controller.vcard.db.VCard {
}
