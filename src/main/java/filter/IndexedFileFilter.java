package filter;

import java.io.File;
import java.io.FileFilter;

/**
 * File filter for the privacy folder; kind 1 keeps the files put there, leaving out folders and
 * hidden entries.
 */
public final class IndexedFileFilter implements FileFilter {
    public final int kind;

    public IndexedFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        switch (kind) {
            case 1:
                return file.isFile() && !file.isHidden();
            default:
                throw new IllegalStateException("no filter for kind " + kind);
        }
    }
}
