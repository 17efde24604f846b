/*
 * Shows the error_server string resource as an error toast. The request handlers use it when a
 * call throws or returns a non-success status.
 */
package com.mellatix.foodorderingselfservicekiosk.fragment

import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon

internal fun HomeFragment.showServerErrorToast() {
    AppUtilsCommon.showErrorToast(
        requireContext(),
        getString(R.string.error_server)
    )
}
