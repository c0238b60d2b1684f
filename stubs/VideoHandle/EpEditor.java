// Stand-in for the EpMedia ffmpeg wrapper (VideoHandle.EpEditor); it hands the work to the system's ffmpeg program.
package VideoHandle;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpEditor {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * Re-encodes src into out at width x height and bitrate (bits/s), reporting to listener from a
     * background thread. The container is the one out's extension names.
     */
    public static void videoCompress(final String src, final String out, final int width, final int height,
                                     final int bitrate, final OnEditorListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    ok = runFfmpeg(listener, "ffmpeg", "-nostdin", "-y", "-i", src,
                            "-vf", "scale=" + width + ":" + height, "-b:v", String.valueOf(bitrate), out);
                } catch (IOException e) {
                    ok = false;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    ok = false;
                }
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }, "EpEditor").start();
    }

    /** Runs the command; progress is the time= of ffmpeg's status lines over the input's duration. */
    private static boolean runFfmpeg(OnEditorListener listener, String... command)
            throws IOException, InterruptedException {
        // ffmpeg writes nothing to stdout when its output is a file.
        Process process = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        process.getOutputStream().close();
        Reader err = new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8);
        StringBuilder line = new StringBuilder();
        double duration = 0;
        int c;
        while ((c = err.read()) != -1) {
            // Status lines end with '\r', the rest with '\n'.
            if (c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            Matcher m = DURATION.matcher(line);
            if (duration <= 0 && m.find()) {
                duration = seconds(m);
            }
            m = TIME.matcher(line);
            if (duration > 0 && m.find()) {
                listener.onProgress((float) Math.min(1.0, seconds(m) / duration));
            }
            line.setLength(0);
        }
        return process.waitFor() == 0;
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }
}
