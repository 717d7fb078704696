/*
 * Holds two points, side and middle centers, as float x and y coordinates with value equality.
 */
package com.dorlavo.talrevan.ui.catalog.components

data class SizeSelectorCurveAnchors(
    val sideCenterX: Float,
    val sideCenterY: Float,
    val middleCenterX: Float,
    val middleCenterY: Float,
)
