/*
 * Maps a list index to the key worked out for that machine.
 */
package com.garrobex.iwentaryzacja

class InventoryItemsKey(
    private val key: (Machine) -> Any,
    private val items: List<Machine>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
