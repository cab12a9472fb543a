/*
 * Integer Android resource id for the kwai_back string, looked up through Resources.
 */
package com.ql.xy.business;

public final class R$string {
    public static int kwai_back = 2131755363;
}
