// Stand-in for mobile-ffmpeg (see FFmpeg): what ffprobe tells of a media file.
package com.arthenica.mobileffmpeg;

public class MediaInformation {
    private final Long duration;

    public MediaInformation(Long duration) {
        this.duration = duration;
    }

    /** Milliseconds. */
    public Long getDuration() {
        return duration;
    }
}
