package dev.delta.quest;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import io.github.muntashirakon.adb.AbsAdbConnectionManager;
import io.github.muntashirakon.adb.AdbStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public final class AdbManager {
    private static final String TAG = "DeltaAdb";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AdbManager instance;

    /**
     * Runs the blocking connect, every event reader and every executeForOutput call; a cached pool
     * gives each long-running reader its own thread.
     */
    private final ExecutorService ioExecutor = Executors.newCachedThreadPool();
    /**
     * A single thread keeps writes to the shared shell in submission order and never runs two at
     * once.
     */
    private final ExecutorService commandExecutor = Executors.newSingleThreadExecutor();
    /**
     * Holds only the newest pending state command; null means nothing is pending.
     */
    private final AtomicReference<String> latestStateCommand = new AtomicReference<>();
    /**
     * True while a state drain task is queued or running, so repeated executeLatestState calls
     * queue no further drain task.
     */
    private final AtomicBoolean stateDrainScheduled = new AtomicBoolean(false);

    private final Context context;
    private volatile ConnectionCallback callback;
    private volatile String host = "127.0.0.1";
    private volatile int requestedPort = 5555;
    private volatile int pairingPort = -1;
    private volatile String pairingCode = "";
    private volatile boolean connecting;
    private volatile boolean connected;

    private OcularManager backend;
    private AdbStream interactiveShell;

    private AdbManager(Context c){context=c;}
    /**
     * Only the application context is kept, so the singleton does not hold an Activity; on later
     * calls the Context argument is ignored.
     */
    public static AdbManager getInstance(Context c){ if(instance==null) synchronized(AdbManager.class){ if(instance==null) instance=new AdbManager(c.getApplicationContext()); } return instance; }
    public boolean isConnected(){ return connected; }

    public synchronized void connect(ConnectionCallback cb){ connect(cb,5555); }
    public synchronized void connect(ConnectionCallback cb,int adbPort){ connect(cb,"127.0.0.1",adbPort,-1,""); }
    public synchronized void connect(ConnectionCallback cb,int adbPort,int pairPort,String code){ connect(cb,"127.0.0.1",adbPort,pairPort,code); }
    public synchronized void connect(ConnectionCallback cb,String hostAddress,int adbPort,int pairPort,String code){
        callback=cb; host=hostAddress==null||hostAddress.isEmpty()?"127.0.0.1":hostAddress; requestedPort=validPort(adbPort)?adbPort:5555; pairingPort=validPort(pairPort)?pairPort:-1; pairingCode=code==null?"":code.trim();
        // When already connected, the new callback is told at once and the new host and ports do
        // not take effect until a later connection.
        if(connected){ if(cb!=null) cb.onConnected(); return; }
        // During an attempt already in flight this returns, but that attempt reads the callback
        // field when it finishes, so the newest callback gets the result.
        if(connecting) return; connecting=true; ioExecutor.execute(this::connectBlocking);
    }

    private static boolean validPort(int p){return p>0&&p<=65535;}
    private void connectBlocking(){
        try{
            backend=new OcularManager(context);
            backend.setHostAddress(host);
            backend.setApi(Build.VERSION.SDK_INT);
            backend.setTimeout(8,TimeUnit.SECONDS);
            // Makes a key the device has not accepted raise an exception, which lands in the catch
            // and reports onDisconnected.
            backend.setThrowOnUnauthorised(true);
            // Pairs only when the pairing port is valid and the code is exactly six digits;
            // otherwise it connects directly using the stored key.
            if(pairingPort>0 && pairingCode.matches("\\d{6}")){
                Log.i(TAG,"Pairing with Ocular-compatible SPAKE2 client on "+host+":"+pairingPort);
                backend.pair(host,pairingPort,pairingCode);
            }
            backend.connect(host,requestedPort);
            // This shell stream is the one that execute, executeLatestState and
            // executeThenDisconnect write to.
            interactiveShell=backend.openStream("shell:");
            // connected is set before the callback runs, so the callback can issue commands at
            // once.
            connected=true; connecting=false; if(callback!=null) callback.onConnected();
        }catch(Exception e){ Log.e(TAG,"Ocular-compatible ADB pairing/connection failed",e); if(backend!=null){try{backend.disconnect();}catch(Exception ignored){}} backend=null; connected=false; connecting=false; if(callback!=null) callback.onDisconnected(readableError(e)); }
    }

    public void execute(String command){
        // Commands given while not connected are dropped without any report.
        if(!connected || command==null || command.isEmpty()) return;
        commandExecutor.execute(()->writeCommand(command));
    }

    // Only the most recent state command is written; older pending ones are dropped.
    public void executeLatestState(String command){
        if(!connected || command==null || command.isEmpty()) return;
        latestStateCommand.set(command);
        // If a drain is already scheduled, it will pick up the value just stored.
        if(!stateDrainScheduled.compareAndSet(false,true)) return;
        commandExecutor.execute(()->{
            String s;
            while(connected && (s=latestStateCommand.getAndSet(null))!=null) writeCommand(s);
            // A command stored between the loop's last getAndSet and this reset would otherwise
            // sit unwritten; the next check schedules another drain for it.
            stateDrainScheduled.set(false);
            if(connected && latestStateCommand.get()!=null && stateDrainScheduled.compareAndSet(false,true)) commandExecutor.execute(this::drainState);
        });
    }
    private void drainState(){String s;while(connected&&(s=latestStateCommand.getAndSet(null))!=null)writeCommand(s);stateDrainScheduled.set(false);}

    private void writeCommand(String command){
        // Each command ends with a newline so the shell runs it; a write failure tears down the
        // connection and notifies the callback.
        try{
            if(interactiveShell!=null){ byte[] data=(command+"\n").getBytes(StandardCharsets.UTF_8); interactiveShell.write(data,0,data.length); }
        }catch(Exception e){disconnectInternal(readableError(e),true);}    
    }

    /**
     * Each reader opens its own stream for the given service and passes complete, trimmed,
     * non-empty lines to cb on an ioExecutor thread.
     */
    public void startEventReader(String service,LineCallback cb){
        if(!connected) return;
        ioExecutor.execute(()->{
            AdbStream stream=null;
            try{
                stream=backend.openStream(service);
                StringBuilder b=new StringBuilder(); byte[] x;
                // Stops on end of stream (an empty chunk) or on disconnect; any final text without
                // a newline is not delivered.
                while(connected && (x=readChunk(stream)).length>0){
                    b.append(new String(x,0,x.length,StandardCharsets.UTF_8)); int n;
                    // For example, a buffer of "a\nb" emits "a" and keeps "b" until more data
                    // arrives.
                    while((n=b.indexOf("\n"))>=0){ String line=b.substring(0,n).trim(); b.delete(0,n+1); if(!line.isEmpty()&&cb!=null) cb.onLine(line); }
                }
            }catch(Exception e){ if(connected) disconnectInternal(readableError(e),true); }
            finally{closeQuietly(stream);}        
        });
    }

    public void executeForOutput(String command,OutputCallback cb){
        // Without a connection, the error is reported straight away on the caller's thread.
        if(!connected){ if(cb!=null) cb.onComplete("","ADB is not connected"); return; }
        ioExecutor.execute(()->{
            String out="",err=null; AdbStream s=null;
            // Reading stops once more than 512000 bytes have been collected. On failure the output
            // stays "" and err holds the message; cb runs on an ioExecutor thread.
            try{ s=backend.openStream("shell:"+command); ByteArrayOutputStream b=new ByteArrayOutputStream(); byte[] x; while(connected&&(x=readChunk(s)).length>0){ b.write(x); if(b.size()>512_000) break; } out=b.toString("UTF-8"); }
            catch(Exception e){err=readableError(e);} finally{closeQuietly(s);} if(cb!=null)cb.onComplete(out,err);
        });
    }

    public void executeThenDisconnect(String command){
        if(!connected){disconnect(); return;}
        // Queued behind pending writes on commandExecutor, so the command is sent before the
        // teardown, and no callback is raised.
        commandExecutor.execute(()->{writeCommand(command); disconnectInternal("Disconnected", false);});
    }
    public void disconnect(){disconnectInternal("Disconnected", false);}    

    private synchronized void disconnectInternal(String reason,boolean notify){
        // Disconnected listeners are notified only if a connection existed or was being made, so a
        // second teardown from another failing thread reports nothing. Clearing the pending state
        // command stops further drains.
        boolean was=connected||connecting; connected=false; connecting=false; latestStateCommand.set(null);
        closeQuietly(interactiveShell); if(backend!=null){try{backend.disconnect();}catch(Exception ignored){}}
        interactiveShell=null; backend=null; if(notify&&was&&callback!=null) callback.onDisconnected(reason);
    }

    /**
     * Returns an empty array at end of stream (read returned 0 or less); otherwise it copies just
     * the bytes read, at most 8192.
     */
    private static byte[] readChunk(AdbStream stream)throws IOException{byte[]b=new byte[8192];int n=stream.read(b,0,b.length);return n<=0?new byte[0]:Arrays.copyOf(b,n);}
    private static void closeQuietly(Object o){try{if(o instanceof AdbStream)((AdbStream)o).close();}catch(Exception ignored){}}
    /**
     * Falls back to the exception's simple class name when the message is null or blank.
     */
    private static String readableError(Exception e){return e.getMessage()!=null&&!e.getMessage().trim().isEmpty()?e.getMessage():e.getClass().getSimpleName();}

    public interface ConnectionCallback{void onConnected();void onDisconnected(String reason);}    
    public interface LineCallback{void onLine(String line);}    
    public interface OutputCallback{void onComplete(String output,String error);}    

    /**
     * Supplies the private key, certificate and device name that AbsAdbConnectionManager uses for
     * pairing and authentication.
     */
    private static final class OcularManager extends AbsAdbConnectionManager{
        private final PrivateKey privateKey; private final X509Certificate certificate;
        OcularManager(Context c)throws Exception{
            File priv=new File(c.getFilesDir(),"ocular_adb_private.der"), cert=new File(c.getFilesDir(),"ocular_adb_cert.der");
            // Reuses the stored key and certificate, so the same identity is presented on every
            // run.
            if(priv.isFile()&&cert.isFile()){
                privateKey=KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(read(priv)));
                certificate=(X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(read(cert)));
            }else{
                KeyPairGenerator g=KeyPairGenerator.getInstance("RSA"); g.initialize(2048,new SecureRandom()); KeyPair kp=g.generateKeyPair();
                // The certificate is valid from one minute before now for 31536000000 ms (365
                // days); subject and issuer are the same name, so it is self-signed, and its
                // serial is the current time in milliseconds.
                X500Name name=new X500Name("CN=MoonlitV2"); Date from=new Date(System.currentTimeMillis()-60000L), to=new Date(System.currentTimeMillis()+31536000000L);
                X509v3CertificateBuilder builder=new JcaX509v3CertificateBuilder(name,BigInteger.valueOf(System.currentTimeMillis()),from,to,name,kp.getPublic());
                ContentSigner signer=new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate());
                certificate=new JcaX509CertificateConverter().getCertificate(builder.build(signer)); privateKey=kp.getPrivate();
                // Stored as PKCS#8 key bytes and DER certificate bytes, the formats read back in
                // the branch above.
                write(priv,privateKey.getEncoded()); write(cert,certificate.getEncoded());
            }
        }
        /**
         * Reads the whole file in a single read and rejects it if fewer bytes than the file length
         * arrive.
         */
        private static byte[] read(File f)throws Exception{FileInputStream in=new FileInputStream(f);byte[]b=new byte[(int)f.length()];int n=in.read(b);in.close();if(n!=b.length)throw new IOException("Short key read");return b;}
        private static void write(File f,byte[]b)throws Exception{FileOutputStream out=new FileOutputStream(f);out.write(b);out.close();}
        @Override
        protected PrivateKey getPrivateKey(){return privateKey;}
        @Override
        protected Certificate getCertificate(){return certificate;}
        @Override
        protected String getDeviceName(){return "MoonlitV2";}
    }
}
