package com.ixvonor.ekshop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvonor.ekshop.login.LoginAty;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.util.BaseOkHttp;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import backend.Backend;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the backend stand-in in this JVM, and driving the screens as a user would. */
public final class Support {
    private static Backend backend;
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Support() {
    }

    /** The backend stand-in, started once, with the app's service URL setting pointed at it. */
    public static Backend backend() throws IOException {
        if (backend == null) {
            backend = Backend.start(0);
        }
        BaseOkHttp.serviceUrl = backend.url();
        return backend;
    }

    /** Runs the main looper until the condition holds (replies come back from the network thread). */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, () -> "timed out");
    }

    private static void waitFor(BooleanSupplier condition, Supplier<String> failure) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue(failure.get(), System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return open(Robolectric.buildActivity(type));
    }

    private static <T extends Activity> T open(ActivityController<T> controller) {
        OPEN.add(controller);
        return controller.setup().get();
    }

    /**
     * Lets the replies still on their way reach the screens that asked for them, then closes the screens a test
     * opened, so that none of them hears another test's events.
     */
    public static void closeAll() {
        try {
            Field field = HttpRequest.class.getDeclaredField("CLIENT");
            field.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) field.get(null)).dispatcher();
            do {
                waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
                shadowOf(Looper.getMainLooper()).idle();
            } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (ActivityController<?> controller : OPEN) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // closed by the app already
            }
        }
        OPEN.clear();
    }

    /**
     * The screen of this type, started last, brought up as the system would. A screen that a reply starts comes
     * after the reply; one started before (a picker whose result a test handed back, say) is not it.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> started(from).equals(type.getName()), () -> "started " + started(from));
        return open(Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()));
    }

    private static String started(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }

    /** Waits until the picture picker opens again: it ignores a call within 800 ms of the last (real time). */
    public static void pickerReady() throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        Thread.sleep(Math.max(0, last.getLong(null) + 801 - System.currentTimeMillis()));
    }

    /**
     * Taps the view that opens the picture picker and answers it (request 188) with these files, each holding
     * "photo " and its name; waits for the uploads.
     */
    public static void pick(Activity activity, View opener, String... names) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        pickerReady();
        opener.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        List<LocalMedia> media = new ArrayList<>();
        for (String name : names) {
            File file = new File(activity.getCacheDir(), name);
            Files.writeString(file.toPath(), "photo " + name);
            LocalMedia one = new LocalMedia();
            one.setPath(file.getPath());
            media.add(one);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Cuts the app off from the backend: its calls fail as with no network, until backend() is called again. */
    public static void networkDown() {
        BaseOkHttp.serviceUrl = "http://127.0.0.1:1/";
    }

    /** Pulls the refresh layout as a finger would: down to refresh, or up to load more. */
    public static void pull(View layout, boolean down) {
        float to = down ? 600 : -400;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 500 + to / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 500 + to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Once the running refresh has ended, pulls with the network down: the network error shows and the pull ends, so
     * the list can be pulled again. The network is back afterwards.
     */
    public static void pullOffline(SmartRefreshLayout layout, boolean down) throws IOException {
        waitFor(() -> !layout.isRefreshing());
        networkDown();
        ShadowToast.reset();
        pull(layout, down);
        toastShows("网络异常");
        assertFalse(layout.getContext().getClass().getSimpleName(), layout.isRefreshing() || layout.isLoading());
        backend();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The view with this id that shows (the main screen keeps its other tabs, hidden, with the same ids). */
    public static View shown(Activity activity, int id) {
        View view = shown(activity.getWindow().getDecorView(), id);
        return view != null ? view : activity.findViewById(id);
    }

    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = shown(((android.view.ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void click(Activity activity, int id) {
        View view = shown(activity, id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the dialog showing last (the wait and tip dialogs, the app's own dialogs). */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && view.isShown()) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Waits for a toast with this text. */
    public static void toastShows(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs in through the sign-in screen; waits until the session is stored and the main screen is started. */
    public static void signIn(String account, String password) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().commit();
        Preferences.getInstance().set(app, "ekshop", "token", "");
        LoginAty login = start(LoginAty.class);
        type(login, R.id.et_shouji, account);
        type(login, R.id.et_mima, password);
        click(login, R.id.btn_login);
        waitFor(() -> !Preferences.getInstance().getString(app, "ekshop", "token").isEmpty());
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
    }
}
