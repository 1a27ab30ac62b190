// Stand-in for the host program's event service: listeners by type, told in the order they registered.
package com.ur.util.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventNotificationService {

	private static final Map<Class<?>, List<Object>> LISTENERS = new ConcurrentHashMap<>();

	private EventNotificationService() {
	}

	/**
	 * The owner is the object the listener works for; it is not kept.
	 */
	public static <T> void register(Object owner, Class<T> type, T listener) {
		LISTENERS.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(listener);
	}

	public static <T> void notifyListeners(Class<T> type, Consumer<T> event) {
		for (Object listener : LISTENERS.getOrDefault(type, List.of())) {
			event.accept(type.cast(listener));
		}
	}
}
