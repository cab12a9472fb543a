/*
 * Builds the main screen's scrolling content as a two-column lazy grid. It shows an optional
 * full-width native ad, then the cartoon images as a grid, then the sketch images in one
 * horizontally scrolling row. Tapping an image passes its string id to the matching callback. The
 * only state kept here is whether the ad is still shown.
 */
package com.ql.xy.qianhui.main.ui.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ql.xy.flavors.configs.ConfigAd
import com.ql.xy.qianhui.R

@Composable
fun MainCartoonCardItem(
    isOrganic: Boolean,
    onCartoonItemClick: (String) -> Unit,
    onSketchItemClick: (String) -> Unit,
) {
    // Because the flag is remembered, the ad row animates out once the ad's close callback clears
    // it. It stays hidden while this composable remains in composition.
    var visible by remember { mutableStateOf(true) }
    val cartoonPhotos = listOf(
        R.drawable.ic_cartoon1,
        R.drawable.ic_cartoon2,
        R.drawable.ic_cartoon3,
        R.drawable.ic_cartoon4
    )
    val cartoonIds = listOf("12", "7", "1", "8")
    val sketchIds = listOf("13", "62", "80")
    val sketchPhotos = listOf(
        R.drawable.ic_sketch1,
        R.drawable.ic_sketch2,
        R.drawable.ic_sketch3,
    )
    // With two fixed columns, the four cartoon images fill two rows: indices 0 and 1 form the
    // first row and 2 and 3 the second. Items given maxLineSpan take a whole row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, top = 90.dp, end = 14.dp, bottom = 64.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // When isOrganic is false, no ad row is composed, and the grid starts with the empty
        // spacer row.
        if (isOrganic) {
            // Full-width ad row, hidden once the ad reports it should close
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                AnimatedVisibility(visible = visible) {
                    NativeAdItem(adId = ConfigAd.AdVId.feedHome.toString()) {
                        visible = false
                    }
                }
            }

        }

        // This empty full-span row has no height, but the 14.dp vertical spacing still applies on
        // both sides of it. That makes the gap before the cartoons 28.dp.
        item(span = {
            GridItemSpan(maxLineSpan)
        }) {}

        // Position i shows cartoonPhotos[i] and reports cartoonIds[i], so both lists keep the same
        // order and length.
        items(cartoonPhotos.size) { count ->
            Image(
                painter = painterResource(cartoonPhotos[count]),
                contentDescription = "Powered by Compose",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable {
                        onCartoonItemClick(cartoonIds[count])
                    },
                contentScale = ContentScale.Crop
            )
        }

        // This is the same zero-height spacer, which doubles the gap between the cartoon grid and
        // the sketch row.
        item(span = {
            GridItemSpan(maxLineSpan)
        }) {}

        // Nesting the sketches in one full-span item lets them scroll sideways at a fixed 156.dp
        // width instead of being laid out in the grid's columns.
        item(span = {
            GridItemSpan(maxLineSpan)
        }) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Same pairing for sketches: sketchPhotos[i] goes with sketchIds[i].
                items(sketchPhotos.size) { count ->
                    Image(
                        painter = painterResource(sketchPhotos[count]),
                        contentDescription = "Powered by Compose",
                        modifier = Modifier
                            .width(156.dp)
                            .wrapContentHeight()
                            .clickable {
                                onSketchItemClick(sketchIds[count])
                            },
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }

    }
}

@Preview
@Composable
private fun MainCartoonCardItemPreview() {
    // Passing false skips the ad row, so the preview shows only the images; the click callbacks do
    // nothing.
    MainCartoonCardItem(false, {}, {})
}
