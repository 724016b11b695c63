/*
 * Keeps a JSON list of canvas drawing commands and replays it onto an Android Canvas.
 * updateCommands appends to the list and setCommandsOnUi replaces it. Both make the change on the
 * view's UI thread, set needsRedraw and notify the DrawCallback2. draw resets the matrix and the
 * shared stroke and fill paint state. It then looks up each command's "method" in
 * CanvasHandlerRegistry and hands that command's "data" array to the handler. release clears the
 * handler map and nulls every reference.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.msi.api.component.canvas.MsiCanvasView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 命令式渲染器，传入的data为命令list。它将负责:
 * 记录需要绘制的命令
 * 依次执行命令
 */
public class CanvasCommandRenderer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4380843920833871330L);
    }

    /**
     * 状态保存工具类
     */
    public CanvasPaintState paintState;

    /**
     * 画板实例
     */
    public MsiCanvasView canvasView;

    /**
     * 命令列表，在 UI 线程中更新
     */
    public JsonArray commands;

    /**
     * 命令处理器注册表
     */
    public CanvasHandlerRegistry methodRegistry;

    /**
     * 标记: 命令已更新，需要重新绘制
     */
    public volatile boolean needsRedraw;

    public CanvasCommandRenderer(MsiCanvasView canvasView) {
        Object[] args = {canvasView};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4463977)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4463977);
            return;
        }
        this.canvasView = canvasView;
        paintState = new CanvasPaintState();
        methodRegistry = new CanvasHandlerRegistry();
    }

    /**
     * 在 UI 线程中追加命令列表
     */
    public final void updateCommands(final JsonArray newCommands, final DrawCallback2 callback2) {
        Object[] args = {newCommands, callback2};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12407905)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12407905);
            return;
        }
        // Null or empty lists are ignored: nothing is posted, needsRedraw is not set and no
        // callback is made.
        if (newCommands == null || newCommands.size() == 0) {
            return;
        }
        // Posting keeps every change to commands on the UI thread, as the field's comment
        // requires.
        canvasView.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The first batch is stored as given, and later batches are appended one element
                // at a time. For example, 3 stored commands plus 2 new ones give 5 to replay on
                // the next draw.
                if (commands == null) {
                    commands = newCommands;
                } else {
                    for (int i = 0; i < newCommands.size(); i++) {
                        commands.add(newCommands.get(i));
                    }
                }
                needsRedraw = true;
                if (callback2 != null) {
                    callback2.onCommandsSet();
                }
            }
        });
    }

    public void release() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6959891)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6959891);
            return;
        }
        commands = null;
        paintState = null;
        methodRegistry.handlers.clear();
        methodRegistry = null;
        canvasView = null;
    }

    /**
     * 取出命令列表后开始画画
     */
    public boolean draw(Canvas canvas) {
        Object[] args = {canvas};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 504097)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 504097);
        }
        // The flag is cleared before the early return, so an empty list still counts as handled.
        // The method returns false only when there is nothing to replay.
        needsRedraw = false;
        if (commands == null || commands.size() == 0) {
            return false;
        }
        // 重置画布矩阵与画笔状态
        Matrix matrix = canvas.getMatrix();
        matrix.reset();
        canvas.setMatrix(matrix);
        paintState.strokeStack.clear();
        paintState.fillStack.clear();
        paintState.strokePaint.reset();
        paintState.fillPaint.reset();
        paintState.strokePaint.setStyle(Paint.Style.STROKE);
        paintState.fillPaint.setStyle(Paint.Style.FILL);
        paintState.strokePaint.setAntiAlias(true);
        paintState.fillPaint.setAntiAlias(true);
        // Both paints start at a width of q(1) rather than the raw value 1.
        paintState.strokePaint.setStrokeWidth(com.meituan.msi.util.a.q(1));
        paintState.fillPaint.setStrokeWidth(com.meituan.msi.util.a.q(1));
        for (int i = 0; i < commands.size(); i++) {
            JsonObject item = commands.get(i).isJsonObject() ? commands.get(i).getAsJsonObject() : null;
            if (item == null) {
                continue;
            }
            try {
                // A missing "method" or "data" key, or a value of the wrong type, throws. The
                // catch below prints it and moves on, so one bad command does not stop the rest.
                String methodName = item.get("method").getAsString();
                JsonArray data = item.get("data").getAsJsonArray();
                if (data == null){
                    continue;
                }
                // Methods with no registered handler are skipped silently.
                CanvasDrawHandler handler = methodRegistry.handlers.get(methodName);
                if (handler == null){
                    continue;
                }
                // Every command gets the same paintState object, so changes a handler makes to it
                // stay in effect for the commands that follow.
                handler.drawOverlay(paintState, canvas, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public final void setCommandsOnUi(final JsonArray commands, final DrawCallback2 callback2) {
        Object[] args = {commands, callback2};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3415843)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3415843);
            return;
        }
        canvasView.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The whole list is replaced rather than appended to, and null or empty lists are
                // stored as given. callback2 is invoked without a check, so callers must pass one.
                CanvasCommandRenderer.this.commands = commands;
                needsRedraw = true;
                callback2.onCommandsSet();
            }
        });
    }
}
