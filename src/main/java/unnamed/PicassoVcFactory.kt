/*
 * Builds handler objects on request, keyed by their Class object. Every handler shares one
 * context, one host container and one name-to-content map. create knows four classes and returns
 * null for any other key. The vcInputs list is handed to SpeechVcRenderer, and refreshInputs later
 * calls j() on each entry.
 */
package unnamed

import android.content.Context
import com.dianping.picassocontroller.vc.PicassoVCInput

class PicassoVcFactory(
        context: Context,
        hostContaier: CellManager,
        mPicassoJsNameContentDic: Map<String, String>) : ProcessorCache<FallbackRequestHandler>() {

    /**
     * These lateinit fields are set in the init block, so they hold values before any method runs.
     */
    lateinit var context: Context
    lateinit var hostContainer: CellManager
    lateinit var jsNameContentMap: Map<String, String>
    var vcInputs: MutableList<PicassoVCInput> = mutableListOf()

    companion object {
        init {
            com.meituan.android.paladin.a.c(1064455867080764536L)
        }
    }

    init {
        this.context = context
        this.hostContainer = hostContaier
        this.jsNameContentMap = mPicassoJsNameContentDic
    }

    fun refreshInputs() {
        for (input in vcInputs) {
            input.j()
        }
    }

    override fun create(key: Any): FallbackRequestHandler? {
        // Keys are matched by equality with Class objects. Passing PicassoDiffRenderer::class.java
        // builds a new PicassoDiffRenderer, while an instance or a string key falls to null.
        return when (key) {
            PicassoDiffRenderer::class.java -> PicassoDiffRenderer(context, jsNameContentMap, hostContainer)
            SpeechVcRenderer::class.java -> SpeechVcRenderer(context, jsNameContentMap, vcInputs, hostContainer)
            PicassoImportedCell::class.java -> PicassoImportedCell(context, jsNameContentMap, hostContainer)
            PicassoVcInputLoader::class.java -> PicassoVcInputLoader(context, hostContainer)
            else -> null
        }
    }
}
