/*
 * Draws the catalog's top bar, a full-width 56dp row with a back button at the start and a
 * favourite icon at the end; both icons are shared composable lambdas drawn at 24dp in colorText.
 */
package com.dorlavo.talrevan.ui.catalog.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorlavo.talrevan.ui.theme.colorText

/** The catalog's top bar: the back icon runs [onBack]; the favourite icon is shown only. */
@Composable
fun PizzaNavbar(onBack: () -> Unit, modifier: Modifier = Modifier) {
    // SpaceBetween pushes the two children to opposite edges, and the 4dp padding keeps them off
    // the screen edges.
    Row(
        modifier = modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // IconButton calls onBack on each click and draws the back icon lambda as its content.
        IconButton(onClick = onBack, content = backIcon)
        // The favourite icon has no click handler; the 48dp box centres the 24dp icon without
        // making it clickable.
        Box(Modifier.size(48.dp), contentAlignment = Alignment.Center) { favouriteIcon() }
    }
}

/**
 * The "Favourite" content description lets screen readers and tests find this icon.
 */
val favouriteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.FavoriteBorder,
        contentDescription = "Favourite",
        modifier = Modifier.size(24.dp),
        tint = colorText,
    )
}

/**
 * The auto-mirrored arrow flips in right-to-left layouts, and "Back" names it for screen readers
 * and tests.
 */
val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
        modifier = Modifier.size(24.dp),
        tint = colorText,
    )
}
