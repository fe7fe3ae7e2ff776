/*
 * Loads thumbnail bitmaps on a pool of worker threads and reports each result to a listener on the
 * thread that owns the shared Handler. fetchThumbnail packs a request into a
 * ThumbnailFetcherContent runnable and hands it to a fixed-size ThreadPoolExecutor whose work
 * queue is a LIFO wrapper, so when all threads are busy the newest request runs first. Each
 * runnable resolves its URI, rewriting media-browser item URIs through content provider queries,
 * then picks a loading path by scheme and content type and records a bitmap and a status code. In
 * its finally block it posts itself to the handler, which calls onError or onThumbnailLoaded if
 * the listener is still reachable and active. The fetcher is a holder-idiom singleton, and
 * resetExecutor replaces the pool while keeping the same queue.
 */
package com.fenmevik.data;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenmevik.tv.ResourceManager;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThumbnailFetcher {
    private static final String TAG = ThumbnailFetcher.class.getSimpleName();

    /**
     * Twice the processor count, at least 1, assigned in the static block at the end of the class;
     * used as both the core and the maximum pool size.
     */
    private static final int maxThreads;

    /**
     * The same queue instance is handed to every pool that resetExecutor builds.
     */
    private final BlockingLifoQueue<Runnable> taskQueue;
    private ThreadPoolExecutor executor;

    /**
     * The holder class is initialized on the first getInstance call, so the constructor runs once,
     * on that caller's thread, which also binds thumbnailsHandler to that thread's looper.
     */
    private static class SingletonHolder {
        private static ThumbnailFetcher instance = new ThumbnailFetcher();
    }

    public static class ThumbnailFetchingFlags {

    }

    public enum SourceContentType {
        IMAGE, VIDEO, AUDIO;
    }

    /**
     * Only CENTER_CROP is tested below; any other value, including null, is passed to the scaling
     * calls as false.
     */
    public enum Scale {
        FIT_CONTENT, CENTER_CROP
    }

    /**
     * One request and its result: run fills bitmap and status on a pool thread, then the same
     * object travels as the message payload and the handler reads it back through the getters.
     */
    public static class ThumbnailFetcherContent implements Runnable {
        private static final UriMatcher uriMatcher;

        static {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            // Matches four-segment item paths; segments 1 to 3 (after "item") become the
            // source_type, source_orig_id and orig_id query arguments in run.
            uriMatcher.addURI("com.fenmevik.data.mediabrowser", "item/*/*/*", 0);
        }

        private Handler handler;
        /**
         * Held weakly so a queued fetch does not keep its listener alive; once it is collected,
         * run skips loading and the handler skips the callback.
         */
        private WeakReference<ThumbnailFetcherListener> listenerRef;

        private Bitmap bitmap;

        private Context context;
        private Scale scale;

        private Integer width;
        private Integer height;

        private float radius;
        /**
         * Bits 1 and 2 are passed as two boolean scaling options; bit 4 applies only to content
         * URIs and selects loadThumbnail without scale, radius or those options.
         */
        private int flags;
        private SourceContentType contentType;

        // 0: loaded, 1: fetch failed, 2: unsupported source, 3: server unreachable
        private int status;
        private Uri uri;
        private Map<String, String> headers;
        private ThumbnailBuilder thumbnailBuilder;

        @Override
        public void run() {
            // The message is obtained before the try so the finally block can always send it; arg1
            // and arg2 carry the requested size.
            Message msg = Message.obtain();
            msg.obj = this;
            msg.setTarget(handler);
            msg.arg1 = width;
            msg.arg2 = height;

            Cursor cursor = null;
            ResourceManager.Resource resource = null;

            try {
                // With a null uri or an inactive listener nothing is loaded, so bitmap stays null
                // and status becomes 1 below.
                if (uri != null && isListenerActive()) {
                    Log.d(TAG, "Fetch image with URI: " + uri);

                    if (uriMatcher.match(uri) != UriMatcher.NO_MATCH) {
                        List<String> pathSegments = uri.getPathSegments();

                        // First lookup: if a media row already exists for the three segments, uri
                        // is rewritten to a ThumbnailEngineContract content URI ending in its id,
                        // and the content-scheme branch below handles it.
                        cursor = context.getContentResolver().query(
                                MediaDataContract.Media.CONTENT_URI,
                                new String[] { "_id" },
                                "source_type = ? AND source_orig_id = ? AND orig_id = ?",
                                new String[] { pathSegments.get(1),pathSegments.get(2), pathSegments.get(3) },
                                null
                        );

                        if (cursor != null && cursor.moveToFirst()) {
                            uri = Uri.withAppendedPath(ThumbnailEngineContract.Media.CONTENT_URI, cursor.getString(0));
                        } else { // try to get information about media
                            // The first cursor is closed before the variable is reused, since the
                            // finally block closes only the cursor it still holds.
                            if (cursor != null) {
                                cursor.close();
                            }

                            // Second lookup asks the item URI itself for its type, candidate URLs
                            // and headers.
                            cursor = context.getContentResolver().query(
                                    uri,
                                    new String[] { "type", "url", "preview_url", "thumbnail_url", "headers" },
                                    null,
                                    null,
                                    null
                            );

                            if (cursor != null && cursor.moveToFirst()) {
                                // The smaller side picks the URL: above 350 the full url, 71 to
                                // 350 preview_url, 70 or less thumbnail_url; for example 400x200
                                // gives 200, so preview_url.
                                int mediaSize = Math.min(width, height);
                                int type = cursor.getInt(cursor.getColumnIndex("type"));
                                String headers = cursor.getString(cursor.getColumnIndex("headers"));

                                String url;
                                if (mediaSize > 350) {
                                    url = cursor.getString(cursor.getColumnIndex("url"));
                                } else if (mediaSize > 70) {
                                    url = cursor.getString(cursor.getColumnIndex("preview_url"));
                                } else {
                                    url = cursor.getString(cursor.getColumnIndex("thumbnail_url"));
                                }

                                cursor.close();

                                // Type 1 is audio, 2 image, 3 video; any other value sets status 2
                                // and returns, and the finally block still posts the message, so
                                // the listener gets onError(2).
                                switch (type) {
                                    case 1:
                                        contentType = SourceContentType.AUDIO;
                                        break;
                                    case 2:
                                        contentType = SourceContentType.IMAGE;
                                        break;
                                    case 3:
                                        contentType = SourceContentType.VIDEO;
                                        break;
                                    default:
                                        status = 2;
                                        return;
                                }

                                if (url == null) {
                                    status = 1;
                                    return;
                                }

                                // From here the uri and headers used by the scheme dispatch come
                                // from the selected URL and the headers column, not from the
                                // request.
                                MediaAccessInfo mediaAccessInfo = new MediaAccessInfo(url, headers);

                                uri = mediaAccessInfo.getUri();
                                this.headers = mediaAccessInfo.getHeaders();
                            } else {
                                status = 1;
                                return;
                            }
                        }
                    }

                    // A scheme that matches no branch, or a null scheme, leaves bitmap null, which
                    // becomes status 1.
                    String scheme = uri.getScheme();
                    // Any exception in this branch is logged and swallowed, so a failed resource
                    // decode is reported as status 1 rather than 2 or 3.
                    if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
                        try {
                            ContentResolver.OpenResourceIdResult result = context.getContentResolver().getResourceId(uri);

                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), result.id);
                            this.bitmap = ThumbnailBuilder.scaleBitmap(bitmap, width, height, scale == Scale.CENTER_CROP, radius, (flags & 1) > 0, (flags & 2) > 0);
                        } catch (Exception e){
                            Log.w(TAG, "Unable to open content: " + uri, e);
                        }
                    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                        if ((flags & 4) > 0) {
                            bitmap = thumbnailBuilder.loadThumbnail(uri, width, height);
                        } else {
                            bitmap = thumbnailBuilder.loadScaledThumbnail(uri, width, height, scale == Scale.CENTER_CROP, radius, (flags & 1) > 0, (flags & 2) > 0);
                        }
                    } else if (ContentResolver.SCHEME_FILE.equals(scheme) || "http".equals(scheme) || "https".equals(scheme)) {
                        if (contentType == SourceContentType.IMAGE) {
                            bitmap = ThumbnailBuilder.createImageThumbnail(uri.toString(), headers, Math.min(width, height));
                        } else if (contentType == SourceContentType.VIDEO) {
                            // Video decoding needs a ResourceManager resource; if none is created
                            // or acquire times out after 15 seconds, no decode happens and status
                            // ends as 1.
                            if (context != null && context.getApplicationContext() != null) {
                                ResourceManager resourceManager = ResourceManager.getInstance(context);
                                if (resourceManager != null) {
                                    resource = resourceManager.createResource(0, TAG, 10);
                                }
                            }

                            if (resource != null && resource.acquire(15000)) { // 15 seconds
                                bitmap = ThumbnailBuilder.createVideoThumbnail(uri.toString(), headers, Math.min(width, height));
                                resource.release();
                            }

                            // the finally block only releases the resource after an exception
                            resource = null;
                        } else if (contentType == SourceContentType.AUDIO) {
                            bitmap = ThumbnailBuilder.createAudioThumbnail(uri.toString(), headers, Math.min(width, height));
                        }
                    }
                }

                // Also reached when the listener was inactive or uri was null; early returns skip
                // this line.
                Log.i(TAG, "Fetch image with URI: " + uri + " DONE");

                // Every path that fell through without a bitmap is reported here as a fetch
                // failure.
                if (bitmap == null) {
                    Log.i(TAG, "Fetched null bitmap");

                    status = 1;
                }
            } catch (IllegalArgumentException iae) {
                Log.e(TAG, "run(): " + iae.getClass() + " thrown " + iae.getMessage());

                // Illegal arguments count as an unsupported source.
                status = 2;
            } catch (FileNotFoundException fnfe) {
                Log.e(TAG, "run(): " + fnfe.getClass() + " thrown " + fnfe.getMessage());

                Throwable cause = fnfe.getCause();

                // A missing file caused by a socket error counts as server unreachable (3); any
                // other cause, or none, as fetch failure (1).
                status = cause != null && cause instanceof SocketException ? 3 : 1;
            } catch (Throwable throwable) {
                Log.e(TAG, "run(): " + throwable.getClass() + " thrown " + throwable.getMessage());

                status = 1;
            } finally {
                // Sent first, whatever the outcome, so every request that runs produces exactly
                // one handler message; cleanup follows on this thread.
                msg.sendToTarget();

                if (resource != null) {
                    resource.release();
                }

                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public ThumbnailFetcherListener getListener() {
            // Returns null when the listener was collected or reports itself inactive.
            return isListenerActive() ? listenerRef.get() : null;
        }

        private boolean isListenerActive() {
            if (listenerRef != null) {
                ThumbnailFetcherListener listener = listenerRef.get();

                if (listener != null && listener.isActive()) {
                    return true;
                }
            }

            return false;
        }

        public int getStatus() {
            return status;
        }
    }

    public interface ThumbnailFetcherListener {
        void onError(int status);
        void onThumbnailLoaded(Bitmap bitmap);
        boolean isActive();
    }

    /**
     * Built with the no-arg constructor while the singleton is constructed, so handleMessage runs
     * on the looper of the thread that first called getInstance.
     */
    private final Handler thumbnailsHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message != null && message.obj instanceof ThumbnailFetcherContent) {
                Log.i(TAG, "mThumbnailsHandler: message");

                try {

                    ThumbnailFetcherContent content = (ThumbnailFetcherContent) message.obj;
                    ThumbnailFetcherListener listener = content.getListener();

                    Bitmap bitmap = content.getBitmap();
                    int status = content.getStatus();

                    // A non-null bitmap is delivered even when status is nonzero, for example when
                    // an exception follows a successful decode.
                    if (bitmap == null && status != 0) {
                        // Activity is checked again because the listener may have changed state
                        // since run checked it.
                        if (listener != null && listener.isActive()) {
                            listener.onError(status);
                        }
                    } else {
                        if (listener != null && listener.isActive()) {
                            listener.onThumbnailLoaded(bitmap);
                        }
                    }

                } catch (Exception ex) {
                    // Exceptions from listener callbacks are caught and logged so one failing
                    // listener does not break the handler thread.
                    Log.e(TAG, "handleMessage(): " + ex.getClass() + " thrown " + ex.getMessage());
                    Log.e(TAG, ex.toString());
                }
            }

        }
    };

    /**
     * Presents the deque as a stack: inserts go to the tail and poll, take, peek and remove read
     * from the tail. ThreadPoolExecutor queues tasks through offer and workers wait in take, so
     * queued requests run newest first.
     */
    public final class BlockingLifoQueue<T> implements BlockingQueue<T> {

        private final BlockingDeque<T> deque;

        /**
         * Drops from the head, the oldest entries, until at most 22 remain; since offer calls it
         * before inserting, the queue holds at most 23 after an offer. Dropped tasks never run, so
         * their listeners get no callback.
         */
        private void evictOldest() {
            while (deque.size() > 22) {
                deque.pollFirst();
            }
        }

        public BlockingLifoQueue() {
            deque = new LinkedBlockingDeque<T>();
        }

        @Override
        public T element() {
            // Throws on empty, while peek and poll return null, as the Queue contract requires.
            if (deque.isEmpty()) {
                throw new NoSuchElementException("empty stack");
            }
            return deque.peekLast();
        }


        @Override
        public T peek() {
            return deque.peekLast();
        }

        @Override
        public T poll() {
            return deque.pollLast();
        }

        @Override
        public T remove() {
            if (deque.isEmpty()) {
                throw new NoSuchElementException("empty stack");
            }
            return deque.pollLast();
        }


        @Override
        public boolean add(T element) {
            // Unlike offer, add, put, timed offer and addAll do not evict, so only the executor's
            // offer path is capped.
            deque.addLast(element);
            return true;
        }

        @Override
        public boolean offer(T element) {
            evictOldest();
            return deque.offerLast(element);
        }

        @Override
        public void put(T element)  throws InterruptedException{
            deque.putLast(element);
        }

        @Override
        public boolean offer(T element, long timeout, TimeUnit unit)  throws InterruptedException{
            return deque.offerLast(element, timeout, unit);
        }

        @Override
        public boolean addAll(Collection<? extends T> c) {
            // Appends each element to the tail in iteration order and reports true even for an
            // empty collection.
            for (T e : c) {
                deque.add(e);
            }

            return true;
        }

        @Override
        public int remainingCapacity() {
            // The wrapped deque is unbounded, so this reports Integer.MAX_VALUE.
            return deque.remainingCapacity();
        }

        private long lastTakeTime = System.currentTimeMillis();
        @Override
        public int drainTo(Collection<? super T> c, int maxElements) {

            // Drains from the head, oldest first, which is the reverse of poll order; shutdownNow
            // collects pending tasks this way.
            return deque.drainTo(c, maxElements);
        }

        @Override
        public int drainTo(Collection<? super T> c) {
            return deque.drainTo(c);
        }

        @Override
        public T take()
                throws InterruptedException {
            lastTakeTime = System.currentTimeMillis();
            // Idle core workers block here and wake with the most recently queued task.
            return deque.takeLast();
        }

        @Override
        public T poll(long timeout, TimeUnit unit) throws InterruptedException {
            return deque.pollLast(timeout, unit);
        }

        @Override
        public void clear() {
            deque.clear();
        }

        @Override
        public boolean containsAll(Collection<?> c) {
            return deque.containsAll(c);
        }

        @Override
        public boolean isEmpty() {
            return deque.isEmpty();
        }

        @Override
        public Iterator<T> iterator() {
            // Descending so iteration follows removal order, newest first.
            return deque.descendingIterator();
        }

        @Override
        public boolean removeAll(Collection<?> c) {
            return deque.removeAll(c);
        }

        @Override
        public boolean retainAll(Collection<?> c) {
            return deque.retainAll(c);
        }

        @Override
        public int size() {
            return deque.size();
        }

        @Override
        public Object[] toArray() {
            // Array order is head to tail, oldest first, unlike iterator order.
            return deque.toArray();
        }

        @Override
        public <T> T[] toArray(T[] a) {
            return deque.toArray(a);
        }


        @Override
        public boolean contains(Object o) {
            return deque.contains(o);
        }


        @Override
        public boolean remove(Object o) {
            return deque.remove(o);
        }

    }

    public static ThumbnailFetcher getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Fetches the thumbnail of uri at width x height on the pool. The listener hears, on the
     * thread that first made the fetcher, the bitmap or the error status.
     */
    public void fetchThumbnail(Context context, Uri uri, SourceContentType contentType, Map<String, String> headers,
            int width, int height, Scale scale, float radius, int flags, ThumbnailFetcherListener listener) {
        // Each call gets its own content object and ThumbnailBuilder; execute either starts a new
        // worker while under maxThreads or offers the task to the LIFO queue.
        ThumbnailFetcherContent content = new ThumbnailFetcherContent();
        content.handler = thumbnailsHandler;
        content.listenerRef = new WeakReference<ThumbnailFetcherListener>(listener);
        content.context = context;
        content.uri = uri;
        content.contentType = contentType;
        content.headers = headers;
        content.width = width;
        content.height = height;
        content.scale = scale;
        content.radius = radius;
        content.flags = flags;
        content.thumbnailBuilder = new ThumbnailBuilder(context);
        executor.execute(content);
    }

    /**
     * The queue must exist before resetExecutor, which passes it to the new pool; the handler
     * field is initialized before this body runs.
     */
    private ThumbnailFetcher() {
        taskQueue = new BlockingLifoQueue<Runnable>();

        Log.i(TAG, "Creating ThreadPoolExecutor with threads max num = " + maxThreads);
        resetExecutor();
    }

    public void stopExecutor() {
        if (executor != null) {
            // Interrupts running workers and drains queued tasks, which are discarded without any
            // message, so their listeners hear nothing. Until resetExecutor runs again, execute
            // rejects new tasks.
            executor.shutdownNow();
        }
    }

    public void resetExecutor() {
        stopExecutor();
        // Core and maximum sizes are equal, so the pool is fixed; threads are created one per
        // execute until maxThreads exist and then live on, and the unbounded queue means the pool
        // never grows past core.
        executor = new ThreadPoolExecutor(maxThreads, maxThreads , Long.MAX_VALUE,
                TimeUnit.NANOSECONDS, taskQueue);
    }

    private static int getMaxThreadCount() {
        // For example 4 processors give 8 threads; a non-positive result falls back to 1.
        int ret = Runtime.getRuntime().availableProcessors() << 1;
        return ret > 0 ? ret : 1;
    }

    static {
        // Runs when ThumbnailFetcher is initialized, before SingletonHolder can be initialized by
        // getInstance, so the constructor always sees a set value.
        maxThreads = getMaxThreadCount();
    }

}
