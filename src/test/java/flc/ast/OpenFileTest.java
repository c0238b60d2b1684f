/*
 * Opens three freshly created, empty files through TaggedDispatcher.openFile and checks that each
 * started view intent has the MIME type for that file's extension and a content URI. The type is
 * found from the file name alone, because every file is empty.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.sysinfo.TaggedDispatcher;

@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {

    @Test
    public void opensEachFileWithTheViewerForItsType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The upper-case "JPG" still has to give image/jpeg, so the extension match cannot depend
        // on letter case.
        String[][] cases = {{"photo.JPG", "image/jpeg"}, {"report.pdf", "application/pdf"},
                {"bundle.zip", "application/zip"}};
        for (String[] c : cases) {
            File file = new File(app.getExternalFilesDir(null), c[0]);
            file.createNewFile();
            // Each call should queue exactly one started activity, which the next line takes off
            // the queue before the next file is opened.
            TaggedDispatcher.getInstance().openFile(app, file);

            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(c[1], intent.getType());
            // A content scheme rather than file means the viewer gets a shared URI instead of a
            // raw path.
            assertEquals("content", intent.getData().getScheme());
        }
    }
}
