// Stand-in for the RxLife library's ObservableLife: a subscription that is disposed when its owner is destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public void subscribe(Observer<? super T> observer) {
        Runnable start = () -> {
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) upstream.subscribe(new LifeObserver(observer));
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else new Handler(Looper.getMainLooper()).post(start);
    }

    private final class LifeObserver implements Observer<T>, LifecycleEventObserver {
        private final Observer<? super T> downstream;
        private Disposable upstreamDisposable;

        LifeObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstreamDisposable = d;
            owner.getLifecycle().addObserver(this);
            downstream.onSubscribe(d);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                upstreamDisposable.dispose();
                owner.getLifecycle().removeObserver(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            owner.getLifecycle().removeObserver(this);
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            owner.getLifecycle().removeObserver(this);
            downstream.onComplete();
        }
    }
}
