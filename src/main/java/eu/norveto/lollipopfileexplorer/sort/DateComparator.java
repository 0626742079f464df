/*
 * Orders file entries by last-modified time, newest first, and treats a null on either side as
 * equal.
 */
package eu.norveto.lollipopfileexplorer.sort;

import java.util.Comparator;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

public class DateComparator implements Comparator {

	
	public int compare(Object lhs, Object rhs) {
		return compareItems((FileEntry) lhs, (FileEntry) rhs);
	}
	
	public int compareItems(FileEntry left, FileEntry right) {
		if(left == null || right == null)
			return 0;

		// Swapping the operands gives descending order: times 5 and 9 put the 9 first.
		return Long.valueOf(right.getLastModified()).compareTo(left.getLastModified());
	}

}
