/*
 * Parses the text lines of a long-format directory listing into file records, one per line, split
 * into fields by LineTokenizer. create stores the settings first and then parses every input line
 * in order, so the results keep the input order. Fields are assigned by position: permissions,
 * links, owner, size, date, time, name, and then any link target.
 */
package eu.norveto.lollipopfileexplorer.listing;

import android.app.Activity;

import eu.norveto.lollipopfileexplorer.filesystem.FileRecord;
import eu.norveto.lollipopfileexplorer.file.EntryFilter;

import java.util.ArrayList;
import java.util.List;

public class FileListLoader {

	private Activity activity;
	public FileRecord current;
	private String path;
	private EntryFilter filter;
	private boolean hideHidden;
	private List results = new ArrayList();
	
	private FileListLoader() {}

	public static FileListLoader create(Activity activity, String path, List input,
			EntryFilter filter, boolean hideHidden) {
		// A root path becomes empty so that joining with "/" + name gives "/name" rather than
		// "//name".
		if(path.equals("/"))
			path = "";

		FileListLoader loader = new FileListLoader();
		loader.activity = activity;
		loader.path = path;
		loader.filter = filter;
		loader.hideHidden = hideHidden;
		
		for(String line : (List<String>) input)
			loader.parseLine(line);

		return loader;

	}

	public List getResults() {
		return results;
	}
	
	protected void parseLine(String line) {
		int step = 0;
		// Holds the record being built, replaced on every line, so after create it is the last
		// parsed line's record even when that one was filtered out.
		current = new FileRecord(this.activity);

		LineTokenizer tokenizer = new LineTokenizer(line);
		for(String element = tokenizer.next(); element != null; element = tokenizer.next()) {
			if(step == 0)
				current.permissions = element;
			else if(step == 1)
				current.links = element;
			else if(step == 2)
				current.owner = element;
			else if(step == 3) {
				// Listings without a size column put the date here. A '-' marks it as a date, and
				// the extra increment skips the date step. A device shows "major, minor" instead of
				// a size: both are skipped and the size stays 0.
				if(element.contains("-")) {
					current.date = element;
					step++;
				} else if(element.endsWith(","))
					tokenizer.next();
				else
					current.size = Long.parseLong(element);
			}
			else if(step == 4)
				current.date = element;
			else if(step == 5)
				current.time = element;
			else if(step == 6) {
				current.name = element;
				current.setPath(path + "/" + element);
			}
			else
				current.setPath(element);
			
			step++;
		}

		boolean filtered = (hideHidden && current.getName().startsWith("."));

		// A null filter accepts every entry, while hidden dot-names are still dropped when
		// hideHidden is set.
		if((filter == null || filter.accept(current)) && !filtered)
			results.add(current);
	}
}
