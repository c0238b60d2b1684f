// Stand-in for XPopup's AttachListPopupView: a ListPopupWindow of texts (with optional icons) anchored at a view.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * show builds a modal ListPopupWindow, 160 dp wide and white, anchored at the view. Each row is a
 * text with the content gravity and its nonzero icon at the start. A tap dismisses the window and
 * then reports the position and text. shadowBg is stored but never dims the screen, unlike
 * XPopup's default shadow background.
 */
public class AttachListPopupView {

    private final Context context;
    private final View anchor;
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener listener;
    private final boolean shadowBg;
    private final boolean centerHorizontal;
    private int contentGravity = Gravity.CENTER;
    private ListPopupWindow window;

    public AttachListPopupView(Context context, View anchor, String[] data, int[] iconIds, OnSelectListener listener,
                               boolean shadowBg, boolean centerHorizontal) {
        this.context = context;
        this.anchor = anchor;
        this.data = data;
        this.iconIds = iconIds;
        this.listener = listener;
        this.shadowBg = shadowBg;
        this.centerHorizontal = centerHorizontal;
    }

    public AttachListPopupView setContentGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    public AttachListPopupView show() {
        final float density = context.getResources().getDisplayMetrics().density;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(contentGravity | Gravity.CENTER_VERTICAL);
                if (iconIds != null && position < iconIds.length && iconIds[position] != 0) {
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(iconIds[position], 0, 0, 0);
                    tv.setCompoundDrawablePadding((int) (8 * density));
                }
                return tv;
            }
        };
        window = new ListPopupWindow(context);
        window.setAdapter(adapter);
        window.setAnchorView(anchor);
        window.setModal(true);
        window.setWidth((int) (160 * density));
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if (centerHorizontal && anchor != null) {
            window.setHorizontalOffset((anchor.getWidth() - window.getWidth()) / 2);
        }
        window.setOnItemClickListener((parent, view, position, id) -> {
            window.dismiss();
            if (listener != null) listener.onSelect(position, data[position]);
        });
        window.show();
        return this;
    }

    public void dismiss() {
        if (window != null) window.dismiss();
    }

}
