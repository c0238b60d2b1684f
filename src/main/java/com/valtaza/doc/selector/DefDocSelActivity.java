/*
 * Opens a document picker screen for a result and hosts DefDocSelFragment in it. The static
 * selFile helpers start this activity with a request code and can pass MIME types under the "type"
 * extra; getFragment reads that list back to create the fragment. onCreate and onConfigTitleBar
 * apply transparent status bar styling, a window background colour, the title string and the title
 * bar listener.
 */
package com.valtaza.doc.selector;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.hjq.bar.TitleBar;
import com.valtaza.doc.selector.base.BaseDocSelFragment;

import java.util.ArrayList;

import titlebar.ActivityTitleBarListener;

import stark.common.basic.base.BaseTitleBarFragmentActivity;
import stark.common.basic.utils.ActivityUtil;
import stark.common.basic.utils.StatusBarUtils;

public class DefDocSelActivity extends BaseTitleBarFragmentActivity {

    public static void selFile(Object obj, int requestCode) {
        // No bundle is passed, so getFragment finds no type list and hands null to the fragment
        // factory.
        ActivityUtil.startActivityForRet(obj, DefDocSelActivity.class, null, requestCode);
    }

    public static void selFile(Object obj, ArrayList<String> types, int requestCode) {
        Bundle bundle = new Bundle();
        // The "type" key must match the key read in getFragment.
        bundle.putStringArrayList("type", types);
        ActivityUtil.startActivityForRet(obj, DefDocSelActivity.class, bundle, requestCode);
    }

    public static void selCompressFile(Object obj, int requestCode) {
        // These two types are the ones DefDocAdapter gives its zip and rar icons.
        ArrayList<String> types = new ArrayList<>();
        types.add("application/zip");
        types.add("application/x-rar-compressed");
        selFile(obj, types, requestCode);
    }

    @NonNull
    @Override
    public Fragment getFragment() {
        Intent intent = getIntent();
        ArrayList<String> types = null;
        // Guards against a missing intent; an absent extra also leaves types null.
        if (intent != null) {
            types = intent.getStringArrayListExtra("type");
        }
        return BaseDocSelFragment.createFragment(DefDocSelFragment.class, types);
    }

    @Override
    public void onConfigTitleBar(TitleBar titleBar) {
        super.onConfigTitleBar(titleBar);

        getWindow().getDecorView().setBackgroundResource(R.color.def_doc_white_f0f5f9);
        titleBar.c(R.string.def_doc_select_doc);
        titleBar.f.setBackground(new ColorDrawable(ContextCompat.getColor(this, R.color.def_doc_transparent)));
        titleBar.b(new ActivityTitleBarListener(this, 1));
    }

    @Override
    public int onCreate() {
        // Status bar styling is applied before delegating to the base onCreate for the layout id.
        StatusBarUtils.setStatusTransparent(this);
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return super.onCreate();
    }
}
