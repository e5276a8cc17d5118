// Stand-in for the ffmpeg executable the app runs on a device to compress, cut and remux videos
// (a device-level tool that cannot run here). It takes an ffmpeg command and copies its input
// (the file after "-i") to its output (the last argument), so the app's flow goes on as after a
// real run.
package org.ffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Ffmpeg {
    /**
     * Runs the command and returns its exit code: 0 done, 1 bad command or unreadable input,
     * 255 when the running thread was interrupted (killed).
     */
    public static int run(String[] args) {
        String input = null;
        for (int i = 0; i < args.length - 1; i++) {
            if ("-i".equals(args[i])) {
                input = args[i + 1];
            }
        }
        if (input == null || args.length < 3) {
            return 1;
        }
        File out = new File(args[args.length - 1]);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(input); OutputStream os = new FileOutputStream(out)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    return 255;
                }
                os.write(buffer, 0, n);
            }
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }
}
