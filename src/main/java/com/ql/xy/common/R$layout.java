/*
 * Integer Android resource ids for the two permission-denied dialog layouts.
 */
package com.ql.xy.common;

public final class R$layout {
    public static int dialog_permission_denied = 2131427523;
    public static int dialog_permission_denied_forever = 2131427524;
}
