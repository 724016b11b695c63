/*
 * Backs a RecyclerView for picking dish tags. appendItems flattens tag groups into title rows,
 * single-choice tag rows and ingredient rows, and each row's view type picks one of three inner
 * holders. All holders read and write the shared selectedTags list, where each entry is matched by
 * tagTypeId and carries the chosen texts in tags and the adapter positions in selectedPosition.
 * Tag clicks update that list and refresh the affected rows. setIngredientTags stores the
 * ingredient texts and refreshes the last bound ingredient row, and updateIngredientSelection
 * marks which title rows show a missing-choice error.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishTagModel
import com.sankuai.merchant.digitaldish.digitaldish.ui.edit.DigitalDishIngredientActivity
import com.sankuai.merchant.digitaldish.digitaldish.widget.DishSelectedTagsBlock

class DigitalDishTagAdapter(
    val dishName: String?,
    selectedTags: MutableList<DigitalDishTagModel>?,
) : HeaderFooterAdapter<DigitalDishTagModel>() {

    /**
     * Entries are keyed by tagTypeId. A null constructor argument becomes an empty list, so
     * lookups start with nothing selected.
     */
    var selectedTags: MutableList<DigitalDishTagModel>? = selectedTags ?: mutableListOf()
        private set
    /**
     * Despite its name, this holds the position of the ingredient row most recently bound, which
     * setIngredientTags refreshes. -1 means no ingredient row has been bound since the last
     * append.
     */
    private var lastClickedPosition: Int = -1
    /**
     * Holds tagTypeId values, not row positions: TitleViewHolder shows its error text when its
     * row's tagTypeId is in this list.
     */
    val selectedIngredientIndices: MutableList<Int> = mutableListOf()

    override fun appendItems(items: MutableList<DigitalDishTagModel>?): Int {
        // Null or empty input leaves the rows and lastClickedPosition untouched and returns 0;
        // otherwise the result is whatever the base class returns.
        return if (!ListUtils2.isNullOrEmpty(items)) {
            val list = buildTagItems(items)
            // Cleared here and set again when an ingredient row binds, so setIngredientTags
            // refreshes a position recorded after this append.
            lastClickedPosition = -1
            super.appendItems(list)
        } else {
            0
        }
    }

    // Flattens each tag group into a title row followed by its tag rows (or an ingredient row for type 1).
    private fun buildTagItems(tags: List<DigitalDishTagModel>?): MutableList<DigitalDishTagModel> {
        val result = mutableListOf<DigitalDishTagModel>()

        // For example, a group with any other id and tags [a, b] yields three rows: a code-1
        // title, then code-2 rows for a and for b. A group with tagTypeId 1 yields a code-3 title
        // and one code-4 ingredient row, whatever its tags are.
        tags?.forEach { tag ->
            when (tag.tagTypeId) {
                1 -> {
                    result.add(DigitalDishTagModel(3, "", tag))
                    result.add(DigitalDishTagModel(4, "", tag))
                }
                else -> {
                    val tagTexts = tag.tags
                    // A non-ingredient group with null tags adds no rows, not even a title.
                    if (tagTexts != null) {
                        result.add(DigitalDishTagModel(1, "", tag))
                        tagTexts.forEach { tagText ->
                            result.add(DigitalDishTagModel(2, tagText, tag))
                        }
                    }
                }
            }
        }

        return result
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: DigitalDishTagModel?, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.bind(item)
            is TagViewHolder -> holder.bind(item, position)
            is IngredientViewHolder -> {
                holder.bind(item)
                lastClickedPosition = position
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem2(position).tagType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Codes 1 and 3 share the title layout, and unknown codes fall back to a tag row.
            1, 3 -> TitleViewHolder(parent)
            2 -> TagViewHolder(parent)
            4 -> IngredientViewHolder(parent)
            else -> TagViewHolder(parent)
        }
    }

    /**
     * Returns the adapter positions of title rows (codes 1 and 3), which are the only rows whose
     * binding reads selectedIngredientIndices.
     */
    private fun collectSelectableIndices(): MutableList<Int> {
        val selectableIndices = mutableListOf<Int>()

        items.forEachIndexed { index, tagModel ->
            if (tagModel.tagType == 1 || tagModel.tagType == 3) {
                selectableIndices.add(index)
            }
        }

        return selectableIndices
    }

    fun setIngredientTags(ingredientTags: ArrayList<String>) {
        if (selectedTags == null) {
            selectedTags = mutableListOf()
        }

        // Only one ingredient entry (tagTypeId 1) is looked up, and the new list replaces its
        // texts instead of being merged into them.
        val ingredientTag = selectedTags?.find { it.tagTypeId == 1 }

        if (ingredientTag == null) {
            val newTag = DigitalDishTagModel().also {
                it.tagTypeId = 1
                it.tags = ingredientTags
            }
            selectedTags?.add(newTag)
        } else {
            ingredientTag.tags = ingredientTags
        }

        // Rebinding that row makes IngredientViewHolder show the new texts.
        notifyItemChanged(lastClickedPosition)
    }

    /**
     * A null list leaves the previous error markers in place. Otherwise the list is replaced and
     * every title row is rebound so it shows or hides its error.
     */
    fun updateIngredientSelection(selectedTypes: MutableList<Int>?) {
        if (selectedTypes != null) {
            selectedIngredientIndices.clear()
            selectedIngredientIndices.addAll(selectedTypes)

            val indices = collectSelectableIndices()
            indices.forEach { index ->
                notifyItemChanged(index)
            }
        }
    }

    internal inner class TitleViewHolder(parent: ViewGroup?) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent?.context)
            .inflate(com.meituan.android.paladin.a.d(R.layout.digital_dish_item_tags_title), parent, false)
    ) {
        var context: Context? = null
        private var titleView: TextView? = null
        private var infoView: TextView? = null
        private var errorView: TextView? = null

        init {
            this.context = parent?.context
            titleView = itemView?.findViewById<View>(R.id.tv_tag_title) as TextView
            infoView = itemView?.findViewById<View>(R.id.tv_tag_title_info) as TextView
            errorView = itemView?.findViewById<View>(R.id.tv_tag_error) as TextView
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: DigitalDishTagModel?) {
            // Ingredient titles (code 3) get 12dp of top padding and other titles get 19dp; the
            // other three paddings are kept.
            val padding = ScreenUtils12.dpToPx(itemView.context, if (item != null && item.tagType == 3) 12f else 19f)
            itemView.setPadding(itemView.paddingLeft, padding, itemView.paddingRight, itemView.paddingBottom)

            val tagTypeId = item?.tagTypeId
            // Non-ingredient groups are labelled single choice, and the ingredient group is
            // labelled as taking at most six entries.
            if (tagTypeId == null || tagTypeId != 1) {
                infoView?.text = "(单选)"
            } else {
                infoView?.text = "(最多填6个)"
            }

            if (item != null) {
                item.tagTypeName?.let {
                    titleView?.apply {
                        val spannable = SpannableStringBuilder(it).apply {
                            // Required tag types get a highlighted asterisk.
                            if (!DigitalDishTagModel.getUnnecessaryType().contains(item.tagTypeId)) {
                                append("*")
                                setSpan(ForegroundColorSpan(Color.parseColor("#FF8C00")), length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                        }
                        text = spannable
                    }
                }
            }

            // The list only holds non-null ids, so a null item never shows the error.
            if (selectedIngredientIndices.contains(item?.tagTypeId)) {
                errorView?.visibility = View.VISIBLE
                errorView?.text = "请至少选择一种" + (item?.tagTypeName ?: "")
            } else {
                errorView?.visibility = View.GONE
            }
        }
    }

    internal inner class TagViewHolder(parent: ViewGroup?) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent?.context).inflate(
            com.meituan.android.paladin.a.d(R.layout.digital_dish_item_tags_detail),
            parent,
            false
        )
    ) {
        var checkBox: CheckBox? = null

        init {
            checkBox = itemView.findViewById<View>(R.id.tv_tag_detail) as CheckBox
        }

        fun bind(item: DigitalDishTagModel?, position: Int) {
            checkBox?.apply {
                tag = item
                text = item?.tag
                setOnClickListener(TagCheckListener(this, item, position))
                // Reset first because holders are reused. A row with no matching selected entry
                // therefore stays unchecked and enabled.
                isChecked = false
                isEnabled = true

                val selectedTag = selectedTags?.find { item != null && it.tagTypeId == item.tagTypeId }
                if (selectedTag != null) {
                    // The row is checked when its group's entry already contains this row's text.
                    isChecked = selectedTag.tags.contains(item?.tag)
                    if (isChecked) {
                        if (selectedTag.selectedPosition == null) {
                            selectedTag.selectedPosition = mutableListOf()
                        }
                        selectedTag.selectedPosition?.add(position)
                    }
                    // A checked row stays clickable only for optional types from
                    // getUnnecessaryType. For a required type the chosen option is disabled, so it
                    // can only change when another option is picked.
                    isEnabled = if (isChecked) {
                        DigitalDishTagModel.getUnnecessaryType().contains(selectedTag.tagTypeId)
                    } else {
                        true
                    }
                }
            }
        }

        private inner class TagCheckListener(
            private val checkBox: CheckBox,
            private val item: DigitalDishTagModel?,
            private val position: Int
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                // CheckBox toggles itself before onClick runs, so isChecked below is the new
                // state. The model comes from the view tag set in bind, and anything else ends the
                // click.
                val tagModel = checkBox.tag as? DigitalDishTagModel ?: return

                var targetTag = selectedTags?.find { it.tagTypeId == tagModel.tagTypeId }

                if (checkBox.isChecked) {
                    // The first choice in a group stores the clicked row's own model as the
                    // group's entry, with this row as its only position.
                    if (targetTag == null) {
                        tagModel.apply {
                            selectedPosition = mutableListOf(position)
                        }.also { selectedTags?.add(it) }
                        targetTag = tagModel
                    } else if (ListUtils2.isNullOrEmpty(targetTag.selectedPosition)) {
                        targetTag.selectedPosition = mutableListOf(position)
                    } else {
                        // Single choice: refresh previously selected rows and keep only this one.
                        targetTag.selectedPosition?.let { positions ->
                            val previousPositions = ArrayList(positions)
                            // The old positions are copied before clearing. RecyclerView rebinds
                            // them on a later layout pass, and by then tags holds only the new
                            // text, so those rows show as unchecked.
                            positions.clear()
                            previousPositions.forEach { notifyItemChanged(it) }
                            positions.add(position)
                        }
                    }

                    targetTag?.apply {
                        // Replacing the list instead of adding to it keeps one text per group. For
                        // example, choosing b after a leaves tags as [b].
                        tags = mutableListOf(tagModel.tag)
                        notifyItemChanged(position)
                    }
                } else if (DigitalDishTagModel.getUnnecessaryType().contains(tagModel.tagTypeId) && targetTag != null) {
                    targetTag.apply {
                        selectedPosition?.remove(position)
                        tags.remove(tagModel.tag)
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    internal inner class IngredientViewHolder(parent: ViewGroup?) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent?.context).inflate(
            com.meituan.android.paladin.a.d(R.layout.digital_dish_item_ingredient_detail),
            parent,
            false
        )
    ) {
        var parentGroup: ViewGroup? = null
            private set
        private var tagsBlock: DishSelectedTagsBlock? = null

        init {
            parentGroup = parent
            tagsBlock = itemView.findViewById<View>(R.id.vg_selected_tags) as DishSelectedTagsBlock
            // Removes the clicked chip's text from the ingredient entry's tags in place; no row is
            // refreshed here.
            tagsBlock?.setOnTagItemClickListener { tag ->
                selectedTags?.find { it.tagTypeId == 1 }?.apply {
                    tags.remove(tag)
                }
            }
        }

        fun bind(item: DigitalDishTagModel?) {
            var ingredientTags: MutableList<String>? = null

            // When no ingredient entry exists, the block keeps whatever tags this reused holder
            // showed before.
            val selectedIngredientTag = selectedTags?.find { item != null && it.tagTypeId == item.tagTypeId }

            selectedIngredientTag?.apply {
                tagsBlock?.clearTags()
                // This is the same list object as the entry's tags, so chips removed later are
                // also gone from what the click below passes on.
                ingredientTags = tags
                tagsBlock?.setTags(tags)
            }

            (itemView.findViewById<View>(R.id.tv_ingredient_keyword) as View).setOnClickListener {
                // Opens the ingredient screen with the group title, the dish name, the texts
                // chosen so far (null when there are none) and the group's own tags.
                DigitalDishIngredientActivity.Launcher.start(
                    UiUtils2.getFragmentActivity(parentGroup?.context) as FragmentActivity,
                    item?.tagTypeName ?: "",
                    dishName,
                    ingredientTags,
                    item?.tags
                )
            }
        }
    }

    companion object {
        init {
            // Runs once, when the class is first initialized.
            com.meituan.android.paladin.a.c(3937952012400664833L)
        }
    }
}
