/*
 * Orders File objects by modification time, oldest first; the trimming code sorts with it and then
 * deletes from index 0 upward, removing the oldest files first.
 */
package com.veldatia.playback;

import java.io.File;
import java.util.Comparator;

public final class OldestFirstComparator implements Comparator {
    public OldestFirstComparator() {
        super();
    }

    @Override
    public final int compare(Object file1, Object file2) {
        if(((File)file1).lastModified() > ((File)file2).lastModified()) {
            return 1;
        }
        else if(((File)file1).lastModified() == ((File)file2).lastModified()) {
            return 0;
        }
        else {
            return -1;
        }
    }
}
