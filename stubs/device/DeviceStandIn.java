// Stand-in for the controller (not the real device): speaks the controller's serial protocol on
// standard input and output, so that socat can put it on a pseudo-terminal. A command is the bytes
// that arrive until the line is quiet for 20 ms. Its non-volatile memory is the text file named on
// the command line, one line per value in the reply form, e.g. pulselen(12).
package device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceStandIn {
    private static final List<String> SETTINGS = List.of("pulselen", "cslsautovalue", "cslsautoprodid", "creditnew", "creditused");
    private static final List<String> PRICES = List.of("prices");

    private final Path memoryFile;
    private final Map<String, int[]> saved = new LinkedHashMap<>();
    private final Map<String, int[]> current = new LinkedHashMap<>();

    DeviceStandIn(Path memoryFile) throws IOException {
        this.memoryFile = memoryFile;
        for (String name : List.of("pulselen", "cslsautovalue", "cslsautoprodid")) {
            saved.put(name, new int[1]);
        }
        for (String name : List.of("creditnew", "creditused", "prices")) {
            saved.put(name, new int[16]);
        }
        if (Files.exists(memoryFile)) {
            for (String line : Files.readAllLines(memoryFile)) {
                store(saved, line.trim());
            }
        }
        current.putAll(saved);
    }

    /** Stores "name(v,...)" when the name is known and takes that many whole numbers. */
    private static boolean store(Map<String, int[]> values, String command) {
        int open = command.indexOf('(');
        if (open < 0 || !command.endsWith(")") || !values.containsKey(command.substring(0, open))) {
            return false;
        }
        String[] parts = command.substring(open + 1, command.length() - 1).split(",", -1);
        int[] numbers = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                numbers[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return false;
        }
        String name = command.substring(0, open);
        if (numbers.length != values.get(name).length) {
            return false;
        }
        values.put(name, numbers);
        return true;
    }

    private static String reply(String name, int[] numbers) {
        StringBuilder text = new StringBuilder(name).append('(');
        for (int i = 0; i < numbers.length; i++) {
            text.append(i > 0 ? "," : "").append(numbers[i]);
        }
        return text.append(')').toString();
    }

    String answer(String command) throws IOException {
        if (command.equals("alive?")) {
            return "aliveack()";
        }
        if (command.endsWith("?") && current.containsKey(command.substring(0, command.length() - 1))) {
            String name = command.substring(0, command.length() - 1);
            return reply(name, current.get(name));
        }
        if (command.equals("savesettings") || command.equals("saveprices")) {
            for (String name : command.equals("savesettings") ? SETTINGS : PRICES) {
                saved.put(name, current.get(name));
            }
            List<String> lines = new ArrayList<>();
            saved.forEach((name, numbers) -> lines.add(reply(name, numbers)));
            Files.write(memoryFile, lines);
            return command + "ok";
        }
        if (store(current, command)) {
            return command.substring(0, command.indexOf('(')) + "ok";
        }
        return "unkcmd";
    }

    public static void main(String[] args) throws Exception {
        DeviceStandIn device = new DeviceStandIn(Path.of(args[0]));
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[256];
            try {
                int count;
                while ((count = System.in.read(buffer)) > 0) {
                    synchronized (pending) {
                        pending.write(buffer, 0, count);
                        pending.notifyAll();
                    }
                }
            } catch (IOException e) {
                // the line is gone
            }
            System.exit(0);
        });
        reader.start();
        while (true) {
            String command;
            synchronized (pending) {
                while (pending.size() == 0) {
                    pending.wait();
                }
                int size;
                do {
                    size = pending.size();
                    pending.wait(20);
                } while (pending.size() != size);
                command = pending.toString(StandardCharsets.UTF_8).trim();
                pending.reset();
            }
            System.out.write((device.answer(command) + "\r\n").getBytes(StandardCharsets.UTF_8));
            System.out.flush();
        }
    }
}
