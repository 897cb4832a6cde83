/*
 * Binds banner pages as full-size, center-cropped ImageViews that load either drawable ids or
 * image URLs, and reports taps with the real item index.
 */
package pager

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Banner pages: image urls (Glide) or drawable ids. With two or more items the range is virtual
 * (Int.MAX_VALUE pages) and a position maps to position % size.
 */
class AdvertisingAdapter : RecyclerView.Adapter<AdvertisingAdapter.Holder>() {
    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    private var items: List<String> = emptyList()
    private var ids: List<Int>? = null
    private var listener: OnItemClickListener? = null
    /**
     * ids win whenever they are set: setItems clears them, but setItemIds leaves items in place.
     */
    private val size get() = ids?.size ?: items.size

    fun setItems(items: List<String>) {
        this.items = items
        ids = null
        notifyDataSetChanged()
    }

    fun setItemIds(ids: List<Int>) {
        this.ids = ids
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Zero or one item gives a real count of 0 or 1, so binding never computes position % 0.
     */
    override fun getItemCount() = if (size > 1) Int.MAX_VALUE else size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // With 3 items, position 7 binds item 1, and the click listener also receives 1.
        val index = position % size
        val ids = ids
        if (ids != null) holder.image.setImageResource(ids[index])
        else Glide.with(holder.image.context).load(items[index]).into(holder.image)
        // The listener is read at click time, so one set after binding still applies.
        holder.image.setOnClickListener { listener?.onItemClick(index) }
    }
}
