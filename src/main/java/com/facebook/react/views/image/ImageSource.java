/*
 * Turns an image source string into one of three results, chosen by its scheme: a drawable
 * resource id, base64-decoded bytes, or a Uri to load. setSource clears the previous result and
 * takes the first branch that matches, so callers read isResource, getImageBytes, getSourceUri and
 * getResourceId only after calling it. Size, Venus quality, color tag, scene token, placeholder
 * and error ids are plain settings kept alongside the result, and setSource does not clear them.
 * Drawable names are looked up through ResourceDrawableIdHelper with the stored context.
 */
package com.facebook.react.views.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.dianping.titans.utils.LocalIdUtils;
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper;
import com.meituan.android.mrn.util.DioBundleUtil;
import com.meituan.android.paladin.a;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.meituan.android.mrn.msi.MRNFileProvider;

public class ImageSource {
    // BEGIN: Private members of class
    private Uri mSourceUri; // valid only if (!isResource())
    private int mResourceId; // valid only if isResource()
    private boolean mIsResource;
    /**
     * Set only for a data source whose payload matches mPattern; null for every other branch.
     */
    private byte[] mImageBytes;
    private Context mContext;
    private boolean mIsDioImage;

    private double mWidth;
    private double mHeight;
    private int venusWebpQuality;

    private String mOriginalSource;
    /**
     * Comes from setSceneToken, or from the source's "sceneToken" query parameter in the local-id
     * branch; it is kept across setSource calls and reused for the next source.
     */
    private String sceneToken;
    private String mColorTag;
    private int mPlaceholderId;
    private int mErrorId;

    private static final Pattern mPattern;
    // END: Private members of class

    static {
        a.c(-4723217677052494877L);
        // Group 1 captures the base64 payload after a prefix like "data:image/png;base64,"; the
        // type allows only lowercase letters and '*'.
        mPattern = Pattern.compile("data:image/[\\*a-z]+;base64,([a-zA-Z0-9\\+/=]+)");
    }

    /**
     * Returns a file Uri only when LocalIdUtils resolves an existing regular file; otherwise null,
     * which leaves mSourceUri null.
     */
    private Uri makeKnbMediaToUri(String localId, String sceneToken) {
        File file = LocalIdUtils.getFile(localId, sceneToken);
        if (file != null && file.exists() && file.isFile()) {
            return Uri.fromFile(file);
        }
        return null;
    }

    public ImageSource(Context context) {
        mContext = context;
    }

    /**
     * Clears the parsed result and size but leaves mIsDioImage, the scene token, color tag,
     * quality and placeholder and error ids as they were.
     */
    public void reset() {
        mSourceUri = null;
        mWidth = 0.0D;
        mHeight = 0.0D;
        mResourceId = 0;
        mIsResource = false;
        mImageBytes = null;
        mOriginalSource = null;
    }

