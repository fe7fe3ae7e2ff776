/*
 * Robolectric tests of ThumbnailFetcher, run with native graphics so that bitmaps are really
 * decoded and scaled. Each test starts from a 640x480 red PNG kept both in memory and in the cache
 * dir. Each also gets two content providers backed by Media, a registered input stream for the
 * thumbnail engine's row 42, and a loopback HttpServer that serves only /preview.png. The fetch
 * helper starts a request, then polls while idling the main looper until the listener hears once
 * or the wait runs out, so the assertions read a settled Result. The last test drives
 * BlockingLifoQueue directly.
 */
package com.fenmevik.data;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import com.fenmevik.data.ThumbnailFetcher.Scale;
import com.fenmevik.data.ThumbnailFetcher.SourceContentType;
import com.fenmevik.tv.ResourceManager;
import com.fenmevik.tv.service.ResourceService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import run.TvExample;

/** T9: thumbnails fetched on the pool and handed to the listener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, shadows = ThumbnailFetcherTest.RetrieverWithArt.class)
public class ThumbnailFetcherTest {

    /** The media retriever, with album art for the audio files given here. */
    @Implements(MediaMetadataRetriever.class)
    public static class RetrieverWithArt extends ShadowMediaMetadataRetriever {
        /**
         * Maps each path given to setDataSource to the bytes getEmbeddedPicture returns. It is
         * static so tests can fill it before any shadow instance exists, and setUp clears it so
         * art does not carry over between tests.
         */
        static final Map<String, byte[]> art = new HashMap<>();
        private String path;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            super.setDataSource(path);
            // Stored after super so that getEmbeddedPicture can look up art for the last data
            // source. A path with no entry gives null.
            this.path = path;
        }

        @Implementation
        protected byte[] getEmbeddedPicture() {
            return art.get(path);
        }
    }

    /** The media data and media browser providers. */
    public static class Media extends ContentProvider {
        /**
         * Keyed by URI path, such as "/item/2/src/10". Each value is one row, added as is under
         * whatever projection the caller asked for, so its column order must match that
         * projection.
         */
        static final Map<String, Object[]> browserRows = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaDataContract.Media.CONTENT_URI)) {
                // Only selection args that join to "2/src/9" find a row, and its id "42" is the
                // row the input stream in setUp is registered for. Any other args give an empty
                // cursor.
                if (String.join("/", args).equals("2/src/9")) cursor.addRow(new Object[] {"42"});
            } else if (browserRows.containsKey(uri.getPath())) {
                // A path with no entry gives an empty cursor, which is what the item/2/src/3 case
                // meets.
                cursor.addRow(browserRows.get(uri.getPath()));
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Records the last bitmap or error status and counts the callbacks. The fields are volatile
     * because fetch reads them from the test thread while the callbacks come from the fetcher.
     */
    private static class Result implements ThumbnailFetcher.ThumbnailFetcherListener {
        volatile boolean active = true;
        volatile Bitmap bitmap;
        /**
         * -1 means no error has been reported yet.
         */
        volatile int status = -1;
        volatile int calls;

        @Override
        public void onError(int status) {
            this.status = status;
            calls++;
        }

        @Override
        public void onThumbnailLoaded(Bitmap bitmap) {
            this.bitmap = bitmap;
            calls++;
        }

        @Override
        public boolean isActive() {
            return active;
        }

        /**
         * Throws NullPointerException when only an error arrived, so asserting on size also
         * asserts that a bitmap came.
         */
        String size() {
            return bitmap.getWidth() + "x" + bitmap.getHeight();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private byte[] pngBytes;
    private File png;
    private HttpServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        // Every size assertion in this class derives from this 640x480 source, or from the frame
        // and art added in the tests.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        pngBytes = bytes.toByteArray();
        png = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(pngBytes);
        }
        // The static maps are cleared before each test so rows put by one test do not reach the
        // next.
        Media.browserRows.clear();
        RetrieverWithArt.art.clear();
        // Both authorities are served by the same Media class, and query tells them apart by URI.
        Robolectric.buildContentProvider(Media.class).create("com.fenmevik.data.mediadata");
        Robolectric.buildContentProvider(Media.class).create("com.fenmevik.data.mediabrowser");
        // The thumbnail engine's thumbnail of media row 42.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                Uri.withAppendedPath(ThumbnailEngineContract.Media.CONTENT_URI, "42"), () -> new ByteArrayInputStream(pngBytes));
        // Port 0 asks for any free loopback port; http() reads the real port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Kept so a test can check that the header string from a browser row was sent with the
            // request.
            token = exchange.getRequestHeaders().getFirst("X-Token");
            boolean found = exchange.getRequestURI().getPath().equals("/preview.png");
            // A length of -1 tells HttpServer there is no body, so any path other than
            // /preview.png gets a bodiless 404.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? pngBytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(pngBytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Stops without waiting for open exchanges, which frees the port for the next test.
        server.stop(0);
    }

    private String http(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private Result fetch(String uri, SourceContentType type, int width, int height, Scale scale, int flags, boolean active)
            throws InterruptedException {
        Result result = new Result();
        result.active = active;
        // A null uri is passed on as null, which the first case of reportsWhyNothingWasFetched
        // relies on.
        ThumbnailFetcher.getInstance().fetchThumbnail(app, uri == null ? null : Uri.parse(uri), type, null, width, height,
                scale, 0, flags, result);
        // Active listeners get up to 20 s. Inactive ones get only 1 s, since no callback is
        // expected and the loop would otherwise sit through the full wait.
        long end = System.currentTimeMillis() + (active ? 20000 : 1000);
        while (result.calls == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Idling the main looper runs anything the fetcher posted there, so callbacks
            // delivered on the main thread can arrive during the wait.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void fetchesResourceContentFileAndHttpImages() throws Exception {
        // A framework drawable fetched by android.resource URI with no content type given. Only
        // the bounds are checked.
        Result resource = fetch("android.resource://" + app.getPackageName() + "/" + android.R.drawable.ic_delete,
                null, 20, 20, Scale.FIT_CONTENT, 0, true);
        assertTrue(resource.bitmap.getWidth() <= 20 && resource.bitmap.getHeight() <= 20);

        // A known media row is read from the thumbnail engine: cropped to the box, or subsampled
        // only (flag 4).
        String item = "content://com.fenmevik.data.mediabrowser/item/2/src/9";
        assertEquals("100x100", fetch(item, null, 100, 100, Scale.CENTER_CROP, 0, true).size());
        assertEquals("160x120", fetch(item, null, 100, 100, Scale.CENTER_CROP, 4, true).size());

        assertEquals("160x120", fetch(Uri.fromFile(png).toString(), SourceContentType.IMAGE, 200, 160,
                Scale.FIT_CONTENT, 0, true).size());

        // An unknown row is described by the browser: 300 px asks for the preview url, with headers.
        Media.browserRows.put("/item/2/src/10", new Object[] {2, http("/full.png"), http("/preview.png"), http("/small.png"), "X-Token: abc"});
        Result web = fetch("content://com.fenmevik.data.mediabrowser/item/2/src/10", null, 400, 300, Scale.FIT_CONTENT, 0, true);
        assertEquals("300x225", web.size());
        assertEquals("abc", token);
    }

    @Test
    public void fetchesVideoFramesWithATvResourceAndAudioArt() throws Exception {
        // Clears the ResourceManager singleton so that it binds to the ResourceService served on
        // the next line, not to one left by another test.
        ReflectionHelpers.setStaticField(ResourceManager.class, "instance", null);
        TvExample.serve(app, "ResourceService", new ResourceService());
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame("/media/clip.mp4", -1, frame);
        Result video = fetch("file:///media/clip.mp4", SourceContentType.VIDEO, 160, 160, Scale.FIT_CONTENT, 0, true);
        // 320x180 fitted into 160x160 scales by one half, giving 160x90.
        assertEquals("160x90", video.size());
        // The resource was given back.
        assertTrue(ResourceManager.getInstance(app).createResource(0, "other", 10).tryAcquire());

        RetrieverWithArt.art.put("/media/song.mp3", pngBytes);
        // The 640x480 art fitted into 64x64 scales by a tenth, giving 64x48.
        assertEquals("64x48", fetch("file:///media/song.mp3", SourceContentType.AUDIO, 64, 64, Scale.FIT_CONTENT, 0, true).size());
        // plain.mp3 has no art entry, so getEmbeddedPicture returns null and an error status
        // arrives instead of a bitmap.
        assertEquals(1, fetch("file:///media/plain.mp3", SourceContentType.AUDIO, 64, 64, Scale.FIT_CONTENT, 0, true).status);
    }

    @Test
    public void reportsWhyNothingWasFetched() throws Exception {
        assertEquals(1, fetch(null, SourceContentType.IMAGE, 50, 50, Scale.FIT_CONTENT, 0, true).status);
        assertEquals(1, fetch("file:///media/missing.png", SourceContentType.IMAGE, 50, 50, Scale.FIT_CONTENT, 0, true).status);
        assertEquals(1, fetch(http("/gone.png"), SourceContentType.IMAGE, 50, 50, Scale.FIT_CONTENT, 0, true).status);
        // Nothing listens on this port: the server is unreachable.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        assertEquals(3, fetch("http://127.0.0.1:" + closed.getLocalPort() + "/a.png", SourceContentType.IMAGE, 50, 50,
                Scale.FIT_CONTENT, 0, true).status);
        // A row of an unknown type is unsupported; a row without the url asked for fails.
        Media.browserRows.put("/item/5/src/1", new Object[] {5, "u", "p", "t", null});
        assertEquals(2, fetch("content://com.fenmevik.data.mediabrowser/item/5/src/1", null, 50, 50, Scale.FIT_CONTENT, 0, true).status);
        Media.browserRows.put("/item/2/src/2", new Object[] {2, "u", "p", null, null});
        assertEquals(1, fetch("content://com.fenmevik.data.mediabrowser/item/2/src/2", null, 50, 50, Scale.FIT_CONTENT, 0, true).status);
        // src/3 has no browser row, so the browser query returns an empty cursor.
        assertEquals(1, fetch("content://com.fenmevik.data.mediabrowser/item/2/src/3", null, 50, 50, Scale.FIT_CONTENT, 0, true).status);
        // An inactive listener hears nothing.
        assertEquals(0, fetch(Uri.fromFile(png).toString(), SourceContentType.IMAGE, 50, 50, Scale.FIT_CONTENT, 0, false).calls);
    }

    @Test
    public void queueServesTheNewestFirstAndDropsTheOldest() {
        // BlockingLifoQueue is an inner class, so it needs an enclosing fetcher instance.
        ThumbnailFetcher.BlockingLifoQueue<Integer> queue = ThumbnailFetcher.getInstance().new BlockingLifoQueue<>();
        for (int i = 0; i < 30; i++) {
            queue.offer(i);
        }
        // Thirty offers leave 23 entries, 7 through 29, with 29 at the head.
        assertEquals(23, queue.size());
        assertEquals(Integer.valueOf(29), queue.iterator().next());
        assertEquals(Integer.valueOf(29), queue.poll());
        assertEquals(Integer.valueOf(28), queue.peek());
        // add does not evict.
        for (int i = 0; i < 10; i++) {
            queue.add(100 + i);
        }
        // 22 entries are left after the poll, plus 10 added, giving 32. remove still takes the
        // newest one, 109.
        assertEquals(32, queue.size());
        assertEquals(Integer.valueOf(109), queue.remove());
    }
}
