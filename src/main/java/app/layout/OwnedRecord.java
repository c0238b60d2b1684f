/*
 * Resource holder that refers to an Owner and always reports record type 6.
 */
package app.layout;

public final class OwnedRecord
extends ResourceHolder {
    public Owner owner;

    @Override
    public final int recordType() {
        return 6;
    }
}
