/*
 * Holds the state of one compose task, such as its paths, output size, result code and running
 * flag, and persists it in two ways. Java serialization goes through readObject and writeObject,
 * which exchange a fixed sequence of fields. The nested serializer converts a concurrent map of
 * tasks, keyed by string, to and from JSON through JsonUtils7.
 */
package com.meituan.android.elsa.mrn.publish;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.JsonUtils7;
import unnamed.StringSerializer;

public class ComposeTaskInfo implements Serializable {
    public static final int NOT_COMPOSE_TASK = 1001;
    public static final int INVALID_TASK = 1002;
    public static final String TAG = "ComposeTaskInfo";

    public String key;
    // 以下属性,部分不会被持久化.
    public int runningState;    // 1:运行中
    public int composeResultCode;
    public String rootDir;
    public String coverPath;
    public String outputPath;
    public long timeStamp;
    public int outputWidth;
    public int outputHeight;
    public String protocol;
    public boolean isPublish;

    static {
        com.meituan.android.paladin.a.c(-7416019554216060101L);
    }

    public ComposeTaskInfo() {
        // New tasks start as NOT_COMPOSE_TASK with a 720 by 1280 output until a caller sets other
        // values.
        composeResultCode = NOT_COMPOSE_TASK;
        outputWidth = 720;
        outputHeight = 1280;
        isPublish = true;
    }

    // Field order must match writeObject.
    private void readObject(java.io.ObjectInputStream in) {
        try {
            key = (String) in.readObject();
            runningState = in.readInt();
            composeResultCode = in.readInt();
            rootDir = (String) in.readObject();
            coverPath = (String) in.readObject();
            outputPath = (String) in.readObject();
            timeStamp = in.readLong();
            outputWidth = in.readInt();
            outputHeight = in.readInt();
        } catch (ClassNotFoundException | IOException e) {
        }
    }

    /**
     * Writes nine fields. Any added field must be written here and read in readObject at the same
     * position.
     */
    private void writeObject(java.io.ObjectOutputStream oos) {
        try {
            oos.writeObject(key);
            oos.writeInt(runningState);
            oos.writeInt(composeResultCode);
            oos.writeObject(rootDir);
            oos.writeObject(coverPath);
            oos.writeObject(outputPath);
            oos.writeLong(timeStamp);
            oos.writeInt(outputWidth);
            oos.writeInt(outputHeight);
        } catch (IOException e) {
        }
    }

    public boolean isRunning() {
        return runningState == 1;
    }


    public static class ComposeTaskInfoMapSerializer implements StringSerializer<ConcurrentHashMap<String, ComposeTaskInfo>> {
        @Override
        @SuppressWarnings("unchecked")
        public ConcurrentHashMap<String, ComposeTaskInfo> deserializeFromString(String input) {
            // The anonymous TypeToken subclass keeps the generic key and value types at runtime,
            // which erasure would otherwise drop before parsing.
            Type type =
                    new TypeToken<ConcurrentHashMap<String, ComposeTaskInfo>>() {
                    }.getType();
            return (ConcurrentHashMap<String, ComposeTaskInfo>) JsonUtils7.fromJson(input, type);
        }

        @Override
        public String serializeAsString(ConcurrentHashMap<String, ComposeTaskInfo> object) {
            return JsonUtils7.toJson(object);
        }
    }
}
