package com.dianping.horai.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.dianping.archive.DPObject
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.CacheType
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWQueueCouponResponse
import com.dianping.horai.mapimodel.OQWQueueStatisticsDetail
import com.dianping.horai.mapimodel.OQWQueueStatisticsResponse
import com.dianping.horai.mapimodel.OQWShopOpenQueueResponse
import com.dianping.horai.mapimodel.OQWShopQrCodeUrlResponse
import com.dianping.horai.mapimodel.OQWSilentLoginDetail
import com.dianping.horai.mapimodel.OQWSilentLoginResponse
import com.dianping.horai.mapimodel.OQWVerifyCouponDetail
import com.dianping.horai.mapimodel.OQWVerifyCouponResponse
import com.dianping.horai.model.CouponInfo
import com.dianping.model.SimpleMsg
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

// Hot-patch hook consulted by PatchProxy before each function body runs
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * finish runs only for statusCode 2000. Other codes produce no callback. The returned request is
 * the same object handed to exec.
 */
fun getSilentLoginAuth(snCode: String, deviceType: String, requestCode:String, responseCode:String, finish: (OQWSilentLoginDetail) -> Unit): MApiRequest<OQWSilentLoginResponse>? {
  // The isSupport and accessDispatch calls carry the same argument array, key and type list. When
  // a patch claims this key, its result replaces the whole body below. Adding or reordering
  // parameters has to be mirrored in both argument arrays and both type arrays.
  return if (PatchProxy.isSupport(
            arrayOf<Any?>(snCode,deviceType,requestCode,responseCode,finish),
            null,
            changeQuickRedirect,
            true,
            "29bc0b24e2cf5188f8ffb1ea2a462be0",
            4611686018427387904L,
            arrayOf<Class<*>>(String::class.java, String::class.java,String::class.java,String::class.java, Function1::class.java),
            MApiRequest::class.java
        )
    ) PatchProxy.accessDispatch(
            arrayOf<Any?>(snCode,deviceType,requestCode,responseCode,finish),
            null,
            changeQuickRedirect,
            true,
            "29bc0b24e2cf5188f8ffb1ea2a462be0",
            arrayOf<Class<*>>(String::class.java, String::class.java,String::class.java,String::class.java, Function1::class.java),
            MApiRequest::class.java
        ) as MApiRequest<OQWSilentLoginResponse>
  else
  {
    val url = "https://service.example/mapi/queue/silentloginauth.oqw"

    var request =
            BasicMApiRequest.mapiPost(url, OQWSilentLoginResponse.DECODER, "sncode", snCode, "devicetype", deviceType,"requestCode",requestCode,"responsecode",responseCode)
    mapiService().exec(request, object : ModelRequestHandler<OQWSilentLoginResponse>() {
      override fun onRequestFinish(request: MApiRequest<OQWSilentLoginResponse>?, response: OQWSilentLoginResponse?) {
        if (PatchProxy.isSupport(
              arrayOf<Any?>(request, response),
              this,
              changeQuickRedirect,
              false,
              "f7a0a9397a5d5fdc3ef7106c4c053366",
              4611686018427387904L,
              arrayOf<Class<*>>(MApiRequest::class.java, OQWSilentLoginResponse::class.java),
              Void.TYPE
          )
        ) {
          PatchProxy.accessDispatch(
              arrayOf<Any?>(request, response),
              this,
              changeQuickRedirect,
              false,
              "f7a0a9397a5d5fdc3ef7106c4c053366",
              arrayOf<Class<*>>(MApiRequest::class.java, OQWSilentLoginResponse::class.java),
              Void.TYPE
          )
        } else if (response?.statusCode == 2000) {
          finish(response.content)
        }
      }

      // Transport failures are dropped, so the caller gets no signal.
      override fun onRequestFailed(request: MApiRequest<OQWSilentLoginResponse>?, msg: SimpleMsg?) {}
    })
    return request
  }
}


