package com.dorneza.app.ui.base;

import android.os.Bundle;

import com.dorneza.app.utils.Log;
import com.lanlaza.InstanceFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity with a presenter. onCreate sets the layout, binds the views, creates the presenter
 * named by the class's type argument, then calls initView, attaches the presenter (which may add
 * fragments or register result launchers), and last bindView. A raw subclass, or one whose
 * presenter type can't be created, has a null mPresenter.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mPresenter;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mPresenter = createPresenter(getClass());
        initView();
        if (mPresenter != null) {
            mPresenter.setView(this);
        }
        bindView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void bindView(Bundle savedInstanceState);

    /**
     * Creates the first presenter type argument found on the way up from cls, through
     * com.lanlaza.InstanceFactory; null when there is none or it can't be created.
     */
    @SuppressWarnings("unchecked")
    public static <P> P createPresenter(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        return (P) InstanceFactory.create((Class<?>) arg);
                    } catch (IllegalAccessException | InstantiationException e) {
                        Log.unsolved("no presenter for " + cls.getSimpleName() + ": " + e);
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
