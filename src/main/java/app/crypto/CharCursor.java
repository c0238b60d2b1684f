/*
 * Reads the character at one position and moves to neighbouring cursors.
 */
package app.crypto;

public interface CharCursor {
    
    char currentChar();
    
    CharCursor previous();
    
    CharCursor next();
}
