package com.sankuai.xm.imui.controller.passport;

/**
 * 用于获取用户帐号，如果有多帐号登录，此处需要重写<p/>
 *
 */
@Deprecated
public interface PassportProvider {

    /**
     * 获取当前用户帐号<p/>
     * 如果有多个帐号登录，需要重写此处保证获取不会为空
     *
     * @return 返回用户
     */
    String requireCurrentPassport();

    /**
     * 判定当前用户帐号是否可用
     *
     * @return 帐号是否可用
     */
    boolean isPassportUsable();

}
