package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.AlgorithmConfig;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeCallback;

import java.util.List;

/**
 * Recognises a card in a picture, or inspects a picture with local algorithms; release() once
 * the result has come.
 */
public interface CardRecognizer {
    void recognize(Bitmap inputBitmap, RecognizeCallback callback);

    void inspect(Bitmap inputBitmap, Rect bounds, List<LocalAlgorithm> algorithms,
                 List<AlgorithmConfig> algorithmConfigs, InspectCallback callback);

    void release();
}
