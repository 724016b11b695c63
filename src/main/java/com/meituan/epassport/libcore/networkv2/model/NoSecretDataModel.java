/*
 * Adds one business account record, bizAccount, to the NeedVerify inherited from DataBaseModel;
 * with no setter, bizAccount stays null unless code with field access fills it.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class NoSecretDataModel extends DataBaseModel implements Serializable {
    static {
        b.a("a5df4c77445b95c33a717d9edb513130");
    }
    private NoSecretAccountInfo bizAccount;

    public NoSecretAccountInfo getBizAccount() {
        return bizAccount;
    }

    @Keep
    public class NoSecretAccountInfo implements Serializable {
        private int id;
        private String login;
        private String loginPhone;
        private String name;
        private String contact;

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
