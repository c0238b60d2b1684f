/*
 * Empty view binding: getRoot returns null and the class holds no state.
 */
package flc.ast.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class IcVdwheHuanjiKelonngUiAotjpl11ActivityNoxcbib34Binding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
