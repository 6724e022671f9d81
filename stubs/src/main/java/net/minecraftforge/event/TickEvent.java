// Stand-in for Forge's TickEvent.ClientTickEvent.Post: fired by the host after every client tick.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public final class TickEvent {
    private TickEvent() {
    }

    public static final class ClientTickEvent {
        private ClientTickEvent() {
        }

        public static final class Post {
            public static final EventBus<Post> BUS = new EventBus<>();
        }
    }
}
