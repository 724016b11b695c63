package com.sankuai.xm.ui.adapter;

/**
 * Body of a MSG_TYPE_VCARD message; createVCardUIMessage sets every field.
 */
public class UIVCardInfo {
    public long uid; // 联系人的uid
    public String name; // 联系人昵称信息
    public String account; // 联系人账户信息
    public short type; // 类型
    public short subtype; // 子类型
}
