/*
 * Declares the HTTP endpoints the merchant photo, head-picture, head-video, album and dish screens
 * call, as a Retrofit-style interface whose implementation is built at runtime from these
 * annotations. Every method only builds a Call, so nothing goes over the network until the caller
 * executes or enqueues it, and each reply body is read through an ApiResponse wrapper. GET methods
 * carry their arguments as query parameters, form POSTs as url-encoded fields, and each multipart
 * POST sends a single part.
 */
package com.sankuai.merchant.digitaldish.merchantvip.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.s;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalUnReadThumbUpModel;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishButtonInfo;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.HeadPic;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.OfficialAlbumData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.OfficialAlbumDetail;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.PictureOCR;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.PictureUploadResponse;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.PlayModelSucess;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.Pois;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.TipData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UploadPicData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UploadPicture;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UserAlbumData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UserAlbumDetail;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.VersionList;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.VideoModeGrayData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.VideoModePopWindowData;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.HeadVideo;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.HeadVideoDialog;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

public interface MerchantVipApiService {

    /**
     * The store id goes out as a long here, while most endpoints below take it as a String and
     * postHeadPic as an int. Callers must convert the id to whatever type each method declares.
     */
    @GET("/api/photo/poi")
    Call<ApiResponse<Pois>> getCurrentPoiInfo(@Query("poiId") long poiId
    );

    /**
     * Sends no query parameters at all, so the server alone decides which entries come back.
     */
    @GET("/api/photo/poiList/v2")
    Call<ApiResponse<List<VersionList>>> getVersionList();

    /**
     * Shares its path with postLocalPic. The two differ only in the type the reply body is parsed
     * into, so the server reply must fit whichever method is called.
     */
    @Multipart
    @POST("/api/photo/picture")
    Call<ApiResponse<PictureUploadResponse>> uploadImage(@Part s.b part);

    /**
     * Form fields are url-encoded, so a picUrl containing characters such as & or = still arrives
     * as one value.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/photo/officialAlbum/getOCRAuditResult")
    Call<ApiResponse<PictureOCR>> getOCRAuditResult(@Field("poiId") long poiId,
                                                    @Field("picUrl") String picUrl);

    /**
     * poiId is declared as int here, so a long store id has to be narrowed by the caller before
     * this call.
     */
    @FormUrlEncoded
    @POST("/api/photo/headPic/uploadPicture")
    Call<ApiResponse<UploadPicture>> postHeadPic(@Field("poiId") int poiId, @Field("picUrl") String picUrl);

    @Multipart
    @POST("/api/photo/picture")
    Call<ApiResponse<UploadPicData>> postLocalPic(@Part s.b part2);

    /**
     * playMode is sent as its decimal text, so 2 goes out as playMode=2.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/headPic/setPlayMode")
    Call<ApiResponse<PlayModelSucess>> setPlayMode(@Field("poiId") String poiId,
                                                   @Field("playMode") int playMode);

    @GET("/gateway-proxy/headPic/getHeadPicPage")
    Call<ApiResponse<HeadPic>> getHeadPic(@Query("poiId") String poiId);

    @GET("/gateway-proxy/dish/queryButtonInfoV2")
    Call<ApiResponse<DishButtonInfo>> getDishButtonInfo(@Query("poiId") long poiId);


    /**
     * Uses the same common gateway as getTip, but with a different path, parameter name and result
     * type.
     */
    @GET("/gateway-proxy/common/getToast")
    Call<ApiResponse<HeadVideoDialog>> getDialogData(@Query("poiId") String poiId, @Query("toastType") int toastType);
    @GET("/gateway-proxy/dish/queryNewLikeCountByPoiIdV2")
    Call<ApiResponse<DigitalUnReadThumbUpModel>> getUnreadThumbUpInfo(@Query("poiId") long poiId, @Query("posType") int posType);

    @GET("/gateway-proxy/headPic/getHeadVideoPage")
    Call<ApiResponse<HeadVideo>> getHeadVideo(@Query("poiId") String poiId);

