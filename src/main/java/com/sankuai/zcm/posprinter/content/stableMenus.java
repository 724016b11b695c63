package com.sankuai.zcm.posprinter.content;

/**
 * One item of a print job (text, image, QR code, barcode), handed to the printer in the order
 * added.
 */
public interface stableMenus {
}
