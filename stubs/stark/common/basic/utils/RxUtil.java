// Stand-in for the stark framework's RxUtil: runs Callback.doBackground on an RxJava 3 io thread, delivers accept on the main thread (null values included).
package stark.common.basic.utils;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Stands for null on the way through RxJava, which does not carry nulls. */
    private static final Object NULL = new Object();

    public interface Callback<T> {
        void doBackground(ObservableEmitter<T> emitter);

        void accept(T t);
    }

    @SuppressWarnings("unchecked")
    public static <T> Disposable create(final Callback<T> callback) {
        return Observable.create(emitter -> {
            callback.doBackground(new NullSafeEmitter<T>(emitter));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(MAIN::post))
                .subscribe(o -> callback.accept(o == NULL ? null : (T) o), Throwable::printStackTrace);
    }

    private static final class NullSafeEmitter<T> implements ObservableEmitter<T> {
        private final ObservableEmitter<Object> target;

        NullSafeEmitter(ObservableEmitter<Object> target) {
            this.target = target;
        }

        @Override
        public void onNext(T value) {
            target.onNext(value == null ? NULL : value);
        }

        @Override
        public void onError(Throwable error) {
            target.onError(error);
        }

        @Override
        public void onComplete() {
            target.onComplete();
        }

        @Override
        public void setDisposable(Disposable d) {
            target.setDisposable(d);
        }

        @Override
        public void setCancellable(Cancellable c) {
            target.setCancellable(c);
        }

        @Override
        public boolean isDisposed() {
            return target.isDisposed();
        }

        @Override
        public ObservableEmitter<T> serialize() {
            return this;
        }

        @Override
        public boolean tryOnError(Throwable t) {
            return target.tryOnError(t);
        }
    }
}
