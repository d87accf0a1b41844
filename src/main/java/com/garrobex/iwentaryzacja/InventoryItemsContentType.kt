/*
 * Maps a list index to the content type worked out for that machine.
 */
package com.garrobex.iwentaryzacja

class InventoryItemsContentType(
    private val contentType: (Machine) -> Any?,
    private val items: List<Machine>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
