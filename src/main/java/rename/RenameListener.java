package rename;

/**
 * Receives the new name typed into a rename dialog, without extension.
 */
public interface RenameListener {
    void onFileSaved(String newName);
}
