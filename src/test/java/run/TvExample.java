/*
 * Sets up the host side and then calls into the TV library, printing each result. Binders for nine
 * service classes are served to bindService, and the native channel store is refilled with three
 * ATV and three DTV rows. The main looper does not run by itself here, so idle is called after
 * binding and resource creation to deliver queued callbacks. The thumbnail step polls until its
 * listener answers.
 */
package run;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;

import com.fenmevik.data.ThumbnailFetcher;
import com.fenmevik.tv.IManagerStateListener;
import com.fenmevik.tv.ResourceManager;
import com.fenmevik.tv.SystemManager;
import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.common.NativeChannelInfoListStorageHelper;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.service.AtvService;
import com.fenmevik.tv.service.AudioService;
import com.fenmevik.tv.service.ConfigurationService;
import com.fenmevik.tv.service.DtvService;
import com.fenmevik.tv.service.FactoryService;
import com.fenmevik.tv.service.PictureService;
import com.fenmevik.tv.service.ResourceService;
import com.fenmevik.tv.service.SourceService;
import com.fenmevik.tv.service.SystemService;
import com.fenmevik.tv.service.handlers.TvNative;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The TV library's example, run by ./run tv. It does the host's part (the TV's services, here the
 * stand-ins, served to bindService, and the channels of the native store), then uses the library:
 * the product name, the ATV and DTV channel lists, a TV resource and the thumbnail of a PNG file.
 */
public class TvExample implements Runnable {

    /**
     * Read when the object is built, so it must be created after Robolectric has made the
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Serves the binder to the library's bindService calls for the TV service of that class. */
    public static void serve(Application app, String serviceClass, IBinder binder) {
        ComponentName component = ComponentName.unflattenFromString("com.android.systemui/com.fenmevik.tv.service." + serviceClass);
        // A later bindService for an intent carrying exactly this component connects to the given
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(component), component, binder);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as the connection callbacks Robolectric
        // posts for bindService.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void run() {
        try {
            example();
        } catch (Exception e) {
            // Runnable.run cannot throw checked exceptions, so they are wrapped.
            throw new RuntimeException(e);
        }
    }

    private void example() throws Exception {
        ConfigurationService configuration = new ConfigurationService();
        // Loaded before the binder is served, so it already holds the value when bound.
        configuration.load(0, 16777223, new ConfigValue("Fenmevik TV 55"));
        serve(app, "ConfigurationService", configuration);
        serve(app, "SystemService", new SystemService());
        serve(app, "FactoryService", new FactoryService());
        serve(app, "ResourceService", new ResourceService());
        serve(app, "SourceService", new SourceService());
        serve(app, "AtvService", new AtvService());
        serve(app, "DtvService", new DtvService());
        serve(app, "AudioService", new AudioService());
        serve(app, "PictureService", new PictureService());
        // Clears the store first so only this run's rows are listed.
        TvNative.clear();
        // Each row is id, number, frequency; the printout divides by 1000.0, so 55250 shows as
        // 55.25 MHz.
        int[][] atv = {{1, 2, 55250}, {2, 5, 77250}, {3, 9, 187250}};
        for (int[] row : atv) {
            AtvChannelInfo channel = new AtvChannelInfo();
            channel.setChannelId(row[0]);
            channel.setChannelNumber(row[1]);
            channel.setChannelFreq(row[2]);
            TvNative.addAtvChannel(channel);
        }
        // Each row is id, number, analog flag; only 1 counts as analog, so channel 5 prints
        // "(analog)".
        int[][] dtv = {{11, 1, 0}, {12, 3, 0}, {13, 5, 1}};
        for (int[] row : dtv) {
            DtvChannelInfo channel = new DtvChannelInfo();
            channel.setChannelId(row[0]);
            channel.setChannelNumber(row[1]);
            channel.setAnalog(row[2] == 1);
            TvNative.addDtvChannel(channel);
        }

        SystemManager system = new SystemManager(app);
        system.addStateListener(new IManagerStateListener() {
            @Override
            public void onServiceAvailable() {
                System.out.println("SystemManager: services available");
            }

            @Override
            public void onServiceUnavailable() {
                System.out.println("SystemManager: services lost");
            }
        });
        // Lets the bind callbacks and the listener's message run before the product name is asked.
        idle();
        configuration.setLoaded();
        System.out.println("Product name: " + system.getProductName());

        @SuppressWarnings("unchecked")
        List<AtvChannelInfo> atvList = (List<AtvChannelInfo>) new NativeChannelInfoListStorageHelper(256).getChannelList();
        StringBuilder line = new StringBuilder("ATV channels:");
        for (AtvChannelInfo channel : atvList) {
            line.append(" ").append(channel.getChannelNumber()).append(" (").append(channel.getChannelFreq() / 1000.0).append(" MHz)");
        }
        System.out.println(line);
        @SuppressWarnings("unchecked")
        List<DtvChannelInfo> dtvList = (List<DtvChannelInfo>) new NativeChannelInfoListStorageHelper(512).getChannelList();
        line = new StringBuilder("DTV channels:");
        for (DtvChannelInfo channel : dtvList) {
            line.append(" ").append(channel.getChannelNumber()).append(channel.isAnalog() ? " (analog)" : "");
        }
        System.out.println(line);

        ResourceManager.Resource tuner = ResourceManager.getInstance(app).createResource(1, "TvExample", 10);
        // Runs whatever createResource queued before the resource is acquired.
        idle();
        System.out.println("Resource 1 acquired: " + tuner.acquire(2000));
        // Released before tryAcquire so the second attempt finds it free, and released again
        // afterwards so nothing is held when the example ends.
        tuner.release();
        System.out.println("Resource 1 released; taken again at once: " + tuner.tryAcquire());
        tuner.release();

        File png = new File(app.getCacheDir(), "picture.png");
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.rgb(40, 90, 160));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality 100 is ignored; try-with-resources closes the file
            // before it is read.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The anonymous listener can only capture effectively final locals, so its answer goes
        // into this one-element array; null means no answer yet.
        final String[] result = new String[1];
        ThumbnailFetcher.ThumbnailFetcherListener listener = new ThumbnailFetcher.ThumbnailFetcherListener() {
            @Override
            public void onError(int status) {
                result[0] = "error " + status;
            }

            @Override
            public void onThumbnailLoaded(Bitmap bitmap) {
                result[0] = bitmap.getWidth() + "x" + bitmap.getHeight();
            }

            @Override
            public boolean isActive() {
                return true;
            }
        };
        ThumbnailFetcher.getInstance().fetchThumbnail(app, Uri.fromFile(png), ThumbnailFetcher.SourceContentType.IMAGE,
                null, 200, 160, ThumbnailFetcher.Scale.FIT_CONTENT, 0, 0, listener);
        // At most 200 rounds of 50 ms, about 10 s, idling each round so work posted to the main
        // looper runs; with no answer in time, the line prints null.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(50);
            idle();
        }
        System.out.println("Thumbnail of " + png.getName() + " (640x480): " + result[0]);
        // Binding left start requests for the services served above: they are answered here.
        while (shadowOf(app).getNextStartedService() != null) {
        }
    }
}
