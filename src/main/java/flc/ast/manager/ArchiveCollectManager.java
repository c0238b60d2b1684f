package flc.ast.manager;

/**
 * The received-apps store (SendCollectManager) under the name ClearDialog uses.
 */
public class ArchiveCollectManager extends SendCollectManager {
}
