/*
 * Robolectric tests of ThumbnailStore. They cover the singleton, the file path it gives for an
 * owner and id, iteration over one owner's thumbnails, and deletion that follows associations to
 * other owners' files. Extractors made by extractor() append "owner:id" to deleted, which is the
 * single record of which deletions were announced. The space test registers StatFs figures for the
 * store's root and also checks edge cases of name parsing.
 */
package com.fenmevik.data;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** T8: thumbnails under the digit folders, iterated, deleted with their associations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThumbnailStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by every extractor, so the order of entries shows the order of notifications across
     * owners.
     */
    private final List<String> deleted = new ArrayList<>();

    /**
     * Any one byte is enough for the file to exist.
     */
    private static File write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        return file;
    }

    private ThumbnailExtractor extractor(final String domain) {
        return new ThumbnailExtractor() {
            @Override
            public void onThumbnailDeleted(long id) {
                deleted.add(domain + ":" + id);
            }
        };
    }

    @Test
    public void keepsIteratesAndDeletesThumbnailsWithTheirAssociations() throws Exception {
        ThumbnailStore store = ThumbnailStore.getInstance(app);
        assertSame(store, ThumbnailStore.getInstance(app));
        File poster = write(store.getFile("posters", 1234));
        File small = write(store.getFile("posters", 7));
        File token = write(store.getFile("tokens", 55));
        File other = write(store.getFile("tokens", 56));
        // The two folders are the id's tens digit and units digit, with 0 for a missing tens
        // digit: 1234 gives 3/4 and 7 gives 0/7.
        assertTrue(poster.getPath().endsWith("/posters/3/4/1234.thm"));
        assertTrue(small.getPath().endsWith("/posters/0/7/7.thm"));
        assertEquals("posters", ThumbnailStore.parseOwnerFromPath(poster.getPath()));
        assertEquals(1234, ThumbnailStore.parseIdFromName(poster.getPath()));

        HashSet<Object> ids = new HashSet<>();
        for (ThumbnailStore.ThumbnailStoreIterator it = store.listThumbnails("posters"); it.hasNext(); ) {
            ids.add(it.next());
        }
        assertEquals(new HashSet<Object>(Arrays.asList(1234L, 7L)), ids);

        // Without extractors associations are ignored and deleting tells nobody.
        store.associate("tokens", 56, "posters", 7);
        // With no extractors registered yet, the association made above does not take token 56
        // down with poster 7.
        assertTrue(store.getFile("posters", 7).delete());
        assertTrue(other.exists());
        assertTrue(deleted.isEmpty());

        store.registerExtractor("posters", extractor("posters"));
        store.registerExtractor("tokens", extractor("tokens"));
        assertNotNull(store.getExtractor("tokens"));
        store.associate("tokens", 55, "posters", 1234);
        store.associate("tokens", 56, "posters", 1234);
        // After this, token 55 is the only token still tied to poster 1234.
        store.dissociate("tokens", 56, "posters", 1234);
        assertTrue(store.getFile("posters", 1234).delete());
        assertFalse(poster.exists());
        assertFalse(token.exists());
        assertTrue(other.exists());
        // The poster is reported before the token that went with it.
        assertEquals(Arrays.asList("posters:1234", "tokens:55"), deleted);
        // A file already gone is not reported again.
        assertFalse(store.getFile("posters", 1234).delete());
        assertEquals(2, deleted.size());

        // The iterator's remove deletes the current thumbnail through the store.
        ThumbnailStore.ThumbnailStoreIterator it = store.listThumbnails("tokens");
        // Only 56 is left under tokens, since 55 was deleted along with poster 1234.
        assertEquals(Long.valueOf(56), it.nextThumbnailId());
        it.remove();
        assertFalse(other.exists());
        assertNull(it.nextThumbnailId());
        assertEquals("tokens:56", deleted.get(2));
    }

    @Test
    public void opensItsDirectoryForAppsTargetingCurrentPlatforms() {
        // Set before getInstance so the store opens its directory under this target SDK.
        app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        assertNotNull(ThumbnailStore.getInstance(app));
    }

    @Test
    public void reportsSpaceAndParsesNames() {
        ThumbnailStore store = ThumbnailStore.getInstance(app);
        String root = app.getDir("thumbnails", 0).getAbsolutePath();
        // Block counts whose byte totals overflow an int.
        ShadowStatFs.registerStats(root, 1 << 20, 1 << 19, 1 << 18);
        assertEquals((1L << 20) * ShadowStatFs.BLOCK_SIZE, store.getTotalSpace());
        assertEquals((1L << 18) * ShadowStatFs.BLOCK_SIZE, store.getAvailableSpace());

        // A name with no digits before ".thm", or an empty one, parses to 0, while a name with
        // letters throws.
        assertEquals(0, ThumbnailStore.parseIdFromName(".thm"));
        assertEquals(0, ThumbnailStore.parseIdFromName(""));
        assertNull(ThumbnailStore.parseOwnerFromPath("a/b/c.thm"));
        try {
            ThumbnailStore.parseIdFromName("cover.thm");
            fail();
        } catch (NumberFormatException expected) {
        }
    }
}
