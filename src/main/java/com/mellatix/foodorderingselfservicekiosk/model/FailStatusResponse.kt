/*
 * Gson model for an error body: errorcode is read as a String, while suberrorcode must be a JSON
 * integer.
 */
package com.mellatix.foodorderingselfservicekiosk.model

import com.google.gson.annotations.SerializedName

data class FailStatusResponse(
    @SerializedName("errorcode")
    val errorcode: String? = null,
    @SerializedName("suberrorcode")
    val suberrorcode: Int? = null,
    @SerializedName("errormsg")
    val errormsg: String? = null
)
