/*
 * Provides the decoders and encoders for images that may be either a bitmap or a GIF, all built
 * once in the constructor from a bitmap provider and a GIF provider. A single ImageDecoder
 * combines both providers' model loaders and the bitmap pool; it serves directly as the model
 * loader and, wrapped in StreamLoaderWrapper, backs the file loader. The getters only return these
 * final fields.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.android.paladin.Paladin;

import java.io.File;
import java.io.InputStream;

public class GifResourceDecoderSet implements DataLoadProvider<ImageSource2, BitmapOrGifResource>{

    static {
        Paladin.record(-4770287303166238258L);
    }

    private final ResourceDecoder<File, BitmapOrGifResource> fileLoader;
    private final ResourceDecoder<ImageSource2, BitmapOrGifResource> modelLoader;
    private final Encoder3<BitmapOrGifResource> resourceEncoder;
    private final Encoder4<ImageSource2> sourceEncoder;

    public GifResourceDecoderSet(DataLoadProvider<ImageSource2, Bitmap> bitmapProvider,
            DataLoadProvider<InputStream, com.bumptech.glide.load.resource.gif.b> gifProvider, BitmapPool bitmapPool){
        ImageDecoder decoder = new ImageDecoder(bitmapProvider.getModelLoader(),
                gifProvider.getModelLoader(), bitmapPool);
        fileLoader = new com.bumptech.glide.load.resource.file.a<>(new StreamLoaderWrapper(decoder));
        modelLoader = decoder;

        // Resource encoding combines both providers' encoders, while source encoding is taken from
        // the bitmap provider alone.
        resourceEncoder = new ImageResourceEncoder(bitmapProvider.getResourceEncoder(), gifProvider.getResourceEncoder());
        sourceEncoder = bitmapProvider.getSourceEncoder();
    }


    @Override
    public Encoder4<ImageSource2> getSourceEncoder() {
        return sourceEncoder;
    }

    @Override
    public Encoder3<BitmapOrGifResource> getResourceEncoder() {
        return resourceEncoder;
    }

    @Override
    public ResourceDecoder<ImageSource2, BitmapOrGifResource> getModelLoader() {
        return modelLoader;
    }

    @Override
    public ResourceDecoder<File, BitmapOrGifResource> getFileLoader() {
        return fileLoader;
    }


}
