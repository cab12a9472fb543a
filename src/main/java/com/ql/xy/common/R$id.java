/*
 * Integer Android resource ids for the permission-denied frames and the request and navigate text
 * views.
 */
package com.ql.xy.common;

public final class R$id {
    public static int fl_permission_denied = 2131231251;
    public static int fl_permission_denied_forever = 2131231252;
    public static int tv_permission_navigate = 2131232358;
    public static int tv_permission_request = 2131232359;
}
