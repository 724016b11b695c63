/*
 * Response whose JSON "data" field Gson maps into a TemplateVo, in addition to the fields
 * inherited from BaseResponse2.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.print.network.template.TemplateVo;

public class TemplateResponse extends BaseResponse2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public TemplateVo template;

    static {
        com.meituan.android.paladin.a.c(507634656817679208L);
    }
}
