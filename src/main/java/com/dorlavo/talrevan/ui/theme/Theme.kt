/*
 * Sets up the app's Material theme. PizzaTheme wraps its content in a light colour scheme built on
 * colorText and the background colour below, and applies Figtree in three weights to five text
 * styles.
 */
package com.dorlavo.talrevan.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import org.jetbrains.compose.resources.Font
import talrevan.shared.generated.resources.Figtree_ExtraBold
import talrevan.shared.generated.resources.Figtree_Regular
import talrevan.shared.generated.resources.Figtree_SemiBold
import talrevan.shared.generated.resources.Res

/** Text and icon colour, also used by the navbar icons. */
val colorText = Color(0xFF2B1D16)

/**
 * Used as both background and surface, so those two scheme colours match.
 */
private val colorBackground = Color(0xFFFFF6EC)

@Composable
fun PizzaTheme(content: @Composable () -> Unit) {
    // Each Font is registered with its weight, so a style's fontWeight selects the matching file.
    val figtree = FontFamily(
        Font(Res.font.Figtree_Regular, FontWeight.Normal),
        Font(Res.font.Figtree_SemiBold, FontWeight.SemiBold),
        Font(Res.font.Figtree_ExtraBold, FontWeight.ExtraBold),
    )
    // The default Material type scale. copy keeps each style's size and spacing and only changes
    // the family and weight. Styles not listed below keep their defaults without Figtree.
    val base = Typography()
    // Colours that are not passed keep lightColorScheme's defaults.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = Color(0xFFE4572E),
            onPrimary = Color.White,
            background = colorBackground,
            onBackground = colorText,
            surface = colorBackground,
            onSurface = colorText,
        ),
        typography = Typography(
            headlineMedium = base.headlineMedium.copy(fontFamily = figtree, fontWeight = FontWeight.ExtraBold),
            headlineSmall = base.headlineSmall.copy(fontFamily = figtree, fontWeight = FontWeight.SemiBold),
            titleLarge = base.titleLarge.copy(fontFamily = figtree, fontWeight = FontWeight.SemiBold),
            bodyMedium = base.bodyMedium.copy(fontFamily = figtree, fontWeight = FontWeight.Normal),
            labelLarge = base.labelLarge.copy(fontFamily = figtree, fontWeight = FontWeight.SemiBold),
        ),
        content = content,
    )
}
