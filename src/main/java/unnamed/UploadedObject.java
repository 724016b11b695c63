package unnamed;

/**
 * An object stored by an S3 upload: the address it can be fetched from, taken from the upload's
 * response.
 */
public class UploadedObject {
    public String url;
}
