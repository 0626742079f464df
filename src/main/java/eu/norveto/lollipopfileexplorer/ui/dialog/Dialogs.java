/*
 * Builds and shows each of the app's custom dialogs. Every method inflates a layout, wraps it in
 * an AlertDialog, looks up the layout's ButtonFlat buttons and attaches one listener object per
 * button. The dialog is created before the listeners because each listener keeps it and closes it
 * itself after doing its work. Callers pass in the callbacks that the listeners call, and the sort
 * and vote dialogs also read or write SharedPreferences. Only the running dialog is returned, so
 * its caller can close it; the others are shown and left to their buttons.
 */
package eu.norveto.lollipopfileexplorer.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.utils.FileActions;

/**
 * A helper Class to show Dialogs
 */
public class Dialogs {

    /**
     * Shows a dialog with a single button and returns it, so the caller can dismiss it when the
     * running work ends. Pressing the button runs callback.onDone, when a callback was given, and
     * dismisses the dialog.
     */
    public static AlertDialog showRunningDialog(Activity context, ActionCallback callback) {
        View root = context.getLayoutInflater().inflate(R.layout.dialog_running, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);

        AlertDialog alertDialog = builder.create();
        // A touch outside the dialog does not close it, so only the button or the caller's own
        // dismiss call end it; this call does not block the back key.
        alertDialog.setCanceledOnTouchOutside(false);

        ButtonFlat ok = root.findViewById(R.id.button_accept);

        ok.setOnClickListener(new RunningDialogListener(callback, alertDialog));

        alertDialog.show();
        return alertDialog;
    }

    /**
     * Asks the user to rate the app. The cancel button stores the current time under LFE_asked and
     * closes the dialog. The accept button sets LFE_hasvoted and opens the store page.
     */
    public static void showVoteDialog(Activity context, SharedPreferences defaultPreferences) {

        View root = context.getLayoutInflater().inflate(R.layout.dialog_vote, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);

        AlertDialog alertDialog = builder.create();

        ButtonFlat cancel = root.findViewById(R.id.button_cancel);
        ButtonFlat accept = root.findViewById(R.id.button_accept);

        cancel.setOnClickListener(new PostponeVoteListener(defaultPreferences, alertDialog));

        accept.setOnClickListener(new RateAppListener(defaultPreferences, context, alertDialog));

        alertDialog.show();
    }

    /**
     * Lets the user pick a sort key; the button pressed sets the direction. Cancel saves a
     * descending order and accept saves an ascending one, both under LFE_order_by, and each then
     * runs callback.onDone.
     */
    public static void showFilterDialog(Activity context, SharedPreferences mCurrentPreferences, ActionCallback callback) {
        View root = context.getLayoutInflater().inflate(R.layout.dialog_filter, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);

        RadioGroup rg = root.findViewById(R.id.radio_filter_group);

        // The stored value is a key prefix followed by A or D; without a stored value, nameA is
        // assumed.
        String sort = mCurrentPreferences.getString("LFE_order_by", "nameA");

        // Only the prefix selects a radio button, so nameA and nameD both check the name option.
        // Example: sizeD starts with size, so the size option is checked. A value matching none of
        // the four prefixes checks nothing here.
        if (sort.startsWith("name")) {
            //set name selected
            RadioButton rb = root.findViewById(R.id.radio_filter_name);
            rb.setChecked(true);
        } else if (sort.startsWith("type")) {
            //set type selected
            RadioButton rb = root.findViewById(R.id.radio_filter_type);
            rb.setChecked(true);
        } else if (sort.startsWith("size")) {
            //set size selected
            RadioButton rb = root.findViewById(R.id.radio_filter_size);
            rb.setChecked(true);
        } else if (sort.startsWith("modif")) {
            //set modif selected
            RadioButton rb = root.findViewById(R.id.radio_filter_modif);
            rb.setChecked(true);
        }

        AlertDialog alertDialog = builder.create();

        ButtonFlat cancel = root.findViewById(R.id.button_cancel);
        ButtonFlat accept = root.findViewById(R.id.button_accept);

        // The cancel button is wired to the descending listener, so it also saves a choice rather
        // than discarding it.
        cancel.setOnClickListener(new SortDescendingListener(rg, mCurrentPreferences, callback, alertDialog));

        accept.setOnClickListener(new SortAscendingListener(rg, mCurrentPreferences, callback, alertDialog));

        alertDialog.show();
    }

    /**
     * Asks to confirm ad removal. Accept runs callback.onAccepted, when a callback is given, and
     * cancel only closes the dialog.
     */
    public static void showRemoveAdDialog(Activity context, RemoveAdCallback callback) {
        View root = context.getLayoutInflater().inflate(R.layout.dialog_remove_ad, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);

        AlertDialog alertDialog = builder.create();
        ButtonFlat cancel = root.findViewById(R.id.button_cancel);
        ButtonFlat accept = root.findViewById(R.id.button_accept);

        cancel.setOnClickListener(new CancelRemoveAdListener(alertDialog));

        accept.setOnClickListener(new RemoveAdConfirmListener(callback, alertDialog));

        alertDialog.show();
    }

