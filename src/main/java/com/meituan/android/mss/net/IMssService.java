/*
 * Declares Retrofit-style calls for an object store that uses x-amz headers, covering object read,
 * write, probe, delete and copy, bucket listing and management, and the multipart upload steps.
 * Every method takes the full request URL through @Url, so callers build the bucket and object
 * paths themselves. Multipart uploads run in order: initiateMultipartUpload yields an upload id,
 * uploadPart sends each numbered part with that id, then completeMultipartUpload or
 * abortMultipartUpload ends the upload, and listParts can show what has arrived.
 */
package com.meituan.android.mss.net;

import com.meituan.android.mss.model.CompleteMultipartUpload;
import com.meituan.android.mss.model.CompleteMultipartUploadResult;
import com.meituan.android.mss.model.CopyObjectResult;
import com.meituan.android.mss.model.InitiateMultipartUploadResult;
import com.meituan.android.mss.model.ListBucketResult;
import com.meituan.android.mss.model.ListPartsResult;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HEAD;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.PUT;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

public interface IMssService {

    @GET
    @Streaming
    Call<ResponseBody> getObject(@Url String url, @Header("Range") String range);

    /**
     * Same streaming download without a Range header, so the whole object is requested.
     */
    @GET
    @Streaming
    Call<ResponseBody> getObject(@Url String url);

    /**
     * Caller headers such as content type or metadata go through headerMap; the result type is
     * Void because no response body is parsed.
     */
    @PUT
    Call<Void> putObject(@Url String url, @Body RequestBody requestBody, @HeaderMap Map<String, String> headerMap);

    // HEAD
    @HEAD
    @Headers("Accept-Encoding: identity")
    Call<Void> headObject(@Url String url);

    /**
     * Returns Void, so only the status code and headers of the reply are available.
     */
    @DELETE
    Call<Void> deleteObject(@Url String url);

    /**
     * x-amz-copy-source names the object to copy from; the four conditional headers make the copy
     * depend on the source's ETag or modification time, and the metadata directive chooses how
     * metadata is handled on the copy.
     */
    @PUT
    Call<CopyObjectResult> copyObject(@Url String url,
                                      @Header("x-amz-copy-source") String copySource,
                                      @Header("x-amz-metadata-directive") String metadataDirective,
                                      @Header("x-amz-copy-source-if-match") String ifMatchTag,
                                      @Header("x-amz-copy-source-if-none-match") String ifNoneMatchTag,
                                      @Header("x-amz-copy-source-if-unmodified-since") String ifUnmodifiedSinceTag,
                                      @Header("x-amz-copy-source-if-modified-since") String ifModifiedSinceTag
    );


    // query
    @GET
    Call<ListBucketResult> getBucket(@Url String url, @Query("delimiter") String delimiter, @Query("marker") String marker, @Query("max-keys") long maxKey, @Query("prefix") String prefix);

    /**
     * The x-amz-acl header carries the access-control setting for the new bucket.
     */
    @PUT
    Call<Void> putBucket(@Url String url, @Header("x-amz-acl") String accessControlList);

    /**
     * Returns Void, so the caller learns the outcome only from the status code.
     */
    @DELETE
    Call<Void> deleteBucket(@Url String url);

    // HEAD
    @HEAD
    Call<Void> headBucket(@Url String url);

    //multipart upload
    @POST
    Call<InitiateMultipartUploadResult> initiateMultipartUpload(@Url String url, @HeaderMap Map<String, String> headerMap);

    /**
     * partNumber is passed as a string query value next to the uploadId from
     * initiateMultipartUpload.
     */
    @PUT
    Call<Void> uploadPart(@Url String url, @Query("partNumber") String partNumber, @Query("uploadId") String uploadId, @Body RequestBody body, @HeaderMap Map<String, String> headerMap);

    //complete multipart upload
    @POST
    Call<CompleteMultipartUploadResult> completeMultipartUpload(@Url String url, @Query("uploadId") String uploadId, @Body CompleteMultipartUpload completeRequest);

    //abort multipart upload
    @DELETE
    Call<Void> abortMultipartUpload(@Url String url, @Query("uploadId") String uploadId);

    //List parts
    @GET
    Call<ListPartsResult> listParts(@Url String url, @Query("uploadId") String uploadId);
}
