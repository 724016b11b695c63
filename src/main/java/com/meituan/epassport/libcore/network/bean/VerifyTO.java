package com.meituan.epassport.libcore.network.bean;

import com.meituan.epassport.base.network.model.NeedVerify;

/**
 * The verification the server asks for before it goes on (request code, type, second check), as
 * the older responses carry it under "verifyTO".
 */
public class VerifyTO extends NeedVerify {
}
