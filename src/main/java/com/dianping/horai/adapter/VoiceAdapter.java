package com.dianping.horai.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.dianping.horai.model.TableAudioInfo;

import java.util.List;

/**
 * The rows of the table-voice screen, one TableAudioInfo each: its upload state (0 nothing, 1
 * uploading, 2 uploaded) picks what the row shows. Picking a file and trial play go to the
 * VoiceItemListener with the row's data and position.
 */
public class VoiceAdapter extends RecyclerView.Adapter<VoiceAdapter.VoiceViewHolder> {

    public interface VoiceItemListener {
        void pickAudioFile(Object data, int position);

        void togglePlay(Object data, int position);

        void clearUploadItem(Object data, int position);
    }

    private List<Object> datas;
    private VoiceItemListener itemListener;

    public VoiceAdapter(List<Object> datas) {
        this.datas = datas;
    }

    public void setDatas(List<Object> datas) {
        this.datas = datas;
    }

    public void setItemListener(VoiceItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public VoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_audio_table, parent, false);
        return new VoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VoiceViewHolder holder, int position) {
        Object data = datas.get(position);
        if (data instanceof TableAudioInfo) {
            holder.bind((TableAudioInfo) data, position);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /** A row keeps its place, so its position is its id. */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class VoiceViewHolder extends RecyclerView.ViewHolder {
        final TextView tableNameTv;
        final TextView changeAudioTv;
        final TextView fileNameTv;
        final TextView fileSizeTv;
        final TextView playBtn;
        final TextView progressTv;
        final TextView uploadBtn;
        final View uploadCompleted;
        final View uploadingLayout;

        VoiceViewHolder(View itemView) {
            super(itemView);
            tableNameTv = itemView.findViewById(R.id.callGuideTv);
            changeAudioTv = itemView.findViewById(R.id.changeGuideAudio);
            fileNameTv = itemView.findViewById(R.id.fileNameTv);
            fileSizeTv = itemView.findViewById(R.id.fileSizeTv);
            playBtn = itemView.findViewById(R.id.playBtn);
            progressTv = itemView.findViewById(R.id.uploadAudioProgress);
            uploadBtn = itemView.findViewById(R.id.uploadBtn);
            uploadCompleted = itemView.findViewById(R.id.uploadCompleted);
            uploadingLayout = itemView.findViewById(R.id.uploadingLayout);
        }

        void bind(final TableAudioInfo info, final int position) {
            tableNameTv.setText(info.getTableName());
            fileNameTv.setText(info.getFileName());
            fileSizeTv.setText(info.getFileSize());
            progressTv.setText(info.getProgress());
            playBtn.setText(info.getPlayBtn());
            int status = info.getUploadStatus();
            uploadBtn.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            uploadingLayout.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            progressTv.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            uploadCompleted.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
            playBtn.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
            changeAudioTv.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
            fileNameTv.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
            fileSizeTv.setVisibility(status == 0 ? View.GONE : View.VISIBLE);

            View.OnClickListener pick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.pickAudioFile(info, position);
                    }
                }
            };
            uploadBtn.setOnClickListener(pick);
            changeAudioTv.setOnClickListener(pick);
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.togglePlay(info, position);
                    }
                }
            });
        }
    }
}
