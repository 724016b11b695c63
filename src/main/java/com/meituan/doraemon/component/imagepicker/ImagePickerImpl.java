/*
 * Acts as the image picker's central object. It holds the environment settings, lazily builds one
 * RxJava1 picker bound to itself, and keeps a table of running image tasks keyed by string.
 * getInstance hands out one lazily created shared instance, but the public constructor still
 * allows separate instances, each with its own environment and task table.
 * setImagePickerEnvironment must run before getImagePickerEnvironment, which otherwise logs and
 * throws. Task calls pass straight to the inner TaskManager, which locks on its own Hashtable, and
 * every method first lets PatchProxy take over the call.
 */
package com.meituan.doraemon.component.imagepicker;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.doraemon.component.imagepicker.environment.ImagePickerEnvironment;
import com.meituan.doraemon.component.imagepicker.impls.rx1.ImagePickerRxJava1;
import com.meituan.doraemon.component.imagepicker.impls.rx1.ImagePickerRxJava1Impl;
import com.meituan.doraemon.component.imagepicker.interfaces.ImagePicker;
import com.meituan.doraemon.component.imagepicker.interfaces.ImageTask;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Hashtable;

/**
 * 图片选择组件。
 */
public class ImagePickerImpl implements ImagePicker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call. Because getInstance is static and synchronized, the
     * null check and creation happen atomically, so concurrent first callers get the same object.
     */
    private static ImagePickerImpl sInstance;

    public static synchronized ImagePicker getInstance() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImagePickerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "774fd097e08e2b6d76115d39d815e207", 4611686018427387904L)) {
            return (ImagePicker) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "774fd097e08e2b6d76115d39d815e207");
        }
        if (sInstance == null) {
            sInstance = new ImagePickerImpl();
        }
        return sInstance;
    }

    private String TAG;
    private ImagePickerEnvironment imagePickerEnvironment;
    /**
     * Built by getImagePickerWithRxJava1 on first use and returned on every later call.
     */
    private ImagePickerRxJava1 mImagePickerRx1;

    private TaskManager mTaskManager;

    /**
     * When PatchProxy takes over, the return skips creating mTaskManager, which all three task
     * methods depend on.
     */
    public ImagePickerImpl() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImagePickerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "0026486bd63446000323754c05fa2ee1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "0026486bd63446000323754c05fa2ee1");
            return;
        }
        TAG = "ImagePickerImpl";
        mTaskManager = new TaskManager();
    }

    @Override
    public synchronized ImagePickerRxJava1 getImagePickerWithRxJava1() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImagePickerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "91014a157f7bb4ea3a3f8a90040831c5", 4611686018427387904L)) {
            return (ImagePickerRxJava1) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "91014a157f7bb4ea3a3f8a90040831c5");
        }
        // The synchronized method stops two threads from building two pickers. The picker it
        // creates receives this instance.
        if (mImagePickerRx1 == null) {
            mImagePickerRx1 = new ImagePickerRxJava1Impl(this);
        }
        return mImagePickerRx1;
    }

    /**
     * 返回图片选择的环境配置。
     *
     * @return 已配置的环境，未配置时抛出异常
     */
    @Override
    public ImagePickerEnvironment getImagePickerEnvironment() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImagePickerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "17cf0555e3b1d066b586bcef0ded45d6", 4611686018427387904L)) {
            return (ImagePickerEnvironment) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "17cf0555e3b1d066b586bcef0ded45d6");
        }
        // Locks on this, the same monitor used by setImagePickerEnvironment and
        // getImagePickerWithRxJava1, so a reader sees a value that another thread has fully set.
        synchronized (this) {
            // Throws instead of returning null. Unless PatchProxy takes over, the caller gets
            // either a configured environment or a RuntimeException, so setImagePickerEnvironment
            // has to be called first.
            if (imagePickerEnvironment == null) {
                MCLog.codeLog("ImagePickerImpl", "必须配置了环境变量后才可使用");
                throw new RuntimeException("必须配置了环境变量后才可使用");
            }
            return imagePickerEnvironment;
        }
    }

    @Override
    public void setImagePickerEnvironment(ImagePickerEnvironment imagePickerEnvironment) {
        Object[] params = {imagePickerEnvironment};
        ChangeQuickRedirect changeQuickRedirect = ImagePickerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "eead7a4fa601c56828ea531290cc18ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "eead7a4fa601c56828ea531290cc18ec");
            return;
        }
        synchronized (this) {
            Log.i("ImagePickerImpl", "setImagePickerEnvironment");
            // Replaces any earlier environment. Passing null returns the picker to the state in
            // which getImagePickerEnvironment throws.
            this.imagePickerEnvironment = imagePickerEnvironment;
        }
    }

    @Override
    public ImageTask getImageTask(String taskKey) {
        Object[] params = {taskKey};
        ChangeQuickRedirect changeQuickRedirect = ImagePickerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "1c5fc7def656b0aaa045bf37d5c9aa07", 4611686018427387904L)) {
            return (ImageTask) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "1c5fc7def656b0aaa045bf37d5c9aa07");
        }
        // Returns null for a null or empty key, or for a key with no task.
        return mTaskManager.getImageTask(taskKey);
    }

    @Override
    public void addTask(String taskKey, ImageTask imageTask) {
        Object[] params = {taskKey, imageTask};
        ChangeQuickRedirect changeQuickRedirect = ImagePickerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "ae9cb2e5e2e38b9f0dfd4a51c4a277e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "ae9cb2e5e2e38b9f0dfd4a51c4a277e8");
            return;
        }
        // Adding under a key that is already in use replaces the earlier task.
        mTaskManager.addTask(taskKey, imageTask);
    }

    @Override
    public void removeImageTask(String taskKey) {
        Object[] params = {taskKey};
        ChangeQuickRedirect changeQuickRedirect = ImagePickerImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "9fe6b873bb9baa95d91da7668dd1b225", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "9fe6b873bb9baa95d91da7668dd1b225");
            return;
        }
        mTaskManager.removeTask(taskKey);
    }

    /**
     * 维护当前正在执行的ImageTask，按taskKey存取。
     */
    private class TaskManager {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Assigned once in the constructor. Each method also locks on it, so every table change
         * and the size it logs belong to the same moment.
         */
        private volatile Hashtable<String, ImageTask> mExecuteTask;

        private TaskManager() {
            // The outer instance is the only forwarded argument, because an inner-class
            // constructor receives it implicitly.
            Object[] params = {ImagePickerImpl.this};
            ChangeQuickRedirect changeQuickRedirect = TaskManager.changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "03e04f5dfcde604952c7ad7ac29b4709", 4611686018427387904L)) {
                PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "03e04f5dfcde604952c7ad7ac29b4709");
                return;
            }
            mExecuteTask = new Hashtable<>();
        }

        private ImageTask getImageTask(String taskKey) {
            Object[] params = {taskKey};
            ChangeQuickRedirect changeQuickRedirect = TaskManager.changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "48bed599db713e240fc5dbe823a80510", 4611686018427387904L)) {
                return (ImageTask) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "48bed599db713e240fc5dbe823a80510");
            }
            synchronized (mExecuteTask) {
                // The emptiness check matters because Hashtable.get throws NullPointerException
                // for a null key. It also means a task stored under "" by addTask can never be
                // returned here.
                return TextUtils.isEmpty(taskKey) ? null : mExecuteTask.get(taskKey);
            }
        }

        private void addTask(String taskKey, ImageTask imageTask) {
            Object[] params = {taskKey, imageTask};
            ChangeQuickRedirect changeQuickRedirect = TaskManager.changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "b32f82d8aed2d28beeca6141c5ab661d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "b32f82d8aed2d28beeca6141c5ab661d");
                return;
            }
            synchronized (mExecuteTask) {
                // Hashtable rejects a null key or null task with NullPointerException, so both
                // arguments must be non-null. The put runs before the log line, which also
                // dereferences imageTask.
                mExecuteTask.put(taskKey, imageTask);
                MCLog.i("ImagePickerImpl", "addTask -> tag : " + taskKey + ", imageTask : " + imageTask.getClass().getSimpleName() + ", mExecuteTask.size() : " + mExecuteTask.size());
            }
        }

        private void removeTask(String taskKey) {
            Object[] params = {taskKey};
            ChangeQuickRedirect changeQuickRedirect = TaskManager.changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "ef76bbeac5bcdc54b703259158942418", 4611686018427387904L)) {
                PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "ef76bbeac5bcdc54b703259158942418");
                return;
            }
            synchronized (mExecuteTask) {
                // There is no empty-key check here: a null key makes Hashtable.remove throw
                // NullPointerException, and a key that is not present changes nothing.
                mExecuteTask.remove(taskKey);
                MCLog.i("ImagePickerImpl", "removeTask -> tag : " + taskKey + ", mExecuteTask.size() : " + mExecuteTask.size());
            }
        }

    }

}
