/*
 * Reads a payment status-check reply by parsing its raw body by hand. The top-level "isresponse"
 * flag decides whether the "data" text is decoded as SuccessStatusResponse or as
 * FailStatusResponse. For SUCCESS it plays the success message, shows a toast and opens the
 * success dialog. FAILED only plays the fail message and leaves the handler and QR dialog alone.
 * Any other txnstatus does nothing.
 */
package com.mellatix.foodorderingselfservicekiosk.fragment

import com.mellatix.foodorderingselfservicekiosk.model.FailStatusResponse
import com.mellatix.foodorderingselfservicekiosk.model.SuccessStatusResponse
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.google.gson.Gson
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

internal fun HomeFragment.handleStatusCheckResponse(response: Response<ResponseBody>) {
    AppUtilsCommon.dismissProgressDialog()
    AppUtilsCommon.log("TAG", "url  " + response.raw().request.url)
    if (response.isSuccessful) {
        // string() consumes the body, so the raw text is read once here and reused below.
        val data = response.body()?.string()
        AppUtilsCommon.log("TAG", "data  $data")
        data?.let {
            try {
                val gson = Gson()
                val jsonObject = JSONObject(it)
                // getBoolean and getString throw JSONException when a key is missing, and the
                // catch below only logs it.
                val isResponse = jsonObject.getBoolean("isresponse")
                // getString returns "data" as text, so Gson can decode it even when the server
                // sends it as a nested object.
                val dataObject = jsonObject.getString("data")
                if (isResponse) {
                    val modal =
                        gson.fromJson(dataObject, SuccessStatusResponse::class.java)

                    // Of the status replies, only SUCCESS and a false isresponse clear the handler
                    // and close the QR dialog; closing the dialog clears the handler too.
                    if (modal.txnstatus == "SUCCESS") {
                        AppUtilsCommon.playMessage(
                            requireContext(), PrefManager.getString(
                                requireContext(),
                                PrefManager.PREF_TEMPLATE_SUCCESS
                            ).replace("<amount>", binding.tvTotal.text.toString())
                        )
                        // A null token removes every pending callback and message queued on this
                        // handler.
                        handler.removeCallbacksAndMessages(null)
                        dialog_qr?.dismiss()

                        AppUtilsCommon.showSuccessToast(
                            requireContext(),
                            "Payment success"
                        )
                        openSuccessDialog(modal)
                    } else if (modal.txnstatus == "FAILED") {
                        AppUtilsCommon.playMessage(
                            requireContext(), PrefManager.getString(
                                requireContext(),
                                PrefManager.PREF_TEMPLATE_FAIL
                            ).replace("<amount>", binding.tvTotal.text.toString())
                        )
                    }


                } else {
                    handler.removeCallbacksAndMessages(null)
                    dialog_qr?.dismiss()
                    val modal =
                        gson.fromJson(dataObject, FailStatusResponse::class.java)
                    AppUtilsCommon.showErrorToast(requireContext(), modal.errormsg.toString())
                }
            } catch (e: Exception) {
                // Parsing errors are only logged, with no toast, and the QR dialog stays open.
                AppUtilsCommon.log("TAG", "eeeeeeee  $e")
            }

        }
    } else {
        // Reached for any non-2xx HTTP status.
        showServerErrorToast()
    }
}
