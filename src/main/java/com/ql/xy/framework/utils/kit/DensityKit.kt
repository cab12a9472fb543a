package com.ql.xy.framework.utils.kit

import android.content.res.Resources

object DensityKit {

    /**
     * dp to px with the screen's density.
     */
    fun dp(value: Int): Float = value * Resources.getSystem().displayMetrics.density
}
