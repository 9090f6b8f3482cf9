/*
 * Holds three fixed integer view identifiers as static constants, read without creating an
 * instance.
 */
package app.resources.ids;

/**
 * View ids of layout elements.
 */
@SuppressWarnings("unused")
public final class ViewIds {
    public static final int firstId = 2131362023;
    public static final int secondId = 2131362224;
    public static final int thirdId = 2131362318;
}
