package unnamed;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;

import java.util.Locale;

/**
 * The clip control of the UGC video pages: a start and an end handle over the length of the
 * page's input video ("input_media_data"). Each move sets the preview's range (in ms) through
 * the page's GraffitiListener; the page reads the chosen range when it composes.
 */
public class VideoControlBlock extends FragmentRootBlock {

    private static final int STEPS = 1000;

    public long durationMs;
    public long startMs;
    public long endMs;
    public SeekBar startBar;
    public SeekBar endBar;
    public TextView rangeText;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.wm_ugc_video_control_block, container, false);
    }

    @Override
    public void onViewCreated(View view) {
        Intent intent = getIntent();
        VideoData videoData = intent != null ? (VideoData) PageRouter.getParcelableExtra(intent, "input_media_data") : null;
        durationMs = videoData != null ? Math.max(0, videoData.duration) : 0;
        startMs = 0;
        endMs = durationMs;
        rangeText = (TextView) view.findViewById(R.id.ugc_video_control_range);
        startBar = (SeekBar) view.findViewById(R.id.ugc_video_control_start);
        endBar = (SeekBar) view.findViewById(R.id.ugc_video_control_end);
        startBar.setMax(STEPS);
        endBar.setMax(STEPS);
        startBar.setProgress(0);
        endBar.setProgress(STEPS);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    onHandleMoved(seekBar == startBar, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setOnSeekBarChangeListener(listener);
        endBar.setOnSeekBarChangeListener(listener);
        showRange();
    }

    /** A handle never passes the other one. */
    public void onHandleMoved(boolean start, int progress) {
        long time = durationMs * progress / STEPS;
        if (start) {
            startMs = Math.min(time, endMs);
            if (startMs != time) {
                startBar.setProgress(endBar.getProgress());
            }
        } else {
            endMs = Math.max(time, startMs);
            if (endMs != time) {
                endBar.setProgress(startBar.getProgress());
            }
        }
        showRange();
        if (actionDispatcher != null) {
            getBlockApi(GraffitiListener.class).setRange(startMs, endMs);
        }
    }

    private void showRange() {
        if (rangeText != null) {
            rangeText.setText(String.format(Locale.US, "%.1fs - %.1fs", startMs / 1000f, endMs / 1000f));
        }
    }

    public long getStartTime() {
        return startMs;
    }

    public long getEndTime() {
        return endMs;
    }

    public long getClipStartMs() {
        return startMs;
    }

    public long getClipEndMs() {
        return endMs;
    }
}
