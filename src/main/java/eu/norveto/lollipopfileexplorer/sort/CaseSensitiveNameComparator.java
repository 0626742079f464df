package eu.norveto.lollipopfileexplorer.sort;

import java.util.Comparator;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

/**
 * Directories sort before files. Directories compare by case-sensitive name, and two files by
 * extension, then by case-sensitive name.
 */
public class CaseSensitiveNameComparator implements Comparator {

	
	public int compare(Object lhs, Object rhs) {
		return compareItems((FileEntry) lhs, (FileEntry) rhs);
	}
	
	public int compareItems(FileEntry left, FileEntry right) {
		// A null on either side counts as equal.
		if(left == null || right == null)
			return 0;
		else if(left.isDirectory() && !right.isDirectory())
			return -1;
		else if(left.isDirectory() && right.isDirectory())
			return left.getName().compareTo(right.getName());
		else if(!left.isDirectory() && right.isDirectory())
			return 1;
		else if(left.getExtension().equals(right.getExtension()))
			return left.getName().compareTo(right.getName());
		else
			return (left.getExtension().compareTo(right.getExtension()));
	}

}
