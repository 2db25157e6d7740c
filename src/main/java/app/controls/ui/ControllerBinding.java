package app.controls.ui;

/** An external controller binding: a value from its category's SpinnerOptions list. */
public class ControllerBinding {
    public int category;
    public String value = "";
}
