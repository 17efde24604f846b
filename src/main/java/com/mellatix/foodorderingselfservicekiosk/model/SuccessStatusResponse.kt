/*
 * Holds one JSON response as a Kotlin data class that Gson fills by matching each @SerializedName
 * key to the property of the same name, mostly as strings with three integer ids.
 */
package com.mellatix.foodorderingselfservicekiosk.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a null default, so Kotlin emits a no-argument constructor that Gson can use,
 * and any key absent from the JSON stays null. Callers must therefore null-check each field. The
 * Int? fields detailid, transactionid and ticketid make Gson throw if their JSON value is a
 * non-numeric string or a fraction.
 */
data class SuccessStatusResponse(

    @SerializedName("statuschecktxnstatus")
    val statuschecktxnstatus: String? = null,

    @SerializedName("ticketuniquenumber")
    val ticketuniquenumber: String? = null,

    @SerializedName("ticket")
    val ticket: String? = null,

    @SerializedName("createddate")
    val createddate: String? = null,

    @SerializedName("usertxid")
    val usertxid: String? = null,

    @SerializedName("payername")
    val payername: String? = null,

    @SerializedName("detailid")
    val detailid: Int? = null,

    @SerializedName("callbacktxnstatus")
    val callbacktxnstatus: String? = null,

    @SerializedName("pgsettingname")
    val pgsettingname: String? = null,

    @SerializedName("txncompletiondate")
    val txncompletiondate: String? = null,

    @SerializedName("payervpa")
    val payervpa: String? = null,

    @SerializedName("payermobilenumber")
    val payermobilenumber: String? = null,

    @SerializedName("transactionid")
    val transactionid: Int? = null,

    @SerializedName("upilinktxid")
    val upilinktxid: String? = null,

    @SerializedName("ticketprefix")
    val ticketprefix: String? = null,

    @SerializedName("txninitdate")
    val txninitdate: String? = null,

    @SerializedName("txnstatus")
    val txnstatus: String? = null,

    @SerializedName("applicationtxid")
    val applicationtxid: String? = null,

    @SerializedName("detaildata")
    val detaildata: String? = null,

    @SerializedName("bankrrn")
    val bankrrn: String? = null,

    @SerializedName("ticketid")
    val ticketid: Int? = null,

    @SerializedName("refundtxnstatus")
    val refundtxnstatus: String? = null,

    @SerializedName("pgname")
    val pgname: String? = null
)
