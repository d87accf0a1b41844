package com.garrobex.iwentaryzacja

/**
 * Rows are told apart by id, so toggling and keys rely on id being unique.
 */
data class Machine(
    val id: String,
    val name: String,         // Nazwa maszyny
    val category: String,     // Kategoria
    val originalStatus: String, // Pierwotny status
    val isChecked: Boolean = false // Stan do inwentaryzacji
)
