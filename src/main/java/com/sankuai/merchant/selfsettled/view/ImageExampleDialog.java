/*
 * A dialog fragment that fetches example photos and instruction lines for one photo type and shows
 * them as a horizontally paging list above scrollable instruction text. newInstance stores the
 * type, the auxiliary-line flag, the take-photo code and the dismiss flag in fields. onCreate sets
 * the style, onCreateView binds the views, and onViewCreated wires the buttons and starts
 * requestData. Its success callback fills the instructions and then builds the list with
 * initRecycleView. The bottom button logs a click and, by type, opens the image picker, starts the
 * take-photo URI, or only closes the dialog.
 */
package com.sankuai.merchant.selfsettled.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.selfsettled.data.ExamplePhotos;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.CompletionListener;
import unnamed.ListUtils3;
import unnamed.ImageLoader5;
import unnamed.SelfSettledApiProvider;
import unnamed.SuccessCallback2;
import unnamed.MerchantStatistics;

public class ImageExampleDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView mCloseBtn;
    public RecyclerView mImagePagers;
    public ImageAdapter mAdapter;
    public TextView mImageInstruction;
    public TextView mBottomBtn;
    /**
     * Photo type sent to getExamplePhotos and checked by the bottom button. The constants below
     * are the values the button handles; any other value logs a click with an empty page label and
     * then takes the take-photo or dismiss path.
     */
    public int mType;
    public EmptyLayout mEmptyLayout;
    /**
     * Request code for the take-photo intent and also the value of its key_take_photo query
     * parameter.
     */
    public int takePhotoType;
    /**
     * When true, the bottom button only logs and closes for types other than 20 and 21, without
     * starting the take-photo intent.
     */
    public boolean isClickDismiss;
    /**
     * Passed to the image picker as the show_auxiliary_line extra; it is read only for type 20.
     */
    public boolean isShowLine;
    public static final int IDCARD_FRONT_IMAGE = 1;
    public static final int IDCARD_BACK_IMAGE = 2;
    public static final int LICENSE_IMAGE = 4;
    public static final int POI_IMAGE = 20;
    public static final int ID_CARD_IMAGE = 21;

    static {
        Paladin.record(-2192356179917000683L);
    }

    private static class ImageViewHolder2 extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageView imageView;
        public TextView titleView;

        /**
         * Gives the item and its image the same width, with the height from integer division. A
         * 690 px width gives 30360 / 69 = 440 px, and a 100 px width gives 4400 / 69 = 63 px.
         */
        public ImageViewHolder2(View itemView, int width) {
            super(itemView);
            if(PatchProxy.isSupport(new Object[]{itemView, new Integer(width)}, this, changeQuickRedirect, 3857245)) {
                PatchProxy.accessDispatch(new Object[]{itemView, new Integer(width)}, this, changeQuickRedirect, 3857245);
            } else {
                this.itemView.getLayoutParams().width = width;
                this.imageView = (ImageView)itemView.findViewById(R.id.example_item_image);
                android.view.ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
                params.width = width;
                // 示例图按 69:44 的宽高比显示
                params.height = width * 44 / 69;
                this.titleView = (TextView)itemView.findViewById(R.id.example_item_title);
            }
        }

        /**
         * A null entry hides the item with GONE instead of binding it; otherwise the URL is loaded
         * into the image view and the title is set.
         */
        public void bind(ExamplePhotos.ImageInfo imageInfo) {
            if(PatchProxy.isSupport(new Object[]{imageInfo}, this, changeQuickRedirect, 10448200)) {
                PatchProxy.accessDispatch(new Object[]{imageInfo}, this, changeQuickRedirect, 10448200);
            } else if(imageInfo != null) {
                this.itemView.setVisibility(View.VISIBLE);
                ImageLoader5.getInstance().load(imageInfo.getUrl()).into(this.imageView);
                this.titleView.setText(imageInfo.getTitle());
            } else {
                this.itemView.setVisibility(View.GONE);
            }

        }
    }

    private static class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder2> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public List<ExamplePhotos.ImageInfo> photos;
        public LayoutInflater inflater;
        /**
         * Width applied to every item, set once from initRecycleView as the display width less
         * R.dimen.dp_30.
         */
        public int itemWidth;

        public ImageAdapter(Context context, List<ExamplePhotos.ImageInfo> data, int dialogWidth) {
            if(PatchProxy.isSupport(new Object[]{context, data, new Integer(dialogWidth)}, this, changeQuickRedirect, 2911598)) {
                PatchProxy.accessDispatch(new Object[]{context, data, new Integer(dialogWidth)}, this, changeQuickRedirect, 2911598);
            } else {
                this.photos = data;
                this.inflater = LayoutInflater.from(context);
                this.itemWidth = dialogWidth;
            }
        }

        @Override
        public void onBindViewHolder(ImageViewHolder2 holder, int position) {
            if(PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 4496921)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 4496921);
            } else {
                holder.bind(this.photos.get(position));
            }
        }

        @Override
        public ImageViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 5023978)?(ImageViewHolder2)PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 5023978):new ImageViewHolder2(this.inflater.inflate(Paladin.resolveLayout(R.layout.settle_image_example_item), parent, false), this.itemWidth);
        }

        @Override
        public int getItemCount() {
            // A null photo list counts as empty, so the list shows no items instead of failing.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1341627)?((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1341627)).intValue():(this.photos != null?this.photos.size():0);
        }

    }

    /**
     * Does nothing without a context and a window service, and the list then gets no adapter. Each
     * item is the display width less dp_30. For example, if dp_30 resolves to 90 px, a 1080 px
     * display gives 990 px items.
     */
    private void initRecycleView(List<ExamplePhotos.ImageInfo> data) {
        if(PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 13532118)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 13532118);
        } else if(this.getContext() != null && this.getContext().getSystemService("window") != null) {
            WindowManager wm = (WindowManager)this.getContext().getSystemService("window");
            int width = wm.getDefaultDisplay().getWidth();
            width -= this.getResources().getDimensionPixelOffset(R.dimen.dp_30);
            this.mAdapter = new ImageAdapter(this.getContext(), data, width);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.mImagePagers.setAdapter(this.mAdapter);
            this.mImagePagers.setLayoutManager(layoutManager);
            SnapHelper snapHelper = new PagerSnapHelper();
            // Offsets are computed per child at layout time from mAdapter's current count. A
            // single item gets dp_15 on both sides. Otherwise position 0 gets dp_15 on the left
            // and later items dp_10, and the last position gets dp_15 on the right while the
            // others get 0. Without a context the rect stays as super left it.
            this.mImagePagers.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int pos = parent.getChildAdapterPosition(view);
                    if(ImageExampleDialog.this.getContext() != null) {
                        Resources resources = ImageExampleDialog.this.getContext().getResources();
                        int offLeft;
                        int offRight;
                        if(ImageExampleDialog.this.mAdapter.getItemCount() == 1) {
                            offLeft = resources.getDimensionPixelOffset(R.dimen.dp_15);
                            offRight = resources.getDimensionPixelOffset(R.dimen.dp_15);
                        } else {
                            if(pos == 0) {
                                offLeft = resources.getDimensionPixelOffset(R.dimen.dp_15);
                            } else {
                                offLeft = resources.getDimensionPixelOffset(R.dimen.dp_10);
                            }

                            if(pos == ImageExampleDialog.this.mAdapter.getItemCount() - 1) {
                                offRight = resources.getDimensionPixelOffset(R.dimen.dp_15);
                            } else {
                                offRight = 0;
                            }
                        }

                        outRect.set(offLeft, 0, offRight, 0);
                    }

                }
            });
            // Attached after the adapter, layout manager and decoration are set, so scrolling
            // settles with one item snapped into view.
            snapHelper.attachToRecyclerView(this.mImagePagers);
        }

    }

    /**
     * Same as the four-argument form with isClickDismiss false, so the bottom button still starts
     * the take-photo intent for types other than 20 and 21.
     */
    public static ImageExampleDialog newInstance(int type, boolean showLine, int takePhotoType) {
        return PatchProxy.isSupport(new Object[]{new Integer(type), new Byte(showLine ? (byte)1 : (byte)0), new Integer(takePhotoType)}, null, changeQuickRedirect, 13826357)?(ImageExampleDialog)PatchProxy.accessDispatch(new Object[]{new Integer(type), new Byte(showLine ? (byte)1 : (byte)0), new Integer(takePhotoType)}, null, changeQuickRedirect, 13826357):newInstance(type, showLine, takePhotoType, false);
    }

    /**
     * Sets all four fields on a new fragment through the setters; the caller then shows it.
     */
    public static ImageExampleDialog newInstance(int type, boolean showLine, int takePhotoType, boolean isClickDismiss) {
        if(PatchProxy.isSupport(new Object[]{new Integer(type), new Byte(showLine ? (byte)1 : (byte)0), new Integer(takePhotoType), new Byte(isClickDismiss ? (byte)1 : (byte)0)}, null, changeQuickRedirect, 10534090)) {
            return (ImageExampleDialog)PatchProxy.accessDispatch(new Object[]{new Integer(type), new Byte(showLine ? (byte)1 : (byte)0), new Integer(takePhotoType), new Byte(isClickDismiss ? (byte)1 : (byte)0)}, null, changeQuickRedirect, 10534090);
        } else {
            ImageExampleDialog fragment = new ImageExampleDialog();
            fragment.setType(type);
            fragment.setShowLine(showLine);
            fragment.setTakePhotoType(takePhotoType);
            fragment.setDialogDismiss(isClickDismiss);
            return fragment;
        }
    }

    public void setDialogDismiss(boolean isClickDismiss) {
        this.isClickDismiss = isClickDismiss;
    }

    public void setShowLine(boolean showLine) {
        this.isShowLine = showLine;
    }

    public void setTakePhotoType(int takePhotoType) {
        this.takePhotoType = takePhotoType;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 4874110)) {
            return (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 4874110);
        } else {
            View root = inflater.inflate(Paladin.resolveLayout(R.layout.settle_image_example_dialog), container, false);
            this.mImagePagers = (RecyclerView)root.findViewById(R.id.image_example_list);
            this.mImageInstruction = (TextView)root.findViewById(R.id.image_instruction);
            // Lets a long instruction text scroll inside its own TextView.
            this.mImageInstruction.setMovementMethod(ScrollingMovementMethod.getInstance());
            this.mBottomBtn = (TextView)root.findViewById(R.id.image_i_know);
            this.mCloseBtn = (ImageView)root.findViewById(R.id.settle_iv_close);
            this.mEmptyLayout = (EmptyLayout)root.findViewById(R.id.image_example_empty_layout);
            return root;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8627509)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8627509);
        } else {
            super.onCreate(savedInstanceState);
            // Style 0 is DialogFragment.STYLE_NORMAL, and the theme comes from
            // R.style.ImageExampleDialogStyle. setStyle only takes effect before the dialog is
            // created, which is why it runs here in onCreate.
            this.setStyle(0, R.style.ImageExampleDialogStyle);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 9266933)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 9266933);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // dismissAllowingStateLoss lets the dialog close even after the host has saved its
            // state.
            this.mCloseBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ImageExampleDialog.this.dismissAllowingStateLoss();
                }
            });
            // Type 21 relabels the button with R.string.settle_dialog_iknow_btn, because for that
            // type the button only closes the dialog.
            if(this.mType == 21) {
                this.mBottomBtn.setText(this.getString(R.string.settle_dialog_iknow_btn));
            }

            // Types 1, 2 and 4 set the statistics page label. Type 20 sets request code 14 with an
            // empty label. Type 21 closes at once without logging. Any other type logs with an
            // empty label.
            this.mBottomBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int res = 0;
                    String content = "";
                    switch(ImageExampleDialog.this.mType) {
                        case IDCARD_FRONT_IMAGE:
                            content = "身份证正面";
                            break;
                        case IDCARD_BACK_IMAGE:
                            content = "身份证反面";
                            break;
                        case LICENSE_IMAGE:
                            content = "营业执照";
                            break;
                        case POI_IMAGE:
                        case ID_CARD_IMAGE:
                            if(ImageExampleDialog.this.mType == 20) {
                                res = 14;
                            } else if(ImageExampleDialog.this.mType == 21) {
                                ImageExampleDialog.this.dismissAllowingStateLoss();
                                return;
                            }
                            break;
                    }

                    // The click is logged with the page label before any intent is started.
                    HashMap<String, Object> valLab = new HashMap<>();
                    valLab.put("page", content);
                    MerchantStatistics.writeClick("merchant", this, "b_bjrjgy2n", valLab, "c_yq57dx1j", v);
                    // Type 20 opens the image picker for a single non-GIF image, passes isShowLine
                    // and uses res (14) as the request code. Other types start the take-photo URI
                    // with takePhotoType as both the query value and the request code, unless
                    // isClickDismiss is set. Both are started on the host activity, so the results
                    // reach the activity's onActivityResult, not this fragment.
                    if(ImageExampleDialog.this.mType == 20) {
                        PictureChooseParam param = new PictureChooseParam();
                        param.getIgnoreImageTypes().add("gif");
                        param.setMaxNum(1);
                        Intent intent = MTImagePickBaseActivity.createPickIntent(param);
                        intent.putExtra("show_auxiliary_line", ImageExampleDialog.this.isShowLine);
                        ImageExampleDialog.this.getActivity().startActivityForResult(intent, res);
                    } else if(!ImageExampleDialog.this.isClickDismiss) {
                        Uri uri = Uri.parse("merchant://merchant.example/settle/takePhoto?key_take_photo=" + ImageExampleDialog.this.takePhotoType);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        ImageExampleDialog.this.getActivity().startActivityForResult(intent, ImageExampleDialog.this.takePhotoType);
                    }
                    // Closes the dialog after any intent has been started, for every type that
                    // reaches this point.
                    ImageExampleDialog.this.dismissAllowingStateLoss();
                }
            });
            // The empty layout's minor click retries the request.
            this.mEmptyLayout.setMinorClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ImageExampleDialog.this.requestData();
                }
            });
            this.requestData();
        }
    }

    /**
     * Sets the empty layout to show type 2, then calls getExamplePhotos with mType. On success the
     * instruction text is updated first, so it appears even when the photo list is empty. Only a
     * non-empty list builds the list and sets show type 4. The completion listener sets show type
     * 1. The retry calls this again, which sends a new request with the same type.
     */
    private void requestData() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4968741)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4968741);
        } else {
            this.mEmptyLayout.setShowType(2);
            ((MerchantRequest)((MerchantRequest)new MerchantRequest<>().setCall(SelfSettledApiProvider.getApiService().getExamplePhotos(this.mType))
                    .setSuccessListener(new SuccessCallback2<ExamplePhotos>() {
                        public void onSuccess(@NonNull ExamplePhotos data) {
                            ImageExampleDialog.this.updateInstruction(data);
                            if(ListUtils3.isEmpty(data.getPhotos())) {
                                return;
                            }

                            ImageExampleDialog.this.initRecycleView(data.getPhotos());
                            ImageExampleDialog.this.mEmptyLayout.setShowType(4);
                        }
                    }))
                    .setLoadingListener(new CompletionListener() {
                        public void onComplete() {
                            ImageExampleDialog.this.mEmptyLayout.setShowType(1);
                        }
                    }))
                    .execute();
        }

    }

    /**
     * Joins the non-empty lines with newlines, and writes a separator only when more entries
     * follow. Lines a, empty, b give a and b on two lines with nothing after b. Lines a, b, empty
     * end with a newline after b, because the skipped empty entry is last. Null data or an empty
     * list leaves the current text unchanged.
     */
    private void updateInstruction(ExamplePhotos data) {
        if(PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 1907178)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 1907178);
        } else if(data != null) {
            List<String> instructions = data.getInstruction();
            if(!ListUtils3.isEmpty(instructions)) {
                StringBuffer buffer = new StringBuffer();
                Iterator<String> iterator = instructions.iterator();

                while(iterator.hasNext()) {
                    String instruction = iterator.next();
                    if(!TextUtils.isEmpty(instruction)) {
                        if(iterator.hasNext()) {
                            buffer.append(instruction).append("\n");
                        } else {
                            buffer.append(instruction);
                        }
                    }
                }

                this.mImageInstruction.setText(buffer.toString());
            }
        }
    }

    /**
     * Must be set before onViewCreated, which sends it in the request and uses it to choose the
     * button behaviour.
     */
    public void setType(int type) {
        this.mType = type;
    }
}
