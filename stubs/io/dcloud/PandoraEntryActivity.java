package io.dcloud;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the uni-app host's entry activity (the app's launcher), which shows the uni-app
 * pages; the app returns to it after publishing. No pages run here: it shows the app's name, and
 * call() does what the host does for a JavaScript call of a native plug-in registered in the
 * app's assets/dcloud_uniplugins.json.
 */
public class PandoraEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        page.setTextSize(20);
        page.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(page);
    }

    /**
     * Calls a plug-in method by name from the page shown in {@code current}: a module is created
     * with that activity as its instance context and gets the arguments by its parameter types
     * (a callback where it takes one); a feature gets the page's web view and the arguments as a
     * JSON array.
     */
    public static void call(Activity current, String method, String... args) throws Exception {
        JSONObject registry;
        try (InputStream in = current.getAssets().open("dcloud_uniplugins.json")) {
            registry = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        org.json.JSONArray groups = registry.getJSONArray("nativePlugins");
        for (int g = 0; g < groups.length(); g++) {
            org.json.JSONArray plugins = groups.getJSONObject(g).getJSONArray("plugins");
            for (int p = 0; p < plugins.length(); p++) {
                Class<?> type = Class.forName(plugins.getJSONObject(p).getString("class"));
                for (Method m : type.getMethods()) {
                    if (m.getName().equals(method) && (m.isAnnotationPresent(UniJSMethod.class)
                            || StandardFeature.class.isAssignableFrom(type) && m.getDeclaringClass() == type)) {
                        invoke(current, type.getConstructor().newInstance(), m, args);
                        return;
                    }
                }
            }
        }
        throw new NoSuchMethodException("no plug-in method " + method);
    }

    private static void invoke(Activity current, Object plugin, Method m, String[] args) throws Exception {
        Object[] values;
        if (plugin instanceof UniModule) {
            ((UniModule) plugin).mUniSDKInstance = new AbsSDKInstance(current);
            Class<?>[] types = m.getParameterTypes();
            values = new Object[types.length];
            for (int i = 0, a = 0; i < types.length; i++) {
                if (types[i] == UniJSCallback.class) {
                    values[i] = new UniJSCallback() {
                    };
                } else {
                    String arg = a < args.length ? args[a++] : null;
                    values[i] = types[i] == int.class ? Integer.parseInt(arg) : arg;
                }
            }
        } else {
            IWebview webview = new IWebview() {
                @Override
                public Context getContext() {
                    return current;
                }
            };
            values = new Object[]{webview, new JSONArray(Arrays.asList((Object[]) args))};
        }
        try {
            m.invoke(plugin, values);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
