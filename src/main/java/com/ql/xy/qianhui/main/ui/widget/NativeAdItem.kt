/*
 * Draws a full-width, fixed-height box that shows the title of a native ad loaded through AdSdk. A
 * close text button sits in its top-end corner and only calls the caller's onClose.
 */
package com.ql.xy.qianhui.main.ui.widget

import adsdk.AdSdk
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The native ad for [adId]; its close control calls [onClose].
 */
@Composable
fun NativeAdItem(adId: String, onClose: () -> Unit) {
    // Keyed on adId, so the ad loads once per id and is kept across recompositions; a different
    // adId starts a fresh load.
    val ad = remember(adId) { AdSdk.loadNativeAd(adId) }
    Box(modifier = Modifier.fillMaxWidth().height(96.dp).background(Color(0xFFECEFF1))) {
        Text(ad.title, color = Color(0xFF263238), modifier = Modifier.align(Alignment.Center))
        TextButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd).padding(4.dp)) {
            Text("关闭", color = Color(0xFF263238))
        }
    }
}
