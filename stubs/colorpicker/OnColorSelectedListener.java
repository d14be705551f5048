// Replacement for an outside colour-picker library that no registry here serves.
package colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
