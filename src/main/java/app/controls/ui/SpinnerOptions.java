package app.controls.ui;

/**
 * The values of the four binding categories: keyboard keys, mouse buttons, gamepad buttons and
 * stick directions.
 */
public final class SpinnerOptions {
    public static String[] firstCategoryValues() {
        return new String[]{"Up", "Down", "Left", "Right", "Enter", "Space", "Escape", "Shift", "Z", "X", "C"};
    }

    public static String[] secondCategoryValues() {
        return new String[]{"Mouse left", "Mouse right", "Mouse middle", "Wheel up", "Wheel down"};
    }

    public static String[] thirdCategoryValues() {
        return new String[]{"A", "B", "X", "Y", "L1", "R1", "Select", "Start"};
    }

    public static String[] fourthCategoryValues() {
        return new String[]{"Stick up", "Stick down", "Stick left", "Stick right"};
    }
}
