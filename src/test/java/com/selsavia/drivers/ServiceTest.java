package com.selsavia.drivers;

import static com.selsavia.drivers.ServiceHarness.awaitEvent;
import static com.selsavia.drivers.ServiceHarness.find;
import static com.selsavia.drivers.ServiceHarness.frame;
import static com.selsavia.drivers.ServiceHarness.send;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsavia.arch.messaging.CommMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pos.PosStandIn;

class ServiceTest {

    /**
     * Used only as the class attribute of a sent config, so the service finds and builds the
     * driver from that name.
     */
    private static final String DRAWER = "com.selsavia.drivers.legacy.VirtualCashDrawer";

    /** Adds a device to the running service with a config sent as 20008's payload. */
    static CommMessage sendConfig(String xml) throws Exception {
        return ServiceHarness.pos().send(20008, new String[0], xml.getBytes(StandardCharsets.UTF_8));
    }

    static void addDevice(String name, String type, String driverClass) throws Exception {
        // For addDevice("execdrawer", "CashDrawer", DRAWER) the payload has one driver element
        // holding just a config element of the same name and no params; a rejected config fails
        // the calling test here.
        assertTrue(sendConfig("<drivers><driver name='" + name + "' type='" + type + "' vendor='Test' class='"
                + driverClass + "'><config name='" + name + "'/></driver></drivers>").isSuccess());
    }

    @Test
    void startedWithAllArgumentsItWritesItsLogReadsTheConfigAndAnswers() throws Exception {
        // The first send through the harness starts the shared service, so the log can only be
        // checked after it; filedisplay comes from the shipped config.
        assertTrue(send(20001, "filedisplay").isSuccess());
        assertTrue(Files.size(Paths.get("drivermgr.log")) > 0);
    }

    @Test
    void withoutTheRequiredArgumentsItPrintsTheUsageAndExits99(@TempDir Path dir) throws Exception {
        File output = dir.resolve("usage.txt").toFile();
        // Only the service id is given, so the callback id and every other argument are missing.
        Process service = ServiceHarness.spawn(output, "-" + Arguments.SERVICE_ID + "=alone");
        assertTrue(service.waitFor(30, TimeUnit.SECONDS));
        assertEquals(99, service.exitValue());
        assertTrue(Files.readString(output.toPath()).contains("-" + Arguments.CALLBACK_ID + "="));
    }

    @Test
    void loadsAConfiguredDeviceWithExtraConfigAndFailsForUnknownOrBrokenOnes() throws Exception {
        // Parameters after the device name are extra config; till=7 is expected in the driver's
        // config map, read back below.
        assertTrue(send(20001, "drawer", "till", "7").isSuccess());
        assertNotNull(frame("drawer"));
        assertEquals("7", DriverEntry.getDriverMap(NewPOSDriverMgr.findDriverByName("drawer")).get("till"));

        CommMessage unknown = send(20001, "nosuchdevice");
        assertFalse(unknown.isSuccess());
        assertEquals(NewPOSDriverMgr.ERR_DRIVER_NOT_FOUND, unknown.getParameterAsString(0));

        // The config itself is accepted and only loading the named class fails, giving
        // ERR_DRIVER_NOT_LOADED rather than the ERR_DRIVER_NOT_FOUND of an unknown name.
        addDevice("brokendrawer", "CashDrawer", "com.selsavia.drivers.legacy.NoSuchDriver");
        CommMessage broken = send(20001, "brokendrawer");
        assertFalse(broken.isSuccess());
        assertEquals(NewPOSDriverMgr.ERR_DRIVER_NOT_LOADED, broken.getParameterAsString(0));
    }

    @Test
    void execRunsTheDriversCommands() throws Exception {
        addDevice("execdrawer", "CashDrawer", DRAWER);
        assertTrue(send(20001, "execdrawer").isSuccess());
        assertTrue(send(20005, "execdrawer", "1").isSuccess());
        // After command 1, the reply to command 2 carries the drawer's status bytes, expected to
        // equal OPENED.
        CommMessage opened = send(20005, "execdrawer", "2");
        assertTrue(opened.isSuccess());
        assertArrayEquals(CashDrawerDriver.OPENED, opened.getPayload());

        assertTrue(send(20001, "filedisplay").isSuccess());
        assertTrue(send(20005, "filedisplay", "1", "Thank you, come again").isSuccess());
        // The file may hold lines from earlier runs, so only its last line is compared.
        List<String> lines = Files.readAllLines(Paths.get("out", "customer-display.txt"));
        assertEquals("Thank you, come again", lines.get(lines.size() - 1));

        // display is configured but expected not loaded here, and exec on it fails with the same
        // code as an unknown device.
        CommMessage notLoaded = send(20005, "display", "1", "text");
        assertFalse(notLoaded.isSuccess());
        assertEquals(NewPOSDriverMgr.ERR_DRIVER_NOT_FOUND, notLoaded.getParameterAsString(0));
    }

