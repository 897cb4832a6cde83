/*
 * A RecyclerView adapter base whose rows hold a ViewBinding inflated from the subclass's VB type
 * argument; subclasses only fill rows in bind. Data lives in the caller's list, which the adapter
 * appends to and reads by position.
 */
package recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.solsavio.common.base.inflateBinding

class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val absoluteAdapterPosition get() = adapterPosition
}

/**
 * 列表适配器：每行的 VB 由类型参数创建，bind 填充
 */
abstract class BaseBindingAdapter<T, VB : ViewBinding>(val data: MutableList<T>) : RecyclerView.Adapter<BindingViewHolder>() {
    var context: Context? = null

    abstract fun bind(holder: BindingViewHolder, item: T?)

    fun addData(list: MutableList<T>) {
        // Appends to the same list the adapter was built with, then redraws every row.
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Context stays null until the first holder is created.
        context = parent.context
        return BindingViewHolder(inflateBinding<VB>(javaClass, LayoutInflater.from(parent.context), parent))
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) = bind(holder, data[position])
}
