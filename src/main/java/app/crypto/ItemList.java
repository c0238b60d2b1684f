package app.crypto;

/**
 Indexed collection of items with a known size.
*/
public interface ItemList {

  // Returns the number of items.
  int getSize ();

  // Returns the item at `location`.
  StateChecker itemAt (int location);
}
