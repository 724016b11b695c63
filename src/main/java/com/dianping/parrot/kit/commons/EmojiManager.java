/*
 * Loads a table of emoticon and sticker entries from an XML asset when the class is first used,
 * then serves drawables for their text tags. The static initializer parses the XML through
 * EntryLoader, which fills mText2Entry, mDefaultEntries and the sticker tag map. It then compiles
 * the bracket pattern and creates the bitmap cache. getDrawable looks a tag up and takes its
 * bitmap from the cache, or decodes it from assets through loadAssetBitmap, which stores it in the
 * cache. All state is static and shared, and the XML is read only during class initialization.
 */
package com.dianping.parrot.kit.commons;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Xml;

import com.meituan.android.paladin.Paladin;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 表情管理器
 */
public class EmojiManager {

    /**
     * Asset folder prefix for emoticon images and also for the XML index file, which is read from
     * emoji/emoji.xml.
     */
    public static final String EMOT_DIR = "emoji/";
    public static final String Sticker_DIR = "sticker/";
    /**
     * Maps each tag text to its entry, for both emoticons and stickers; a later element with the
     * same tag replaces the earlier one.
     */
    public static final Map<String, Entry> mText2Entry = new HashMap<String, Entry>();
    /**
     * Entries of the "default" catalog in document order, addressed by position in getDisplayText
     * and getDisplayDrawable; load appends one blank entry as the last item.
     */
    public static final List<Entry> mDefaultEntries = new ArrayList<Entry>();
    /**
     * Maps a sticker tag with "[MT" replaced by "[" back to the full tag, e.g. "[MTsmile]" is
     * stored under key "[smile]".
     */
    public static final Map<String, String> mTtickerTagMap =new HashMap<String, String>();
    public static Pattern mPattern;

    /**
     * LruCache does not override sizeOf here, so this limit counts cached bitmaps, not bytes.
     */
    public final static int CACHE_MAX_SIZE = 1024;
    public static LruCache<String, Bitmap> mDrawableCache;
    static {
        load(BellEmotionKit.getContext(), EMOT_DIR + "emoji.xml");
        mPattern = makePattern();
        mDrawableCache = new LruCache<String, Bitmap>(CACHE_MAX_SIZE) {
            @Override
            protected void entryRemoved(boolean evicted,
                                        String key,
                                        Bitmap oldv,
                                        Bitmap newv) {
                // entryRemoved also fires when put replaces a key; if the same bitmap instance is
                // put again, old and new are identical and must not be recycled.
                if (oldv != newv) {
                    oldv.recycle();
                }
            }
        };
    }

    public final static Drawable getDisplayDrawable(Context context, int which) {
        String text = null;
        // An out-of-range index gives null instead of throwing; the trailing blank entry gives
        // text "", which getDrawable rejects, so that slot also yields null.
        if (which >= 0 && which < mDefaultEntries.size()) {
            text = mDefaultEntries.get(which).text;
        }
        return text != null ? EmojiManager.getDrawable(context, text) : null;
    }

