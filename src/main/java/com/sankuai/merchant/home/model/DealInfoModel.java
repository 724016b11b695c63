/*
 * Holds one deal's display data as public fields, with no methods beyond static setup. The prices
 * and half-year counts are Strings, so they hold whatever text is set and must be parsed before
 * any arithmetic.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DealInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * dealId, productId and productType are ints, so each reads 0 when it is never set.
     */
    public int dealId;
    public String dealImgUrl;
    public String title;       //商品标题
    public String price;       //现销售价（不带单位）
    public String originPrice; //原价(不带单位)
    public int productId;
    public String name;        //升级后的商品标题
    public String lasthalfYearPv;//最近半年浏览数
    public String lasthalfYearPvContent; //最近半年浏览数的描述
    public String lasthalfYearOrderCnt; // 最近半年订单量
    public String lasthalfYearOrderCntContent;// 最近半年订单量的描述
    public String timeContent;// 描述内容
    public String upGradeContent; //升级后的描述内容
    public String operateButton;//按钮的内容
    public String operateJumperUrl;//按钮跳转链接
    public String operateTips;//按钮气泡
    public String indexUrl;//文案跳转链接
    public int productType;//产品类型

    public String rosUrl;//                               运营详情跳转链接

    static {
        b.a("3456b85c1e7ddb79003a383db053422c");
    }
}
