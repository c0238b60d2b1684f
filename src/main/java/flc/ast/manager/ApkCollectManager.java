package flc.ast.manager;

/**
 * The sent-apps store (RecordManager) under the name the record screen uses.
 */
public class ApkCollectManager extends RecordManager {
}
