/*
 * Draws the inventory screen over InventoryViewModel: a toolbar, a search field, a filtered
 * machine list and dialogs. One string state names the open dialog. Toolbar buttons set it, and
 * SimpleDialog clears it on close. The update notice is driven instead by the view model's
 * updateAvailable flag. Ticks, status application, notes and file picks all call into the view
 * model, which persists them.
 */
package com.garrobex.iwentaryzacja

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts.OpenDocument
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.*
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garrobex.iwentaryzacja.ComposableSingletonsMainActivityKt as Singletons

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = Singletons.themedApp)
    }
}

@Composable
fun SplashScreen() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("Inwentaryzacja", color = Color.White, fontSize = 32.sp)
    }
}

@Composable
fun MachineItem(machine: Machine, onClick: () -> Unit) {
    // The whole row is the toggle target and carries the on/off state. The checkbox has no
    // handler, so it only mirrors machine.isChecked.
    Row(Modifier.fillMaxWidth().toggleable(machine.isChecked) { onClick() }.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(machine.isChecked, null)
        Spacer(Modifier.width(8.dp))
        Column {
            Text(machine.name, color = Color.White)
            Text("${machine.id} · ${machine.category} · ${machine.originalStatus}", color = Color.Gray, fontSize = 12.sp)
        }
    }
}

@Composable
fun InventoryScreen() = with(Singletons) {
    val viewModel: InventoryViewModel = viewModel()
    val context = LocalContext.current
    var query by remember { mutableStateOf("") }
    // An empty string means no dialog is open; any other value is a toolbar label or "blocked".
    var dialog by remember { mutableStateOf("") }
    val close = { dialog = "" }
    // Cancelling the picker gives a null URI, which is ignored.
    val picker = rememberLauncherForActivityResult(OpenDocument()) { uri -> uri?.let { viewModel.loadFile(context, it) } }
    // Runs once when the screen enters composition, loading stored data first and then starting
    // the background info fetch.
    LaunchedEffect(Unit) {
        viewModel.load(context)
        viewModel.checkInfo(context)
    }

    Column(Modifier.fillMaxSize()) {
        Row {
            // While blocked is set, this button shows a notice instead of opening the picker.
            TextButton(onClick = { if (viewModel.blocked) dialog = "blocked" else picker.launch(arrayOf("text/*")) }) {
                Text("Wczytaj plik")
            }
            for (label in listOf("Statusy", "Notatki", "Info")) TextButton(onClick = { dialog = label }) { Text(label) }
        }
        TextField(
            query, { query = it }, Modifier.fillMaxWidth(), singleLine = true, placeholder = searchPlaceholder,
            trailingIcon = { IconButton(onClick = { query = "" }, content = clearIcon) }
        )
        // Matching is a case-insensitive substring test on name or id. An empty query keeps every
        // machine, and "m2" matches id "M2".
        val list = viewModel.machines.filter { it.name.contains(query, true) || it.id.contains(query, true) }
        val content = InventoryItemContent(list, viewModel, context)
        // weight(1f) gives the list whatever height is left below the toolbar and the search
        // field.
        LazyColumn(Modifier.weight(1f)) {
            items(list.size, InventoryItemsKey({ it.id }, list), InventoryItemsContentType(InventoryItemsDefaultContentType, list)) {
                with(content) { invoke(it) }
            }
        }
    }

    when (dialog) {
        "Statusy" -> {
            // The dialog offers each status present in the current list once.
            val statuses = viewModel.machines.map { it.originalStatus }.distinct()
            // This is remembered inside the branch, so it is forgotten when the dialog closes and
            // each opening starts with nothing selected.
            val selected = remember { mutableStateOf(setOf<String>()) }
            val content = StatusItemContent(statuses, selected)
            // Apply ticks the chosen statuses and then closes; Cancel or dismissing only closes.
            SimpleDialog(statusesTitle, applyLabel, close, cancelLabel, {
                viewModel.checkStatuses(context, selected.value)
            }) {
                LazyColumn {
                    items(statuses.size, StatusItemsKey({ it }, statuses), StatusItemsContentType(StatusItemsDefaultContentType, statuses)) {
                        with(content) { invoke(it) }
                    }
                }
            }
        }
        "Notatki" -> SimpleDialog(notesTitle, closeLabel, close) {
            // Each edit is saved at once, so closing the dialog needs no extra save.
            TextField(viewModel.notes, { viewModel.updateNotes(context, it) }, placeholder = notesPlaceholder)
        }
        "Info" -> SimpleDialog(aboutTitle, okLabel, close, text = aboutText)
        "blocked" -> SimpleDialog(blockedTitle, understoodLabel, close, text = blockedText)
    }
    if (viewModel.updateAvailable) {
        // Closing resets the flag, so the notice stays hidden until checkInfo sets it again.
        // Confirming opens the page and then runs the same reset.
        SimpleDialog(updateTitle, openPageLabel, { viewModel.updateAvailable = false }, laterLabel, {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example")))
        }, updateText)
    }
}

/**
 * Confirm runs onConfirm before onClose. Outside taps and the dismiss button only call onClose,
 * and the dismiss button exists only when a dismiss label is passed.
 */
@Composable
private fun SimpleDialog(
    title: @Composable () -> Unit,
    confirm: @Composable RowScope.() -> Unit,
    onClose: () -> Unit,
    dismiss: (@Composable RowScope.() -> Unit)? = null,
    onConfirm: () -> Unit = {},
    text: @Composable () -> Unit
) = AlertDialog(
    onDismissRequest = onClose,
    confirmButton = { TextButton(onClick = { onConfirm(); onClose() }, content = confirm) },
    dismissButton = dismiss?.let { { TextButton(onClick = onClose, content = it) } },
    title = title,
    text = text
)
