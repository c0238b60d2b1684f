/*
 * Adds a gap below each row of a vertical list except the last, sized in dp and turned into pixels
 * once when the decoration is built.
 */
package extract;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the rows of a vertical list: a gap below every row but the last.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacePx;

    public ListItemDecoration() {
        // One dp is the default gap.
        this(1);
    }

    public ListItemDecoration(int spaceDp) {
        // Uses the system display density, e.g. 8 dp at density 2.75 gives round(22.0) = 22 px.
        mSpacePx = Math.round(spaceDp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // A view being removed has position -1 and gets no gap. With 5 items, rows 0 to 3 get
        // mSpacePx below them and row 4 gets 0.
        outRect.set(0, 0, 0, position >= 0 && position < count - 1 ? mSpacePx : 0);
    }
}
