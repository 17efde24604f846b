/*
 * Declares one no-argument callback, updateItemQty, for a listener to implement.
 */
package com.mellatix.foodorderingselfservicekiosk.interfaces

interface GetCartCallback {

    fun updateItemQty()
}
