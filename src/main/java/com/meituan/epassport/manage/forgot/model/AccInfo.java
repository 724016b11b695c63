/*
 * Serializable model for a list of accounts, each with a login, ticket, part key and type, and
 * optional display details. AccInfo wraps the list, which is exposed both as a public field and
 * through getList/setList. Account objects come from one of two constructors, and both start
 * exData as an empty list. @Keep stops the shrinker from removing or renaming these classes and
 * their fields.
 */
package com.meituan.epassport.manage.forgot.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.AccountExData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class AccInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7347029194128630213L);
    }

    /**
     * The list may be null. It is stored as passed, by reference, with no copy made.
     */
    public List<Account> bizAcctTicketTOS;

    public AccInfo(List<Account> bizAcctTicketTOS) {
        Object[] objArr = {bizAcctTicketTOS};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this constructor, accessDispatch runs instead and
        // the field below is left unassigned.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12658282)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12658282);
        } else {
            this.bizAcctTicketTOS = bizAcctTicketTOS;
        }
    }

    public List<Account> getList() {
        return bizAcctTicketTOS;
    }

    public void setList(List<Account> bizAcctTicketTOS) {
        this.bizAcctTicketTOS = bizAcctTicketTOS;
    }

    @Keep
    public static class Account implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public String ticket;
        public String login;
        public String part_key;
        public int part_type;
        public String lastLoginTime;
        public List<String> bgSources;
        public List<AccountExData> exData;

        /**
         * Neither constructor sets name or lastLoginTime, so both stay null until they are
         * assigned directly.
         */
        public Account(String ticket, String login, String part_key, int part_type, List<String> bgSources) {
            Object[] objArr = {ticket, login, part_key, Integer.valueOf(part_type), bgSources};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12843300)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12843300);
                return;
            }
            // Starting with an empty list lets code add to or iterate exData right after
            // construction without a null check.
            exData = new ArrayList<>();
            this.ticket = ticket;
            this.login = login;
            this.part_key = part_key;
            this.part_type = part_type;
            this.bgSources = bgSources;
        }

        /**
         * Same as the five-argument form, except that bgSources is left null.
         */
        public Account(String ticket, String login, String part_key, int part_type) {
            Object[] objArr = {ticket, login, part_key, Integer.valueOf(part_type)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5130876)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5130876);
                return;
            }
            exData = new ArrayList<>();
            this.ticket = ticket;
            this.login = login;
            this.part_key = part_key;
            this.part_type = part_type;
        }
    }
}
