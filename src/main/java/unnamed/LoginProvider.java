package unnamed;

import com.dianping.portal.model.CommonUser;

/**
 * 基础登录接口
 */
public interface LoginProvider {

    /**
     * 当前是否已经登录
     */
    boolean isLogin();

    /**
     * 当前登录用户
     *
     * @return 已登陆用户
     */
    CommonUser getUser();

    /**
     * 获取登录 Token
     *
     * @return 获取登陆 Token
     */
    String getToken();

    /**
     * 进入登陆过程
     */
    void gotoLogin();
}
