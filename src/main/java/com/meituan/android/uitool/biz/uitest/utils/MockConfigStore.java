/*
 * Reads and writes the UI tool's settings: a mock switch, a mock id, a picture id, a user name and
 * a density. Each accessor calls q.a with the context, the name food_uetool_config and 1, then
 * calls b(key, value) to read or a(key, value) to write. A getter and its setter share one key
 * string. DensityAdapter takes getDensity as a design width and uses half of it as the screen
 * width in dp.
 */
package com.meituan.android.uitool.biz.uitest.utils;

import com.meituan.android.cipstorage.q;
import com.meituan.android.uitool.utils.ActivityUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 持久化打桩相关配置
 */

public class MockConfigStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("b09f434928b1c61ff52c241d654854c1");
    }

    public static boolean getMockSwitchStatus() {
        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 10758977)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 10758977);
        }
        return q.a(ActivityUtils2.getContext(), "food_uetool_config", 1).b("mock_switch_status", false);
    }

    public static void setMockSwitchStatus(boolean flag) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
        if(PatchProxy.isSupport(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 11914104)){
            PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 11914104);
            return;
        }
        q.a(ActivityUtils2.getContext(), "food_uetool_config", 1).a("mock_switch_status", flag);
    }

    public static String getMockMisId() {
        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 10048924)){
            return (String) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 10048924);
        }
        return q.a(ActivityUtils2.getContext(), "food_uetool_config", 1).b("mock_mis_id","");
    }

    public static void setMockMisId(String id) {
        if(PatchProxy.isSupport(new Object[]{id}, null, changeQuickRedirect, 11039422)){
            PatchProxy.accessDispatch(new Object[]{id}, null, changeQuickRedirect, 11039422);
            return;
        }
        q.a(ActivityUtils2.getContext(), "food_uetool_config", 1).a("mock_mis_id",id);
    }

    public static void setPicId(String id) {
        if(PatchProxy.isSupport(new Object[]{id}, null, changeQuickRedirect, 12175965)){
            PatchProxy.accessDispatch(new Object[]{id}, null, changeQuickRedirect, 12175965);
            return;
        }
        // Written under pic_id_onion, the same key getPicId reads.
        q.a(ActivityUtils2.getContext(), "food_uetool_config", 1).a("pic_id_onion",id);
    }

    public static String getPicId() {
        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 3958167)){
            return (String) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 3958167);
        }
        return q.a(ActivityUtils2.getContext(), "food_uetool_config", 1).b("pic_id_onion", "");
    }

    public static String getUser() {
        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 4677283)){
            return (String) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 4677283);
        }
        return q.a(ActivityUtils2.getContext(), "food_uetool_config", 1).b("user", "");
    }

    public static void setUser(String user) {
        if(PatchProxy.isSupport(new Object[]{user}, null, changeQuickRedirect, 10871503)){
            PatchProxy.accessDispatch(new Object[]{user}, null, changeQuickRedirect, 10871503);
            return;
        }
        q.a(ActivityUtils2.getContext(), "food_uetool_config", 1).a("user", user);
    }

    public static int getDensity() {
        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 99664)){
            return (int) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 99664);
        }
        // 750 is passed along with the density key; DensityAdapter halves this value, so 750 gives
        // a 375 dp wide screen.
        return q.a(ActivityUtils2.getContext(), "food_uetool_config", 1).b("density", 750);
    }

    public static void setDensity(String density) {
        if(PatchProxy.isSupport(new Object[]{density}, null, changeQuickRedirect, 4147472)){
            PatchProxy.accessDispatch(new Object[]{density}, null, changeQuickRedirect, 4147472);
            return;
        }
        // A null or non-numeric string such as "abc" makes parseInt throw, and 750 is stored
        // instead; restoreDensity passes "750" directly.
        int intDensity;
        try {
            intDensity = Integer.parseInt(density);
        } catch (Exception e) {
            intDensity = 750;
        }
        q.a(ActivityUtils2.getContext(), "food_uetool_config", 1).a("density", intDensity);
    }
}
