// Stand-in for the B4J runtime library's AsyncStreams (not the real library): a reader thread
// raises NAME_newdata, NAME_terminated and NAME_error on the FX thread, none after Close.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import javafx.application.Platform;

public class AsyncStreams {
    private OutputStream out;
    private volatile Thread reader;

    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        this.out = out;
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                int count;
                while ((count = in.read(buffer)) >= 0) {
                    raise(ba, eventName + "_newdata", Arrays.copyOf(buffer, count));
                }
                raise(ba, eventName + "_terminated");
            } catch (IOException e) {
                ba.setLastException(e);
                raise(ba, eventName + "_error");
            }
        });
        thread.setDaemon(true);
        reader = thread;
        thread.start();
    }

    private void raise(BA ba, String event, Object... params) {
        Thread from = Thread.currentThread();
        Platform.runLater(() -> {
            if (reader == from) {
                ba.raiseEvent(this, event, params);
            }
        });
    }

    /**
     * This stub writes synchronously on the caller's thread, while B4J's AsyncStreams queues
     * writes for a background thread.
     */
    public void Write(byte[] data) throws IOException {
        out.write(data);
        out.flush();
    }

    /**
     * This stub only stops the events and leaves both streams open, unlike B4J's Close, which
     * closes them.
     */
    public void Close() {
        reader = null;
    }
}
