/*
 * Handles the reply to the payment start call. It closes the progress dialog and keeps the parsed
 * body in the fragment's data field. It then either announces the amount and opens the QR dialog,
 * or shows the server's message.
 */
package com.mellatix.foodorderingselfservicekiosk.fragment

import com.mellatix.foodorderingselfservicekiosk.model.InitPaymentResponse
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal suspend fun HomeFragment.handleInitPaymentResponse(response: Response<InitPaymentResponse>) {
    AppUtilsCommon.dismissProgressDialog()
    AppUtilsCommon.log("TAG", "url  " + response.raw().request.url)
    if (response.isSuccessful) {
        // Kept on the fragment because showResponseMessageToast later reads it through data!!.
        data = response.body()
        // A successful status with an empty body does nothing more.
        data?.let {
            if (it.isresponse == true) {
                // For example, a stored template "Scan to pay <amount>" with a total of 250
                // becomes "Scan to pay 250".
                AppUtilsCommon.playMessage(
                    requireContext(),
                    PrefManager.getString(requireContext(), PrefManager.PREF_TEMPLATE_DISPLAY_QR)
                        .replace("<amount>", binding.tvTotal.text.toString())
                )
                openQrDialog(data!!)
            } else {

                withContext(Dispatchers.Main){
                    showResponseMessageToast()
                }
            }
        }
    } else {
        // Reached for any non-2xx HTTP status.
        showServerErrorToast()
    }
}
