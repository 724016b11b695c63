/*
 * Holds a response that carries one account record, read through plain getters; it builds on
 * DataBaseModel and is Serializable so whole instances can go through Java serialization.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class NoSecretDataModel extends DataBaseModel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(3392876073232541909L);
    }

    /**
     * 账号信息
     */
    public NoSecretAccountInfo bizAccount;

    /**
     * Returns null unless something has assigned the field.
     */
    public NoSecretAccountInfo getBizAccount() {
        return bizAccount;
    }

    @Keep
    public class NoSecretAccountInfo implements Serializable {

        public int id;
        public String login;
        public String loginPhone;
        public String name;
        public String contact;

        public int getId() {
            return id;
        }

        public String getLogin() {
            return login;
        }

        public String getLoginPhone() {
            return loginPhone;
        }

        public String getName() {
            return name;
        }

        public String getContact() {
            return contact;
        }
    }
}