/**
 * finishHandler runs only on statusCode 2000. Other codes and transport failures produce no
 * callback here.
 */
fun getQrcodeUrl(failHandler: () -> Unit, finishHandler: (String) -> Unit):MApiRequest<*>? {
	return if (PatchProxy.isSupport(
			arrayOf<Any?>(failHandler, finishHandler),
			null,
			changeQuickRedirect,
			true,
			"6026d587483dddef6b67f8353f8f1098",
			4611686018427387904L,
			arrayOf<Class<*>>(
				Function0::class.java,
				Function1::class.java
			),
			MApiRequest::class.java
		)
	) PatchProxy.accessDispatch(
		arrayOf<Any?>(failHandler, finishHandler),
		null,
		changeQuickRedirect,
		true,
		"6026d587483dddef6b67f8353f8f1098",
		arrayOf<Class<*>>(
			Function0::class.java,
			Function1::class.java
		),
		MApiRequest::class.java
	) as MApiRequest<*>
	else {
		var request = BasicMApiRequest.mapiGet("https://service.example/mapi/queue/getqrcodeurl.oqw", CacheType.DISABLED, OQWShopQrCodeUrlResponse.DECODER)
		mapiService().exec(request, object : ModelRequestHandler<OQWShopQrCodeUrlResponse>() {
			override fun onRequestFinish(request: MApiRequest<OQWShopQrCodeUrlResponse>?, response: OQWShopQrCodeUrlResponse?) {
				if (PatchProxy.isSupport(
						arrayOf(request, response),
						this,
						changeQuickRedirect,
						false,
						"b910d0f98e4258eb8fd8934fa6c76154",
						4611686018427387904L,
						arrayOf(MApiRequest::class.java, OQWShopQrCodeUrlResponse::class.java),
						Void.TYPE
					)
				) {
					PatchProxy.accessDispatch(
						arrayOf(request, response),
						this,
						changeQuickRedirect,
						false,
						"b910d0f98e4258eb8fd8934fa6c76154",
						arrayOf(MApiRequest::class.java, OQWShopQrCodeUrlResponse::class.java),
						Void.TYPE
					)
				} else if (response?.statusCode == 2000) {
					finishHandler(response.qrCodeUrl)
				}
			}

			override fun onRequestFailed(request: MApiRequest<OQWShopQrCodeUrlResponse>?, msg: SimpleMsg?) {
			}
		})
		return request
	}
}

/**
 * Performs a blocking network call on the calling thread and returns (fetched, closed). first is
 * true only when a decoded response with content arrived. second is the negation of content.open,
 * so (true, true) means the shop is not open and (false, false) means nothing could be read.
 */
fun getShopOpenQueue(context: Context?, handler: Handler): Pair<Boolean, Boolean> {
	return if (PatchProxy.isSupport(
			arrayOf<Any?>(context, handler),
			null,
			changeQuickRedirect,
			true,
			"c931f78960445a04078b03ec769a6d3c",
			4611686018427387904L,
			arrayOf<Class<*>>(Context::class.java, Handler::class.java),
			Pair::class.java
		)
	) PatchProxy.accessDispatch(
		arrayOf<Any?>(context, handler),
		null,
		changeQuickRedirect,
		true,
		"c931f78960445a04078b03ec769a6d3c",
		arrayOf<Class<*>>(Context::class.java, Handler::class.java),
		Pair::class.java
	) as Pair<Boolean, Boolean>
	else {
		val request = BasicMApiRequest.mapiGet("https://service.example/mapi/queue/getshopopenqueue.oqw", CacheType.DISABLED, OQWShopOpenQueueResponse.DECODER)
		// execSync blocks until the request completes. The toast below is posted through handler
		// so it runs on that handler's thread rather than this one.
		val response = mapiService().execSync(request)
		// Here 200 is the transport status of the sync response. The body's own statusCode, which
		// the async calls compare with 2000, is not checked on this path.
		if (response.statusCode() == 200 && response.result() != null) {
			// result() is the raw DPObject, so it is decoded here with the same DECODER that was
			// given to the request.
			val apiResponse = (response.result() as DPObject).decodeToObject<OQWShopOpenQueueResponse>(OQWShopOpenQueueResponse.DECODER)
			val shopOpen = apiResponse?.content
			if (shopOpen != null) {
				// Shop id and name are written to the shared config before returning, so readers
				// of ShopConfigManager see this shop even if the caller ignores the Pair.
				ShopConfigManager.getInstance().shopId = apiResponse.content.shopId
				ShopConfigManager.getInstance().shopName = apiResponse.content.shopName
				return Pair(true, !apiResponse.content.open)
			}
		}
		// Reached on a non-200 status, a null result or null content. The toast is only queued,
		// and the failure Pair is returned without waiting for it.
		handler.post {
			shortToast(context as Activity, "系统异常，请检查网络重试")
		}
		return Pair(false, false)
	}
}

