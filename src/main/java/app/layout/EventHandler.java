package app.layout;

/**
 * A callback with one method that receives the sender, an int target mode and a position-override
 * object.
 */
public interface EventHandler {
    void onEvent(PropertyHolder sender, int targetMode, Object positionOverride);
}
