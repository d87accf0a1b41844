/*
 * Runs MainActivity under Robolectric with a Compose rule and checks the screen's flows through
 * its visible texts. start() points the info address at a local file and moves the clock past the
 * splash. load() also answers the file picker with a small CSV. restored() reads preferences into
 * a fresh view model, so assertions on it check what was persisted, not only what is on screen.
 */
package com.garrobex.iwentaryzacja

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun node(text: String) = rule.onNodeWithText(text)
    private fun shown(text: String) = node(text).assertExists()
    private fun click(text: String) = node(text).performClick()
    private fun gone(vararg texts: String) = texts.forEach { node(it).assertDoesNotExist() }
    private fun restored() = InventoryViewModel().apply { load(rule.activity) }

    // Points info_url at a file (a missing one when info is null), then passes the splash.
    private fun start(info: String? = null) {
        // Deleting the temp file makes the fetch fail, so neither flag changes.
        val file = File.createTempFile("info", "").apply { if (info == null) delete() else writeText(info) }
        // commit() writes synchronously, so the address is stored before the clock is advanced.
        rule.activity.getSharedPreferences("inventory", 0).edit().putString("info_url", file.toURI().toString()).commit()
        rule.mainClock.advanceTimeBy(2100)
    }

    private fun load() {
        start()
        click("Wczytaj plik")
        // The header is dropped and "M4;Piła" has too few fields. That leaves three machines, two
        // of them with status Aktywna.
        val file = File.createTempFile("list", ".csv").apply { writeText("id;nazwa;kategoria;status\nM1;Tokarka;Obróbka;Aktywna\nM2;Frezarka;Obróbka;Serwis\nM3;Wiertarka;Wiercenie;Aktywna\nM4;Piła\n") }
        val activity = shadowOf(rule.activity)
        // Answers the picker intent started by the load button with this file's URI.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun showsSplashThenInventory() {
        shown("Inwentaryzacja")
        start()
        gone("Inwentaryzacja")
        shown("Wczytaj plik")
    }

    @Test
    fun loadsFileSkippingShortLinesWhenInfoCannotBeRead() {
        load()
        shown("Tokarka")
        gone("Piła", "Nowa wersja dostępna")
    }

    @Test
    fun tickFlipsAndListAndTicksAreRestored() {
        load()
        click("Tokarka").assertIsOn()
        // Two clicks leave Frezarka unticked, so only the first stored tick is true.
        click("Frezarka").performClick().assertIsOff()
        assertEquals(listOf(true, false, false), restored().machines.map { it.isChecked })
    }

    @Test
    fun searchMatchesIdOrNameIgnoringCaseAndClears() {
        load()
        val field = rule.onNode(hasSetTextAction())
        // The lowercase query matches id M2. After clearing, "TOK" matches a name instead.
        field.performTextInput("m2")
        shown("Frezarka")
        gone("Tokarka")
        rule.onNodeWithContentDescription("Wyczyść").performClick()
        field.performTextInput("TOK")
        shown("Tokarka")
        gone("Frezarka")
    }

    @Test
    fun statusDialogTicksSelectedStatusesOnlyOnApply() {
        load()
        click("Statusy")
        click("Aktywna")
        // Cancel must leave the pending selection unapplied.
        click("Anuluj")
        node("Tokarka").assertIsOff()
        click("Statusy")
        shown("Wybierz statusy do zaznaczenia")
        // This click selects rather than deselects because the reopened dialog starts empty.
        // Applying it ticks M1 and M3, the two Aktywna machines.
        click("Aktywna")
        click("Zastosuj")
        assertEquals(listOf(true, false, true), restored().machines.map { it.isChecked })
    }

    @Test
    fun notesAreSavedAndRestored() {
        start()
        click("Notatki")
        shown("Notatnik")
        node("Wpisz notatki tutaj...").performTextInput("Hala 2")
        click("Zamknij")
        gone("Notatnik")
        assertEquals("Hala 2", restored().notes)
    }

    @Test
    fun aboutDialogOpensAndCloses() {
        start()
        click("Info")
        shown("O aplikacji")
        click("OK")
        gone("O aplikacji")
    }

    @Test
    fun newerVersionNoticeOpensThePage() {
        // Remote version 2 is above the installed code, so the notice appears once the background
        // fetch finishes.
        start("version=2\nblocked=false")
        rule.waitUntil { rule.onAllNodesWithText("Otwórz stronę").fetchSemanticsNodes().isNotEmpty() }
        click("Otwórz stronę")
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://app.example", intent.action to intent.dataString)
        gone("Nowa wersja dostępna")
    }

    @Test
    fun blockedLoadShowsNoticeNotPickerAndSameVersionNoUpdate() {
        // An equal version raises no notice. waitUntil polls the view model until the fetch has
        // set blocked.
        start("version=1\nblocked=true")
        rule.waitUntil { ViewModelProvider(rule.activity)[InventoryViewModel::class.java].blocked }
        gone("Nowa wersja dostępna")
        click("Wczytaj plik")
        // No picker intent was started.
        assertNull(shadowOf(rule.activity).nextStartedActivityForResult)
        click("Rozumiem")
        gone("Funkcja zablokowana")
    }
}
