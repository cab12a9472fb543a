/*
 * Builds the app's main screen. MainPage reads an organic flag from BuySdkHelper and passes it,
 * with the three click callbacks, to a stateless content composable. The preview calls that
 * content directly, so it never touches the SDK.
 */
package com.ql.xy.qianhui.main.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ql.xy.business.buyChannel.BuySdkHelper
import com.ql.xy.business.deeplink.DeepLinkBackButton
import com.ql.xy.qianhui.R
import com.ql.xy.qianhui.main.ui.widget.MainCartoonCardItem
import com.ql.xy.qianhui.main.ui.widget.MainTopBar

@Composable
fun MainPage(
    onSettingClick: () -> Unit,
    onCartoonItemClick: (String) -> Unit,
    onSketchItemClick: (String) -> Unit
) {
    // Not wrapped in remember, so the SDK is queried again on every recomposition of MainPage.
    val isOrganic = BuySdkHelper.isOrganic()
    MainPageContent(
        isOrganic = isOrganic,
        onSettingClick = onSettingClick,
        onCartoonItemClick = onCartoonItemClick,
        onSketchItemClick = onSketchItemClick
    )
}

@Composable
private fun MainPageContent(
    isOrganic: Boolean,
    onSettingClick: () -> Unit = {},
    onCartoonItemClick: (String) -> Unit = {},
    onSketchItemClick: (String) -> Unit = {}
) {
    // Surface stacks its children in a box in declaration order. The cropped background is drawn
    // first, and the card, top bar and back button are drawn over it.
    Surface(color = Color.Black) {
        Image(
            painter = painterResource(id = R.drawable.main_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        MainCartoonCardItem(
            isOrganic,
            onCartoonItemClick,
            onSketchItemClick
        )
        MainTopBar(onSettingClick)
        // The 420dp top padding pushes the back button down from the box's top edge instead of
        // overlapping the top bar.
        DeepLinkBackButton(Modifier.padding(top = 420.dp))
    }
}

@Preview
@Composable
private fun MainPagePreview() {
    // Uses the default no-op callbacks, so taps in the preview do nothing.
    MainPageContent(isOrganic = false)
}
