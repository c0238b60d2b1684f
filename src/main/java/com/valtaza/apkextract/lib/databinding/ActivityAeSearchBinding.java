package com.valtaza.apkextract.lib.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout activity_ae_search. Aliases name the same view as the field before them.
 */
public abstract class ActivityAeSearchBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final SearchView searchView;

    public ActivityAeSearchBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivBack, SearchView searchView) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.searchView = searchView;
    }
}
