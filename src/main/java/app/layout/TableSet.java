/*
 * Bundles twenty-eight SlotTable instances as public final fields, all created in the constructor.
 * Code holding a TableSet reaches every table through this one object.
 */
package app.layout;

public final class TableSet
{
    /**
     * Final fields cannot be reassigned after construction, so a reference taken to one table
     * keeps pointing at the table in use; contents change only through SlotTable's own methods.
     */
    public final SlotTable styleTable;
    public final SlotTable fontTable;
    public final SlotTable colorTable;
    public final SlotTable listTableSlot;
    public final SlotTable infoTable;
    public final SlotTable paragraphTable;
    public final SlotTable sectionTable;
    public final SlotTable headerTable;
    public final SlotTable footerTable;
    public final SlotTable pictureTable;
    public final SlotTable fieldTable;
    public final SlotTable bookmarkTable;
    public final SlotTable annotationTable;
    public final SlotTable revisionTable;
    public final SlotTable objectTable;
    public final SlotTable tabTable;
    public final SlotTable borderTable;
    public final SlotTable shadingTable;
    public final SlotTable frameTable;
    public final SlotTable noteTable;
    public final SlotTable commentTable;
    public final SlotTable stylesheetTable;
    public final SlotTable themeTable;
    public final SlotTable settingsTable;
    public final SlotTable webTable;
    public final SlotTable mailTable;
    public final SlotTable extraTableA;
    public final SlotTable extraTableB;

    // Every slot starts as a new, empty table whatever the argument.
    public TableSet(int i)
    {
        // Each field gets a separate instance, so no two fields share a table and entries added
        // through one are not visible through another.
        styleTable = new SlotTable();
        fontTable = new SlotTable();
        colorTable = new SlotTable();
        listTableSlot = new SlotTable();
        infoTable = new SlotTable();
        paragraphTable = new SlotTable();
        sectionTable = new SlotTable();
        headerTable = new SlotTable();
        footerTable = new SlotTable();
        pictureTable = new SlotTable();
        fieldTable = new SlotTable();
        bookmarkTable = new SlotTable();
        annotationTable = new SlotTable();
        revisionTable = new SlotTable();
        objectTable = new SlotTable();
        tabTable = new SlotTable();
        borderTable = new SlotTable();
        shadingTable = new SlotTable();
        frameTable = new SlotTable();
        noteTable = new SlotTable();
        commentTable = new SlotTable();
        stylesheetTable = new SlotTable();
        themeTable = new SlotTable();
        settingsTable = new SlotTable();
        webTable = new SlotTable();
        mailTable = new SlotTable();
        extraTableA = new SlotTable();
        extraTableB = new SlotTable();
    }
}
