package com.sankuai.merchant.digitaldish.digitaldish.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishHistoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishHomepageInfoModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishOcrDishModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishOpResult;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishPictureModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishSyncData;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishTagModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DishCategoryOptionResultModel;
import com.sankuai.merchant.digitaldish.rectification.model.DishPictureModel;
import com.sankuai.merchant.digitaldish.rectification.model.UserDishModel;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

/**
 * Retrofit endpoints for the digital dish pages. Every response is wrapped in ApiResponse. GET
 * calls pass ids and keywords as query parameters. Every POST is form-encoded and carries its
 * whole payload in one "data" field, so callers must turn the request into a string first; for
 * modifyDish and matchPics that string is a JSON array. modifyDish and editDish post to the same
 * path and expect the same result type, so a change to either one's payload has to suit both
 * callers. searchPicture sends a single id under the query name "id" and the keyword as "keyWord";
 * those server-side names cannot follow a rename of the Java parameters. insertDishCategory and
 * updateDishCategory return DishCategoryOptionResultModel. deleteDishCategory, sortDishCategory,
 * deleteDish, and the other Object-typed calls only report success through the ApiResponse
 * envelope.
 */
public interface DigitalDishApiService {
    /**
     * 获取商家分类
     *
     * @param poiId 门店Id
     */
    @GET("/gateway-proxy/dish/getMerchantDishCategory")
    Call<ApiResponse<List<DigitalCategoryModel>>> getDishCategory(
            @Query("poiId") long poiId,
            @Query("merchantId") long merchantId);

    /**
     * 删除分类
     *
     * @param data 分类参数
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/deletePoiDishCategorys")
    Call<ApiResponse<Object>> deleteDishCategory(@Field("data") String data);

    /**
     * 排序分类
     *
     * @param data 分类参数
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/rankCategorys")
    Call<ApiResponse<Object>> sortDishCategory(@Field("data") String data);

    /**
     * 添加分类
     *
     * @param data 分类参数
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/insertPoiDishCategorys")
    Call<ApiResponse<DishCategoryOptionResultModel>> insertDishCategory(@Field("data") String data);

    /**
     * 修改分类
     *
     * @param data 分类参数
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/updatePoiDishCategorys")
    Call<ApiResponse<DishCategoryOptionResultModel>> updateDishCategory(@Field("data") String data);

    /**
     * 根据品类获取商品
     *
     * @param poiId      当前门店
     * @param categoryId 品类ID
     */
    @GET("/gateway-proxy/dish/getMerchantCategoryDish")
    Call<ApiResponse<List<DigitalDishModel>>> getDishList(
            @Query("categoryId") long categoryId,
            @Query("poiId") long poiId);

    /**
     * 合并分类
     *
     * @param data 分类参数
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/batchPutDishCategory")
    Call<ApiResponse<String>> batchPutDishCategory(@Field("data") String data);

    /**
     * 修改商品品类
     *
     * @param data 商品参数
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/batchPutCategoryDish")
    Call<ApiResponse<String>> setDishListData(@Field("data") String data);

    /**
     * 删除商品
     *
     * @param data 商品参数
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/deleteDish")
    Call<ApiResponse<Object>> deleteDish(@Field("data") String data);

    /**
     * 下架商品
     *
     * @param data 商品参数
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/modifyPoiDishShow")
    Call<ApiResponse<String>> modifyPoiDishShow(@Field("data") String data);

    /**
     * 添加商品
     *
     * @param params 商品参数
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/batchSaveHistoryDish")
    Call<ApiResponse<String>> batchSaveHistoryDish(@Field("data") String params);

    /**
     * 请求数据同步
     *
     * @param poiId 门店ID
     */
    @GET("/gateway-proxy/dish/getSyncData")
    Call<ApiResponse<DigitalDishSyncData>> getSyncData(
            @Query("poiId") long poiId);

    /**
     * 获取用户新增商品信息
     *
     * @param poiId 门店ID
     */
    @GET("/gateway-proxy/dish/getNoCategoryDishes")
    Call<ApiResponse<List<DigitalDishModel>>> getNoCategoryDishes(
            @Query("poiId") long poiId);

    /**
     * 获取收货标类型商品
     *
     * @param poiId 门店ID
     */
    @GET("/gateway-proxy/dish/getStockOcrDishes")
    Call<ApiResponse<List<DigitalDishModel>>> getStockOcrDishes(
            @Query("poiId") long poiId);

