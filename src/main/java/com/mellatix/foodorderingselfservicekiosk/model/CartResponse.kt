package com.mellatix.foodorderingselfservicekiosk.model

import com.google.gson.annotations.SerializedName

/**
 * One cart row. Every value is kept as text, as the cart table stores it; Gson sends these keys
 * as the payment's DetailData.
 */
class CartResponse {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("categoryname")
    var categoryname: String? = null

    @SerializedName("imagepath")
    var imagepath: String? = null

    @SerializedName("price")
    var price: String? = null

    @SerializedName("qty")
    var qty: String? = null

    @SerializedName("remark")
    var remark: String? = null

    @SerializedName("total")
    var total: String? = null
}
