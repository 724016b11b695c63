/*
 * Adapts the im-layer InfoQueryParams into this deprecated subclass. Each obtain overload builds a
 * parent-type object with the parent's own factory, then moves its values into a fresh instance
 * via copyFrom, so callers still get the subclass type.
 */
package com.sankuai.xm.imui.controller.vcard;

@Deprecated
public class InfoQueryParams extends com.sankuai.xm.im.vcard.InfoQueryParams {

    public InfoQueryParams() {
    }

    /**
     * Wraps an existing parent-type params object by copying from it; the result is a new
     * instance, not the argument itself.
     */
    public InfoQueryParams(com.sankuai.xm.im.vcard.InfoQueryParams params) {
        copyFrom(params);
    }

    /**
     * 得到相应{@link com.sankuai.xm.im.vcard.InfoQueryParams}对象
     */
    public static InfoQueryParams obtain(long uid, int bizType, short appId, String version, int reqList) {
        // The parent factory sets the values, but it returns the parent type, so a fresh subclass
        // instance receives them through copyFrom.
        com.sankuai.xm.im.vcard.InfoQueryParams imParams =
                com.sankuai.xm.im.vcard.InfoQueryParams.obtain(uid, bizType, appId, version, reqList);
        InfoQueryParams params = new InfoQueryParams();
        params.copyFrom(imParams);
        return params;
    }

    /**
     * Same pattern as above, with updateTime also passed through to the parent factory.
     */
    public static InfoQueryParams obtain(long uid, int bizType, short appId, String version, int reqList, long updateTime) {
        com.sankuai.xm.im.vcard.InfoQueryParams imParams =
                com.sankuai.xm.im.vcard.InfoQueryParams.obtain(uid, bizType, appId, version, reqList, updateTime);
        InfoQueryParams params = new InfoQueryParams();
        params.copyFrom(imParams);
        return params;
    }

    /**
     * 得到相应{@link com.sankuai.xm.im.vcard.InfoQueryParams}对象
     *
     * @param uid 查询用户uid
     * @param bizType   用户类型
     * @param appId 用户appId
     */
    public static InfoQueryParams obtain(long uid, int bizType, short appId) {
        com.sankuai.xm.im.vcard.InfoQueryParams imParams =
                com.sankuai.xm.im.vcard.InfoQueryParams.obtain(uid, bizType, appId);
        InfoQueryParams params = new InfoQueryParams();
        params.copyFrom(imParams);
        return params;
    }
}
