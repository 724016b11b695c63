package com.sankuai.titans.widget.media;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.widget.MediaWidget;
import com.sankuai.titans.widget.PickerBuilder;
import com.sankuai.titans.widget.media.utils.PhotoDirectoryLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The media picker page started for the "com.sankuai.titans.widget.mmediapicker" action: a grid
 * of the device's images (or videos, for mediaType "video", within the min/max duration in
 * seconds), newest first. Up to maxCount items are picked; the done item answers RESULT_OK with
 * their file paths under SELECTED_PHOTOS, in the order picked.
 */
public class MediaActivity extends AppCompatActivity {
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private final LruCache<String, Bitmap> thumbnails = new LruCache<>(64);
    private final ExecutorService worker = Executors.newFixedThreadPool(2);
    private boolean video;
    private int maxCount;
    private MediaAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.__picker_activity_media);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        video = "video".equals(extras.getString(PickerBuilder.KEY_MEDIA_TYPE));
        maxCount = Math.max(1, extras.getInt(PickerBuilder.KEY_MAX_COUNT, 1));
        final int minDuration = extras.getInt(PickerBuilder.KEY_MIN_DURATION, 0);
        final int maxDuration = extras.getInt(PickerBuilder.KEY_MAX_DURATION, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.__picker_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        RecyclerView grid = (RecyclerView) findViewById(R.id.__picker_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);

        final Bundle condition = new Bundle();
        condition.putBoolean("SHOW_VIDEO_ONLY", video);
        // A loader is built on a thread with a looper (it makes a Handler); only its query runs on the worker.
        final PhotoDirectoryLoader loader = new PhotoDirectoryLoader(getApplicationContext(), condition);
        worker.execute(() -> {
            final List<String> found = query(loader, minDuration, maxDuration);
            runOnUiThread(() -> {
                paths.clear();
                paths.addAll(found);
                adapter.notifyDataSetChanged();
            });
        });
    }

    /** The media files' paths; videos outside [min, max] seconds (0 = no bound) are left out. */
    private List<String> query(PhotoDirectoryLoader loader, int minDuration, int maxDuration) {
        List<String> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = loader.loadInBackground();
            if (cursor == null) {
                return result;
            }
            int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int durationColumn = video ? cursor.getColumnIndex("duration") : -1;
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                if (durationColumn >= 0) {
                    long seconds = cursor.getLong(durationColumn) / 1000;
                    if ((minDuration > 0 && seconds < minDuration) || (maxDuration > 0 && seconds > maxDuration)) {
                        continue;
                    }
                }
                result.add(path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.__picker_menu_done, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem done = menu.findItem(R.id.done);
        if (done != null) {
            done.setTitle(getString(R.string.__picker_done_with_count, selected.size(), maxCount));
            done.setEnabled(!selected.isEmpty());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            Intent data = new Intent();
            data.putStringArrayListExtra(MediaWidget.SELECTED_PHOTOS, new ArrayList<>(selected));
            setResult(Activity.RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        worker.shutdownNow();
        super.onDestroy();
    }

    private void toggle(String path) {
        if (selected.remove(path)) {
            adapter.notifyDataSetChanged();
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.__picker_over_max_count_tips, maxCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
            adapter.notifyDataSetChanged();
        }
        invalidateOptionsMenu();
    }

    private Bitmap decodeThumbnail(String path) {
        if (video) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 200 && options.outHeight / (sample * 2) >= 200) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {
        @Override
        public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.__picker_item_media, parent, false));
        }

        @Override
        public void onBindViewHolder(final MediaHolder holder, int position) {
            final String path = paths.get(position);
            holder.path = path;
            int order = selected.indexOf(path);
            holder.check.setText(order >= 0 ? String.valueOf(order + 1) : "");
            holder.check.setSelected(order >= 0);
            holder.itemView.setOnClickListener(v -> toggle(path));
            Bitmap cached = thumbnails.get(path);
            holder.image.setImageBitmap(cached);
            if (cached == null) {
                worker.execute(() -> {
                    final Bitmap bitmap = decodeThumbnail(path);
                    if (bitmap == null) {
                        return;
                    }
                    runOnUiThread(() -> {
                        thumbnails.put(path, bitmap);
                        if (path.equals(holder.path)) {
                            holder.image.setImageBitmap(bitmap);
                        }
                    });
                });
            }
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }

    private static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;
        String path;

        MediaHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.__picker_iv_thumb);
            check = (TextView) itemView.findViewById(R.id.__picker_tv_check);
        }
    }
}
