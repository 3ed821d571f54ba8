/*
 * The example host: does the part of uni-app (which cannot be had here) that starts this plug-in,
 * under Robolectric. It reads package.json, calls the start hook, makes each module for one
 * Activity and runs the JavaScript calls in the file that -Dcalls names, a JSON array of
 * {"module": NAME, "method": METHOD, "args": [...]}, printing every reply and log line.
 * Run: mvn -B test -Dtest=UniAppHost -Dcalls=FILE
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UniAppHost {
    @Test
    public void run() throws Exception {
        // Sends Robolectric's log lines to standard output so that they interleave with the
        // printed replies.
        ShadowLog.stream = System.out;
        JSONObject android = JSON.parseObject(read("package.json"))
                .getJSONObject("_dp_nativeplugin").getJSONObject("android");

        // Only onCreate is called, as for the main process.
        Application application = RuntimeEnvironment.getApplication();
        ((UniAppHookProxy) create(android.getString("hooksClass"))).onCreate(application);

        // All modules share this one Activity, so their show calls have an Activity to display in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> modules = new HashMap<>();
        for (JSONObject plugin : android.getJSONArray("plugins").toJavaList(JSONObject.class)) {
            Object module = create(plugin.getString("class"));
            // A plug-in that is not a UniModule is still registered but gets no page instance.
            if (module instanceof UniModule) {
                ((UniModule) module).mUniSDKInstance = new UniSDKInstance(activity);
            }
            // Names are the map's keys, so a later plug-in with the same name replaces an earlier
            // one.
            modules.put(plugin.getString("name"), module);
        }

        for (JSONObject call : JSON.parseArray(read(System.getProperty("calls")), JSONObject.class)) {
            String name = call.getString("module") + "." + call.getString("method");
            Object module = modules.get(call.getString("module"));
            // A missing module, or a method without either JavaScript annotation, is reported and
            // skipped, and the run goes on.
            Method method = module == null ? null : jsMethod(module.getClass(), call.getString("method"));
            if (method == null) {
                System.out.println(name + ": no such module or method");
                continue;
            }
            JSONArray args = call.containsKey("args") ? call.getJSONArray("args") : new JSONArray();
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            // i walks the parameters and arg walks the JSON arguments. Each callback parameter
            // gets a printing callback and uses no argument. For loadRewardAd(String,
            // UniJSCallback) with args ["ca-app-pub-1/2"], values becomes that string and a
            // printer.
            for (int i = 0, arg = 0; i < types.length; i++) {
                values[i] = types[i] == UniJSCallback.class
                        ? (UniJSCallback) data -> System.out.println(name + " -> " + data)
                        : args.getObject(arg++, types[i]);
            }
            System.out.println("call " + name + args);
            // An exception thrown by the module comes back wrapped in InvocationTargetException
            // and ends the run.
            method.invoke(module, values);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Gives work on the common pool, such as a download, up to 60 seconds to finish, then
        // idles again to run anything it posted.
        ForkJoinPool.commonPool().awaitQuiescence(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    /**
     * The class needs a no-argument constructor that can be reached.
     */
    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static Method jsMethod(Class<?> moduleClass, String methodName) {
        // getMethods returns public methods, inherited ones too, in no set order, so among
        // overloads of one name the first annotated match found is used.
        for (Method method : moduleClass.getMethods()) {
            if (method.getName().equals(methodName) && (method.isAnnotationPresent(UniJSMethod.class)
                    || method.isAnnotationPresent(JSMethod.class))) {
                return method;
            }
        }
        return null;
    }
}
