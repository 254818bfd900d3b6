// Stand-in for the maker's base library event bus: tagged events over greenrobot EventBus. A post under a tag
// reaches, on the posting thread, the onChange of each Subscriber registered under that same tag.
package com.uc108.mobile.basecontent.eventbus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventBusManager {
    private static final EventBus BUS = EventBus.builder().logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false).build();
    private static final Map<Subscriber<?>, Registration> REGISTRATIONS = new ConcurrentHashMap<>();

    /** What travels on the bus: the tag and the posted object. */
    public static final class TaggedEvent {
        final String tag;
        final Object data;

        TaggedEvent(String tag, Object data) {
            this.tag = tag;
            this.data = data;
        }
    }

    /** The bus-facing side of one Subscriber: passes on the events of its tags. */
    public static final class Registration {
        final Subscriber<?> subscriber;
        final java.util.Set<String> tags = ConcurrentHashMap.newKeySet();

        Registration(Subscriber<?> subscriber) {
            this.subscriber = subscriber;
        }

        @SuppressWarnings("unchecked")
        @Subscribe
        public void onEvent(TaggedEvent event) {
            if (tags.contains(event.tag)) {
                ((Subscriber<Object>) subscriber).onChange(event.data);
            }
        }
    }

    public static synchronized void register(String tag, Subscriber<?> subscriber) {
        if (tag == null || subscriber == null) {
            return;
        }
        Registration registration = REGISTRATIONS.get(subscriber);
        if (registration == null) {
            registration = new Registration(subscriber);
            REGISTRATIONS.put(subscriber, registration);
            BUS.register(registration);
        }
        registration.tags.add(tag);
    }

    public static synchronized void unregister(String tag, Subscriber<?> subscriber) {
        if (subscriber == null) {
            return;
        }
        Registration registration = REGISTRATIONS.get(subscriber);
        if (registration == null) {
            return;
        }
        registration.tags.remove(tag);
        if (registration.tags.isEmpty()) {
            REGISTRATIONS.remove(subscriber);
            BUS.unregister(registration);
        }
    }

    public static void post(String tag, Object data) {
        BUS.post(new TaggedEvent(tag, data));
    }
}
