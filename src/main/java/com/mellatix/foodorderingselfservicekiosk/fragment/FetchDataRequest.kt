/*
 * Starts a payment for the kiosk cart and passes the server's reply to the main-thread handler.
 * The cart items are serialized to JSON with Gson, the API key, user name and point-of-sale name
 * are read from PrefManager, and the amount is taken from the total shown on screen. Everything
 * goes into one map that is posted through initpaymentPost. Any exception closes the progress
 * dialog and shows the server error toast on the main thread.
 */
package com.mellatix.foodorderingselfservicekiosk.fragment

import com.mellatix.foodorderingselfservicekiosk.model.CartResponse
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.selrolia.ticketbookingsolution.network.RequestInterface
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The request runs on the caller's dispatcher; only the handling of the result and the error toast
 * are switched to the main thread.
 */
internal suspend fun HomeFragment.fetchDataRequest(
        cartList: List<CartResponse>,
        apiService: RequestInterface,
    ) {



        try {
            // Convert the detail list to JSON
            val detailDataJson = Gson().toJson(cartList)
            // Create the data map for the API request
            val dataMap = HashMap<String, Any>()
            dataMap["ApiKey"] = PrefManager.getString(requireContext(),
                PrefManager.PREF_API_KEY)
            dataMap["ApiUsername"] =
                PrefManager.getString(requireContext(), PrefManager.PREF_USER_NAME)
            dataMap["PosName"] = PrefManager.getString(requireContext(), PrefManager.PREF_POS_NAME)
            // The server receives the total text exactly as displayed, so any formatting in
            // tvTotal is sent as well.
            dataMap["Amount"] = binding.tvTotal.text.toString()
            // A new transaction id is generated each time this runs, so a retry does not reuse the
            // previous id.
            dataMap["UserTxid"] = AppUtilsCommon.generateTransactionId()
            dataMap["PgName"] = binding.tvTotal.text.toString()
            dataMap["DetailData"] = detailDataJson


            AppUtilsCommon.log("TAG", "DetailData  $detailDataJson")
            // Make the API call
            val response = apiService.initpaymentPost(dataMap)
            // The response handler shows dialogs and toasts and reads views, so it must run on the
            // main thread.
            withContext(Dispatchers.Main) {
                handleInitPaymentResponse(response)
            }

        } catch (e: Exception) {

            AppUtilsCommon.dismissProgressDialog()
            AppUtilsCommon.log("TAG", "Exception  $e")

            withContext(Dispatchers.Main){
                showServerErrorToast()
            }

        }


}
