/*
 * Stand-in for the maker's com.selsavia.arch messaging library (not available). It serves the
 * subscribed resources over TCP at the settings' base IP and server port: a peer that connects
 * is known by the source resource of its messages, gets the reply of the handler registered for
 * each message's destination and command id, and receives what send() addresses to it.
 * The multicast settings are read and kept, but need no use on one machine.
 */
package com.selsavia.arch.messaging;

import com.selsavia.arch.config.ConfigHelper;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MsgManager {

    public static final String BASE_IP = "msg.baseIp";
    public static final String SERVER_PORT = "msg.serverPort";
    public static final String MULTICAST_IP = "msg.multicastIp";
    public static final String MULTICAST_PORT = "msg.multicastPort";
    public static final String MULTICAST_PKG_LEN = "msg.multicastPkgLen";

    private static String baseIp;
    private static int serverPort;
    private static String multicastIp;
    private static int multicastPort;
    private static int multicastPkgLen;

    private static final Map<String, Object[]> handlers = new ConcurrentHashMap<>();
    private static final Map<String, ObjectOutputStream> peers = new ConcurrentHashMap<>();

    private MsgManager() {
    }

    public static void init(Map settings) throws MsgException {
        try {
            baseIp = ConfigHelper.getValueFromMapAsStr(settings, BASE_IP, null);
            serverPort = ConfigHelper.getValueFromMapAsInt(settings, SERVER_PORT, 0);
            multicastIp = ConfigHelper.getValueFromMapAsStr(settings, MULTICAST_IP, null);
            multicastPort = ConfigHelper.getValueFromMapAsInt(settings, MULTICAST_PORT, 0);
            multicastPkgLen = ConfigHelper.getValueFromMapAsInt(settings, MULTICAST_PKG_LEN, 0);
        } catch (NumberFormatException e) {
            throw new MsgException("Invalid messaging settings: " + e.getMessage(), e);
        }
    }

    public static void subscribeResource(String resource) {
        ResourceLocator.getInstance().add(resource);
    }

    /** Registers the handler's public method of that name, which takes a CommMessage and returns the reply. */
    public static void addMessageHandler(String resource, int commandId, Object handler, String methodName) throws MsgException {
        try {
            Method method = handler.getClass().getMethod(methodName, CommMessage.class);
            handlers.put(resource + '/' + commandId, new Object[] {handler, method});
        } catch (NoSuchMethodException e) {
            throw new MsgException("No handler method " + methodName + " for " + resource, e, resource);
        }
    }

    /** Serves the subscribed resources on a thread that keeps the process alive. */
    public static void connect() throws MsgException {
        final ServerSocket server;
        try {
            server = new ServerSocket(serverPort, 50, InetAddress.getByName(baseIp));
        } catch (IOException e) {
            throw new MsgException("Cannot serve at " + baseIp + ':' + serverPort, e, baseIp);
        }
        new Thread(() -> {
            while (true) {
                try {
                    Socket peer = server.accept();
                    Thread reader = new Thread(() -> serve(peer), "MsgManager peer");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "MsgManager server").start();
    }

    public static void send(CommMessage message) throws MsgException {
        ObjectOutputStream out = peers.get(message.getDestination());
        if (out == null) {
            throw new MsgException("No peer connected for " + message.getDestination(), message.getDestination());
        }
        try {
            write(out, message);
        } catch (IOException e) {
            throw new MsgException("Cannot send to " + message.getDestination(), e, message.getDestination());
        }
    }

    private static void serve(Socket socket) {
        String name = null;
        try (Socket peer = socket) {
            ObjectOutputStream out = new ObjectOutputStream(peer.getOutputStream());
            out.flush();
            ObjectInputStream in = new ObjectInputStream(peer.getInputStream());
            while (true) {
                CommMessage message = (CommMessage) in.readObject();
                name = message.getSource();
                peers.put(name, out);
                ResourceLocator.getInstance().add(name);
                CommMessage reply = handle(message);
                if (reply != null) {
                    write(out, reply);
                }
            }
        } catch (EOFException e) {
            // the peer has gone
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (name != null) {
                peers.remove(name);
                ResourceLocator.getInstance().remove(name);
            }
        }
    }

    private static CommMessage handle(CommMessage message) {
        Object[] handler = handlers.get(message.getDestination() + '/' + message.getCommandId());
        if (handler == null) {
            return message.replyUnsuccessfully(new String[] {"No handler for command " + message.getCommandId()
                    + " of " + message.getDestination()}, null);
        }
        try {
            return (CommMessage) ((Method) handler[1]).invoke(handler[0], message);
        } catch (InvocationTargetException e) {
            return message.replyUnsuccessfully("Command " + message.getCommandId() + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            return message.replyUnsuccessfully("Command " + message.getCommandId() + " failed", e);
        }
    }

    private static void write(ObjectOutputStream out, CommMessage message) throws IOException {
        synchronized (out) {
            out.writeObject(message);
            out.reset();
            out.flush();
        }
    }
}
