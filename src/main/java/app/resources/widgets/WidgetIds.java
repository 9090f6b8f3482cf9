/*
 * Holds four fixed integer identifiers for widget layout views as static constants.
 */
package app.resources.widgets;

/**
 * View ids of widget layout elements.
 */
@SuppressWarnings("unused")
public final class WidgetIds {
    /**
     * These are compile-time constants, so code that uses them copies the values in when compiled.
     */
    public static final int firstWidgetId = 2131362176;
    public static final int secondWidgetId = 2131362177;
    public static final int thirdWidgetId = 2131362293;
    public static final int fourthWidgetId = 2131362294;
}
