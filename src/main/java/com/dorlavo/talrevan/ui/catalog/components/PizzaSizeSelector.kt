/*
 * Draws the size picker: S, M and L sit as 44dp circles on a curve laid across an 80dp-high strip.
 * The anchor positions come from the measured width. The curve is drawn on a Canvas behind the
 * circles, and each circle checks the pizza's variants to decide whether it can be tapped. A tap
 * reports the size through onSizeSelected and leaves the selection to the caller.
 */
package com.dorlavo.talrevan.ui.catalog.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dorlavo.talrevan.R
import com.dorlavo.talrevan.data.model.Pizza
import com.dorlavo.talrevan.data.model.PizzaSize
import com.dorlavo.talrevan.data.model.variantFor
import com.dorlavo.talrevan.ui.theme.colorText
import kotlin.math.roundToInt

/**
 * S, M and L on a curve that bows up through M. The selected size is marked with the highlight
 * colour; a size the pizza has no variant for is greyed out and can't be chosen.
 */
@Composable
fun PizzaSizeSelector(
    pizza: Pizza,
    selectedSize: PizzaSize,
    onSizeSelected: (PizzaSize) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read during composition, because colorResource is composable and cannot be called inside the
    // draw or offset lambdas.
    val highlight = colorResource(R.color.pizza_highlight)
    BoxWithConstraints(modifier.fillMaxWidth().height(80.dp)) {
        // constraints are in px, so every anchor below is in px.
        val width = constraints.maxWidth.toFloat()
        // Example: at 1000px wide, S sits at x 220, M at 500 and L at 780. S and L sit 52dp down
        // and M 28dp down, so M is the highest point.
        val anchors = with(LocalDensity.current) {
            SizeSelectorCurveAnchors(
                sideCenterX = width * 0.22f,
                sideCenterY = 52.dp.toPx(),
                middleCenterX = width / 2,
                middleCenterY = 28.dp.toPx(),
            )
        }
        Canvas(Modifier.fillMaxSize()) {
            // The quadratic's control point is placed so that the curve passes through M.
            val path = Path().apply {
                moveTo(anchors.sideCenterX, anchors.sideCenterY)
                // A quadratic's midpoint lies halfway between the average of its two ends and its
                // control point. A control point at twice M minus that average therefore puts the
                // midpoint on M. Example: with the ends 52dp down and M 28dp down, the control
                // point sits 2 × 28 − 52 = 4dp down.
                quadraticTo(
                    2 * anchors.middleCenterX - width / 2,
                    2 * anchors.middleCenterY - anchors.sideCenterY,
                    width - anchors.sideCenterX,
                    anchors.sideCenterY,
                )
            }
            // A 2dp stroke in the text colour at a quarter alpha.
            drawPath(path, colorText.copy(alpha = 0.25f), style = Stroke(2.dp.toPx()))
        }
        PizzaSize.entries.forEach { size ->
            val (x, y) = when (size) {
                PizzaSize.S -> anchors.sideCenterX to anchors.sideCenterY
                PizzaSize.M -> anchors.middleCenterX to anchors.middleCenterY
                PizzaSize.L -> width - anchors.sideCenterX to anchors.sideCenterY
            }
            // A size with no variant is disabled, and clickable(enabled = false) ignores taps on
            // it.
            val enabled = pizza.variantFor(size) != null
            // Being selected takes precedence over being disabled in the colour choice, so a
            // selected size is highlighted even if the pizza has no variant for it.
            val selected = size == selectedSize
            // The offset puts the circle's corner 22dp up and left of the anchor, which centres
            // the 44dp circle on the anchor.
            Box(
                modifier = Modifier
                    .offset { IntOffset((x - 22.dp.toPx()).roundToInt(), (y - 22.dp.toPx()).roundToInt()) }
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(if (selected) highlight else if (enabled) Color.White else Color(0xFFDDD6CF))
                    .clickable(enabled = enabled) { onSizeSelected(size) },
                contentAlignment = Alignment.Center
            ) {
                // The label is white on the highlight; otherwise it uses the text colour, dimmed
                // to 40% alpha when the size is disabled.
                Text(
                    size.name,
                    color = if (selected) Color.White else colorText.copy(alpha = if (enabled) 1f else 0.4f),
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}
