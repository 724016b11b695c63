package com.meituan.epassport.manage.customerv2.bindphone;

public interface BindPhonePresenter {

    /**
     * 发送验证码
     *
     * @param areaCode 区号
     * @param phone 手机号
     */
    void sendSmsCode(String areaCode, String phone, int type, String customerCode);

    /**
     * 提交手机号修改
     *
     * @param areaCode 区号
     * @param newPhone 新的手机号
     * @param encryptType 加密类型
     * @param encryptPhoneNumber 加密的手机号
     * @param token 风控
     */

    void submitNewPhone2(String areaCode, String encryptPhoneNumber, int encryptType, String newPhone, String token, boolean force);

}
