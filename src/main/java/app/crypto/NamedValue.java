/*
 * Holds a string key and value behind the KeyValueHolder accessors. The other public fields are
 * left untouched by these accessors.
 */
package app.crypto;

public final class NamedValue extends ItemBase implements KeyValueHolder {

    @Override
    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public final void setKey(String value) {
        this.key = value;
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    /**
     * Both arguments go straight to ItemBase.
     */
    public NamedValue(byte iterations, int darkPattern) {
        super(iterations, darkPattern);
    }
    public String label;
    public Request objectRef;
    public ItemDictionary dictionary;


    public String key;
    public String value;
    public int generation;
}
