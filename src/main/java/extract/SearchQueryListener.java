package extract;

import androidx.appcompat.widget.SearchView;

import com.valtaza.apkextract.lib.ui.AeSearchActivity;

/**
 * Runs the app search of AeSearchActivity as the query is typed and when it is submitted.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final AeSearchActivity activity;

    public SearchQueryListener(AeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.search(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.search(newText);
        return true;
    }
}
