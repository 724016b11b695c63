/*
 * Maps a scene number and a flow selector to fixed identifier strings. getCid returns a
 * c_-prefixed id and getLabId returns a numeric string, and both make the same two-level choice.
 * Each method first offers the call to PatchProxy and runs its own switch only when no redirect is
 * taken. Scenes other than 1 and 2 give an empty string. For a known scene, any main other than 0
 * or 1, negatives included, selects the third value.
 */
package com.meituan.epassport.manage.forgot;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ForgotCidUtil {

    static {
        PaladinResources.a("a9479b657cc9e1e6d217bb6edb8ec9e7");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据场景及主流程还是备用流程获取Cid
     *
     * @param scene 场景
     * @param main  主流程为0，备用流程1为1，其他为备用流程2
     * @return Cid，未知场景返回空字符串
     */
    public static String getCid(int scene, int main) {
        Object[] objArr = {scene, main};
        ChangeQuickRedirect changeQuickRedirect = ForgotCidUtil.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the dispatched result is returned
        // and the switch below does not run.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15669255)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15669255);
        }
        // Every branch of a case returns, so no case falls through. For example, scene 2 with main
        // 5 returns the third scene-2 value.
        switch (scene) {
            case 1:
                if (main == 0) {
                    //主流程
                    return "c_urq7mieh";
                } else if (main == 1) {
                    //备用流程1
                    return "c_fas57u0t";
                } else {
                    //备用流程2
                    return "c_r9unl5q4";
                }

            case 2:
                if (main == 0) {
                    //主流程
                    return "c_zcfttpbk";
                } else if (main == 1) {
                    //备用流程1
                    return "c_f67equv8";
                } else {
                    //备用流程2
                    return "c_pgewb66i";
                }

            // Any other scene, such as 0 or 3, gets an empty string rather than null, so callers
            // can test it with isEmpty.
            default:
                return "";
        }
    }


    /**
     * 根据场景及主流程还是备用流程获取LabId
     *
     * @param scene 场景
     * @param main  主流程为0，备用流程1为1，其他为备用流程2
     * @return LabId，未知场景返回空字符串
     */
    public static String getLabId(int scene, int main) {
        Object[] objArr = {scene, main};
        ChangeQuickRedirect changeQuickRedirect = ForgotCidUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9797976)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9797976);

        }
        // Uses the same scene and main rules as getCid, so a pair picks the same position in both
        // tables. For example, (1, 1) yields the second scene-1 entry in each.
        switch (scene) {
            case 1:
                if (main == 0) {
                    //主流程
                    return "40629561";
                } else if (main == 1) {
                    //备用流程1
                    return "40629565";
                } else {
                    //备用流程2
                    return "40629573";
                }

            case 2:
                if (main == 0) {
                    //主流程
                    return "40629587";
                } else if (main == 1) {
                    //备用流程1
                    return "40629592";
                } else {
                    //备用流程2
                    return "40629595";
                }

            default:
                return "";
        }
    }

}
