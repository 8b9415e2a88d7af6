// Stand-in for android.arch.lifecycle:livedata-core 1.1.1 (not served), as support-fragment 28
// (LoaderManager) uses it: observers bound to a lifecycle get the latest value while the owner is
// at least STARTED and are removed when it is destroyed; postValue hands over to the main thread.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private final Map<Observer<? super T>, Wrapper> mObservers = new LinkedHashMap<>();
    private Object mData = NOT_SET;
    private int mVersion = -1;
    private int mActiveCount = 0;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private class Wrapper implements GenericLifecycleObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        boolean active;
        int lastVersion = -1;

        Wrapper(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        boolean shouldBeActive() {
            return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            activeStateChanged(shouldBeActive());
        }

        void activeStateChanged(boolean newActive) {
            if (newActive == active) {
                return;
            }
            active = newActive;
            boolean wasInactive = mActiveCount == 0;
            mActiveCount += active ? 1 : -1;
            if (wasInactive && active) {
                onActive();
            }
            if (mActiveCount == 0 && !active) {
                onInactive();
            }
            if (active) {
                dispatch(this);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Wrapper w) {
        if (!w.active || mData == NOT_SET || w.lastVersion >= mVersion) {
            return;
        }
        if (!w.shouldBeActive()) {
            w.activeStateChanged(false);
            return;
        }
        w.lastVersion = mVersion;
        w.observer.onChanged((T) mData);
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // A repeated observer is ignored whatever its owner; livedata-core throws
        // IllegalArgumentException when it comes again with another owner.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || mObservers.containsKey(observer)) {
            return;
        }
        Wrapper w = new Wrapper(owner, observer);
        mObservers.put(observer, w);
        owner.getLifecycle().addObserver(w);
    }

    public void removeObserver(Observer<? super T> observer) {
        Wrapper w = mObservers.remove(observer);
        if (w == null) {
            return;
        }
        w.owner.getLifecycle().removeObserver(w);
        w.activeStateChanged(false);
    }

    /**
     * Each call posts its own value, so all of them reach setValue in order; livedata-core keeps
     * only the latest of still-pending posts.
     */
    protected void postValue(final T value) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    /**
     * No main-thread check, unlike livedata-core, whose setValue throws off the main thread.
     */
    protected void setValue(T value) {
        mVersion++;
        mData = value;
        for (Wrapper w : new ArrayList<>(mObservers.values())) {
            if (mObservers.get(w.observer) == w) {
                dispatch(w);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return mData == NOT_SET ? null : (T) mData;
    }

    public boolean hasActiveObservers() {
        return mActiveCount > 0;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}
