package com.veldatia.playback;

import com.veldatia.bean.Sample;

import java.text.Collator;
import java.util.Comparator;

final class CollatorComparator implements Comparator {
    private final Collator collator;

    CollatorComparator(Collator collatorP) {
        this.collator = collatorP;
    }

    /**
     * Both arguments must be Sample objects with non-null labels. Labels are lowercased in the
     * default locale before collation.
     */
    @Override
    public final int compare(Object objP1, Object objP2) {
        Sample sample1P = (Sample) objP1;
        Sample sample2P = (Sample) objP2;
        String s1P = sample1P.getLabel();
        String s2P = sample2P.getLabel();
        return this.collator.compare(s1P.toLowerCase(), s2P.toLowerCase());
    }
}
