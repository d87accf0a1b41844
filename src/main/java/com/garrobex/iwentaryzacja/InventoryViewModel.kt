/*
 * Keeps the machine list and notes as Compose state and copies every change into the private
 * "inventory" shared preferences, so load() can rebuild both after a restart. Every list change
 * goes through save(), which replaces the whole list and rewrites it in the five-field lines that
 * load() parses. checkInfo() fetches a properties file in the background and sets the blocked and
 * updateAvailable flags.
 */
package com.garrobex.iwentaryzacja

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.*
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.*
import java.net.URL
import java.util.Properties

class InventoryViewModel : ViewModel() {
    var machines by mutableStateOf(listOf<Machine>())
        private set
    var notes by mutableStateOf("")
        private set
    var blocked by mutableStateOf(false)
        private set
    var updateAvailable by mutableStateOf(false)

    private fun prefs(context: Context) = context.getSharedPreferences("inventory", Context.MODE_PRIVATE)

    fun load(context: Context) {
        // The default keeps getString non-null, and an empty store gives one empty line, which
        // fails the five-field check, so machines becomes empty.
        notes = prefs(context).getString("notes", "")!!
        machines = prefs(context).getString("machines", "")!!.lines().mapNotNull { line ->
            line.split(';').takeIf { it.size == 5 }?.let { Machine(it[0], it[1], it[2], it[3], it[4].toBoolean()) }
        }
    }

    // Plik: wiersz nagłówka, potem id;nazwa;kategoria;status
    fun loadFile(context: Context, uri: Uri) {
        // If no stream can be opened, the method returns and the current list stays as it is.
        val text = context.contentResolver.openInputStream(uri)?.use { it.reader().readText() } ?: return
        // The first line is dropped as a header. Fields are trimmed, and lines with fewer than
        // four fields are skipped while extra fields are ignored; for example, "M4;Piła" splits
        // into two fields and is dropped.
        save(context, text.lines().drop(1).mapNotNull { line ->
            line.split(';').map { it.trim() }.takeIf { it.size >= 4 }?.let { Machine(it[0], it[1], it[2], it[3]) }
        })
    }

    fun toggleMachineCheck(context: Context, id: String) =
        save(context, machines.map { if (it.id == id) it.copy(isChecked = !it.isChecked) else it })

    /**
     * This only ever sets ticks, so machines that are already ticked keep their tick whatever
     * their status.
     */
    fun checkStatuses(context: Context, statuses: Set<String>) =
        save(context, machines.map { if (it.originalStatus in statuses) it.copy(isChecked = true) else it })

    private fun save(context: Context, list: List<Machine>) {
        // State changes first; apply() then writes to preferences in the background.
        machines = list
        prefs(context).edit().putString("machines", list.joinToString("\n") {
            "${it.id};${it.name};${it.category};${it.originalStatus};${it.isChecked}"
        }).apply()
    }

    fun updateNotes(context: Context, text: String) {
        notes = text
        prefs(context).edit().putString("notes", text).apply()
    }

    // Czyta version=<numer> i blocked=<true|false> spod adresu z ustawienia info_url
    fun checkInfo(context: Context) {
        val address = prefs(context).getString("info_url", "https://app.example/info.properties")
        val versionCode = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        viewModelScope.launch {
            val info = withContext(Dispatchers.IO) {
                // Any failure to open or parse the address gives null, and both flags keep their
                // previous values.
                runCatching { Properties().apply { URL(address).openStream().use { load(it) } } }.getOrNull()
            } ?: return@launch
            // A missing blocked value reads as false. A missing or non-numeric version counts as
            // 0, so version=2 against an installed code of 1 sets updateAvailable.
            blocked = info.getProperty("blocked").toBoolean()
            updateAvailable = (info.getProperty("version")?.toLongOrNull() ?: 0) > versionCode
        }
    }
}
