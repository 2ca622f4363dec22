/*
 * Orders File objects by modification time, newest first, so sorting puts the most recent file at
 * index 0; any non-File argument throws ClassCastException.
 */
package com.veldatia.playback;

import java.io.File;
import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {
    public NewestFirstComparator() {
        super();
    }

    @Override
    public final int compare(Object file1, Object file2) {
        if(((File)file1).lastModified() > ((File)file2).lastModified()) {
            return -1;
        }
        else if(((File)file1).lastModified() == ((File)file2).lastModified()) {
            return 0;
        }
        else {
            return 1;
        }
    }
}
