package com.sankuai.merchant.platform.base.skin.api

import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.ResponseBody
import com.sankuai.meituan.retrofit2.http.GET
import com.sankuai.meituan.retrofit2.http.Streaming
import com.sankuai.meituan.retrofit2.http.Url

/**
 * 皮肤动态资源 API 服务
 *
 * 负责下载皮肤资源包
 */
interface SkinResourceApiService {

  /**
   * 下载文件（流式）
   *
   * @param url 完整的文件 URL
   * @return 响应 ResponseBody
   */
  @Streaming
  @GET
  fun downloadFile(@Url url: String): Call<ResponseBody>

}
