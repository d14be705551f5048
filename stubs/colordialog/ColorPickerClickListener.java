// Replacement for an outside colour-picker library that no registry here serves.
package colordialog;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
