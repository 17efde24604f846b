/*
 * Declares the Retrofit endpoints the app calls: paged item and category lists, a transaction
 * status check, credential lookup by serial number, email and SMS sending for a transaction,
 * payment initiation and device registration. Each function is a suspend call that returns a
 * Retrofit Response, so callers must check the HTTP status themselves. Typed bodies are parsed by
 * the configured converter, while ResponseBody results are left unparsed. Most calls pass apikey
 * and apiusername as query parameters, and RetrofitClient builds the implementation.
 */
package com.selrolia.ticketbookingsolution.network

import com.mellatix.foodorderingselfservicekiosk.model.CategoryResponse
import com.mellatix.foodorderingselfservicekiosk.model.InitPaymentResponse
import com.mellatix.foodorderingselfservicekiosk.model.InsertDeviceResponse
import com.mellatix.foodorderingselfservicekiosk.model.ItemResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RequestInterface {

    /**
     * This path has no leading slash, so Retrofit resolves it under the base URL's path. The later
     * paths start with a slash, so they resolve from the host root and drop any path in the base
     * URL.
     */
    @GET("api/1.0/web/ItemInfo/all")
    suspend fun itemInfo(
        @Query("apikey") apikey: String?,
        @Query("apiusername") apiusername: String?,
        @Query("currentPageNo") pageno: String?,
        @Query("pageSize") pagesize: String?
    ): Response<ItemResponse>

    @GET("api/1.0/web/ItemCategoryFirst/all")
    suspend fun itemCategoryFirst(
        @Query("apikey") apikey: String?,
        @Query("apiusername") apiusername: String?,
        @Query("currentPageNo") pageno: String?,
        @Query("pageSize") pagesize: String?
    ): Response<CategoryResponse>

    @GET("/api/1.0/android/statuscheck/transactionid")
    suspend fun statuscheck(
        @Query("apikey") apikey: String?,
        @Query("apiusername") apiusername: String?,
        @Query("txid") txid: String,
        @Query("fromLiveStatus") fromLiveStatus: Boolean
    ): Response<ResponseBody>

    @GET("/api/1.0/web/DeviceInfo/GetCredential")
    suspend fun getCredential(
        @Query("serialNo") serialNo: String
    ): Response<ResponseBody>

    @GET("/api/1.0/web/Send/email")
    suspend fun email(
        @Query("apikey") apikey: String?,
        @Query("apiusername") apiusername: String?,
        @Query("transactionid") txid: String,
        @Query("email") email: String
    ): Response<ResponseBody>

    @GET("/api/1.0/web/Send/sms")
    suspend fun sms(
        @Query("apikey") apikey: String?,
        @Query("apiusername") apiusername: String?,
        @Query("transactionid") txid: String,
        @Query("mobileno") mobileno: String
    ): Response<ResponseBody>

    /**
     * The map goes to the Gson converter and is sent as a JSON object with its keys as given.
     */
    @POST("/api/1.0/android/initpayment")
    suspend fun initpaymentPost(@Body `object`: HashMap<String, Any>): Response<InitPaymentResponse>

    @POST("/api/1.0/web/DeviceInfo/insert")
    suspend fun insert(
        @Body `object`: HashMap<String, Any>
    ): Response<InsertDeviceResponse>

}
