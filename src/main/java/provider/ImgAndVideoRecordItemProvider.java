package provider;

import flc.ast.adapter.ImgAndVideoItemAdapter1;

/**
 * Thumbnail cell of a transfer record's picture or video grid; the pick mark shows only while
 * the records are being managed (the adapter's editMode).
 */
public class ImgAndVideoRecordItemProvider extends ImgAndVideoItemProvider {
    private final ImgAndVideoItemAdapter1 adapter;

    public ImgAndVideoRecordItemProvider(ImgAndVideoItemAdapter1 adapter) {
        super(null);
        this.adapter = adapter;
    }

    @Override
    protected boolean isEditMode() {
        return adapter.editMode;
    }
}