    @Test
    void claimCloseAndUnload() throws Exception {
        addDevice("lifedrawer", "CashDrawer", DRAWER);
        assertTrue(send(20001, "lifedrawer").isSuccess());
        assertTrue(send(20002, "lifedrawer", "1000").isSuccess());
        assertTrue(send(20003, "lifedrawer").isSuccess());
        assertNull(frame("lifedrawer"));
        assertTrue(send(20004, "lifedrawer").isSuccess());
        assertFalse(send(20005, "lifedrawer", "2").isSuccess());
    }

    @Test
    void aSentConfigAddsDevicesAndBrokenXmlFails() throws Exception {
        addDevice("sentdrawer", "CashDrawer", DRAWER);
        assertTrue(send(20001, "sentdrawer").isSuccess());
        // Truncated XML gives an unsuccessful reply, not a dropped connection.
        assertFalse(sendConfig("<drivers><driver name='half'").isSuccess());
    }

    @Test
    void theDrawersStatusChangesReachThePos() throws Exception {
        addDevice("eventdrawer", "CashDrawer", DRAWER);
        assertTrue(send(20001, "eventdrawer").isSuccess());
        // The reply is ignored; the status arrives as an event whose second parameter is 1, which
        // awaitEvent matches.
        send(20005, "eventdrawer", "1");
        assertArrayEquals(CashDrawerDriver.OPENED, awaitEvent("eventdrawer", 1).getPayload());

        // Buttons come in the order they were added: per the assertions, the second closes the
        // drawer and the first opens it.
        List<JButton> buttons = find(frame("eventdrawer"), JButton.class);
        SwingUtilities.invokeAndWait(() -> buttons.get(1).doClick());
        assertArrayEquals(CashDrawerDriver.CLOSED, awaitEvent("eventdrawer", 1).getPayload());
        SwingUtilities.invokeAndWait(() -> buttons.get(0).doClick());
        assertArrayEquals(CashDrawerDriver.OPENED, awaitEvent("eventdrawer", 1).getPayload());
    }

    @Test
    void shutdownClosesTheDriversAndExits100(@TempDir Path dir) throws Exception {
        int port = ServiceHarness.freePort();
        // Its own POS and port, so shutting this service down leaves the shared one running for
        // other tests.
        try (PosStandIn pos = new PosStandIn("pos100", "svc100", "127.0.0.1", port)) {
            Process service = ServiceHarness.startFor(pos, "svc100", "pos100", port, dir.toFile());
            Thread.sleep(1000); // the service answers before it takes its lock and starts its lock monitor
            assertTrue(pos.send(20006, new String[0], null).isSuccess());
            assertTrue(service.waitFor(30, TimeUnit.SECONDS));
            assertEquals(100, service.exitValue());
        }
    }

    @Test
    void theServiceExits96WhenThePosEnds(@TempDir Path dir) throws Exception {
        int port = ServiceHarness.freePort();
        Process service;
        try (PosStandIn pos = new PosStandIn("pos96", "svc96", "127.0.0.1", port)) {
            service = ServiceHarness.startFor(pos, "svc96", "pos96", port, dir.toFile());
            assertTrue(service.isAlive());
        }
        assertTrue(service.waitFor(30, TimeUnit.SECONDS));
        assertEquals(96, service.exitValue());
    }

    @Test
    void aSecondServiceForTheSameIdExits97(@TempDir Path dir) throws Exception {
        ServiceHarness.pos();
        // Same service id as the shared service, but another callback, a fresh port and its own
        // folder, so only the id clashes.
        Process second = ServiceHarness.spawn(dir.resolve("out.txt").toFile(),
                ServiceHarness.args(ServiceHarness.SERVICE, "pos97", ServiceHarness.freePort(), dir.toString()));
        assertTrue(second.waitFor(30, TimeUnit.SECONDS));
        assertEquals(97, second.exitValue());
    }
}
