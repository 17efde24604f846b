/*
 * Keeps categories, menu items and a cart in three SQLite tables, and each public method opens the
 * database through the helper and closes it before returning. Cart rows are matched by the text
 * item_id column, and quantity and total are either added to or recomputed when an item is
 * inserted or updated. The readers sort by the autoincrement id, so rows come back in insertion
 * order, and they map only some columns back into Category, Item or CartResponse objects. A schema
 * version change drops all three tables and rebuilds them, so the stored data is lost.
 */
package com.mellatix.foodorderingselfservicekiosk.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.mellatix.foodorderingselfservicekiosk.model.CartResponse
import com.mellatix.foodorderingselfservicekiosk.model.Category
import com.mellatix.foodorderingselfservicekiosk.model.Item

class DatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
    }

    /**
     * Each table gets its own autoincrement id, which the readers use for ordering; ids that come
     * from the models are kept in separate text columns. Columns declared BOOLEAN get SQLite
     * numeric affinity, while the cart's active column is TEXT.
     */
    override fun onCreate(db: SQLiteDatabase) {
        val CREATE_TABLE_CATEGORY = "CREATE TABLE $TABLE_CATEGORY (" +
                "$COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$COLUMN_CATEGORY_ID TEXT," +
                "$COLUMN_CATEGORY_NAME TEXT," +
                "$COLUMN_ACTIVE BOOLEAN," +
                "$COLUMN_CATEGORY_REMARK TEXT)"

        val CREATE_TABLE_CART = "CREATE TABLE $TABLE_CART (" +
                "$COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$COLUMN_ITEM_ID TEXT," +
                "$COLUMN_NAME TEXT," +
                "$COLUMN_IMAGE_PATH TEXT," +
                "$COLUMN_PRICE TEXT," +
                "$COLUMN_ACTIVE TEXT," +
                "$COLUMN_QTY TEXT," +
                "$COLUMN_TOTAL TEXT," +
                "$COLUMN_CATEGORY_REMARK TEXT)"

        // Holds the full item record, although the readers map only six of these columns back.
        val CREATE_TABLE_ITEM = "CREATE TABLE $TABLE_ITEM (" +
                "$COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$COLUMN_ITEM_ID TEXT," +
                "$COLUMN_IS_NOT_AVAILABLE BOOLEAN," +
                "$COLUMN_IS_OUT_OF_STOCK BOOLEAN," +
                "$COLUMN_USER_ID TEXT," +
                "$COLUMN_NAME TEXT," +
                "$COLUMN_HSN TEXT," +
                "$COLUMN_CODE TEXT," +
                "$COLUMN_IGST TEXT," +
                "$COLUMN_SGST TEXT," +
                "$COLUMN_CGST TEXT," +
                "$COLUMN_CESS TEXT," +
                "$COLUMN_DISCOUNT TEXT," +
                "$COLUMN_IS_FLAT_DISCOUNT TEXT," +
                "$COLUMN_IMAGE_PATH TEXT," +
                "$COLUMN_UNIT TEXT," +
                "$COLUMN_ACTIVE BOOLEAN," +
                "$COLUMN_PRICE TEXT," +
                "$COLUMN_ITEM_DESCRIPTION TEXT," +
                "$COLUMN_ITEM_CATEGORY_FIRST_ID TEXT," +
                "$COLUMN_ITEM_CATEGORY_SECOND_ID TEXT," +
                "$COLUMN_ITEM_CATEGORY_THIRD_ID TEXT," +
                "$COLUMN_ITEM_CATEGORY_FIRST_NAME TEXT," +
                "$COLUMN_ITEM_CATEGORY_SECOND_NAME TEXT," +
                "$COLUMN_ITEM_CATEGORY_THIRD_NAME TEXT)"
        // The tables have no foreign keys, so the order they are created in does not matter.
        db.execSQL(CREATE_TABLE_CATEGORY)
        db.execSQL(CREATE_TABLE_CART)
        db.execSQL(CREATE_TABLE_ITEM)
    }

    /**
     * Drops all three tables whatever oldVersion and newVersion are, so the categories, items and
     * cart are lost before the tables are rebuilt empty.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_CATEGORY")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_CART")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_ITEM")
        onCreate(db)
    }

    /**
     * Appends a row on every call without checking category_id, so inserting the same category
     * twice gives two rows; closing at the end means the next call reopens the database through
     * the helper.
     */
    fun insertCategory(category: Category) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(COLUMN_CATEGORY_ID, category.id)
        values.put(COLUMN_CATEGORY_NAME, category.name)
        values.put(COLUMN_ACTIVE, category.active)
        values.put(COLUMN_CATEGORY_REMARK, category.remark)
        db.insert(TABLE_CATEGORY, null, values)
        db.close()
    }

    // Adds the item to the cart, or increases quantity and total if it is already there
    fun insertItemInCart(cart: CartResponse) {
        val db = this.writableDatabase
        // Looks for an existing cart row with the same item id, reading only the columns needed to
        // add to it.
        val cursor = db.query(TABLE_CART, arrayOf(COLUMN_ITEM_ID, COLUMN_QTY, COLUMN_TOTAL), "$COLUMN_ITEM_ID = ?", arrayOf(cart.id.toString()), null, null, null)
        // Only the first matching row is read, but the update below changes every row with that
        // item_id, which matters if insertItemInCartAsNewRow has added duplicates.
        if (cursor.moveToFirst()) {
            val oldQty = cursor.getInt(cursor.getColumnIndex(COLUMN_QTY))
            val oldTotal = cursor.getFloat(cursor.getColumnIndex(COLUMN_TOTAL))
            // cart.qty and cart.total must be non-null numeric strings, because !! throws on null
            // and toInt or toFloat throws on non-numeric text; for example, a stored qty 2 and
            // total 10.0 plus an incoming qty "1" and total "5" gives qty 3 and total 15.0.
            val newQty = oldQty + cart.qty!!.toInt()
            val newTotal = oldTotal + cart.total!!.toFloat()
            val values = ContentValues()
            values.put(COLUMN_QTY, newQty)
            values.put(COLUMN_TOTAL, newTotal)
            db.update(TABLE_CART, values, "$COLUMN_ITEM_ID = ?", arrayOf(cart.id.toString()))
        } else {
            // A new row leaves the active column unset, so it stays null.
            val values = ContentValues()
            values.put(COLUMN_ITEM_ID, cart.id)
            values.put(COLUMN_NAME, cart.name)
            values.put(COLUMN_IMAGE_PATH, cart.imagepath)
            values.put(COLUMN_PRICE, cart.price)
            values.put(COLUMN_QTY, cart.qty)
            values.put(COLUMN_TOTAL, cart.total)
            values.put(COLUMN_CATEGORY_REMARK, cart.remark)
            db.insert(TABLE_CART, null, values)
        }
        cursor.close()
        db.close()
    }

    /**
     * Always inserts, even when the item id is already in the cart, so one item can take several
     * rows; later updates and deletes by item_id affect all of them together.
     */
    fun insertItemInCartAsNewRow(cart: CartResponse) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(COLUMN_ITEM_ID, cart.id)
        values.put(COLUMN_NAME, cart.name)
        values.put(COLUMN_IMAGE_PATH, cart.imagepath)
        values.put(COLUMN_PRICE, cart.price)
        values.put(COLUMN_QTY, cart.qty)
        values.put(COLUMN_TOTAL, cart.total)
        values.put(COLUMN_CATEGORY_REMARK, cart.remark)
        db.insert(TABLE_CART, null, values)
        db.close()
    }

    /**
     * Appends without checking item_id, so reloading the items without deleteAllItems first leaves
     * duplicates.
     */
    fun insertItem(item: Item) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(COLUMN_ITEM_ID, item.id)
        values.put(COLUMN_IS_NOT_AVAILABLE, item.isnotavailable)
        values.put(COLUMN_IS_OUT_OF_STOCK, item.isoutofstock)
        values.put(COLUMN_IS_OUT_OF_STOCK, item.isoutofstock)
        values.put(COLUMN_USER_ID, item.userid)
        values.put(COLUMN_NAME, item.name)
        values.put(COLUMN_HSN, item.hsn)
        values.put(COLUMN_CODE, item.code)
        values.put(COLUMN_IGST, item.igst)
        values.put(COLUMN_SGST, item.sgst)
        values.put(COLUMN_CGST, item.cgst)
        values.put(COLUMN_CESS, item.cess)
        values.put(COLUMN_DISCOUNT, item.discount)
        values.put(COLUMN_IS_FLAT_DISCOUNT, item.isflatdiscount)
        values.put(COLUMN_IMAGE_PATH, item.imagepath)
        values.put(COLUMN_UNIT, item.unit)
        values.put(COLUMN_ACTIVE, item.active)
        values.put(COLUMN_PRICE, item.price)
        values.put(COLUMN_ITEM_DESCRIPTION, item.itemdescription)
        values.put(COLUMN_ITEM_CATEGORY_FIRST_ID, item.itemcategoryfirstid)
        values.put(COLUMN_ITEM_CATEGORY_SECOND_ID, item.itemcategorysecondid)
        values.put(COLUMN_ITEM_CATEGORY_THIRD_ID, item.itemcategorythirdid)
        values.put(COLUMN_ITEM_CATEGORY_FIRST_NAME, item.itemcategoryfirstname)
        values.put(COLUMN_ITEM_CATEGORY_SECOND_NAME, item.itemcategorysecondname)
        values.put(COLUMN_ITEM_CATEGORY_THIRD_NAME, item.itemcategorythirdname)
        db.insert(TABLE_ITEM, null, values)
        db.close()
    }

    // Sets the quantity and recomputes the total; a quantity of zero or less removes the item
    fun updateItemQuantity(itemId: String, newQuantity: Int, price: String) {
        val db = this.writableDatabase
        // The total is computed before the quantity check, so price must parse as a Double even on
        // the delete path; for example, price "12.5" and quantity 3 store total 37.5.
        val total: Double = price.toDouble() * newQuantity
        if (newQuantity > 0) {
            val values = ContentValues()
            values.put(COLUMN_QTY, newQuantity)
            values.put(COLUMN_TOTAL, total)
            // Matches by item_id, so every cart row for that item gets the same quantity and
            // total.
            db.update(TABLE_CART, values, "$COLUMN_ITEM_ID = ?", arrayOf(itemId))
        } else {
            db.delete(TABLE_CART, "$COLUMN_ITEM_ID = ?", arrayOf(itemId))
        }
        db.close()
    }

    /**
     * Sets only qty, so the total column keeps its old value and no longer follows the quantity;
     * updateItemQuantity is the variant that recomputes it. As there, a quantity of zero or less
     * deletes the item's rows.
     */
    fun updateItemQuantityOnly(itemId: String, newQuantity: Int) {
        val db = this.writableDatabase
        if (newQuantity > 0) {
            val values = ContentValues()
            values.put(COLUMN_QTY, newQuantity)
            db.update(TABLE_CART, values, "$COLUMN_ITEM_ID = ?", arrayOf(itemId))
        } else {
            db.delete(TABLE_CART, "$COLUMN_ITEM_ID = ?", arrayOf(itemId))
        }
        db.close()
    }

    /**
     * Returns the categories in insertion order, and an empty table gives an empty list.
     */
    fun getAllCategory(): List<Category> {
        val categories = mutableListOf<Category>()
        val selectQuery = "SELECT * FROM $TABLE_CATEGORY ORDER BY $COLUMN_ID ASC"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        if (cursor.moveToFirst()) {
            do {
                // category_id is stored as text but read with getInt, so SQLite converts it to an
                // integer.
                val id = cursor.getInt(cursor.getColumnIndex(COLUMN_CATEGORY_ID))
                val name = cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_NAME))
                // isActive is true only when the stored value reads as integer 1.
                val isActive = cursor.getInt(cursor.getColumnIndex(COLUMN_ACTIVE)) == 1
                val remark = cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_REMARK))
                // The Category constructor takes its arguments by position: name, active, remark,
                // id.
                categories.add(Category(name, isActive, remark, id))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return categories
    }

    /**
     * Kotlin prefers the candidate that needs no default arguments, so a call to getAllItems()
     * with no argument runs this version, not the overload below.
     */
    fun getAllItems(): List<Item> {
        val items = mutableListOf<Item>()

        val selectQuery = "SELECT * FROM $TABLE_ITEM ORDER BY $COLUMN_ID ASC"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, null)

        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getInt(cursor.getColumnIndex(COLUMN_ITEM_ID))
                val itemName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME))
                val itemImage = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_PATH))
                val isActive = cursor.getInt(cursor.getColumnIndex(COLUMN_ACTIVE)) == 1
                val itemPrice = cursor.getString(cursor.getColumnIndex(COLUMN_PRICE))
                val itemDescription =
                    cursor.getString(cursor.getColumnIndex(COLUMN_ITEM_DESCRIPTION))

                // Only six fields are filled; the other Item properties take their default values.
                items.add(
                    Item(
                        itemdescription = itemDescription,
                        active = isActive,
                        imagepath = itemImage,
                        price = itemPrice,
                        name = itemName,
                        id = id
                    )
                )
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return items
    }

    // With an id, only items whose first category matches it are returned
    fun getAllItems(id: Int? = null): List<Item> {
        val items = mutableListOf<Item>()
        // The id is passed as a bound string and compared with a TEXT column, so matching is exact
        // text equality; for example, id 5 matches a stored "5" but not "05".
        val selectQuery = if (id != null) {
            "SELECT * FROM $TABLE_ITEM WHERE $COLUMN_ITEM_CATEGORY_FIRST_ID = ? ORDER BY $COLUMN_ID ASC"
        } else {
            "SELECT * FROM $TABLE_ITEM ORDER BY $COLUMN_ID ASC"
        }
        val db = this.readableDatabase
        // The selection arguments are passed only when the query has its ? placeholder, because
        // the number of arguments must match the number of placeholders.
        val cursor = if (id != null) {
            db.rawQuery(selectQuery, arrayOf(id.toString()))
        } else {
            db.rawQuery(selectQuery, null)
        }
        if (cursor.moveToFirst()) {
            do {
                val itemId = cursor.getInt(cursor.getColumnIndex(COLUMN_ITEM_ID))
                val itemName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME))
                val itemImage = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_PATH))
                val isActive = cursor.getInt(cursor.getColumnIndex(COLUMN_ACTIVE)) == 1
                val itemPrice = cursor.getString(cursor.getColumnIndex(COLUMN_PRICE))
                val itemDescription =
                    cursor.getString(cursor.getColumnIndex(COLUMN_ITEM_DESCRIPTION))
                items.add(
                    Item(
                        itemdescription = itemDescription,
                        active = isActive,
                        imagepath = itemImage,
                        price = itemPrice,
                        name = itemName,
                        id = itemId
                    )
                )
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return items
    }

    /**
     * Builds the cart in insertion order with every field as a string; the item id goes through
     * getInt and back to text, so "7" comes back as "7".
     */
    fun getAllCartItems(): List<CartResponse> {
        val items = mutableListOf<CartResponse>()

        val selectQuery = "SELECT * FROM $TABLE_CART ORDER BY $COLUMN_ID ASC"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, null)

        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getInt(cursor.getColumnIndex(COLUMN_ITEM_ID))
                val itemName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME))
                val itemImage = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_PATH))
                val itemPrice = cursor.getString(cursor.getColumnIndex(COLUMN_PRICE))
                // Quantity and total were written as numbers into TEXT columns, so they come back
                // as text, for example "3" and "15.0".
                val itemQty = cursor.getString(cursor.getColumnIndex(COLUMN_QTY))
                val itemTotal = cursor.getString(cursor.getColumnIndex(COLUMN_TOTAL))
                val cartResponse = CartResponse()
                cartResponse.id = id.toString()
                cartResponse.name = itemName.toString()
                // categoryname and remark are always set to empty, whatever remark is stored.
                cartResponse.categoryname = ""
                cartResponse.imagepath = itemImage.toString()
                cartResponse.price = itemPrice.toString()
                cartResponse.qty = itemQty.toString()
                cartResponse.remark = ""
                cartResponse.total = itemTotal.toString()
                items.add(cartResponse)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return items
    }

    /**
     * Removes all rows, but AUTOINCREMENT does not reuse old ids, so later inserts still sort
     * after the ones made before the delete.
     */
    fun deleteAllCategry() {
        val db = this.writableDatabase
        db.delete(TABLE_CATEGORY, null, null)
        db.close()
    }

    fun deleteAllItems() {
        val db = this.writableDatabase
        db.delete(TABLE_ITEM, null, null)
        db.close()
    }

    /**
     * Empties the cart, for example when an order is finished or cleared.
     */
    fun deleteCart() {
        val db = this.writableDatabase
        db.delete(TABLE_CART, null, null)
        db.close()
    }

    /**
     * The schema and every query share these names. COLUMN_NAME and COLUMN_CATEGORY_NAME are both
     * "name", and several names are reused across tables, so changing one value changes more than
     * one table.
     */
    companion object {
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which drops all
         * stored data.
         */
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "foodorderkiosk.db"
        const val TABLE_CATEGORY = "tbl_category"
        const val COLUMN_ID = "id"
        const val COLUMN_CATEGORY_ID = "category_id"
        const val COLUMN_CATEGORY_NAME = "name"
        const val COLUMN_ACTIVE = "active"
        const val COLUMN_CATEGORY_REMARK = "remark"

        const val TABLE_CART = "tbl_cart"
        const val COLUMN_ITEM_ID = "item_id"
        const val COLUMN_NAME = "name"
        const val COLUMN_IMAGE_PATH = "imagepath"
        const val COLUMN_PRICE = "price"
        const val COLUMN_QTY = "qty"
        const val COLUMN_TOTAL = "total"

        const val TABLE_ITEM = "tbl_item"
        const val COLUMN_IS_NOT_AVAILABLE = "isnotavailable"
        const val COLUMN_IS_OUT_OF_STOCK = "isoutofstock"
        const val COLUMN_USER_ID = "userid"
        const val COLUMN_HSN = "hsn"
        const val COLUMN_CODE = "code"
        const val COLUMN_IGST = "igst"
        const val COLUMN_SGST = "sgst"
        const val COLUMN_CGST = "cgst"
        const val COLUMN_CESS = "cess"
        const val COLUMN_DISCOUNT = "discount"
        const val COLUMN_IS_FLAT_DISCOUNT = "isflatdiscount"
        const val COLUMN_UNIT = "unit"
        const val COLUMN_ITEM_DESCRIPTION = "itemdescription"
        const val COLUMN_ITEM_CATEGORY_FIRST_ID = "itemcategoryfirstid"
        const val COLUMN_ITEM_CATEGORY_SECOND_ID = "itemcategorysecondid"
        const val COLUMN_ITEM_CATEGORY_THIRD_ID = "itemcategorythirdid"
        const val COLUMN_ITEM_CATEGORY_FIRST_NAME = "itemcategoryfirstname"
        const val COLUMN_ITEM_CATEGORY_SECOND_NAME = "itemcategorysecondname"
        const val COLUMN_ITEM_CATEGORY_THIRD_NAME = "itemcategorythirdname"
    }
}
