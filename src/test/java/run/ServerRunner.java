package run;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner that first starts a local server, outside the sandbox and before the app's
 * Application is created, and hands its address to the app through a system property. The server
 * is the class named by -Dapp.server (it has static int start(int port) and static String
 * rootDomain()); -Dapp.server.setting names the property. Its package ("server.") is shared with the
 * sandbox, so tests reach the same running server.
 */
public class ServerRunner extends RobolectricTestRunner {

    private final String server;

    public ServerRunner(Class<?> testClass) throws InitializationError {
        this(testClass, System.getProperty("app.server"), System.getProperty("app.server.setting"));
    }

    protected ServerRunner(Class<?> testClass, String server, String setting) throws InitializationError {
        super(testClass);
        this.server = server;
        if (server != null && !server.isEmpty()) {
            start(server, setting);
        }
    }

    private static synchronized void start(String server, String setting) throws InitializationError {
        try {
            Class<?> type = Class.forName(server);
            type.getMethod("start", int.class).invoke(null, 0);
            System.setProperty(setting, (String) type.getMethod("rootDomain").invoke(null));
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.");
        // Robolectric reuses a sandbox whose configuration is equal, and equality ignores the packages
        // left out: naming the server class keeps other runners' sandboxes (with their own copy of
        // server.*) from being reused here.
        if (server != null && !server.isEmpty()) builder.doNotAcquireClass(server);
        return builder.build();
    }
}