    /**
     * Reuses the delete layout but always replaces its message with the favorite-removal text;
     * accept runs callback.onAccepted, when given.
     */
    public static void showDeleteFavoriteDialog(Activity context, DeleteCallback callback) {
        View root = context.getLayoutInflater().inflate(R.layout.dialog_delete, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);

        AlertDialog alertDialog = builder.create();
        TextView mMessage = root.findViewById(R.id.message);
        mMessage.setText(R.string.dialog_delete_favorite);

        ButtonFlat cancel = root.findViewById(R.id.button_cancel);
        ButtonFlat accept = root.findViewById(R.id.button_accept);

        cancel.setOnClickListener(new CancelDeleteFavoriteListener(alertDialog));

        accept.setOnClickListener(new DeleteFavoriteConfirmListener(callback, alertDialog));

        alertDialog.show();
    }

    public static void showDeleteDialog(Activity context, DeleteCallback callback, int size) {
        View root = context.getLayoutInflater().inflate(R.layout.dialog_delete, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);

        AlertDialog alertDialog = builder.create();
        // With size 0 or 1, the layout's own message stays. Above 1, the count is formatted into
        // dialog_delete_message; for example, size 3 passes 3 as the format argument.
        if (size > 1) {
            TextView mMessage = root.findViewById(R.id.message);
            String resource = context.getResources().getString(R.string.dialog_delete_message, size);
            mMessage.setText(resource);
        }
        ButtonFlat cancel = root.findViewById(R.id.button_cancel);
        ButtonFlat accept = root.findViewById(R.id.button_accept);

        cancel.setOnClickListener(new CancelDeleteListener(alertDialog));

        accept.setOnClickListener(new DeleteConfirmListener(callback, alertDialog));

        alertDialog.show();
    }

    /**
     * Prefills the field with the file's current name and clears the hint. Both buttons run
     * callback.onDone: cancel does so before closing, and accept does so before trying the rename,
     * so the callback cannot tell whether the rename worked.
     */
    public static void showRenameDialog(Activity context, ActionCallback callback, FileEntry mFile) {
        View root = context.getLayoutInflater().inflate(R.layout.dialog_rename, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);

        AlertDialog alertDialog = builder.create();

        EditText folderName = root.findViewById(R.id.folder_rename);
        folderName.setHint("");
        folderName.setText(mFile.getName());
        TextView mTitle = root.findViewById(R.id.title);
        mTitle.setText(R.string.dialog_rename);

        ButtonFlat cancel = root.findViewById(R.id.button_cancel);
        ButtonFlat accept = root.findViewById(R.id.button_accept);

        cancel.setOnClickListener(new CancelRenameListener(callback, alertDialog));

        accept.setOnClickListener(new RenameConfirmListener(callback, folderName, mFile, context, alertDialog));

        alertDialog.show();
    }

    /**
     * mFolder is the parent path. The accept listener joins it with the typed name and reports a
     * created folder through callback.onFolderCreated.
     */
    public static void showNewFolderDialog(Activity context, FolderCreatedCallback callback, String mFolder) {
        View root = context.getLayoutInflater().inflate(R.layout.dialog_newfolder, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);

        AlertDialog alertDialog = builder.create();

        EditText folderName = root.findViewById(R.id.folder_name);
        TextView mTitle = root.findViewById(R.id.title);
        mTitle.setText(R.string.dialog_addfolder);

        ButtonFlat cancel = root.findViewById(R.id.button_cancel);
        ButtonFlat accept = root.findViewById(R.id.button_accept);

        cancel.setOnClickListener(new CancelNewFolderListener(alertDialog));

        accept.setOnClickListener(new CreateFolderListener(folderName, context, mFolder, callback, alertDialog));

        alertDialog.show();
    }

    public static void showArchiveDialog(Activity context, ArchiveOrExtractCallback callback, int size) {
        View root = context.getLayoutInflater().inflate(R.layout.dialog_archive, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);

        AlertDialog alertDialog = builder.create();
        // As in showDeleteDialog, only a size above 1 replaces the layout's message, here with
        // dialog_zip_message and the count.
        if (size > 1) {
            TextView mMessage = root.findViewById(R.id.message);
            String resource = context.getResources().getString(R.string.dialog_zip_message, size);
            mMessage.setText(resource);
        }
        ButtonFlat cancel = root.findViewById(R.id.button_cancel);
        ButtonFlat accept = root.findViewById(R.id.button_accept);

        cancel.setOnClickListener(new CancelArchiveListener(alertDialog));

        accept.setOnClickListener(new ArchiveConfirmListener(callback, alertDialog));

        alertDialog.show();
    }

    public static void showExtractDialog(Activity context, ArchiveOrExtractCallback mCallback, FileEntry file) {
        View root = context.getLayoutInflater().inflate(R.layout.dialog_extract, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);

        AlertDialog alertDialog = builder.create();
        TextView mMessage = root.findViewById(R.id.message);
        // Unlike the archive dialog, the message is always set: the file name goes through
        // FileActions.storageLabel, and the result is formatted into dialog_extract_message.
        String name = FileActions.storageLabel(context, file.getName());
        String resource = context.getResources().getString(R.string.dialog_extract_message, name);
        mMessage.setText(resource);
        ButtonFlat cancel = root.findViewById(R.id.button_cancel);
        ButtonFlat accept = root.findViewById(R.id.button_accept);

        cancel.setOnClickListener(new CancelExtractListener(alertDialog));

        accept.setOnClickListener(new ExtractConfirmListener(mCallback, alertDialog));

        alertDialog.show();
    }
}
