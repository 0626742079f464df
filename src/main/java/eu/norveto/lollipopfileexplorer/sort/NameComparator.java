/*
 * Orders file entries with directories before files, and by name ignoring case within each group,
 * treating a null on either side as equal.
 */
package eu.norveto.lollipopfileexplorer.sort;

import java.util.Comparator;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

public class NameComparator implements Comparator {

	
	public int compare(Object lhs, Object rhs) {
		return compareItems((FileEntry) lhs, (FileEntry) rhs);
	}
	
	public int compareItems(FileEntry left, FileEntry right) {
		// For example, a directory "b" precedes a file "A.txt", while the files "a.txt" and
		// "B.txt" compare as "a" before "b".
		if(left == null || right == null)
			return 0;
		else if(left.isDirectory() && !right.isDirectory())
			return -1;
		else if((left.isDirectory() && right.isDirectory()) ||
				(!left.isDirectory() && !right.isDirectory()))
				return left.getName().compareToIgnoreCase(right.getName());
		else if(!left.isDirectory() && right.isDirectory())
			return 1;
		else
			return 0;
	}

}
