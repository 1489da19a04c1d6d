/*
 * Keeps loaders in a sparse array keyed by int. When the view model is cleared, it tears down each
 * loader in a fixed order and then empties the array in place.
 */
package alnolia;

public class LoaderViewModel extends BaseViewModel {
    public static final ViewModelFactory loaderFactory;
    static {
        loaderFactory = new ViewModelFactory(1);
    }
    public final SparseObjectArray loaders = new SparseObjectArray(0);

    public boolean cleared = false;

    @Override
    public final void onCleared() {
        SparseObjectArray loaders = this.loaders;
        int size = loaders.size();
        // For each loader: cancel, abandon, detach the observer, report a reset only if data had
        // been delivered, unregister this info as listener, then reset.
        for (int index = 0; index < size; index++) {
            LoaderInfo info = (LoaderInfo) loaders.valueAt(index);
            ContentLoader loader = info.loader;
            loader.cancelLoad();
            loader.abandon();
            LoaderObserver observer = info.observer;
            if (observer != null) {
                info.removeObserver(observer);
                // Observers that never received data are skipped, so their callback gets no
                // onLoaderReset call.
                if (observer.deliveredData) {
                    observer.callback.onLoaderReset(observer.loader);
                }
            }
            loader.unregisterListener(info);
            if (observer != null) {
                boolean delivered = observer.deliveredData;
            }
            loader.reset();
        }
        int count = loaders.count;
        Object[] values = loaders.values;
        // Nulls the value slots directly and zeroes count, emptying the array without allocating a
        // new one; the garbage flag is reset as well.
        for (int index = 0; index < count; index++) {
            values[index] = null;
        }
        loaders.count = 0;
        loaders.garbage = false;
    }
}
