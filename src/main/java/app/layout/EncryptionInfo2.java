/*
 * Holds three byte arrays plus KEY_NAMES, a name index over three key strings named after them.
 */
package app.layout;

import app.crypto.NameIndex;

public final class EncryptionInfo2 extends EncryptionInfo
{
    public static final NameIndex KEY_NAMES = new NameIndex(new String[]{
            "encryptedVerifierHashInput",
            "encryptedVerifierHashValue",
            "encryptedKeyValue"});
    public byte[] verifierHashInput;
    public byte[] verifierHashValue;
    public byte[] encryptedKey;
}