/**
 * Each completion reaches one of the two handlers. finishHandler gets statusCode 2000 with
 * non-null content. failHandler gets any other code, null content, or a transport failure.
 */
fun getQueueStatics(failHandler: () -> Unit, finishHandler: (OQWQueueStatisticsDetail) -> Unit) {
	if (PatchProxy.isSupport(
			arrayOf<Any?>(failHandler, finishHandler),
			null,
			changeQuickRedirect,
			true,
			"92e65d2dfc6713459c84c1651e1a5f13",
			4611686018427387904L,
			arrayOf<Class<*>>(Function0::class.java, Function1::class.java),
			Void.TYPE
		)
	) {
		PatchProxy.accessDispatch(
			arrayOf<Any?>(failHandler, finishHandler),
			null,
			changeQuickRedirect,
			true,
			"92e65d2dfc6713459c84c1651e1a5f13",
			arrayOf<Class<*>>(Function0::class.java, Function1::class.java),
			Void.TYPE
		)
	} else {
		val request = BasicMApiRequest.mapiGet("https://service.example/mapi/queue/getqueuestatistics.oqw", CacheType.DISABLED, OQWQueueStatisticsResponse.DECODER)
		mapiService().exec(request, object : ModelRequestHandler<OQWQueueStatisticsResponse>() {
			override fun onRequestFailed(request: MApiRequest<OQWQueueStatisticsResponse>?, msg: SimpleMsg?) {
				if (PatchProxy.isSupport(
						arrayOf<Any?>(request, msg),
						this,
						changeQuickRedirect,
						false,
						"ff4247cf74fe5481418d7d0690b617f4",
						4611686018427387904L,
						arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java),
						Void.TYPE
					)
				) {
					PatchProxy.accessDispatch(
						arrayOf<Any?>(request, msg),
						this,
						changeQuickRedirect,
						false,
						"ff4247cf74fe5481418d7d0690b617f4",
						arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java),
						Void.TYPE
					)
				} else {
					failHandler()
				}
			}

			override fun onRequestFinish(request: MApiRequest<OQWQueueStatisticsResponse>?, response: OQWQueueStatisticsResponse?) {
				if (PatchProxy.isSupport(
						arrayOf<Any?>(request, response),
						this,
						changeQuickRedirect,
						false,
						"3999c157601a8b6fdef79e3b5a8ece69",
						4611686018427387904L,
						arrayOf<Class<*>>(
							MApiRequest::class.java,
							OQWQueueStatisticsResponse::class.java
						),
						Void.TYPE
					)
				) {
					PatchProxy.accessDispatch(
						arrayOf<Any?>(request, response),
						this,
						changeQuickRedirect,
						false,
						"3999c157601a8b6fdef79e3b5a8ece69",
						arrayOf<Class<*>>(
							MApiRequest::class.java,
							OQWQueueStatisticsResponse::class.java
						),
						Void.TYPE
					)
				} else if (response?.statusCode == 2000 && response.content != null)
					finishHandler(response.content)
				else {
					failHandler()
				}
			}
		})
	}
}

