package com.garrobex.iwentaryzacja

// Zwraca null dla każdego elementu listy
object InventoryItemsDefaultKey : (Any?) -> Any? {
    /**
     * Always returns null whatever the element is, so every item gets no key.
     */
    override fun invoke(it: Any?): Nothing? = null
}
