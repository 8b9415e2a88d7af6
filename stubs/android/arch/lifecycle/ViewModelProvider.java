// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served), as support-fragment 28 uses it.
package android.arch.lifecycle;

public class ViewModelProvider {
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final ViewModelStore mStore;
    private final Factory mFactory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        mStore = store;
        mFactory = factory;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Key from getName, unchecked; the library uses the canonical name and rejects local or
        // anonymous classes.
        return get("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getName(), modelClass);
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(String key, Class<T> modelClass) {
        ViewModel vm = mStore.get(key);
        if (modelClass.isInstance(vm)) {
            return (T) vm;
        }
        T created = mFactory.create(modelClass);
        mStore.put(key, created);
        return created;
    }
}
