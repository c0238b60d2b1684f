package flc.ast.manager;

/**
 * The sent-contacts store (FieldMarker) under the name the record screen and ClearDialog use.
 */
public class TextCollectManager extends FieldMarker {
}
