package app.timeline;

import java.io.Serializable;

/**
 * A [start, end] window in milliseconds, e.g. the used part of a clip on the timeline.
 * Java on purpose: Kotlin callers read both the fields (seg.start) and the methods (seg.start()).
 *
 * Members: public long start, end; TimeSegment(long start, long end); start(); end(); length();
 * setStart(long); setEnd(long); toString().
 */
public class TimeSegment implements Serializable {
    public long start;
    public long end;

    public TimeSegment(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long start() {
        return start;
    }

    public long end() {
        return end;
    }

    public long length() {
        return end - start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return "TimeSegment[" + start + ", " + end + "]";
    }
}
