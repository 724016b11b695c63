/*
 * Locates a template bitmap inside a larger image and returns box coordinates as a FloatBuffer, or
 * null. It can use the traditional path through imgProcUtils, an on-device main model, or both.
 * init loads the main model and an optional crop model from JSON configs into static fields.
 * getInstance runs init once with no models while the helper is unset, so the helper exists before
 * matching. matchImageWithParams runs the path selected by its flag, records timings with
 * ImgProcMonitor, and can score a traditional box against the template with the crop model.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.meituan.imgproc.IMGPROCUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class ImageMatchDetector {
    /**
     * All state is static, so every instance shares the helper, both models and the input size,
     * and each init call replaces them for all callers.
     */
    public static volatile ImageMatchDetector instance = null;
    public static IMGPROCUtils imgProcUtils = null;
    public static ModelRunner deepLearningModel = null;
    public static ModelRunner cropModel = null;
    /**
     * The main model's input width and height come from dimensions 2 and 3 of its first tensor's
     * shape. Model boxes are scaled by image size over these values, and the model path is skipped
     * while either one is 0.
     */
    public static int inputWidth = 0;
    public static int inputHeight = 0;

    public static ImageMatchDetector getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageMatchDetector.class) {
                if (instance == null) {
                    instance = new ImageMatchDetector();
                }
            }
        }
        // Runs init with no model paths only when init has never run, so models loaded earlier
        // are kept.
        if (imgProcUtils == null) {
            ImageMatchDetector.init(context, null, null, null, null);
        }
        return instance;
    }

    /**
     * Resets the helper and releases both models, then loads the main model followed by the crop
     * model; a null path or file name leaves that model null. It returns 0 on success. It returns
     * -110000 as soon as a config file can't be opened or a load throws, so a failing main model
     * also leaves the crop model unloaded.
     */
    public static int init(Context context, String modelPath, String configFileName, String cropModelPath, String cropConfigFileName) {
        ImgProcMonitor.getInstance().init(context, "0.0.24", "0.0.24");
        imgProcUtils = IMGPROCUtils.d(context);

        if (deepLearningModel != null) {
            deepLearningModel.releaseBuffers();
            deepLearningModel = null;
        }

        if (cropModel != null) {
            cropModel.releaseBuffers();
            cropModel = null;
        }

        if ((modelPath == null) || configFileName == null) {
            deepLearningModel = null;
        } else {

            try {
                BufferedReader configFile;
                try {
                    configFile = new BufferedReader(new FileReader(modelPath + "/" + configFileName));
                } catch (FileNotFoundException e) {
                    String errorString = "read model configure file " + modelPath + "/" + configFileName + " failed.";
                    return -110000;
                }

                Gson json = new Gson();
                ModelRunner.ModelConfig asyncConfig;
                try {
                    asyncConfig = json.fromJson(configFile, ModelRunner.ModelConfig.class);
                } finally {
                    configFile.close();
                }

                String modelFileName = asyncConfig.modelFile;
                inputWidth = asyncConfig.tensors.get(0).shape.get(2);
                inputHeight = asyncConfig.tensors.get(0).shape.get(3);

                Engine.Builder engineBuilder = new Engine.Builder();

                if (asyncConfig.majorVersion > 0) {
                    engineBuilder.majorVersion = asyncConfig.majorVersion;
                } else {
                    asyncConfig.majorVersion = 4;
                }


                engineBuilder.minorVersion = asyncConfig.minorVersion;

                deepLearningModel = new ModelRunner(context, modelPath, engineBuilder, configFileName);
            } catch (Exception e) {
                deepLearningModel = null;
                return -110000;
            }
        }

        if (cropModelPath == null || cropConfigFileName == null) {
            cropModel = null;
        } else {

            try {
                BufferedReader configFile;
                try {
                    configFile = new BufferedReader(new FileReader(cropModelPath + "/" + cropConfigFileName));
                } catch (FileNotFoundException e) {
                    String errorString = "read model configure file " + cropModelPath + "/" + cropConfigFileName + " failed.";
                    return -110000;
                }

                Gson json = new Gson();
                ModelRunner.ModelConfig asyncConfig;
                try {
                    asyncConfig = json.fromJson(configFile, ModelRunner.ModelConfig.class);
                } finally {
                    configFile.close();
                }

                Engine.Builder engineBuilder = new Engine.Builder();

                cropModel = new ModelRunner(context, cropModelPath, engineBuilder, cropConfigFileName);
            } catch (Exception e) {
                cropModel = null;
                return -110000;
            }
        }

        return 0;
    }

    //支持设置所有的参数
    public FloatBuffer matchImageWithParams(Bitmap imageBitmap, Bitmap templateBitmap, int recallLimit, float sigma, int knnNum, float minScale, float maxScale, float stepScale, int threadNum, int flagMatchTemplate) {
        // flagMatchTemplate selects the path: 0 runs only the traditional path and 1 only the main
        // model. 2 runs the traditional path and uses the model only when no box was found. Any
        // other value runs neither and returns null. A traditional result holds x, y, width,
        // height and similarity; a model result holds groups of five floats per box.
        FloatBuffer result = null;
        long startTimeMatchTotal = System.currentTimeMillis();
        try {
            int imageWidth = imageBitmap.getWidth();
            int imageHeight = imageBitmap.getHeight();
            ByteBuffer imageBuffer = imgProcUtils.e(imageBitmap);
            ByteBuffer imageGrayBuffer = imgProcUtils.a(imageBuffer, imageWidth, imageHeight);
            int templateWidth = templateBitmap.getWidth();
            int templateHeight = templateBitmap.getHeight();
            ByteBuffer templateBuffer = imgProcUtils.e(templateBitmap);
            ByteBuffer templateGrayBuffer = imgProcUtils.a(templateBuffer, templateWidth, templateHeight);
            //传统算法结果
            if (flagMatchTemplate == 0 || 2 == flagMatchTemplate) {
                IntBuffer matchResult = imgProcUtils.g(imageGrayBuffer, imageWidth, imageHeight, templateGrayBuffer, templateWidth, templateHeight, recallLimit, sigma, knnNum, minScale, maxScale, stepScale, threadNum);

                // An all-zero box means nothing was found, and result then stays null.
                if (matchResult.get(0) != 0 || matchResult.get(1) != 0 || matchResult.get(2) != 0 || matchResult.get(3) != 0) {
                    //矫正坐标，防止出图
                    if (matchResult.get(0) < 0)
                        matchResult.put(0, 0);
                    if (matchResult.get(1) < 0)
                        matchResult.put(1, 0);
                    // Width and height are clamped against the already clamped x and y. For
                    // example, image width 100 with x 90 and width 20 gives width 10, while a box
                    // starting left of 0 moves to 0 without shrinking.
                    if (matchResult.get(2) + matchResult.get(0) > imageWidth)
                        matchResult.put(2, imageWidth - matchResult.get(0));
                    if (matchResult.get(3) + matchResult.get(1) > imageHeight)
                        matchResult.put(3, imageHeight - matchResult.get(1));

                    result = FloatBuffer.allocate(5);
                    result.put(matchResult.get(0));
                    result.put(matchResult.get(1));
                    result.put(matchResult.get(2));
                    result.put(matchResult.get(3));
                    // Slot 4 is preset to -1 and is then overwritten by the relative put after the
                    // four coordinates. That put writes the similarity, or -1 when the crop model
                    // is absent or rejects an input.
                    result.put(4, -1);
                    if (cropModel != null) {
                        // createBitmap throws for a region outside the image or with zero width or
                        // height. The catch then returns the box with similarity -1.
                        Bitmap singleImageBitmap = Bitmap.createBitmap(imageBitmap, matchResult.get(0), matchResult.get(1), matchResult.get(2), matchResult.get(3));
                        // The crop's feature is produced before the template is fed in, and both
                        // go to the crop model's first input tensor.
                        if (cropModel.isInputValid(cropModel.config.tensors.get(0).name, singleImageBitmap)) {
                            cropModel.closeEngine();
                            FloatBuffer singleFeature = cropModel.processCluster(0);
                            if (cropModel.isInputValid(cropModel.config.tensors.get(0).name, templateBitmap)) {
                                cropModel.closeEngine();
                                FloatBuffer templateFeature = cropModel.processCluster(0);
                                double singleFeatureNorm = 0;
                                double templateFeatureNorm = 0;
                                double innerProduct = 0;
                                // Computes cosine similarity over the crop feature's length, so
                                // the template feature must be at least as long. Features (1, 0)
                                // and (1, 1) give inner product 1 and norms 1 and the square root
                                // of 2, so the similarity is about 0.707.
                                for (int i = 0; i < singleFeature.limit(); i++) {
                                    singleFeatureNorm += singleFeature.get(i) * singleFeature.get(i);
                                    templateFeatureNorm += templateFeature.get(i) * templateFeature.get(i);
                                    innerProduct += singleFeature.get(i) * templateFeature.get(i);
                                }
                                float InnerProduct = (float) (innerProduct / Math.sqrt(singleFeatureNorm) / Math.sqrt(templateFeatureNorm));
                                result.put(InnerProduct);
                            } else
                                result.put(-1);
                        } else
                            result.put(-1);
                    } else
                        result.put(-1);
                }
                long endTimeMatchTraditionalCV = System.currentTimeMillis();
                // This time is measured from the method start, so it includes the bitmap
                // preparation.
                ImgProcMonitor.getInstance().recordTime("matchImageTranditionalCV", endTimeMatchTraditionalCV - startTimeMatchTotal);
                // Mode 0 returns here even with no box, which is null. Mode 2 returns only with a
                // box and otherwise goes on to the model.
                if ((result != null && result.limit() > 0) || 0 == flagMatchTemplate) {
                    ImgProcMonitor.getInstance().recordTime("matchImageTotal", endTimeMatchTraditionalCV - startTimeMatchTotal);
                    return result;
                }
            }

            //调用端侧网络结果
            if (deepLearningModel != null && inputWidth > 0 && inputHeight > 0 && (1 == flagMatchTemplate || 2 == flagMatchTemplate)) {
                long startTimeMatchDeepLearning = System.currentTimeMillis();
                // Both inputs must be accepted, or the method returns without recording timings.
                // result is null here because any traditional box was already returned above.
                if (!(deepLearningModel.isInputValid(deepLearningModel.config.tensors.get(0).name, imageBitmap) && deepLearningModel.isInputValid(deepLearningModel.config.tensors.get(1).name, templateBitmap))) {
                    return result;
                }
                deepLearningModel.closeEngine();
                result = deepLearningModel.processCluster(0);
                //将网络结果对应到原图大小
                for (int i = 0; i < result.limit() / 5; i++) {
                    float x1 = result.get(5 * i + 0) * imageWidth / inputWidth;
                    result.put(5 * i + 0, x1);
                    float y1 = result.get(5 * i + 1) * imageHeight / inputHeight;
                    result.put(5 * i + 1, y1);
                    float x2 = result.get(5 * i + 2) * imageWidth / inputWidth;
                    result.put(5 * i + 2, x2);
                    float y2 = result.get(5 * i + 3) * imageHeight / inputHeight;
                    result.put(5 * i + 3, y2);
                }
                long endTimeMatchDeepLearning = System.currentTimeMillis();
                ImgProcMonitor.getInstance().recordTime("matchImageDeepLearning", endTimeMatchDeepLearning - startTimeMatchDeepLearning);
            }
            long endTimeMatchTotal = System.currentTimeMillis();
            ImgProcMonitor.getInstance().recordTime("matchImageTotal", endTimeMatchTotal - startTimeMatchTotal);
            // An empty buffer becomes null, so callers see either null or a non-empty result.
            if (result != null && result.limit() == 0) {
                result = null;
            }
        } catch (Exception e) {
            // On any exception the result built so far is returned; a box whose crop scoring
            // failed keeps similarity -1.
            if (result != null && result.limit() == 0) {
                return null;
            }
            return result;
        }
        return result;
    }

    //使用默认参数
    public FloatBuffer matchImage(Bitmap imageBitmap, Bitmap templateBitmap, float minScale, float maxScale, int mode) {
        // Uses recall limit 20000, sigma 2, 36 neighbours, scale step 1.1 and 8 threads, and
        // passes mode through as flagMatchTemplate.
        return this.matchImageWithParams(imageBitmap, templateBitmap, 20000, 2, 36, minScale, maxScale, 1.1f, 8, mode);
    }
}
