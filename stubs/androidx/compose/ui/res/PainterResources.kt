// Stand-in for Compose for Android's painterResource(id), which Compose Desktop lacks: it finds the
// drawable's name in the app's R and draws res/drawable/<name>.png from the class path.
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toComposeImageBitmap
import org.jetbrains.skia.Image

private const val DRAWABLES = "com.ql.xy.qianhui.R\$drawable"

@Composable
fun painterResource(id: Int): Painter = remember(id) {
    val name = Class.forName(DRAWABLES).fields.first { it.getInt(null) == id }.name
    val bytes = Thread.currentThread().contextClassLoader.getResourceAsStream("res/drawable/$name.png")!!
        .use { it.readBytes() }
    BitmapPainter(Image.makeFromEncoded(bytes).toComposeImageBitmap())
}
