package com.dianping.titans.offline.entity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): one
 * resource of an offline package, the url it answers and the file that holds it.
 */
public class OfflineRuleItem {
    public String url;
    public String project;
    public String packageHash;
    public String mime;
    public String reportName;
    public String filePath;
    public Map<String, String> headers = new HashMap<>();

    public String getProject() {
        return project;
    }

    public String getMime() {
        return mime;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** The resource's content, opened from its file; null when the file can't be read. */
    public InputStream getResourcePath() {
        if (filePath == null) {
            return null;
        }
        try {
            return new FileInputStream(new File(filePath));
        } catch (IOException e) {
            return null;
        }
    }
}
