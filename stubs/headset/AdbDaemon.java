// Plain stand-in for the headset's own adbd (a device, not rebuilt), JDK only, on loopback alone:
// the pairing port speaks this project's pairing exchange (README), the ADB port the ADB wire
// protocol as com.tananaev:adblib speaks it, with the shell service only.
// Run on its own: java stubs/headset/AdbDaemon.java ADB_PORT PAIRING_PORT CODE
package headset;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import javax.crypto.Cipher;

public final class AdbDaemon implements Closeable {
    private static final int CNXN = 0x4e584e43, AUTH = 0x48545541, OPEN = 0x4e45504f, OKAY = 0x59414b4f, CLSE = 0x45534c43, WRTE = 0x45545257;
    private static final int AUTH_TOKEN = 1, AUTH_SIGNATURE = 2;
    private final ServerSocket adb, pairing;
    private final String code;
    private final Set<PublicKey> trusted = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    public AdbDaemon(int adbPort, int pairingPort, String code) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        adb = new ServerSocket(adbPort, 50, loopback); pairing = new ServerSocket(pairingPort, 50, loopback); this.code = code;
        background(() -> accept(adb, this::serveAdb)); background(() -> accept(pairing, this::pair));
    }

    public static void main(String[] args) throws Exception {
        new AdbDaemon(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2]);
        System.out.println("adbd stand-in: ADB on 127.0.0.1:" + args[0] + ", pairing on 127.0.0.1:" + args[1]);
        Thread.currentThread().join();
    }

    @Override public void close() throws IOException { adb.close(); pairing.close(); }

    private interface Handler { void serve(Socket s) throws Exception; }

    private static void background(Runnable r) { Thread t = new Thread(r, "adbd"); t.setDaemon(true); t.start(); }

    private static void accept(ServerSocket server, Handler handler) {
        while (!server.isClosed()) {
            try { Socket s = server.accept(); background(() -> { try (s) { handler.serve(s); } catch (Exception ignored) {} }); }
            catch (IOException ignored) {}
        }
    }

    // One line "CODE BASE64-X509-PUBLIC-KEY DEVICE-NAME": the right code trusts the key (OK), else FAIL.
    private void pair(Socket s) throws Exception {
        String[] words = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine().split(" ");
        boolean ok = words.length >= 2 && words[0].equals(code);
        if (ok) trusted.add(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(words[1]))));
        s.getOutputStream().write((ok ? "OK\n" : "FAIL\n").getBytes(StandardCharsets.UTF_8));
    }

    private void serveAdb(Socket s) throws Exception {
        DataInputStream in = new DataInputStream(s.getInputStream()); OutputStream out = s.getOutputStream();
        Map<Integer, Process> shells = new ConcurrentHashMap<>();
        byte[] token = new byte[20]; int nextId = 1;
        try {
            while (true) {
                byte[] head = new byte[24]; in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int command = h.getInt(), arg0 = h.getInt(), arg1 = h.getInt();
                // The checksum and magic words are skipped and never checked, while adbd drops a
                // message whose magic is not the complement of its command.
                byte[] data = new byte[h.getInt()]; in.readFully(data);
                // An AUTH that carries a public key matches no branch and is ignored, while adbd
                // would ask on the device whether to allow that key.
                if (command == CNXN || command == AUTH && arg0 == AUTH_SIGNATURE && !verifies(token, data)) {
                    // Every connect and every signature of an untrusted key gets a new token, as adbd does.
                    random.nextBytes(token); send(out, AUTH, AUTH_TOKEN, 0, token);
                } else if (command == AUTH && arg0 == AUTH_SIGNATURE) {
                    // The banner is a bare "device::" with a 4096-byte payload limit, while adbd's
                    // banner lists device properties.
                    send(out, CNXN, 0x01000000, 4096, "device::\0".getBytes(StandardCharsets.UTF_8));
                } else if (command == OPEN) {
                    String service = new String(data, StandardCharsets.UTF_8).replace("\0", "");
                    if (!service.startsWith("shell:")) { send(out, CLSE, 0, arg0, new byte[0]); continue; }
                    String cmd = service.substring(6);
                    Process p = new ProcessBuilder(cmd.isEmpty() ? new String[]{"sh"} : new String[]{"sh", "-c", cmd}).redirectErrorStream(true).start();
                    int id = nextId++, remote = arg0; shells.put(id, p);
                    send(out, OKAY, id, remote, new byte[0]);
                    background(() -> pump(out, p, id, remote, shells));
                } else if (command == WRTE) {
                    Process p = shells.get(arg1);
                    if (p != null) { try { p.getOutputStream().write(data); p.getOutputStream().flush(); } catch (IOException ignored) {} }
                    send(out, OKAY, arg1, arg0, new byte[0]);
                } else if (command == CLSE) {
                    Process p = shells.remove(arg1);
                    if (p != null) hangUp(p);
                }
            }
        } finally {
            for (Process p : shells.values()) hangUp(p);
        }
    }

    // The shell's input ends, so it runs what it has read and exits; what still runs a second later is ended.
    private static void hangUp(Process p) {
        background(() -> { try { p.getOutputStream().close(); if (!p.waitFor(1, TimeUnit.SECONDS)) p.destroy(); } catch (Exception e) { p.destroy(); } });
    }

    // The process's output goes back as WRTE; its end closes the stream.
    private static void pump(OutputStream out, Process p, int id, int remote, Map<Integer, Process> shells) {
        try (InputStream from = p.getInputStream()) {
            byte[] b = new byte[4096]; int n;
            while ((n = from.read(b)) > 0) send(out, WRTE, id, remote, Arrays.copyOf(b, n));
            p.waitFor();
            if (shells.remove(id) != null) send(out, CLSE, id, remote, new byte[0]);
        } catch (Exception ignored) {}
    }

    private boolean verifies(byte[] token, byte[] signature) {
        for (PublicKey key : trusted) {
            try {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding"); rsa.init(Cipher.DECRYPT_MODE, key);
                byte[] signed = rsa.doFinal(signature);
                if (signed.length >= token.length && Arrays.equals(Arrays.copyOfRange(signed, signed.length - token.length, signed.length), token)) return true;
            } catch (GeneralSecurityException ignored) {}
        }
        return false;
    }

    private static void send(OutputStream out, int command, int arg0, int arg1, byte[] data) throws IOException {
        int sum = 0; for (byte b : data) sum += b & 0xff;
        ByteBuffer m = ByteBuffer.allocate(24 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        m.putInt(command).putInt(arg0).putInt(arg1).putInt(data.length).putInt(sum).putInt(~command).put(data);
        synchronized (out) { out.write(m.array()); out.flush(); }
    }
}
