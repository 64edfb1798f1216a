package afzkl.development.colorpickerview.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

/**
 * Stand-in for the ColorPickerView library's dialog: that library is not published to a registry
 * reachable here, so this is a small picker showing colour swatches, the initial colour first. A
 * tapped swatch is reported to the activity and closes the dialog; every dismissal is reported too.
 */
public class ColorPickerDialogFragment extends DialogFragment {
    private static final int[] PALETTE = {Color.WHITE, Color.BLACK, Color.GRAY, Color.RED,
            Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};

    public interface ColorPickerDialogListener {
        void onColorSelected(int dialogId, int color);

        void onDialogDismissed(int dialogId);
    }

    /**
     * No OK button nor alpha slider is shown: a swatch tap picks the colour.
     */
    public static ColorPickerDialogFragment newInstance(int dialogId, String title,
                                                        String okButtonText, int initialColor,
                                                        boolean showAlphaSlider) {
        ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
        Bundle args = new Bundle();
        // Only the id and the initial colour are stored, so title and okButtonText are dropped and
        // the dialog shows no title, unlike the library's dialog, which displays the given title.
        args.putInt("id", dialogId);
        args.putInt("init_color", initialColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int initialColor = getArguments().getInt("init_color");
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(5);
        addSwatch(grid, initialColor, size);
        for (int color : PALETTE) {
            if (color != initialColor) {
                addSwatch(grid, color, size);
            }
        }
        return grid;
    }

    private void addSwatch(GridLayout grid, final int color, int size) {
        View swatch = new View(getActivity());
        swatch.setBackgroundColor(color);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        swatch.setLayoutParams(params);
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ColorPickerDialogListener) getActivity())
                        .onColorSelected(getArguments().getInt("id"), color);
                dismiss();
            }
        });
        grid.addView(swatch);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ((ColorPickerDialogListener) getActivity()).onDialogDismissed(getArguments().getInt("id"));
    }
}
