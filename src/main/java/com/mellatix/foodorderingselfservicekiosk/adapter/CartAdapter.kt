/*
 * Shows the cart rows and lets the user edit them in place. onBindViewHolder fills a row and wires
 * its plus and minus icons to changeQty. changeQty writes the new quantity through DatabaseHelper,
 * updates or drops that entry in dataList, notifies the RecyclerView for that one position, then
 * calls callBack.updateItemQty. dataList is the caller's list and is changed here.
 */
package com.mellatix.foodorderingselfservicekiosk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.database.DatabaseHelper
import com.mellatix.foodorderingselfservicekiosk.databinding.ItemCartBinding
import com.mellatix.foodorderingselfservicekiosk.interfaces.GetCartCallback
import com.mellatix.foodorderingselfservicekiosk.model.CartResponse

/**
 * Cart rows with plus and minus. Each step stores the new quantity and total in the cart table,
 * removes the row at 0, and tells callBack so the total is shown anew.
 */
class CartAdapter(
    private val context: Context,
    private val dataList: MutableList<CartResponse>,
    val callBack: GetCartCallback
) :
    RecyclerView.Adapter<CartAdapter.MyViewHolder>() {

    private val databaseHelper = DatabaseHelper(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemCartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(context, dataList[position])
        // Listeners read holder.adapterPosition at tap time instead of capturing position, since
        // each removal shifts later rows up and a captured index would then point at the wrong
        // entry.
        holder.binding.ivPlusMale.setOnClickListener { changeQty(holder.adapterPosition, 1) }
        holder.binding.ivMinusMale.setOnClickListener { changeQty(holder.adapterPosition, -1) }
    }

    private fun changeQty(position: Int, step: Int) {
        // A tap on a row that is being removed (its position is already gone) changes nothing.
        if (position == RecyclerView.NO_POSITION) return
        val data = dataList[position]
        // A null or non-numeric qty counts as 0, so plus gives 1 and minus gives -1, which falls
        // into the removal branch.
        val qty = (data.qty?.toIntOrNull() ?: 0) + step
        // The database is written before the list changes, with the new quantity even when it is 0
        // or less.
        databaseHelper.updateItemQuantity(data.id.toString(), qty, data.price.toString())
        if (qty > 0) {
            data.qty = qty.toString()
            // Example: price "50" and a new qty of 3 give the total "150.0", the string form of a
            // Double.
            data.total = (data.price!!.toDouble() * qty).toString()
            notifyItemChanged(position)
        } else {
            // The entry leaves dataList before notifyItemRemoved, so the adapter's count already
            // matches what the RecyclerView expects after the removal.
            dataList.removeAt(position)
            notifyItemRemoved(position)
        }
        callBack.updateItemQty()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class MyViewHolder(val binding: ItemCartBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(context: Context, data: CartResponse) {
            binding.tvItemName.text = data.name
            binding.tvItemPrice.text = "${context.getString(R.string.rs)} ${data.price}"
            binding.etCountMale.setText(data.qty)
            binding.tvTotalPrice.text = "${context.getString(R.string.rs)} ${data.total}"
            Glide.with(context).load(data.imagepath).into(binding.ivProduct)
        }
    }
}
