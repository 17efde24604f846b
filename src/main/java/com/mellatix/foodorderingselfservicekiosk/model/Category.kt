/*
 * Gson maps the name, active, remark and id JSON keys here; any missing key stays null.
 */
package com.mellatix.foodorderingselfservicekiosk.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("active")
    val active: Boolean? = null,
    @SerializedName("remark")
    val remark: String? = null,
    @SerializedName("id")
    val id: Int? = null
)
