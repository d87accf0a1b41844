/*
 * Shows the machine at a given list position, and when that item's callback fires it toggles the
 * machine's check through the view model.
 */
package com.garrobex.iwentaryzacja

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class InventoryItemContent(
    private val items: List<Machine>,
    private val viewModel: InventoryViewModel,
    private val context: Context
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // An index outside items throws here.
        val machine = items[index]
        MachineItem(machine = machine) {
            viewModel.toggleMachineCheck(context, machine.id)
        }
    }
}
