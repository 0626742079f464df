/*
 * Binds a list of FileEntry objects to RecyclerView rows showing the name, size or child count, an
 * optional date, and a type icon or loaded thumbnail, and tracks a multi-selection by adapter
 * position. Outside selection mode a tap opens a directory through the FileOpenListener or passes
 * a file to the FileClickListener; a long tap turns selection mode on, after which taps flip the
 * row's thumbnail and toggle its position. SelectionListener hears when selection starts at one
 * item, each nonzero count and when it empties. setFiles replaces the list without touching
 * selectedPositions.
 */
package eu.norveto.lollipopfileexplorer.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import eu.norveto.lollipopfileexplorer.App;
import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.utils.FileActions;
import eu.norveto.lollipopfileexplorer.start.FileOpenListener;

import fr.castorflex.android.flipimageview.library.FlipImageView;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Package-private so that FlipListener can look up a file's position.
     */
    List files = new ArrayList<>();
    private boolean selectionMode = false;
    private Context context;
    private FileClickListener fileListener;
    private FileOpenListener navigator;
    /**
     * A position is a key here only while selected, so size() is the selection count.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    private SelectionListener selectionListener;
    /**
     * Static: each constructor overwrites these flags, and the static showFileIcon reads them, so
     * every FileAdapter instance shares the latest values.
     */
    private static boolean showDates;
    private static boolean showThumbnails;
    /**
     * Reassigned on each directory bind to the last bound folder.
     */
    private File folder;

    public FileAdapter(Context context, List files, FileOpenListener navigator, FileClickListener listener, SelectionListener selectionListener, boolean thumbnails, boolean dates) {
        this.context = context;
        this.navigator = navigator;
        this.fileListener = listener;
        this.selectionListener = selectionListener;
        FileAdapter.showThumbnails = thumbnails;
        FileAdapter.showDates = dates;
        setFiles(files);
    }

    /**
     * Images, APKs and videos first get a static icon, then, when thumbnails are on, ImageLoader
     * is asked for a preview with that icon as the placeholder, and the method returns. Other
     * types are matched by MIME type and extension in a fixed order where the first match wins; a
     * null MIME type gets the no-type icon.
     */
    private static void showFileIcon(Context context, FileEntry file, FlipImageView thumbnail) {
        int icon = R.drawable.ic_file_image;

        String mimeType = file.getMimeType();
        if (mimeType != null) {
            if (mimeType.startsWith("image/")) {
                showIcon(context, thumbnail, R.drawable.ic_file_image);

                if (showThumbnails) {
                    Uri imageUri = Uri.fromFile(file.toFile());
                    DisplayImageOptions options = App.getDisplayOptions(R.drawable.ic_file_image);
                    // Uri.decode turns the percent-escapes that Uri.fromFile added, such as %20,
                    // back into plain characters before the string reaches ImageLoader.
                    ImageLoader.getInstance().displayImage(Uri.decode(imageUri.toString()),
                            thumbnail, options);
                }

                return;

            } else if (mimeType.equals("application/vnd.android.package-archive")) {
                showIcon(context, thumbnail, R.drawable.ic_file_apk);

                if (showThumbnails) {
                    DisplayImageOptions options = App.getDisplayOptions(R.drawable.ic_file_apk);
                    ImageLoader.getInstance().displayImage(file.getPath(), thumbnail, options);
                }

                return;

            } else if (mimeType.startsWith("video/")) {
                thumbnail.setImageResource(R.drawable.ic_file_movie);
                showIcon(context, thumbnail, R.drawable.ic_file_movie);

                if (showThumbnails) {
                    DisplayImageOptions options = App.getDisplayOptions(R.drawable.ic_file_movie);
                    ImageLoader.getInstance().displayImage(file.getPath(), thumbnail, options);
                }

                return;
            }

            // Directories that reach this point get the folder icon, or the hidden-folder icon
            // when empty.
            if (file.isDirectory()) {
                if (!file.isEmpty()) {
                    icon = R.drawable.ic_file_folder;
                } else {
                    icon = R.drawable.ic_file_folder_hidden;
                }

            } else {
                // The lowercased extension is compared with the three resource string arrays; the
                // doc, ppt, xls, ttf and script checks below compare the unchanged extension.
                final String extension = file.getExtension().toLowerCase(Locale.getDefault());
                List codeExtensions = Arrays.asList(context.getResources().
                        getStringArray(R.array.code_extensions));
                List archiveExtensions = Arrays.asList(context.getResources().
                        getStringArray(R.array.archive_extensions));
                List otherTextExtensions = Arrays.asList(context.getResources().
                        getStringArray(R.array.other_text_extensions));

                // The first matching branch decides: an audio/ogg file gets the sound icon, and a
                // text/ file whose extension is in code_extensions gets the script icon rather
                // than the document icon because that check comes first.
                if (mimeType.startsWith("audio/") || mimeType.equals("application/ogg")) {
                    icon = R.drawable.ic_file_sound;
                } else if (mimeType.startsWith("image/")) {
                    // images keep the default image icon
                } else if (mimeType.equals("application/pdf")) {
                    icon = R.drawable.ic_file_pdf;
                } else if (archiveExtensions.contains(extension)) {
                    icon = R.drawable.ic_file_zip;
                } else if (mimeType.startsWith("model/")) {
                    icon = R.drawable.ic_file_notype;
                } else if (file.getExtension().equals("doc") || file.getExtension().equals("docx")) {
                    icon = R.drawable.ic_file_doc;
                } else if (file.getExtension().equals("ppt") || file.getExtension().equals("pptx")
                        || file.getExtension().equals("pps")) {
                    icon = R.drawable.ic_file_ppt;
                } else if (file.getExtension().equals("xls") || file.getExtension().equals("xlsx")) {
                    icon = R.drawable.ic_file_excel;
                } else if (file.getExtension().equals("ttf")) {
                    icon = R.drawable.ic_file_font;
                } else if (file.getExtension().equals("sh") || file.getExtension().equals("bat")) {
                    icon = R.drawable.ic_file_script;
                } else if (codeExtensions.contains(extension)) {
                    icon = R.drawable.ic_file_script;
                } else if (mimeType.startsWith("text/") || otherTextExtensions.contains(extension)) {
                    icon = R.drawable.ic_file_doc;
                } else {
                    icon = R.drawable.ic_file_notype;
                }
            }

            showIcon(context, thumbnail, icon);

        } else {
            showIcon(context, thumbnail, R.drawable.ic_file_notype);
        }
    }

    public static void showIcon(Context context, FlipImageView view, int icon) {
        view.endFlip();
        DisplayImageOptions options = App.getDisplayOptions(icon);
        ImageLoader.getInstance().displayImage("drawable://" + icon, view, options);
    }

    /**
     * The row's tag holds its FileEntry, set in onBindViewHolder, and its position is found with
     * indexOf, so among equal entries the first one is toggled. Returning true consumes the long
     * click.
     */
    private boolean selectView(View view) {
        FileEntry file = (FileEntry) view.getTag();
        FlipImageView thumb = (FlipImageView) view.findViewById(R.id.thumbnail);

        int position = files.indexOf(file);

        thumb.toggleFlip();

        toggleSelection(position);

        return true;
    }

    /**
     * Picks the largest unit whose power of 1024 does not exceed size: 1536 gives round(1.5) = 2
     * with units[1], given at least two units. A size of 0 matches no power and falls through to
     * "0" with units[0].
     */
    String formatSize(long size) {
        String[] units = context.getResources().getStringArray(R.array.size_units);
        String formatted;

        for (int i = units.length - 1; i >= 0; i--) {
            if (size >= Math.pow(1024, i)) {
                formatted = Math.round((size / Math.pow(1024, i))) + " " + units[i];
                return formatted;
            }
        }

        formatted = size + " " + units[0];
        return formatted;
    }

    public List getFiles() {
        return files;
    }

    /**
     * Toggles, then reports: an empty selection ends selection mode and reports cleared, a count
     * of exactly one reports started, and any nonzero count is then reported, so the first pick
     * gives started and then count 1.
     */
    public void toggleSelection(int position) {
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);

        } else {
            selectedPositions.put(position, true);
        }

        if (selectedPositions.size() == 0) {
            selectionMode = false;
            selectionListener.onSelectionCleared();

        } else if (selectedPositions.size() == 1) {
            selectionListener.onSelectionStarted();
        }

        if(selectedPositions.size() > 0)
            selectionListener.onSelectionCountChanged(selectedPositions.size());
    }

    public void setFiles(List files) {
        this.files = files;
    }

    /**
     * Reports only the new count, not onSelectionStarted; rebinding all rows flips each thumbnail
     * to the selected face through showSelected.
     */
    public void selectAll() {
        for (int index = 0; index < files.size(); index++) {
            selectedPositions.put(index, true);
        }

        selectionListener.onSelectionCountChanged(selectedPositions.size());

        notifyDataSetChanged();
    }

    /**
     * SparseBooleanArray keeps keys in ascending order, so files come back in list order, not in
     * the order they were picked.
     */
    public List getSelectedFiles() {
        List selected = new ArrayList<>();
        for (int i = 0; i < selectedPositions.size(); i++) {
            selected.add(files.get(selectedPositions.keyAt(i)));
        }

        return selected;
    }

    /**
     * No listener is called here; rebinding turns every thumbnail back to the unselected face.
     */
    public void clearSelection() {
        selectedPositions.clear();
        selectionMode = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, so onCreateViewHolder builds a FileViewHolder for each one.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Separator and empty holders carry no file and stay as inflated.
        if (!(holder instanceof EmptyViewHolder) && !(holder instanceof SeparatorViewHolder)) {
            FileEntry file = (FileEntry) files.get(position);
            FileViewHolder fileHolder = (FileViewHolder) holder;
            fileHolder.rootView.setOnClickListener(this);
            fileHolder.rootView.setOnLongClickListener(this);
            // A new FlipListener per bind; it toggles selection on thumbnail taps without checking
            // selectionMode.
            fileHolder.thumbnail.setOnFlipListener(new FlipListener(this));
            // onClick, selectView and FlipListener all read the file back from this tag.
            fileHolder.itemView.setTag(file);
            fileHolder.title.setText(file.getName());
            fileHolder.sizeText.setVisibility(View.GONE);

            String desc;

            if (file.isDirectory()) {
                if (!file.isEmpty()) {
                    showIcon(context, fileHolder.thumbnail, R.drawable.ic_file_folder);
                } else {
                    showIcon(context, fileHolder.thumbnail, R.drawable.ic_file_folder_hidden);
                }

                folder = new File(file.getPath());

                int childCount = 0;
                // File.list() returns null when the path cannot be listed, and the count then
                // stays 0.
                if (folder.list() != null) {
                    childCount = folder.list().length;
                }

                // The x_elements string takes the child count; with dates on, the last-modified
                // date is appended after " | " in the default date format.
                desc = context.getString(R.string.x_elements, childCount);

                if (showDates) {
                    DateFormat dt = DateFormat.getDateInstance();
                    desc = desc + " | " + dt.format(new Date(file.getLastModified()));
                }

                fileHolder.description.setText(desc);

            } else {
                String size = formatSize(file.getSize());

                if (showDates) {
                    DateFormat dt = DateFormat.getDateInstance();
                    size = size + " | " + dt.format(new Date(file.getLastModified()));
                }

                desc = size;

                fileHolder.description.setText(desc);

                // Files get their icon after their text, through MIME type and extension matching;
                // directories got theirs above.
                showFileIcon(context, file, fileHolder.thumbnail);
            }

            // Selection is keyed by position, so a recycled view takes the selected face of the
            // position it is bound to.
            if (selectedPositions.indexOfKey(position) >= 0) {
                fileHolder.showSelected();

            } else {
                fileHolder.showUnselected();
            }

            // Entries in FileActions' selection show a small badge: the copy icon when
            // FileActions.isEnabled() is true, the cut icon otherwise.
            if (FileActions.getSelected().contains(file)) {
                fileHolder.contextThumbnail.setVisibility(View.VISIBLE);
                if (FileActions.isEnabled()) {
                    fileHolder.contextThumbnail.setImageResource(R.drawable.ic_context_copy);
                } else {
                    fileHolder.contextThumbnail.setImageResource(R.drawable.ic_context_cut);
                }
            } else {
                fileHolder.contextThumbnail.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Outside selection mode a tap opens the entry; inside it, the tap toggles that row's
        // selection.
        if (!selectionMode) {
            FileEntry file = (FileEntry) v.getTag();
            if (file.isDirectory()) {
                navigator.onFileOpened(file);

            } else {
                fileListener.onFileClick(file);
            }

        } else {
            selectView(v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;

        // Type 1 uses the separator layout, type 2 the empty layout, and any other value a file
        // row.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_separator, parent, false);
            holder = new SeparatorViewHolder(view);

        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_empty_new, parent, false);
            holder = new EmptyViewHolder(view);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_new, parent, false);
            holder = new FileViewHolder(view);
        }

        return holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The mode is switched on before toggling; if this toggle removes the last selected
        // position, toggleSelection switches it off again.
        selectionMode = true;
        return selectView(v);
    }
}
