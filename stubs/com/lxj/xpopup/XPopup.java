// Stand-in for the JitPack XPopup (com.lxj.xpopup): the Builder chain the app uses, ending in an attached list popup.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Builder stores its options, and asAttachList passes the context, the anchor, the texts, the
 * icons, the listener and the shadow and centring flags. isTouchThrough and isDestroyOnDismiss are
 * stored but ignored here.
 */
public class XPopup {

    public static class Builder {
        private final Context context;
        private View atView;
        private boolean hasShadowBg = true;
        private boolean isTouchThrough;
        private boolean isDestroyOnDismiss;
        private boolean isCenterHorizontal;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder isTouchThrough(boolean isTouchThrough) {
            this.isTouchThrough = isTouchThrough;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean isDestroyOnDismiss) {
            this.isDestroyOnDismiss = isDestroyOnDismiss;
            return this;
        }

        public Builder atView(View view) {
            this.atView = view;
            return this;
        }

        public Builder isCenterHorizontal(boolean isCenterHorizontal) {
            this.isCenterHorizontal = isCenterHorizontal;
            return this;
        }

        /** A list popup under atView; iconIds may be null. */
        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return new AttachListPopupView(context, atView, data, iconIds, listener, hasShadowBg, isCenterHorizontal);
        }
    }
}
