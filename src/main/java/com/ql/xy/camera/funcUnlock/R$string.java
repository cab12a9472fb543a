/*
 * Integer Android resource id for one string, fetched through Resources.
 */
package com.ql.xy.camera.funcUnlock;

public final class R$string {
    public static int func_unlock_get_result = 2131755311;
}
