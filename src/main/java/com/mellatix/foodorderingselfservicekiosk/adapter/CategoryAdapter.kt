/*
 * Shows categories as rows and keeps exactly one row highlighted: the selected row gets the
 * primary colour and every other row is white. The adapter holds the selected index. A tap on a
 * row's item view moves that index, rebinds the old and new rows, and passes the category to the
 * callback. Because getItemCount and onBindViewHolder force-unwrap dataList, the list must not be
 * null.
 */
package com.mellatix.foodorderingselfservicekiosk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.databinding.ItemCategoryBinding
import com.mellatix.foodorderingselfservicekiosk.interfaces.GetCategoryCallback
import com.mellatix.foodorderingselfservicekiosk.model.Category

class CategoryAdapter(
    private val context: Context,
    private val dataList: List<Category>?,
    val callBack: GetCategoryCallback
) :
    RecyclerView.Adapter<CategoryAdapter.MyViewHolder>() {

    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = dataList!![position]
        holder.bind(context, data, callBack, position == selectedPosition)
        // The listener uses the position captured at bind time; for example, with 0 selected,
        // tapping row 3 rebinds rows 0 and 3, so row 0 turns white and row 3 turns primary.
        holder.itemView.setOnClickListener {
            val previousSelectedPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(previousSelectedPosition)
            notifyItemChanged(selectedPosition)
            callBack.getSelectedCategory(data)
        }
    }


    override fun getItemCount(): Int {
        return dataList!!.size
    }

    class MyViewHolder(private val binding: ItemCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            context: Context,
            category: Category,
            callBack: GetCategoryCallback,
            isSelected: Boolean
        ) {
            val color = if (isSelected) context.getColor(R.color.colorPrimary) else context.getColor(R.color.white)
            binding.lineCategory.setBackgroundColor(color);
            binding.name.text = category.name

            // A click on this inner view reports the category but leaves selectedPosition
            // unchanged, so the highlight does not move.
            binding.line.setOnClickListener {
                callBack.getSelectedCategory(category)
            }
        }

    }
}
