package app.crypto;

/**
 Checks a value against the data passed in through the update methods.
*/
public interface Verifier {

  // Initializes the verifier.
  void init (boolean forEncryption, CipherParams parameters);

  // Adds a single byte of data.
  void update (byte bytes);

  // Adds `len` bytes of `bytes` starting at `offset`.
  void update (byte[] bytes, int offset, int len);

  // Checks `expected` against the data added so far.
  boolean verify (byte[] expected) throws VerificationException;
}
