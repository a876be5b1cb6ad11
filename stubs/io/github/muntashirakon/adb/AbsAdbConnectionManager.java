// Small working replacement of the ADB client library's connection manager (that library is not
// served here): only the members that AdbManager calls. The ADB wire protocol is handed to
// com.tananaev:adblib; pair() speaks this project's own pairing exchange (README), not SPAKE2/TLS.
package io.github.muntashirakon.adb;

import com.tananaev.adblib.AdbConnection;
import com.tananaev.adblib.AdbCrypto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class AbsAdbConnectionManager {
    private static final ScheduledExecutorService WAKER = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "adb-open-waker"); t.setDaemon(true); return t; });
    private String hostAddress = "127.0.0.1";
    private int api;
    private long timeoutMillis = 10000;
    private boolean throwOnUnauthorised;
    private AdbConnection connection;

    protected abstract PrivateKey getPrivateKey();
    protected abstract Certificate getCertificate();
    protected abstract String getDeviceName();

    public void setHostAddress(String host){ hostAddress=host; }
    public void setApi(int api){ this.api=api; }
    public void setTimeout(long timeout, TimeUnit unit){ timeoutMillis=unit.toMillis(timeout); }
    public void setThrowOnUnauthorised(boolean throwOnUnauthorised){ this.throwOnUnauthorised=throwOnUnauthorised; }

    /**
     * Sends "CODE BASE64-X509-PUBLIC-KEY DEVICE-NAME\n"; the device trusts the key once it answers OK.
     */
    public void pair(String host, int port, String code) throws IOException {
        try (Socket s = open(host, port)) {
            s.setSoTimeout((int) timeoutMillis);
            String line = code + " " + Base64.getEncoder().encodeToString(getCertificate().getPublicKey().getEncoded()) + " " + getDeviceName() + "\n";
            s.getOutputStream().write(line.getBytes(StandardCharsets.UTF_8));
            String answer = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
            if (!"OK".equals(answer)) throw new IOException("Pairing with " + host + ":" + port + " failed: " + (answer == null ? "no answer" : answer));
        }
    }

    public void connect(String host, int port) throws Exception {
        AdbCrypto crypto = AdbCrypto.loadAdbKeyPair(data -> Base64.getEncoder().encodeToString(data), new KeyPair(getCertificate().getPublicKey(), getPrivateKey()));
        AdbConnection c = AdbConnection.create(open(host, port), crypto);
        try { if (!c.connect(timeoutMillis, TimeUnit.MILLISECONDS, throwOnUnauthorised)) throw new IOException("ADB connection to " + host + ":" + port + " timed out"); }
        catch (Exception e) { c.close(); throw e; }
        connection = c;
    }

    public AdbStream openStream(String service) throws Exception {
        AdbConnection c = connection;
        if (c == null) throw new IOException("ADB is not connected");
        // adblib's open() waits for the device's OKAY with no timeout and misses one that arrives
        // before it waits: while it waits, its streams are woken each second (write waits until ready).
        ScheduledFuture<?> wake = WAKER.scheduleWithFixedDelay(() -> wake(c), 1, 1, TimeUnit.SECONDS);
        try { return new AdbStream(c.open(service)); } finally { wake.cancel(false); }
    }

    private static void wake(AdbConnection c) {
        try {
            Field streams = AdbConnection.class.getDeclaredField("openStreams"); streams.setAccessible(true);
            for (Object s : ((Map<?, ?>) streams.get(c)).values()) synchronized (s) { s.notifyAll(); }
        } catch (ReflectiveOperationException ignored) {}
    }

    public void disconnect() throws IOException {
        AdbConnection c = connection; connection = null;
        if (c != null) c.close();
    }

    private Socket open(String host, int port) throws IOException {
        Socket s = new Socket();
        try { s.connect(new InetSocketAddress(host, port), (int) timeoutMillis); } catch (IOException e) { s.close(); throw e; }
        return s;
    }
}
