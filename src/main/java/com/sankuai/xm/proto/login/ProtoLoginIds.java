/*
 * Holds two consecutive login URI numbers as int constants.
 */
package com.sankuai.xm.proto.login;

public class ProtoLoginIds {

    public static final int URI_LOGIN_CR_ENTER = 196626;
    public static final int URI_LOGIN_CR_LEAVE = 196627;
}