/**
 * Same success and failure split as getQueueStatics, but the request is also returned to the
 * caller.
 */
fun getCouponList(failHandler: () -> Unit, finishHandler: (Int, ArrayList<CouponInfo>) -> Unit): MApiRequest<*>? {
	return if (PatchProxy.isSupport(
			arrayOf<Any?>(failHandler, finishHandler),
			null,
			changeQuickRedirect,
			true,
			"c41f8b20a3d600e49f988e728f4dc64c",
			4611686018427387904L,
			arrayOf<Class<*>>(Function0::class.java, Function2::class.java),
			MApiRequest::class.java
		)
	) PatchProxy.accessDispatch(
		arrayOf<Any?>(failHandler, finishHandler),
		null,
		changeQuickRedirect,
		true,
		"c41f8b20a3d600e49f988e728f4dc64c",
		arrayOf<Class<*>>(Function0::class.java, Function2::class.java),
		MApiRequest::class.java
	) as MApiRequest<*>
	else {
		val request = BasicMApiRequest.mapiGet("https://service.example/mapi/queue/getcoupon.oqw", CacheType.DISABLED, OQWQueueCouponResponse.DECODER)
		mapiService().exec(request, object : ModelRequestHandler<OQWQueueCouponResponse>() {
			override fun onRequestFailed(request: MApiRequest<OQWQueueCouponResponse>?, msg: SimpleMsg?) {
				if (PatchProxy.isSupport(
						arrayOf<Any?>(request, msg),
						this,
						changeQuickRedirect,
						false,
						"468e6782477fba9b31e26761db073ffd",
						4611686018427387904L,
						arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java),
						Void.TYPE
					)
				) {
					PatchProxy.accessDispatch(
						arrayOf<Any?>(request, msg),
						this,
						changeQuickRedirect,
						false,
						"468e6782477fba9b31e26761db073ffd",
						arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java),
						Void.TYPE
					)
				} else {
					failHandler()
				}
			}

			override fun onRequestFinish(request: MApiRequest<OQWQueueCouponResponse>?, response: OQWQueueCouponResponse?) {
				if (PatchProxy.isSupport(
						arrayOf<Any?>(request, response),
						this,
						changeQuickRedirect,
						false,
						"d78c0f09bfdd84b4350d1bc8c44478da",
						4611686018427387904L,
						arrayOf<Class<*>>(
							MApiRequest::class.java,
							OQWQueueCouponResponse::class.java
						),
						Void.TYPE
					)
				) {
					PatchProxy.accessDispatch(
						arrayOf<Any?>(request, response),
						this,
						changeQuickRedirect,
						false,
						"d78c0f09bfdd84b4350d1bc8c44478da",
						arrayOf<Class<*>>(
							MApiRequest::class.java,
							OQWQueueCouponResponse::class.java
						),
						Void.TYPE
					)
				} else if (response?.statusCode == 2000 && response.content != null) {
					// Details are copied into CouponInfo in server order. An empty detail list
					// yields an empty list, and the count is still passed on.
					var couponList = ArrayList<CouponInfo>()
					response.content.queueCouponDetail.forEach {
						couponList.add(
							CouponInfo(
								it.couponNo, it.couponId, it.peopleCount,
								it.userNickName, it.vipLevel, it.userTags
							)
						)
					}
					// couponCount is the server's figure and is passed as is, not the size of
					// couponList, so the two can differ.
					finishHandler(response.content.couponCount, couponList)
				} else {
					failHandler()
				}
			}
		})
	}
}

