/*
 * Shows a RecyclerView list of table audio entries and renders each row in one of three states
 * chosen by uploadStatus: 2 shows the completed panel with play and change buttons, 1 shows the
 * progress panel, and any other value shows the upload button. The adapter keeps its own list of
 * the items it was given, and each button forwards the item and its bound position to the single
 * listener set through setOnItemClickListener. Items that are not TableAudioInfo bind nothing.
 */
package com.dianping.horai.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.dianping.horai.common.R
import com.dianping.horai.model.TableAudioInfo

class CutomTableVoiceAdapter(initData: MutableList<Any>) : RecyclerView.Adapter<CutomTableVoiceAdapter.CallNumViewHolder>() {

    /**
     * Owned list backing getItemCount and onBindViewHolder; filled once from the constructor
     * argument and later replaced by setData.
     */
    val data = mutableListOf<Any>()
    /**
     * While null, every button tap is ignored because each handler calls it with a safe call.
     */
    var listener: OnItemClickListener? = null

    init {
        data.addAll(initData)
    }

    /**
     * Replaces the contents without notifying the RecyclerView, so the caller must call a notify
     * method afterwards for the list to redraw.
     */
    fun setData(list: MutableList<Any>) {
        data.clear()
        data.addAll(list);
    }

    override fun onBindViewHolder(holder: CallNumViewHolder, i: Int) {
        holder?.bindData(data[i],i)
    }

    /**
     * The position doubles as the id, so an item's id changes whenever it moves in the list.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): CallNumViewHolder {
        val itemView = LayoutInflater.from(group?.context).inflate(R.layout.item_upload_audio_table, group, false)
        return CallNumViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class CallNumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(o: Any,i:Int) {

            if (o is TableAudioInfo) {
                itemView.findViewById<TextView>(R.id.callGuideTv).text = o.tableName
                itemView.findViewById<TextView>(R.id.playBtn).text = o.playBtn

                // Status 2 hides the upload button and the progress panel, then wires play and
                // change to the listener with the position captured at bind time.
                if(o.uploadStatus==2){
                    itemView.findViewById<LinearLayout>(R.id.uploadCompleted).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.uploadBtn).visibility = View.GONE

                    itemView.findViewById<LinearLayout>(R.id.uploadingLayout).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.playBtn).setOnClickListener {
                        listener?.onPlay(o, i)
                    }
                    itemView.findViewById<TextView>(R.id.changeGuideAudio).setOnClickListener {
                        listener?.onDelete(o, i)
                    }
                    itemView.findViewById<TextView>(R.id.fileNameTv).text = o.fileName
                    itemView.findViewById<TextView>(R.id.fileSizeTv).text = o.fileSize

                }else if(o.uploadStatus==1){
                    // Status 1 shows only the progress text alongside the file name and size.
                    itemView.findViewById<LinearLayout>(R.id.uploadCompleted).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.uploadBtn).visibility = View.GONE

                    itemView.findViewById<LinearLayout>(R.id.uploadingLayout).visibility = View.VISIBLE

                    itemView.findViewById<TextView>(R.id.uploadAudioProgress).text = o.progress

                    itemView.findViewById<TextView>(R.id.fileNameTv).text = o.fileName
                    itemView.findViewById<TextView>(R.id.fileSizeTv).text = o.fileSize
                }else{
                    // Any other status, for example 0, leaves only the upload button visible.
                    itemView.findViewById<LinearLayout>(R.id.uploadCompleted).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.uploadingLayout).visibility = View.GONE

                    itemView.findViewById<TextView>(R.id.uploadBtn).visibility = View.VISIBLE

                    itemView.findViewById<TextView>(R.id.fileNameTv).text = o.fileName
                    itemView.findViewById<TextView>(R.id.fileSizeTv).text = o.fileSize
                    itemView.findViewById<TextView>(R.id.uploadBtn).setOnClickListener {
                        listener?.onUpload(o, i)
                    }
                }
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onClick(obj: Any)
        fun onPlay(obj: Any,position:Int)
        fun onDelete(obj: Any,position: Int)
        fun onUpload(obj: Any,position: Int)
    }
}
