package com.sankuai.merchant.bigfile;

import java.util.Map;

/**
 * One file upload: the file at filePath goes by multipart POST to url under the form field name,
 * with params as form fields; the answer is read as an ApiResponse of responseClass.
 */
public class UploadRequest<T> {
    public String url;
    public Class<T> responseClass;
    public String name;
    public String filePath;
    public Map<String, String> params;
}
