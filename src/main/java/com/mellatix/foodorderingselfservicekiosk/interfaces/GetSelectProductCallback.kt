/*
 * Declares one callback that hands a chosen Item to the listener.
 */
package com.mellatix.foodorderingselfservicekiosk.interfaces

import com.mellatix.foodorderingselfservicekiosk.model.Item

interface GetSelectProductCallback {

    fun getSelectedProduct(item: Item)
}
