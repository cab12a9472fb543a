/*
 * Lets one listener class serve both buttons of a confirm dialog. Each instance keeps the dialog
 * and a selector, and onClick hands the dialog and the clicked view to the matching static
 * handler.
 */
package com.ql.xy.album.uibase;

import android.view.View;

/** Forwards a click to one of {@link CommonConfirmDialog}'s handlers, chosen by {@code kind}. */
public final class CommonConfirmClickListener implements View.OnClickListener {
    public final CommonConfirmDialog dialog;
    public final int kind;

    public CommonConfirmClickListener(CommonConfirmDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CommonConfirmDialog.onPrimaryClick(dialog, view);
                return;
            // Every kind except 0 goes to the secondary handler.
            default:
                CommonConfirmDialog.onSecondaryClick(dialog, view);
                return;
        }
    }
}
