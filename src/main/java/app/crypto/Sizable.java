/*
 * Contract for anything that exposes a character payload together with an integer size.
 */
package app.crypto;

public interface Sizable
{
    CharSource getPayload();

    int getSize();
}