    /**
     * Posts to the same path, with the same fields and result type, as
     * saveSelectedOfficialPhotoToHeadAlbum, so the two methods produce identical requests.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/headPic/setHeadPics")
    Call<ApiResponse<String>> postOfficialPicToHeadPic(@Field("poiId") String poiId, @Field("picIds") String picIds);

    @GET("/gateway-proxy/common/getTip")
    Call<ApiResponse<TipData>> getTip(@Query("poiId") String poiId, @Query("tipType") int tipType);

    /**
     * Its path carries a prefix that the other gateway paths lack. afterUploadVideo is sent as an
     * int rather than a boolean.
     */
    @GET("/nibmp/mva/gateway-proxy/meishi/merchant/pop/queryvideomodepopwindow")
    Call<ApiResponse<VideoModePopWindowData>> queryImmersiveVideoPopWindow(@Query("poiId") String poiId, @Query("afterUploadVideo") int afterUploadVideo);

    @GET("/gateway-proxy/common/videomodegray")
    Call<ApiResponse<VideoModeGrayData>> getVideoModeGray(@Query("poiId") String poiId);

    @GET("/gateway-proxy/userAlbum/getUserAlbums")
    Call<ApiResponse<List<UserAlbumData>>> getUserAlbum(@Query("poiId") String poiId);

    /**
     * offset and limit are passed through unchanged as query values, so the caller has to track
     * how far it has paged through the album.
     */
    @GET("/gateway-proxy/userAlbum/getUserAlbumPictures")
    Call<ApiResponse<UserAlbumDetail>> getUserAlbumDetail(@Query("poiId") String poiId, @Query("albumName") String albumName, @Query("offset") int offset, @Query("limit") int limit);

    @GET("/gateway-proxy/officialAlbum/getOfficialAlbums")
    Call<ApiResponse<List<OfficialAlbumData>>> getOfficialAlbum(@Query("poiId") String poiId);

    /**
     * The albumId from getOfficialAlbum selects which album's pictures come back as a list.
     */
    @GET("/gateway-proxy/officialAlbum/getOfficialPictures")
    Call<ApiResponse<List<OfficialAlbumDetail>>> getOfficialAlbumDetail(@Query("poiId") String poiId, @Query("albumId") int albumId);

    @FormUrlEncoded
    @POST("/gateway-proxy/officialAlbum/deletePictures")
    Call<ApiResponse<String>> deleteOfficialAlbumPicture(@Field("poiId") String poiId, @Field("picId") int picId, @Field("albumId") int albumId);

    @FormUrlEncoded
    @POST("/gateway-proxy/officialAlbum/updatePicture")
    Call<ApiResponse<String>> saveOfficialAlbumPicture(@Field("poiId") String poiId, @Field("albumId") int albumId, @Field("picId") int picId, @Field("picTitle") String picTitle);

    /**
     * The new order travels as one picIds string rather than a list, so the caller must serialise
     * the ids in the order wanted.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/officialAlbum/updatePicOrder")
    Call<ApiResponse<String>> updateOfficialAlbumPictureOrder(@Field("poiId") String poiId, @Field("albumId") int albumId, @Field("picIds") String picIds);

    /**
     * pictures is a single pre-serialised string, and skipMachineAudit goes out as the text true
     * or false. The reply is parsed as a list of PictureData.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/officialAlbum/uploadPictures")
    Call<ApiResponse<List<PictureData>>> saveOfficialAlbumPictureAfterUpload(@Field("poiId") String poiId, @Field("albumId") int albumId, @Field("pictures") String pictures,@Field("skipMachineAudit")boolean skipMachineAudit);

    /**
     * Posts to the same path, with the same fields, as postOfficialPicToHeadPic.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/headPic/setHeadPics")
    Call<ApiResponse<String>> saveSelectedOfficialPhotoToHeadAlbum(@Field("poiId") String poiId, @Field("picIds") String picIds);

}
