package com.mellatix.foodorderingselfservicekiosk.interfaces

import com.mellatix.foodorderingselfservicekiosk.model.Category

/**
 * Receives the whole Category, not only its id, despite the name.
 */
interface GetCategoryCallback {
    fun getCategoryId(category: Category)
}
