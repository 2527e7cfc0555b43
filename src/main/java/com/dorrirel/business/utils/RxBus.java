/*
 * Delivers app-wide events through RxJava subjects: post methods push values, and register methods
 * return Observables filtered by tag and class. Plain posts go to a publish subject that reaches
 * only current subscribers. Behavior posts go to a shared or per-tag behavior subject that replays
 * its latest value to new subscribers. SerializedSubject lets posts arrive from several threads.
 */
package com.dorrirel.business.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
	private final Subject<Event, Event> publishBus = new SerializedSubject<>(PublishSubject.<Event>create());
	private final Subject<Event, Event> behaviorBus = new SerializedSubject<>(BehaviorSubject.<Event>create());
	/**
	 * Filled lazily by behaviorSubject. ConcurrentHashMap rejects null keys, so the tagged
	 * behavior methods need a non-null tag.
	 */
	private Map<String, Subject> subjectMap = new ConcurrentHashMap<>();

	private static volatile RxBus defaultInstance;

	class Event<T> {
		String tag;
		T obj;

		public Event(String tag, T obj) {
			this.tag = tag;
			this.obj = obj;
		}

	}

	public static RxBus getDefault() {
		// Double-checked locking: the unsynchronized check skips the lock once the instance
		// exists, and volatile makes the built instance visible to other threads.
		if (defaultInstance == null) {
			synchronized (RxBus.class) {
				if (defaultInstance == null) {
					defaultInstance = new RxBus();
				}
			}
		}
		return defaultInstance;
	}

	private RxBus() {
	}

	public void post(Object obj) {
		post(null, obj);
	}

	public <T> Observable<T> register(Class<T> tClass) {
		return register(null, tClass);
	}

	public void post(String tag, Object msg) {
		Event event = new Event(tag, msg);
		publishBus.onNext(event);
	}

	public <T> Observable<T> register(String tag, final Class<T> eventType) {
		return filter(publishBus, tag, eventType);
	}

	private <T> Observable<T> filter(Subject<Event, Event> bus, final String tag, final Class<T> eventType) {
		return bus.filter(new Func1<Event, Boolean>() {
			@Override
			public Boolean call(Event event) {
				// A null tag matches only untagged events, so register(String.class) does not see
				// post("a", "x").
				if (tag == null) {
					return event.tag == null && eventType.isInstance(event.obj);
				} else {
					return tag.equals(event.tag) && eventType.isInstance(event.obj);

				}

			}
		}).map(new Func1<Event, T>() {
			@Override
			public T call(Event event) {
				return (T) event.obj;
			}
		}).cast(eventType);


	}

	public <S> void behaviorPost(S obj) {
		// The shared behavior subject replays only the last event, whatever its type. After
		// posting an Integer and then a String, a new behaviorRegister(Integer.class) gets nothing
		// replayed.
		behaviorBus.onNext(new Event(null, obj));
	}

	public <T> Observable<T> behaviorRegister(Class<T> tClass) {
		return filter(behaviorBus, null, tClass);
	}

	public <S> void behaviorPost(String tag, S obj) {
		behaviorSubject(tag).onNext(obj);
	}

	private Subject behaviorSubject(String tag) {
		synchronized (subjectMap) {
			Subject subject = subjectMap.get(tag);
			if (subject == null) {
				subject = new SerializedSubject<Object, Object>(BehaviorSubject.create());
				subjectMap.put(tag, subject);
			}
			return subject;
		}
	}

	public <T> Observable<T> behaviorRegister(String tag, final Class<T> eventType) {
		return behaviorSubject(tag).filter(new Func1<T, Boolean>() {


			@Override
			public Boolean call(T obj) {
				return eventType.isInstance(obj);
			}
		}).cast(eventType);


	}

	public Object behaviorUnregister(String tag) {
		return subjectMap.remove(tag);

	}
}
