/*
 * Shows a swipeable, zoomable gallery of images whose URLs and names come from the launching
 * intent, starting at a given index and titling each page as position over total. pageUrls and
 * pageNames are parallel lists copied from the intent arrays. The pager adapter reads pageUrls for
 * its count and items, and currentIndex follows both swipes and deletions. When the editable flag
 * is set, a delete button removes the current entry after confirmation, rebuilds the adapter and
 * records the removed name, so that finish() can return every deleted name as the result.
 */
package com.dianping.photo.show;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dianping.base.app.NovaActivity;
import com.dianping.base.widget.DPViewPager;
import com.dianping.imagemanager.DPZoomImageView;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.Base64ImageUtil;
import unnamed.KnbMediaUtils;

public class ShowImageListActivity extends NovaActivity {

    static {
        Paladin.c(6947916760601975230L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public DPViewPager viewPager;
    /**
     * Index of the page on screen; set by swipes, lowered when the last page is deleted, and used
     * as the removal position.
     */
    public int currentIndex;
    /**
     * Page total as of the last showPage call; only used for the title.
     */
    public int pageCount;

    /**
     * Kept parallel to pageUrls by position; a deletion removes the same index from both lists.
     */
    public ArrayList<String> pageNames;
    public ArrayList<String> pageUrls;

    /**
     * Names removed during this session, in deletion order; created only when editable and
     * returned by finish().
     */
    public ArrayList<String> deletedNames;
    /**
     * Raw intent arrays; pageUrls and pageNames are mutable copies of them.
     */
    public String urls[];
    public String names[];

    public boolean editable;

    public ImagePagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = ShowImageListActivity.changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the call goes to the patch and the body
        // below is skipped; every method here starts with the same check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1094212)) {
            PatchProxy.accessDispatch(objArr, (Object) this, changeQuickRedirect, 1094212);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(Paladin.d(R.layout.activity_show_image_list));

        urls = getIntent().getStringArrayExtra("url");
        names = getIntent().getStringArrayExtra("name");
        // When no URLs are passed, nothing is set up, so the screen stays empty and the list,
        // pager and adapter fields stay null.
        if (!(urls == null || urls.length <= 0)) {
            pageUrls = new ArrayList<>();
            pageNames = new ArrayList<>();

            Collections.addAll(pageUrls, urls);
            Collections.addAll(pageNames, names);

            // The pager is only moved to this index by the showPage call further down, after the
            // adapter is attached.
            currentIndex = getIntParam("index");
            viewPager = (DPViewPager) findViewById(R.id.viewpager);
            adapter = new ImagePagerAdapter(this);
            viewPager.setAdapter(adapter);

            // Only an editable session gets the delete button and a result on finish.
            editable = Boolean.valueOf(getBooleanParam("editable"));

            if (editable) {
                deletedNames = new ArrayList<>();
                Button btnDelete = (Button) findViewById(R.id.btn_delete);
                btnDelete.setVisibility(View.VISIBLE);
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks "Notice: delete this image?" with a confirm button; the second
                        // button gets empty text and no listener, so only confirming acts.
                        showSimpleAlertDialog("提示", "确定删除图片吗?", "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The bounds and null checks make removal a no-op for an
                                        // index out of range; the name is recorded before it
                                        // leaves the list.
                                        if (pageNames != null && pageNames.size() > currentIndex && pageNames.get(currentIndex) != null) {
                                            deletedNames.add(pageNames.get(currentIndex));
                                            pageNames.remove(currentIndex);
                                        }

                                        // Removing by int index shifts later entries down, so the
                                        // same currentIndex now points at the following image.
                                        if (pageUrls != null && pageUrls.size() > currentIndex && pageUrls.get(currentIndex) != null) {
                                            pageUrls.remove(currentIndex);

                                            // 如果列表中的数据为空，返回
                                            if (pageUrls.size() <= 0) {
                                                finish();
                                            }
                                            //如果currentIndex是最后一张图片, 则显示前一张
                                            if (currentIndex >= pageUrls.size()) {
                                                // For example, with 3 images and currentIndex 2,
                                                // removal leaves 2 images and currentIndex becomes
                                                // 1.
                                                currentIndex--;
                                            }

                                            // A new adapter is set rather than notifying the old
                                            // one, so the pager rebuilds its pages from the
                                            // shortened list.
                                            adapter = new ImagePagerAdapter(ShowImageListActivity.this);
                                            viewPager.setAdapter(adapter);

                                            // Moves the pager back to the adjusted index and
                                            // refreshes the count in the title.
                                            showPage(currentIndex);
                                        }

                                        dialog.dismiss();
                                    }
                                }, "", null);
                    }
                });
            }

            showPage(currentIndex);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps currentIndex in step with swipes, so a deletion targets the image on
                    // screen.
                    currentIndex = position;
                    showPage(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }

    }

    @Override
    public void finish() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = ShowImageListActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14737866)) {
            PatchProxy.accessDispatch(objArr, (Object) this, changeQuickRedirect, 14737866);
            return;
        }
        // Only editable sessions set a result; deletedNames goes out as the "name" extra and may
        // be empty when nothing was deleted.
        if (editable) {
            Intent intent = new Intent();
            intent.putExtra("name", deletedNames);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Moves the pager to index and sets the title to the one-based position over the current
     * count; for example, index 0 of 3 images gives "1/3".
     */
    private void showPage(int index) {
        Object[] objArr = {new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect = ShowImageListActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) this, changeQuickRedirect, 9190338)) {
            PatchProxy.accessDispatch(objArr, (Object) this, changeQuickRedirect, 9190338);
            return;
        }

        pageCount = pageUrls.size();
        viewPager.setCurrentItem(index);
        // 设置标题
        setTitle((index + 1) + "/" + pageCount);
    }

    /**
     * Builds one zoomable image view per URL on demand, reading the activity's pageUrls directly,
     * so a fresh adapter reflects any deletions.
     */
    class ImagePagerAdapter extends PagerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;

        public ImagePagerAdapter(Context context) {
            Object[] objArr = {ShowImageListActivity.this, context};
            ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11942002)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11942002);
                return;
            }
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object[] objArr = {container, new Integer(position)};
            ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5625372)) {
                return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5625372);
            }

            String url = pageUrls.get(position);
            DPZoomImageView imageView = new DPZoomImageView(context);

            // The URL is kept as the view's tag.
            imageView.setTag(url);
            loadImage(pageUrls.get(position), imageView);

            // The view itself is returned as the page key, which isViewFromObject matches by
            // identity.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Object[] objArr = {container, new Integer(position), object};
            ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9238465)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9238465);
                return;
            }
            // The page key is the view, so it is removed directly from the container.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            Object[] objArr = {};
            ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15429117)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15429117)).intValue();
            }
            return pageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            Object[] objArr = {view, object};
            ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12325824)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12325824)).booleanValue();
            }
            return view == object;
        }
    }

    /**
     * Puts a URL into the view in one of three ways. A base64 image URL is decoded to a bitmap. A
     * URL that KnbMediaUtils recognizes is first resolved to a media URL. Any other non-empty URL
     * is passed to setImage. Empty or malformed input leaves the view blank.
     */
    private void loadImage(String url, DPZoomImageView zoomImageView) {
        Object[] objArr = {url, zoomImageView};
        ChangeQuickRedirect changeQuickRedirect = ShowImageListActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7940099)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7940099);
            return;
        }
        if (Base64ImageUtil.isBase64ImageUrl(url)) {
            String[] imageNames = url.split(",");
            // Needs exactly one comma with non-empty data after it; for example "prefix,data"
            // splits into two parts, while a second comma gives three parts and is rejected.
            if (imageNames.length != 2 || TextUtils.isEmpty(imageNames[1])) {
                return;
            }
            zoomImageView.setImageBitmap(Base64ImageUtil.decodeBase64Bitmap(imageNames[1]));
        } else if (!TextUtils.isEmpty(url)) {
            if (KnbMediaUtils.isKnbMediaUrl(url)) {
                url = KnbMediaUtils.getMediaUrl(url);
                // An empty resolved URL stops loading and leaves the view blank.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
            }
            zoomImageView.setImage(url);
        }
    }

}
