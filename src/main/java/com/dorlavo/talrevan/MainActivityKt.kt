@file:JvmName("MainActivityKt")

package com.dorlavo.talrevan

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * The preview renders the same App() root that MainActivity passes to setContent.
 */
@Preview
@Composable
fun AppAndroidPreview() {
    App()
}
