/*
 * Draws one status row with a checkbox and a label, and tapping anywhere on the row adds that
 * status to the shared selected set or removes it.
 */
package com.garrobex.iwentaryzacja

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class StatusItemContent(
    private val items: List<String>,
    private val selectedStatuses: MutableState<Set<String>>
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val status = items[index]
        // This reads the state's current set, and each click assigns a new set, so the row
        // recomposes and the checkbox follows the selection.
        val isChecked = selectedStatuses.value.contains(status)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Przełącza status na podstawie bieżącego zaznaczenia
                    selectedStatuses.value = if (selectedStatuses.value.contains(status)) {
                        selectedStatuses.value - status
                    } else {
                        selectedStatuses.value + status
                    }
                }
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // With onCheckedChange null the checkbox takes no taps of its own, so the row's
            // clickable is the only toggle.
            Checkbox(
                checked = isChecked,
                onCheckedChange = null
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(status, color = Color.White)
        }
    }
}
