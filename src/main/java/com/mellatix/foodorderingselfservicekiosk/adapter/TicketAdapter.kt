/*
 * Lists cart lines as ticket rows, showing each CartResponse's name, quantity, unit price and
 * total as text. dataList must be non-null because both the binder and getItemCount force-unwrap
 * it.
 */
package com.mellatix.foodorderingselfservicekiosk.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mellatix.foodorderingselfservicekiosk.databinding.ItemTicketBinding
import com.mellatix.foodorderingselfservicekiosk.model.CartResponse

class TicketAdapter(private var dataList: List<CartResponse>?) :
    RecyclerView.Adapter<TicketAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = dataList!![position]
        holder.bind(data)
    }

    override fun getItemCount(): Int {
        return dataList!!.size
    }

    class MyViewHolder(private val binding: ItemTicketBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Values are shown exactly as stored; the total is not recomputed from qty and price here.
         */
        fun bind(data: CartResponse) {
            binding.tvType.text = data.name
            binding.tvTicketCount.text = data.qty
            binding.tvTicketPrice.text = data.price
            binding.tvTicketTotal.text = data.total
        }
    }
}
