package flc.ast.manager;

/**
 * The received-contacts store (ContactCollectManager) under the name ClearDialog uses.
 */
public class PdfCollectManager extends ContactCollectManager {
}
