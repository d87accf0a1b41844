package com.garrobex.iwentaryzacja

// Zwraca null dla każdego elementu listy
object StatusItemsDefaultContentType : (Any?) -> Any? {
    /**
     * Always returns null whatever the element is, so all items share one content type.
     */
    override fun invoke(it: Any?): Nothing? = null
}
