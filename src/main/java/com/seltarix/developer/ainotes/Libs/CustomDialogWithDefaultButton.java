/*
 * Shows a yes/no alert dialog whose body is inflated from a layout the caller supplies, and
 * reports the outcome to a callback. The positive button passes the inflated view to doAction so
 * the caller can read the inputs it holds. The negative button calls rejectAction and then
 * dismisses. Both button texts are recolored once the dialog is shown.
 */
package com.seltarix.developer.ainotes.Libs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.seltarix.developer.ainotes.R;

public class CustomDialogWithDefaultButton extends DialogFragment {

    private int layout;
    private String title;
    private CustomDialogWithDefaultButtonHandler handler;

    /**
     * handler must not be null, since both buttons call it without a check.
     */
    public CustomDialogWithDefaultButton(CustomDialogWithDefaultButtonHandler handler, String title, int layout) {
        this.handler = handler;
        this.title = title;
        this.layout = layout;
    }

    public interface CustomDialogWithDefaultButtonHandler {
        void doAction(View view);

        void rejectAction();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The parent is null because AlertDialog supplies the container; this same view instance
        // is captured for the positive-button callback.
        final View view = requireActivity().getLayoutInflater().inflate(layout, null);
        builder.setView(view)
                .setTitle(title)
                .setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // AlertDialog buttons close the dialog on their own after their listener
                        // returns, so no dismiss call is needed here.
                        handler.doAction(view);
                    }
                })
                .setNegativeButton(R.string.button_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handler.rejectAction();
                        dismiss();
                    }
                });

        final AlertDialog dialog = builder.create();
        // The buttons exist only once the dialog is shown; getButton returns null before that, so
        // the recoloring has to wait for onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        });
        return dialog;
    }
}
