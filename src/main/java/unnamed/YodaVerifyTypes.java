/*
 * Classifies integer verification type codes. Two checks are plain arithmetic, one on a fixed set
 * of legacy codes and one on the closed range of certification codes. The other two look up a
 * registry that maps known verify codes to localized display names and keeps a separate set of
 * sentinel codes near Integer.MAX_VALUE. Every public method first lets PatchProxy dispatch a
 * patched version when one is registered.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Map;
import com.meituan.epassport.utils.ResourceUtils;

public final class YodaVerifyTypes {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3169805128485699759L);
    }

    public static boolean isSentinelType(int type) {
        Object[] objArr = {Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4205058)
                ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4205058)).booleanValue()
                : VerifyTypeRegistry.getInstance().containsSentinel(type);
    }

    /**
     * True for exactly five codes, 1, 71, 103, 130 and 163; any other value is false, including
     * those in the certification range.
     */
    public static boolean isLegacyType(int type) {
        Object[] objArr = {Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13109287)
                ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13109287)).booleanValue()
                : type == 1 || type == 71 || type == 103 || type == 130 || type == 163;
    }

    /**
     * The range is inclusive: 143, 144, 145 and 146 are certification types, while 142 and 147 are
     * not. The registry also names these four codes, so isVerifyType is true for them as well.
     */
    public static boolean isCertificationType(int type) {
        Object[] objArr = {Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14252873)
                ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14252873)).booleanValue()
                : type >= 143 && type <= 146;
    }

    /**
     * True for the nine named codes and also for the four sentinels, because the sentinel map is
     * merged into verifyTypeNames during registry setup.
     */
    public static boolean isVerifyType(int type) {
        Object[] objArr = {Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10174064)
                ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10174064)).booleanValue()
                : VerifyTypeRegistry.getInstance().containsVerifyType(type);
    }

    /**
     * Its static initializer runs when the class is first used, so the first call to
     * isSentinelType or isVerifyType fills both maps; ResourceUtils must be able to resolve
     * strings by then.
     */
    private static class VerifyTypeRegistry {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static ArrayMap<Integer, String> verifyTypeNames = new ArrayMap<>();
        public static Map<Integer, String> sentinelTypes = new ArrayMap<>();
        /**
         * instance is declared after both maps, so the maps already exist when it is created, and
         * the static block then fills them.
         */
        public static VerifyTypeRegistry instance = new VerifyTypeRegistry();

        static {
            verifyTypeNames.put(106, ResourceUtils.getString(R.string.yoda_verify_type_enum_voice_verify));
            verifyTypeNames.put(108, ResourceUtils.getString(R.string.yoda_verify_type_enum_face_verify));
            verifyTypeNames.put(109, ResourceUtils.getString(R.string.yoda_verify_type_enum_verify_liveness));
            verifyTypeNames.put(122, ResourceUtils.getString(R.string.yoda_verify_type_enum_third_party_verify));
            verifyTypeNames.put(208, ResourceUtils.getString(R.string.yoda_verify_type_enum_auth_verify));
            verifyTypeNames.put(143, ResourceUtils.getString(R.string.yoda_verify_type_enum_certification_face));
            verifyTypeNames.put(144, ResourceUtils.getString(R.string.yoda_verify_type_enum_certification_sms));
            verifyTypeNames.put(145, ResourceUtils.getString(R.string.yoda_verify_type_enum_certification_operator));
            verifyTypeNames.put(146, ResourceUtils.getString(R.string.yoda_verify_type_enum_certification_simplify));
            // Sentinel types carry no display name but also count as verify types
            sentinelTypes.put(Integer.MAX_VALUE, "");
            // There are four sentinel codes, MAX_VALUE, MAX_VALUE - 1, MAX_VALUE - 2 and MAX_VALUE
            // - 4; MAX_VALUE - 3 is not one of them.
            sentinelTypes.put(Integer.MAX_VALUE - 1, "");
            sentinelTypes.put(Integer.MAX_VALUE - 2, "");
            sentinelTypes.put(Integer.MAX_VALUE - 4, "");
            // This merge must follow the sentinel puts, because putAll copies only the entries
            // present at this moment, so a sentinel added later would be missed by
            // containsVerifyType.
            verifyTypeNames.putAll(sentinelTypes);
        }

        public VerifyTypeRegistry() {
        }

        public static VerifyTypeRegistry getInstance() {
            return instance;
        }

        /**
         * Checks only the sentinel map, so a named code such as 106 gives false here.
         */
        public boolean containsSentinel(int type) {
            Object[] objArr = {Integer.valueOf(type)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16099288)
                    ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16099288)).booleanValue()
                    : sentinelTypes.containsKey(type);
        }

        public boolean containsVerifyType(int type) {
            Object[] objArr = {Integer.valueOf(type)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9663738)
                    ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9663738)).booleanValue()
                    : verifyTypeNames.containsKey(type);
        }
    }
}
