// Stand-in for ML Kit (com.google.mlkit): the already finished Task that the stand-in detectors answer. Built
// on play-services-tasks' Task alone (Tasks.forResult would also need play-services-basement at run time).
// Listeners without an executor run on the main thread, as with GMS tasks.
package com.google.mlkit.vision.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Only listeners are supported: continueWith, onSuccessTask and the other chaining methods keep
 * Task's defaults, which throw UnsupportedOperationException.
 */
public final class CompletedTask<T> extends Task<T> {
    private static final Executor MAIN = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private final T result;

    public CompletedTask(T result) {
        this.result = result;
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public T getResult() {
        return result;
    }

    @Override
    public <X extends Throwable> T getResult(Class<X> type) throws X {
        return result;
    }

    @Override
    public Exception getException() {
        return null;
    }

    @Override
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(MAIN, listener);
    }

    @Override
    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        // The activity is ignored, so the listener is not removed when that activity stops, as a
        // GMS task's activity-scoped listener would be.
        return addOnSuccessListener(MAIN, listener);
    }

    @Override
    public Task<T> addOnSuccessListener(Executor executor, final OnSuccessListener<? super T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    @Override
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return this;
    }

    @Override
    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return this;
    }

    @Override
    public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return this;
    }

    @Override
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return addOnCompleteListener(MAIN, listener);
    }

    @Override
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(MAIN, listener);
    }

    @Override
    public Task<T> addOnCompleteListener(Executor executor, final OnCompleteListener<T> listener) {
        final Task<T> self = this;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(self);
            }
        });
        return this;
    }
}
