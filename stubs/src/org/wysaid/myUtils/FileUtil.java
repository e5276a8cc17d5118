// Stand-in for android-gpuimage-plus (org.wysaid.myUtils.FileUtil), not served by any registry.
package org.wysaid.myUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /** Writes text into the file (replacing it); false when it cannot be written. */
    public static boolean saveTextContent(String text, String filename) {
        try (FileOutputStream out = new FileOutputStream(filename)) {
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
