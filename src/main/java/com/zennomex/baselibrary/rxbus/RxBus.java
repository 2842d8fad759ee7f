package com.zennomex.baselibrary.rxbus;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide event bus on RxJava 2. Subscribers receive events of their class posted after they
 * register; registerSticky also delivers the last sticky event of that class at once. A consumer
 * that throws keeps its subscription.
 */
public class RxBus {
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus get() {
        return Holder.INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Keeps the event as the last of its class, then posts it.
     */
    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public <T> Disposable register(Class<T> eventType, Scheduler scheduler, Consumer<T> onNext) {
        return subscribe(bus.ofType(eventType), scheduler, onNext);
    }

    public <T> Disposable registerSticky(Class<T> eventType, Scheduler scheduler, Consumer<T> onNext) {
        Observable<T> events = bus.ofType(eventType);
        Object sticky = stickyEvents.get(eventType);
        if (sticky != null) {
            events = events.startWith(eventType.cast(sticky));
        }
        return subscribe(events, scheduler, onNext);
    }

    public void removeAllStickyEvents() {
        stickyEvents.clear();
    }

    private <T> Disposable subscribe(Observable<T> events, Scheduler scheduler, Consumer<T> onNext) {
        return events.observeOn(scheduler).subscribe(event -> {
            try {
                onNext.accept(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, Throwable::printStackTrace);
    }

    private static class Holder {
        private static final RxBus INSTANCE = new RxBus();
    }
}
