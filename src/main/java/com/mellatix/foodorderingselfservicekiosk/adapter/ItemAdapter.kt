/*
 * Binds each Item to a product card that shows its trimmed name, its price after the R.string.rs
 * prefix, and its image loaded by Glide. A tap on the card passes that Item to
 * callBack.getSelectedProduct. The list is only read here, never changed.
 */
package com.mellatix.foodorderingselfservicekiosk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.databinding.ItemProductBinding
import com.mellatix.foodorderingselfservicekiosk.interfaces.GetSelectProductCallback
import com.mellatix.foodorderingselfservicekiosk.model.Item

/**
 * Grid of one category's items; a tap hands the item to callBack.
 */
class ItemAdapter(
    private val context: Context,
    private val dataList: List<Item>,
    val callBack: GetSelectProductCallback
) :
    RecyclerView.Adapter<ItemAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(context, data)
        // The listener captures the Item itself, so a tap reports the row it was bound with. Each
        // rebind replaces the listener.
        holder.itemView.setOnClickListener {
            callBack.getSelectedProduct(data)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class MyViewHolder(private val binding: ItemProductBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(context: Context, item: Item) {
            // trim drops the spaces around the name. A null name passes through as null.
            binding.tvItemName.text = item.name?.trim()
            binding.tvItemPrice.text = "${context.getString(R.string.rs)} ${item.price}"
            Glide.with(context).load(item.imagepath).into(binding.ivProduct)
        }
    }
}