    /**
     * Branch order matters: the local-id test runs on the raw string before the dio, file and
     * msifile checks, so a source it accepts never reaches them.
     */
    public void setSource(String source) {
        mOriginalSource = source;
        mIsDioImage = false;
        mSourceUri = null;
        mResourceId = 0;
        mIsResource = false;
        mImageBytes = null;
        Uri uri = computeUri(mOriginalSource);
        // A bare name such as "logo" parses with no scheme, and a parse failure gives null; both
        // are looked up as drawable names.
        if (uri == null || uri.getScheme() == null) {
            mIsResource = true;
            mResourceId = computeLocalResource(mOriginalSource);
        } else if (TextUtils.equals(uri.getScheme(), "data")) {
            // Matches against the raw source string, and find() lets the prefix appear anywhere in
            // it.
            Matcher matcher = mPattern.matcher(source);
            // If the pattern does not match, no bytes are set and the source URI stays
            // null.
            if (matcher != null && matcher.find() && !TextUtils.isEmpty(matcher.group(1))) {
                mImageBytes = Base64.decode(matcher.group(1), Base64.DEFAULT);
            }
        } else if (LocalIdUtils.isValid(source)) {
            // A token that is already set wins over the URL's query parameter.
            if (TextUtils.isEmpty(sceneToken)) {
                try {
                    Uri sourceUri = Uri.parse(source);
                    if (sourceUri != null) {
                        sceneToken = sourceUri.getQueryParameter("sceneToken");
                    }
                } catch (Throwable t) {
                    // A parse failure is only printed, and resolution continues with the current
                    // token.
                    t.printStackTrace();
                }
            }
            mSourceUri = makeKnbMediaToUri(source, sceneToken);
        } else if (DioBundleUtil.isDioFileUri(uri)) {
            mIsDioImage = true;
            mSourceUri = Uri.parse(mOriginalSource);
        } else if (TextUtils.equals(uri.getScheme(), "file")) {
            // A missing file falls back to a drawable resource named after the file without its extension
            String filename = mOriginalSource.length() > 7 ? mOriginalSource.substring(7) : null;
            File file = new File(filename);
            if (file.exists()) {
                mSourceUri = uri;
            } else {
                String name = file.getName();
                // Only the last suffix is cut: "icon.2x.png" becomes the resource name "icon.2x".
                int indexOfSuffix = name.lastIndexOf(".");

                if (indexOfSuffix != -1) {
                    name = name.substring(0, indexOfSuffix);
                }

                mIsResource = true;
                mResourceId = computeLocalResource(name);
            }
        } else if (TextUtils.equals(uri.getScheme(), "msifile")) {
            // An msifile source is mapped to a real path by MRNFileProvider before the existence
            // check.
            String realFilePath = new MRNFileProvider().getRealPath(mOriginalSource);
            File realFile = new File(realFilePath);
            // If the resolved file does not exist, the source URI stays null.
            if (realFile.exists()) {
                mSourceUri = Uri.fromFile(realFile);
            }
        } else {
            // Other schemes, such as http or content, are passed through as parsed.
            mSourceUri = uri;
        }
    }

    public void setVenusWebpQuality(int quality) {
        venusWebpQuality = quality;
    }

    // Resolves the drawable resource id for the given resource name
    private int computeLocalResource(String sourceName) {
        // Also resolves placeholder and error names, so all drawable lookups use the same context.
        return ResourceDrawableIdHelper.getInstance().getResourceDrawableId(mContext, sourceName);
    }

    /**
     * A null result sends setSource down the drawable-resource branch.
     */
    private Uri computeUri(String uriString) {
        try {
            return Uri.parse(uriString);
        } catch (Exception e) {
            return null;
        }
    }

    // Relay Methods
    public boolean isResource() {
        return mIsResource;
    }

    public boolean isDioImage() {
        return mIsDioImage;
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }

    public int getResourceId() {
        return mResourceId;
    }

    public double getWidth() {
        return this.mWidth;
    }

    public void setWidth(double width) {
        mWidth = width;
    }

    public double getHeight() {
        return this.mHeight;
    }

    public byte[] getImageBytes() {
        return mImageBytes;
    }

    public String getOriginalSource() {
        return mOriginalSource;
    }

    public int getVenusWebpQuality() {
        return venusWebpQuality;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setHeight(double height) {
        mHeight = height;
    }

    public String getColorTag() {
        return mColorTag;
    }

    public void setColorTag(String colorTag) {
        mColorTag = colorTag;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setPlaceHolderResource(String placeholderSource) {
        // The name is resolved at once into an id; unlike setSource, it is never parsed as a URI.
        mPlaceholderId = computeLocalResource(placeholderSource);
    }

    public int getPlaceHolderDrawableId() {
        return mPlaceholderId;
    }

    /**
     * Uses the same drawable-name lookup as the placeholder, and setSource and reset leave it
     * unchanged.
     */
    public void setErrorResource(String errorSource) {
        mErrorId = computeLocalResource(errorSource);
    }

    public int getErrorDrawableId() {
        return mErrorId;
    }
    // END: Relay Methods
}
