/*
 * Orders file entries with files before directories, and by ascending size within each group,
 * treating a null on either side as equal.
 */
package eu.norveto.lollipopfileexplorer.sort;

import java.util.Comparator;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

public class SizeComparator implements Comparator {

	
	public int compare(Object lhs, Object rhs) {
		return compareItems((FileEntry) lhs, (FileEntry) rhs);
	}
	
	public int compareItems(FileEntry left, FileEntry right) {
		if(left == null || right == null)
			return 0;
		else if(left.isDirectory() && !right.isDirectory())
			return 1;
		else if((left.isDirectory() && right.isDirectory()) ||
				(!left.isDirectory() && !right.isDirectory())) {

			// With both sides of the same kind, the smaller one comes first: sizes 10 and 200 put
			// the 10 first.
			return Long.valueOf(left.getSize()).compareTo(right.getSize());
		}
		else if(!left.isDirectory() && right.isDirectory())
			return -1;
		else
			return 0;
	}

}
