/*
 * App-level data binding mapper that adds no bindings of its own and only reports two dependency
 * mappers, the base adapters one and the SDK module's one, so their generated bindings are found
 * through it.
 */
package app.obrevik.vpn;

import android.util.SparseIntArray;

import androidx.databinding.MergedDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.melmeza.vpnsdk.DataBinderMapperImpl());
        return arrayList;
    }
}
