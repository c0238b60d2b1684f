package filters;

/**
 * One video filter of the video editor: its name and the ffmpeg filter expression it applies.
 */
public class FilterItem {

    public String name;
    public String filter;

    public FilterItem() {
    }

    public FilterItem(String name, String filter) {
        this.name = name;
        this.filter = filter;
    }
}
