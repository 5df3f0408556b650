package com.selsavia.drivers;

import com.selsavia.arch.messaging.CommMessage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assertions;

import pos.PosStandIn;

/**
 * Runs the driver manager in the test JVM once for all tests, as its users start it: the POS
 * stand-in first (it holds its lock here), then the service with the shipped config file.
 */
public final class ServiceHarness {

    public static final String SERVICE = "testsvc";
    public static final String POS = "testpos";

    private static PosStandIn pos;

    private ServiceHarness() {
    }

    public static synchronized PosStandIn pos() throws Exception {
        if (pos == null) {
            int port = freePort();
            pos = new PosStandIn(POS, SERVICE, "127.0.0.1", port);
            NewPOSDriverMgr.main(args(SERVICE, POS, port, "."));
        }
        return pos;
    }

    public static CommMessage send(int commandId, String... parameters) throws Exception {
        return pos().send(commandId, parameters, null);
    }

    /** The next event of that device with that code, skipping others. */
    public static CommMessage awaitEvent(String device, int code) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        for (long left = 15000; left > 0; left = end - System.currentTimeMillis()) {
            CommMessage event = pos().nextEvent(left);
            if (event != null && event.getParameterAsString(0).equals(device)
                    && event.getParameterAsInt(1) == code) {
                return event;
            }
        }
        return null;
    }

    public static String[] args(String service, String callback, int port, String outFolder) {
        return new String[] {"-" + Arguments.SERVICE_ID + "=" + service, "-" + Arguments.CALLBACK_ID + "=" + callback,
            "-" + Arguments.BASE_IP + "=127.0.0.1", "-" + Arguments.SERVER_PORT + "=" + port,
            "-" + Arguments.MULTICAST_IP + "=239.0.0.1", "-" + Arguments.MULTICAST_PORT + "=" + (port + 1),
            "-" + Arguments.OUT_FOLDER + "=" + outFolder,
            "-" + Arguments.CONFIG_FOLDER + "=" + Paths.get(System.getProperty("basedir"), "config")};
    }

    /** Starts the service in a process of its own, its output going to the given file. */
    public static Process spawn(File output, String... args) throws IOException {
        List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), NewPOSDriverMgr.class.getName()));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
    }

    /** Starts the service in a process of its own for that POS, and returns once it answers. */
    public static Process startFor(PosStandIn client, String service, String callback, int port, File folder) throws Exception {
        Process process = spawn(new File(folder, "out.txt"), args(service, callback, port, folder.toString()));
        for (int tries = 0; ; tries++) {
            try {
                Assertions.assertFalse(client.send(20001, new String[] {"nosuchdevice"}, null).isSuccess());
                return process;
            } catch (IOException e) {
                if (tries == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** The newest showing window with that title. */
    public static JFrame frame(String title) {
        JFrame found = null;
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof JFrame && frame.isShowing() && title.equals(frame.getTitle())) {
                found = (JFrame) frame;
            }
        }
        return found;
    }

    /** Does what a user's click or typing does, on the event thread. */
    public static void onScreen(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** The components of that type inside the container, in the order they were added. */
    public static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }
}
