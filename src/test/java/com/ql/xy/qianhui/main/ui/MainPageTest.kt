/*
 * Renders MainPage in a desktop Compose test. It checks the ad row, which follows the buy channel
 * held by AttributionSdk, the back button, which follows DeepLinkReturn.target, and the ids each
 * card reports when clicked.
 */
package com.ql.xy.qianhui.main.ui

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runDesktopComposeUiTest
import attribution.AttributionSdk
import com.ql.xy.business.deeplink.DeepLinkReturn
import com.ql.xy.flavors.configs.ConfigAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class MainPageTest {
    private val clicks = ArrayList<String>()
    /**
     * The title AdSdk gives the ad for the home feed id.
     */
    private val adTitle = "Ad ${ConfigAd.AdVId.feedHome}"

    /**
     * Shows MainPage with callbacks that record each click in clicks, then runs test against the
     * page.
     */
    private fun showMainPage(test: androidx.compose.ui.test.DesktopComposeUiTest.() -> Unit) =
        runDesktopComposeUiTest(width = 1000, height = 3000) {
            setContent {
                MainPage(
                    onSettingClick = { clicks.add("setting") },
                    onCartoonItemClick = { clicks.add("cartoon $it") },
                    onSketchItemClick = { clicks.add("sketch $it") }
                )
            }
            test()
        }

    /**
     * AttributionSdk is a shared object, so the channel is reset to organic after each test;
     * otherwise a paid channel set in one test would reach the next.
     */
    @After
    fun organicAgain() = AttributionSdk.reportBuyChannel(AttributionSdk.ORGANIC)

    @Test
    fun organicInstallShowsAdRowUntilClosed() = showMainPage {
        onNodeWithText(adTitle).assertExists()
        onNodeWithText("关闭").performClick()
        waitForIdle()
        onNodeWithText(adTitle).assertDoesNotExist()
    }

    @Test
    fun paidInstallShowsNoAdRow() {
        AttributionSdk.reportBuyChannel("paid")
        showMainPage { onNodeWithText(adTitle).assertDoesNotExist() }
    }

    @Test
    fun backButtonShowsOnlyWhileADeepLinkTargetIsRecorded() = showMainPage {
        onNodeWithText("返回").assertDoesNotExist()
        // Setting the target while the page is shown makes the back button appear. Clicking it
        // clears the target and hides the button again.
        DeepLinkReturn.target = "caller://home"
        onNodeWithText("返回").performClick()
        waitForIdle()
        onNodeWithText("返回").assertDoesNotExist()
        assertEquals(null, DeepLinkReturn.target)
    }

    @Test
    fun cardsReportTheirIdsAndSettingsButtonItsClick() = showMainPage {
        val cards = onAllNodesWithContentDescription("Powered by Compose")
        // The seven cards are found by content description and clicked in node order. The cartoon
        // cards report 12, 7, 1 and 8, and the sketch cards report 13, 62 and 80.
        repeat(7) { cards[it].performClick() }
        onNodeWithText("设置").performClick()
        assertEquals(
            listOf("cartoon 12", "cartoon 7", "cartoon 1", "cartoon 8", "sketch 13", "sketch 62", "sketch 80", "setting"),
            clicks
        )
    }
}
