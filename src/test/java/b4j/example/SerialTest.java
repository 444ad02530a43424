/*
 * Checks the serial flow against a running device process. Search lists PORT last and selects it,
 * enabling Connect but not Read. Connect opens the port and swaps those two states. Ending the
 * device makes the program log that the port closed.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import javafx.scene.control.ComboBox;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SerialTest {
    @BeforeAll
    static void start() {
        Gui.start();
    }

    @Test
    void searchConnectAndPortClosed(@TempDir Path dir) throws Exception {
        Process device = Gui.startDevice(dir.resolve("device-nv.txt"));
        // Cleared so that the search message checked below comes from this click.
        Gui.setText("text_log", "");
        Gui.click("button_search");
        Gui.onFx(() -> {
            ComboBox<?> ports = (ComboBox<?>) Gui.node("combo_serial_port");
            assertEquals(Gui.PORT, ports.getItems().get(ports.getItems().size() - 1));
            assertEquals(Gui.PORT, ports.getValue());
            assertFalse(Gui.node("button_connect").isDisabled());
            assertTrue(Gui.node("button_read").isDisabled());
            return null;
        });
        assertTrue(Gui.text("text_log").contains("* Search complete. Select port and click 'Connect'."));

        Gui.click("button_connect");
        Gui.waitForLog("* Serial port opened");
        Gui.onFx(() -> {
            assertTrue(Gui.node("button_connect").isDisabled());
            assertFalse(Gui.node("button_read").isDisabled());
            return null;
        });

        // No disconnect is clicked: the program must notice on its own that the device end went
        // away.
        Gui.stop(device);
        Gui.waitForLog("* Serial port closed");
    }
}
