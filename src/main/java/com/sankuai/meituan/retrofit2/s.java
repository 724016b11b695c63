package com.sankuai.meituan.retrofit2;

/**
 * The multipart types under the short names part of the callers use: {@link b} is a
 * {@link MultipartBody.Part}.
 */
public final class s {
    private s() {
    }

    public static final class b extends MultipartBody.Part {
        b(Headers headers, RequestBody body) {
            super(headers, body);
        }

        /** A form-data part, like MultipartBody.Part.createFormData(name, filename, body). */
        public static b d(String name, String filename, RequestBody body) {
            MultipartBody.Part part = MultipartBody.Part.createFormData(name, filename, body);
            return new b(part.headers(), part.body());
        }
    }
}
