/*
 * Returns the string from new a$b().a(), or a value from FallbackUuidGenerator.generate() when
 * that string is null or empty. The static getUuid holds the logic after a PatchProxy check, and
 * the instance getUUID delegates to it.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.networklog.a$b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UuidProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2884072036787428354L);
    }

    public static String getUuid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UuidProvider.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8992597)){
            return (String)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect,8992597);
        }else{
            String mtGenerate = new a$b().a();
            // TextUtils.isEmpty treats both null and "" as empty, so either one leads to the
            // fallback.
            if(TextUtils.isEmpty(mtGenerate)){
                return new FallbackUuidGenerator().generate();
            }
            return mtGenerate;
        }
    }

    /** The device's uuid, as {@link #getUuid()}. */
    public String getUUID() {
        return getUuid();
    }
}
