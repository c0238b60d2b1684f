package flc.ast.manager;

/**
 * The received-apps store (SendCollectManager) under the name the record screen uses.
 */
public class ZipCollectManager extends SendCollectManager {
}
