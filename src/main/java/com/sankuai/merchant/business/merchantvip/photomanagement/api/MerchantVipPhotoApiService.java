/*
 * Declares the HTTP endpoints used by photo management: listing official and user albums and their
 * pictures, reading and setting head pictures, fetching store info and version lists, uploading
 * image files, and renaming, reordering, saving and deleting official-album pictures. GET methods
 * send their arguments as query parameters, form-encoded POSTs send them as form fields, and
 * multipart POSTs send a single file part. Each method returns a Call wrapping an ApiResponse, and
 * nothing is sent until the caller runs that call.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.HeadPic;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.OfficialAlbumData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.OfficialAlbumDetail;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.PictureUploadResponse;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.Pois;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UploadPicData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UploadPicture;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.UserAlbumData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.UserAlbumDetail;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.VersionList;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.pictures.PictureData;

import java.util.List;

/**
 * Keeps the interface from being removed or renamed by code shrinking, since its methods are read
 * by reflection when the service proxy is built.
 */
@Keep
public interface MerchantVipPhotoApiService {

    /**
     * Lists the official albums of one store, identified by poiId.
     */
    @GET("/api/photo/officialAlbum/albums/v2")
    Call<ApiResponse<List<OfficialAlbumData>>> getOfficialAlbum(@Query("poiId") int poiId);

    /**
     * Same query shape as the official list, but the reply is parsed as UserAlbumData entries.
     */
    @GET("/api/photo/userAlbum/albums")
    Call<ApiResponse<List<UserAlbumData>>> getUserAlbum(@Query("poiId") int poiId);

    /**
     * Both poiId and albumId are required; the reply is a list of picture details for that one
     * album.
     */
    @GET("/api/photo/officialAlbum/pictures/v2")
    Call<ApiResponse<List<OfficialAlbumDetail>>> getOfficialAlbumDetail(@Query("poiId") int poiId, @Query("albumId") int albumId);

    /**
     * Pages through a user album named by albumName, with offset and limit chosen by the caller.
     * UserImagePreviewActivity passes the next position as offset and its page size as limit.
     */
    @GET("/api/photo/userAlbum/pictures")
    Call<ApiResponse<UserAlbumDetail>> getUserAlbumDetail(@Query("poiId") int poiId, @Query("albumName") String name,
                                                          @Query("offset") int offset, @Query("limit") int limit);

    //获取headPic ID
    @GET("/api/photo/headPic/pictures/v2")
    Call<ApiResponse<HeadPic>> getHeadPic(@Query("poiId") int poiId);

    /**
     * Takes a picture URL rather than file data and posts it with the store id as form fields.
     */
    @FormUrlEncoded
    @POST("/api/photo/headPic/uploadPicture")
    Call<ApiResponse<UploadPicture>> postHeadPic(@Field("poiId") int poiId, @Field("picUrl") String picUrl);

    //设置picId为头图
    @FormUrlEncoded
    @POST("/api/photo/headPic/addPictures")
    Call<ApiResponse<String>> postOfficialPicToHeadPic(@Field("poiId") int poiId, @Field("picIds") String ids);

    //获取poi信息
    @GET("/api/photo/poi")
    Call<ApiResponse<Pois>> getCurrentPoiInfo(@Query("poiId") int defaultPoiId);

    //将选中的官方相册照片保存到头图
    @FormUrlEncoded
    @POST("/api/photo/headPic/addPictures")
    Call<ApiResponse<String>> saveSelectedOfficialPhotoToHeadAlbum(@Field("poiId") int poiId, @Field("picIds") String ids);

    //官方相册删除照片
    @FormUrlEncoded
    @POST("/api/photo/officialAlbum/deletePicture")
    Call<ApiResponse<String>> deleteOfficialAlbumPicture(@Field("poiId") int poiId, @Field("picId") int picId,
                                                         @Field("albumId") int userAlbumId);

    /**
     * Adds pictures to an official album, sending the whole picture list as one string in the
     * pictures field, and parses the reply as PictureData.
     */
    @FormUrlEncoded
    @POST("/api/photo/officialAlbum/uploadPictures")
    Call<ApiResponse<List<PictureData>>> saveOfficialAlbumPictureAfterUpload(@Field("poiId") int poiId,
                                                                             @Field("albumId") int albumId, @Field("pictures") String ids);

    /**
     * Sends one file part to the same path as postLocalPic; the two differ only in the type the
     * response is parsed into.
     */
    @Multipart
    @POST("/api/photo/picture")
    Call<ApiResponse<PictureUploadResponse>> uploadImage(@Part MultipartBody.Part file);

    /**
     * Takes no arguments and returns a list of VersionList entries.
     */
    @GET("/api/photo/poiList/v2")
    Call<ApiResponse<List<VersionList>>> getVersionList();

    //上传本地照片
    @Multipart
    @POST("/api/photo/picture")
    Call<ApiResponse<UploadPicData>> postLocalPic(@Part MultipartBody.Part file);

    //设置官方相册照片名
    @FormUrlEncoded
    @POST("/api/photo/officialAlbum/updatePicture")
    Call<ApiResponse<String>> saveOfficialAlbumPicture(@Field("poiId") int poiId, @Field("albumId") int albumId,
                                                       @Field("picId") int picId, @Field("picTitle") String picTitle);

    //排序
    @FormUrlEncoded
    @POST("/api/photo/officialAlbum/updatePicOrder")
    Call<ApiResponse<String>> updateOfficialAlbumPictureOrder(@Field("poiId") int poiId, @Field("albumId") int albumId,
                                                              @Field("picIds") String ids);
}
