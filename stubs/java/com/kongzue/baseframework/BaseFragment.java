// Stand-in for kongzue BaseFramework's BaseFragment: inflates @Layout, runs initViews → initDatas → setEvents once per instance, and jumps and toasts through its BaseActivity.
package com.kongzue.baseframework;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

public abstract class BaseFragment<ME extends BaseActivity> extends Fragment {

    public ME me;

    /** Kept for the fragment's whole life, so a pager that drops and recreates the view gets the bound one back. */
    private View rootView;
    private boolean initialized;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        me = (ME) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            Layout layout = getClass().getAnnotation(Layout.class);
            rootView = layout == null ? null : inflater.inflate(layout.value(), container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!initialized) {
            initialized = true;
            initViews();
            initDatas();
            setEvents();
        }
    }

    public void initViews() {
    }

    public void initDatas() {
    }

    public void setEvents() {
    }

    public boolean jump(Class<?> cls) {
        return me.jump(cls);
    }

    public boolean jump(Class<?> cls, JumpParameter parameter) {
        return me.jump(cls, parameter);
    }

    public void toast(Object message) {
        me.toast(message);
    }
}
