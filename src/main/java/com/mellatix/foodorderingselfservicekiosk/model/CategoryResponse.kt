/*
 * Gson wrapper holding a nullable list of Category entries, each of which may itself be null, plus
 * message and isresponse.
 */
package com.mellatix.foodorderingselfservicekiosk.model

import com.google.gson.annotations.SerializedName

data class CategoryResponse(
    @SerializedName("data")
    val data: List<Category?>? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("isresponse")
    val isresponse: Boolean? = null
)
