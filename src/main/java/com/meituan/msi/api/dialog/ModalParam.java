package com.meituan.msi.api.dialog;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The request of showModal: the dialog's title and text, whether it has a cancel button, the buttons' texts and
 * colours, and whether the text is editable (then placeholderText hints the input).
 */
@MsiSupport
public class ModalParam {
    public String title;
    public String content;
    public boolean showCancel = true;
    public String cancelText;
    public String cancelColor;
    public String confirmText;
    public String confirmColor;
    public boolean editable;
    public String placeholderText;
}
