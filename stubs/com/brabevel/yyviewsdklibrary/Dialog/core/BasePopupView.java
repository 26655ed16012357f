// Stand-in for the maker's view SDK (not available): a shown popup (here an android.app.Dialog) that the
// caller can dismiss.
package com.brabevel.yyviewsdklibrary.Dialog.core;

import android.app.Dialog;

public class BasePopupView {
    private final Dialog mDialog;

    public BasePopupView(Dialog dialog) {
        mDialog = dialog;
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
