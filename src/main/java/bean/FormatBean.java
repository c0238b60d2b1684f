package bean;

import format.FormatItem;

/**
 * A FormatDialog option whose label is its value ("mp4", "720P", "2000kbps", ...).
 */
public class FormatBean extends FormatItem {
    public FormatBean(String value, boolean selected) {
        super(value, value, selected);
    }
}
