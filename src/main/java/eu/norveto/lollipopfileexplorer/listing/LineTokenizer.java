package eu.norveto.lollipopfileexplorer.listing;

/**
 * Splits one line of a long-format directory listing into its fields.
 * Once a field containing ':' (the time) was read, the rest of the line is
 * returned as the name, split at "->" for link targets.
 */
public class LineTokenizer {

	private String line;
	private int position = 0;
	private boolean timeSeen;
	
	public LineTokenizer(String line) {
		this.line = line;
	}
	
	public String next() {
		String entry = null;
		
		// -1 marks the end of the line, so every later call returns null.
		if(position == -1)
			return null;
		else if(position == 0) {
			position = line.indexOf(' ');
			entry = line.substring(0, position);
		}
		else {
			position++;
			// Before the time, padding is skipped one space per recursive call. After the time,
			// spaces belong to the name.
			if(!timeSeen && Character.isSpaceChar(line.charAt(position)))
				entry = next();
			else {
				int oldpos = position;
				
				if(timeSeen) {
					if(line.indexOf("->", oldpos) != -1) {
						position = line.indexOf("->", oldpos);
						// Stopping one char early drops the space in "name -> target". The +2 and
						// the next call's increment land on the target's first char.
						entry = line.substring(oldpos, position - 1);						
						position += 2;
					}
					else {
						position = -1;
						entry = line.substring(oldpos, line.length());
					}
				} else {
					position = line.indexOf(' ', oldpos);
					entry = line.substring(oldpos, position);
					if(entry.contains(":") && !timeSeen)
						timeSeen = true;
				}
			}
		}
		
		return entry;
	}
}
