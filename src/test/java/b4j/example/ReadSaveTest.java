/*
 * Runs Read and Save against device.DeviceStandIn and checks the window's 49 fields against a
 * memory file that the device loads and writes. connect writes that file with known values and
 * connects once for the class. The ordered tests then share the connection: Save before any Read,
 * a Read that fills the fields, and a Save whose written file and re-read fields must match the
 * typed values. The first test relies on no Read having run yet in the program.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ReadSaveTest {
    @TempDir
    static Path dir;
    static Path memory;
    static Process device;

    @BeforeAll
    static void connect() throws Exception {
        // Lies in the class's temporary directory, which JUnit removes after the class.
        memory = dir.resolve("device-nv.txt");
        // creditnew holds 1..16, creditused 21..36 and prices 1000000..1000015, sixteen values
        // each.
        Files.write(memory, List.of("pulselen(12)", "cslsautovalue(34)", "cslsautoprodid(5)",
                values("creditnew", 1), values("creditused", 21), values("prices", 1000000)));
        Gui.start();
        // Connects once for all the tests; disconnect ends the device process.
        device = Gui.connectDevice(memory);
    }

    @AfterAll
    static void disconnect() throws InterruptedException {
        Gui.stop(device);
    }

    /** first, first+1, ... as text, count of them */
    static List<String> numbers(int first, int count) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // numbers(21, 3) gives "21", "22", "23"; a count of 0 gives an empty list.
            numbers.add(String.valueOf(first + i));
        }
        return numbers;
    }

    /** name(first,...,first+15) */
    static String values(String name, int first) {
        // values("prices", 1000000) gives "prices(1000000,1000001,...,1000015)", always with 16
        // numbers.
        return name + "(" + String.join(",", numbers(first, 16)) + ")";
    }

    static void read() {
        // Cleared so waitForLog matches this read; the tests take the product-ID line as the sign
        // that the read has finished.
        Gui.setText("text_log", "");
        Gui.click("button_read");
        Gui.waitForLog("* Cashless auto product ID received");
    }

    /** The 49 fields in the order of the memory file's values. */
    static List<String> fields() {
        // 3 single fields, then 15 pulse-number, 15 pulse-channel and 16 target fields: 3 + 15 +
        // 15 + 16 = 49, matching creditnew, creditused and prices in the file.
        List<String> ids = new ArrayList<>(List.of("text_pulse_len", "text_auto_value", "text_auto_id"));
        for (String row : List.of("text_pulse_number", "text_pulse_ch", "text_target")) {
            for (int i = 0; i < (row.equals("text_target") ? 16 : 15); i++) {
                ids.add(row + i);
            }
        }
        return ids;
    }

    @Test
    @Order(1)
    void saveBeforeReadSendsNothingAndNonNumericFieldGivesUp() {
        Gui.setText("text_log", "");
        Gui.click("button_save");
        // Checked without waiting, because click runs the Save handler on the FX thread before it
        // returns.
        assertEquals("* Please click 'Read' before saving", Gui.text("text_log").trim());
        read();
        // the first answer after the refusal is the alive check's: Save sent nothing
        assertTrue(Gui.text("text_log").startsWith("* Reading configuration\n* Device alive check\n* Device answer: aliveack()"));

        // A non-numeric pulse length makes Save retry that field, and the log must show exactly
        // five retries before it gives up.
        Gui.setText("text_pulse_len", "abc");
        Gui.click("button_save");
        Gui.waitForLog("* Pulse length not saved... give up");
        // With limit -1, split keeps trailing empty pieces, so there is one more piece than there
        // are occurrences even when the text ends with the phrase: five retries give six pieces.
        assertEquals(5, Gui.text("text_log").split("Pulse length not saved... retry", -1).length - 1);
    }

    @Test
    @Order(2)
    void readFillsTheFieldsWithTheDevicesValues() {
        read();
        List<String> expected = new ArrayList<>(List.of("12", "34", "5"));
        // Each credit row shows only 15 of its 16 stored values (1..15, 21..35), while all 16
        // prices appear.
        expected.addAll(numbers(1, 15));
        expected.addAll(numbers(21, 15));
        // the prices reply is 137 bytes long
        expected.addAll(numbers(1000000, 16));
        assertEquals(expected, fields().stream().map(Gui::text).toList());
    }

    @Test
    @Order(3)
    void saveWritesTheTypedValuesToTheDevice() throws Exception {
        read();
        List<String> ids = fields();
        for (int i = 0; i < ids.size(); i++) {
            // Gives each field a distinct value, 50..98 in field order, so a value written to the
            // wrong place shows up in the file.
            Gui.setText(ids.get(i), String.valueOf(50 + i));
        }
        Gui.setText("text_log", "");
        Gui.click("button_save");
        Gui.waitForLog("* All done, good to go!");
        // Saving counts as finished only when main._comm_stage equals 21, not on the log line
        // alone.
        Gui.waitFor("the end of the save", () -> main._comm_stage == 21);

        List<String> typed = ids.stream().map(Gui::text).toList();
        // subList ends are exclusive, so indices 3..17 go to creditnew and 18..32 to creditused,
        // each followed by a 0 for the 16th value, and 33..48 give all 16 prices.
        assertEquals(List.of("pulselen(50)", "cslsautovalue(51)", "cslsautoprodid(52)",
                "creditnew(" + String.join(",", typed.subList(3, 18)) + ",0)",
                "creditused(" + String.join(",", typed.subList(18, 33)) + ",0)",
                "prices(" + String.join(",", typed.subList(33, 49)) + ")"), Files.readAllLines(memory));

        // Blanks every field, so the re-read must refill each one from the device.
        ids.forEach(id -> Gui.setText(id, ""));
        read();
        assertEquals(typed, ids.stream().map(Gui::text).toList());
    }
}
