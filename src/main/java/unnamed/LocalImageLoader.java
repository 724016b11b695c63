/*
 * Decodes images from local files or media-store thumbnails and hands the results to waiting
 * requests. enqueue marks a session pending and queues a DecodeTask, which calls decodeImage.
 * Then, while holding the session's lock, the task transforms the result for each holder,
 * dispatches it and removes the holder. decodeImage first maps an automatic or region source type
 * from the detected image type. It then decodes a bitmap, keeps raw bytes, sets up a region
 * decoder or returns only the path. loadImage runs the same decode synchronously for one request.
 * Pool sizes come from stored settings that are read once when the class loads.
 */
package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.dianping.imagemanager.image.cache.CacheBucket;
import com.dianping.imagemanager.image.loader.SessionState;
import com.dianping.imagemanager.image.loader.decode.regiondecode.SkiaImageRegionDecoder;
import com.dianping.imagemanager.utils.ImageTypeHelper;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Iterator;

/**
 * ItemList serves as the session type, and ImageRequest5 is the request each holder carries.
 */
public class LocalImageLoader extends AbstractImageLoader<ImageRequest5, ItemList> {
   @Override
   public void enqueue(ItemList itemList) {
      // When PatchProxy supports this method, the dispatched call replaces the body, and the
      // session is neither marked nor queued.
      if (PatchProxy.isSupport(new Object[]{itemList}, this, changeQuickRedirect, 8244762)) {
         PatchProxy.accessDispatch(new Object[]{itemList}, this, changeQuickRedirect, 8244762);
         return;
      }

      // The state is set before submission so the session reads as pending while it waits in the
      // pool.
      itemList.setState(SessionState.PENDING);
      // DecodeTask is an inner instance, so its run can call decodeImage, transform and dispatch
      // on this loader.
      this.execute(this.new DecodeTask(itemList));
   }

   @Override
   public void markFinished(ItemList itemList) {
      if (PatchProxy.isSupport(new Object[]{itemList}, this, changeQuickRedirect, 8061022)) {
         PatchProxy.accessDispatch(new Object[]{itemList}, this, changeQuickRedirect, 8061022);
         return;
      }

      // A DecodeTask that reaches its start check after this returns without decoding.
      itemList.setState(SessionState.FINISHED);
   }

