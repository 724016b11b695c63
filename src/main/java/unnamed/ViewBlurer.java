package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

/**
 * 视图模糊器。使用 Android RenderScript 对指定 View 的快照做高斯模糊，
 * 结果缓存为 {@link #bitmap}，在 {@link #draw(Canvas)} 时绘制到外部画布上。
 * <p>
 * 释放后不可再使用。
 * </p>
 */
public class ViewBlurer {
    /**
     * RenderScript 实例。负责所有模糊运算，生命周期由本类管理。
     */
    public RenderScript renderScript;

    /**
     * 高斯模糊内建脚本。作用于一张位图的像素数据。
     */
    public ScriptIntrinsicBlur blurScript;

    // 是否已经释放
    public boolean released;

    // 当前是否正在绘制自身View到bitmap
    // 防止出现不断递归的情况
    public boolean drawing = false;


    /**
     * 需要模糊的目标 View。读取它的 draw 快照进行模糊。
     */
    public View view;

    /**
     * 创建 RenderScript 所用的 Context。
     */
    public Context context;

    /**
     * 模糊后视图的缓存位图。draw(Canvas) 直接把它画到外部画布；为 null 表示尚未生成。
     */
    public Bitmap bitmap = null;

    /**
     * 重新生成模糊位图的 Runnable。
     * 当 draw 时缓存尚未就绪，会提交到 view 的消息队列执行。
     */
    public Runnable invalidateTask = new Runnable() {
        // The task may run after release because it was posted to the view's queue, so it checks
        // released first. After blurring it invalidates the view so the next draw uses the new
        // bitmap.
        @Override
        public void run() {
            if (isReleased(ViewBlurer.this)) {
                return;
            }

            blur();
            view.invalidate();
        }
    };

    /**
     * 使用给定 View 构造模糊器。
     *
     * @param context 创建 RenderScript 所需的 Context
     * @param view    需要被模糊的视图
     */
    public ViewBlurer(Context context, View view) {
        this.view = view;
        this.context = context;
        // Must run before setRadius, because setRadius uses blurScript.
        initRenderScript(context);
        // 9 becomes 9 * 1.7 = 15.3 after scaling.
        setRadius(9f);
    }

    /**
     * 幂等地初始化 RenderScript。仅在当前为空时创建新的实例，避免重复创建。
     */
    private void initRenderScript(Context context) {
        if (this.renderScript != null) {
            return;
        }

        this.renderScript = RenderScript.create(context);
        this.blurScript = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
    }

    /**
     * 执行一次同步模糊计算，将结果写入 {@link #bitmap}。
     * <p>
     * 操作步骤：
     * <ol>
     *   <li>创建一个与视图等大、ARGB_8888 的位图并将视图自身绘制上去</li>
     *   <li>通过 Allocation 使用 ScriptIntrinsicBlur 做高斯模糊</li>
     *   <li>把结果拷回 Bitmap</li>
     * </ol>
     */
    public void blur() {
        if (this.renderScript == null) {
            return;
        }
        if (this.view == null) {
            return;
        }
        int width = this.view.getWidth();
        int height = this.view.getHeight();
        // Before layout the size is 0, the bitmap stays null, and the next draw posts the task
        // again.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }

        // ARGB_8888 uses 4 bytes per pixel. For example, 1080 x 1920 takes about 8.3 MB.
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (this.bitmap == null) {
            return;
        }

        // 创建一个与视图等大的画布，将自身绘制上去
        Canvas listViewCanvas = new Canvas(this.bitmap);

        // The input allocation is created before the view is drawn, so copyFrom below is what
        // carries the drawn pixels into it.
        final Allocation inAllocation = Allocation.createFromBitmap(this.renderScript, this.bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        final Allocation outAllocation = Allocation.createTyped(this.renderScript, inAllocation.getType());

        this.drawing = true;

        this.view.draw(listViewCanvas);
        this.drawing = false;

        inAllocation.copyFrom(this.bitmap);
        this.blurScript.setInput(inAllocation);
        this.blurScript.forEach(outAllocation);
        // The blurred result overwrites the snapshot in place.
        outAllocation.copyTo(this.bitmap);
        inAllocation.destroy();
        outAllocation.destroy();
    }

    /**
     * 将缓存位图绘制到外部画布上。
     * <p>
     * 若缓存尚未生成，提交 invalidateTask 到 view 的消息队列生成模糊位图，不在当前调用中同步计算。
     * </p>
     */
    public void draw(Canvas canvas) {
        this.initRenderScript(this.context);

        // 如果正在绘制自身Bitmap，ignore掉所有新的View.draw
        // 不然会出现递归嵌套的情况
        if (this.drawing) {
            return;
        }

        if (this.bitmap == null) {
            // post is asynchronous, so nothing is drawn for this frame.
            this.view.post(this.invalidateTask);
        } else {
            canvas.save();
            canvas.drawBitmap(this.bitmap, 0, 0, null);
            canvas.restore();
        }
    }

    /**
     * 手动刷新模糊结果：丢弃旧位图并触发重新绘制。
     */
    public void refresh() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        // postInvalidate can be called from any thread. The resulting draw finds a null bitmap and
        // posts the blur.
        this.view.postInvalidate();
    }

    /**
     * 释放 RenderScript 与位图缓存。
     * 幂等设计：重复调用无副作用。
     */
    public void release() {
        if (released) {
            return;
        }

        released = true;
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * 设置模糊半径。半径越大模糊越强烈。
     * 内部对传入值做 1.7 倍的放大，并把 <=0 的值替换为一个极小正数。
     *
     * @param newRadius 目标模糊半径（像素）
     */
    public void setRadius(float newRadius) {
        // ScriptIntrinsicBlur accepts radii in (0, 25], so inputs above about 14.7 fall outside
        // that range after scaling. Values of 0 or below are replaced because the intrinsic
        // rejects them.
        newRadius *= 1.7f;
        if (newRadius <= 0f) {
            newRadius = 0.000001f;
        }
        this.blurScript.setRadius(newRadius);
        this.refresh();
    }

    public static boolean isReleased(ViewBlurer blurer) {
        return blurer.released;
    }
}
