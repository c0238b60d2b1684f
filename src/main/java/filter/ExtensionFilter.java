package filter;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * File filter by extension; kind 1 keeps zip archives (the compress records in MyCompress, where
 * unpacked files also land).
 */
public final class ExtensionFilter implements FileFilter {
    public final int kind;

    public ExtensionFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        switch (kind) {
            case 1:
                return file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(".zip");
            default:
                throw new IllegalStateException("no filter for kind " + kind);
        }
    }
}
