// Part of the ADB client library's replacement (see AbsAdbConnectionManager): a byte stream over
// one com.tananaev:adblib stream.
package io.github.muntashirakon.adb;

import java.io.Closeable;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public class AdbStream implements Closeable {
    private final com.tananaev.adblib.AdbStream stream;
    private byte[] pending = new byte[0];
    private int at;

    AdbStream(com.tananaev.adblib.AdbStream stream){ this.stream=stream; }

    /**
     * Blocks for data; -1 once the stream is closed.
     */
    public int read(byte[] b, int off, int len) throws IOException {
        while (at >= pending.length) {
            try { pending = stream.read(); at = 0; }
            catch (IOException e) { if (stream.isClosed()) return -1; throw e; }
            catch (InterruptedException e) { Thread.currentThread().interrupt(); throw new InterruptedIOException(); }
        }
        int n = Math.min(len, pending.length - at);
        System.arraycopy(pending, at, b, off, n); at += n;
        return n;
    }

    public void write(byte[] b, int off, int len) throws IOException {
        try { stream.write(Arrays.copyOfRange(b, off, off + len)); }
        catch (InterruptedException e) { Thread.currentThread().interrupt(); throw new InterruptedIOException(); }
    }

    @Override public void close() throws IOException { stream.close(); }
}
