/*
 * Compares a screenshot of the running UI with a design image inside a user-selected region and
 * shows the differences as marks. runAiCheck checks that both images are set and the region holds
 * the full design, crops both images to the region, saves them as files and uploads them. The two
 * returned URLs go to NetClient.check, and each parsed result is added to markView. The listener's
 * loading flag is turned on before saving and turned off again whether saving, uploading or
 * checking fails or the check succeeds. runImageView and designImageView must be assigned before
 * runAiCheck is called.
 */
package com.meituan.android.uitool.biz.ai.presenter

import android.graphics.Rect
import android.util.Log
import android.view.View
import com.meituan.android.uitool.base.net.NetClient
import com.meituan.android.uitool.base.net.NetworkClient
import com.meituan.android.uitool.biz.ai.view.AiCheckListener
import com.meituan.android.uitool.biz.mark.LongImageView
import com.meituan.android.uitool.biz.mark.PxeMarkFragment
import com.meituan.android.uitool.biz.mark.PxeMarkView
import com.meituan.android.uitool.model.AiCheckResult
import com.meituan.android.uitool.utils.ImageFiles
import com.meituan.android.uitool.utils.JsonUtils
import com.meituan.android.uitool.utils.PxeLog
import com.meituan.android.uitool.utils.ToastUtils2
import com.meituan.android.uitool.utils.callback.ResultCallback

class AiCheckPresenter(iAiCheckView: AiCheckListener) {

  var runImageView: View? = null
  var designImageView: LongImageView? = null
  var markFragment: PxeMarkFragment? = null
  var markView: PxeMarkView? = null
  var view: AiCheckListener = iAiCheckView

  fun runAiCheck(view: View) {
    if (runImageView == null) {
      ToastUtils2.show("获取运行图失败!")
      return
    }
    if (designImageView == null) {
      ToastUtils2.show("获取设计图失败!")
      return
    }

    val visibleRect = Rect()
    // This one global rect is used to crop both the run view and the design image, so the two
    // crops cover the same screen area.
    view.getGlobalVisibleRect(visibleRect)

    // Comparing with == false means a null result lets the check continue.
    if (designImageView?.containsFullDesign(visibleRect) == false) {
      ToastUtils2.show("请确保框选框内有完整的设计稿")
      return
    }
    this.view.setAiCheckIsLoading(true)

    // Both names share one millisecond timestamp and differ only by the _a_ or _d_ suffix, e.g.
    // 123_a_.png and 123_d_.png, which ties each pair together.
    val timeStampAndroid = System.currentTimeMillis()
    val androidName = "${timeStampAndroid}_a_.png"
    val designName = "${timeStampAndroid}_d_.png"

    val androidFile = ImageFiles.saveRunImage(runImageView!!, visibleRect, androidName)
    val designFile = ImageFiles.saveDesignImage(
        designImageView!!.cropTo(visibleRect),
        designName
    )
    if (androidFile == null || designFile == null) {
      this.view.setAiCheckIsLoading(false)
      ToastUtils2.show("截图失败,请重试!")
      return
    }

    Log.d("PxeAiPresenter", "保存成功")

    ImageFiles.uploadImages(
        androidFile, designFile,
        object : ResultCallback {
          override fun onResult(
              success: Boolean, androidUrl: String?, designUrl: String?
          ) {
            PxeLog.debug("设计图URL: $designUrl")
            PxeLog.debug("运行图URL: $androidUrl")

            // A reported success with a blank URL is still treated as an upload failure.
            if (success && !androidUrl.isNullOrBlank() && !designUrl.isNullOrBlank()) {
              NetClient.check(
                  designUrl,
                  androidUrl,
                  object : NetworkClient.JsonResultCallback {

                    override fun onSuccess(jsonString: String) {
                      // 解析 JSON
                      PxeLog.debug("智能对比结果:$jsonString")
                      val list: List<AiCheckResult?>? = JsonUtils.parseList(JsonUtils.parse(jsonString))
                      if (list.isNullOrEmpty()) {
                        ToastUtils2.show("暂未发现问题")
                      } else {
                        PxeLog.debug(list)
                        list.forEach { rect ->
                          rect!!.rawX = visibleRect.left
                          rect.rawY = visibleRect.top
                          markView?.addMark(rect, visibleRect, androidUrl, designUrl)
                        }
                        // The listener receives the number of marks added.
                        this@AiCheckPresenter.view.markFinish(list.size)
                      }
                      this@AiCheckPresenter.view.setAiCheckIsLoading(false)
                    }

                    override fun onError(msg: String) {
                      this@AiCheckPresenter.view.setAiCheckIsLoading(false)
                      ToastUtils2.show(msg)
                    }
                  })
            } else {
              this@AiCheckPresenter.view.setAiCheckIsLoading(false)
              ToastUtils2.show("图片上传失败,请重试!")
            }
          }
        })
  }

  companion object

}
