/*
 * Holds one item record as Gson reads it from JSON, with each property filled from the JSON key
 * named in its annotation; ItemResponse carries a list of these. Every property is nullable and
 * defaults to null, so a key missing from the payload leaves that property null instead of failing
 * the parse.
 */
package com.mellatix.foodorderingselfservicekiosk.model

import com.google.gson.annotations.SerializedName

/**
 * Callers must null-check each field before use; price arrives as a String while sgst, cgst, igst,
 * cess and discount are Int, and the categories come as three id and name pairs.
 */
data class Item(

    @SerializedName("sgst")
    val sgst: Int? = null,

    @SerializedName("itemdescription")
    val itemdescription: String? = null,

    @SerializedName("hsn")
    val hsn: String? = null,

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("itemcategoryfirstid")
    val itemcategoryfirstid: Int? = null,

    @SerializedName("discount")
    val discount: Int? = null,

    @SerializedName("active")
    val active: Boolean? = null,

    @SerializedName("cgst")
    val cgst: Int? = null,

    @SerializedName("cess")
    val cess: Int? = null,

    @SerializedName("userid")
    val userid: Int? = null,

    @SerializedName("igst")
    val igst: Int? = null,

    @SerializedName("isflatdiscount")
    val isflatdiscount: Boolean? = null,

    @SerializedName("itemcategorythirdid")
    val itemcategorythirdid: Int? = null,

    @SerializedName("unit")
    val unit: String? = null,

    @SerializedName("imagepath")
    val imagepath: String? = null,

    @SerializedName("isoutofstock")
    val isoutofstock: Boolean? = null,

    @SerializedName("price")
    val price: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("isnotavailable")
    val isnotavailable: Boolean? = null,

    @SerializedName("itemcategoryfirstname")
    val itemcategoryfirstname: String? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("itemcategorysecondname")
    val itemcategorysecondname: String? = null,

    @SerializedName("itemcategorysecondid")
    val itemcategorysecondid: Int? = null,

    @SerializedName("itemcategorythirdname")
    val itemcategorythirdname: String? = null
)
