package com.valtaza.apkextract.lib.model;

/**
 * Hears of APKs added to or deleted from the export folder.
 */
public interface ExportListener {

    void onAddExportInfo(AeExportInfo info);

    void onDelExportInfo(AeExportInfo info);
}
