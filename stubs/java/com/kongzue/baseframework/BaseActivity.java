// Stand-in for kongzue BaseFramework's BaseActivity: lays out the screen from @Layout, runs initViews → initDatas → setEvents, and passes JumpParameters between screens.
package com.kongzue.baseframework;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnJumpResponseListener;
import com.kongzue.baseframework.util.OnPermissionResponseListener;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {

    /** Intent extra holding the key of a JumpParameter in PARAMETERS. */
    private static final String EXTRA_PARAMETER_ID = "com.kongzue.baseframework.JumpParameterId";
    private static final Map<String, JumpParameter> PARAMETERS = new HashMap<>();
    private static int lastParameterId = 0;

    private static final int PERMISSION_REQUEST_CODE = 0x6b01;
    /** Request codes of jumps with a response listener: 0x6c00 to 0x6cff, clear of the app's own codes. */
    private static final int JUMP_REQUEST_CODE = 0x6c00;

    public BaseActivity me = this;

    private JumpParameter parameter;
    private final Map<Integer, OnJumpResponseListener> responseListeners = new HashMap<>();
    private int jumpCount = 0;
    private OnPermissionResponseListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().pushActivity(this);
        // Only @Layout is read here, so @SwipeBack has no effect, unlike BaseFramework, which
        // enables swipe-to-close for it.
        Layout layout = getClass().getAnnotation(Layout.class);
        if (layout != null) {
            setContentView(layout.value());
        }
        initViews();
        initDatas(getParameter());
        setEvents();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        if (isFinishing()) {
            PARAMETERS.remove(getIntent().getStringExtra(EXTRA_PARAMETER_ID));
        }
        super.onDestroy();
    }

    /**
     * Empty defaults here, so a subclass may skip any of the three hooks; in BaseFramework they
     * are abstract and every screen must define them.
     */
    public void initViews() {
    }

    public void initDatas(JumpParameter parameter) {
    }

    public void setEvents() {
    }

    /**
     * The parameter this screen was started with; empty when it was started without one.
     */
    public JumpParameter getParameter() {
        if (parameter == null) {
            JumpParameter stored = PARAMETERS.get(getIntent().getStringExtra(EXTRA_PARAMETER_ID));
            parameter = stored == null ? new JumpParameter() : stored;
        }
        return parameter;
    }

    private static synchronized String store(JumpParameter parameter) {
        String id = String.valueOf(++lastParameterId);
        PARAMETERS.put(id, parameter);
        return id;
    }

    public boolean jump(Class<?> cls) {
        return jump(cls, (JumpParameter) null);
    }

    public boolean jump(Class<?> cls, JumpParameter parameter) {
        startActivity(intentFor(cls, parameter));
        return true;
    }

    public boolean jump(Class<?> cls, OnJumpResponseListener listener) {
        return jump(cls, null, listener);
    }

    /**
     * Starts cls for a result; whatever it gives setResponse (or an empty parameter) reaches the listener when it
     * finishes.
     */
    public boolean jump(Class<?> cls, JumpParameter parameter, OnJumpResponseListener listener) {
        int requestCode = JUMP_REQUEST_CODE + (++jumpCount & 0xff);
        responseListeners.put(requestCode, listener);
        startActivityForResult(intentFor(cls, parameter), requestCode);
        return true;
    }

    private Intent intentFor(Class<?> cls, JumpParameter parameter) {
        Intent intent = new Intent(this, cls);
        if (parameter != null) {
            intent.putExtra(EXTRA_PARAMETER_ID, store(parameter));
        }
        return intent;
    }

    /**
     * Hands parameter back to the screen that started this one with a response listener.
     */
    public void setResponse(JumpParameter parameter) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PARAMETER_ID, store(parameter)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnJumpResponseListener listener = responseListeners.remove(requestCode);
        if (listener != null) {
            JumpParameter response = data == null ? null : PARAMETERS.remove(data.getStringExtra(EXTRA_PARAMETER_ID));
            listener.OnResponse(response == null ? new JumpParameter() : response);
        }
    }

    public void toast(Object message) {
        Toast.makeText(this, String.valueOf(message), Toast.LENGTH_SHORT).show();
    }

    public boolean copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /**
     * Calls onSuccess at once when every permission is held; otherwise asks the user and answers in
     * onRequestPermissionsResult.
     */
    public void requestPermission(String[] permissions, OnPermissionResponseListener listener) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionListener = listener;
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
                return;
            }
        }
        listener.onSuccess(permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionListener == null) {
            return;
        }
        OnPermissionResponseListener listener = permissionListener;
        permissionListener = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onSuccess(permissions);
        } else {
            listener.onFail();
        }
    }
}
