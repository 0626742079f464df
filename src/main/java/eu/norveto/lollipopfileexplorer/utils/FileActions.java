/*
 * Static helpers for acting on file entries, plus process-wide selection state. The helpers pick a
 * free copy name, label storage roots, open files by MIME type or through an "open as" dialog,
 * install launcher shortcuts and time reminders. The enabled flag and the selected list are shared
 * by every caller; getSelected hands out the live list, so later setSelected or clearSelected
 * calls change what earlier callers hold. Opening always goes through openWith, which
 * OpenAsListener calls back into after a dialog choice.
 */
package eu.norveto.lollipopfileexplorer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.file.LocalFileItem;
import eu.norveto.lollipopfileexplorer.file.FileEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class FileActions
{
    private static boolean enabled = false;
    /**
     * A single list for the whole process, replaced in place rather than reassigned.
     */
    private static List<FileEntry> selected = new ArrayList<>();

    public static FileEntry makeUnique(Activity context, FileEntry item) {
        // Index 0 tests the item's own name first, so a name that is free is returned unchanged.
        return makeUniqueIndexed(context, item, item.getBaseName(), 0);
    }

    // appends " (n)" to the base name until the resulting item no longer matches an existing one
    private static FileEntry makeUniqueIndexed(Activity context, FileEntry item, String base, int idx) {
        // Candidates run "base", "base (1)", "base (2)"; names with an extension get it re-appended,
        // e.g. "photo (2).jpg". Recursion continues while the candidate exists.
        if(item.toFile().exists()) {
            String name = (idx > 0) ? (base + " (" + idx + ")") : base;
            name = (!item.getBaseName().equals(item.getName())) ? (name + "." + item.getExtension()) : name;
            return makeUniqueIndexed(context, new LocalFileItem(context, item.getParent(), name), base, idx + 1);
        }
        return item;
    }

    public static String storageLabel(Activity context, String pathname) {
        String result = pathname;

        // An empty path, "/" or "legacy" gets the internal storage label, "0" gets the external
        // one, and any other path is returned as given.
        if(pathname.equals("") || pathname.equals("/") || pathname.equals("legacy"))
            result = context.getResources().getString(R.string.storage_internal);
        else if(pathname.equals("0"))
            result = context.getResources().getString(R.string.storage_external);

        return result;
    }

    public static void clearSelected() {
        selected.clear();
    }

    public static void openItem(final Activity context, final FileEntry item, boolean ask) {
        // Asking passes a null type, which makes openWith show the "open as" dialog, unless the
        // extension is in a text or code list.
        openWith(context, item, (ask) ? null : item.getMimeType());
    }

    public static void createShortcut(Context context, Class activity, String label, String filepath) {
        Intent shortcutIntent = new Intent(context, activity);
        // The shortcut starts from the launcher, so it needs a new task, and clearing the top
        // reuses a running instance of the activity.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortcutIntent.putExtra("LFE_shortcut_filepath", filepath);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));

        // The launcher installs the shortcut from this broadcast, and the shortcut later starts
        // the activity with the file path extra.
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        context.sendBroadcast(intent);
    }

    public static void setSelected(List paths) {
        selected.clear();
        selected.addAll(paths);
    }

    public static void setEnabled(boolean enabled) {
        FileActions.enabled = enabled;
    }

    /**
     * The first call for an action records the current time and returns false. Later calls compare
     * calendar days with the stored time: with stored day 100 and days 7, it returns true from day
     * 108 of the same year, and on any day of a later year.
     */
    public static boolean shouldShowReminder(SharedPreferences prefs, String action, int days) {
        long lastRan = prefs.getLong(action, -1);
        if(lastRan == -1) {
            SharedPreferences.Editor editor = prefs.edit();
            if(editor != null) {
                // commit writes the first-run time at once, so the next call takes the comparison
                // branch.
                editor.putLong(action, System.currentTimeMillis()).commit();
            }
        } else {
            Calendar date = new GregorianCalendar();
            date.setTimeInMillis(lastRan);

            int lastDay = date.get(Calendar.DAY_OF_YEAR);
            int lastYear = date.get(Calendar.YEAR);
            date.setTimeInMillis(System.currentTimeMillis());

            if((date.get(Calendar.YEAR) > lastYear)
                    || date.get(Calendar.DAY_OF_YEAR) > lastDay + days)
                return true;
        }
        return false;
    }

    public static List<FileEntry> getSelected() {
        return selected;
    }

    /**
     * A text or code extension forces text/plain, even over a type passed in. Otherwise a null
     * type shows the chooser, and any other type starts a viewer for the file URI.
     */
    static void openWith(Activity context, FileEntry item, String mimetype)
    {
        List otherTextExtensions
                = Arrays.asList(context.getResources().getStringArray(R.array.other_text_extensions));
        List codeExtensions
                = Arrays.asList(context.getResources().getStringArray(R.array.code_extensions));
        // Lower-casing means an upper-case extension such as "TXT" is looked up in lower case.
        String extension = item.getExtension().toLowerCase(Locale.getDefault());

        if (otherTextExtensions.contains(extension) || codeExtensions.contains(extension))
            mimetype = "text/plain";

        if (mimetype == null) {
            DialogInterface.OnClickListener click = new OpenAsListener(context, item);
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.open_as)
                    .setItems(R.array.open_as_array, click).create();
            dialog.show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent = intent.setDataAndType(Uri.fromFile(item.toFile()), mimetype);
            try {
                context.startActivity(intent);
            } catch(ActivityNotFoundException e) {
                // When no app handles the type, a short toast appears and no exception is thrown.
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