    public final static Drawable getDrawable(Context context, String text) {
        // Unknown tags and entries with empty text return null.
        Entry entry = mText2Entry.get(text);
        if (entry != null && !TextUtils.isEmpty(entry.text)) {
            // The cache is keyed by asset path, not by tag.
            Bitmap bitmap = mDrawableCache.get(entry.assetPath);
            if (bitmap == null) {
                // loadAssetBitmap puts each successfully decoded bitmap into the cache.
                bitmap = loadAssetBitmap(context, entry.assetPath);
            }
            // Each call creates a new drawable that wraps the shared cached bitmap.
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        return null;
    }

    /**
     * Reverse lookup by file name through a linear scan of every entry; null or no match gives "".
     * If several entries share a file name, the first one reached in HashMap iteration order wins.
     */
    public static String getTagByImageName(String imageName){
        if(imageName==null) return "";
        for (Map.Entry<String, Entry> entry : mText2Entry.entrySet()) {
            Entry entry1=entry.getValue();
            if(imageName.equals(entry1.getImageName())) return entry1.getText();
        }
        return "";
    }

    /**
     * SAX handler that remembers the enclosing Catalog title and turns each Emoticon or Sticker
     * element into an Entry.
     */
    private static class EntryLoader extends DefaultHandler {
        /**
         * Title of the enclosing Catalog element. It is reset to "" when that element ends, so an
         * element outside any catalog gets a path such as emoji//file.png.
         */
        public String catalog = "";

        private EntryLoader() {
        }

        public void load(Context context, String path) {
            InputStream in = null;
            try {
                in = context.getAssets().open(Paladin.e(path));
                // Missing assets and parse errors are only logged, and entries parsed before an
                // error stay in the maps.
                Xml.parse(in, Xml.Encoding.UTF_8, this);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            switch (localName) {
                case "Catalog":
                    // Elements nested inside this catalog use its Title as the subfolder of their
                    // asset path.
                    catalog = attributes.getValue(uri, "Title");
                    break;
                case "Emoticon":
                    String title = attributes.getValue(uri, "Tag");
                    String file = attributes.getValue(uri, "File");
                    Entry entry = new Entry(title, EMOT_DIR + catalog + "/" + file,file);
                    mText2Entry.put(entry.text, entry);
                    // Only emoticons in the catalog titled "default" get a display position;
                    // emoticons from other catalogs are reachable by tag only.
                    if (catalog.equals("default")) {
                        mDefaultEntries.add(entry);
                    }
                    break;
                case "Sticker":
                    String sticker = attributes.getValue(uri, "Tag");
                    String stickerfile = attributes.getValue(uri, "File");
                        Entry entry1 = new Entry(sticker, Sticker_DIR + catalog + "/" + stickerfile, stickerfile);
                    mText2Entry.put(entry1.text, entry1);
                    // Stickers are never added to mDefaultEntries.
                    mTtickerTagMap.put(sticker.replace("[MT", "["), sticker);
                    break;
            }

        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            if (localName.equals("Catalog")) {
                catalog = "";
            }
        }
    }

    /**
     * Runs the parser, then appends one blank entry, so getDisplayCount is one more than the
     * number of default emoticons.
     */
    private static final void load(Context context, String path) {
        EntryLoader loader = new EntryLoader();
        loader.load(context, path);
        // 附加空表情
        mDefaultEntries.add(new Entry("", "", ""));

    }

    private static Bitmap loadAssetBitmap(Context context, String path) {
        InputStream is = null;
        try {
            Resources res = context.getResources();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 资源按 240dpi 解码并缩放到屏幕密度
            opts.inDensity = 240;
            // With inDensity 240 and a target of the device density, images are scaled by
            // density/240; for example, a 48 px image decodes to 96 px on a 480 dpi screen.
            opts.inScreenDensity = res.getDisplayMetrics().densityDpi;
            opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
            is = context.getAssets().open(Paladin.e(path));
            // decodeStream returns null for undecodable data, and only non-null results are
            // cached.
            Bitmap bitmap = BitmapFactory.decodeStream(is, new Rect(), opts);
            if (bitmap != null)
                mDrawableCache.put(path, bitmap);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException, such as a missing asset.
        return null;
    }

    /**
     * Includes the trailing blank entry.
     */
    public final static int getDisplayCount() {
        return mDefaultEntries.size();
    }

    public final static String getDisplayText(int which) {
        if (which >= 0 && which < mDefaultEntries.size()) {
            return mDefaultEntries.get(which).text;
        }
        return null;
    }

    public final static Pattern getPattern() {
        return mPattern;
    }

    public static Map<String, String> getmTtickerTagMap() {
        return mTtickerTagMap;
    }

    private static String patternOfDefault() {
        // Matches one bracketed run with no brackets inside and at least one character, e.g.
        // "[smile]" in "hi[smile]", but not "[]".
        return "\\[[^\\[\\]]+\\]";
    }

    private static Pattern makePattern() {
        return Pattern.compile(patternOfDefault());
    }

    /**
     * One tag with its asset path (folder/catalog/file) and its bare file name.
     */
    private static class Entry {
        public String text;
        public String assetPath;
        public String imageName;

        public Entry(String text, String assetPath, String imageName) {
            this.text = text;
            this.assetPath = assetPath;
            this.imageName = imageName;
        }

        public String getAssetPath() {
            return assetPath;
        }

        public String getImageName() {
            return imageName;
        }

        public String getText() {
            return text;
        }
    }
}
