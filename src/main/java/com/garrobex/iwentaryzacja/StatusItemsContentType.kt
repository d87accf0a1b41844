/*
 * Maps a list index to the content type worked out for that status string.
 */
package com.garrobex.iwentaryzacja

class StatusItemsContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
