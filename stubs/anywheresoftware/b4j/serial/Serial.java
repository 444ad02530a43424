// Stand-in for the B4J runtime library's jSerial (not the real library): a serial port over jssc.
// It raises no events.
package anywheresoftware.b4j.serial;

import anywheresoftware.b4a.objects.collections.List;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;

public class Serial {
    private SerialPort port;

    public void Initialize(String eventName) {
    }

    public List ListPorts() {
        List ports = new List();
        ports.Initialize();
        for (String name : SerialPortList.getPortNames()) {
            ports.Add(name);
        }
        return ports;
    }

    public void Open(String name) throws SerialPortException {
        port = new SerialPort(name);
        port.openPort();
    }

    public void SetParams(int baudRate, int dataBits, int stopBits, int parity) throws SerialPortException {
        port.setParams(baudRate, dataBits, stopBits, parity);
    }

    /** Blocks until bytes arrive; ends (-1) once the port can no longer be read. */
    public InputStream GetInputStream() {
        SerialPort source = port;
        return new InputStream() {
            @Override
            public int read() {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) {
                try {
                    int count;
                    while ((count = source.getInputBufferBytesCount()) == 0) {
                        Thread.sleep(5);
                    }
                    byte[] bytes = source.readBytes(Math.min(count, length));
                    System.arraycopy(bytes, 0, buffer, offset, bytes.length);
                    return bytes.length;
                } catch (SerialPortException | InterruptedException e) {
                    return -1; // the port was closed, or the other end is gone
                }
            }
        };
    }

    public OutputStream GetOutputStream() {
        SerialPort target = port;
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] bytes, int offset, int length) throws IOException {
                try {
                    target.writeBytes(Arrays.copyOfRange(bytes, offset, offset + length));
                } catch (SerialPortException e) {
                    throw new IOException(e);
                }
            }
        };
    }

    /** Closes the port; does nothing when none is open. */
    public void Close() throws SerialPortException {
        if (port != null && port.isOpened()) {
            port.closePort();
        }
    }
}
