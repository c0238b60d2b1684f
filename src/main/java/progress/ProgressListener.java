package progress;

import conversion.ConvertListener;

/**
 * The video-edit result listener under the name MultiCallback uses; the same methods as
 * ConvertListener.
 */
public interface ProgressListener extends ConvertListener {
}
