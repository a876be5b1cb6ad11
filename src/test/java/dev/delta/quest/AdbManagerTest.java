/*
 * Robolectric tests that drive the AdbManager singleton against an AdbDaemon on two fresh loopback
 * ports with a known six-digit code. The connect helper turns the callback into a blocking result:
 * null on success, or the reason string. Commands are shell lines that append to a temporary file,
 * and lines polls that file, so order and delivery can be checked after the asynchronous sends.
 * tearDown disconnects the shared manager and closes the daemon, so each test starts with new
 * ports.
 */
package dev.delta.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import headset.AdbDaemon;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdbManagerTest {
    private static final String CODE = "123456";
    private int adbPort, pairPort;
    private AdbDaemon headset;
    private AdbManager adb;
    private File file;

    /**
     * Binding port 0 lets the system pick an unused port, which is read and then released for the
     * daemon to bind.
     */
    static int freePort() throws Exception { try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); } }

    @Before public void setUp() throws Exception {
        adbPort = freePort(); pairPort = freePort();
        headset = new AdbDaemon(adbPort, pairPort, CODE);
        adb = AdbManager.getInstance(RuntimeEnvironment.getApplication());
        // Only the path is kept: the file is deleted so the shell's >> creates it, and lines can
        // wait for it to appear.
        file = File.createTempFile("adb", ".txt"); file.delete();
    }

    @After public void tearDown() throws Exception { adb.disconnect(); headset.close(); file.delete(); }

    /** Connects and returns null on onConnected, or the reason given to onDisconnected. */
    private String connect(int pairingPort, String code) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        adb.connect(new AdbManager.ConnectionCallback() {
            @Override public void onConnected() { result.complete(null); }
            @Override public void onDisconnected(String r) { result.complete(r); }
        }, adbPort, pairingPort, code);
        // Throws TimeoutException if neither callback fires within 20 seconds.
        return result.get(20, TimeUnit.SECONDS);
    }

    private List<String> lines(int count) throws Exception {
        // Polls every 20 ms for up to 10 s; with a count of 0 it returns as soon as the file
        // exists.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (file.isFile()) { List<String> l = Files.readAllLines(file.toPath()); if (l.size() >= count) return l; }
        }
        // On timeout it returns whatever was written, or an empty list, so the caller's assertion
        // shows the shortfall.
        return file.isFile() ? Files.readAllLines(file.toPath()) : Collections.emptyList();
    }

    @Test public void pairsThenReconnectsWithTheStoredKey() throws Exception {
        assertNull(connect(pairPort, CODE));
        assertTrue(adb.isConnected());
        CompletableFuture<String> again = new CompletableFuture<>();
        adb.connect(new AdbManager.ConnectionCallback() {
            @Override public void onConnected() { again.complete(null); }
            @Override public void onDisconnected(String r) { again.complete(r); }
        });
        // Checked without waiting: while already connected, connect is expected to call back
        // before it returns.
        assertTrue(again.isDone());
        adb.disconnect();
        // Pairing port -1 and an empty code skip pairing, so this success depends on the key
        // stored by the first pairing.
        assertNull(connect(-1, ""));
    }

    @Test public void failuresGiveAReadableReason() throws Exception {
        // A wrong code makes the daemon answer FAIL, and the reason is expected to contain that
        // word.
        assertTrue(connect(pairPort, "654321").contains("FAIL"));
        // Not six digits: pairing is skipped, and the unpaired key is refused.
        assertTrue(connect(pairPort, "12345").contains("rejected"));
        // Nothing listens on this new port, so the connection itself is refused.
        adbPort = freePort();
        assertTrue(connect(-1, "").contains("refused"));
        assertFalse(adb.isConnected());
    }

    @Test public void executeRunsCommandsInOrder() throws Exception {
        assertNull(connect(pairPort, CODE));
        for (int i = 1; i <= 5; i++) adb.execute("echo " + i + " >> " + file);
        assertEquals(List.of("1", "2", "3", "4", "5"), lines(5));
    }

    @Test public void latestStateTakesEffectLast() throws Exception {
        assertNull(connect(pairPort, CODE));
        // Twenty quick state commands: some may be dropped, but the last must arrive and the ones
        // that arrive must stay in order.
        for (int i = 1; i <= 20; i++) adb.executeLatestState("echo " + i + " >> " + file);
        // A marker that the loop below waits for before it checks the lines.
        adb.execute("echo end >> " + file);
        List<String> written = lines(0);
        for (long end = System.currentTimeMillis() + 10000; !written.contains("end") && System.currentTimeMillis() < end; written = lines(0)) Thread.sleep(20);
        written = new ArrayList<>(written); written.remove("end");
        assertEquals("20", written.get(written.size() - 1));
        for (int i = 1; i < written.size(); i++) assertTrue(written.toString(), Integer.parseInt(written.get(i - 1)) < Integer.parseInt(written.get(i)));
    }

    @Test public void executeForOutputGivesTheOutput() throws Exception {
        CompletableFuture<String[]> offline = new CompletableFuture<>();
        adb.executeForOutput("printf hi", (o, e) -> offline.complete(new String[]{o, e}));
        // Before any connection, the callback gets empty output and an error message.
        assertEquals(List.of("", "ADB is not connected"), List.of(offline.get()));
        assertNull(connect(pairPort, CODE));
        CompletableFuture<String[]> output = new CompletableFuture<>();
        // The Java literal holds a backslash and n, so printf itself turns it into a line break.
        adb.executeForOutput("printf 'one\\ntwo'", (o, e) -> output.complete(new String[]{o, e}));
        String[] result = output.get(10, TimeUnit.SECONDS);
        assertEquals("one\ntwo", result[0]);
        assertNull(result[1]);
    }

    @Test public void eventReaderDeliversTrimmedLines() throws Exception {
        assertNull(connect(pairPort, CODE));
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        // Blank and whitespace-only lines are expected to be dropped and the rest trimmed; the
        // pause checks that later output still arrives.
        adb.startEventReader("shell:printf ' a \\n\\n  \\nb\\n'; sleep 0.2; printf 'c\\n'", got::add);
        for (long end = System.currentTimeMillis() + 10000; got.size() < 3 && System.currentTimeMillis() < end; ) Thread.sleep(20);
        assertEquals(List.of("a", "b", "c"), got);
    }

    @Test public void executeThenDisconnectSendsItsCommandFirst() throws Exception {
        String[] reason = {null};
        CompletableFuture<String> connected = new CompletableFuture<>();
        adb.connect(new AdbManager.ConnectionCallback() {
            @Override public void onConnected() { connected.complete(null); }
            @Override public void onDisconnected(String r) { reason[0] = r; connected.complete(r); }
        }, adbPort, pairPort, CODE);
        assertNull(connected.get(20, TimeUnit.SECONDS));
        adb.executeThenDisconnect("echo bye > " + file);
        assertEquals(List.of("bye"), lines(1));
        assertFalse(adb.isConnected());
        assertNull(connect(pairPort, CODE));
        adb.disconnect();
        assertFalse(adb.isConnected());
        // A disconnect made by executeThenDisconnect must not be reported through the original
        // callback's onDisconnected.
        assertNull(reason[0]);
    }
}