   @Override
   public ItemList newTask() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1405493)) {
         return (ItemList)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1405493);
      }

      return new ItemList();
   }

   /**
    * Holder-class idiom: calling this first runs this class's static block, which sets the pool
    * sizes, and then builds the one instance.
    */
   public static LocalImageLoader getInstance() {
      return LocalImageLoader.InstanceHolder.INSTANCE;
   }

   @Override
   public ImageResult loadImage(ImageRequest5 imageRequest) {
      if (PatchProxy.isSupport(new Object[]{imageRequest}, this, changeQuickRedirect, 9772046)) {
         return (ImageResult)PatchProxy.accessDispatch(new Object[]{imageRequest}, this, changeQuickRedirect, 9772046);
      }

      // getLoadMode is passed as the thumbnail id, and the start and end offsets fill
      // decodeImage's maxWidth and maxHeight, with no session.
      ImageResult imageResult = this.decodeLocal(imageRequest.getSourceType(), imageRequest.getKeySource().getUrl(), imageRequest.getLoadMode(), imageRequest.getStartOffset(), imageRequest.getEndOffset(), imageRequest.isHasAlpha(), imageRequest.isProgressive(), imageRequest.isUseCache(), imageRequest.getTag());
      // Only a successful result goes through transform; a failed one is returned exactly as
      // decoded.
      return imageResult != null && imageResult.isSuccess() ? this.transform(imageRequest, imageResult) : imageResult;
   }

   public LocalImageLoader() {
      // super must come first, so the pool is built from the static sizes the static block has
      // already set.
      super(corePoolSize, maxPoolSize);
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6501257)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6501257);
         return;
      }

      ImageManagerLogger.log("LocalImageLoader", "corePoolSize is " + corePoolSize + ", maxPoolSize is " + maxPoolSize);
   }

   public ImageResult decodeLocal(int i, String s, int i2, long j, long j2, boolean flag, boolean flag2, boolean flag3, String s2) {
      Object[] objArr = {Integer.valueOf(i), s, Integer.valueOf(i2), Long.valueOf(j), Long.valueOf(j2), Byte.valueOf((byte)(flag ? 1 : 0)), Byte.valueOf((byte)(flag2 ? 1 : 0)), Byte.valueOf((byte)(flag3 ? 1 : 0)), s2};
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10243924)) {
         return (ImageResult)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10243924);
      }


      // This is decodeImage with a null session and the other arguments in the same order.
      return this.decodeImage(null, i, s, i2, j, j2, flag, flag2, flag3, s2);
   }

   /**
    * After mapping, sourcetype picks the branch: 0 or -1 decode a bitmap, 1 or 2 keep raw bytes, 5
    * tries region decoding, and 3 or any other value returns only the path.
    */
   public ImageResult decodeImage(ImageRequestSession<ImageRequest5> operator, int sourcetype, String filepath, int thumbnailId, long maxWidth, long maxHeight, boolean hasAlpha, boolean progressive, boolean isUseCache, String logtag) {
      if (PatchProxy.isSupport(new Object[]{operator, Integer.valueOf(sourcetype), filepath, Integer.valueOf(thumbnailId), Long.valueOf(maxWidth), Long.valueOf(maxHeight), Byte.valueOf((byte)(hasAlpha ? 1 : 0)), Byte.valueOf((byte)(progressive ? 1 : 0)), Byte.valueOf((byte)(isUseCache ? 1 : 0)), logtag}, this, changeQuickRedirect, 8520315)) {
         return (ImageResult)PatchProxy.accessDispatch(new Object[]{operator, Integer.valueOf(sourcetype), filepath, Integer.valueOf(thumbnailId), Long.valueOf(maxWidth), Long.valueOf(maxHeight), Byte.valueOf((byte)(hasAlpha ? 1 : 0)), Byte.valueOf((byte)(progressive ? 1 : 0)), Byte.valueOf((byte)(isUseCache ? 1 : 0)), logtag}, this, changeQuickRedirect, 8520315);
      }


      // If the loader reports itself invalid, its error becomes the result at once and no type
      // detection runs.
      CachingResourceLoader cachingResourceLoader = new CachingResourceLoader(filepath, logtag);
      if (!cachingResourceLoader.isValid()) {
         return new ImageResult(cachingResourceLoader.error);
      }


      ImageTypeHelper.ImageType imageType = ImageTypeHelper.b(filepath, logtag);
      // With -1 the detected type chooses: animated WebP becomes 2, GIF becomes 1 and the still
      // formats listed become 0. Any other type keeps -1, which the bitmap branch also accepts.
      if (sourcetype == -1) {
         switch (imageType) {
            case ANIMATED_WEBP:
               sourcetype = 2;
               break;

            case GIF:
               sourcetype = 1;
               break;

            case JPEG:
            case SIMPLE_WEBP:
            case PNG_A:
            case PNG:
            case LOSSLESS_WEBP:
            case EXTENDED_WEBP_WITH_ALPHA:
            case BMP:
               sourcetype = 0;
               break;
         }
      } else if (sourcetype == 5) {
         switch (imageType) {
            case ANIMATED_WEBP:
               sourcetype = 2;
               break;

            case GIF:
               sourcetype = 1;
               break;

            case BMP:
            case EXTENDED_WEBP_WITH_ALPHA:
               sourcetype = 0;
               break;

            case JPEG:
            case SIMPLE_WEBP:
            case PNG_A:
            case PNG:
            case LOSSLESS_WEBP:
               sourcetype = 5;
               break;
         }

      }

      ImageResult imageResult = null;
      if (sourcetype == 0 || sourcetype == -1) {
         ContentResolverWrapper contentResolver = Privacy.createContentResolver(AppEnvironment.getInstance().context, logtag);
         boolean hasThumbnail = false;
         // The thumbnail lookup needs both a resolver and a thumbnailId above zero; otherwise only
         // the given file is decoded.
         if (thumbnailId > 0 && contentResolver != null) {
            Cursor cursor = null;
            String[] strArr = null;
            try {
               Uri EXTERNAL_CONTENT_URI = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
               strArr = new String[]{
                       "_data", "image_id"
               };
               StringBuilder stringBuilder = new StringBuilder();
               stringBuilder.append("image_id=");
               stringBuilder.append(thumbnailId);
               // Only the first row is read; for example, thumbnailId 42 gives the selection
               // "image_id=42".
               cursor = contentResolver.query(EXTERNAL_CONTENT_URI, strArr, stringBuilder.toString(), null, null);
               if (cursor != null && cursor.moveToFirst()) {
                  // Use the thumbnail's content URI when file paths are not usable, otherwise its file path
                  if (FileAccessUtils.useContentUri()) {
                     Uri uri = ContentUris.withAppendedId(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailId);
                     // The path changes only if the entry exists, so a missing thumbnail leaves
                     // the loader on the original file.
                     hasThumbnail = FileAccessUtils.exists(contentResolver, uri);
                     if (hasThumbnail) {
                        cachingResourceLoader.path = uri.toString();
                        hasThumbnail = true;
                     }
                  } else {
                     // The _data column holds the thumbnail's file path, and it is used only if it
                     // names an existing regular file.
                     String dataPath = cursor.getString(cursor.getColumnIndex("_data"));
                     File file = new File(dataPath);
                     if (file.exists() && file.isFile()) {
                        cachingResourceLoader.path = dataPath;
                        hasThumbnail = true;
                     }
                  }
               }
            } catch (Exception ex) {
               // A query failure is only printed, so hasThumbnail stays false and the decode below
               // uses the original path.
               ex.printStackTrace();
            } finally {
               // Closing in finally releases the cursor on every path, including after an
               // exception.
               if (cursor != null) {
                  cursor.close();
               }
            }
         }
         // At this point the loader's path is the thumbnail's if one was found, and filepath
         // otherwise.
         imageResult = ImageDecodeHelper.decode(cachingResourceLoader, imageType, filepath, maxWidth, maxHeight, hasAlpha, progressive, CacheBucket.DEFAULT, isUseCache);
         if (hasThumbnail) {
            // The path goes back to filepath before the options and rotation are read, so both are
            // taken with the full file's path set.
            cachingResourceLoader.path = filepath;
            if (imageResult != null && imageResult.isSuccess()) {
               try {
                  BitmapFactory.Options options = cachingResourceLoader.getOptions();
                  if (hasAlpha) {
                     options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                  } else {
                     options.inPreferredConfig = Bitmap.Config.RGB_565;
                  }

                  int rotation = cachingResourceLoader.getRotation();
                  // A quarter turn swaps the reported sizes: a 4000x3000 image with rotation 90
                  // becomes 3000 wide and 4000 high, while 0 and 180 keep them.
                  if (rotation != 0 && rotation != 180) {
                     imageResult.width = options.outHeight;
                     imageResult.height = options.outWidth;
                  } else {
                     imageResult.width = options.outWidth;
                     imageResult.height = options.outHeight;
                  }
                  imageResult.getImageInfo().setSize(imageResult.width, imageResult.height);
                  // The bitmap turns about its centre, and the source is recycled only when
                  // createBitmap returned a different object, since it can return the same one.
                  if (rotation != 0) {
                     Matrix matrix = new Matrix();
                     Bitmap bitmap = imageResult.getBitmap();
                     matrix.setRotate(rotation, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
                     Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                     if (bitmap2 != bitmap) {
                        bitmap.recycle();
                     }
                     imageResult.setBitmap(bitmap2);
                  }
               } catch (Exception ex2) {
                  // A failure here is only printed, and the result keeps whatever fields were
                  // already updated.
                  ex2.printStackTrace();
               }
            } else {
               // If the thumbnail decode failed, the original file is decoded again now that the
               // path is restored.
               imageResult = ImageDecodeHelper.decode(cachingResourceLoader, imageType, filepath, maxWidth, maxHeight, hasAlpha, progressive, CacheBucket.DEFAULT, isUseCache);
            }
         }
      } else if (sourcetype != 1 && sourcetype != 2) {
         if (sourcetype == 3) {
            // 3 skips decoding entirely and returns a successful result that carries only the
            // path.
            imageResult = (new ImageResult(true, sourcetype)).setPath(filepath);
         } else if (sourcetype == 5) {
            // If the loader's data does not support region decoding, a full decode runs with
            // caching forced on.
            if (ImageDecodeHelper.supportsRegionDecode(cachingResourceLoader)) {
               SkiaImageRegionDecoder decoder = new SkiaImageRegionDecoder();
               try {
                  decoder.g(cachingResourceLoader.getData(false));
                  decoder.m(cachingResourceLoader.getRotation());
                  decoder.f(DPImageEnvironment.getInstance().context, filepath, CacheBucket.DEFAULT);
                  // This result carries the region decoder and the path, with no bitmap set.
                  imageResult = new ImageResult(true, sourcetype).setImageType(imageType).setRegionDecoder(decoder).setPath(filepath);
               } catch (Exception ex3) {
                  // Any setup exception falls back to a full decode with caching forced on, then
                  // logs the failure.
                  imageResult = ImageDecodeHelper.decode(cachingResourceLoader, imageType, filepath, maxWidth, maxHeight, hasAlpha, progressive, CacheBucket.DEFAULT, true);
                  String str = String.valueOf(ex3);
                  LogHelper3.error(ImageDecodeHelper.class, "regionDecodeFailed", "Failed to initialize bitmap decoder" + str);
                  ex3.printStackTrace();
               }
            } else {
               imageResult = ImageDecodeHelper.decode(cachingResourceLoader, imageType, filepath, maxWidth, maxHeight, hasAlpha, progressive, CacheBucket.DEFAULT, true);
            }
         } else {
            // Source types not handled above also return only the path.
            imageResult = (new ImageResult(true, sourcetype)).setPath(filepath);
         }
      } else {
         // 1 and 2 keep the file's bytes and the detected type, and no bitmap is decoded here.
         imageResult = new ImageResult(true, sourcetype).setData(cachingResourceLoader.getData(true)).setImageType(imageType).setPath(filepath);
      }
      // Source flag 1 marks results built here, and DecodeTask sets it again on success.
      imageResult.setSourceFlag(1);
      return imageResult;
   }


   public static final int CPU_COUNT;
   public static final int DEFAULT_CORE_POOL_SIZE;
   public static final int DEFAULT_MAX_POOL_SIZE;

   /**
    * These are read from stored settings whose default is -1. Only negative values fall back to
    * the CPU-based defaults, so a stored 0 is kept.
    */
   public static int corePoolSize;
   public static int maxPoolSize;

   static {
      com.meituan.android.paladin.a.c(-7499250919238346020L);
      // With 4 processors the defaults are 5 core threads and 9 maximum threads.
      CPU_COUNT = Runtime.getRuntime().availableProcessors();
      DEFAULT_CORE_POOL_SIZE = CPU_COUNT + 1;
      DEFAULT_MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
      // Stored values are read once here, so later changes to them do not resize a pool that
      // already exists.
      CIPStorageCenter cIPStorageCenter = DPImageEnvironment.getInstance().getStorage();
      corePoolSize = cIPStorageCenter.getInteger("localLoaderCoreThreadNum", -1);
      maxPoolSize = cIPStorageCenter.getInteger("localLoaderMaxThreadNum", -1);
      if (corePoolSize < 0) {
         corePoolSize =  DEFAULT_CORE_POOL_SIZE;
      }
      if (maxPoolSize < 0) {
         maxPoolSize = DEFAULT_MAX_POOL_SIZE;
      }
   }

   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * Runs one decode per session and gives its result to each holder still attached when the
    * session lock is taken.
    */
   class DecodeTask extends ImageSessionTask<ImageRequest5, ItemList> {
      public static ChangeQuickRedirect changeQuickRedirect;

      public DecodeTask(ItemList itemList) {
         super(itemList);
         if (PatchProxy.isSupport(new Object[]{LocalImageLoader.this, itemList}, this, DecodeTask.changeQuickRedirect, 16426820)) {
            PatchProxy.accessDispatch(new Object[]{LocalImageLoader.this, itemList}, this, DecodeTask.changeQuickRedirect, 16426820);
         }
      }


      @Override
      public void run() {
         if (PatchProxy.isSupport(new Object[0], this, DecodeTask.changeQuickRedirect, 8859297)) {
            PatchProxy.accessDispatch(new Object[0], this, DecodeTask.changeQuickRedirect, 8859297);
         } else {
            // A missing, canceled or already finished session returns at once, so it costs no
            // decode.
            if (this.session == null || ((ItemList)this.session).isCanceled() || ((ItemList)this.session).getState() == SessionState.FINISHED) {
               return;
            }
            int i = ((ItemList)this.session).request.getLoadMode();
            // This uses the session's max width and height and passes its load mode as the
            // thumbnail id. Decoding runs before the lock is taken, so the lock covers only the
            // hand-out.
            ImageResult imageResult = LocalImageLoader.this.decodeImage((ImageRequestSession)this.session, ((ItemList)this.session).getSourceType(), ((ItemList)this.session).getKeySource().getUrl(), i, ((ItemList)this.session).getMaxWidth(), ((ItemList)this.session).getMaxHeight(), ((ItemList)this.session).isHasAlpha(), ((ItemList)this.session).isProgressive(), ((ItemList)this.session).isUseCache(), ((ItemList)this.session).getTag());
            synchronized (this.session) {
               Iterator<ImageRequestHolder<ImageRequest5>> iterator;
               if (imageResult != null && imageResult.isSuccess()) {
                  imageResult.setSourceFlag(1);
                  iterator = ((ItemList)this.session).getHolders();
                  while (iterator.hasNext()) {
                     ImageRequestHolder<ImageRequest5> imageRequestHolder = iterator.next();
                     // Each holder gets its own transform of the shared decoded result. Code 3 is
                     // dispatched when that transform succeeds, and 4 otherwise.
                     ImageResult imageResult2 = LocalImageLoader.this.transform(imageRequestHolder.request, imageResult);
                     imageRequestHolder.loader = imageResult2;
                     if (imageResult2 != null && imageResult2.isSuccess()) {
                        LocalImageLoader.this.dispatch(3, imageRequestHolder);
                     } else {
                        LocalImageLoader.this.dispatch(4, imageRequestHolder);
                     }
                     ((ItemList)this.session).removeHolder(iterator);
                  }
               } else {
                  iterator = ((ItemList)this.session).getHolders();
                  while (iterator.hasNext()) {
                     ImageRequestHolder<ImageRequest5> imageRequestHolder = iterator.next();
                     // On failure every holder gets the same result object, or a new ImageResult
                     // with code 10001 when decode returned null. That result's path is set to the
                     // session path and 4 is dispatched.
                     if (imageResult != null) {
                        imageRequestHolder.loader = imageResult;
                     } else {
                        imageRequestHolder.loader = new ImageResult(10001);
                     }
                     imageRequestHolder.loader.setPath(((ItemList)this.session).getPath());
                     LocalImageLoader.this.dispatch(4, imageRequestHolder);
                     ((ItemList)this.session).removeHolder(iterator);
                  }
               }
            }
         }
      }
   }

   /**
    * The JVM initialises this class only on first access, so the single instance is created lazily
    * and exactly once, even across threads.
    */
   private static class InstanceHolder {
      public static ChangeQuickRedirect changeQuickRedirect;

      public static final LocalImageLoader INSTANCE = new LocalImageLoader();

      public InstanceHolder() {}
   }
}
