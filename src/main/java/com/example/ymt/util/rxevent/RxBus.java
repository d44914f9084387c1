package com.example.ymt.util.rxevent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus. Events carry an int code (see RxCodeConstants) and a payload; a
 * subscriber receives only the events with its code whose payload has the requested type.
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(int code, Object o) {
        bus.onNext(new RxBusEvent(code, o));
    }

    public <T> Observable<T> toObservable(final int code, final Class<T> eventType) {
        return bus.ofType(RxBusEvent.class)
                .filter(event -> event.code == code && eventType.isInstance(event.object))
                .map(event -> eventType.cast(event.object));
    }

    private static class RxBusEvent {
        private final int code;
        private final Object object;

        RxBusEvent(int code, Object object) {
            this.code = code;
            this.object = object;
        }
    }
}
