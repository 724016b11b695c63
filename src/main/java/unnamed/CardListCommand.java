/*
 * A send payload with one Gson-serialized field, under the JSON key "cs", that maps string keys to
 * lists of NetReportInfo, and whose command() always returns 45.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

public class CardListCommand extends SendBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8366646221906749750L);
    }


    @SerializedName(value = "cs")
    @Expose
    public Map<String, List<NetReportInfo>> groupedCards;

    @Override
    public int command() {
        return 45;
    }
}
