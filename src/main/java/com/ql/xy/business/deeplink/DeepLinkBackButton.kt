package com.ql.xy.business.deeplink

import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * Where a deep link asks to return to; null when the app was not opened by one.
 */
object DeepLinkReturn {
    var target: String? by mutableStateOf(null)
}

/**
 * Shows a back button while a deep-link return target is recorded; a click clears it.
 */
@Composable
fun DeepLinkBackButton(modifier: Modifier) {
    if (DeepLinkReturn.target != null) {
        Button(onClick = { DeepLinkReturn.target = null }, modifier = modifier) {
            Text("返回")
        }
    }
}
