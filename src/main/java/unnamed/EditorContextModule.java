/*
 * Exposes editor commands to script callers. Each MSC method reads nativeTag from the JSON param,
 * hands a UIBlock2 to the UI manager's d, and inside execute looks the view up through U. If that
 * view implements IEditor, the command runs and successCallback gets the result; otherwise
 * failureCallback gets {"errMsg":"fail"}. Replies are built by wrapOk and wrapFail over
 * buildResult. reactContext, set once in the constructor, is the only instance state the commands
 * share.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.editor.edit.IEditor;
import com.meituan.msc.modules.manager.MSCMethod;
import com.meituan.msc.modules.manager.ModuleName;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName(name = "EditorContextModule")
public class EditorContextModule extends BaseModule {
    /**
     * Static hook read by every PatchProxy.isSupport check in this class. When a check returns
     * true, the call goes to accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source of the UI manager module used by every command. It is set only in the constructor, so
     * a constructor that takes the dispatch branch leaves it null.
     */
    public ReactContext reactContext;

    static {
        com.meituan.android.paladin.a.c(-2107347115859492469L);
    }

    public EditorContextModule(ReactContext context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9555378)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9555378);
            return;
        }
        this.reactContext = context;
    }

    /**
     * Replies with the editor's getContents object, or an empty JSONObject when that is null, so
     * successCallback never receives null. A missing or non-IEditor view goes to failureCallback.
     */
    @MSCMethod
    public void getContents(JSONObject param, final Callback4 failureCallback, final Callback4 successCallback) {
        Object[] args = {param, failureCallback, successCallback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2627665)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2627665);
            return;
        }
        // optInt yields 0 when nativeTag is absent or not numeric, so a bad request looks up tag 0
        // instead of throwing.
        final int nativeTag = param.optInt("nativeTag");
        // The callbacks are called from execute of this block, so when they fire depends on when
        // the block handed to d is run, not on this method returning.
        reactContext.getUIManagerModule().d(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                View view = nativeViewHierarchyManager.U(nativeTag);
                if (view instanceof IEditor) {
                    IEditor editor = (IEditor) view;
                    JSONObject contents = editor.getContents();
                    if (contents == null) {
                        contents = new JSONObject();
                    }
                    successCallback.onComplete(contents);
                } else {
                    failureCallback.onComplete(wrapFail());
                }
            }
        });
    }

    /**
     * Drops focus from the editor view and hides the soft keyboard for its window token, with flag
     * 0 for no extra options. Success is reported only after both steps.
     */
    @MSCMethod
    public void blur(JSONObject param, final Callback4 failureCallback, final Callback4 successCallback) {
        Object[] args = {param, failureCallback, successCallback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3280430)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3280430);
            return;
        }
        final int nativeTag = param.optInt("nativeTag");
        reactContext.getUIManagerModule().d(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                View view = nativeViewHierarchyManager.U(nativeTag);
                if (view instanceof IEditor) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    successCallback.onComplete(wrapOk());
                } else {
                    failureCallback.onComplete(wrapFail());
                }
            }
        });
    }

    /**
     * Fails both when the view is not an IEditor and when param has no delta key.
     */
    @MSCMethod
    public void setContents(JSONObject param, final Callback4 failureCallback, final Callback4 successCallback) {
        Object[] args = {param, failureCallback, successCallback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6571953)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6571953);
            return;
        }
        param.optInt("pageId");
        final int nativeTag = param.optInt("nativeTag");
        reactContext.getUIManagerModule().d(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                View view = nativeViewHierarchyManager.U(nativeTag);
                if (view instanceof IEditor) {
                    // toString turns a JSON object or array delta into its JSON text, and a string
                    // delta stays as it is, so callers may send either form.
                    String delta = param.has("delta") ? param.opt("delta").toString() : null;
                    if (delta != null) {
                        IEditor editor = (IEditor) view;
                        editor.setContents(delta);
                        successCallback.onComplete(wrapOk());
                    } else {
                        failureCallback.onComplete(wrapFail());
                    }
                } else {
                    failureCallback.onComplete(wrapFail());
                }
            }
        });
    }

    /**
     * Keyed on text like setContents on delta. Only a missing text key fails; an empty string is
     * still inserted.
     */
    @MSCMethod
    public void insertText(JSONObject param, final Callback4 failureCallback, final Callback4 successCallback) {
        Object[] args = {param, failureCallback, successCallback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9751236)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9751236);
            return;
        }
        final int nativeTag = param.optInt("nativeTag");
        reactContext.getUIManagerModule().d(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                View view = nativeViewHierarchyManager.U(nativeTag);
                if (view instanceof IEditor) {
                    String text = param.has("text") ? param.optString("text") : null;
                    if (text != null) {
                        IEditor editor = (IEditor) view;
                        editor.insertText(text);
                        successCallback.onComplete(wrapOk());
                    } else {
                        failureCallback.onComplete(wrapFail());
                    }
                } else {
                    failureCallback.onComplete(wrapFail());
                }
            }
        });
    }

    /**
     * Passes the whole param, nativeTag included, to the editor, which reads the image fields
     * itself. No key is checked here, so any IEditor view reports success.
     */
    @MSCMethod
    public void insertImage(JSONObject param, final Callback4 failureCallback, final Callback4 successCallback) {
        Object[] args = {param, failureCallback, successCallback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7103690)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7103690);
            return;
        }
        final int nativeTag = param.optInt("nativeTag");
        reactContext.getUIManagerModule().d(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                View view = nativeViewHierarchyManager.U(nativeTag);
                if (view instanceof IEditor) {
                    ((IEditor) view).insertImage(param);
                    successCallback.onComplete(wrapOk());
                } else {
                    failureCallback.onComplete(wrapFail());
                }
            }
        });
    }

    /**
     * Builds the single-key reply {"errMsg": res}. A JSONException from put is only printed, so
     * the caller still gets an object, possibly empty.
     */
    private JSONObject buildResult(String res) {
        Object[] args = {res};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15565109)) {
            return (JSONObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15565109);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errMsg", res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private JSONObject wrapOk() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11449577)) {
            return (JSONObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11449577);
        }
        return buildResult("ok");
    }

    private JSONObject wrapFail() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7875932)) {
            return (JSONObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7875932);
        }
        return buildResult("fail");
    }

}
