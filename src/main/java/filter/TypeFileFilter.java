package filter;

import java.io.File;
import java.io.FileFilter;

/**
 * File filter by kind of entry; kind 1 keeps regular files (the conversion records in myRecord),
 * not folders.
 */
public final class TypeFileFilter implements FileFilter {
    public final int kind;

    public TypeFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        switch (kind) {
            case 1:
                return file.isFile();
            default:
                throw new IllegalStateException("no filter for kind " + kind);
        }
    }
}
