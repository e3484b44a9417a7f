/*
 * Builds ObservableTransformers, used with compose, that run a stream's work on the IO pool and
 * deliver its results on the main thread. One of them also shows a LoadingDialog for the life of
 * the subscription. Each apply call gets its own dialog holder, so streams don't share dialogs.
 */
package com.a.sdk.utils.rxjava;

import android.app.Activity;

import com.a.sdk.ui.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxUtils<T> {

    /**
     * Work on the IO pool, results on the main thread, and the SDK's LoadingDialog with the given
     * text shown on the activity from subscription until the stream ends or is disposed.
     */
    public ObservableTransformer<T, T> applySchedulers(final Activity activity, final String text) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // A one-element array lets the callbacks set and read the dialog. It stays null if
                // the stream ends or is disposed before doOnSubscribe runs, which is why doFinally
                // checks for null.
                final LoadingDialog[] loadingDialog = new LoadingDialog[1];
                // The first subscribeOn runs the upstream on the IO pool. The later
                // subscribeOn(main) covers doOnSubscribe, so the dialog is built and shown on the
                // main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                loadingDialog[0] = new LoadingDialog(activity, text);
                                loadingDialog[0].show();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                if (loadingDialog[0] != null) {
                                    loadingDialog[0].dismiss();
                                }
                            }
                        });
            }
        };
    }

    public ObservableTransformer<T, T> io_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The same thread split, without the dialog.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
