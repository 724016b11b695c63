/*
 * Maps one ViewAttrMode to a list of PxeBaseAttr entries; what goes into that list is up to each
 * implementation.
 */
package com.meituan.android.uitool.biz.attr.dialog.provider;

import com.meituan.android.uitool.biz.attr.dialog.mode.PxeBaseAttr;
import com.meituan.android.uitool.helper.mode.ViewAttrMode;

import java.util.List;

/**
 * Dialog中需要显示的View属性的接口类
 */

public interface AttrProvider {

    List<PxeBaseAttr> provideAttrs(ViewAttrMode viewAttrMode);

}
