/*
 * Draws a fixed-size scale badge by stacking a rotated picture and a text label image in one box.
 */
package com.dorlavo.talrevan.ui.catalog.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import talrevan.shared.generated.resources.Res
import talrevan.shared.generated.resources.banana_scale
import talrevan.shared.generated.resources.banana_text

/**
 * The caller's modifier comes before the fixed 97 by 63 dp size, so its own settings act outside
 * that size.
 */
@Composable
fun BananaForScale(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.width(97.dp).height(63.dp)
    ) {
        // Padding leaves the picture 91 by 52 dp, which is then turned 180 degrees about its
        // centre; the null description keeps it out of accessibility.
        Image(
            painterResource(Res.drawable.banana_scale),
            null,
            modifier = Modifier.fillMaxSize().padding(start = 6.dp, top = 11.dp).graphicsLayer { rotationZ = 180f },
            contentScale = ContentScale.Fit
        )
        // Drawn second, so it lies over the picture at the box's top-start corner and gives the
        // badge its only spoken description.
        Image(
            painterResource(Res.drawable.banana_text),
            "Banana for scale",
            modifier = Modifier.width(90.dp).height(28.dp),
            contentScale = ContentScale.Fit
        )
    }
}
