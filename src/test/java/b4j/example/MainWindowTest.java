/*
 * Checks the window that Gui.start brings up. One test checks its size, where the bound controls
 * sit and which buttons start enabled. Another checks that the log is read-only and wrapping once
 * the resize handling has run. A third checks that a double click on the log clears it while a
 * single click does not. All tests share the one window of the JVM, so they read its state rather
 * than reset it.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.TextArea;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.robot.Robot;
import javafx.stage.Window;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainWindowTest {
    @BeforeAll
    static void start() {
        Gui.start();
    }

    @Test
    void startLaysOutTheBoundControlsAndDisablesConnectAndRead() {
        Gui.onFx(() -> {
            Window window = Window.getWindows().get(0);
            assertEquals(800, window.getWidth());
            assertEquals(500, window.getHeight());
            // placed by AppStart through the fields the layout was bound to
            assertEquals(45, Gui.node("panel_data").getLayoutY());
            assertEquals(140, Gui.node("text_log").getLayoutY());
            assertTrue(Gui.node("button_connect").isDisabled());
            assertTrue(Gui.node("button_read").isDisabled());
            assertFalse(Gui.node("button_search").isDisabled());
            return null;
        });
    }

    @Test
    void resizeMakesTheLogReadOnlyAndWrapping() {
        // Polls first, because the log turns read-only only when the resize handling has run,
        // which can be after start returns.
        Gui.waitFor("the resized log", () -> !((TextArea) Gui.node("text_log")).isEditable());
        Gui.onFx(() -> {
            TextArea log = (TextArea) Gui.node("text_log");
            assertTrue(log.isWrapText());
            // 445 high data panel less the pulse number row (110 + 25) and the 10 px gap of Resize
            assertEquals(300, log.getPrefHeight());
            return null;
        });
    }

    @Test
    void doubleClickClearsTheLogAndSingleClickLeavesIt() {
        Gui.setText("text_log", "* Serial port opened");
        // A one-element array lets the lambda count clicks. The filter runs in the capturing
        // phase, before the log's own click handler.
        int[] clicks = {0};
        Gui.onFx(() -> {
            Node log = Gui.node("text_log");
            log.addEventFilter(MouseEvent.MOUSE_CLICKED, e -> clicks[0]++);
            // A point 100 px into the log, converted to screen coordinates for the Robot.
            Point2D centre = log.localToScreen(100, 100);
            Robot robot = new Robot();
            robot.mouseMove(centre);
            robot.mouseClick(MouseButton.PRIMARY);
            return null;
        });
        // The Robot's click arrives as a later event, so the test polls for it before checking
        // that one click left the text in place.
        Gui.waitFor("the single click", () -> clicks[0] == 1);
        assertEquals("* Serial port opened", Gui.text("text_log"));

        Gui.onFx(() -> {
            // The mouse is still over the log from the first click, so these two clicks in quick
            // succession land there as a double click.
            Robot robot = new Robot();
            robot.mouseClick(MouseButton.PRIMARY);
            robot.mouseClick(MouseButton.PRIMARY);
            return null;
        });
        Gui.waitFor("the cleared log", () -> ((TextArea) Gui.node("text_log")).getText().isEmpty());
    }
}
