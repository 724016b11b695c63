/*
 * Builds a fixed, ordered list of 22 international dialling codes. Each entry pairs a label, the
 * code as text with a plus sign, and the numeric code. The static initializer fills COUNTRY_CODES
 * once when the class loads. getCountryCodes itself builds a new unmodifiable list every time it
 * is called, holding the class lock while it does.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 国际手机区号数据
 */
public class CountryCodes {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not final, so it holds whatever was last assigned; the list it gets from getCountryCodes
     * rejects add and remove.
     */
    public static List<InterCodeItem> COUNTRY_CODES;

    public static synchronized  List<InterCodeItem> getCountryCodes() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12595216)) {
            return (List<InterCodeItem>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12595216);
        }
        // Each label is whatever RequestParamsHelper.encrypt returns for a key and a display text;
        // the order of these calls is the order of the list.
        List<InterCodeItem> interCodes = new ArrayList<>();
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_86_china", "+86 中国"), "+86", 86));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_65_singapore", "+65 新加坡"), "+65", 65));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_852_hong_kong_china", "+852 中国香港"), "+852", 852));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_853_macau_china", "+853 中国澳门"), "+853", 853));
        // +1 appears twice, for the USA and Canada, so the numeric code alone does not identify an
        // entry; a search from the front meets the USA entry first.
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_1_USA", "+1 美国"), "+1", 1));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_1_Canada", "+1 加拿大"), "+1", 1));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_44_United_Kingdom_JayE", "+44 英国"), "+44", 44));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_60_malaysia", "+60 马来西亚"), "+60", 60));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_61_Australia", "+61 澳大利亚"), "+61", 61));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_62_indonesia", "+62 印度尼西亚"), "+62", 62));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_63_philippines", "+63 菲律宾"), "+63", 63));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_64_New_Zealand", "+64 新西兰"), "+64", 64));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_66_thailand", "+66 泰国"), "+66", 66));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_81_japan", "+81 日本"), "+81", 81));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_82_korea", "+82 韩国"), "+82", 82));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_84_vietnam", "+84 越南"), "+84", 84));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_886_taiwan_china", "+886 中国台湾"), "+886", 886));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_971_United_Arab_Emirates", "+971 阿拉伯联合酋长国"), "+971", 971));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_7_Russia", "+7 俄罗斯"), "+7", 7));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_33_France", "+33 法国"), "+33", 33));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_55_Brazil", "+55 巴西"), "+55", 55));
        interCodes.add(new InterCodeItem(RequestParamsHelper.encrypt("ep_sdk_91_India", "+91 印度"), "+91", 91));
        return Collections.unmodifiableList(interCodes);
    }

    static {
        com.meituan.android.paladin.a.c(5274877197649645890L);
        // Runs after the paladin call above in the same initializer; a later direct call to
        // getCountryCodes returns a separate list built the same way.
        COUNTRY_CODES = getCountryCodes();
    }

}
