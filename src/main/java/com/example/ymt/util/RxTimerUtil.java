/*
 * Schedules callbacks on the Android main thread with RxJava, either once after a delay or
 * repeatedly at a fixed period. Each subscription is written into the single static mDisposable as
 * it starts, so cancel() stops only the most recently started timer or interval; earlier ones keep
 * running unless their own Disposable is disposed. Callbacks receive RxJava's tick number, which
 * starts at 0.
 */
package com.example.ymt.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {
    /**
     * Shared by timer, interval and cancel; it is overwritten on each new subscription and never
     * reset to null.
     */
    private static Disposable mDisposable;

    //milliseconds毫秒后执行next操作
    public static void timer(long milliseconds, final IRxNext next) {
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // This timer's own subscription: a later timer or interval may have replaced mDisposable.
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        // Observable.timer emits a single 0 and then completes, so this runs right
                        // after the callback has fired.
                        disposable.dispose();
                    }
                });
    }

    //milliseconds毫秒后每隔milliseconds毫秒后执行next操作
    public static Disposable interval(long milliseconds, IRxNext next) {
        // Uses one value for both the delay and the period: interval(1000, next) calls next with 0
        // at 1 s, 1 at 2 s, and so on.
        return interval(milliseconds, milliseconds, next);
    }


    /**
     * 延迟一段时间之后每隔一段时间调用一次。
     * @param initialDelay  第一次延时多长时间
     * @param period  间隔时间的时长
     * @param next 执行的动作
     * @return 本次订阅的Disposable
     */
    public static Disposable interval(long initialDelay,long period, final IRxNext next) {
        Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // onSubscribe runs during subscribe, so mDisposable holds this interval's subscription
        // when it is returned; a caller that keeps it can still stop this interval after another
        // call has replaced the shared field.
        return mDisposable;
    }

    public static void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
