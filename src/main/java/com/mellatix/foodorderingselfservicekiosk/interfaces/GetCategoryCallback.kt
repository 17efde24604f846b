package com.mellatix.foodorderingselfservicekiosk.interfaces

import com.mellatix.foodorderingselfservicekiosk.model.Category

/**
 * Hands the Category the user picked to the listener.
 */
interface GetCategoryCallback {
    fun getSelectedCategory(category: Category)
}
