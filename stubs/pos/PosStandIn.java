/*
 * Stand-in for the POS program that drives the driver manager (a host program, not part of this
 * project). A console: it holds the lock file <CALLBACK_ID>.lock while it runs, connects to the
 * service at BASE_IP:SERVER_PORT on the first command, sends each line of standard input
 *     COMMAND_ID [DEVICE [ARG...]]     (quoted arguments keep their spaces; 20008 FILE sends the file's text)
 * as a message from CALLBACK_ID to SERVICE_ID, and prints each reply and each event the service sends it.
 * It takes the service's own arguments: -SERVICE_ID=... -CALLBACK_ID=... -BASE_IP=... -SERVER_PORT=...
 */
package pos;

import com.selsavia.arch.messaging.CommMessage;
import com.selsavia.drivers.Arguments;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PosStandIn implements Closeable {

    static final String LOCK_SUFFIX = ".lock";
    private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private final String resource;
    private final String service;
    private final String ip;
    private final int port;
    private final FileChannel lockChannel;
    private volatile Socket socket;
    private ObjectOutputStream out;
    private final BlockingQueue<CommMessage> replies = new LinkedBlockingQueue<>();
    private final BlockingQueue<CommMessage> events = new LinkedBlockingQueue<>();

    public PosStandIn(String resource, String service, String ip, int port) throws IOException {
        this.resource = resource;
        this.service = service;
        this.ip = ip;
        this.port = port;
        lockChannel = new RandomAccessFile(resource + LOCK_SUFFIX, "rw").getChannel();
        lockChannel.lock();
    }

    /** Sends a command to the service and waits for its reply (null when none comes in 30 s). */
    public synchronized CommMessage send(int commandId, String[] parameters, byte[] payload) throws IOException, InterruptedException {
        if (socket == null) {
            connect();
        }
        out.writeObject(new CommMessage(resource, service, commandId, parameters, payload));
        out.reset();
        out.flush();
        return replies.poll(30, TimeUnit.SECONDS);
    }

    /** The next event the service sent, waiting up to the given time (null when none came). */
    public CommMessage nextEvent(long millis) throws InterruptedException {
        return events.poll(millis, TimeUnit.MILLISECONDS);
    }

    private void connect() throws IOException {
        Socket connection = new Socket(ip, port);
        out = new ObjectOutputStream(connection.getOutputStream());
        out.flush();
        ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
        socket = connection;
        Thread reader = new Thread(() -> read(connection, in), "POS stand-in reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Socket connection, ObjectInputStream in) {
        try {
            while (true) {
                CommMessage message = (CommMessage) in.readObject();
                System.out.println(describe(message));
                (message.isReply() ? replies : events).add(message);
            }
        } catch (EOFException e) {
            System.out.println("The service closed the connection");
        } catch (IOException | ClassNotFoundException e) {
            System.out.println("Connection lost: " + e);
        }
        if (socket == connection) {
            socket = null;
        }
    }

    static String describe(CommMessage message) {
        String payload = message.getPayload() == null ? ""
                : new String(message.getPayload(), StandardCharsets.UTF_8).replace("\0", "");
        String text = message.isReply()
                ? "reply " + message.getCommandId() + (message.isSuccess() ? " succeeded " : " failed ")
                        + Arrays.toString(message.getParameters())
                : "event " + message.getCommandId() + " device " + message.getParameterAsString(0)
                        + " code " + message.getParameterAsString(1);
        return payload.isEmpty() ? text : text + " payload: " + payload;
    }

    static List<String> words(String line) {
        List<String> words = new ArrayList<>();
        Matcher matcher = WORD.matcher(line);
        while (matcher.find()) {
            words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
        }
        return words;
    }

    public void close() throws IOException {
        Socket connection = socket;
        if (connection != null) {
            connection.close();
        }
        lockChannel.close();
    }

    public static void main(String[] args) throws Exception {
        Arguments arguments = new Arguments(args);
        String[] required = {Arguments.SERVICE_ID, Arguments.CALLBACK_ID, Arguments.BASE_IP, Arguments.SERVER_PORT};
        if (!arguments.hasArguments(required)) {
            System.out.println("Usage: java pos.PosStandIn -" + String.join("=... -", required) + "=...");
            System.exit(2);
        }
        try (PosStandIn pos = new PosStandIn(arguments.get(Arguments.CALLBACK_ID), arguments.get(Arguments.SERVICE_ID),
                arguments.get(Arguments.BASE_IP), Integer.parseInt(arguments.get(Arguments.SERVER_PORT)))) {
            System.out.println("POS stand-in holds " + arguments.get(Arguments.CALLBACK_ID) + LOCK_SUFFIX
                    + "; type COMMAND_ID DEVICE ARG... (end with Ctrl-D)");
            BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line = input.readLine(); line != null; line = input.readLine()) {
                List<String> words = words(line);
                if (words.isEmpty()) {
                    continue;
                }
                try {
                    int commandId = Integer.parseInt(words.get(0));
                    List<String> parameters = words.subList(1, words.size());
                    byte[] payload = null;
                    if (commandId == 20008) {
                        payload = Files.readAllBytes(Paths.get(parameters.get(0)));
                        parameters = parameters.subList(1, parameters.size());
                    }
                    if (pos.send(commandId, parameters.toArray(new String[0]), payload) == null) {
                        System.out.println("No reply to " + commandId);
                    }
                } catch (IOException | RuntimeException e) {
                    System.out.println("Not sent: " + e);
                }
            }
        }
    }
}
