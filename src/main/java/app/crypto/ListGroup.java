/*
 * Plain holder for three untyped lists: left, right and extra items.
 */
package app.crypto;

import java.util.ArrayList;

public final class ListGroup
    {
        public ArrayList leftItems;
        public ArrayList rightItems;
        public ArrayList extraItems;
    }
