package format;

/**
 * One option of FormatDialog: the label shown, the value handed back when chosen, and whether it
 * is the selected one.
 */
public class FormatItem {
    public String name;
    public String value;
    public boolean selected;

    public FormatItem(String name, String value, boolean selected) {
        this.name = name;
        this.value = value;
        this.selected = selected;
    }
}
