package com.dorlavo.talrevan.ui.catalog.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorlavo.talrevan.ui.theme.colorText

/**
 * A top-level value, so every caller shares one lambda instance. Icon size and colorText tint
 * match backIcon.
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
 * The auto-mirrored arrow flips in right-to-left layouts so it still points backward.
 */
val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            modifier = Modifier.size(24.dp),
            tint = colorText,
        )
}
