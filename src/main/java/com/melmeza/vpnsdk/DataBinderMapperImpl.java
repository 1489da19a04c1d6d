/*
 * A data-binding mapper with no layouts. Both getDataBinder overloads return null for any view and
 * layout id, getLayoutId returns 0 for every tag, and convertBrIdToString returns null for every
 * id, so any lookup that reaches this mapper finds nothing here.
 */
package com.melmeza.vpnsdk;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binder mapper of the SDK module, which app.obrevik.vpn.DataBinderMapperImpl lists among its
 * dependencies. The SDK has no data-binding layouts, so it maps no layout and no BR id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
