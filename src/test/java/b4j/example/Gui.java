/*
 * Drives the program's JavaFX window from JUnit tests. start runs main.main once per JVM on a
 * daemon thread, then waits until the first window shows. text, setText and click find controls by
 * id in that window's scene and run through onFx, which executes on the FX thread and blocks for
 * the result. startDevice puts device.DeviceStandIn behind socat on a pseudo-terminal linked at
 * PORT, and connectDevice then clicks Search and Connect as a user would. The started flag is
 * static, so every test class in the JVM shares one window and its state.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextInputControl;
import javafx.stage.Window;

/** Starts the program once per test JVM as main.main does, and acts on its window on the FX thread. */
final class Gui {
    /**
     * Path where socat creates its pseudo-terminal link; startDevice deletes any old link first,
     * and Search must list this name.
     */
    static final String PORT = "/dev/ttyUSB250";
    /**
     * Read and set only inside the synchronized start, so repeated or concurrent callers run
     * main.main just once.
     */
    private static boolean started;

    private Gui() {
    }

    static synchronized void start() {
        if (!started) {
            started = true;
            // Daemon, so the thread running main.main does not keep the JVM alive after the tests
            // end.
            Thread launcher = new Thread(() -> main.main(new String[0]));
            launcher.setDaemon(true);
            launcher.start();
        }
        // Runs on every call, so a test class that starts after another still waits until window 0
        // is showing.
        waitFor("the main window", () -> !Window.getWindows().isEmpty() && Window.getWindows().get(0).isShowing());
    }

    /**
     * Blocks the caller until the action has run on the FX thread, and wraps any failure,
     * including an assertion inside the action, in AssertionError. Calling it from the FX thread
     * would block forever, since get waits for a task queued behind the running one.
     */
    static <T> T onFx(Callable<T> action) {
        FutureTask<T> task = new FutureTask<>(action);
        Platform.runLater(task);
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Polls the condition on the FX thread every 20 ms, for 15 s at most. */
    static void waitFor(String what, Callable<Boolean> condition) {
        // The deadline is checked only after a false result, so a condition that already holds
        // returns at once; fail throws and ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A missing node or a failed cast inside the condition arrives wrapped in AssertionError by
     * onFx, and counts as not yet true.
     */
    private static boolean holds(Callable<Boolean> condition) {
        try {
            return onFx(condition);
        } catch (IllegalStateException | AssertionError e) {
            return false; // the toolkit is not up yet, or the window not built
        }
    }

    static Node node(String id) {
        // Window 0 is the one start waited for; a missing id gives null.
        return Window.getWindows().get(0).getScene().lookup("#" + id);
    }

    static String text(String id) {
        return onFx(() -> ((TextInputControl) node(id)).getText());
    }

    static void setText(String id, String text) {
        onFx(() -> {
            ((TextInputControl) node(id)).setText(text);
            return null;
        });
    }

    static void click(String button) {
        onFx(() -> {
            ((Button) node(button)).fire();
            return null;
        });
    }

    static void waitForLog(String line) {
        waitFor("log line " + line, () -> ((TextInputControl) node("text_log")).getText().contains(line));
    }

    /** The device stand-in on a pseudo-terminal, with the given memory file. */
    static Process startDevice(Path memory) throws Exception {
        // Removing a link from an earlier run means the wait below succeeds only once this socat
        // has made its own.
        Files.deleteIfExists(Path.of(PORT));
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // socat joins a raw, non-echoing pseudo-terminal to the stdin and stdout of a JVM from the
        // tests' own Java installation, which runs device.DeviceStandIn with the memory file path
        // as its argument.
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + PORT,
                "EXEC:" + java + " -cp target/classes device.DeviceStandIn " + memory).inheritIO().start();
        waitFor("the device's port", () -> Files.exists(Path.of(PORT)));
        return socat;
    }

    /** Starts the device, then Search and Connect as a user would. */
    static Process connectDevice(Path memory) throws Exception {
        Process device = startDevice(memory);
        // Cleared so that the waitForLog below can only match this connection's line.
        setText("text_log", "");
        click("button_search");
        onFx(() -> {
            ComboBox<?> ports = (ComboBox<?>) node("combo_serial_port");
            ports.getSelectionModel().select(ports.getItems().indexOf(PORT));
            return null;
        });
        click("button_connect");
        waitForLog("* Serial port opened");
        return device;
    }

    /**
     * Waits until socat has exited, so a later startDevice does not race the old process for PORT.
     */
    static void stop(Process device) throws InterruptedException {
        device.destroy();
        device.waitFor();
    }
}
