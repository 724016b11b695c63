package com.sankuai.xm.ui.controller.vcard.db;

/**
 * The "vcard" table mapping of the older UI's VCard: the same columns as the imui card, with rows
 * read into this subclass.
 */
public class VCard$$TableProxy extends com.sankuai.xm.imui.controller.vcard.db.VCard$$TableProxy {

    @Override
    protected VCard newVCard() {
        return new VCard();
    }
}
