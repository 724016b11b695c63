/*
 * Loads an on-device model from a directory whose JSON config names the model file, the input
 * tensors with their shapes and element types, and groups of output clusters with post-processing
 * parameters. The constructor calls load, which creates the Engine, reshapes each input, fills int
 * or float buffers from per-tensor text files, checks the cluster layout and copies the buffers
 * into the inputs through bindOutputs. processCluster reads the output tensor behind one cluster
 * id and hands the values to imgProc. releaseBuffers and closeEngine tear the engine down. All of
 * these share the public fields, so every later call depends on load having got far enough to set
 * them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.meituan.imgproc.IMGPROCUtils;
import com.meituan.itc.android.mtnn.DType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

public class ModelRunner {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parsed from configFileName by load; isInputValid, releaseBuffers and bindOutputs all walk
     * config.tensors, so each needs load to have got past parsing.
     */
    public ModelConfig config;
    public Engine engine;
    /**
     * Base directory: the config, the model file, the tensor data files and the param files are
     * all opened as modelDir + "/" + a relative name.
     */
    public String modelDir;
    public Context context;
    public IMGPROCUtils imgProc;
    /**
     * Engine input tensors; index i refers to the same tensor as config.tensors index i.
     */
    public Tensor[] inputs;
    /**
     * One engine output per cluster group, index i matching config.clusterGroups index i;
     * Cluster.outputIndex points into this array.
     */
    public Tensor[] outputs;
    /**
     * Per-tensor buffers parallel to config.tensors; load fills only the int slot or only the
     * float slot for each index, chosen by that tensor's dataType.
     */
    public IntBuffer[] intBuffers;
    public FloatBuffer[] floatBuffers;
    /**
     * Indexed by clusterId. After a successful load each slot holds either one classification or
     * segmentation cluster, or exactly a detection_delta cluster at position 0 followed by its
     * detection_score cluster at position 1.
     */
    public List<List<Cluster>> clusters;
    public Engine.Builder engineOptions;
    public String configFileName;

    static {
        com.meituan.android.paladin.a.c(-4552130804862171631L);
    }

    public ModelRunner(Context context, String modelDir, Engine.Builder engineOptions, String configFileName) {
        Object[] args = {context, modelDir, engineOptions, configFileName};
        ChangeQuickRedirect redirect = ModelRunner.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method id, the call is forwarded and the
        // body, including load, is skipped.
        if (PatchProxy.isSupport(args, this, redirect, 14011833)) {
            PatchProxy.accessDispatch(args, this, redirect, 14011833);
            return;
        }
        this.configFileName = configFileName;
        this.engineOptions = engineOptions;
        this.modelDir = modelDir;
        this.context = context;
        // The boolean returned by load is not kept, so after construction the fields from config
        // onward may be unset if loading stopped early.
        load();
    }

    /**
     * Finds the first config tensor whose name, with every "import/" removed, equals name. It
     * returns true when that tensor is float (dataType null or "float") and false for any other
     * dataType or when no tensor matches; the bitmap is not read. Example: a config name
     * "import/image" with no dataType matches "image" and gives true.
     */
    public boolean isInputValid(String name, Bitmap bitmap) {
        Object[] args = {name, bitmap};
        ChangeQuickRedirect redirect = ModelRunner.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15820367)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 15820367);
        }
        for (int i = 0; i < config.tensors.size(); i++) {
            if (config.tensors.get(i).name.replace("import/", "").compareTo(name) == 0) {
                if (config.tensors.get(i).dataType != null && config.tensors.get(i).dataType.compareTo("float") != 0) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false on a missing config or parameter file, an engine that cannot be created, a
     * conflicting cluster layout, any exception while building tensors, or inputs that fail to
     * bind. Inputs are bound only once every other check has passed.
     */
    public boolean load() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ModelRunner.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4010740)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 4010740);
        }
        BufferedReader reader = null;

        try {
            // A missing config file returns false before any field is touched.
            reader = new BufferedReader(new FileReader(modelDir + "/" + configFileName));
        } catch (FileNotFoundException e) {
            return false;
        }

        Gson gson = new Gson();
        try {
            // The reader is closed in finally even if parsing throws; a parse exception is not
            // caught here and leaves load.
            config = gson.fromJson(reader, ModelConfig.class);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }

        String modelPath = config.modelFile;

        try {
            // The model path is relative to modelDir; any exception from Engine.create makes load
            // return false, with config already set.
            engine = Engine.create(modelDir + "/" + modelPath, engineOptions);
        } catch (Exception e) {
            return false;
        }
        imgProc = IMGPROCUtils.d(context);
        // The cluster table is rebuilt from empty on every load.
        this.clusters = new ArrayList<>();
        try {
            // The three arrays share one index space, sized to the tensor count from the config.
            intBuffers = new IntBuffer[config.tensors.size()];
            floatBuffers = new FloatBuffer[config.tensors.size()];
            inputs = new Tensor[config.tensors.size()];

            for (int i = 0; i < config.tensors.size(); i++) {
                // The input is looked up by name without "import/"; if it comes back null, reshape
                // throws and the outer catch returns false.
                inputs[i] = engine.getInput(config.tensors.get(i).name.replace("import/", ""));
                int[] shape = new int[config.tensors.get(i).shape.size()];
                for (int j = 0; j < shape.length; j++) {
                    shape[j] = config.tensors.get(i).shape.get(j);
                }

                inputs[i].reshape(shape);
                engine.resize();

                // The element count is the product of the shape dimensions, e.g. [1, 3, 224, 224]
                // gives 150528; it is computed in int.
                int size = 1;
                for (int j = 0; j < config.tensors.get(i).shape.size(); j++) {
                    size = size * config.tensors.get(i).shape.get(j);
                }
                // Any non-null dataType other than "float" (for example "int32") takes the int
                // path; null and "float" take the float path.
                if (config.tensors.get(i).dataType != null && config.tensors.get(i).dataType.compareTo("float") != 0) {
                    intBuffers[i] = IntBuffer.wrap(new int[size]);

                    BufferedReader br = null;
                    int idx = 0;
                    try {
                        // Values come from <modelDir>/<tensor name without "import/">.txt. If that
                        // file is missing or a value fails to parse, reading stops quietly and the
                        // buffer keeps the zeros it was created with from that point on.
                        br = new BufferedReader(new FileReader(modelDir + "/" + config.tensors.get(i).name.replace("import/", "") + ".txt"));

                        String line;
                        while ((line = br.readLine()) != null) {
                            //分割数据（以逗号或空格）
                            if (idx >= size) {
                                break;
                            }
                            // Splitting on a comma or on a whitespace run can yield empty tokens,
                            // e.g. "1, 2,3" gives "1", "", "2", "3"; the inner while skips them,
                            // so idx counts only parsed values and never passes size.
                            String[] values = line.trim().split(",|\\s+");
                            int j;
                            for (j = 0; j < values.length && idx < size; j++, idx++) {
                                while (j < values.length && values[j].compareTo("") == 0) {
                                    j++;
                                }
                                if (j >= values.length) {
                                    break;
                                }
                                // A value that is not an int ends the whole file read through the
                                // catch; the values already stored are kept.
                                Integer iv = Integer.parseInt(values[j]);
                                intBuffers[i].put(idx, iv);
                            }
                        }
                    } catch (NumberFormatException | IOException e) {
                    } finally {
                        if (br != null) {
                            try {
                                br.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                } else {
                    // The same reading rules as the int path, parsing each token as a float.
                    floatBuffers[i] = FloatBuffer.wrap(new float[size]);

                    BufferedReader br = null;
                    int idx = 0;
                    try {
                        br = new BufferedReader(new FileReader(modelDir + "/" + config.tensors.get(i).name.replace("import/", "") + ".txt"));

                        String line;
                        while ((line = br.readLine()) != null) {
                            //分割数据（以逗号或空格）
                            if (idx >= size) {
                                break;
                            }
                            String[] values = line.trim().split(",|\\s+");
                            int j;
                            for (j = 0; j < values.length && idx < size; j++, idx++) {
                                while (j < values.length && values[j].compareTo("") == 0) {
                                    j++;
                                }
                                if (j >= values.length) {
                                    break;
                                }
                                Float iv = Float.parseFloat(values[j]);
                                floatBuffers[i].put(idx, iv);
                            }
                        }
                    } catch (NumberFormatException | IOException e) {
                    } finally {
                        if (br != null) {
                            try {
                                br.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                }
            }

            // Each group names one output tensor, and every cluster in group i records i as its
            // outputIndex.
            outputs = new Tensor[config.clusterGroups.size()];
            for (int i = 0; i < config.clusterGroups.size(); i++) {
                outputs[i] = engine.getOutput(config.clusterGroups.get(i).name.replace("import/", ""));

                // A group with no cluster list still gets an output slot but adds nothing to the
                // cluster table.
                for (int j = 0; config.clusterGroups.get(i).clusters != null && j < config.clusterGroups.get(i).clusters.size(); j++) {
                    Cluster cls = config.clusterGroups.get(i).clusters.get(j);
                    cls.outputIndex = i;
                    String configPath = cls.paramFile;
                    // A param file is optional; if one is named but missing, load returns false,
                    // otherwise its JSON becomes cls.params.
                    if (configPath != null && !configPath.isEmpty()) {
                        try {
                            reader = new BufferedReader(new FileReader(modelDir + "/" + cls.paramFile));
                        } catch (FileNotFoundException e) {
                            return false;
                        }
                        gson = new Gson();
                        try {
                            cls.params = gson.fromJson(reader, PostProcessParams.class);
                        } finally {
                            try {
                                reader.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                    // grow the cluster list until the cluster id is a valid index
                    while (true) {
                        if (clusters == null || cls.clusterId >= clusters.size()) {
                            clusters.add(new ArrayList<Cluster>());
                            continue;
                        }
                        // Type matching ignores case. A delta cluster is inserted in front of an
                        // existing single entry, so a config listing score then delta for one id
                        // still ends as [delta, score]. A third entry, a second classification or
                        // segmentation, or a score added to two entries makes load return false.
                        // Unknown types are not stored. A negative clusterId or a null type throws
                        // and the outer catch returns false.
                        if (config.clusterGroups.get(i).clusters.get(j).type.toLowerCase().compareTo("detection_delta") == 0) {
                            if (clusters.get(cls.clusterId).size() == 0) {
                                clusters.get(cls.clusterId).add(cls);
                            } else if (clusters.get(cls.clusterId).size() == 1) {
                                clusters.get(cls.clusterId).add(0, cls);
                            } else {
                                return false;
                            }
                        } else if (config.clusterGroups.get(i).clusters.get(j).type.toLowerCase().compareTo("detection_score") == 0) {
                            if (clusters.get(cls.clusterId).size() > 1) {
                                return false;
                            } else {
                                clusters.get(cls.clusterId).add(cls);
                            }
                        } else if (config.clusterGroups.get(i).clusters.get(j).type.toLowerCase().compareTo("classification") == 0) {
                            if (clusters.get(cls.clusterId).size() < 1) {
                                clusters.get(cls.clusterId).add(cls);
                            } else {
                                return false;
                            }
                        } else if (config.clusterGroups.get(i).clusters.get(j).type.toLowerCase().compareTo("segmentation") == 0) {
                            if (clusters.get(cls.clusterId).size() < 1) {
                                clusters.get(cls.clusterId).add(cls);
                            } else {
                                return false;
                            }

                        }
                        break;
                    }
                }
            }
            // Every slot must be non-empty. An id that no cluster uses leaves an empty slot,
            // get(0) throws and load returns false, so cluster ids must run from 0 without gaps. A
            // slot led by a score cluster, or a delta not followed by exactly one score cluster,
            // also fails.
            for (int i = 0; i < clusters.size(); i++) {
                if (clusters.get(i).get(0).type.toLowerCase().compareTo("detection_score") == 0) {
                    return false;
                } else if (clusters.get(i).get(0).type.toLowerCase().compareTo("detection_delta") == 0) {
                    if (clusters.get(i).size() == 2 && clusters.get(i).get(1).type.toLowerCase().compareTo("detection_score") == 0) {
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return this.bindOutputs();
    }

    /**
     * i is a cluster id. A [delta, score] slot builds anchors per group, fills deltas and scores
     * from the outputs, then returns the result of imgProc.h with the score cluster's topK and
     * thresholds. A single classification or segmentation cluster returns a strided copy of its
     * output floats. Any other layout, a non-float classification output, or an exception while
     * reading detection outputs returns null. An out-of-range i throws.
     */
    public FloatBuffer processCluster(int i) {
        Object[] args = {Integer.valueOf(i)};
        ChangeQuickRedirect redirect = ModelRunner.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10971153)) {
            return (FloatBuffer) PatchProxy.accessDispatch(args, this, redirect, 10971153);
        }
        int cc = this.clusters.size();
        if (clusters.get(i).size() == 2
                && clusters.get(i).get(0).type.toLowerCase().compareTo("detection_delta") == 0
                && clusters.get(i).get(1).type.toLowerCase().compareTo("detection_score") == 0) {
            Cluster dlCluster = clusters.get(i).get(0);
            Cluster scCluster = clusters.get(i).get(1);

            if (!(dlCluster.params.groupIndices.size() == dlCluster.params.strides.size()
                    && dlCluster.params.groupIndices.size() == dlCluster.params.sizes.size()
                    && dlCluster.params.groupIndices.size() == dlCluster.params.gridShapes.size())) {
            }
            List<FloatBuffer> anchorsBuffers = new ArrayList<>();
            // Group j reads strides, sizes and gridShapes at index j, with gridShapes[j] taken as
            // [height, width], so those lists need at least as many entries as groupIndices. A
            // shorter list throws out of this method, since nothing here catches it. The same
            // ratios list goes to every group.
            for (int j = 0; j < dlCluster.params.groupIndices.size(); j++) {
                IntBuffer groupIndices = IntBuffer.allocate(dlCluster.params.groupIndices.get(j).size());
                for (Integer idx : dlCluster.params.groupIndices.get(j)) {
                    groupIndices.put(idx);
                }
                int stride = dlCluster.params.strides.get(j);

                FloatBuffer sizes = FloatBuffer.allocate(dlCluster.params.sizes.get(j).size());
                for (Float size : dlCluster.params.sizes.get(j)) {
                    sizes.put(size);
                }
                FloatBuffer ratios = FloatBuffer.allocate(dlCluster.params.ratios.size());
                for (Float ratio : dlCluster.params.ratios) {
                    ratios.put(ratio);
                }

                int height = dlCluster.params.gridShapes.get(j).get(0);
                int width = dlCluster.params.gridShapes.get(j).get(1);

                anchorsBuffers.add(imgProc.c(groupIndices, stride, sizes, ratios, height, width));
            }

            int size = 0;
            for (int j = 0; j < anchorsBuffers.size(); j++) {
                size = size + anchorsBuffers.get(j).limit();
            }

            FloatBuffer anchors = FloatBuffer.allocate(size);
            for (int j = 0; j < anchorsBuffers.size(); j++) {
                anchors.put(anchorsBuffers.get(j));
            }

            // The code treats anchors as four floats each, so deltas has the anchors' length and
            // scores a quarter of it; e.g. 1000 anchors give 4000 deltas and 1000 scores.
            FloatBuffer deltas = FloatBuffer.allocate(anchors.limit());
            // If the output is neither float nor unknown, deltas stay all zero and decoding still
            // goes ahead.
            if (DType.DataType_DT_FLOAT == outputs[dlCluster.outputIndex].getDataType() || DType.DataType_DT_UNKNOW == outputs[dlCluster.outputIndex].getDataType()) {
                try {
                    float[] arr = outputs[dlCluster.outputIndex].getFloatData();
                    // Stride 4 means packed rows copied in one bulk put, and only if they fit;
                    // otherwise anchor j reads four values from offset + stride * j. For example,
                    // stride 6 and offset 0 put anchor 2 at arr[12..15]. An index past the array
                    // ends in the catch and returns null.
                    if (dlCluster.stride == 4) {
                        if (dlCluster.offset + anchors.limit() <= arr.length) {
                            deltas.put(arr, dlCluster.offset, anchors.limit());
                        }
                    } else {
                        for (int j = 0; j < anchors.limit() / 4; j++) {
                            for (int k = 0; k < 4; k++) {
                                deltas.put(j * 4 + k, arr[dlCluster.offset + dlCluster.stride * j + k]);
                            }
                        }
                    }
                } catch (Exception ex) {
                    return null;
                }
            }

            FloatBuffer scores = FloatBuffer.allocate(anchors.limit() / 4);
            if (DType.DataType_DT_FLOAT == outputs[scCluster.outputIndex].getDataType() || DType.DataType_DT_UNKNOW == outputs[scCluster.outputIndex].getDataType()) {
                try {
                    float[] arr = outputs[scCluster.outputIndex].getFloatData();
                    // Stride 1 is a single bulk copy when it fits; any other stride takes one
                    // value per anchor from offset + stride * j. For example, stride 2 and offset
                    // 1 read arr[1], arr[3] and so on. The k loop runs once.
                    if (scCluster.stride == 1) {
                        if (scCluster.offset + anchors.limit() / 4 <= arr.length) {
                            scores.put(arr, scCluster.offset, anchors.limit() / 4);
                        }
                    } else {
                        for (int j = 0; j < anchors.limit() / 4; j++) {
                            for (int k = 0; k < 1; k++) {
                                scores.put(j + k, arr[scCluster.offset + scCluster.stride * j + k]);
                            }
                        }
                    }
                } catch (Exception ex) {
                    return null;
                }
            }

            FloatBuffer means = FloatBuffer.allocate(dlCluster.params.means.size());
            for (Float mean : dlCluster.params.means) {
                means.put(mean);
            }

            FloatBuffer stds = FloatBuffer.allocate(dlCluster.params.stds.size());
            for (Float std : dlCluster.params.stds) {
                stds.put(std);
            }

            IntBuffer classIds = IntBuffer.allocate(dlCluster.params.classIds.size());
            for (Integer cls : dlCluster.params.classIds) {
                classIds.put(cls);
            }

            // threshold is a boxed Float, so a param file without it fails unboxing with a
            // NullPointerException that is not caught here.
            float threshold = dlCluster.params.threshold;
            boolean flag = dlCluster.params.flag;

            FloatBuffer objects = imgProc.b(anchors, deltas, means, stds, classIds, threshold, flag);

            // Top-k and the two thresholds come from the score cluster's params, so that cluster
            // needs its own param file.
            return imgProc.h(objects, scores, scCluster.params.topK, scCluster.params.iouThreshold, scCluster.params.scoreThreshold);
        } else if (clusters.get(i).size() == 1 && clusters.get(i).get(0).type.toLowerCase().compareTo("classification") == 0
                || clusters.get(i).size() == 1 && clusters.get(i).get(0).type.toLowerCase().compareTo("segmentation") == 0) {
            Cluster cf = clusters.get(i).get(0);
            if (DType.DataType_DT_FLOAT == outputs[cf.outputIndex].getDataType() || DType.DataType_DT_UNKNOW == outputs[cf.outputIndex].getDataType()) {
                FloatBuffer res = null;
                try {
                    float[] arr = outputs[cf.outputIndex].getFloatData();
                    // A stride of 0 is stored back as 1 on the cluster, so later calls also see 1.
                    if (cf.stride == 0) {
                        cf.stride = 1;
                    }
                    // The length is the ceiling of (length - offset) / stride. For example, 10
                    // floats with offset 0 and stride 3 give 4 values (arr[0], arr[3], arr[6],
                    // arr[9]), and offset 1 gives 3 (arr[1], arr[4], arr[7]). An offset equal to
                    // the length gives an empty buffer; a larger offset makes allocate throw.
                    res = FloatBuffer.allocate((arr.length - cf.offset) / cf.stride + ((arr.length - cf.offset) % cf.stride > 0 ? 1 : 0));
                    if (cf.stride != 1) {
                        for (int j = 0; cf.offset + cf.stride * j < arr.length; j++) {
                            res.put(j, arr[cf.offset + cf.stride * j]);
                        }
                    } else {
                        if (cf.offset < arr.length) {
                            res.put(arr, cf.offset, arr.length - cf.offset);
                        }
                    }
                    return res;
                } catch (Exception ex) {
                    // res is still null if allocation failed, so this returns null in that case.
                    return res;
                }
            }
        } else {
            return null;
        }
        // Reached when a classification or segmentation output is neither float nor unknown.
        return null;
    }

    /**
     * Releases the engine once and then nulls it, so a repeated call skips the release. It also
     * drops the buffer entries from load, but only int-path tensors typed "int32" or "int" lose
     * their int buffer. config must be set, or the loop throws.
     */
    public void releaseBuffers() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ModelRunner.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6093950)) {
            PatchProxy.accessDispatch(args, this, redirect, 6093950);
            return;
        }
        if (engine != null) {
            engine.release();
            engine = null;
        }

        for (int i = 0; i < config.tensors.size(); i++) {
            if (config.tensors.get(i).dataType != null && config.tensors.get(i).dataType.compareTo("float") != 0) {
                if (config.tensors.get(i).dataType != null && (config.tensors.get(i).dataType.compareTo("int32") == 0 || config.tensors.get(i).dataType.compareTo("int") == 0)) {
                    intBuffers[i] = null;
                }
            } else {
                floatBuffers[i] = null;
            }
        }
    }

    /**
     * If releaseBuffers has already nulled engine, the NullPointerException lands in the catch and
     * this call does nothing; any other close failure is swallowed the same way.
     */
    public void closeEngine() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ModelRunner.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14823119)) {
            PatchProxy.accessDispatch(args, this, redirect, 14823119);
            return;
        }
        try {
            engine.close();
        } catch (Exception ex) {
            String msg = ex.getMessage();
        }
    }


    /**
     * Copies each buffer's backing array into the input tensor at the same index. Int buffers go
     * in only when the tensor type is neither float nor unknown, and float buffers only when it is
     * float or unknown. The first null input or type mismatch returns false. Non-float dataTypes
     * other than "int32" and "int" are skipped and their buffers are never copied.
     */
    public boolean bindOutputs() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ModelRunner.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2285467)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 2285467);
        }

        for (int i = 0; i < config.tensors.size(); i++) {
            if (config.tensors.get(i).dataType != null && config.tensors.get(i).dataType.compareTo("float") != 0) {
                if (config.tensors.get(i).dataType != null && (config.tensors.get(i).dataType.compareTo("int32") == 0 || config.tensors.get(i).dataType.compareTo("int") == 0)) {

                    if (inputs[i] != null && inputs[i].getDataType() != DType.DataType_DT_FLOAT && inputs[i].getDataType() != DType.DataType_DT_UNKNOW) {
                        inputs[i].setIntData(intBuffers[i].array());
                    } else {
                        return false;
                    }
                }
            } else {
                if (inputs[i] != null && (inputs[i].getDataType() == DType.DataType_DT_FLOAT || inputs[i].getDataType() == DType.DataType_DT_UNKNOW)) {
                    inputs[i].setFloatData(floatBuffers[i].array());
                } else {
                    return false;
                }

            }
        }

        return true;
    }


    /**
     * One post-processing unit from a cluster group: clusterId picks its slot in clusters,
     * outputIndex is set by load, stride and offset locate its values in the output floats, and
     * type is compared case-insensitively against the four handled kinds.
     */
    private class Cluster {
        public int clusterId, outputIndex, stride, offset;
        public String type;
        public String paramFile;
        public PostProcessParams params;
    }

    /**
     * Read from a cluster's param file. Delta clusters use the anchor lists, means, stds,
     * classIds, threshold and flag; score clusters use topK, iouThreshold and scoreThreshold.
     */
    private class PostProcessParams {
        public List<List<Integer>> groupIndices;
        public List<Integer> strides;
        public List<List<Float>> sizes;
        public List<Float> ratios;
        public List<List<Integer>> gridShapes;
        public List<Float> means;
        public List<Float> stds;
        public List<Integer> classIds;
        public Float threshold;
        public boolean flag;
        public int topK;
        public float iouThreshold;
        public float scoreThreshold;
    }

    public class ModelConfig {
        public int majorVersion;
        public int minorVersion;
        public List<TensorInfo> tensors;
        public List<ClusterGroup> clusterGroups;
        public String modelFile;

        /**
         * name may carry an "import/" prefix, which is removed at every lookup and in data file
         * names. A null dataType counts as float, and shape gives both the reshape dimensions and
         * the buffer size.
         */
        public class TensorInfo {
            public String name;
            public String dataType;
            public List<Integer> shape;
        }

        /**
         * name identifies the engine output tensor that every cluster in the group reads from.
         */
        public class ClusterGroup {
            public String name;
            public List<Cluster> clusters;
        }

    }

}
