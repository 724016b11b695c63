/*
 * Process-wide singleton that runs at most one load at a time per native library or model name and
 * remembers successes. A first request puts the name in a loading list, queues the callback and
 * runs a LibraryLoadTask or ModelLoadTask on a Jarvis executor, handing it this manager as its
 * result callback. Requests made while a name is loading only queue their callbacks, and requests
 * after a success are answered at once. onResult settles the name and fans the result out to every
 * queued callback of that kind.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoaderManager implements ResultCallback45, ResultCallback10 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile LoaderManager instance;
    /**
     * There is one waiting list per kind, not per name, so any library result is delivered to
     * every queued library callback.
     */
    public List<ResultCallback45> libraryCallbacks;
    public List<String> loadedLibraries;
    /**
     * Maps each model name to the path reported on success; its keys are the loaded models.
     */
    public Map<String, String> loadedModels;
    public List<String> loadingLibraries;
    public List<String> loadingModels;
    public List<ResultCallback10> modelCallbacks;

    static {
        com.meituan.android.paladin.a.c(-6399543699664683846L);
    }

    public LoaderManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 995212)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 995212);
            return;
        }
        // Concurrent collections, since these lists are read and written both by callers and by
        // onResult, which the executor-run load tasks receive as their callback.
        this.loadedLibraries = new CopyOnWriteArrayList();
        this.loadingLibraries = new CopyOnWriteArrayList();
        this.loadingModels = new CopyOnWriteArrayList();
        this.loadedModels = new ConcurrentHashMap();
        this.libraryCallbacks = new CopyOnWriteArrayList();
        this.modelCallbacks = new CopyOnWriteArrayList();
    }

    public static LoaderManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9564485)) {
            return (LoaderManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9564485);
        }
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (LoaderManager.class) {
                if (instance == null) {
                    instance = new LoaderManager();
                }
            }
        }
        return instance;
    }

    @Override // unnamed.ResultCallback45
    public void onResult(boolean isSuccess, String libraryName) {
        Object[] objArr = {new Byte(isSuccess ? (byte) 1 : (byte) 0), libraryName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9171264)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9171264);
            return;
        }
        // The name leaves the loading list first, so a later loadLibrary for a failed name starts
        // a fresh task: that name is then neither loading nor loaded.
        this.loadingLibraries.remove(libraryName);
        if (isSuccess) {
            this.loadedLibraries.add(libraryName);
        }
        for (ResultCallback45 libraryLoadListener : this.libraryCallbacks) {
            libraryLoadListener.onResult(isSuccess, libraryName);
        }
        // Emptied after delivery so that the same callbacks are not told again by the next result.
        this.libraryCallbacks.clear();
    }

    @Override // unnamed.ResultCallback10
    public void onResult(boolean isSuccess, String modelName, String modelPath) {
        Object[] objArr = {new Byte(isSuccess ? (byte) 1 : (byte) 0), modelName, modelPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7271632)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7271632);
            return;
        }
        this.loadingModels.remove(modelName);
        if (isSuccess) {
            // Only successes are cached; a failed model can be requested again and will start a
            // new task.
            this.loadedModels.put(modelName, modelPath);
        }
        for (ResultCallback10 modelLoadListener : this.modelCallbacks) {
            modelLoadListener.onResult(isSuccess, modelName, modelPath);
        }
        this.modelCallbacks.clear();
    }

    public void loadLibrary(String libName, ResultCallback45 callback) {
        Object[] objArr = {libName, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11755827)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11755827);
        } else if (isLibraryLoaded(libName)) {
            LogUtils4.logInfo("LoaderManager", "library is loaded," + libName);
            // Answered synchronously on the caller's thread, without queuing.
            callback.onResult(true, libName);
        } else if (isLibraryLoading(libName)) {
            LogUtils4.logInfo("LoaderManager", "library is loading," + libName);
            this.libraryCallbacks.add(callback);
        } else {
            LogUtils4.logInfo("LoaderManager", "start to load library," + libName);
            // The callback is queued and the name marked loading before the task is submitted, so
            // a fast result cannot arrive before the callback is waiting.
            this.libraryCallbacks.add(callback);
            this.loadingLibraries.add(libName);
            LibraryLoadTask task = new LibraryLoadTask(libName, this);
            Jarvis.obtainExecutor().execute(task);
        }
    }

    public void loadModel(String modelName, @NonNull ResultCallback10 callback) {
        Object[] objArr = {modelName, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3564543)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3564543);
        } else if (TextUtils.isEmpty(modelName)) {
            // An empty or null name fails at once with an empty name and path, and nothing is
            // queued.
            callback.onResult(false, "", "");
        } else if (isModelLoaded(modelName)) {
            LogUtils4.logInfo("LoaderManager", "model is loaded," + modelName);
            // Passes back the path cached from the successful load.
            callback.onResult(true, modelName, this.loadedModels.get(modelName));
        } else if (isModelLoading(modelName)) {
            LogUtils4.logInfo("LoaderManager", "model is loading," + modelName);
            this.modelCallbacks.add(callback);
        } else {
            LogUtils4.logInfo("LoaderManager", "start to load model," + modelName);
            this.modelCallbacks.add(callback);
            this.loadingModels.add(modelName);
            ModelLoadTask task = new ModelLoadTask(modelName, this);
            Jarvis.obtainExecutor().execute(task);
        }
    }

    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3823528)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3823528);
            return;
        }
        // Library lists are left as they are, so libraries loaded before release are still
        // reported as loaded. Clearing loadingModels means that a model still loading is started
        // anew by the next loadModel.
        LogUtils4.logInfo("LoaderManager", "release and clear");
        this.libraryCallbacks.clear();
        this.modelCallbacks.clear();
        this.loadingModels.clear();
        this.loadedModels.clear();
    }

    public boolean isLibraryLoaded(String libName) {
        Object[] objArr = {libName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Each query is a plain membership test on the matching collection, redirected first if a
        // patch is installed.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5695616) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5695616)).booleanValue() : this.loadedLibraries.contains(libName);
    }

    public boolean isLibraryLoading(String libName) {
        Object[] objArr = {libName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 234168) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 234168)).booleanValue() : this.loadingLibraries.contains(libName);
    }

    public boolean isModelLoaded(String modelName) {
        Object[] objArr = {modelName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Loaded models are looked up by key in loadedModels rather than in a list.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9972787) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9972787)).booleanValue() : this.loadedModels.containsKey(modelName);
    }

    public boolean isModelLoading(String modelName) {
        Object[] objArr = {modelName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14920648) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14920648)).booleanValue() : this.loadingModels.contains(modelName);
    }
}
