/*
 * Integer Android resource ids for three XML resources, resolved through Resources.
 */
package com.ql.xy.business;

public final class R$xml {
    public static int bd_file_paths = 2131951618;
    public static int gdt_file_path = 2131951620;
    public static int pangle_file_paths = 2131951622;
}
