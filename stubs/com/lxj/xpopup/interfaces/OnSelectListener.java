// Stand-in for XPopup's (com.lxj.xpopup) list selection listener.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
