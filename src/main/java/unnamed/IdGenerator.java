/*
 * Turns a four-part version name into an integer code and hands out string ids from a shared,
 * randomly seeded counter.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于生成 id 的工具类
 */
public class IdGenerator {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(3827991677754528692L);
    }
    /**
     * Seeded from a random int at class load so ids do not start from the same value each run;
     * getAndIncrement is atomic across threads and wraps on overflow.
     */
    public static final AtomicInteger counter = new AtomicInteger(new Random(System.nanoTime()).nextInt());

    /**
     * 由四段版本号的后两段组合出 code
     *
     * @param versionName 应用的版本号
     * @return 第三段左移 8 位加第四段；无法解析时返回 1000
     */
    public static int parseVersionCode(String versionName) {
        if(PatchProxy.isSupport(new Object[]{versionName}, null, changeQuickRedirect, 11152483)){
            return (int) PatchProxy.accessDispatch(new Object[]{versionName}, null, changeQuickRedirect, 11152483);
        }
        try {
            if (!TextUtils.isEmpty(versionName)) {
                String[] result = versionName.split("\\.");
                if (result.length == 4) {
                    return (Integer.parseInt(result[2]) << 8) + Integer.parseInt(result[3]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1000;
    }

    /**
     * 生成下一个 id
     *
     * @return 下一个 id 的值
     */
    public static String nextId() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4266732)){
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4266732);
        }
        // The mask keeps the low 28 bits, so the id is never negative and ranges from 0 to
        // 268435455; a counter value of -1 becomes "268435455".
        return Integer.toString(0xFF_FF_FF_F & counter.getAndIncrement());
    }
}
