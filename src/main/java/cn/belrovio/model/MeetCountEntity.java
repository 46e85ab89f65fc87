package cn.belrovio.model;

import java.io.Serializable;

/**
 * Answer to a meeting record: how often the two users have met, {"meetCount": n}.
 */
public class MeetCountEntity implements Serializable {
    public int meetCount;

    public int getMeetCount() {
        return meetCount;
    }

    public void setMeetCount(int meetCount) {
        this.meetCount = meetCount;
    }

    @Override
    public String toString() {
        return "MeetCountEntity{" +
                "meetCount=" + meetCount +
                '}';
    }
}