    /**
     * 根据菜品名称查询标签
     *
     * @param dishName 菜品名称
     */
    @GET("/gateway-proxy/dish/getSpecialTagsByDishName")
    Call<ApiResponse<List<DigitalDishTagModel>>> getSpecialTagsByDishName(
            @Query("dishName") String dishName);

    /**
     * 修改商品类型接口
     *
     * @param params 菜品信息
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/modifyPoiDishType")
    Call<ApiResponse<String>> modifyPoiDishType(
            @Field("data") String params);

    /**
     * 根据poiId获取首页数据
     *
     * @param poiId Id
     */
    @GET("/gateway-proxy/dish/getHomePageInfo")
    Call<ApiResponse<DigitalDishHomepageInfoModel>> getHomepageInfo(@Query("poiId") long poiId);

    /**
     * 获取图片识别结果
     *
     * @param poiId  门店id
     * @param picUrl 图片url
     */
    @GET("/gateway-proxy/dish/getOcrDishs")
    Call<ApiResponse<DigitalDishOcrDishModel>> getOcrDishs(@Query("poiId") long poiId, @Query("picUrl") String picUrl);

    /**
     * 商品批量入库
     *
     * @param params 参数
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/batchSaveOcrDish")
    Call<ApiResponse<String>> batchSaveOcrDish(@Field("data") String params);

    /**
     * 手动修改餐品
     *
     * @param params 参数JSONArray
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/modifyDish")
    Call<ApiResponse<DigitalDishOpResult>> modifyDish(@Field("data") String params);

    /**
     * 编辑餐品
     *
     * @param params 参数
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/modifyDish")
    Call<ApiResponse<DigitalDishOpResult>> editDish(@Field("data") String params);

    /**
     * 批量匹配图片信息
     *
     * @param params 参数JSONArray
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/matchPics")
    Call<ApiResponse<List<DigitalDishModel>>> matchPics(@Field("data") String params);

    /**
     * 根据关键词搜索商品属性
     *
     * @param poiId   门店id
     * @param dishIds 因未匹配到图片的默认商品id
     * @param keyword 关键词
     */
    @GET("/gateway-proxy/dish/dishPicSearch")
    Call<ApiResponse<List<DigitalDishPictureModel>>> searchPicture(@Query("poiId") long poiId, @Query("id") long dishIds, @Query("keyWord") String keyword);

    /**
     * 检查用户输入的菜品是否重复
     *
     * @param params JSONArray菜品名称
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/checkDuplicateDish")
    Call<ApiResponse<List<String>>> checkDuplicateDish(@Field("data") String params);

    /**
     * 根据输入的名称匹配成分
     *
     * @param keyWord 成分关键词
     */
    @GET("/gateway-proxy/dish/searchIngredientsByKeyWord")
    Call<ApiResponse<List<String>>> searchIngredientsByKeyWord(@Query("keyWord") String keyWord);

    /**
     * 手动添加商品接口
     *
     * @param params 菜品信息
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/insertDish")
    Call<ApiResponse<DigitalDishOpResult>> insertDish(@Field("data") String params);

    /**
     * Fetches one page of the store's history dishes. pageNo and pageSize are sent to the server
     * exactly as given. The reply holds this page in merchantDishs and a separate
     * historyDishCount, so list length and total count can differ.
     */
    @GET("/gateway-proxy/dish/getHistoryDishs")
    Call<ApiResponse<DigitalDishHistoryModel>> getHistoryDishs(@Query("poiId") long poiId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /** The dishes users recommended for a poi, a page at a time (pages count from 1). */
    @GET("/api/dish/rectification/userdishes")
    Call<ApiResponse<List<UserDishModel>>> getUserDishes(@Query("poiId") int poiId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /** One user-recommended dish. */
    @GET("/api/dish/rectification/userdish")
    Call<ApiResponse<UserDishModel>> getUserDishDetail(@Query("id") int id);

    /** The pictures users took of a recommended dish, a page at a time. */
    @GET("/api/dish/rectification/userdish/pics")
    Call<ApiResponse<List<DishPictureModel>>> getDishPics(@Query("id") int id, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /** A rectification of a user-recommended dish, as one JSON string. */
    @FormUrlEncoded
    @POST("/api/dish/rectification/submit")
    Call<ApiResponse<String>> submitRectification(@Field("data") String data);
}
