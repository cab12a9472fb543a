/*
 * Lays out a full-width title row. The title text sits at the start, then a weighted spacer takes
 * all leftover width and pushes the settings text button to the end. The button only calls the
 * callback it was given.
 */
package com.ql.xy.qianhui.main.ui.widget

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The home screen's title bar, with the settings button at its end.
 */
@Composable
fun MainTopBar(onSettingClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("千绘", color = Color.White, fontSize = 22.sp)
        // Without the weight, the button would sit right beside the title rather than at the row's
        // end.
        Spacer(Modifier.weight(1f))
        TextButton(onClick = onSettingClick) {
            Text("设置", color = Color.White)
        }
    }
}
