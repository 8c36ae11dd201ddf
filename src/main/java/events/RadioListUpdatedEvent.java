package events;

/** Posted on EventBus when a radio starts playing from a list. */
public class RadioListUpdatedEvent {
}
