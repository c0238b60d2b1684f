package compress;

import editor.EditSession;

/**
 * The session of the video-format screen's compress (conversion) runs; results come back on the
 * main thread through EditSession.handler.
 */
public class VideoCompressHelper extends EditSession {
}
