package events;

/** EventBus event: the app's colour theme changed. */
public class ThemeChangeEvent {
}
