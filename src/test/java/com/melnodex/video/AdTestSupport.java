package com.melnodex.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Base of the ad tests: a local HTTP server behind the stand-ins' ad.nurl, ad.lurl and ad.image
 * settings (it records each request), an Activity with the library initialised, and looper helpers.
 */
public abstract class AdTestSupport {
    protected HttpServer server;
    /**
     * The server thread appends while the test thread reads, so the list must be thread-safe.
     */
    protected final List<String> requests = new CopyOnWriteArrayList<>();
    protected Activity activity;

    @Before
    public void setUpServer() throws Exception {
        final byte[] png = png();
        // Port 0 lets the system pick a free port; url() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                // Every request is recorded in arrival order, image fetches included, so request()
                // can find win and loss reports.
                requests.add(ex.getRequestURI().toString());
                // Any .png path gets the same 4x4 green image; everything else gets {"ok":1}.
                boolean image = ex.getRequestURI().getPath().endsWith(".png");
                byte[] body = image ? png : "{\"ok\":1}".getBytes("UTF-8");
                // Paths starting with /fail answer 500; all others answer 200.
                ex.sendResponseHeaders(ex.getRequestURI().getPath().startsWith("/fail") ? 500 : 200, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        String base = url("");
        // Tests read these back with the placeholders filled in, e.g. price=3.0 for 300 fen.
        System.setProperty("ad.nurl", base + "win?second=SECOND_PRICE&loss=AUCTION_LOSS&cur=AUCTION_CURRENCY");
        System.setProperty("ad.lurl", base + "loss?price=AUCTION_PRICE&loss=AUCTION_LOSS&cur=AUCTION_CURRENCY"
                + "&cp=AUCTION_CP_ID&pkg=AUCTION_APP_PKG");
        System.setProperty("ad.image", base + "img.png");
        // Each test gets a fresh Activity and a new DuoVideoLib.init.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DuoVideoLib.init(activity);
    }

    @After
    public void tearDownServer() {
        server.stop(0);
        // System properties outlive the test, so every ad.* key, fills and delays included, is
        // cleared.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("ad.")) {
                System.clearProperty(name);
            }
        }
    }

    protected String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    /** Sets the stand-ins' fill price (fen) for a slot. */
    protected static void fill(String slotId, int fen) {
        // Stays set for the rest of the test, so later rounds still see this fill.
        System.setProperty("ad." + slotId, String.valueOf(fen));
    }

    /** A private field of the library (static when the owner is a class), e.g. a kept ad. */
    protected static Object field(Object owner, String name) throws Exception {
        // A Class owner always means a static field, so fields of a Class object itself cannot be
        // read here.
        boolean isStatic = owner instanceof Class;
        Field f = (isStatic ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(isStatic ? null : owner);
    }

    /** Runs the main looper's due tasks. */
    protected static void idle() {
        // Runs only tasks already due; delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets simulated time pass on the main looper. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (background work answers there). */
    protected static void waitUntil(Condition condition) throws InterruptedException {
        // Gives up without failing after 500 tries of 10 ms, about 5 s; callers assert afterwards.
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The first recorded request whose path starts with the prefix, or null. */
    protected String request(String prefix) throws InterruptedException {
        // Returns null if no matching request arrives within that wait.
        waitUntilRequest(prefix);
        for (String r : requests) {
            if (r.startsWith("/" + prefix)) {
                return r;
            }
        }
        return null;
    }

    private void waitUntilRequest(final String prefix) throws InterruptedException {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                for (String r : requests) {
                    if (r.startsWith("/" + prefix)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public interface Condition {
        boolean holds();
    }
}
