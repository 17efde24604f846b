/*
 * Shows the message from the last stored payment start reply as an error toast. It requires data
 * to be non-null.
 */
package com.mellatix.foodorderingselfservicekiosk.fragment

import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon

internal fun HomeFragment.showResponseMessageToast() {
    AppUtilsCommon.showErrorToast(
        requireContext(),
        data!!.message.toString()
    )
}
