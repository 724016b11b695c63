/*
 * Fills the LoadingConfig fields with default loading and error resources, sizes, style and
 * controller when the object is constructed.
 */
package unnamed

import com.sankuai.meituan.merchant.R

class LoadingViewDefaults : LoadingConfig() {
    init {
        // Each resource id passes through paladin.a.d before it is assigned; layoutMode and
        // offsetX get the same animation drawable.
        layoutMode = com.meituan.android.paladin.a.d(R.drawable.shielddc_default_loading_animation)
        spacing = com.meituan.android.paladin.a.d(R.drawable.shielddc_loading_default_image)
        offsetX = com.meituan.android.paladin.a.d(R.drawable.shielddc_default_loading_animation)
        // Four frames are set in a fixed order: the pull image, then progress images 01 to 03.
        colors = intArrayOf(com.meituan.android.paladin.a.d(R.drawable.shielddc_pull_mt_new_image),
            com.meituan.android.paladin.a.d(R.drawable.shielddc_progress_loading_image_01),
            com.meituan.android.paladin.a.d(R.drawable.shielddc_progress_loading_image_02),
            com.meituan.android.paladin.a.d(R.drawable.shielddc_progress_loading_image_03))
        // textSize receives a layout resource id here.
        textSize = com.meituan.android.paladin.a.d(R.layout.shielddc_load_error_empty_view)
        errorText = "请检查网络后点击重新加载"
        style = LoadingViewFactory2()
        lineWidth = 12
        gapSize = 12
        width = 30
        height = 55
        controller = DefaultStatusViewFactory
    }
}
