package com.ql.xy.qianhui.main

import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import com.ql.xy.qianhui.main.ui.MainPage

/**
 * Does the home activity's part on the desktop: shows [MainPage] and prints what was clicked.
 */
fun main() = application {
    Window(
        onCloseRequest = ::exitApplication,
        title = "千绘",
        state = rememberWindowState(width = 420.dp, height = 900.dp)
    ) {
        MainPage(
            onSettingClick = { println("setting clicked") },
            onCartoonItemClick = { println("cartoon $it clicked") },
            onSketchItemClick = { println("sketch $it clicked") }
        )
    }
}
