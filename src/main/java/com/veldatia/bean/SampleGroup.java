/*
 * Groups samples under a label with a separately stored total; addSample does not change total, so
 * callers set it themselves. label has a getter but no setter here.
 */
package com.veldatia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计分组<br />
 */
public final class SampleGroup {

    private List<Sample> samples;
    private String label;
    private double total;

    public final String getLabel() {
        return label;
    }

    public final void setTotal(final double total) {
        this.total = total;
    }

    public final void addSample(final Sample sample) {
        if (this.samples == null) {
            this.samples = new ArrayList<Sample>();
        }

        this.samples.add(sample);
    }

    public final double getTotal() {
        return total;
    }

    /**
     * Returns null until the first addSample call creates the list.
     */
    public final List<Sample> getSamples() {
        return samples;
    }
}
