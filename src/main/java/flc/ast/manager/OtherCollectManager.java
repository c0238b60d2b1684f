package flc.ast.manager;

/**
 * The received-contacts store (ContactCollectManager) under the name the record screen uses.
 */
public class OtherCollectManager extends ContactCollectManager {
}
