// Stand-in for XPopup's (com.lxj.xpopup) confirm listener.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
