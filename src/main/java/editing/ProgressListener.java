package editing;

import conversion.ConvertListener;

/**
 * The video-edit result listener under the name DocumentWrapper uses; the same methods as
 * ConvertListener.
 */
public interface ProgressListener extends ConvertListener {
}
