/*
 * Defines ObjectIdentifier constants for one arc as interface fields, built in declaration order
 * when the interface initializes. Helper methods construct intermediate identifiers that are not
 * kept in fields and return only the last one. createRemaining returns true only so that its
 * construction can run as a field initializer.
 */
package app.crypto;

/**
 Object identifiers under the 1.3.6.1.4.1.11591 arc.
*/
public interface ObjectIds {

  ObjectIdentifier oidRoot = createRoot();

  // Creates the intermediate identifiers and returns the last one.
  static ObjectIdentifier createRoot () {
    // The results are discarded; any effect of these calls comes from the ObjectIdentifier
    // constructor itself.
    new ObjectIdentifier("1.3.6.1.4.1.11591.1");
    new ObjectIdentifier("1.3.6.1.4.1.11591.2");
    new ObjectIdentifier("1.3.6.1.4.1.11591.2.1");
    new ObjectIdentifier("1.3.6.1.4.1.11591.2.1.1");
    new ObjectIdentifier("1.3.6.1.4.1.11591.3");
    new ObjectIdentifier("1.3.6.1.4.1.11591.12");
    return new ObjectIdentifier("1.3.6.1.4.1.11591.12.2");
  }

  /**
   * Runs after oidRoot, because interface fields initialize in the order they appear.
   */
  ObjectIdentifier oidBranch = createBranch();

  // Creates the intermediate identifiers and returns the last one.
  static ObjectIdentifier createBranch () {
    new ObjectIdentifier("1.3.6.1.4.1.11591.13");
    new ObjectIdentifier("1.3.6.1.4.1.11591.13.2");
    return new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.1");
  }

  ObjectIdentifier oidLeaf2 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.2");

  ObjectIdentifier oidLeaf3 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.3");

  ObjectIdentifier oidLeaf4 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.4");

  ObjectIdentifier oidLeaf21 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.21");

  ObjectIdentifier oidLeaf22 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.22");

  ObjectIdentifier oidLeaf23 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.23");

  ObjectIdentifier oidLeaf24 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.24");

  ObjectIdentifier oidLeaf41 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.41");

  ObjectIdentifier oidLeaf42 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.42");

  ObjectIdentifier oidLeaf43 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.43");

  ObjectIdentifier oidLeaf44 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.44");

  /**
   * The flag is always true; assigning it is what triggers the constructions below.
   */
  boolean initialized = createRemaining();

  // Creates the remaining identifiers of the arc.
  static boolean createRemaining () {
    new ObjectIdentifier("1.3.6.1.4.1.11591.14");
    new ObjectIdentifier("1.3.6.1.4.1.11591.14.1");
    ObjectIdentifier parent = new ObjectIdentifier("1.3.6.1.4.1.11591.15");
    // Built from the component "1" together with the identifier ending in 15 as its parent.
    new ObjectIdentifier("1", parent);
    return true;
  }
}
