package unnamed;

import com.sankuai.meituan.merchant.R;

/**
 * Keys of the view tags the page metrics read and write.
 */
public interface ViewTags {

    /** The biz page tag (a String) of the view and the views under it. */
    int BIZ_PAGE_TAG = initBizPageTag();

    static int initBizPageTag() {
        return R.id.rf_biz_page;
    }
}
