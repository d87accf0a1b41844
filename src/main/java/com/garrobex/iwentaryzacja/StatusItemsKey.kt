/*
 * Maps a list index to the key worked out for that status.
 */
package com.garrobex.iwentaryzacja

class StatusItemsKey(
    private val key: (String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
