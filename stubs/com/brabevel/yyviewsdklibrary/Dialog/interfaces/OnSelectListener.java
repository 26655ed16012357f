// Stand-in for the maker's view SDK (not available): the chosen item of YYSDK.showPopup.
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