fun verifyCoupon(couponId: Long, no: String, failHandler: (String?) -> Unit, finishHandler: (OQWVerifyCouponDetail) -> Unit):MApiRequest<OQWVerifyCouponResponse>?{
	return if (PatchProxy.isSupport(
			arrayOf<Any?>(couponId, no, failHandler, finishHandler),
			null,
			changeQuickRedirect,
			true,
			"8a1dd5b0c1af9204185da145ea891e38",
			4611686018427387904L,
			arrayOf<Class<*>>(
				java.lang.Long.TYPE,
				String::class.java,
				Function1::class.java,
				Function1::class.java
			),
			MApiRequest::class.java
		)
	) PatchProxy.accessDispatch(
		arrayOf<Any?>(couponId, no, failHandler, finishHandler),
		null,
		changeQuickRedirect,
		true,
		"8a1dd5b0c1af9204185da145ea891e38",
		arrayOf<Class<*>>(
			java.lang.Long.TYPE,
			String::class.java,
			Function1::class.java,
			Function1::class.java
		),
		MApiRequest::class.java
	) as MApiRequest<OQWVerifyCouponResponse>
	else if (!NetworkUtils.isNetworkAvailable()) {
		// With no network, the fail callback runs synchronously and null is returned. No request
		// is created or sent.
		failHandler("网络异常，请检查网络后重试")
		return null
	} else {
		// mapiPost takes a flat key, value, key, value list. For example, couponId = 15 and no =
		// "" gives ["couponid", "15"], and couponId = 0 and no = "A1" gives ["couponno", "A1"].
		val param = ArrayList<String>()
		// 0 is treated as no id, so the couponid key is left out rather than sent as "0".
		if (couponId != 0L) {
			param.add("couponid")
			param.add(couponId.toString())
		}
		// isEmpty treats null and "" alike, so an empty number adds no couponno key.
		if (!TextUtils.isEmpty(no)) {
			param.add("couponno")
			param.add(no)
		}
		var request = BasicMApiRequest.mapiPost("https://service.example/mapi/queue/verifycoupon.oqw", OQWVerifyCouponResponse.DECODER, *(param.toTypedArray()))
		mapiService().exec(request, object : ModelRequestHandler<OQWVerifyCouponResponse>() {
			override fun onRequestFinish(request: MApiRequest<OQWVerifyCouponResponse>?, response: OQWVerifyCouponResponse?) {
				if (PatchProxy.isSupport(
						arrayOf<Any?>(request, response),
						this,
						changeQuickRedirect,
						false,
						"5f75f9e0127226fc11bf319de2fa3a84",
						4611686018427387904L,
						arrayOf<Class<*>>(
							MApiRequest::class.java,
							OQWVerifyCouponResponse::class.java
						),
						Void.TYPE
					)
				) {
					PatchProxy.accessDispatch(
						arrayOf<Any?>(request, response),
						this,
						changeQuickRedirect,
						false,
						"5f75f9e0127226fc11bf319de2fa3a84",
						arrayOf<Class<*>>(
							MApiRequest::class.java,
							OQWVerifyCouponResponse::class.java
						),
						Void.TYPE
					)
				} else if (response?.statusCode == 2000) {
					// Only 2000 counts as success. 4005 gets a fixed message, and every other code
					// forwards the server's errorDescription. That description may be null, and it
					// is also null when the response itself is null.
					finishHandler(response.content)
				} else if (response?.statusCode == 4005) {
					failHandler("查询不到此券或者为无效券")
				} else {
					failHandler(response?.errorDescription)
				}
			}

			override fun onRequestFailed(request: MApiRequest<OQWVerifyCouponResponse>?, msg: SimpleMsg?) {
				if (PatchProxy.isSupport(
						arrayOf<Any?>(request, msg),
						this,
						changeQuickRedirect,
						false,
						"10ba3924dcb4a02fb586badd3d701d44",
						4611686018427387904L,
						arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java),
						Void.TYPE
					)
				) {
					PatchProxy.accessDispatch(
						arrayOf<Any?>(request, msg),
						this,
						changeQuickRedirect,
						false,
						"10ba3924dcb4a02fb586badd3d701d44",
						arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java),
						Void.TYPE
					)
				} else {
					// Transport failures pass the message text, which is null when msg is null.
					failHandler(msg?.content())
				}
			}
		})
		return request
	}
}
