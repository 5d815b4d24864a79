// Stand-in for RxHttp 2.x (liujingxing) rxhttp.RxHttpPlugins: the client, converter and per-request hook.
package rxhttp;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.callback.IConverter;
import rxhttp.wrapper.converter.GsonConverter;
import rxhttp.wrapper.param.Param;

public final class RxHttpPlugins {
    private static final RxHttpPlugins plugins = new RxHttpPlugins();
    private static OkHttpClient okClient;
    private static boolean debug;
    private static IConverter converter = GsonConverter.create();
    private static Function<? super Param<?>, ? extends Param<?>> paramAssembly;

    public static RxHttpPlugins init(OkHttpClient okHttpClient) {
        okClient = okHttpClient;
        return plugins;
    }

    /**
     * segmentPrint is ignored, while RxHttp splits long log output into segments when it is true.
     */
    public RxHttpPlugins setDebug(boolean debug, boolean segmentPrint) {
        RxHttpPlugins.debug = debug;
        return this;
    }

    public RxHttpPlugins setConverter(IConverter converter) {
        RxHttpPlugins.converter = converter;
        return this;
    }

    public RxHttpPlugins setOnParamAssembly(Function<? super Param<?>, ? extends Param<?>> onParamAssembly) {
        paramAssembly = onParamAssembly;
        return this;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okClient == null) okClient = new OkHttpClient();
        return okClient;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static IConverter getConverter() {
        return converter;
    }

    public static Param<?> onParamAssembly(Param<?> source) {
        // The hook runs for every request, while RxHttp skips requests where
        // setAssemblyEnabled(false) was called.
        return paramAssembly == null ? source : paramAssembly.apply(source);
    }
}
