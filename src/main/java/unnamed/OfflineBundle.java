package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * One resource of a KNB offline package: the url it answers (with or without its query), the
 * response's MIME type, content type and headers, and its file (fileName under the package's
 * localPath). md5, name and version are the package's.
 */
public class OfflineBundle {
    public String url;
    public boolean noQuery;
    public String mimeType;
    public String contentType;
    public Map<String, String> headers;
    public String localPath;
    public String fileName;
    public String md5;
    public String name;
    public String version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNoQuery(boolean noQuery) {
        this.noQuery = noQuery;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** The resource's content from its file in the package; null when it can't be read. */
    public InputStream getResourceStream() {
        if (localPath == null || fileName == null) {
            return null;
        }
        File file = new File(localPath, fileName);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "OfflineBundle{url=" + url + ", noQuery=" + noQuery + ", mimeType=" + mimeType
                + ", fileName=" + fileName + ", name=" + name + ", version=" + version + "}";
    }
}
