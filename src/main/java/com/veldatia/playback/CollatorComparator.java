/*
 * Orders Sample objects by their labels through the given Collator, lowercasing both labels first
 * so case does not change the order; a non-Sample argument throws ClassCastException and a null
 * label throws too.
 */
package com.veldatia.playback;

import com.veldatia.bean.Sample;

import java.text.Collator;
import java.util.Comparator;

final class CollatorComparator implements Comparator {
    private final Collator collator;

    CollatorComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Sample sample1 = (Sample) o1;
        Sample sample2 = (Sample) o2;
        String label1 = sample1.getLabel();
        String label2 = sample2.getLabel();
        return this.collator.compare(label1.toLowerCase(), label2.toLowerCase());
    }
}
