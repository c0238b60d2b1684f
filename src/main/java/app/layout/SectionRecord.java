/*
 * Section record whose only own behavior is reporting type code 5.
 */
package app.layout;

public final class SectionRecord extends SectionBase {
    @Override
    public final int getType() {
        return 5;
    }
}
