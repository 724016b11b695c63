package unnamed

import com.sankuai.meituan.merchant.R

/**
 * Fixed defaults for the loading and error views; each resource ID goes through paladin's a.d
 * before being set.
 */
class LoadingViewDefaults : LoadingConfig() {
    init {
        setLayoutMode(com.meituan.android.paladin.a.d(R.drawable.shielddc_default_loading_animation))
        setSpacing(com.meituan.android.paladin.a.d(R.drawable.shielddc_loading_default_image))
        setOffsetX(com.meituan.android.paladin.a.d(R.drawable.shielddc_default_loading_animation))
        setColors(intArrayOf(com.meituan.android.paladin.a.d(R.drawable.shielddc_pull_mt_new_image),
            com.meituan.android.paladin.a.d(R.drawable.shielddc_progress_loading_image_01),
            com.meituan.android.paladin.a.d(R.drawable.shielddc_progress_loading_image_02),
            com.meituan.android.paladin.a.d(R.drawable.shielddc_progress_loading_image_03)))
        setTextSize(com.meituan.android.paladin.a.d(R.layout.shielddc_load_error_empty_view))
        setErrorText("请检查网络后点击重新加载")
        setStyle(LoadingViewFactory2())
        // Plain numbers, passed as given with no dp conversion here.
        setLineWidth(12)
        setGapSize(12)
        setWidth(30)
        setHeight(55)
        setController(DefaultStatusViewFactory)
    }
}
