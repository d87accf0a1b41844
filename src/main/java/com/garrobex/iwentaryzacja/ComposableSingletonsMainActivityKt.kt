/*
 * Holds the app's fixed composable lambdas as singleton values, so each is created once and
 * reused. themedApp wraps splashThenInventory in a dark Material color scheme, and
 * splashThenInventory shows SplashScreen first, then InventoryScreen. The other values are short
 * titles, message texts, button labels, placeholders and a clear icon. The ones with a RowScope
 * receiver fit row-based content slots such as a button's.
 */
package com.garrobex.iwentaryzacja

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

internal object ComposableSingletonsMainActivityKt {

	// Ekran powitalny, a po nim ekran inwentaryzacji
	internal val splashThenInventory: @Composable () -> Unit = {
		var showSplashScreen by remember { mutableStateOf(true) }

		// Wyłącz ekran powitalny po 2 sekundach
		LaunchedEffect(Unit) {
			delay(2000) // 2 sekundy
			// Writing the state triggers a recomposition that swaps the splash for the inventory
			// screen.
			showSplashScreen = false
		}

		Surface(
			modifier = Modifier.fillMaxSize(),
			color = MaterialTheme.colorScheme.background,
		) {
			// Only one screen is in composition at a time, so InventoryScreen is first composed
			// after the delay.
			if (showSplashScreen) {
				SplashScreen()
			} else {
				InventoryScreen()
			}
		}
	}

	/**
	 * Only primary, background and surface are overridden; every other color role keeps the
	 * darkColorScheme defaults. splashThenInventory runs inside this theme, so its Surface picks
	 * up the background set here.
	 */
	internal val themedApp: @Composable () -> Unit = {

		// Kolory
		val md_theme_dark_primary: Color = Color(0xFF007ACC)
		val md_theme_dark_background: Color = Color(0xFF121824)
		val md_theme_dark_surface: Color = Color(0xFF1E2638)

		MaterialTheme(
			colorScheme = darkColorScheme(
				primary = md_theme_dark_primary,
				background = md_theme_dark_background,
				surface = md_theme_dark_surface
			),
			content = splashThenInventory
		)
	}

	/**
	 * The RowScope receiver lets this be passed straight to a button's content slot.
	 */
	internal val okLabel: @Composable RowScope.() -> Unit = {
		Text("OK")
	}

	internal val aboutTitle: @Composable () -> Unit = {
		Text(text = "O aplikacji", color = Color.White)
	}

	internal val aboutText: @Composable () -> Unit = {
		Text(
			text = "Aplikacja zrobiona w całości przez Adama N, w wolnym czasie i na prywatnych komputerach",
			color = Color.White
		)
	}

	internal val openPageLabel: @Composable RowScope.() -> Unit = {
		Text("Otwórz stronę")
	}

	internal val laterLabel: @Composable RowScope.() -> Unit = {
		Text("Później")
	}

	internal val updateTitle: @Composable () -> Unit = {
		Text(text = "Nowa wersja dostępna", color = Color.White)
	}

	internal val updateText: @Composable () -> Unit = {
		Text(
			text = "Dostępna jest nowsza wersja aplikacji. Pobierz ją ze strony:\n" +
					"app.example",
			color = Color.White
		)
	}

	internal val understoodLabel: @Composable RowScope.() -> Unit = {
		Text("Rozumiem")
	}

	internal val blockedTitle: @Composable () -> Unit = {
		Text(text = "Funkcja zablokowana", color = Color.White)
	}

	internal val blockedText: @Composable () -> Unit = {
		Text(
			text = "Wczytywanie nowych plików jest obecnie zablokowane przez administratora systemu.",
			color = Color.White
		)
	}

	/**
	 * Smaller gray text, so the hint reads differently from typed input.
	 */
	internal val searchPlaceholder: @Composable () -> Unit = {
		Text(
			text = "Szukaj...",
			color = Color.Gray,
			fontSize = 12.sp
		)
	}

	internal val clearIcon: @Composable () -> Unit = {
		Icon(
			imageVector = Icons.Default.Clear,
			contentDescription = "Wyczyść",
			modifier = Modifier.size(20.dp),
			tint = Color.Gray
		)
	}

	internal val applyLabel: @Composable RowScope.() -> Unit = {
		Text("Zastosuj")
	}

	internal val cancelLabel: @Composable RowScope.() -> Unit = {
		Text("Anuluj")
	}

	internal val statusesTitle: @Composable () -> Unit = {
		Text("Wybierz statusy do zaznaczenia")
	}

	internal val closeLabel: @Composable RowScope.() -> Unit = {
		Text("Zamknij")
	}

	internal val notesTitle: @Composable () -> Unit = {
		Text(text = "Notatnik", color = Color.White)
	}

	internal val notesPlaceholder: @Composable () -> Unit = {
		Text(
			text = "Wpisz notatki tutaj...",
			color = Color.Gray
		)
	}

}
