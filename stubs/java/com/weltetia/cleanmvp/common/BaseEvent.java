// Stand-in for the host framework's MVP event: an EventBus event carrying a string type.
package com.weltetia.cleanmvp.common;

public class BaseEvent {
    private final String type;

    public BaseEvent(String eventName) {
        this.type = eventName;
    }

    public String getType() {
        return type;
    }
}
